/*
 * Shows caller-supplied HTML in a WebView without any network request. start puts the content and
 * the title into an Intent, and initData reads them back, sets the title and loads the HTML at 100
 * percent text zoom. The attached client remeasures the WebView once loading finishes, so the view
 * takes the content's full size.
 */
package com.telnera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity

class WebTwoActivity : AppActivity() {
    private var mTitle = ""
    private var mContent = ""
    private val mWebView: WebView by lazy { findViewById(R.id.web_view) }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_two
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The !! throws if either value is null; start never launches the screen with an empty
        // content or title.
        mTitle = getString(TITLE)!!
        mContent = getString(ARTICLE_CONTENT)!!

        findViewById<TextView>(R.id.tv_title).text = mTitle
        mWebView.settings.textZoom = 100
        // The content string itself is the page, loaded with a null base URL.
        mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // 页面加载完成后重新测量 WebView
                var width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                var height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                mWebView.measure(width, height)

                super.onPageFinished(view, url)
            }
        }
    }

    companion object {
        private const val ARTICLE_CONTENT = "content"
        private const val TITLE = "title"

        @CheckNet
        @Log
        fun start(context: Context, content : String, title : String) {
            // An empty content or title returns silently and opens nothing.
            if (TextUtils.isEmpty(content)) return
            if (TextUtils.isEmpty(title)) return
            val intent = Intent(context, WebTwoActivity::class.java)
            intent.putExtra(ARTICLE_CONTENT, content)
            intent.putExtra(TITLE, title)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK before it can start
            // an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
