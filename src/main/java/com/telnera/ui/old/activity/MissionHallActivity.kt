/*
 * Task hall: open orders near the user (OrderTaskHallOrderListApi, paged, pull to refresh), as
 * rows bound by RecordItemBinder. What a tap does depends on the user's real-name state, which
 * initData stores as the "type" extra (0 under review, 1 verified, 2 not verified): a verified user
 * taps a row (RecordTypeClickHandler) to check the order's skill (haveSkill, HaveSkillCallback),
 * pays the order fee in the PayView it opens (payOrder, PayOrderCallback: balance with the pay
 * password, or WeChat / Alipay through AppActivity.pay) and then accepts the order
 * (confirmAcceptOrder, ConfirmAcceptOrderCallback). The row's cancel button
 * (RecordCancelClickHandler) cancels the user's own order (cancelOrder,
 * MissionHallCancelOrderCallback). After an external payment the screen asks the server about it
 * on return (PayFinishCallback).
 */
package com.telnera.ui.old.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.OrderTaskHallOrderListApi
import com.telnera.ui.home.api.OrderTaskHallOrderListApi.DataBean.RecordsBean
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.telnera.ui.old.api.OrderConfirmAcceptOrderApi
import com.telnera.ui.old.api.OrderIfHaveSkillApi
import com.telnera.ui.old.api.OrderTaskOrderPaymentApi
import com.telnera.utils.MMKVUtil
import okhttp3.Call

/**
 *    desc   : 任务大厅
 */
class MissionHallActivity : AppActivity() {

    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private var mRvList: RecyclerView? = null

    /** Rows of all pages loaded so far (RecordsBean). */
    var mTaskList: MutableList<Any?> = mutableListOf()

    /** The order of the row tapped last; the payment and accept steps read it. */
    var taskHallData: RecordsBean? = null

    /** Payment method of the running payment: 1 balance, 2 WeChat, 3 Alipay. */
    var payType = 0

    private var mCurrent = 1
    private val mSize = 10
    private var mIsMore = true

    /** Dimming view behind the pay-password popup, added on first use. */
    private var mDarkView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_mission_hall
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        mRvList = findViewById(R.id.rv_list)
        mRvList!!.layoutManager = VerticalGridLayoutManager(this)
        mRvList!!.setup {
            addType<RecordsBean>(R.layout.item_tall_order)
            onBind(RecordItemBinder)
            onClick(R.id.btn_meet, RecordTypeClickHandler(this@MissionHallActivity))
            onClick(R.id.btn_cancel, RecordCancelClickHandler(this@MissionHallActivity))
        }
        refreshLayout.setOnRefreshListener {
            refreshLayout.finishRefresh()
            getTaskList()
        }
        refreshLayout.setOnLoadMoreListener {
            if (mIsMore) {
                refreshLayout.finishLoadMore()
                mCurrent++
                loadTaskList()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initData() {
        super.initData()
        getRealNameInfo()
        getTaskList()
    }

    override fun onResume() {
        super.onResume()
        // Back from an external payment: ask the server whether the order fee was paid.
        if (CommonConfig.isPayOrder && payNo != "") {
            CommonConfig.isPayOrder = false
            EasyHttp.get(this).api(SysCallBackApi().setPayNo(payNo)).request(PayFinishCallback(this))
        }
    }

    /** Stores the real-name state as the "type" extra: 0 under review, 1 verified, 2 not verified. */
    private fun getRealNameInfo() {
        intent.putExtra("type", "2")
        EasyHttp.get(this).api(IdentityUserUserVerifiedApi())
            .request(object : HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
                    if (data.data != null && data.data!!.workerInfoDTO != null
                        && data.data!!.workerInfoDTO.verifiesStatus != null
                    ) {
                        intent.putExtra("type", data.data!!.workerInfoDTO.verifiesStatus.toString())
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /** Reloads the list from the first page. */
    fun getTaskList() {
        mCurrent = 1
        loadTaskList()
    }

    private fun loadTaskList() {
        val condition = HashMap<String, Any>()
        condition["lat"] = MMKVUtil.getString("location_lat", "")
        condition["lng"] = MMKVUtil.getString("location_lng", "")
        condition["areaCode"] = MMKVUtil.getString("areaCode", "")
        val body = HashMap<String, Any>()
        body["current"] = mCurrent
        body["size"] = mSize
        body["condition"] = condition
        EasyHttp.post(this).api(OrderTaskHallOrderListApi()).body(JsonBody(Gson().toJson(body)))
            .request(object : HttpCallback<HttpData<OrderTaskHallOrderListApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<OrderTaskHallOrderListApi.DataBean>) {
                    if (mCurrent == 1) {
                        mTaskList.clear()
                    }
                    val records = data.data?.records ?: listOf()
                    mTaskList.addAll(records)
                    mIsMore = records.size >= mSize
                    (mRvList!!.adapter as BindingAdapter).models = mTaskList
                    findViewById<LinearLayout>(R.id.rl_empty).visibility =
                        if (mTaskList.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /** Whether the user has the skill the tapped order needs. */
    fun haveSkill() {
        EasyHttp.get(this).api(OrderIfHaveSkillApi().setParam(taskHallData!!.id.toLong()))
            .request(HaveSkillCallback(this))
    }

    /** Pays the tapped order's fee with payType; pwd is the pay password for the balance. */
    fun payOrder(pwd: String) {
        val requestBean = OrderTaskOrderPaymentApi.RequestBean()
        requestBean.setPayMethod(payType)
        requestBean.setPaymentPassword(pwd)
        requestBean.setOrderId(taskHallData!!.id.toLong())
        requestBean.setCost(taskHallData!!.payMoney)
        requestBean.setEntrance(1)
        if (payType != 1) {
            CommonConfig.isPayOrder = true
        }
        EasyHttp.post(this).api(OrderTaskOrderPaymentApi()).body(JsonBody(Gson().toJson(requestBean)))
            .request(PayOrderCallback(this))
    }

    /** Accepts the tapped order at the stored location. */
    fun confirmAcceptOrder() {
        val requestBean = OrderConfirmAcceptOrderApi.RequestBean()
        requestBean.setId(taskHallData!!.id.toLong())
        requestBean.setLat(MMKVUtil.getString("location_lat", ""))
        requestBean.setLng(MMKVUtil.getString("location_lng", ""))
        requestBean.setEntrance(1)
        EasyHttp.put(this).api(OrderConfirmAcceptOrderApi()).body(JsonBody(Gson().toJson(requestBean)))
            .request(ConfirmAcceptOrderCallback(this))
    }

    fun cancelOrder(id: Int) {
        EasyHttp.put(this).api(OrderCancelTaskOrderApi().setId(id.toLong()))
            .request(MissionHallCancelOrderCallback(this))
    }

    /** Tells a user whose real-name verification is under review to wait. */
    fun showAuthenticationDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                v.findViewById<TextView>(R.id.tv_content).text = "实名认证正在审核中"
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog!!.dismiss()
                }
                v.findViewById<TextView>(R.id.btn_affirm).text = "确认"
                v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /** Dims the screen behind the pay-password popup. */
    fun setDarkWindow(isDark: Boolean) {
        if (mDarkView == null) {
            mDarkView = View(this)
            mDarkView!!.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            mDarkView!!.setBackgroundColor(Color.parseColor("#000000"))
            mDarkView!!.alpha = 0.6f
            (window.decorView.findViewById<View>(android.R.id.content) as FrameLayout).addView(mDarkView)
        }
        mDarkView!!.visibility = if (isDark) View.VISIBLE else View.GONE
    }
}
