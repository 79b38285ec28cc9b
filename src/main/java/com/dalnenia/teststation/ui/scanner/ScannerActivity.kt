/*
 * Returns a code typed by the user to the caller. The OK button sends RESULT_OK with the trimmed
 * text in the extra "info". Leaving by Back ends with the activity's default cancelled result and
 * no data.
 */
package com.dalnenia.teststation.ui.scanner

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.dalnenia.teststation.R

/**
 * 扫码页。这里没有摄像头，由用户输入码值；确定后以 RESULT_OK 返回，码值放在 extra "info"
 */
class ScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            val intent = Intent()
            intent.putExtra("info", findViewById<EditText>(R.id.et_info).text.toString().trim())
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
