/*
 * Shows one device's name, serial number and link state above three pages in a ViewPager, with a
 * row of text tabs. initData asks the view model for the device. When the device arrives, the
 * dataChange callback stores it in MainApplication.solarBean and fills the header. For an online
 * device it also points the shared NettyClient at the device's server and connects. The control
 * page and the configuration screen read that shared device, and the TCP connection is closed when
 * this activity is destroyed.
 */
package com.dalnenia.teststation.ui.details

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.Observable
import androidx.viewpager.widget.ViewPager

import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.base.MainApplication
import com.dalnenia.teststation.databinding.ActivityDetailsNewBinding
import com.dalnenia.teststation.netty.NettyClient

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.entity.SolarBean
import me.goldze.mvvmhabit.entity.TabBean

/**
 * 设备详情（二代）：设备信息 + 数据采集 / 参数配置 / 远程控制 三个页签
 */
class DetailsNewActivity : BaseActivity<ActivityDetailsNewBinding, DetailsNewViewModel>() {

    /**
     * Set from the launching intent in initData and read when the tabs are built, so initData must
     * run before initViewObservable or the lateinit read throws.
     */
    lateinit var dev_sn: String
    private var mPopupView: BasePopupView? = null
    /**
     * One label per tab in page order, so selectTab can color them by index.
     */
    private val tabViews = ArrayList<TextView>()

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_details_new
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initData() {
        super.initData()
        dev_sn = "${intent.extras?.getString("dev_sn")}"
        viewModel.getDeviceInfoTwo(dev_sn)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, resources.getColor(R.color.statusBar), 0)
        StatusBarUtil.setLightMode(this)
        binding.ivBack.setOnClickListener { finish() }

        // HomePagerAdapter 按名称建页，id 作为 dev_sn 传给页面
        val tabs = listOf(TabBean(dev_sn, "数据采集"), TabBean(dev_sn, "参数配置"), TabBean(dev_sn, "远程控制"))
        val adapter = HomePagerAdapter(supportFragmentManager, tabs)
        binding.viewPager.adapter = adapter
        // Each tab gets width 0 and weight 1, so the three labels share the row equally; a tap
        // selects the page with the same index.
        for (i in tabs.indices) {
            val tab = TextView(this)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { binding.viewPager.currentItem = i }
            binding.llTabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tabViews.add(tab)
        }
        // The page listener only fires on changes, so the first tab is colored by hand.
        selectTab(0)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })

        viewModel.uiChange.dataChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A change that arrives while no device is loaded does nothing.
                val solarBean = viewModel.deviceObj.get() ?: return
                // 参数配置页（ConfigActivity）从这里取设备
                MainApplication.solarBean = solarBean
                showDevice(solarBean)
                // 在线设备的远程控制走 TCP
                if (solarBean.link_status == 1) {
                    // Host and port are static on NettyClient and are set before connectAsyn. The
                    // connect is skipped when a connection is already up.
                    NettyClient.HOST = solarBean.fuwuqiIp
                    NettyClient.TCP_PORT = 8190
                    if (!NettyClient.getInstance().connectStatus) {
                        NettyClient.getInstance().connectAsyn()
                    }
                }
            }
        })
        viewModel.uiChange.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.uiChange.dialogShow.get()) {
                    // The loading popup is built once and reused for later requests.
                    if (mPopupView == null) {
                        mPopupView = XPopup.Builder(this@DetailsNewActivity)
                            .asLoading(resources.getString(R.string.loading)).show()
                    } else {
                        mPopupView?.show()
                    }
                } else {
                    mPopupView?.dismiss()
                }
            }
        })
    }

    private fun showDevice(solarBean: SolarBean) {
        // The title falls back to name when deviceName is empty.
        binding.tvTitle.text = if (!TextUtils.isEmpty(solarBean.deviceName)) solarBean.deviceName else solarBean.name
        binding.tvName.text = "${resources.getString(R.string.name)}：${solarBean.name}"
        binding.tvSn.text = "${resources.getString(R.string.number)}：${solarBean.dev_sn}"
        // 0 shows offline, 1 shows online, and any other value shows fault.
        binding.tvStatus.text = when (solarBean.link_status) {
            0 -> resources.getString(R.string.offline)
            1 -> resources.getString(R.string.online)
            else -> resources.getString(R.string.fault)
        }
    }

    private fun selectTab(position: Int) {
        for ((i, tab) in tabViews.withIndex()) {
            tab.setTextColor(if (i == position) resources.getColor(R.color.colorPrimary) else resources.getColor(R.color.textColorVice))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the TCP connection that was opened for this device's remote control.
        NettyClient.getInstance().disconnect()
    }
}
