/*
 * Shows a notice page titled 注意事项, filled by two independent GET requests. The first looks up an
 * article by label and renders its content as rich text into the body. The second reads a system
 * setting and loads its value as the top image. Callers go through start, which requires both a
 * label and a type and passes them as intent extras; initData reads them back before sending the
 * requests. The next button opens the city agent screen and closes this one.
 */
package com.telnera.ui.old.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.old.api.SysSettingApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zzhoujay.richtext.RichText
import okhttp3.Call

class MattersNeedingActivity: AppActivity() {

    private var mType: String = ""
    //职能类型
    private var mArticleLabel: String = ""
    // 标签


    companion object {
        private const val INTENT_TYPE: String = "type"
        private const val ARTICLE_LABEL: String = "articleLabel"
        @CheckNet
        @Log
        fun start(context: Context, articleLabel: String, type: String) {
            // A blank argument makes start return without launching anything, which is what lets
            // initData assume both extras exist.
            if (TextUtils.isEmpty(type)) return
            if(TextUtils.isEmpty(articleLabel)) return
            val intent = Intent(context, MattersNeedingActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(ARTICLE_LABEL, articleLabel)
            if (context !is Activity) {
                // Flag.FLAG_ACTIVITY_NEW_TASK 模式启动 Activity 必须加入新任务栈的标记
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_matters_needing
    }

    @SuppressLint("NewApi")
    override fun initView() {
        // 沉浸式状态栏
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener{ finish() }
        // Calling finish() after starting the next screen removes this page from the back stack,
        // so pressing back there does not return here.
        findViewById<TextView>(R.id.tv_next).setOnClickListener { startActivity(
            CityAgentActivity::class.java); finish() }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The !! throws if an extra is absent, so this activity relies on being launched through
        // start.
        mType = getString(INTENT_TYPE)!!
        mArticleLabel = getString(ARTICLE_LABEL)!!
        val titleTxt = "注意事项"
        findViewById<TextView>(R.id.tv_title).text=titleTxt
        // The two requests run independently, and their callbacks may arrive in either order; each
        // one fills only its own views.
        getData()
        sysSetting()

    }
    private fun getData() {
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi().setParam(mArticleLabel))
            .request(object: HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this@MattersNeedingActivity) {
                override fun onStart(call: Call) {
                }
                override fun onEnd(call: Call) {
                }
                override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
                    // A null payload leaves the body text view untouched.
                    data.getData()?.let { bean ->
                        RichText.from(bean.content).type(0).into(findViewById<TextView>(R.id.tv_txt))
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The exception's message is shown as a toast after the base failure handling.
                    toast(e!!.message)
                }
            })
    }

    private fun sysSetting() {
        EasyHttp.get(this)
            .api(SysSettingApi().apply { setKey("agent_top_img_url") })
            .request(object: HttpCallback<HttpData<String>>(this@MattersNeedingActivity) {
                override fun onStart(call: Call) {
                }
                override fun onEnd(call: Call) {
                }
                override fun onSucceed(data: HttpData<String>) {
                    Glide.with(this@MattersNeedingActivity).load(data.getData()).into(findViewById<ImageView>(R.id.iv_img))
                }
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }
}
