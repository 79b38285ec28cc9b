/*
 * Lets the user bind a device by entering an IMEI and a code, each typed in or filled in by
 * scanning. Each scan icon asks for camera permission and, if granted, starts ScannerActivity with
 * its own request code. onActivityResult uses that code to choose which field receives the
 * returned "info" text. The bind button passes both field texts to the view model. The activity
 * then reacts to two view-model observables: dataEnable closes the screen, and dialogShow shows or
 * hides a loading popup.
 */
package com.dalnenia.teststation.ui.qrcodeadd

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText

import androidx.databinding.Observable

import com.haoge.easyandroid.easy.EasyPermissions
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityQrcodeAddBinding
import com.dalnenia.teststation.ui.scanner.ScannerActivity

import me.goldze.mvvmhabit.base.BaseActivity

/**
 * 扫码添加
 */

class QrcodeAddActivity : BaseActivity<ActivityQrcodeAddBinding, QrcodeAddViewModel>() {

    /**
     * 加载弹窗
     */
    private var mPopupView: BasePopupView? = null


    override fun initData() {
        super.initData()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this,Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        binding.btnBinding.setOnClickListener {
            // Both texts are read at tap time, so scanned values already placed in the fields are
            // included. Empty fields are passed on as empty strings without any check here.
            viewModel.bindQrcode(findViewById<EditText>(R.id.et_imei).text.toString(), findViewById<EditText>(R.id.et_code).text.toString())
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        //扫描二维码
        binding.ivImei.setOnClickListener {
            // The scanner is started only from the permission callback, so denying camera access
            // leaves the field unchanged.
            EasyPermissions.create(android.Manifest.permission.CAMERA)
                .callback { grant ->
                    if (grant) {
                        // Request code 1001 routes the scan result to the IMEI field.
                        startActivityForResult(Intent(this,ScannerActivity::class.java),1001)
                    }
                }.request(this)
        }
        //扫描二维码
        binding.ivCode.setOnClickListener {
            EasyPermissions.create(android.Manifest.permission.CAMERA)
                .callback { grant ->
                    if (grant) {
                        // Request code 1002 routes the scan result to the code field.
                        startActivityForResult(Intent(this,ScannerActivity::class.java),1002)
                    }
                }.request(this)
        }

        // Any change notification on dataEnable closes the activity, whatever the new value is.
        viewModel.dataEnable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                finish()
            }
        })

        viewModel.dialogShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.dialogShow.get()){
                    // The loading popup is built once on first use and shown again on later true
                    // values.
                    if (mPopupView == null){
                        mPopupView = XPopup.Builder(this@QrcodeAddActivity)
                            .asLoading(resources.getString(R.string.loading))
                            .show()
                    } else {
                        mPopupView?.show()
                    }
                }else{
                    // The safe call makes a false value that arrives before any popup exists a
                    // no-op.
                    mPopupView?.dismiss()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, such as a cancelled scan, and unknown request codes are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1001){
            val bundle = data!!.extras!!
            // A missing "info" key yields an empty string, which clears the field.
            val info = bundle.getString("info", "")
            binding.etImei.setText(info)
        }else if (resultCode == RESULT_OK && requestCode == 1002){
            val bundle = data!!.extras!!
            val info = bundle.getString("info", "")
            binding.etCode.setText(info)
        }
    }


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_qrcode_add
    }

    override fun initVariableId(): Int {
        return 4
    }

}
