/*
 * The task hall: open task orders near the provider, paged with pull-to-refresh and load-more.
 * Grabbing a row (TaskItemClick) stores it as taskHallData and asks whether the provider has the
 * skill (HaveSkillCallback); the payment popup then calls payOrder, and a balance payment or a
 * finished WeChat/Alipay payment (PayFinishCallback, the ZFB_ORDER_PAY / WX_ORDER_PAY events)
 * ends in confirmAcceptOrder, which takes the order (ConfirmAcceptCallback). The provider's own
 * orders can be withdrawn (TaskItemCancelClick, CancelOrderCallback).
 */
package com.telnera.ui.home.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.bean.MessageEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.activity.ReceiveOrderHomeActivity
import com.telnera.ui.home.api.OrderTaskHallOrderListApi
import com.telnera.ui.mine.api.SysAliWebPayApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.mine.api.SysWxPrePayApi
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.telnera.ui.old.api.OrderConfirmAcceptOrderApi
import com.telnera.ui.old.api.OrderIfHaveSkillApi
import com.telnera.ui.old.api.OrderTaskOrderPaymentApi
import com.telnera.utils.MMKVUtil
import com.telnera.widget.PassValitationPopwindow
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Modifier

class TaskListFragment : AppFragment<ReceiveOrderHomeActivity>(), OnRefreshLoadMoreListener {

