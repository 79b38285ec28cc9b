/*
 * Fills the unbind confirmation dialog that DevFragment.useTDialog builds with its message, title
 * and button texts.
 */
package com.dalnenia.teststation.ui.device

import com.dalnenia.teststation.R
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener

object UseTDialogBindListener : OnBindViewListener{
    override fun bindView(viewHolder: BindViewHolder) {
        viewHolder.setText(R.id.tv_content, "确认要解绑当前设备吗?")
        viewHolder.setText(R.id.tv_title, "消息提醒！")
        viewHolder.setText(R.id.tv_cancel, "稍后再说")
        viewHolder.setText(R.id.tv_confirm, "立即解绑")
    }

}
