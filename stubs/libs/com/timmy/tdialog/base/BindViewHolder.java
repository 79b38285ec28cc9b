// Stand-in for TDialog 2.x (com.timmy.tdialog): access to the views of the dialog's layout.
package com.timmy.tdialog.base;

import android.view.View;
import android.widget.TextView;

public class BindViewHolder {
    private final View root;

    public BindViewHolder(View root) {
        this.root = root;
    }

    public <T extends View> T getView(int viewId) {
        return root.findViewById(viewId);
    }

    public BindViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
