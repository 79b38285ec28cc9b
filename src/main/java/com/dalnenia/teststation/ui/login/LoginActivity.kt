/*
 * Signs a user in with phone number and password through the view model, and opens MainActivity
 * once the view model flags success. The register link swaps this screen for registration. A
 * loading popup follows the view model's dialogShow flag while a request runs.
 */
package com.dalnenia.teststation.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.databinding.Observable

import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityLoginBinding
import com.dalnenia.teststation.ui.MainActivity
import com.dalnenia.teststation.ui.register.RegisterActivity

import me.goldze.mvvmhabit.base.BaseActivity

/**
 * 登录页：登录成功后进入 MainActivity
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * Created on the first loading request and reused afterwards.
     */
    private var mPopupView: BasePopupView? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        binding.btnLogin.setOnClickListener {
            // Both fields are read untrimmed, as they stand at the moment of the tap.
            viewModel.login(binding.etPhone.text.toString(), binding.etPassword.text.toString())
        }
        // RegisterActivity 返回时会重新打开登录页，所以这里关闭自己
        binding.tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }
        viewModel.finishStatus.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change of finishStatus is taken as success; its value isn't read.
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        })
        viewModel.dialogShow.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.dialogShow.get()) {
                    if (mPopupView == null) {
                        mPopupView = XPopup.Builder(this@LoginActivity)
                            .asLoading(resources.getString(R.string.loading)).show()
                    } else {
                        mPopupView?.show()
                    }
                } else {
                    // Does nothing if no popup was ever shown.
                    mPopupView?.dismiss()
                }
            }
        })
    }
}
