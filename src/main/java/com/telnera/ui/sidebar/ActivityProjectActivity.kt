/*
 * Shows a vertical list of activity entries fetched from OperationListApi. Pull-to-refresh
 * requests the list again, and load-more is switched off. initView wires the back button and the
 * refresh listener, and initData starts the request. A successful response replaces mList, and
 * setRvList binds it to the RecyclerView; tapping a row opens the detail screen for that entry. A
 * failed request or an empty result shows the ll_empty placeholder.
 */
package com.telnera.ui.sidebar

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.video.api.OperationListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

class ActivityProjectActivity : AppActivity(), OnRefreshLoadMoreListener {

    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * Replaced as a whole on each non-empty response. The click handler indexes it by
     * modelPosition, so it must stay the same list that was given to the adapter as models.
     */
    var mList:MutableList<OperationListApi.DataBean>  = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_activity_project

    override fun initView() {
        //statebar
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 设置刷新监听
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marking load-more as having no more data here leaves pull-to-refresh as the only gesture
        // that fetches, which is why onLoadMore is empty.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        getOperationList()
    }

    /**
     * 活动列表
     */
    private fun getOperationList() {
        EasyHttp.get(this)
            .api(OperationListApi())
            .request(object : HttpCallback<HttpData<MutableList<OperationListApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<OperationListApi.DataBean>>) {
                    val list : MutableList<OperationListApi.DataBean> ?= data.getData()
                    // A null or empty list only shows the placeholder, so mList and any rows
                    // already bound stay as they were.
                    if (list.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        mList = list
                        setRvList()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    internal fun setRvList() {
        // Each call builds a new BRV adapter over the current mList. linear() sets a layout
        // manager, and the later assignment replaces it with another vertical LinearLayoutManager.
        mRvList?.linear()?.setup {
            addType<OperationListApi.DataBean> { R.layout.activity_activity_project_list_item }
            onBind {
                val item = getModel<Any?>()
                if (item is OperationListApi.DataBean) {
                    var iv_thumb = findView<ImageView>(R.id.iv_thumb)

                    iv_thumb?.let {
                            GlideApp.with(context)
                                .load(item.coverImg)
                                .transform(MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()),
                                ))
                                .into(iv_thumb)
                    }

                    findView<TextView>(R.id.tv_operationTheme).text = item.operationTheme

                    // When the address is null the TextView is cleared, so it does not keep
                    // text the bound view already had.
                    if (item.operationAddress != null) {
                        findView<TextView>(R.id.tv_area).text =  item.operationAddress
                    } else {
                        findView<TextView>(R.id.tv_area).text = ""
                    }

                    // 将时间戳转换为特定格式的时间字符串
                    val dateFormat = SimpleDateFormat("yyyy年MM月dd日") // 设置日期格式
                    // Zero-padding to ten digits and parsing back gives the same number, so
                    // 1700000000000 stays 1700000000000. Date treats that value as milliseconds
                    // since the epoch.
                    val timestamp = java.lang.String.format("%010d", item.createTime)
                        .toLong()
                    val formattedDate = dateFormat.format(Date(timestamp)) // 转换为特定格式的日期字符串
                    findView<TextView>(R.id.tv_date).text = "发布于$formattedDate"
                }
            }
            onClick(R.id.ll_bg) {
                ActivityProjectDetailActivity.start(this@ActivityProjectActivity,mList.get(modelPosition).id.toString(),mList.get(modelPosition).operationType.toString(),"1")

            }
        }!!.models = mList
        val layoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
        }
        mRvList!!.layoutManager = layoutManager
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * The refresh animation is finished as soon as the new request is sent, without waiting for
     * its result. Load-more is marked exhausted again so it stays disabled.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()

    }
}
