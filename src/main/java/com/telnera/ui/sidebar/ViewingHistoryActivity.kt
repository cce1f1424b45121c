/*
 * Shows the user's video viewing history as a paged list: it posts the page number and page size
 * as JSON, collects the returned records and binds them into a RecyclerView. initData shows a wait
 * dialog and loads page 1. Pulling down reloads page 1 after a delay, and pulling up moves to the
 * next page when mIsMore allows. mList is the shared state: it is cleared on page 1, appended to
 * on success, stored in CommonConfig and bound as the adapter's models. setRvList builds the
 * adapter on every page-1 load, and later pages only replace its models.
 */
package com.telnera.ui.sidebar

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
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.PersonalVideoHistoryApi
import com.telnera.ui.video.api.PersonalVideoHistoryApi.DataBean.RecordsBean
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call
import java.text.SimpleDateFormat
import java.util.Date

class ViewingHistoryActivity : AppActivity(), OnRefreshLoadMoreListener {


    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }


    /**
     * Page number sent to the server, starting at 1; page 1 means a fresh load that clears mList.
     */
    var mCurrent = 1

    private var mSize = 30
    /**
     * Holds every record loaded so far, in server order, across all loaded pages.
     */
    var mList: MutableList<RecordsBean> = ArrayList()

    /**
     * Gates onLoadMore; onSucceed clears it when a page comes back empty or page 3 is reached.
     */
    var mIsMore = false

    override fun getLayoutId(): Int {
        return R.layout.activity_view_history
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        WaitDialog.show("加载中!")
        getData()
    }


    /**
     * Runs asynchronously; every success path ends by rebinding the list and dismissing the wait
     * dialog opened in initData.
     */
    private fun getData() {
        // Clearing before the request empties the list in memory at once, but the screen changes
        // only when onSucceed rebinds.
        if (mCurrent == 1){
            mList.clear()
        }
        val bean = PersonalVideoHistoryApi.RequestBean(mCurrent, mSize)
        val beans = Gson().toJson(bean)
        EasyHttp.post(this)
            .api(PersonalVideoHistoryApi())
            .body(JsonBody(beans))
            .request(object : HttpCallback<HttpData<PersonalVideoHistoryApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<PersonalVideoHistoryApi.DataBean>) {
                    // A null body, null records or an empty list all count as no data; the empty
                    // placeholder appears only when page 1 is empty, so an empty later page keeps
                    // the rows already shown.
                    if (data.data == null  || data.data!!.records == null || data.data!!.records!!.size <= 0) {
                        if (mCurrent == 1)
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.VISIBLE
                        mIsMore = false
                    }else{
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.GONE
                        mIsMore = true
                        data.data!!.records!!.forEach{
                            mList.add(it)}
                        // The full accumulated list, not just this page, is handed to
                        // CommonConfig.
                        CommonConfig.viewingHistoryList = mList

                        // The third page stops further loading, so with mSize 30 at most 90
                        // records are fetched.
                        if (mCurrent == 3){
                            mIsMore = false
                        }
                    }

                    // This also runs after an empty result, so a refresh that returns nothing
                    // rebinds the cleared list. Later pages push the whole of mList into the
                    // existing adapter.
                    if (mCurrent == 1){
                        setRvList()
                    }else{
                        mRvList!!.setModels(mList)
                    }

                    WaitDialog.dismiss()

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                    WaitDialog.dismiss()
                }

                // Loading state is shown with WaitDialog instead
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

     /**
      * Registers a single row type, binds each RecordsBean into it and sets up taps. It then
      * assigns mList as the models and installs a fresh layout manager.
      */
     fun setRvList() {
        mRvList?.linear()?.setup {
            addType<RecordsBean>(R.layout.activity_view_history_list_item)

            onBind {
                // Each optional text view is shown only when its field is non-empty and hidden
                // otherwise, so recycled rows never keep stale text.
                val model = getModel<Any?>()
                if (model is RecordsBean) {
                    findView<ImageView>(R.id.iv_video_img)?.let {
                        GlideApp.with(context)
                            .load(model.videoImg)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_6).toInt())
                                )
                            )
                            .into(it)
                    }
                    if (!model.videoTitle.isNullOrEmpty()){
                        findView<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_title).text = model.videoTitle
                    }else{
                        findView<TextView>(R.id.tv_title).visibility = View.GONE
                    }
                    if (!model.subjects.isNullOrEmpty()){
                        findView<TextView>(R.id.tv_subjects).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_subjects).text = model.subjects
                    }else{
                        findView<TextView>(R.id.tv_subjects).visibility = View.GONE
                    }
                    if (!model.labels.isNullOrEmpty()){
                        findView<TextView>(R.id.tv_labels).visibility = View.VISIBLE
                        // Comma-separated labels become hashtags; for example, "a,b" becomes "#a
                        // #b".
                        findView<TextView>(R.id.tv_labels).text = "#" + model.labels!!.replace(",", " #")
                    }else{
                        findView<TextView>(R.id.tv_labels).visibility = View.GONE
                    }
                    val simpleDateFormat = SimpleDateFormat("MM月dd日 HH点mm分")
                    val timStr: String = String.format("%010d", model.historyTime) // 前面不足补0

                    val stamp: Long = timStr.toLong()

                    // historyTime is read by Date as epoch milliseconds and shown as month, day,
                    // hour and minute in the default locale and time zone.
                    findView<TextView>(R.id.tv_date).text=simpleDateFormat.format(Date(stamp))
                }
            }

            // The tapped row's adapter position is passed as a string, and it matches that
            // record's index in mList and in the list stored in CommonConfig.
            onClick(R.id.rl_root) {
                ViewingHistoryVideoActivity.start(this@ViewingHistoryActivity, modelPosition.toString())
            }


        }!!.models = mList
        // Disables the list's own vertical scrolling
        val manager = object : LinearLayoutManager(this@ViewingHistoryActivity, RecyclerView.VERTICAL, false) {
            // Returning false stops the RecyclerView from scrolling vertically on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.setLayoutManager(manager)

    }

    /**
     * The refresh animation closes at once, and page 1 is requested a second later through
     * postDelayed.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
        postDelayed({
            mCurrent = 1

            getData()

        }, 1000)
    }

    /**
     * finishLoadMore is called before the next page is requested. When mIsMore is false, the
     * footer switches to its no-more-data state and nothing is fetched.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore){
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            getData()
        }else{
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }

    }
}
