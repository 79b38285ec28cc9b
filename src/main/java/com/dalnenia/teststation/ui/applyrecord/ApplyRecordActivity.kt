/*
 * Shows device binding requests in a pull-to-refresh list and lets the user approve, refuse or
 * unbind them. Every load calls viewModel.deviceApplyList(0, 999), triggered at start, by the
 * right title button and by pulling down. Results return through uiObservable: a dataEnable change
 * ends the refresh and fills the adapter from mList, and a bindingEnable change reloads the list.
 * Row buttons call deviceBindingCheck with 1 to approve or 2 to refuse, or qrcodeUnbinding for
 * approved rows.
 */
package com.dalnenia.teststation.ui.applyrecord

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityApplyRecordBinding

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.entity.ApplyCheckList

/**
 * 设备绑定申请：列表、通过/拒绝、解绑
 */
class ApplyRecordActivity : BaseActivity<ActivityApplyRecordBinding, ApplyRecordViewModel>() {

    /**
     * Assigned in initViewObservable; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BaseQuickAdapter<ApplyCheckList.Apply, BaseViewHolder>

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_apply_record
    }

    override fun initVariableId(): Int {
        // 4 is the same viewModel variable id that the generated bindings accept in setVariable.
        return 4
    }

    override fun initData() {
        super.initData()
        // Every reload uses these same arguments.
        viewModel.deviceApplyList(0, 999)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        binding.tvRight.text = resources.getString(R.string.apply_refresh)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvRight.setOnClickListener { viewModel.deviceApplyList(0, 999) }
        binding.refreshLayout.setOnRefreshListener { viewModel.deviceApplyList(0, 999) }

        mAdapter = object : BaseQuickAdapter<ApplyCheckList.Apply, BaseViewHolder>(R.layout.item_apply_record) {
            override fun convert(helper: BaseViewHolder, item: ApplyCheckList.Apply?) {
                if (item != null) {
                    helper.setText(R.id.tv_name, "${item.dev_sn}")
                    helper.setText(R.id.tv_phone, "${item.phone}  ${item.createtime}")
                    // 0 待审核：可通过/拒绝；1 已通过：可解绑；2 已拒绝
                    helper.setText(R.id.tv_status, when (item.status) {
                        0 -> resources.getString(R.string.apply_pending)
                        1 -> resources.getString(R.string.apply_agreed)
                        else -> resources.getString(R.string.apply_refused)
                    })
                    // Visibility is set both ways on every bind, because a recycled row keeps the
                    // previous item's buttons.
                    helper.getView<View>(R.id.btn_agree).visibility = if (item.status == 0) View.VISIBLE else View.GONE
                    helper.getView<View>(R.id.btn_refuse).visibility = if (item.status == 0) View.VISIBLE else View.GONE
                    helper.getView<View>(R.id.btn_unbind).visibility = if (item.status == 1) View.VISIBLE else View.GONE
                    // The listeners are replaced on each bind, so they act on the row's current
                    // item.
                    helper.getView<View>(R.id.btn_agree).setOnClickListener { viewModel.deviceBindingCheck(item.id, 1) }
                    helper.getView<View>(R.id.btn_refuse).setOnClickListener { viewModel.deviceBindingCheck(item.id, 2) }
                    helper.getView<View>(R.id.btn_unbind).setOnClickListener {
                        viewModel.qrcodeUnbinding(item.bluetooth_mac, item.dev_sn)
                    }
                }
            }
        }
        // loading_view shows until the first result arrives; after that, empty_view shows whenever
        // the list is empty.
        mAdapter.setEmptyView(R.layout.loading_view)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(binding.recyclerView)

        // dataEnable 每次加载成功都会翻转
        viewModel.uiObservable.dataEnable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Runs once per flip, and so once per successful load; sender and propertyId are not
            // used.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefresh()
                mAdapter.setEmptyView(R.layout.empty_view)
                mAdapter.setNewData(viewModel.mList.get()?.data)
            }
        })
        // 解绑有应答后重新加载列表
        viewModel.uiObservable.bindingEnable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When this reload succeeds it flips dataEnable, which redraws the rows.
                viewModel.deviceApplyList(0, 999)
            }
        })
    }
}
