/*
 * Shows a device's control points and sends an on or off command for a row over the TCP client.
 * The serial number comes from the fragment arguments. The view model loads the points, and its
 * two observables swap the list data and the loading or empty placeholder. Each button press goes
 * through send, which checks the shared device and the TCP connection before anything leaves. The
 * outcome comes back later as a CommandResult on the RxBus and is shown as a toast; that
 * subscription lasts from onViewCreated to onDestroyView.
 */
package com.dalnenia.teststation.ui.control

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haoge.easyandroid.easy.EasyToast
import com.dalnenia.teststation.R
import com.dalnenia.teststation.base.MainApplication
import com.dalnenia.teststation.netty.CommandResult
import com.dalnenia.teststation.netty.NettyClient
import com.dalnenia.teststation.netty.NettySendCommandBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.entity.ControlPoint
import me.goldze.mvvmhabit.utils.SPUtils

/**
 * 远程控制：列出设备的控制点，每行的 开/关 通过 TCP 下发（有数值的控制点带上输入的数值）
 */
class ControlFragment : Fragment() {

    lateinit var viewModel: ControlViewModel
    lateinit var mAdapter: BaseQuickAdapter<ControlPoint, BaseViewHolder>
    /**
     * Serial number of this page's device; it is also used to pick out the CommandResult messages
     * that concern this page.
     */
    private var devSn: String? = null
    private var mSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devSn = arguments?.getString("dev_sn")
        viewModel = ViewModelProvider(this).get(ControlViewModel::class.java)
        mAdapter = object : BaseQuickAdapter<ControlPoint, BaseViewHolder>(R.layout.item_control) {
            override fun convert(helper: BaseViewHolder, item: ControlPoint?) {
                if (item != null) {
                    helper.setText(R.id.tv_name, "${item.name}")
                    val etValue = helper.getView<EditText>(R.id.et_value)
                    // The value box only shows for points whose isValue() is 1, but its text is
                    // passed to send for every point, hidden or not.
                    etValue.visibility = if (item.isValue() == 1) View.VISIBLE else View.GONE
                    // Listeners are set again on every bind, so a recycled row always sends for
                    // the item it now shows; 1 means on and 0 means off.
                    helper.getView<View>(R.id.btn_open).setOnClickListener { send(item, 1, etValue.text.toString()) }
                    helper.getView<View>(R.id.btn_close).setOnClickListener { send(item, 0, etValue.text.toString()) }
                }
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(recyclerView)
        // The loading view stays as the placeholder until the request ends; the dialogShow
        // callback below then swaps it for the empty view.
        mAdapter.setEmptyView(R.layout.loading_view)
        viewModel.pointResultObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                mAdapter.setNewData(viewModel.pointResultObj.get())
            }
        })
        // 请求结束仍无控制点时显示空视图
        viewModel.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!viewModel.dialogShow.get()) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        })
        // 下发结果（8000 成功 / 8001 设备离线 / 设备应答）
        mSubscription = RxBus.getDefault().toObservable(CommandResult::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Toasts only while this page is in front, the message has text, and the result
                // names no device or names this one; a reply tagged with another serial number is
                // dropped.
                if (isResumed && !TextUtils.isEmpty(it.msg) && (TextUtils.isEmpty(it.devSn) || it.devSn == devSn)) {
                    EasyToast.DEFAULT.show(it.msg)
                }
            }
        // Registered with RxSubscriptions so that onDestroyView can remove it again.
        RxSubscriptions.add(mSubscription)
        // Copied to a local so the null check smart-casts for the call; with no serial number, no
        // points are requested and the empty view shows at once.
        val sn = devSn
        if (sn != null) {
            viewModel.getControlPoint(sn)
        } else {
            mAdapter.setEmptyView(R.layout.empty_view)
        }
    }

    private fun send(item: ControlPoint, status: Int, value: String) {
        // MainApplication.solarBean is set by the details screen when the device loads. A missing
        // device, or a link_status other than 1, counts as offline and nothing is sent.
        if (MainApplication.solarBean == null || MainApplication.solarBean.link_status != 1) {
            EasyToast.DEFAULT.show(resources.getString(R.string.device_offline))
            return
        }
        if (!NettyClient.getInstance().connectStatus) {
            EasyToast.DEFAULT.show(resources.getString(R.string.disconnected))
            return
        }
        // Token and user serial come from saved preferences and are empty if absent; the value
        // string goes as typed and may be empty.
        NettySendCommandBean.commandValueControl(SPUtils.getInstance().getString("token", ""), devSn,
            SPUtils.getInstance().getString("userSn", ""), status, item, value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Results that arrive after the view is destroyed are no longer handled.
        RxSubscriptions.remove(mSubscription)
    }
}
