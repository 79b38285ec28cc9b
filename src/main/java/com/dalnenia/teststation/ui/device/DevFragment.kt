/*
 * Shows the signed-in user's devices as a list or as map markers, and lets the user search, open
 * details, unbind devices and open the add-device dialog. DevFragment reads the user from SPUtils
 * and asks DeviceModel for devices. Each deviceChange notification then redraws both the adapter
 * and the markers from listObj, so one list feeds both views. Reloads come from onResume,
 * pull-to-refresh, search, an RxBus "binded" event and a deviceUnBind change. Unbinding goes
 * through a TDialog whose texts come from UseTDialogBindListener, and a SoundPool click sound is
 * kept from initData until onDestroy.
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
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.Observable
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.SupportMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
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
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.FragmentDevBinding
import com.dalnenia.teststation.ui.applyrecord.ApplyRecordActivity
import com.dalnenia.teststation.ui.details.DetailsNewActivity
import com.dalnenia.teststation.ui.details.DetailsNormalActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.timmy.tdialog.DeviceDialog
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnViewClickListener

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.Constants
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.entity.DeviceBean
import me.goldze.mvvmhabit.entity.UserBean
import me.goldze.mvvmhabit.utils.SPUtils
import me.goldze.mvvmhabit.widget.SignalView

/**
 * Serves as the map's location source and location listener, the adapter's load-more listener and
 * the refresh layout's listener, all through the overrides below.
 */
class DevFragment : BaseFragment<FragmentDevBinding, DeviceModel>(), LocationSource, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {
    /**
     * Set from the SupportMapFragment in initMap; every use is null-safe, so calls made before
     * initMap do nothing.
     */
    private var aMap: AMap? = null
    /**
     * Stored by activate; onLocationChanged ignores fixes until this is set.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mSubscription: Disposable? = null
    lateinit var userBean: UserBean
    lateinit var mAdapter: BaseQuickAdapter<DeviceBean, BaseViewHolder>
    /**
     * 0 means the next deviceChange replaces the adapter's rows; any other value appends them or
     * ends load-more.
     */
    var page: Int = 0
    /**
     * Cleared by the first successful fix, so the camera is centred and zoomed only once and the
     * user can pan freely afterwards.
     */
    internal var first = true
    /**
     * Page size used only by pull-to-refresh; the other reloads ask for 999 rows from offset 0.
     */
    var count: Int = 20
    private var mPopupView: BasePopupView? = null
    /**
     * Only fixes with error code 0 move the camera, to zoom 17 on the fix's coordinates;
     * exceptions are printed and swallowed so that a bad fix does not end the fragment.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (mListener != null && location != null) {
            try {
                if (location.errorCode == 0) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    if (first) { //标识 是第一次定位
                        first = false
                        aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // 位置改变时，通过onLocationChangedListener的对象来修改位置
        mListener = onLocationChangedListener
    }

    override fun deactivate() {
        TODO("not implemented")
    }
    /**
     * 注册RxBus
     */
    fun registerRxBus() {
        // Receives every String posted on RxBus, but only "binded" triggers a full reload.
        // userBean must already be set when that happens, because the handler reads its id.
        mSubscription = RxBus.getDefault()
            .toObservable(String::class.java)
            .subscribe(
                Consumer { s ->
                    if(s == "binded"){
                        viewModel.getDeviceList(userBean.id,0,999,"")
                    }
                }
            )
        // Kept in RxSubscriptions so that removeRxBus can drop the same subscription in onDestroy.
        RxSubscriptions.add(mSubscription)
    }

