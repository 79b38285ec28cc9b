/*
 * Shows the QR codes bound to this account, each with its IMEI and creation time, and lets the
 * user unbind one or open the add screen. The list is fetched on every resume, on pull-to-refresh
 * and whenever bindingEnable changes. The view model answers through three observables: dataEnable
 * carries the new list, bindingEnable triggers a reload, and dialogShow drives the loading popup
 * and ends the pull-to-refresh.
 */
package com.dalnenia.teststation.ui.qrcoderecord

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityQrcodeRecordBinding
import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddActivity

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.entity.QrcodeBean

/**
 * 二维码绑定记录：列表、解绑，右上角进入扫码添加
 */
class QrcodeRecordActivity : BaseActivity<ActivityQrcodeRecordBinding, QrcodeRecordViewModel>() {

    private var mPopupView: BasePopupView? = null
    lateinit var mAdapter: BaseQuickAdapter<QrcodeBean, BaseViewHolder>

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_qrcode_record
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * 从添加页返回时也会重新加载
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs after the first creation, so this covers the first load too.
        viewModel.getQrcodeList(0, 999)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        binding.ivBack.setOnClickListener { finish() }
        binding.tvRight.setOnClickListener {
            startActivity(Intent(this, QrcodeAddActivity::class.java))
        }
        // A pull reloads with the same arguments as onResume.
        binding.refreshLayout.setOnRefreshListener { viewModel.getQrcodeList(0, 999) }

        mAdapter = object : BaseQuickAdapter<QrcodeBean, BaseViewHolder>(R.layout.item_qrcode_record) {
            override fun convert(helper: BaseViewHolder, item: QrcodeBean?) {
                if (item != null) {
                    helper.setText(R.id.tv_name, "${resources.getString(R.string.qrcode)}: ${item.qrcode}")
                    helper.setText(R.id.tv_imei, "IMEI: ${item.imei}")
                    helper.setText(R.id.tv_time, "${item.createtime}")
                    // A new listener is set on each bind, so a recycled row unbinds the QR code
                    // and IMEI it currently shows.
                    helper.getView<View>(R.id.btn_unbind).setOnClickListener {
                        viewModel.qrcodeUnbinding(item.qrcode, item.imei)
                    }
                }
            }
        }
        // Loading placeholder until the first answer; dataEnable then swaps in the empty view,
        // which shows only when the list is empty.
        mAdapter.setEmptyView(R.layout.loading_view)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(binding.recyclerView)

        viewModel.uiObservable.dataEnable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Ends any running pull-to-refresh spinner before the new data goes in.
                binding.refreshLayout.finishRefresh()
                mAdapter.setEmptyView(R.layout.empty_view)
                mAdapter.setNewData(viewModel.mList.get())
            }
        })
        viewModel.uiObservable.bindingEnable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change of bindingEnable starts a fresh load, so the list follows the
                // server's state.
                viewModel.getQrcodeList(0, 999)
            }
        })
        viewModel.uiObservable.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.uiObservable.dialogShow.get()) {
                    if (mPopupView == null) {
                        mPopupView = XPopup.Builder(this@QrcodeRecordActivity)
                            .asLoading(resources.getString(R.string.loading)).show()
                    } else {
                        mPopupView?.show()
                    }
                } else {
                    // The spinner is also stopped here, so it ends whenever a request finishes,
                    // whether or not dataEnable fires.
                    binding.refreshLayout.finishRefresh()
                    mPopupView?.dismiss()
                }
            }
        })
    }
}
