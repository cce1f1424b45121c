/*
 * Shows Alipay's web-pay page in a WebView. start gets the title, the page the server returned for
 * the payment (a URL, or the HTML of the form that posts to Alipay) and the payment number. Links
 * to other schemes (the Alipay app) are handed to the system; a missing app is reported with a
 * toast. The screen only shows the page: whether the order was paid is asked of the server by the
 * screen that started the payment, with the payment number.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.telnera.R
import com.telnera.app.AppActivity

/**
 *    desc   : 支付宝网页支付
 */
class WebPayActivity : AppActivity() {
    companion object {

        private const val INTENT_TITLE = "title"
        private const val INTENT_CONTENT = "content"
        private const val INTENT_PAY_NO = "payNo"

        fun start(context: Context, title: String, content: String, payNo: String) {
            if (TextUtils.isEmpty(content)) return
            val intent = Intent(context, WebPayActivity::class.java)
            intent.putExtra(INTENT_TITLE, title)
            intent.putExtra(INTENT_CONTENT, content)
            intent.putExtra(INTENT_PAY_NO, payNo)
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val mWebView: WebView by lazy { findViewById(R.id.web_view) }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_pay
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tv_title).text = getString(INTENT_TITLE)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                // alipays:// and other app links
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    toast("未安装支付宝客户端")
                }
                return true
            }
        }
        val content = getString(INTENT_CONTENT).toString()
        if (content.startsWith("http://") || content.startsWith("https://")) {
            mWebView.loadUrl(content)
        } else {
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
