/*
 * Shows a first-run consent screen whose state is the MMKV boolean "first", which counts as true
 * until the user accepts. On create, an already-cleared flag sends the user straight to
 * SplashActivity and closes this screen. The accept button clears the flag and then opens the
 * splash screen, and the decline button just closes the activity. The two agreement buttons open
 * WebviewActivity, each passing a fixed page address in the "url" extra.
 */
package com.dalnenia.teststation.ui.privacy

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.haoge.easyandroid.easy.EasyLog
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityPrivacyBinding
import com.dalnenia.teststation.ui.splash.SplashActivity
import com.dalnenia.teststation.ui.webview.WebviewActivity
import com.tencent.mmkv.MMKV

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.utils.ScreenUtils

class PrivacyActivity:BaseActivity<ActivityPrivacyBinding, PrivacyViewModel>(){

    /**
     * 弹窗
     */
    private var mPopupView: BasePopupView? = null

    lateinit var list: Array<String>
    lateinit var login: String
    override fun initParam() {
        super.initParam()
        // Hides the status bar for this window by setting and masking only the fullscreen flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        EasyLog.DEFAULT.e("屏幕分辨率-- " + ScreenUtils.getAndroiodScreenProperty(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of true means a missing key, as on a fresh install, counts as first run and
        // keeps the consent screen showing.
        if (!MMKV.defaultMMKV().decodeBool("first", true)){
            startActivity(Intent(this,SplashActivity::class.java))
            finish()
        }
    }


    override fun initViewObservable() {
        super.initViewObservable()
        // The last argument 0 is the alpha passed to StatusBarUtil along with the status bar color
        // resource.
        StatusBarUtil.setColor(this, resources.getColor(R.color.statusBar),0)
        StatusBarUtil.setLightMode(this)

        binding.tvLeft.setOnClickListener {
            finish()
        }
        binding.tvRight.setOnClickListener {
            // Once the flag has been cleared, later taps fall through and do nothing.
            if (MMKV.defaultMMKV().decodeBool("first", true)){
                // The flag is written before navigating, so the next launch skips this screen in
                // onCreate.
                MMKV.defaultMMKV().encode("first",false)
                val intent = Intent(this,SplashActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        binding.btnXieyi.setOnClickListener {
            val intent = Intent(this,WebviewActivity::class.java)
            intent.putExtra("url","http://docs.example/protocol_user.html")
            startActivity(intent)
        }
        binding.btnXieyiYinsi.setOnClickListener {
            val intent = Intent(this,WebviewActivity::class.java)
            intent.putExtra("url","http://docs.example/protocol.html")
            startActivity(intent)
        }

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy
    }


    override fun initVariableId(): Int {
        return 4
    }



}
