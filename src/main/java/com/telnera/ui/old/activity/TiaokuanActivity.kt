/*
 * Screen that fetches an article list with one POST request when its data is initialised, and
 * shows the titles as a vertical list. The success callback copies a non-empty response into
 * mArticleList and then builds the list from it. A null or empty response only shows the empty
 * view. Tapping a row opens WebTwoActivity with that article's content and title, read from
 * mArticleList by the row's position, so rows and list entries must stay in the same order.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.WebTwoActivity
import com.telnera.ui.old.api.ArticleGetMyArticleApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class TiaokuanActivity : AppActivity() {
    private val mRvList: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }

    /**
     * Holds the latest non-empty response in server order, and is read by both the adapter and the
     * click handler.
     */
    var mArticleList: MutableList<ArticleGetMyArticleApi.DataBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_tiao_kuan
    }

    override fun initView() {
        // Requests light, non-dark status bar text for this screen.
        statusBarConfig.statusBarDarkFont(false).init()
        val setRelativeLayout = findViewById<RelativeLayout>(R.id.view_back)
        setRelativeLayout.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getArticleList()
    }

    private fun getArticleList(){
        EasyHttp.post(this)
            .api(ArticleGetMyArticleApi())
            .request(object :HttpCallback<HttpData<List<ArticleGetMyArticleApi.DataBean>>>(this){
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<List<ArticleGetMyArticleApi.DataBean>>) {
                    // A null list and an empty list both take the else branch, which leaves
                    // earlier rows and mArticleList untouched.
                    if (data.data != null && data.data.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        // Clearing first keeps a repeated request from appending duplicates.
                        mArticleList.clear()
                        (data.data as MutableList<ArticleGetMyArticleApi.DataBean>).forEachIndexed { _, bean ->
                            mArticleList.add(bean)
                        }
                        setRvList()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {

                }

            })
    }

    fun setRvList() {
        mRvList?.linear()?.setup {
            addType<ArticleGetMyArticleApi.DataBean> { R.layout.item_applicationlist }
            onBind {
                val model = model
                if (model is ArticleGetMyArticleApi.DataBean) {
                    findView<TextView>(R.id.txt_tetil).text = model.title
                }
            }
            // modelPosition is the tapped row's index, so with three articles a tap on the second
            // row opens the content of mArticleList[1].
            onClick(R.id.rl_title) {
                WebTwoActivity.start(this@TiaokuanActivity, mArticleList[modelPosition].content,mArticleList[modelPosition].title)
            }
        }!!.models = mArticleList

        // Lays the rows out vertically and not reversed; the anonymous subclass adds no overrides.
        val manager = object : LinearLayoutManager(this@TiaokuanActivity, LinearLayoutManager.VERTICAL, false) {
        }
        mRvList!!.layoutManager = manager
    }
}
