/*
 * Lets the user choose the app language: follow the system, English or Chinese, saved as 0, 1 or
 * 2. A change saves the choice and applies it. It then tells the view model which language code to
 * use and restarts at MainActivity with a cleared task, so no screen stays open in the old
 * language.
 */
package com.dalnenia.teststation.ui.language

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.jaeger.library.StatusBarUtil
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityLanguageBinding
import com.dalnenia.teststation.ui.MainActivity

import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.utils.CommSharedUtil
import me.goldze.mvvmhabit.utils.MultiLanguageUtil

/**
 * 语言设置：0 跟随系统，1 English，2 中文
 */
class LanguageActivity : BaseActivity<ActivityLanguageBinding, LanguageViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_language
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        StatusBarUtil.setLightMode(this)

        binding.ivBack.setOnClickListener { finish() }
        // The saved choice is restored before the listener is attached, so checking a button here
        // neither saves nor restarts. An unknown value falls back to the system option.
        when (CommSharedUtil.getInstance(this).getInt(MultiLanguageUtil.SAVE_LANGUAGE, 0)) {
            1 -> binding.rbEnglish.isChecked = true
            2 -> binding.rbChinese.isChecked = true
            else -> binding.rbSystem.isChecked = true
        }
        binding.rgLanguage.setOnCheckedChangeListener { _, checkedId ->
            val language = when (checkedId) {
                R.id.rb_english -> 1
                R.id.rb_chinese -> 2
                else -> 0
            }
            CommSharedUtil.getInstance(this).putInt(MultiLanguageUtil.SAVE_LANGUAGE, language)
            MultiLanguageUtil.getInstance().setConfiguration()
            // 与 MainApplication 相同：跟随系统时按系统语言决定
            val sysLanguage = MultiLanguageUtil.getInstance().sysLocale.language
            // Chinese when chosen directly, or when following a system language of "zh" or "cn".
            // For example, 0 with system "en" sends "UK", and 1 always sends "UK".
            val isCn = language == 2 || (language == 0 && (sysLanguage == "cn" || sysLanguage == "zh"))
            viewModel.languageChange(if (isCn) "cn" else "UK")
            // 重新打开主页，已打开的页面都按所选语言重建
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}
