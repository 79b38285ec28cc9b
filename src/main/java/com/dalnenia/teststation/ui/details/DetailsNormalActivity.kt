/*
 * Shows one device's details, keyed by the "dev_sn" string taken from the launching intent.
 * initData reads the serial number, and every onResume asks the view model for the node list and
 * the device info again. The results come back through two property callbacks registered in
 * initViewObservable. The node-list callback reorders and filters the fields into the RecyclerView
 * and the temperature and current labels. The device callback fills the header, the signal bars
 * and the link status, and also stores the bean on MainApplication. Destroying the activity
 * disconnects the NettyClient singleton.
 */
package com.dalnenia.teststation.ui.details

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haoge.easyandroid.easy.EasyToast
import com.jaeger.library.StatusBarUtil
import com.dalnenia.teststation.R
import com.dalnenia.teststation.base.MainApplication
import com.dalnenia.teststation.databinding.ActivityDetailsNormalBinding
import com.dalnenia.teststation.netty.NettyClient
import com.dalnenia.teststation.ui.editdevice.EditDeviceActivity
import com.dalnenia.teststation.ui.paramconfig.ConfigActivity
import com.dalnenia.teststation.ui.webview.WebviewActivity
import kotlinx.android.synthetic.main.activity_details_normal.*
import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.entity.DeviceNode
import me.goldze.mvvmhabit.entity.SolarBean
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class DetailsNormalActivity : BaseActivity<ActivityDetailsNormalBinding, DetailsNormalViewModel>() {

    /**
     * Replaced on every node-list change and read by the click listener on the "more" row. While
     * it is empty, a tap shows a toast instead of opening the web view.
     */
    var moreUrl: String = ""

    /**
     * Assigned in initData and read by onResume and both launch buttons, so initData must run
     * before any of them.
     */
    lateinit var dev_sn: String
    lateinit var mAdapter: BaseQuickAdapter<DeviceNode, BaseViewHolder>
    /**
     * Assigned only in the device-info callback, so reading it before the first device result
     * throws UninitializedPropertyAccessException.
     */
    lateinit var solarBean:SolarBean


    override fun initParam() {
        super.initParam()

    }

    override fun initData() {
        super.initData()

        //获取传递过来的数据
        val bundle = intent.extras

        // The string template turns a missing bundle or key into the text "null", so dev_sn is
        // never a Kotlin null.
        dev_sn = "${bundle?.getString("dev_sn")}"
    }

    /**
     * Runs again each time the screen returns, so both lists are reloaded after the edit or config
     * screens close. The replies are handled by the callbacks in initViewObservable.
     */
    override fun onResume() {
        super.onResume()

        //获取数据
        viewModel.dialogShow.set(true)

        // 获取设备节点列表
        viewModel.getDeviceNodeList(dev_sn)

        viewModel.getDeviceInfoTwo(dev_sn)

    }


    override fun initViewObservable() {
        super.initViewObservable()

        StatusBarUtil.setColor(this, resources.getColor(R.color.statusBar), 0)
        StatusBarUtil.setLightMode(this)

        // A local captured by the device callback and shared across its runs. An rssi of zero or
        // below matches no branch, so the bars keep their previous value.
        var signalValue = 0

        // Must run before the callbacks fire, because both of them use the lateinit mAdapter.
        initRecycleView()

        tv_edit.setOnClickListener {
            val intent = Intent(this, EditDeviceActivity::class.java)
            intent.putExtra("dev_sn", dev_sn)
            startActivity(intent)
        }

        btn_set.setOnClickListener {
            val intent = Intent(this, ConfigActivity::class.java)
            intent.putExtra("dev_sn", dev_sn)
            startActivity(intent)
        }


        viewModel.deviceNodeChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                val deviceNodeListResult = viewModel.deviceNodeListResultObj.get()
                moreUrl = deviceNodeListResult.moreUrl
                val pattern = "yyyy-MM-dd HH:mm:ss"
                val simpleDateFormat = SimpleDateFormat(pattern)
                val time = Date((deviceNodeListResult.caiji_time * 1000))
                simpleDateFormat.format(time)

                // A null field list shows the empty layout and returns early, which also skips the
                // delayed one-item check below.
                if (deviceNodeListResult.tablemake_fields==null) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                    return
                } else {
                    val tablemake_fields = deviceNodeListResult.tablemake_fields
                    // Set only when a "solartype" entry is found below. If the list has none, no
                    // "more" row is added.
                    var more: DeviceNode? = null
                    // Each matched field is swapped into a fixed slot: CumulativeCharge first,
                    // curVolt second, windpowerStatus third, panelsStatus fourth. A slot past the
                    // end of a shorter list leaves the field where it is.
                    for ((index, node:DeviceNode) in tablemake_fields.withIndex()) {
                        if (node.field == "CumulativeCharge") {
                            Collections.swap(tablemake_fields, index, 0)
                        }
                        if (node.field == "curVolt" && tablemake_fields.size > 1) {
                            Collections.swap(tablemake_fields, index, 1)
                        }
                        if (node.field == "windpowerStatus" && tablemake_fields.size > 2) {
                            Collections.swap(tablemake_fields, index, 2)
                        }
                        if (node.field == "panelsStatus" && tablemake_fields.size > 3) {
                            Collections.swap(tablemake_fields, index, 3)
                        }
                    }

                    //过滤
                    for (i in tablemake_fields.size - 1 downTo 0) {
                        when (tablemake_fields[i].field) {
                            "solartype" -> {
                                // The "solartype" entry is renamed and retitled, then removed here
                                // and re-added after the loop, so it always ends up as the last
                                // row. With several "solartype" entries, each one is removed, but
                                // only the lowest-index one is kept in more and re-added.
                                tablemake_fields[i].field = "more"
                                tablemake_fields[i].title = resources.getString(R.string.more)
                                more = tablemake_fields[i]
                                tablemake_fields.removeAt(i)
                            }
                            "temp" -> {
                                // Temperature, discharge current and charge current go to the
                                // header labels with their units, and are taken out of the list
                                // rather than shown as rows.
                                tv_temp.text = "${tablemake_fields[i].data}℃"
                                tablemake_fields.removeAt(i)
                            }
                            "discurrent" -> {
                                tv_discharge.text = "${tablemake_fields[i].data}A"
                                tablemake_fields.removeAt(i)
                            }
                            "current" -> {
                                tv_recharge.text = "${tablemake_fields[i].data}A"
                                tablemake_fields.removeAt(i)
                            }
                        }
                    }
                    more?.let { tablemake_fields.add(it) }
                    mAdapter.setNewData(tablemake_fields)
                }


                // Checks the adapter 2000 ms later on the main thread. Nothing cancels earlier
                // posts, so repeated list changes each queue their own check.
                recyclerView.postDelayed(Runnable {
                    //只剩“更多”一项时显示空布局
                    if(mAdapter.itemCount==1){
                        mAdapter.setEmptyView(R.layout.empty_view)
                    }
                }, 2000)



            }
        })

        viewModel.uiChange.dataChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                // The same bean is also placed on MainApplication.solarBean, where other code can
                // read it.
                solarBean = viewModel.deviceObj.get()

                MainApplication.solarBean = solarBean

                // TextUtils.isEmpty treats null and "" alike, so a device with no SIM id gets the
                // gray card icon.
                if(TextUtils.isEmpty(solarBean.sim_ccid)){
                    binding.ivSim.setImageResource(R.mipmap.sdcard_gray)
                }else{
                    binding.ivSim.setImageResource(R.mipmap.sdcard)
                }

                // A product_sn containing "LANRUI" swaps the voltage text for a logo loaded by
                // Glide from a local mipmap. Any other product shows the voltage and hides the
                // image.
                if(solarBean.product_sn.contains("LANRUI")){
                    binding.tvVoltage.visibility=View.GONE
                    binding.ivHead.visibility=View.VISIBLE

                    //读取本地地址
                    Glide.with(applicationContext).load(R.mipmap.company_logo).placeholder(R.mipmap.company_logo).into(binding.ivHead)

                }else{
                    binding.ivHead.visibility=View.GONE
                    binding.tvVoltage.visibility=View.VISIBLE
                }

                // Buckets rssi in steps of five. For example, 12 falls in (10, 15] and gives 2,
                // and 26 or more gives 5.
                if (solarBean.client_rssi > 0 && solarBean.client_rssi <= 5) {
                    signalValue = 0
                } else if (solarBean.client_rssi > 5 && solarBean.client_rssi <= 10) {
                    signalValue = 1
                } else if (solarBean.client_rssi > 10 && solarBean.client_rssi <= 15) {
                    signalValue = 2
                } else if (solarBean.client_rssi > 15 && solarBean.client_rssi <= 20) {
                    signalValue = 3
                } else if (solarBean.client_rssi > 20 && solarBean.client_rssi <= 25) {
                    signalValue = 4
                } else if (solarBean.client_rssi > 25) {
                    signalValue = 5
                }

                binding.signal.setSignalValue(signalValue)




                // Falls back to name when deviceName is null or empty. A null value is still
                // printed as "null" by the template.
                val deviceName = if (!TextUtils.isEmpty(viewModel.deviceObj.get()?.deviceName)) {
                    resources.getString(R.string.name) + "：${viewModel.deviceObj.get()?.deviceName}"
                } else {
                    resources.getString(R.string.name) + "：${viewModel.deviceObj.get()?.name}"
                }

                val device_span = SpannableString(deviceName)
                // Colors only the first three characters gray, which covers a two-character label
                // and its full-width colon. A longer label is only partly colored. The same 0 to 3
                // range is repeated for the type, number, voltage and address labels below.
                device_span.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_777)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_name.text = device_span

                val deviceType = resources.getString(R.string.type) + "：${viewModel.deviceObj.get()?.productName}"
                val type_span = SpannableString(deviceType)
                type_span.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_777)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_type.text = type_span

                val noName = resources.getString(R.string.number) + "：${viewModel.deviceObj.get()?.dev_sn}"
                val no_span = SpannableString(noName)
                no_span.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_777)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvNo.text = no_span

                val pwV = resources.getString(R.string.voltage) + "：${viewModel.deviceObj.get()?.pwV}"
                val pw_span = SpannableString(pwV)
                pw_span.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_777)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvVoltage.text = pw_span

                val addressinfo = resources.getString(R.string.address) + "：${viewModel.deviceObj.get()?.addressinfo}"
                val addressinfo_span = SpannableString(addressinfo)
                addressinfo_span.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_777)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvAddress.text = addressinfo_span

                // Any link_status other than 0, 1 or 2, including null, leaves tv_link with its
                // previous text.
                when (viewModel.deviceObj.get()?.link_status) {
                    0 -> {
                        tv_link.text = resources.getString(R.string.offline)
                    }
                    1 -> {
                        tv_link.text = resources.getString(R.string.online)
                    }

                    2 -> {
                        tv_link.text = resources.getString(R.string.fault)
                    }
                }
            }
        })
    }

    /**
     * Builds the adapter for item_device_nodenew. Each row shows the avatar icon, the title, and
     * the data followed by the unit. The "more" row instead shows the right arrow and hides the
     * value.
     */
    fun initRecycleView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = object :
                BaseQuickAdapter<DeviceNode, BaseViewHolder>(R.layout.item_device_nodenew) {
            override fun convert(helper: BaseViewHolder, item: DeviceNode?) {
                item?.apply {
                    // The "$avatar" template makes a null avatar into the text "null" before Glide
                    // loads it.
                    Glide.with(mContext).load("$avatar").into(helper.getView<ImageView>(R.id.iv_icon))
                    helper.setText(R.id.tv_key, " $title")
                    helper.setText(R.id.tv_value, " $data$unit")

                    if (item.field == "more") {
                        helper.setVisible(R.id.iv_right, true)
                        helper.setVisible(R.id.tv_value, false)
                    } else {
                        helper.setVisible(R.id.iv_right, false)
                        helper.setVisible(R.id.tv_value, true)
                    }

                }
            }
        }

        // Only rows whose field is "more" react to a tap. They open WebviewActivity with moreUrl
        // under the "url" extra, or show a toast when no URL is known.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val obj = adapter.getItem(i) as DeviceNode
            if (obj.field == "more") {
                if (!TextUtils.isEmpty(moreUrl)) {
                    val intent = Intent(this@DetailsNormalActivity, WebviewActivity::class.java)
                    intent.putExtra("url", moreUrl)
                    startActivity(intent)
                } else {
                    EasyToast.DEFAULT.show("没有更多数据了")
                }
            }
        }
        mAdapter.bindToRecyclerView(recyclerView)
        // The loading layout stays as the empty view until data arrives. The node-list callback
        // replaces it with empty_view when the fields are null or when only one item remains.
        mAdapter.setEmptyView(R.layout.loading_view)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setPreLoadNumber(1)
        recyclerView.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects the shared NettyClient instance whenever this activity is destroyed,
        // whatever other screens opened it.
        NettyClient.getInstance().disconnect()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_details_normal
    }

    override fun initVariableId(): Int {
        return 4
    }

}
