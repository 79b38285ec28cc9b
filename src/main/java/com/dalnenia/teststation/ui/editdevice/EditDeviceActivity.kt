/*
 * Screen for editing one device. It asks the view model to load the device whose serial comes from
 * the launching intent. It shows a map where the device's own position or a tap sets a single
 * marker and writes the rounded latitude and longitude into the view model. It also offers a
 * one-photo grid for picking or previewing an image. Photo paths live in `data`, which the grid,
 * the picker results, the device-change callback and the save upload all share. Map lifecycle
 * calls are forwarded to `mapView`, and location fixes come from a single-shot client driven
 * through activate and deactivate.
 */
package com.dalnenia.teststation.ui.editdevice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.Observable

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haoge.easyandroid.easy.EasyPermissions
import com.haoge.easyandroid.easy.EasyToast
import com.jaeger.library.StatusBarUtil
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityEditDeviceBinding

import java.io.File
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_edit_device.*
import kotlinx.android.synthetic.main.item_point.view.*

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.entity.DeviceBean

class EditDeviceActivity : BaseActivity<ActivityEditDeviceBinding, EditDeviceViewModel>(),
    AMapLocationListener, LocationSource {

    /**
     * Photo paths shown in `snpl_photos`. Picker results replace its contents, the device callback
     * appends to it, and the save button uploads it.
     */
    val data by lazy {
        ArrayList<String>()
    }
    /**
     * Lazy, so `mapView.map` is first read inside `initMap`, which runs only after location
     * permission is granted and the layout exists.
     */
    private val aMap: AMap by lazy {
        mapView.map
    }

    /**
     * Created on the first `activate` and destroyed and set to null in `deactivate`, so the next
     * activation builds a fresh client.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Set by `activate` and cleared by `deactivate`. `onLocationChanged` forwards fixes only while
     * it is non-null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null

    private val mInFlater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }
    lateinit var mAdapter: BaseQuickAdapter<DeviceBean, BaseViewHolder>;
    override fun initVariableId(): Int {
        return 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map SDK needs this forwarded creation call before the map renders. The safe call
        // skips it when `mapView` is not present.
        mapView?.onCreate(savedInstanceState)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_device;
    }

    override fun initData() {
        super.initData()
        viewModel.initData()

        // Passes null when the intent carries no extras.
        viewModel.getEditDeviceInfo(intent.extras?.getString("dev_sn"))

    }


    override fun initViewObservable() {
        super.initViewObservable()

        StatusBarUtil.setColor(this, Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        // The map is set up only when the callback reports the permissions granted. Otherwise no
        // map setup, marker or location tracking happens.
        EasyPermissions.create(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        ).callback {
            if (it) {
                initMap()
            }
        }.request(this)


        snpl_photos.setDelegate(object : BGASortableNinePhotoLayout.Delegate {
            override fun onNinePhotoItemExchanged(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                fromPosition: Int,
                toPosition: Int,
                models: ArrayList<String>?
            ) {
            }

            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: ArrayList<String>?
            ) {

                // Opens a preview of the current grid photos at the tapped index. The result
                // returns under request code 200.
                val photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.IntentBuilder(this@EditDeviceActivity)
                    .previewPhotos(models) // 当前预览的图片路径集合
                    .selectedPhotos(models) // 当前已选中的图片路径集合
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .currentPosition(position) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                    .build()
                startActivityForResult(photoPickerPreviewIntent, 200)
            }

            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                models: ArrayList<String>?
            ) {

                // The picker opens only when storage and camera permissions are granted, and its
                // result returns under request code 100. A denial shows a toast.
                EasyPermissions.create(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).callback {
                    if (it) {
                        // Folder on external storage where the picker saves photos taken with the
                        // camera.
                        val takePhotoDir = File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")


                        val photoPickerIntent = BGAPhotoPickerActivity.IntentBuilder(this@EditDeviceActivity)
                            .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                            .maxChooseCount(1) // 图片选择张数的最大值
                            .selectedPhotos(data) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                            .build()
                        startActivityForResult(photoPickerIntent, 100)

                    } else {
                        EasyToast.DEFAULT.show("您拒绝了「添加图片」所需要的相关权限!")
                    }
                }.request(this@EditDeviceActivity)
            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: ArrayList<String>?
            ) {

                snpl_photos.removeItem(position)
            }

        })



        btn_save.setOnClickListener {
            // Uploads whatever paths `data` holds at the moment of the click.
            viewModel.uploadFile(data, this)
        }


        isjieruleida.setOnClickListener {
            viewModel.showPopjieru(this)
        }

        tv_irriinfo.setOnClickListener {
            viewModel.showPopIrriinfo(this)
        }

            btn_sousuo.setOnClickListener {
                viewModel.showPopQudao(this)
            }
            // Runs on any property change of `deviceObj`. It appends `img1Value` without clearing
            // `data` first, so every firing adds another entry to the grid.
            viewModel.deviceObj.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    data.add(viewModel.img1Value.get().toString())
                    snpl_photos.setData(data)

                    // When `is_gaoqing` is 0, all five rows are hidden. Otherwise four rows are
                    // shown, and the radar row is made visible only when `is_zichen` is 1; for any
                    // other value it keeps its current visibility.
                    if (viewModel.is_gaoqing == 0) {
                        ll_zhaqheight.visibility = View.GONE
                        ll_zhahheight.visibility = View.GONE
                        ll_isjieruleida.visibility = View.GONE
                        ll_irriinfo.visibility = View.GONE
                        ll_qudao.visibility = View.GONE
                    } else {
                        if (viewModel.is_zichen == 1) {
                            ll_isjieruleida.visibility = View.VISIBLE
                        }
                        ll_zhaqheight.visibility = View.VISIBLE
                        ll_zhahheight.visibility = View.VISIBLE
                        ll_irriinfo.visibility = View.VISIBLE
                        ll_qudao.visibility = View.VISIBLE

                    }

                }
            })

    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        aMap.setMyLocationStyle(MyLocationStyle().apply {
            strokeWidth(1F)
        })
        aMap.apply {
            // 设置定位源支持
            setLocationSource(this@EditDeviceActivity)
            // 显示定位按钮
            uiSettings.isMyLocationButtonEnabled = true
            isMyLocationEnabled = true
            uiSettings.isZoomControlsEnabled = false

            // 定位
            setOnMyLocationChangeListener {
                // Each my-location update is rounded to 6 decimals, replaces the marker and
                // overwrites the view model coordinates.
                val lat = getDoubleValue(it.latitude)
                val lng = getDoubleValue(it.longitude)
                val latLng = LatLng(lat, lng)
                addMarkersToMap(latLng)
                viewModel.latValue.set(latLng.latitude.toString())
                viewModel.lonValue.set(latLng.longitude.toString())
            }
            // 设置触摸点位置
            setOnMapClickListener {
                // A tap on the map does the same as a location update, so the user can move the
                // device position by hand.
                val lat = getDoubleValue(it.latitude)
                val lng = getDoubleValue(it.longitude)
                val latLng = LatLng(lat, lng)
                addMarkersToMap(latLng)
                viewModel.latValue.set(latLng.latitude.toString())
                viewModel.lonValue.set(latLng.longitude.toString())
            }
            // Turns all gestures off first, then re-enables only scroll and zoom. Reversing the
            // order would let the blanket switch undo the individual ones.
            uiSettings?.isAllGesturesEnabled = false
            uiSettings?.isZoomControlsEnabled = false
            uiSettings?.isScrollGesturesEnabled = true
            uiSettings?.isZoomGesturesEnabled = true
            uiSettings?.isRotateGesturesEnabled = false
        }


        val lat = getDoubleValue(viewModel.latValue.get().toString().toDouble())
        val lng = getDoubleValue(viewModel.lonValue.get().toString().toDouble())
        // 移到指定经纬度
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat, lng), 14f
            )
        )
        // `addMarkersToMap` zooms to 18, so the map ends at zoom 18 centred on the stored point,
        // not at the 14 set just above.
        addMarkersToMap(LatLng(lat, lng))

    }

    // 生命周期
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // `mlocationClient` may already be null after `deactivate`, and the safe call handles
        // that.
        mapView?.onDestroy()
        mlocationClient?.onDestroy()
    }

    /**
     * 定位到点标记
     */
    private fun addMarkersToMap(latLng: LatLng) {
        // Clearing first keeps at most one marker on the map.
        aMap.clear()
        val view = mInFlater.inflate(R.layout.item_point, null, false)
        // Label is longitude then latitude, for example "116.397128,39.916527".
        view.tv_marker_name.text = "${latLng.longitude},${latLng.latitude}"
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromView(view))
            .position(LatLng(latLng.latitude, latLng.longitude))
            .draggable(false)
        aMap.addMarker(options)?.isVisible = true
        // Changes only the zoom level. The camera centre stays where it was.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the picker. The selection replaces `data` entirely, and a single photo is
        // broadcast to the media scanner so the file appears in the gallery.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            this.data.clear()
            val photo = BGAPhotoPickerActivity.getSelectedPhotos(data)
            this.data.addAll(photo)
            if (photo.size == 1) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(photo[0]))
                sendBroadcast(intent)
            }
            snpl_photos.data = this.data
        } else if (RESULT_OK == resultCode && requestCode == 1001) {
            data!!.extras!!.getString("info", "")
        } else if (requestCode == 200) {
            // Request 200 is the preview. It rebuilds `data` from the preview's selection whatever
            // the result code is.
            this.data.clear()
            this.data.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data))
            snpl_photos.data = this.data
        }
    }


    /**
     * Called by the map once my-location is enabled. It reuses an existing client, builds new
     * options each time and requests one high-accuracy fix delivered to `onLocationChanged`.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        Log.e("定位开始", "activate")
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(application)
        }
        mLocationOption = AMapLocationClientOption()

        // 设置定位回调监听
        mlocationClient?.setLocationListener(this)
        // 设置为高精度定位模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 单次定位
        mLocationOption?.isOnceLocation = true
        // 设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        // 开始定位
        mlocationClient?.startLocation()
    }

    /**
     * Stops and destroys the client and drops the listener, so later fixes are no longer forwarded
     * to the map.
     */
    override fun deactivate() {
        Log.e("定位取消", "deactivate")
        mListener = null
        mlocationClient?.stopLocation()
        mlocationClient?.onDestroy()
        mlocationClient = null
    }

    /**
     * A fix is forwarded only when a listener is set and `errorCode` is 0. Anything else,
     * including a null location or a fix arriving after deactivation, shows and logs an error
     * built from the code and info.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null
            && amapLocation.errorCode == 0
        ) {
            mListener?.onLocationChanged(amapLocation)// 显示系统小蓝点
        } else {
            val errText = "定位失败," + amapLocation?.errorCode + ": " + amapLocation?.errorInfo
            EasyToast.DEFAULT.show(errText)
            Log.e("AmapErr", errText)
        }
    }

    /**
     * 得到精确的00.000000坐标
     */
    private fun getDoubleValue(value: Double): Double {
        // `BigDecimal(value)` uses the exact binary value of the double, then rounds half-up to 6
        // places. For example, 39.9165276 becomes 39.916528.
        return BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
    }


}
