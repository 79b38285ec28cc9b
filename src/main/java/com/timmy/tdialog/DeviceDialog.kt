/*
 * Offers two ways to add a device. One tap opens the QR code screen, the other navigates by
 * ARouter to the BluFi device list route, and either tap closes the dialog afterwards.
 */
package com.timmy.tdialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.dalnenia.teststation.R
import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddActivity

/**
 * 添加设备：二维码绑定或蓝牙配网
 */
class DeviceDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_device, container, false)
        view.findViewById<View>(R.id.tv_qrcode).setOnClickListener {
            startActivity(Intent(activity, QrcodeAddActivity::class.java))
            dismiss()
        }
        view.findViewById<View>(R.id.tv_bluetooth).setOnClickListener {
            // This path differs from the "/espblufi/BlufiListTest" route, so BlufiListTestActivity
            // is not the screen opened here.
            ARouter.getInstance().build("/espblufi/BlufiList").navigation()
            dismiss()
        }
        return view
    }
}
