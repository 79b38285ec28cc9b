/*
 * Fills one list row per DeviceNode, loading the avatar into the icon with Glide and writing the
 * title, and the data followed by its unit, into two text views, each prefixed with a space.
 */
package com.dalnenia.surveystation.ui.DeviceNode

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnenia.teststation.R

import me.goldze.mvvmhabit.entity.DeviceNode

class DeviceNodeAdapter(layoutId: Int) :
    BaseQuickAdapter<DeviceNode, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: DeviceNode?) {
        // A null item sets nothing, so a recycled row keeps the values it showed before.
        if (item != null) {
            Glide.with(mContext).load(item.avatar.toString()).into(helper.getView<ImageView>(R.id.iv_icon))
            helper.setText(R.id.tv_name," "+item.title)
            helper.setText(R.id.tv_value," "+item.data+item.unit)
        }
    }

}
