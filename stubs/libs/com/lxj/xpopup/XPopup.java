// Stand-in for XPopup (com.lxj.xpopup): the builder's loading popup, a Dialog with a spinner and an optional text.
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asLoading() {
            return asLoading(null);
        }

        public BasePopupView asLoading(CharSequence title) {
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            content.addView(new ProgressBar(context));
            if (title != null) {
                TextView text = new TextView(context);
                text.setText(title);
                text.setPadding(0, pad / 2, 0, 0);
                content.addView(text);
            }
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            return new BasePopupView(dialog);
        }
    }
}
