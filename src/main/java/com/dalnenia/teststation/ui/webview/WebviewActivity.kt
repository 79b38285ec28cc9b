/*
 * Shows one web page in a full-screen WebView, with a progress bar and native dialogs for page
 * scripts. initData may replace webString with the launching intent's "url" extra, and
 * initViewObservable loads whatever webString holds when it runs, so initData must run first for
 * the extra to take effect. initViewObservable also sets up the view, starts the load and attaches
 * a chrome client for progress and JS dialogs plus a WebViewClient that routes links.
 */
package com.dalnenia.teststation.ui.webview

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.core.BasePopupView
import com.dalnenia.teststation.R
import com.dalnenia.teststation.databinding.ActivityWebviewBinding

import me.goldze.mvvmhabit.base.BaseActivity

class WebviewActivity : BaseActivity<ActivityWebviewBinding, WebviewViewModel>() {
    private var mPopupView: BasePopupView? = null
    /**
     * Default page; kept only when the intent carries no non-empty "url" extra.
     */
    var webString = "https://www.baidu.com"

    override fun initData() {
        super.initData()
        val bundle = intent.extras
        // orEmpty turns a null bundle or a missing key into "", so the single isEmpty check below
        // handles every absent case.
        val url = bundle?.getString("url").orEmpty()
        if (!TextUtils.isEmpty(url)) {
            webString = url
        }
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_webview
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //设置状态栏
        StatusBarUtil.setColor(this, Color.WHITE, 1)
        //设置状态栏字体颜色
        StatusBarUtil.setLightMode(this)

        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        // Pages loaded from file URLs may not read other files or reach other origins through
        // scripts.
        findViewById<WebView>(R.id.webview).settings.setAllowFileAccessFromFileURLs(false)
        findViewById<WebView>(R.id.webview).settings.setAllowUniversalAccessFromFileURLs(false)

        findViewById<WebView>(R.id.webview).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //支持播放赖音频、视频的自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets audio and video start without a user tap; the setting needs API 17, hence the
            // guard.
            findViewById<WebView>(R.id.webview).settings.mediaPlaybackRequiresUserGesture = false
        }
        //https页面不加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page will not load any http subresource, such as an image or script.
            findViewById<WebView>(R.id.webview).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Together with loadWithOverviewMode, the page is laid out at its own viewport width and
        // then zoomed out to fit the screen.
        findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        //不使用缓存
        findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webview).settings.databaseEnabled = true
        findViewById<WebView>(R.id.webview).loadUrl(webString)

        Log.e("webview", webString)
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            //监控进度
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar tracks each update, e.g. 45 shows 45%, and is hidden at 100; nothing
                // makes it visible again, so later navigations show no progress.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.pbWebView).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.pbWebView).progress = newProgress
                }
            }

            //监听JS的弹框，Alert弹窗
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Returning true claims the dialog, so the script stays blocked until result is
                // resolved; setCancelable(false) ensures the only way out is OK, which calls
                // confirm.
                AlertDialog.Builder(this@WebviewActivity)
                    .setTitle("JsAlert")
                    .setMessage(message)
                    .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
                        result.confirm()
                    }
                    .setCancelable(false)
                    .show()
                return true
            }


            // 监听JS的Confirm对话框
            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // OK makes the page's confirm() return true and Cancel makes it return false; the
                // dialog cannot be dismissed any other way, so result is always resolved.
                AlertDialog.Builder(this@WebviewActivity)
                    .setTitle("JsConfirm")
                    .setMessage(message)
                    .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
                        result.confirm()
                    }
                    .setNegativeButton("Cancel") { dialog: DialogInterface?, which: Int ->
                        result.cancel()
                    }
                    .setCancelable(false)
                    .show()
                return true
            }
        }

        findViewById<WebView>(R.id.webview).webViewClient = webViewClient()

    }

    private class webViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var ifHave = false
            try {
                // 非http(s)链接交给系统处理
                if (!url.startsWith("http:") && !url.startsWith("https:")) {

                    // Schemes such as tel: or mailto: go to whatever app handles ACTION_VIEW; if
                    // none exists, startActivity throws, the catch leaves ifHave false, and the
                    // WebView then tries the URL itself.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    ContextCompat.startActivity(view.context, intent, null)
                } else {
                    // http(s) links load in this same view, and returning true stops the WebView
                    // from loading the URL a second time.
                    view.loadUrl(url)
                }
                ifHave = true
            } catch (e: Exception) {

            }
            return ifHave
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The fields are joined with no separators, e.g. error code, description and URL run
            // together in one string.
            Log.e("onReceivedError", errorCode.toString() + description + failingUrl)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Log.e("onReceivedSslError", error.toString())
        }
    }


}
