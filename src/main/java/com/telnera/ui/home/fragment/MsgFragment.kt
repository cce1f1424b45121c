/*
 * Shows the user's paged message list in a RecyclerView with pull-to-refresh and load-more, fed by
 * EasyHttp requests. getMsg fetches one page at a time into mMsgList, the shared list that every
 * bind and click reads. Page 1 rebuilds the adapter through setRvList, while later pages only push
 * the grown list. onResume, the refresh listener and the mark-all-read dialog all end in getMsg,
 * and onLoadMore advances mCurrent before calling it. Tapping a row marks it read and, outside
 * edit mode, decodes its extras JSON to open an order screen or post a dispatch event.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.bean.MsgDataBean
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.home.activity.ReceiveOrderHomeActivity
import com.telnera.ui.message.api.UserMsgGetByIdApi
import com.telnera.ui.message.api.UserMsgListApi
import com.telnera.ui.message.api.UserMsgReadAllApi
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
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class MsgFragment : AppFragment<ReceiveOrderHomeActivity>(), OnRefreshLoadMoreListener {


    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy {
        findViewById(
            R.id.rv_list
        )
    }
    /**
     * One-based page number sent to the list API. A value of 1 means the next response replaces
     * the list instead of appending to it.
     */
    var mCurrent = 1
    private var mSize = 20
    /**
     * Set false when a page comes back empty and true on any non-empty page. So the end is only
     * found by asking one page past it: 40 messages at size 20 need a third, empty request.
     */
    var mIsMore = true
    /**
     * Read during binding and row clicks, so the list must be rebound after it changes.
     */
    var isEdit = false
    /**
     * Holds every loaded page in order. modelPosition in the click handler indexes straight into
     * this list.
     */
    var mMsgList:     MutableList<UserMsgListApi.DataBean.RecordsBean> = ArrayList()
    companion object {
        fun newInstance(): MsgFragment {
            val fragment = MsgFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_msg
    }

    override fun initView() {
        // Asks for confirmation in a dialog that can't be cancelled. Only the affirm button calls
        // allRead, and it dismisses the dialog first.
        requireView().findViewById<TextView>( R.id.tv_all_read).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "提示"
                    v!!.findViewById<TextView>(R.id.tv_content).text = "是否全部标记为已读？"
                    v!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v!!.findViewById<TextView>(R.id.btn_cancel).text = "否"
                    v!!.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                        allRead()
                    }
                    v!!.findViewById<TextView>(R.id.btn_affirm).text = "是"
                }

            }).setCancelable(
                false
            ).setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
        }

        requireView().findViewById<TextView>( R.id.tv_edit).setOnClickListener {
            // The label is picked from isEdit before the flip on the next line.
            requireView().findViewById<TextView>( R.id.tv_edit).setText(if (isEdit) "编辑" else "完成")
            isEdit = !isEdit
            mRvList!!.setModels(mMsgList)
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }


    /**
     * Marks all messages of type 1 as read on the server, then calls getMsg so the unread markers
     * refresh.
     */
    fun allRead(){
        EasyHttp.get(this)
            .api(UserMsgReadAllApi().setMsgType(1))
            .request(object : HttpCallback<HttpData<UserMsgReadAllApi.DataBean>>(this) {


                override fun onSucceed(bean: HttpData<UserMsgReadAllApi.DataBean>) {
                    mCurrent = 1
                    getMsg()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }


    /**
     * Reloads on every resume, so messages read from an order screen show as read on return. The
     * list restarts from page 1.
     */
    override fun onResume() {
        super.onResume()
        mCurrent = 1
        getMsg()
    }

    override fun initData() {

    }



    fun getMsg(){



        // The list is cleared before the request is sent. If the request fails, mMsgList stays
        // empty until the next load.
        if (mCurrent ==1){
            mMsgList.clear()
        }


        var gson = Gson()
        var obj: UserMsgListApi.RequestBean = UserMsgListApi.RequestBean(1, mCurrent, mSize)
        var s = gson.toJson(obj)
        EasyHttp.post(this)
            .api(UserMsgListApi())
            .body(JsonBody(s))
            .request(object : HttpCallback<HttpData<UserMsgListApi.DataBean>>(this) {


                override fun onSucceed(data: HttpData<UserMsgListApi.DataBean>) {

                    // A null body, null records and zero records all count as no data. On page 1
                    // this shows the empty view; on later pages it only stops paging.
                    if (data.getData() == null || data.data!!.records == null  || data.data!!.records.size <= 0) {

                        if (mCurrent ==1){
                            requireView().findViewById<LinearLayout>(R.id.rl_empty).visibility =View.VISIBLE
                        }
                        mIsMore =false
                    } else {

                        requireView().findViewById<LinearLayout>(R.id.rl_empty).visibility =View.GONE
                        for (bean in data.data!!.records) {
                            mMsgList.add(bean)
                        }
                        mIsMore = true
                    }
                    // Page 1 sets the adapter up from scratch; later pages only hand the grown
                    // list to the existing adapter.
                    if (mCurrent ==1){
                        setRvList()
                    }else{
                        mRvList!!.setModels(mMsgList)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
                override fun onStart(call: Call) {}
            })
    }


    /**
     * Binds title, content, the unread marker (shown while readState is false) and the checkbox
     * area (shown only in edit mode), and wires row taps.
     */
    fun  setRvList(){
        mRvList?.linear()?.setup {
            addType<UserMsgListApi.DataBean.RecordsBean>(R.layout.item_msg_list)

            onBind {
                val model = getModel<Any>() // 获取 Model 对象
                if (model is UserMsgListApi.DataBean.RecordsBean) {
                    findView<TextView>(R.id.txt_tetil).text = model.title
                    findView<TextView>(R.id.txt_detail).text = model.content
                    findView<TextView>(R.id.view_readState).visibility = if (model.readState)View.GONE else View.VISIBLE
                    findView<RelativeLayout>(R.id.r_check).visibility = if (isEdit)View.VISIBLE else View.GONE
                }
            }
            // In edit mode a tap only flips the row's checkbox view. Otherwise extras is decoded
            // in two steps: the outer push object's data field holds a second JSON string.
            onClick(R.id.rl_item) {

                if (isEdit){
                    findView<CheckBox>(R.id.cb).setChecked(!findView<CheckBox>(R.id.cb).isChecked)
                }else{
                    // The read request isn't awaited and the local readState isn't changed, so the
                    // marker stays until the list reloads.
                    read(mMsgList.get(modelPosition).id)
                    val data = Gson().fromJson(mMsgList.get(modelPosition).extras, MsgDataBean.pushData::class.java)


                    val msgChildData = Gson().fromJson(data.data, MsgDataBean.DataBean::class.java)
                    // Gson returns null for empty JSON, so the click stops here. A message without
                    // a taskOrderDTO also opens nothing.
                    if (msgChildData ==null){
                        return@onClick
                    }
                    if (msgChildData.taskOrderDTO !=null){
                        var type = "1"
                        // data.type must be numeric text, or toInt throws NumberFormatException.
                        // Types 3 and 6 map to order type "2"; every other value, including 2,
                        // keeps "1".
                        when(data.type.toInt()){
                            2 -> {

                            }
                            3 -> {
                                type = "2"

                            }
                            6 -> {
                                type = "2"
                            }
                        }
                        // Only type 3 checks the order's live status first. Type 6, for example,
                        // opens the order screen directly with type "2".
                        if (data.type == "3"){
                            getOrderDetail(msgChildData.taskOrderDTO.id.toString(),msgChildData,type)
                        }else{
                            MyOrderNewActivity.start(
                                requireActivity(), msgChildData.taskOrderDTO.id.toString(),type)
                        }
                    }

                }
            }

        }!!.setModels(mMsgList)

        // 创建一个 GridLayoutManager 对象，并设置每行显示一个子项
        val layoutManager = object : GridLayoutManager(requireActivity(), 1) {

            // 重写 canScrollVertically 方法，关闭列表的上下滚动
            override fun canScrollVertically(): Boolean {
                // The RecyclerView never scrolls vertically itself. It is a one-column grid with
                // one row per message.
                return false
            }
        }

// 将 layoutManager 赋给 RecyclerView 的 LayoutManager
        mRvList!!.layoutManager = layoutManager
    }
    /**
     * 查询订单详情：未接单时发送派单事件，否则跳转订单详情
     */
    fun getOrderDetail(
        id: String,
        msgChildData: MsgDataBean.DataBean,
        type: String
    ) {
        // If the order's status is 0, posts a sticky BaseEvent tagged "sys_send_order" that
        // carries the message's data. Any other status opens the order screen with the given type.
        // A null body does nothing.
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(id))
            .request(object : HttpCallback<HttpData<MsgDataBean.DataBean>>(this) {

                override fun onSucceed(data: HttpData<MsgDataBean.DataBean>) {
                    if (data.data != null) {
                        if (data.data!!.taskOrderDTO.status == 0) {
                            EventBus.getDefault().postSticky(BaseEvent("sys_send_order", msgChildData))
                        } else {
                            MyOrderNewActivity.start(
                                requireActivity(), data.data!!.taskOrderDTO.id.toString(),type)
                        }

                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
                override fun onStart(call: Call) {}
            })
    }
    /**
     * 已读消息
     * @param id 消息ID
     */
    fun read(id: Int) {
        // Marks the message read by requesting it by id. The response body is ignored.
        EasyHttp.get(this)
            .api(UserMsgGetByIdApi().setId(id))
            .request(object : HttpCallback<HttpData<UserMsgGetByIdApi.DataBean>>(this) {


                override fun onSucceed(data: HttpData<UserMsgGetByIdApi.DataBean>) {
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
                override fun onStart(call: Call) {}
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {


        // The spinner closes at once. The reload runs 500 ms later and resets to page 1, so getMsg
        // clears and rebuilds the list.
        this.refreshLayout?.finishRefresh()


        postDelayed({
            mCurrent = 1
            getMsg() }, 500)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        // Once mIsMore is false, the footer shows the no-more-data state and no request is sent.
        if (mIsMore) {

            this.refreshLayout?.finishLoadMore()
            mCurrent = mCurrent + 1
            getMsg()
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()


        }
    }


}
