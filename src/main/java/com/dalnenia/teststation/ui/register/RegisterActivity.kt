/*
 * Registration screen: it checks that the privacy agreement is ticked, then passes the phone
 * number and both password fields to RegisterViewModel.register. It watches two observables on the
 * view model. Any change to finishStatus moves on to MainActivity. dialogShow shows or hides one
 * loading popup, which is reused. Back always goes to the login screen rather than the previous
 * activity.
 */
package com.dalnenia.teststation.ui.register

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import androidx.databinding.Observable
import com.haoge.easyandroid.easy.EasyToast
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityRegisterBinding
import com.dalnenia.teststation.ui.MainActivity
import com.dalnenia.teststation.ui.login.LoginActivity
import com.dalnenia.teststation.ui.webview.WebviewActivity
import me.goldze.mvvmhabit.base.BaseActivity

class RegisterActivity : BaseActivity<ActivityRegisterBinding, RegisterViewModel>() {

    /**
     * Built lazily the first time dialogShow becomes true and reused afterwards. While it is null,
     * the dismiss branch does nothing.
     */
    private var mPopupView: BasePopupView? = null

    override fun initVariableId(): Int {
        return 4
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_register
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //状态栏改为白色
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        //如果状态栏是白色的话，可以将状态栏文字设为深色
        StatusBarUtil.setLightMode(this)

        // If the agreement checkbox is unticked, a toast is shown and the view model is never
        // called.
        binding.btnLogin.setOnClickListener {
            if (!binding.cb.isChecked) {
                EasyToast.DEFAULT.show("请先同意用户隐私协议")
                return@setOnClickListener
            }
            // No checks are done here; the phone and both password texts are passed exactly as
            // typed.
            viewModel.register(
                binding.etPhone.text.toString(),
                findViewById<EditText>(R.id.et_password).text.toString(),
                findViewById<EditText>(R.id.et_password_cfm).text.toString()
            )
        }
        // Both agreement buttons open the same web view screen and differ only in the url extra.
        binding.btnXieyi.setOnClickListener {
            val intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra("url", "http://agreement.example/protocol_user.html")
            startActivity(intent)
        }
        binding.btnXieyiYinsi.setOnClickListener {
            val intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra("url", "http://agreement.example/protocol.html")
            startActivity(intent)
        }
        viewModel.finishStatus.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Runs on any change to finishStatus, regardless of its new value. The screen
            // finishes, so back from MainActivity cannot return here.
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                startActivity(Intent(this@RegisterActivity, MainActivity::class.java))
                finish()
            }
        })
        viewModel.dialogShow.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // True shows the popup, creating it only once; false dismisses it.
                if (viewModel.dialogShow.get()) {
                    if (mPopupView == null) {
                        mPopupView =
                            XPopup.Builder(this@RegisterActivity)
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

    override fun onBackPressed() {
        startActivity(
            Intent(this, LoginActivity::class.java)
        )
        finish()
    }

}
