/*
 * Shows the users returned by PersonalRankWorkerApi for an id handed in by start. initData reads
 * that id and sends it as JSON together with the current location's adCode, and the reply fills
 * mRankWorkerList or shows the empty view. setWorkerRvList then binds that list to mRvList, with
 * one row per user, and gives each row its own small list of up to three labels. A tap on a row
 * opens UserInfoActivity for that row's user, looked up by position in the same list.
 */
package com.telnera.ui.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.ui.mine.api.PersonalRankWorkerApi.DataBean
import com.telnera.ui.mine.api.PersonalRankWorkerApi.RequestBean
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SearchUserActivity : AppActivity() {

    private val mRvList by lazy {
        findViewById<RecyclerView>(R.id.rv_list)
    }

    companion object {

        private const val INTENT_ID = "id"

        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, id: String) {
            // An empty id opens nothing, because initData would later need a number to parse.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, SearchUserActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_user
    }

    /**
     * Starts empty and is replaced as a whole on success; the row click handler indexes it by
     * adapter position, so it must stay the same list given to the adapter as models.
     */
    var mRankWorkerList = mutableListOf<DataBean>()
    override fun initView() {

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Reads back the id that start stored under INTENT_ID and parses it as an Int for the
        // request.
        val getString = getString(INTENT_ID)
        getRankWorkerData(getString!!.toInt())
    }

    private fun getRankWorkerData(id: Int) {
        //解析提交数据
        val requestBean =
            RequestBean(if (CommonConfig.aMapLocation != null) CommonConfig.aMapLocation!!.adCode else "",id)
        val requestBeans = Gson().toJson(requestBean)
        Log.i("http------------", requestBeans)
        EasyHttp.post(this)
            .api(PersonalRankWorkerApi())
            .body(JsonBody(requestBeans))
            .request(object :
                HttpCallback<HttpData<MutableList<DataBean>>>(this) {

                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<MutableList<DataBean>>) {
                    // Only a null payload counts as empty here; an empty list hides the empty view
                    // and binds zero rows.
                    if (data.data != null) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        mRankWorkerList = data.data!!
                        setWorkerRvList()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }

                // A failed request leaves any earlier rows in place and shows the empty view over
                // them.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    fun setWorkerRvList() {
        if (mRvList != null) {
            // linear() sets a linear manager first, and the one set further down replaces it after
            // the adapter is set up.
            mRvList?.linear()?.setup {

                addType<PersonalRankWorkerApi.DataBean> { R.layout.fragment_mine_ranking_list_item }

                onBind {
                    when (val model = getModel<Any>()) {
                        is PersonalRankWorkerApi.DataBean -> {

                            val imgView = findView<ImageView>(R.id.imageView)
                            if (imgView != null) {
                                GlideApp.with(context).load(model.headUrl)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(), RoundedCorners(
                                                resources.getDimension(
                                                    com.lib.base.R.dimen.dp_50
                                                ).toInt()
                                            )
                                        )
                                    )
                                    .into(imgView)
                            }

                            findView<TextView>(R.id.tv_name).text = model.userName
                            findView<TextView>(R.id.tv_name).text =
                                model.userName
                            findView<TextView>(R.id.tv_id).text = model.userId.toString()
                            findView<TextView>(R.id.tv_fans_num).text =
                                model.fansNum.toString()

                            findView<TextView>(R.id.tv_index).visibility = View.GONE
                            val mData = mutableListOf<String>()
                            // The index counts blank entries too, so only the first three
                            // comma-separated slots are looked at. For "a,,b,c" that gives "a" and
                            // "b", because slot 1 is blank and "c" sits in slot 3.
                            model.labels.split(",")
                                .forEachIndexed { index, s ->
                                    if (s != "" && index < 3)
                                        mData.add(s)
                                }
                            // This rv_list is looked up inside the row view, so it is the row's
                            // own label list, not mRvList.
                            findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                                addType<String> { R.layout.skill_item_two }
                                onBind {
                                    when (val model = getModel<Any>()) {
                                        is String -> findView<TextView>(R.id.tv_name).text = model
                                    }
                                }
                            }!!.models = mData
                            // Replaces the linear manager that setup gave the label list.
                            val manager = SearchFlowLayoutManager(3,
                                5,
                                12)
                            findView<RecyclerView>(R.id.rv_list).layoutManager =
                                manager
                        }
                    }
                }
                onClick(R.id.ll_user_info) {
                    UserInfoActivity.start(
                        this@SearchUserActivity,
                        mRankWorkerList[modelPosition].userId.toString(),"1")
                }
            }!!.models = mRankWorkerList
            // This manager reports that it cannot scroll vertically, so the outer list never
            // scrolls on its own.
            mRvList!!.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
    }

}
