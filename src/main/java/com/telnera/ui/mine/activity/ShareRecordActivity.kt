/*
 * Shows the user's share records from ShareLogListApi and fetches them again every time the screen
 * resumes. getMyVideoList sends the request. On success it stores the result in mList and then
 * either binds it through setRvList or shows the empty-data view. Each row shows a thumbnail, the
 * review status, the title and the share time. Tapping a row or its detail button copies that
 * record into CommonConfig.shareDetail, opens ShareVideoDetailActivity and closes this screen. The
 * click handlers index mList, so it must hold the same records the adapter was given.
 */
package com.telnera.ui.mine.activity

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
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.ShareLogListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import java.text.SimpleDateFormat
import java.util.Date

class ShareRecordActivity : AppActivity() {


    /**
     * Looked up once, on first access; setRvList binds nothing while this is null.
     */
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    override fun getLayoutId(): Int = R.layout.activity_share_record

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener{ finish() }
    }

    /**
     * Fetching here rather than in initData means that coming back to this screen loads the
     * records again.
     */
    override fun onResume() {
        super.onResume()
        getMyVideoList()
    }

    /**
     * Replaced by the fetched list on success; click handlers read it by adapter position, so it
     * must stay in step with the adapter's models.
     */
    var mList: MutableList<ShareLogListApi.DataBean> = mutableListOf()
    private fun getMyVideoList() {
        mList.clear()
        mRvList?.adapter?.notifyDataSetChanged()
        EasyHttp.get(this)
            .api(ShareLogListApi())
            .request(object : HttpCallback<HttpData<List<ShareLogListApi.DataBean>>>(this) {

                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<List<ShareLogListApi.DataBean>>) {
                    if (data.data != null && data.data != null) {
                        // Keeps the response's own list object, which setRvList then hands to the
                        // adapter as its models.
                        mList = data.data as MutableList<ShareLogListApi.DataBean>
                        // An empty list leaves the adapter untouched and only reveals the
                        // empty-data view, as does a response with no data below.
                        if (mList.size > 0) {
                            setRvList()
                            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    fun setRvList(){
        if (mRvList != null) {
            // linear() installs a layout manager and setup builds the adapter with one item type;
            // the layout manager is replaced further down, after the models are assigned.
            mRvList?.linear()?.setup {
                addType<ShareLogListApi.DataBean>(R.layout.activity_share_record_list_item)
                onBind {
                    val model = getModel<Any?>()
                    if (model is ShareLogListApi.DataBean) {

                        val item = model

                        findView<ImageView>(R.id.imageView9)?.let { img ->
                            GlideApp.with(context)
                                .load(item.videoImg)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(
                                    com.lib.base.R.dimen.dp_3
                                ).toInt())))
                                .into(img)
                        }

                        // Statuses 0 and 1 write their text into tv_status and show it, status 2
                        // switches to tv_status_non, and any other value changes neither view.
                        when(item.taskStatus){
                            0 -> {
                                findView<TextView>(R.id.tv_status).text = "状态：审核中"
                                findView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_status_non).visibility = View.GONE

                            }
                            1 -> {
                                findView<TextView>(R.id.tv_status).text = "状态：已通过审核"
                                findView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_status_non).visibility = View.GONE

                            }
                            2 -> {
                                findView<TextView>(R.id.tv_status).visibility = View.GONE
                                findView<TextView>(R.id.tv_status_non).visibility = View.VISIBLE
                            }
                        }

                        findView<TextView>(R.id.tv_title).text = item.videoTitle

                        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                        // Zero-padding to ten digits and parsing back gives the same non-negative
                        // number, e.g. 1700000000 stays 1700000000, and Date reads it as
                        // milliseconds since the epoch.
                        val time = String.format("%010d", item.createTime).toLong()
                        findView<TextView>(R.id.tv_time).text = "分享时间：" + sdf.format(Date(time))

                    }
                }
                // shareDetail must be set before the start, because ShareVideoDetailActivity reads
                // it in initData; this screen then finishes, so it is rebuilt and fetches again
                // when next opened.
                onClick(R.id.tv_detail) {
                    CommonConfig.shareDetail = mList[modelPosition]
                    startActivity(ShareVideoDetailActivity::class.java)
                    finish()
                }
                // A tap anywhere on the row behaves exactly like the detail button.
                onClick(R.id.cl_item) {
                    CommonConfig.shareDetail = mList[modelPosition]
                    startActivity(ShareVideoDetailActivity::class.java)
                    finish()
                }

            }!!.models = mList
            // The list is laid out inside a scrolling parent, so it does not scroll itself
            mRvList!!.layoutManager = object : LinearLayoutManager(this@ShareRecordActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
    }

    override fun initData() {

    }

}
