/*
 * Opens MainActivity at once and finishes, so Back from the main screen doesn't return here.
 */
package com.dalnenia.teststation.ui.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dalnenia.teststation.ui.MainActivity

/**
 * 启动页：直接进入 MainActivity（未登录时由 MainActivity 转到登录页）
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
