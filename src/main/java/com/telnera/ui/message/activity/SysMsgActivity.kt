/*
 * Shows one category of notification messages as a paged list, picking the category from the
 * launch extra, and opens the screen that matches the category when an item is tapped. On each
 * resume, getData maps the extra to a condition code and a title, then getMsgData posts a page
 * request and adds the returned records to mMsgList. Page 1 builds the adapter through setRvList;
 * later pages push the grown list into it. Pull-to-refresh and load-more change mCurrent before
 * fetching again. The mark-all confirmation calls allRead, which reloads the list after the server
 * succeeds.
 */
package com.telnera.ui.message.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.bean.MsgDataBean
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.message.api.UserMsgGetByIdApi
import com.telnera.ui.message.api.UserMsgListApi
import com.telnera.ui.message.api.UserMsgReadAllApi
import com.telnera.ui.mine.activity.MineVideoActivity
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.old.activity.MyOrderNewActivity
import com.telnera.ui.old.api.OrderDetailApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own refresh and load-more listener, so paging state lives in the fields below and is
 * changed only by onRefresh, onLoadMore and getMsgData.
 */
class SysMsgActivity : AppActivity(), OnRefreshLoadMoreListener {
    private var mType = ""

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Holds every record loaded so far across pages. Item taps index it by modelPosition, so it
     * must stay in step with the adapter's models.
     */
    private var mMsgList = mutableListOf<UserMsgListApi.DataBean.RecordsBean>()
    /**
     * One-based page number sent with each list request. A value of 1 also means the list is
     * cleared and the adapter rebuilt.
     */
    private var mCurrent = 1
    private var mSize = 10
    /**
     * Becomes false once a page comes back empty, after which load-more reports no more data
     * instead of fetching.
     */
    private var mIsMore = true
    /**
     * Message-type code sent to the list and mark-all requests. setRvList also switches on it to
     * choose where a tap goes.
     */
    private var mCondition = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_sys_msg
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Asks for confirmation first. Only the affirm button calls allRead, and the dialog cannot
        // be cancelled from outside its buttons.
        findViewById<TextView>(R.id.tv_all_read).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "提示"
                    v!!.findViewById<TextView>(R.id.tv_content).text = "是否全部标记为已读？"
                    v!!.findViewById<TextView>(R.id.btn_cancel).apply {
                        text = "否"
                        setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                    v!!.findViewById<TextView>(R.id.btn_affirm).apply {
                        text = "是"
                        setOnClickListener {
                            dialog!!.dismiss()
                            allRead()
                        }
                    }
                }

            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this@SysMsgActivity, R.color.black30))
        }
        // Both gestures go to onRefresh and onLoadMore in this class.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {

    }

    /**
     * Sends the current mCondition so only this category is marked. On success, getData reloads
     * the list from the server.
     */
    private fun allRead() {
        EasyHttp.get(this).api(UserMsgReadAllApi().setMsgType(mCondition))
            .request(object : HttpCallback<HttpData<UserMsgReadAllApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<UserMsgReadAllApi.DataBean>) {
                    getData()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Reloading on every resume picks up changes from detail screens opened by a tap, such as read
     * state.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        // Maps the launch type to a condition code and a title. For example, type "2" sets
        // mCondition to 4, and a tap then opens MsgDetailTwoActivity. Any unknown type leaves
        // mCondition unchanged and gives an empty title.
        val title = when (getString(INTENT_TYPE).also { mType = it!! }) {
            "1" -> {
                mCondition = 3
                "审核通知"
            }

            "2" -> {
                mCondition = 4
                "钱包通知"
            }

            "3" -> {
                mCondition = 2
                "互动通知"
            }

            "4" -> {
                mCondition = 0
                "系统通知"
            }

            "5" -> {
                mCondition = 1
                "订单通知"
            }

            else -> ""
        }
        findViewById<TextView>(R.id.tv_title).text = title
        // The empty-state text is the chosen title prefixed with a fixed string, so it follows the
        // category.
        findViewById<TextView>(R.id.tv_no_data_msg).text = "暂无$title"
        mCurrent = 1
        getMsgData()
    }

    /**
     * Clearing happens when the response arrives, so on page 1 the old records stay if the
     * request fails.
     */
    private fun getMsgData() {
        EasyHttp.post(this).api(UserMsgListApi())
            .body(JsonBody(Gson().toJson(UserMsgListApi.RequestBean(mCondition, mCurrent, mSize))))
            .request(object : HttpCallback<HttpData<UserMsgListApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<UserMsgListApi.DataBean>) {
                    if (mCurrent == 1) {
                        mMsgList.clear()
                    }
                    val each = data.data
                    // A page with at least one record hides the empty view, appends the records
                    // and keeps load-more enabled. A null or empty page stops paging.
                    if (each != null && each.records != null && each.records.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        for (item in each.records) {
                            mMsgList.add(item)
                        }
                        mIsMore = true
                    } else {
                        // The empty view is shown only when the first page is empty. An empty
                        // later page keeps what is already listed.
                        if (mCurrent == 1) {
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }
                        mIsMore = false
                    }
                    // Page 1 rebuilds the adapter with a new setup. Later pages hand the whole
                    // accumulated list to the existing adapter.
                    if (mCurrent == 1) {
                        setRvList()
                    } else {
                        mRvList!!.setModels(mMsgList)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            }
            )
    }

    /**
     * Registers one item layout and binds each record's title, time, content and unread badge.
     * Tapping the item row routes by mCondition.
     */
    private fun setRvList() {
        mRvList?.linear()?.setup {
            addType<UserMsgListApi.DataBean.RecordsBean> { R.layout.activity_sys_mgs_list_item }
            onBind {
                val item = getModel<Any>()
                if (item is UserMsgListApi.DataBean.RecordsBean) {
                    findView<TextView>(R.id.tv_title).text = item.title
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // lt is passed to Date as milliseconds since the epoch and formatted with the
                    // pattern above.
                    val lt = java.lang.String.format("%010d", item.createTime).toLong()
                    findView<TextView>(R.id.tv_time).text = sdf.format(Date(lt))
                    // message content text
                    findView<TextView>(R.id.tv_desc).visibility = if (item.content == "") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    findView<TextView>(R.id.tv_desc).text = item.content
                    // The unread badge is shown only while readState is false.
                    findView<TextView>(R.id.tv_read).visibility = if (item.readState) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
            // click on the message item
            onClick(R.id.view_item) {
                // The read request is sent first, for every tap, even when the payload below leads
                // nowhere.
                read(mMsgList[modelPosition].id)
                // The record's extras string is parsed as a push payload. Navigation only happens
                // when its data field is not an empty string.
                val data: MsgDataBean.pushData = Gson().fromJson(mMsgList[modelPosition].extras, MsgDataBean.pushData::class.java)
                if (data.data != "") {
                    when (mCondition) {
                        0 -> {
                            CommonConfig.msgData = mMsgList[modelPosition]
                            startActivity(MsgDetailThreeActivity::class.java)
                        }

                        1 -> {
                            // Order messages navigate only when the payload's nested data parses
                            // and contains a task order.
                            val result = Gson().fromJson(data.data, MsgDataBean.DataBean::class.java) ?: return@onClick
                            if (result.taskOrderDTO != null) {
                                // Picks the order-screen status from the push type. Types 3 and 6
                                // give "2", and everything else gives "1". For example, type "3"
                                // gives "2" and goes through getOrderDetail, while type "2" gives
                                // "1" and opens the order screen at once.
                                val status = when (data.type.toInt()) {
                                    2 -> {
                                        "1"
                                    }

                                    6, 3 -> {
                                        "2"
                                    }

                                    else -> {
                                        "1"
                                    }
                                }
                                if (data.type == "3") {
                                    getOrderDetail(result.taskOrderDTO.id.toString(), result, status)
                                } else {
                                    MyOrderNewActivity.start(this@SysMsgActivity, result.taskOrderDTO.id.toString(), status)
                                }
                            }
                        }

                        2 -> {
                            val result = Gson().fromJson(data.data, MsgDataBean.pushData.DataDTO::class.java) ?: return@onClick

                            // Interaction messages use the record's msgType. 11 and 13 open the
                            // video screen with the video id stored in CommonConfig, and 14 opens
                            // the user's profile. Other values do nothing.
                            when (mMsgList[modelPosition].msgType) {
                                11 -> {
                                    CommonConfig.mVideoDetailId = result.videoId
                                    MineVideoActivity.start(this@SysMsgActivity, "4","0","0")
                                }

                                13 -> {
                                    CommonConfig.mVideoDetailId = result.videoId
                                    MineVideoActivity.start(this@SysMsgActivity, "4","0","-1")
                                }

                                14 -> {
                                    UserInfoActivity.start(this@SysMsgActivity,"${result.userId}","0")
                                }
                            }
                        }

                        3 -> {
                            CommonConfig.msgData = mMsgList[modelPosition]
                            startActivity(MsgDetailActivity::class.java)
                        }

                        4 -> {
                            CommonConfig.msgData = mMsgList[modelPosition]
                            startActivity(MsgDetailTwoActivity::class.java)
                        }
                    }
                }
            }
        }!!.models = mMsgList
        // Replaces the manager set by linear() with one whose vertical scrolling is turned off
        // inside the RecyclerView itself.
        mRvList!!.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

    }

    /**
     * Loads the current order before deciding where to go. The type argument is the status string
     * chosen in setRvList.
     */
    private fun getOrderDetail(id: String, msgChildData: MsgDataBean.DataBean, type: String) {
        EasyHttp.get(this).api(OrderDetailApi().setId(id))
            .request(object : HttpCallback<HttpData<MsgDataBean.DataBean?>>(this) {
                override fun onSucceed(data: HttpData<MsgDataBean.DataBean?>) {
                    data.data?.let {
                        // A fetched order with status 0 posts a sticky event carrying the tapped
                        // message's payload rather than the fetched order. Any other status opens
                        // the order screen with the fetched order id. A null response does
                        // nothing.
                        if (it.taskOrderDTO.status == 0) {
                            EventBus.getDefault().postSticky(BaseEvent("sys_send_order", msgChildData))
                        } else {
                            MyOrderNewActivity.start(this@SysMsgActivity, it.taskOrderDTO.id.toString(), type)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    /**
     * Requests the message by id when it is tapped. The response is not used, so the unread badge
     * only changes on a later reload.
     */
    private fun read(id: Int) {
        EasyHttp.get(this).api(UserMsgGetByIdApi().setId(id))
            .request(object : HttpCallback<HttpData<UserMsgGetByIdApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<UserMsgGetByIdApi.DataBean>) {
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            }
            )
    }

    /**
     * The refresh indicator is closed at once. The reload from page 1 runs 500 ms later.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
        postDelayed(
            {
                mCurrent = 1
                getMsgData()
            }, 500)
    }

    /**
     * When more pages are expected, the next page is fetched. Otherwise the footer is switched to
     * its no-more-data state.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore) {
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            getMsgData()
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }
    companion object {
        private const val INTENT_TYPE = "type"
        /**
         * 跳转到系统消息页面
         * @param context   上下文
         * @param type      跳转的消息类型
         */
        @Log
        @CheckNet
        fun start(context: Context, type: String) {
            // An empty type launches nothing, because getData would find no matching category.
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, SysMsgActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK on Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