    /**
     * 移除RxBus
     */
    fun removeRxBus(){
        RxSubscriptions.remove(mSubscription)
    }
    override fun initParam() {
        super.initParam()
        registerRxBus()
    }
    override fun initData() {
        super.initData()
        // The stored user JSON must exist, because userBean is lateinit and onResume, search,
        // refresh and the RxBus handler all read its id.
        val userStr = SPUtils.getInstance().getString(Constants.userKey, "")
        userBean = Gson().fromJson(userStr, UserBean::class.java)
        // playButtonSound relies on the pool and the soundId created here.
        createSoundPoolIfNeeded()
    }
    override fun onResume() {
        super.onResume()
        // deviceChange is reset before each reload; its change callback in initViewObservable is
        // what copies listObj into the adapter and the map.
        viewModel.deviceChange.set(false)
        viewModel.getDeviceList(userBean.id,0,999,"")
        viewModel.deviceApplyList(0,999)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Undoes registerRxBus. The pool is released and nulled so that a later
        // createSoundPoolIfNeeded builds a fresh one.
        removeRxBus()
        mSoundPool?.release()
        mSoundPool = null
    }
    override fun initVariableId(): Int {
        return 4
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_dev
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Only tv_search gets the press animation and sound; its click listener below still fires
        // because the touch listener passes events on.
        addClickScale(requireView().findViewById<TextView>(R.id.tv_search))
        requireView().findViewById<TextView>(R.id.tv_tip).setOnClickListener {
            startActivity(ApplyRecordActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            val editText = requireView().findViewById<EditText>(R.id.et_key)
            val key = editText.text.toString()
            // Searches from offset 0 for up to 999 rows, using the typed text as the keyword; an
            // empty field sends an empty keyword, as the other reloads do.
            viewModel.getDeviceList(userBean.id,0,999,key)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        // One image serves as placeholder, null fallback and error image, so each row shows the
        // station picture until its avatar arrives.
        val options = RequestOptions()
            .placeholder(R.mipmap.station)
            .fallback(R.mipmap.station)
            .error(R.mipmap.station)
        //初始化列表数据
        mAdapter = object : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_dev_list) {
            override fun convert(helper: BaseViewHolder, item: DeviceBean?) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.avatar)) {
                        // avatar holds a path that is appended to Constants.baseUrl. If avatar is
                        // empty, the placeholder is loaded instead.
                        Glide.with(mContext).load(Constants.baseUrl + item.avatar)
                            .apply(options).into(helper.getView<ImageView>(R.id.iv_icon))
                    } else {
                        // A recycled row drops the previous device's picture.
                        Glide.with(mContext).load(R.mipmap.station).into(helper.getView<ImageView>(R.id.iv_icon))
                    }
                    // deviceName is used when it is non-empty; otherwise name is shown.
                    if (!TextUtils.isEmpty(item.deviceName)) {
                        helper.setText(R.id.tv_name, item.deviceName)
                    } else {
                        helper.setText(R.id.tv_name, item.name)
                    }
                    helper.setText(R.id.tv_type, resources.getString(R.string.type)+": ${item.productName}")
                    // The number line shows qrcode when present and falls back to dev_sn.
                    if (!TextUtils.isEmpty(item.qrcode)) {
                        helper.setText(R.id.tv_number, resources.getString(R.string.number) + ": ${item.qrcode}")
                    } else {
                        helper.setText(R.id.tv_number, resources.getString(R.string.number) + ": ${item.dev_sn}")
                    }
                    Glide.with(mContext).load("${item.netavatar}").into(helper.getView<ImageView>(R.id.iv_mode))
                    // link_status 0 and 1 pick the off and on icons at the right of tv_status; any
                    // other value gets the error icon.
                    when(item.link_status){
                        0->{
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_status_off,0)
                        }
                        1->{
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_status_on,0)
                        }
                        else->{
                            helper.getView<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_status_error,0)
                        }
                    }
                    // client_rssi maps to 0–5 bars in steps of five. For example, 13 falls in
                    // 11..15 and gives 2 bars, 26 gives 5, and any negative value gives 0.
                    val signStrength = when {
                        item.client_rssi in 0..5 -> {
                            0
                        }
                        item.client_rssi in 6..10 -> {
                            1
                        }
                        item.client_rssi in 11..15 -> {
                            2
                        }
                        item.client_rssi in 16..20 -> {
                            3
                        }
                        item.client_rssi in 21..25 -> {
                            4
                        }
                        item.client_rssi>25 -> {
                            5
                        }
                        else -> {
                            0
                        }
                    }
                    helper.getView<SignalView>(R.id.signalView).signalValue = signStrength
                }
            }

        }
        binding.refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // loading_view stays until a later callback swaps in empty_view or layout_error.
        mAdapter.setEmptyView(R.layout.loading_view)
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more triggers once the last item scrolls into view; onLoadMoreRequested decides
        // what happens next.
        mAdapter.setPreLoadNumber(1) //滑动到倒数第一个开始加载
        mAdapter.openLoadAnimation();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Tapping a row opens details with its dev_sn under the key "dev_sn". A product_sn
        // containing "LANRUI" selects DetailsNormalActivity, and anything else selects
        // DetailsNewActivity.
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val deviceBean = adapter.getItem(position) as DeviceBean
                val bundle = Bundle()
                val devSn = deviceBean.dev_sn
                bundle.putString("dev_sn", devSn)
                if (deviceBean.product_sn.contains("LANRUI"))
                    startActivity(DetailsNormalActivity::class.java, bundle)
                else
                    startActivity(DetailsNewActivity::class.java, bundle)
            }
        }
        // Returns useTDialog's true, which consumes the long press so that no item click follows
        // it.
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val deviceBean = adapter.getItem(position) as DeviceBean
            useTDialog(deviceBean.dev_sn)
        }
        //切换到地图界面
        requireView().findViewById<LinearLayout>(R.id.ll_map).setOnClickListener {
            // If the map is already shown, nothing changes. Otherwise the map is shown, the list
            // is hidden, and the two tab buttons swap backgrounds, icons and text colours.
            if (requireView().findViewById<RelativeLayout>(R.id.map_layout).visibility == View.VISIBLE)
                return@setOnClickListener
            requireView().findViewById<RelativeLayout>(R.id.map_layout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_list).background =
                resources.getDrawable(R.mipmap.icon_list_circle)
            requireView().findViewById<ImageView>(R.id.iv_list).setImageResource(R.drawable.list)
            requireView().findViewById<ImageView>(R.id.iv_map).setImageResource(R.drawable.map_white)
            requireView().findViewById<TextView>(R.id.tv_map).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_list).setTextColor(resources.getColor(R.color.textColorVice))
            requireView().findViewById<LinearLayout>(R.id.ll_map).background = resources.getDrawable(R.mipmap.icon_selected)
        }
        //添加设备
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            // Hosted in childFragmentManager under the tag "dialog".
            DeviceDialog().show(childFragmentManager,"dialog")
        }
        //切换到列表界面
        requireView().findViewById<LinearLayout>(R.id.ll_list).setOnClickListener {
            // Mirrors the map tab: it returns early when the list is already visible, then
            // restores the list styling and hides the map.
            if (requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility == View.VISIBLE)
                return@setOnClickListener
            requireView().findViewById<LinearLayout>(R.id.ll_list).background = resources.getDrawable(R.mipmap.icon_selected)
            requireView().findViewById<LinearLayout>(R.id.ll_map).background = resources.getDrawable(R.mipmap.icon_list_circle)
            requireView().findViewById<ImageView>(R.id.iv_list).setImageResource(R.drawable.list_white)
            requireView().findViewById<ImageView>(R.id.iv_map).setImageResource(R.drawable.map)
            requireView().findViewById<TextView>(R.id.tv_map).setTextColor(resources.getColor(R.color.textColorVice))
            requireView().findViewById<TextView>(R.id.tv_list).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.map_layout).visibility = View.GONE
        }
        // Any change of netCodeObj is treated as a failed request: the rows are cleared and
        // layout_error replaces the empty view.
        viewModel.netCodeObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                mAdapter.setEmptyView(R.layout.layout_error)
                mAdapter.setNewData(null)
                mAdapter.notifyDataSetChanged()
            }

        })
        // Any change of deviceUnBind is treated as a finished unbind: a success toast is shown,
        // then a full reload runs from offset 0.
        viewModel.deviceUnBind.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                EasyToast.DEFAULT.show("解绑成功")
                viewModel.deviceChange.set(false)
                viewModel.getDeviceList(userBean.id,0,999,"")
            }
        })
        // Fetched devices reach the UI only here. A null listObj is ignored, and an empty list
        // switches the empty view to empty_view. With page 0 the rows are replaced; otherwise a
        // non-empty batch is appended and load-more completes, while an empty batch ends
        // load-more. Markers are redrawn whenever listObj is non-null.
        viewModel.deviceChange.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.listObj.get() == null)
                    return
                val list = viewModel.listObj.get()
                if (list.size == 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
                if (page == 0) {
                    mAdapter.setNewData(list)
                } else {
                    if (list.size > 0)
                    {
                        mAdapter.addData(viewModel.listObj.get())
                        mAdapter.loadMoreComplete()
                    }
                    else
                        mAdapter.loadMoreEnd()
                }
                addMarkersToMap()
            }
        })
        // tv_tip, which opens ApplyRecordActivity, is visible only while toalObj is nonzero.
        viewModel.toalObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if(viewModel.toalObj.get() != 0){
                    requireView().findViewById<TextView>(R.id.tv_tip)?.visibility = View.VISIBLE
                }
                else{
                    requireView().findViewById<TextView>(R.id.tv_tip)?.visibility = View.GONE
                }
            }
        })
        // Runs after the views are wired; it looks up the map fragment under R.id.map.
        initMap()
    }


    /**
     * Builds the unbind confirmation for one device, 80% of the screen wide, with texts from
     * UseTDialogBindListener. Confirm passes devSn to unBindDevice and closes the dialog, and
     * cancel only closes it. tv_title is registered as clickable but does nothing. The method
     * always returns true for the long-click listener.
     */
    fun useTDialog(devSn: String?):Boolean {
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_click)
            .setWidth(600)
            .setHeight(800)
            .setScreenWidthAspect(activity, 0.8f)
            .setScreenHeightAspect(activity, 0.0f)
            .setGravity(Gravity.CENTER)
            .setTag("DialogTest")
            .setDimAmount(0.6f)
            .setCancelableOutside(true)
            .setDialogAnimationRes(R.style.animate_dialog)
            .setOnDismissListener(UseTDialogDismissListener)
            .setOnBindViewListener(UseTDialogBindListener)
            .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm, R.id.tv_title)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                    when (view.id) {
                        R.id.tv_cancel -> {
                            tDialog.dismiss()
                        }
                        R.id.tv_confirm -> {
                            viewModel.unBindDevice(devSn)
                            tDialog.dismiss()
                        }
                        else -> {
                        }
                    }
                }
            })
            .setOnKeyListener(UseTDialogKeyListener)
            .create()
            .show()
        return true
    }

    /**
     * The permission callback ignores the result, so the map is set up right away whether or not
     * permissions are granted.
     */
    private fun initMap() {
        EasyPermissions.create(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
            .callback(InitMapPermissionCallback)
            .request(requireActivity())
        val myLocationStyle = MyLocationStyle()
        // FOLLOW keeps the camera on the user's position, which refreshes every 2000 ms.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        myLocationStyle.interval(2000)
        // The cast fails if childFragmentManager holds no map fragment with the id R.id.map.
        val fragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        aMap = fragment.map
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.isMyLocationEnabled = true
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // All gestures are turned off first and scroll and zoom are turned back on after, so tilt
        // and rotate stay off. Reversing this order would also leave scroll and zoom disabled.
        aMap?.uiSettings?.isAllGesturesEnabled = false
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isScrollGesturesEnabled = true
        aMap?.uiSettings?.isZoomGesturesEnabled = true
        aMap?.uiSettings?.isRotateGesturesEnabled = false
    }

    /**
     * Rebuilds every marker from listObj. The map is cleared first so that removed or filtered
     * devices disappear. Each device gets a marker drawn from item_point with its name, placed at
     * gps_lat and gps_long. Devices are skipped while the fragment has no context.
     */
    private fun addMarkersToMap() {
        if(viewModel.listObj.get()==null)
            return
        aMap?.clear()
        val builder = LatLngBounds.Builder()
        viewModel.listObj.get().forEach {
            if (context != null) {
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_point, null, false)
                val tvContent = view.findViewById<TextView>(R.id.tv_marker_name)
                tvContent.text = it.name
                val overlayOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(LatLng(it.gps_lat.toDouble(), it.gps_long.toDouble())).draggable(false)
                val overlay = aMap?.addMarker(overlayOptions)
                overlay?.isVisible = true
                builder.include(LatLng(it.gps_lat.toDouble(), it.gps_long.toDouble()))
            }
        }
        builder.build()
        // Only the zoom changes, to level 8; the camera centre stays where it was.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(8f))
    }

    /**
     * Load-more fetches nothing: it completes the current load and at once marks the list as
     * ended, so the footer shows that there is no more data.
     */
    override fun onLoadMoreRequested() {
        mAdapter.loadMoreComplete()
        mAdapter.loadMoreEnd()
    }

    /**
     * Pull-to-refresh reloads the first 20 devices. The spinner closes after a fixed 1000 ms
     * whether or not the response has arrived, and the no-more-data state is reset.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        viewModel.getDeviceList(userBean.id,page,count,"")
        requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.resetNoMoreData()
        },1000)
    }


    /**
     * 给任意 View 添加按下时缩小、松开恢复的效果
     * @param target 需要添加效果的视图（例如 View）
     * @param minScale 按下时的缩放比例（例如 0.95f）
     * @param duration 动画持续时间（单位：毫秒）
     */
    fun addClickScale(
        target: View,
        minScale: Float = 0.2f,
        duration: Long = 200L
    ) {
        // Returns target.onTouchEvent so that the view's own click handling still runs. With the
        // defaults, the view shrinks to 20% over 200 ms on press and grows back on release or
        // cancel.
        target.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //播放指定的音频
                    playButtonSound()
                    target.animate()
                        .scaleX(minScale)
                        .scaleY(minScale)
                        .setDuration(duration)
                        .start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    target.animate()
                        .scaleX(1f)       // 恢复原始缩放
                        .scaleY(1f)
                        .setDuration(duration)
                        .start()
                }
            }
            target.onTouchEvent(event)
        }
    }
    /**
     * Set by the latest load in createSoundPoolIfNeeded and 0 before that.
     */
    private var soundId: Int = 0
    private var mSoundPool: SoundPool? = null

    // 播放按钮音效
    fun playButtonSound() {
        // Plays the press sample once at full volume on both channels, at normal speed and with no
        // loop. The pool must exist, which holds between initData and onDestroy. play returns 0
        // when it cannot start, for example while the sample is still loading, and the log records
        // that value.
        val streamId = mSoundPool!!.play(
            soundId,
            1f,       // 左声道音量（0-1）
            1f,       // 右声道音量（0-1）
            0,        // 优先级（0-最低）
            0,        // 循环次数（-1-无限循环, 0-不循环, 1-循环一次, ...）
            1f        // 播放速率（0.5-2.0）, 0.5-最慢，2.0-最快
        )
        EasyLog.DEFAULT.e("播放结果" + streamId.toString())
    }

    // 需要在初始化时调用
    private fun createSoundPoolIfNeeded() {
        // The pool is built only once: through the Builder with media attributes on API 21 and up,
        // and through the older constructor below that, both allowing 16 streams.
        if (mSoundPool == null) {
            mSoundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                SoundPool.Builder()
                    .setMaxStreams(16)
                    .setAudioAttributes(audioAttributes)
                    .build()
            } else {
                SoundPool(16, AudioManager.STREAM_MUSIC, 0)
            }
        }
        // load runs on every call, even when the pool already existed, and soundId keeps the
        // newest ID; the sample loads asynchronously.
        soundId = mSoundPool?.load(context, R.raw.press, 1)!!
    }
}

// 解绑弹窗关闭回调
private object UseTDialogDismissListener : DialogInterface.OnDismissListener {
    /**
     * Nothing happens on dismiss; the reload after an unbind comes from the deviceUnBind callback.
     */
    override fun onDismiss(dialog: DialogInterface?) {
    }
}

// 解绑弹窗按键回调，不拦截按键
private object UseTDialogKeyListener : DialogInterface.OnKeyListener {
    /**
     * The back key therefore keeps its default dialog behaviour.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}

// 地图相关权限申请结果回调
private object InitMapPermissionCallback : (Boolean) -> Unit {
    /**
     * grant is ignored, because initMap sets up the map regardless of the result.
     */
    override fun invoke(grant: Boolean) {
    }
}
