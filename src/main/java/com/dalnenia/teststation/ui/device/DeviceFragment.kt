/*
 * Shows the signed-in user's devices both as a list and as markers on a map, driven by observable
 * fields on DeviceModel. The lifecycle hooks run in a set order: initParam subscribes to RxBus,
 * initData parses the stored user and prepares the click sound, and initViewObservable wires the
 * views, the adapter, the model callbacks and the map. onResume then asks the model for the device
 * list and the apply list. The model signals the result through deviceChange, whose callback reads
 * listObj and feeds both the adapter and addMarkersToMap. Every getDeviceList call reads
 * userBean.id, so initData must have run before any request.
 */
package com.dalnenia.teststation.ui.device

import android.Manifest
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.Observable
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.SupportMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.haoge.easyandroid.easy.EasyLog
import com.haoge.easyandroid.easy.EasyPermissions
import com.haoge.easyandroid.easy.EasyToast
import com.lxj.xpopup.core.BasePopupView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.FragmentDeviceBinding
import com.dalnenia.teststation.ui.applyrecord.ApplyRecordActivity
import com.dalnenia.teststation.ui.details.DetailsNewActivity
import com.dalnenia.teststation.ui.details.DetailsNormalActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.timmy.tdialog.DeviceDialog
import com.timmy.tdialog.TDialog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_device.*

import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.Constants
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.entity.DeviceBean
import me.goldze.mvvmhabit.entity.UserBean
import me.goldze.mvvmhabit.utils.SPUtils
import me.goldze.mvvmhabit.widget.SignalView

/**
 * Acts as the map's LocationSource so the map hands it a location listener, and as the AMap
 * location callback; it also handles pull-to-refresh and load-more for its own list.
 */
