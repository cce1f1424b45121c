/*
 * Shows an article in a WebView. start puts a label and a title into an Intent, and initData reads
 * them back, sets the title text and fetches the article by label through EasyHttp. On success the
 * HTML content is loaded at a fixed text zoom, with a client that remeasures the WebView once the
 * page finishes. mWebView is looked up lazily on first use, so that first use has to come after
 * the view tree exists.
 */
package com.telnera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class WebActivity : AppActivity() {
    private var mArticleLabel = ""
    private var mTitle = ""
    private val mWebView : WebView by lazy { findViewById(R.id.web_view) }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The !! throws NullPointerException if either value comes back null; start only launches
        // the screen when both the label and the title are non-empty.
        mTitle = getString(TITLE)!!
        mArticleLabel = getString(ARTICLE_LABEL)!!
        findViewById<TextView>(R.id.tv_title).text = mTitle
        val settings : WebSettings = mWebView.settings
        getData()
    }

    /**
     * The request is sent as soon as getData is called; the onStart and onEnd overrides do
     * nothing.
     */
    private fun getData() = EasyHttp.get(this)
        .api(ArticleGetByLabelApi().setParam(mArticleLabel))
        .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this) {
            override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
                val bean = data.data
                // A success with null data leaves the WebView empty.
                if (bean != null){
                    mWebView.settings.textZoom = 100
                    // Loads the returned HTML string directly with a null base URL, as text/html
                    // in UTF-8.
                    mWebView.loadDataWithBaseURL(null,bean.content,"text/html","UTF-8",null)
                    mWebView.webViewClient = object :WebViewClient(){
                        override fun onPageFinished(view: WebView?, url: String?) {
                            // 页面加载完成后重新测量 WebView
                            var width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
                            var height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
                            mWebView.measure(width,height)
                            super.onPageFinished(view, url)
                        }
                    }
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // e!! throws if the failure arrives without an exception; otherwise the
                // exception's message is shown as a toast.
                toast(e!!.message)
            }

            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }
        })

    companion object {
        private const val ARTICLE_LABEL = "articleLabel"
        private const val TITLE = "title"

        @CheckNet
        @Log
        fun start(context: Context, articleLabel : String, title : String) {
            // An empty label or title returns without starting anything.
            if (TextUtils.isEmpty(articleLabel)) return
            if (TextUtils.isEmpty(title)) return
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(ARTICLE_LABEL, articleLabel)
            intent.putExtra(TITLE, title)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // Reloads the WebView's content on every pause, before the superclass pause handling runs.
        mWebView.reload()
        super.onPause()
    }
}
