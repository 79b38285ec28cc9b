/*
 * Lists a device's configuration fields with their current values. Tapping any row opens the
 * editing screen for the device. The serial number comes from the arguments, and
 * getParamConfigList starts the load. deviceNodeChange puts the loaded fields into the list, and
 * the end of the request replaces the loading placeholder with the empty view.
 */
package com.dalnenia.teststation.ui.paramconfig

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnenia.teststation.R

import me.goldze.mvvmhabit.entity.ConfigField

/**
 * 参数配置页签：列出设备参数的当前值，点击进入 ConfigActivity 修改
 */
class ConfigFragment : Fragment() {

    lateinit var viewModel: ConfigModel
    lateinit var mAdapter: BaseQuickAdapter<ConfigField, BaseViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val devSn = "${arguments?.getString("dev_sn")}"
        viewModel = ViewModelProvider(this).get(ConfigModel::class.java)
        mAdapter = object : BaseQuickAdapter<ConfigField, BaseViewHolder>(R.layout.item_config) {
            override fun convert(helper: BaseViewHolder, item: ConfigField?) {
                if (item != null) {
                    helper.setText(R.id.tv_name, item.name)
                    // 可选参数显示选项名，其余照接口给出的显示单位
                    val choice = item.showValue?.firstOrNull { it.getKey().toFloat() == item.data }
                    helper.setText(R.id.tv_value, when {
                        // With no matching option the raw Float is shown, for example 5.0.
                        choice != null -> choice.getValue()
                        else -> item.data.toString()
                    })
                }
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.loading_view)
        mAdapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(activity, ConfigActivity::class.java)
            // The tapped row isn't passed on; the editing screen gets only the device serial
            // number.
            intent.putExtra("dev_sn", devSn)
            startActivity(intent)
        }
        viewModel.deviceNodeChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The whole list is replaced each time deviceNodeChange fires.
                mAdapter.setNewData(viewModel.deviceNodeListResultObj.get()?.configure_fields)
            }
        })
        viewModel.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When the request ends, the placeholder becomes the empty view, which shows only
                // if no fields came back.
                if (!viewModel.dialogShow.get()) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        })
        viewModel.getParamConfigList(devSn)
    }
}