class DeviceFragment : BaseFragment<FragmentDeviceBinding, DeviceModel>(), LocationSource, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    /**
     * Set by activate; onLocationChanged ignores every fix while this is null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var aMap: AMap? = null
    /**
     * Kept so removeRxBus can take the same subscription out of RxSubscriptions in onDestroy.
     */
    private var mSubscription: Disposable? = null

    /**
     * 0 means the next list result replaces the adapter data, and any other value appends to it;
     * the only assignment in this class is the reset to 0 in onRefresh.
     */
    var page = 0
    lateinit var mAdapter: BaseQuickAdapter<DeviceBean, BaseViewHolder>
    private var mPopupView: BasePopupView? = null
    private var mSoundPool: SoundPool? = null
    /**
     * Id returned by SoundPool.load in createSoundPoolIfNeeded and played by playButtonSound; it
     * is 0 until that load runs.
     */
    private var soundId: Int = 0
    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException, which
     * covers the request in onResume and every click handler.
     */
    lateinit var userBean: UserBean

    /**
     * Only the first fix with errorCode 0 moves the camera, to zoom 17 centred on the device;
     * `first` then stays false, so later fixes leave the view where the user put it. Exceptions
     * are printed and swallowed.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (mListener != null && aMapLocation != null) {
            try {
                if (aMapLocation.errorCode == 0) {
                    // LatLng takes latitude first, then longitude.
                    val lng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                    if (first) {
                        first = false
                        aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(lng))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The map calls this once isMyLocationEnabled is set in initMap; the stored listener is what
     * lets onLocationChanged act.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
    }

    override fun deactivate() {
        TODO("not implemented")
    }

    /**
     * Any String equal to "binded" posted on the default RxBus reloads the first 999 devices with
     * an empty search key; other strings are ignored.
     */
    fun registerRxBus() {
        mSubscription = RxBus.getDefault().toObservable(String::class.java)
                .subscribe(Consumer<String> { o ->
                    if (o == "binded")
                        viewModel.getDeviceList(userBean.id, 0, 999, "")
                })
        // The subscription is held in the shared RxSubscriptions container until removeRxBus takes
        // it out.
        RxSubscriptions.add(mSubscription)
    }

    fun removeRxBus() {
        RxSubscriptions.remove(mSubscription)
    }

    override fun initParam() {
        super.initParam()
        registerRxBus()
    }

    override fun initData() {
        super.initData()
        // The user was stored as JSON under Constants.userKey, and Gson turns it back into a
        // UserBean here.
        val userKey = SPUtils.getInstance().getString(Constants.userKey, "")
        userBean = Gson().fromJson(userKey, UserBean::class.java)
        // playButtonSound dereferences mSoundPool with !!, so the pool must exist before the first
        // touch on tv_search.
        createSoundPoolIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Resetting deviceChange before the requests lets the model's next change to it fire the
        // list callback registered in initViewObservable again.
        viewModel.deviceChange.set(false)
        viewModel.getDeviceList(userBean.id, 0, 999, "")
        viewModel.deviceApplyList(0, 999)
    }

    /**
     * Setting the pool to null after release lets createSoundPoolIfNeeded build a fresh pool if it
     * is called again.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeRxBus()
        mSoundPool?.release()
        mSoundPool = null
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Replaces tv_search's touch listener; the click listener below still fires because
        // addClickScale passes each event on to onTouchEvent.
        tv_search.addClickScale()
        tv_tip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(ApplyRecordActivity::class.java)
            }
        })
        tv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The typed text is the search key with page 0 and size 999; the page field is
                // untouched and stays 0, so the results replace the list.
                var key = et_key.text.toString()
                viewModel.getDeviceList(userBean.id, 0, 999, key)
            }
        })
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setItemAnimator(DefaultItemAnimator())

        // The same station image serves as placeholder, fallback and error image for every row
        // avatar.
        val options = RequestOptions().placeholder(R.mipmap.station)
                .fallback(R.mipmap.station)
                .error(R.mipmap.station)

        mAdapter = object : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device_list) {
            // Binds one row; a null item leaves the recycled row as it was.
            override fun convert(helper: BaseViewHolder, item: DeviceBean?) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.avatar)) {
                        // avatar holds a path relative to Constants.baseUrl.
                        Glide.with(mContext).load(Constants.baseUrl + item.avatar)
                                .apply(options)
                                .into(helper.getView<ImageView>(R.id.iv_icon))
                    } else {
                        // A recycled row drops the previous device's picture.
                        Glide.with(mContext).load(R.mipmap.station).into(helper.getView<ImageView>(R.id.iv_icon))
                    }
                    // The title falls back from deviceName to name, and the number below falls
                    // back from qrcode to dev_sn.
                    if (!TextUtils.isEmpty(item.deviceName)) {
                        helper.setText(R.id.tv_name, item.deviceName)
                    } else {
                        helper.setText(R.id.tv_name, item.name)
                    }
                    helper.setText(R.id.tv_type, "类型: " + item.productName)
                    if (!TextUtils.isEmpty(item.qrcode)) {
                        helper.setText(R.id.tv_number, "编号: ${item.qrcode}")
                    } else {
                        helper.setText(R.id.tv_number, "编号: ${item.dev_sn}")
                    }
                    when (item.networking_mode) {
                        1 -> {
                        }
                        2 -> {
                        }
                    }
                    // netavatar is loaded as given, without the placeholder options used for the
                    // avatar.
                    Glide.with(mContext).load("${item.netavatar}").into(helper.getView<ImageView>(R.id.iv_mode))
                    // link_status 0 shows the off icon and 1 the on icon; any other value shows
                    // the error icon, all drawn to the right of tv_status.
                    when (item.link_status) {
                        0 ->
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_off, 0)
                        1 ->
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_on, 0)
                        else ->
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_error, 0)

                    }
                    // client_rssi is mapped into steps of 5, each with an inclusive upper end: 12
                    // gives level 2, 25 gives 4, and 26 or more gives 5. Zero and negative values
                    // keep level 0, the same as 1 to 5.
                    var level = 0
                    if (item.client_rssi > 0 && item.client_rssi <= 5) {
                        level = 0
                    } else if (item.client_rssi > 5 && item.client_rssi <= 10) {
                        level = 1
                    } else if (item.client_rssi > 10 && item.client_rssi <= 15) {
                        level = 2
                    } else if (item.client_rssi > 15 && item.client_rssi <= 20) {
                        level = 3
                    } else if (item.client_rssi > 20 && item.client_rssi <= 25) {
                        level = 4
                    } else if (item.client_rssi > 25) {
                        level = 5
                    }

                    with(helper.getView<SignalView>(R.id.view_signal)) {
                        // 参数表示实际的信号格数
                        setSignalValue(level)
                    }
                }
            }
        }
        // The fragment itself is the refresh listener and the load-more listener, so onRefresh and
        // onLoadMoreRequested below receive those events.
        binding.refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        //设置空类型 其实就是初始化一个布局
        mAdapter.setEmptyView(R.layout.loading_view)
        // Keeps the load-more footer off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        //设置预加载
        mAdapter.setPreLoadNumber(1)
        //条目的动画效果
        mAdapter.openLoadAnimation()
        //条目的动画效果
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        // The click listeners below read the adapter back from recyclerView, which is this same
        // mAdapter.
        recyclerView.setAdapter(mAdapter)

        (recyclerView.adapter as BaseQuickAdapter<DeviceBean, BaseViewHolder>).setOnItemClickListener { adapter, view, position ->
            val deviceBean = adapter.getItem(position) as DeviceBean?
            val bundle = Bundle()
            // The detail screen is given dev_sn; product_type 13 opens DetailsNormalActivity and
            // every other type opens DetailsNewActivity.
            bundle.putString("dev_sn", deviceBean!!.dev_sn)
            if (deviceBean!!.product_type != 13) {
                startActivity(DetailsNewActivity::class.java, bundle)
            } else {
                startActivity(DetailsNormalActivity::class.java, bundle)
            }
        }

        (recyclerView.adapter as BaseQuickAdapter<DeviceBean, BaseViewHolder>).setOnItemLongClickListener { adapter, view, position ->
            val deviceBean = adapter.getItem(position) as DeviceBean?
            useTDialog(deviceBean!!.dev_sn)
        }

        // The map and list buttons mirror each other: each returns early if its view is already
        // shown, otherwise it swaps the two views' visibility and the two button backgrounds, with
        // the dark icon marking the active mode.
        tv_map.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (map_layout.visibility == View.VISIBLE) {
                    return
                }
                map_layout.setVisibility(View.VISIBLE)
                recyclerView.setVisibility(View.GONE)
                tv_list.setBackground(resources.getDrawable(R.mipmap.icon_list_circle))
                tv_map.setBackground(resources.getDrawable(R.mipmap.icon_map_circle_dark))
            }
        })

        iv_add.setOnClickListener {
            DeviceDialog()
            // Opens whatever is registered under this ARouter path.
            ARouter.getInstance().build("/espblufi/BlufiList").navigation()
        }
        tv_list.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (recyclerView.visibility == View.VISIBLE) {
                    return
                }
                tv_list.setBackground(resources.getDrawable(R.mipmap.icon_list_circle_dark))
                tv_map.setBackground(resources.getDrawable(R.mipmap.icon_map_circle))
                recyclerView.setVisibility(View.VISIBLE)
                map_layout.setVisibility(View.GONE)
            }
        })

        // Any change to netCodeObj, whatever its value, swaps in the error layout and empties the
        // list.
        viewModel.netCodeObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                mAdapter.setEmptyView(R.layout.layout_error)
                mAdapter.setNewData(null)
                mAdapter.notifyDataSetChanged()
            }
        })

        // After an unbind, deviceChange is reset and the full list is fetched again, so the
        // removed device drops out of both the list and the map.
        viewModel.deviceUnBind.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                EasyToast.DEFAULT.show("解绑成功")
                viewModel.deviceChange.set(false)
                viewModel.getDeviceList(userBean.id, 0, 999, "")
            }
        })

        // Every list result from the model passes through here. Each notification re-renders
        // whatever listObj holds at that moment, and nothing happens while it is null.
        viewModel.deviceChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.listObj.get() == null)
                    return
                val datas = viewModel.listObj.get()!!
                // With page 0 an empty result goes through setNewData, so the empty_view layout
                // set here is what appears.
                if (datas.size == 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
                if (page == 0) { //第一页 那么 就是 setNewData
                    mAdapter.setNewData(datas);
                } else {
                    // On later pages a non-empty result is appended and the footer reset, while an
                    // empty one marks the end of the data.
                    if (datas.size > 0) {
                        mAdapter.addData(viewModel.listObj.get()!!)
                        mAdapter.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                }
                // Markers are rebuilt from the whole of listObj after every update, whatever the
                // page.
                addMarkersToMap()
            }
        })

        // A value of 0 hides the apply-record link tv_tip; any other value, null included, shows
        // it.
        viewModel.toalObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.toalObj.get() == 0) {
                    tv_tip.visibility = View.GONE
                } else {
                    tv_tip.visibility = View.VISIBLE
                }
            }
        })

        initMap()
    }



    /**
     * Builds an unbind confirmation dialog for devSn. Confirm calls unBindDevice and then
     * dismisses, cancel only dismisses, and the title is registered for clicks but has no branch,
     * so tapping it does nothing. Returning true tells the long-click listener that the event was
     * consumed.
     */
    fun useTDialog(devSn: String): Boolean {
        TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_click)
                // 弹框的宽高（单位，px）
                .setWidth(600)
                .setHeight(800)
                // 设置屏幕宽度比例
                .setScreenWidthAspect(activity, 0.8f)
                // 设置屏幕高度比例
                .setScreenHeightAspect(activity, 0.0f)
                .setGravity(Gravity.CENTER)
                // 设置弹框tag
                .setTag("DialogTest")
                // 设置弹框的背景透明度
                .setDimAmount(0.6f)
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.animate_dialog)
                .setOnDismissListener(DialogInterface.OnDismissListener { })
                .setOnBindViewListener { viewHolder ->
                    viewHolder.setText(R.id.tv_content, "确认要解绑当前设备吗?")
                    viewHolder.setText(R.id.tv_title, "消息提醒！")
                    viewHolder.setText(R.id.tv_cancel, "稍后再说")
                    viewHolder.setText(R.id.tv_confirm, "立即解绑")
                }
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm, R.id.tv_title)
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    when (view.id) {
                        R.id.tv_cancel -> {
                            tDialog.dismiss()
                        }
                        R.id.tv_confirm -> {
                            viewModel.unBindDevice(devSn)
                            tDialog.dismiss()
                        }
                    }
                }
                .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> false })
                .create()
                .show()
        return true
    }

    private fun initMap() {
        // The callback is empty, so map setup below goes on at once without waiting for the
        // permission result.
        EasyPermissions.create(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .callback { }.request(activity!!)
        var myLocationStyle = MyLocationStyle()
        // Follow mode with a 2000 ms interval keeps updating the location dot, which feeds
        // onLocationChanged.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)//连续定位、且将视角移动到地图中心点，定位蓝点跟随设备移动。

        myLocationStyle.interval(2000)
        // The map comes from the SupportMapFragment with id R.id.map in this fragment's child
        // fragment manager.
        var map = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        aMap = map.map
        aMap?.myLocationStyle = myLocationStyle
        aMap?.isMyLocationEnabled = true
        aMap?.uiSettings?.isZoomControlsEnabled = false

        // All gestures are turned off first and scroll and zoom are turned back on after, so the
        // order matters; rotation stays off, and so does any gesture not re-enabled.
        aMap?.uiSettings?.isAllGesturesEnabled = false

        aMap?.uiSettings?.isZoomControlsEnabled = false//不显示数值缩放按钮
        aMap?.uiSettings?.isScrollGesturesEnabled = true
        aMap?.uiSettings?.isZoomGesturesEnabled = true
        aMap?.uiSettings?.isRotateGesturesEnabled = false;
    }

    private fun addMarkersToMap() { //在地图上添加marker

        if (viewModel.listObj.get() == null) {
            return
        }
        aMap?.clear()
        var builder = LatLngBounds.Builder()

        val datas = viewModel.listObj.get()!!
        for (deviceBean in datas) {
            context?.let {
                var mInflater = LayoutInflater.from(it)
                var marker: Marker? = null
                val view = mInflater.inflate(R.layout.item_point, null, false)
                val textView = view.findViewById<TextView>(R.id.tv_marker_name)
                textView.text = deviceBean.name
                val option = MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                marker = aMap?.addMarker(option?.position(LatLng(deviceBean.gps_lat.toDouble(), deviceBean.gps_long.toDouble()))?.draggable(false))
                marker?.isVisible = true
                builder.include(LatLng(deviceBean.gps_lat.toDouble(), deviceBean.gps_long.toDouble()))

            }
        }
        builder.build()
        // zoomTo only changes the zoom level, to 8, and keeps the current centre.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(8f))

    }

    /**
     * Closes the load-more footer at once and marks the end of the data, so no further page is
     * ever requested and the list holds only what the page-0 requests return.
     */
    override fun onLoadMoreRequested() {
        mAdapter.loadMoreComplete()
        mAdapter.loadMoreEnd()
    }

    /**
     * Refresh asks for `count` (20) devices from page 0 with no key. The indicator is closed after
     * a fixed 1000 ms whether or not the response has arrived.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        viewModel.getDeviceList(userBean.id, page, count, "")
        recyclerView.postDelayed({
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.resetNoMoreData()
        }, 1000)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_device
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * Defined inside the fragment, so it can only be used here. On press it plays the click sound
     * and scales the view to `scale` (0.2 by default, a fifth of its size) over `duration` ms;
     * release or cancel scales it back to 1. The listener returns the view's own onTouchEvent
     * result, so normal click handling still runs.
     */
    fun View.addClickScale(scale: Float = 0.2f, duration: Long = 200L) {

        this.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    playButtonSound()
                    this.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setDuration(duration)
                            .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    this.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(duration)
                            .start()
                }
            }
            this.onTouchEvent(event)
        }
    }

    fun playButtonSound() {
        // Both channels at full volume, priority 0, no loop and normal rate; the stream id is
        // logged, and SoundPool returns 0 when playback fails.
        val num = mSoundPool!!.play(soundId, 1f, 1f, 0, 0, 1f)
        EasyLog.DEFAULT.e("播放结果${num}")
    }

    /**
     * Builds a pool of up to 16 streams with media usage and music content on Lollipop and later,
     * and uses the older constructor below that. The press sound is loaded on every call, even
     * when the pool already exists.
     */
    private fun createSoundPoolIfNeeded() {
        if (mSoundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                mSoundPool = SoundPool.Builder()
                        .setMaxStreams(16)
                        .setAudioAttributes(attributes)
                        .build()
            } else {
                mSoundPool = SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
        }
        soundId = mSoundPool!!.load(context, R.raw.press, 1);
    }

    /**
     * Stays true until the first successful location fix moves the camera.
     */
    internal var first = true
    /**
     * Page size used only by onRefresh; every other list request asks for 999.
     */
    var count = 20

}
