/*
 * Collects written feedback and sends it through the view model's advise call, refusing empty text
 * with a toast. The view model's dialogShow flag drives the screen: true shows a loading popup,
 * false hides it and leaves the save button disabled and gray. The lifecycle callbacks are passed
 * on to a map view when the layout has one.
 */
package com.dalnenia.teststation.ui.advise

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button

import androidx.databinding.Observable

import com.amap.api.maps.MapView
import com.haoge.easyandroid.easy.EasyToast
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityAdviseBinding

import me.goldze.mvvmhabit.base.BaseActivity

class AdviseActivity : BaseActivity<ActivityAdviseBinding, AdviseViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_advise
    }
    override fun initVariableId(): Int {
        return 4
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ?. calls here and in the lifecycle methods skip the map whenever the layout has no
        // view with this id.
        val mapView = findViewById<MapView>(R.id.mapView)
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView?.onCreate(savedInstanceState)
    }

    override fun initData() {
        super.initData()

    }
    override fun initViewObservable() {
        super.initViewObservable()

        StatusBarUtil.setColor(this,Color.WHITE,1)  //设置状态栏颜色
        StatusBarUtil.setLightMode(this)
        val btn_save = findViewById<Button>(R.id.btn_save)
        btn_save.setOnClickListener{
            var ed_content = binding.edContent
            var content = ed_content.text.toString()
            // isEmpty checks only the length, so text made only of spaces is still sent.
            if (TextUtils.isEmpty(content)){
                EasyToast.DEFAULT.show(resources.getString(R.string.content_tip))
                return@setOnClickListener
            }
            viewModel.advise(content)
        }
        // The popup is built on the first true and reused later. Every false disables the save
        // button, even one that comes before any popup exists, and nothing here enables the button
        // again.
        viewModel.dialogShow.addOnPropertyChangedCallback(object :Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.dialogShow.get()){//打开加载动画
                    if (mPopupView == null){
                        mPopupView = XPopup.Builder(this@AdviseActivity).asLoading(resources.getString(R.string.loading)).show()
                    }else{
                        mPopupView?.show()
                    }
                }else{//隐藏加载框
                    binding.btnSave.isEnabled=false
                    binding.btnSave.setBackgroundColor(resources.getColor(R.color.gray))
                    mPopupView?.dismiss()
                }
            }
        })
    }

    /**
     * AMap's MapView expects the activity's resume, pause and destroy calls passed on to it, as
     * done here and in the next two methods.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView)?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private val mInFlater by lazy { LayoutInflater.from(this)}//布局实例化器

    /**
     * Created on the first loading request and reused for every later one.
     */
    private var mPopupView: BasePopupView? = null
}
