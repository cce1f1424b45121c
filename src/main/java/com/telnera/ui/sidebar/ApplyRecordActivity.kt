/*
 * Shows operation records that have userFlag set, fetched through OperationListApi. initData
 * requests the list. A successful response appends the flagged entries to mList, hides the empty
 * view and calls setRvList, which binds mList to the RecyclerView with BRV. Pull-to-refresh reruns
 * the same request, while load-more is switched off at startup and its callback does nothing.
 * mList is the shared state: the adapter shows it, and click handlers index into it by model
 * position.
 */
package com.telnera.ui.sidebar

import android.annotation.SuppressLint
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

class ApplyRecordActivity : AppActivity()  , OnRefreshLoadMoreListener{
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_record
    }
    /**
     * Both views are looked up lazily on first access, so they must not be read before the layout
     * from getLayoutId is in place.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Item clicks read id and operationType from this list by adapter position, so it must keep
     * the same entries in the same order as the adapter models.
     */
    private var mList : MutableList<OperationListApi.DataBean> = mutableListOf();
    @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marks the layout as having no more data from the start, so only pull-to-refresh stays
        // active; onRefresh repeats this after each refresh.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        getOperationList()
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun getOperationList(){
        // onStart and onEnd are overridden with empty bodies and do not call super, so the base
        // callback's start and end handling does not run.
        EasyHttp.get(this).api(OperationListApi()).request(object :HttpCallback<HttpData<MutableList<OperationListApi.DataBean>>>(this@ApplyRecordActivity) {
            override fun onSucceed(data: HttpData<MutableList<OperationListApi.DataBean>>) {
                // A null or empty list shows the empty view. A non-empty list whose entries all
                // lack userFlag leaves the empty view as it was and does not set up the list.
                data.data?.takeIf { it.isNotEmpty() }?.let {
                    // Only records the current user applied for are shown
                    mList.clear()
                    mRvList?.adapter?.notifyDataSetChanged()
                    it.forEach { verifyData ->
                        if (verifyData.userFlag) {
                            mList.add(verifyData)
                        }
                    }

                    if (mList.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE

                        // Runs on every successful response, so the adapter setup is rebuilt each
                        // time.
                        setRvList()
                    }
                } ?: run {
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE

                }
            }

            override fun onStart(call: Call) {
            }

            override fun onEnd(call: Call) {
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }

        })
    }
    internal fun setRvList() {
        mRvList?.linear()?.setup {
            addType<OperationListApi.DataBean>(R.layout.activity_apply_record_list_item)
                onBind {
                when (val model = model) {
                    is OperationListApi.DataBean -> {
                        // Stays empty when model.imgUrl is null or empty. For "a.jpg,b.jpg" only
                        // "a.jpg" is loaded, and a value with no comma is used whole.
                        var imgUrl = ""
                        // Only the first of the comma-separated images is shown
                        if (!(model.imgUrl ).isNullOrEmpty()) {
                            imgUrl = model.imgUrl.split(",")[0]
                        }

                        findView<ImageView>(R.id.iv_photo)?.let {
                            // Center-crops first, then rounds the corners with the dp_6 dimension
                            // converted to whole pixels.
                            GlideApp.with(context)
                                .load(imgUrl)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            this@ApplyRecordActivity.resources.getDimension(com.lib.base.R.dimen.dp_6).toInt()
                                        )
                                    )
                                )
                                .into(it)
                        }
                        findView<TextView>(R.id.tv_operationTheme).setText(model.operationTheme)
                        findView<TextView>(R.id.tv_address).setText(model.operationAddress ?: "")
                        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
                        // The number is zero-padded to at least ten digits and parsed back, which
                        // leaves it unchanged: 123 becomes "0000000123" and then 123 again. Date
                        // reads the result as milliseconds since the epoch.
                        val long = String.format("%010d", model.createTime).toLong()
                        // The shown text is the fixed prefix followed by year, month and day in
                        // the pattern above.
                        findView<TextView>(R.id.tv_date).text = "发布于" +simpleDateFormat.format(Date(long))
                        if (model.userFlag) {
                            findView<TextView>(R.id.tv_user_flag).visibility = View.VISIBLE
                        } else {
                            findView<TextView>(R.id.tv_user_flag).visibility = View.GONE
                        }
                    }
                }
            }

            onClick(R.id.cl_item){
                // The adapter's model position is used to index mList directly, which relies on
                // mList matching the adapter models entry for entry.
                val pos = modelPosition
                ActivityProjectDetailActivity.start(this@ApplyRecordActivity,mList[pos].id.toString(),mList[pos].operationType.toString(),"2" )
            }
        }!!.apply {
            models = (mList)
        }

        // Assigned after linear(), so this plain vertical, non-reversed manager is the one in
        // effect.
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this, VERTICAL, false) {}
        mRvList!!.layoutManager = linearLayoutManager
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Reissues the request; finishRefresh is called at once rather than when the response
        // arrives.
        initData()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