    companion object {
        fun newInstance(): TaskListFragment {
            return TaskListFragment()
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /** Every loaded page in order; the row handlers index it by modelPosition. */
    var mTaskList = mutableListOf<OrderTaskHallOrderListApi.DataBean.RecordsBean>()
    /** The grabbed order, read by the payment and accept steps. */
    var taskHallData: OrderTaskHallOrderListApi.DataBean.RecordsBean? = null
    /** Pay-password popup of a balance payment; PayOrderCallback dismisses or clears it. */
    var passInputPopWindow: PassValitationPopwindow? = null
    /** Payment number of a WeChat or Alipay payment, sent back when it finishes. */
    var payNo: String = ""

    private var mCurrent = 1
    private val mSize = 10
    private var mIsMore = true
    private var mDarkView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_list
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (view == null) return
        mCurrent = 1
        getTaskList()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
        mCurrent = 1
        getTaskList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore) {
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            getTaskList()
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * One page of open orders around the stored location (MMKV location_lat/lng, city).
     */
    fun getTaskList() {
        if (mCurrent == 1) {
            mTaskList.clear()
        }
        val condition = Condition(
            MMKVUtil.getString("location_lat", "").toDoubleOrNull() ?: 0.0,
            MMKVUtil.getString("location_lng", "").toDoubleOrNull() ?: 0.0,
            MMKVUtil.getString("city", ""),
            2
        )
        val json = Gson().toJson(TaskHallRequest(condition, mCurrent, mSize))
        EasyHttp.post(this).api(OrderTaskHallOrderListApi()).body(JsonBody(json))
            .request(object : HttpCallback<HttpData<OrderTaskHallOrderListApi.DataBean>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<OrderTaskHallOrderListApi.DataBean>) {
                    val view = view ?: return
                    val records = data.data?.records
                    if (records != null && records.size > 0) {
                        mTaskList.addAll(records)
                        mIsMore = records.size >= mSize
                    } else {
                        mIsMore = false
                    }
                    view.findViewById<LinearLayout>(R.id.rl_empty).visibility =
                        if (mTaskList.isEmpty()) View.VISIBLE else View.GONE
                    if (mCurrent == 1) {
                        setRvList()
                    } else {
                        mRvList!!.models = mTaskList
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    private fun setRvList() {
        val type = OrderTaskHallOrderListApi.DataBean.RecordsBean::class.java
        mRvList?.linear()?.setup {
            if (Modifier.isInterface(type.modifiers)) {
                addInterfaceType(type, LayoutSelectorFirst(R.layout.item_tall_order))
            } else {
                typePool[type] = LayoutSelectorSecond(R.layout.item_tall_order)
            }
            onBind(TaskRowBinder)
            onClick(R.id.btn_meet, TaskItemClick(this@TaskListFragment))
            onClick(R.id.btn_cancel, TaskItemCancelClick(this@TaskListFragment))
        }?.models = mTaskList
        mRvList?.layoutManager = TaskListLayoutManager(requireActivity())
    }

    /**
     * Whether the provider has the skill of the grabbed order; HaveSkillCallback opens the
     * payment or the add-skill prompt.
     */
    fun haveSkill() {
        EasyHttp.get(this).api(OrderIfHaveSkillApi().setParam(taskHallData!!.id.toLong()))
            .request(HaveSkillCallback(this))
    }

    /**
     * Pays the grab fee: 1 balance (with the pay password), 2 WeChat, 3 Alipay. Entrance 1 is the
     * task hall (2 is an order the system dispatched, see AppActivity).
     */
    fun payOrder(payType: Int, pwd: String) {
        val requestBean = OrderTaskOrderPaymentApi.RequestBean()
        requestBean.setPayMethod(payType)
        requestBean.setPaymentPassword(pwd)
        requestBean.setOrderId(taskHallData!!.id.toLong())
        requestBean.setCost(taskHallData!!.payMoney)
        requestBean.setEntrance(1)
        EasyHttp.post(this).api(OrderTaskOrderPaymentApi()).body(JsonBody(Gson().toJson(requestBean)))
            .request(PayOrderCallback(this, payType))
    }

    /**
     * Starts a WeChat (2) or Alipay (3) payment of payNo.
     */
    fun pay(payType: Int, payNo: String) {
        if (payType == 2) {
            EasyHttp.get(this).api(SysWxPrePayApi().setPayNo(payNo)).request(PayWxCallback(this))
        } else if (payType == 3) {
            EasyHttp.get(this).api(SysAliWebPayApi().setPayNo(payNo)).request(PayAlipayCallback(this, payNo))
        }
    }

    /**
     * Takes the grabbed order at the stored location.
     */
    fun confirmAcceptOrder() {
        val requestBean = OrderConfirmAcceptOrderApi.RequestBean()
        requestBean.setId(taskHallData!!.id.toLong())
        requestBean.setLat(MMKVUtil.getString("location_lat", ""))
        requestBean.setLng(MMKVUtil.getString("location_lng", ""))
        requestBean.setEntrance(1)
        EasyHttp.put(this).api(OrderConfirmAcceptOrderApi()).body(JsonBody(Gson().toJson(requestBean)))
            .request(ConfirmAcceptCallback(this))
    }

    /**
     * Withdraws one of the provider's own orders.
     */
    fun cancelOrder(id: Int) {
        EasyHttp.put(this).api(OrderCancelTaskOrderApi().setId(id.toLong())).request(CancelOrderCallback(this))
    }

    /**
     * Dims the screen while the pay-password popup is open.
     */
    fun setDarkWindow(isDark: Boolean) {
        if (mDarkView == null) {
            mDarkView = View(requireActivity())
            mDarkView!!.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            mDarkView!!.setBackgroundColor(Color.parseColor("#000000"))
            mDarkView!!.alpha = 0.6f
            val content = requireActivity().window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            content.addView(mDarkView)
        }
        mDarkView!!.visibility = if (isDark) View.VISIBLE else View.GONE
    }

    /**
     * The WeChat and Alipay screens report a finished payment with these events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinishEvent(messageEvent: MessageEvent<String>) {
        if (taskHallData == null || payNo == "") return
        if (messageEvent.id == "ZFB_ORDER_PAY") {
            CommonConfig.isPayOrder = false
            toast("支付成功")
            confirmAcceptOrder()
        } else if (messageEvent.id == "WX_ORDER_PAY") {
            CommonConfig.isPayOrder = false
            EasyHttp.get(this).api(SysCallBackApi().setPayNo(payNo)).request(PayFinishCallback(this))
        }
    }

    private class Condition(val lat: Double, val lng: Double, val city: String?, val type: Int)
    private class TaskHallRequest(val condition: Condition, val current: Int, val size: Int)
}
