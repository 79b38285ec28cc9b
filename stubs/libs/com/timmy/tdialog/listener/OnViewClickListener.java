// Stand-in for TDialog 2.x (com.timmy.tdialog): receives clicks on the views registered with addOnClickListener.
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
