/*
 * Shows a device's channel list in a RecyclerView backed by a DeviceNodeModel. onViewCreated sets
 * up the adapter with a loading view as its empty view. It registers both callbacks on the model's
 * observables before requesting the list, so a change made during the request is not missed. Each
 * deviceNodeChange replaces the adapter's data with the result's tablemake_fields, and dialogShow
 * turning false swaps the empty view to empty_view.
 */
package com.dalnenia.surveystation.ui.DeviceNode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.teststation.R
import com.dalnenia.teststation.ui.devicenode.DeviceNodeModel

/**
 * 数据采集页签：设备的通道（数据点）列表
 */
class DeviceNodeFragment : Fragment() {

    lateinit var viewModel: DeviceNodeModel
    lateinit var mAdapter: DeviceNodeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DeviceNodeModel::class.java)
        mAdapter = DeviceNodeAdapter(R.layout.item_device_node)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.loading_view)
        viewModel.deviceNodeChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null result, or a result with null fields, is handed to setNewData as null.
                mAdapter.setNewData(viewModel.deviceNodeListResultObj.get()?.tablemake_fields)
            }
        })
        viewModel.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!viewModel.dialogShow.get()) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        })
        // With no arguments or no "dev_sn" key, the string template yields the text "null", and
        // that text is what gets requested.
        viewModel.getDeviceNodeList("${arguments?.getString("dev_sn")}")
    }
}
