/*
 * Shows the user's payment log as a paged list with pull-to-refresh and load-more. initData starts
 * the first request through getBill, which posts the page number and size as JSON and appends the
 * returned records to mList. On page 1 the adapter is built by setRvList; later pages hand the
 * grown mList back to the list. onRefresh resets current to 1 and onLoadMore advances it, while
 * isMore, set from whether the last response had records, decides whether another page is
 * requested. Each row is labelled from its paymentsType code, and tapping a row opens
 * PaymentsLogDetailActivity with values chosen by the same code.
 */
package com.telnera.ui.old.activity

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserPaymentsLogListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

/**
 * Acts as its own refresh and load-more listener, so the paging fields below are shared between
 * the request callback and the two refresh handlers.
 */
class BillDetailActivity : AppActivity(), OnRefreshLoadMoreListener {
    /**
     * Both views are looked up lazily on first use, after the layout from getLayoutId is in place;
     * the nullable types let the safe calls below skip work when a lookup returns null.
     */
    private val rvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    /**
     * Page number sent to the server, starting at 1; getBill treats 1 as a fresh load that clears
     * mList and rebuilds the adapter.
     */
    private var current = 1
    /**
     * Page size sent with every request; nothing here changes it.
     */
    private var size = 20
    /**
     * True when the last response held at least one record; onLoadMore requests another page only
     * while this holds. A short page still leaves it true, so the end of the list is detected by
     * the first empty page.
     */
    private var isMore = true

    /**
     * 数据集合
     */
    private val mList: MutableList<UserPaymentsLogListApi.DataBean.RecordsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    /**
     * Uses dark status-bar text, closes the screen from the back view and registers this activity
     * for both refresh and load-more callbacks.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { view -> finish() }

        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Loads the first page once the view is ready, since current starts at 1.
     */
    override fun initData() {
        getBill()
    }

    /**
     * Requests page current and merges it into mList. The list is cleared before the request is
     * sent, not when it returns, so on page 1 the old rows are dropped even if the request then
     * fails. The condition always sends currencyType 0 and an empty remark.
     */
    private fun getBill() {
        if (current == 1) {
            mList.clear()
            rvList?.adapter?.notifyDataSetChanged()
        }
        val requestBean= UserPaymentsLogListApi.RequestBean()
        requestBean.condition=UserPaymentsLogListApi.RequestBean.ConditionBean().apply{
            currencyType=0
            remark=""
        }
        requestBean.current=current
        requestBean.size=size
        // Gson turns the request bean into the JSON string that is logged and then posted as the
        // request body.
        val json=Gson().toJson(requestBean)
        Log.i("http-------------",json)
        EasyHttp.post(this)
            .api(UserPaymentsLogListApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<UserPaymentsLogListApi.DataBean>>(this) {
                override fun onStart(call: Call) {}
                // A non-empty page hides the empty view, appends its records in server order and
                // allows another load. An empty or missing page shows the empty view only on page
                // 1, so an empty later page keeps the earlier rows visible, and it stops further
                // loads.
                override fun onSucceed(data: HttpData<UserPaymentsLogListApi.DataBean>) {
                    val records = data.getData()?.records
                    if (records != null && records.size > 0) {
                        findViewById<LinearLayout>(R.id.rl_empty).setVisibility(View.GONE)
                        for (bean in records) {
                            mList.add(bean)
                        }
                        isMore = true
                    } else {
                        if (current == 1) {
                            findViewById<LinearLayout>(R.id.rl_empty).setVisibility(View.VISIBLE)
                        }
                        isMore = false
                    }
                    // Page 1 builds a fresh adapter over mList; later pages reassign the same
                    // mList to models so the new rows appear. Example: page 2 with 20 records
                    // grows mList from 20 to 40 and the list then shows all 40.
                    if (current == 1) {
                        setRvList()
                    }else{
                        rvList!!.models = mList
                    }
                }
                // Shows the exception message as a toast after the base class handling, and steps
                // a later page back so the next load-more requests it again.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (current > 1) {
                        current -= 1
                    }
                    toast(e!!.message)
                }
                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Builds a BRV adapter with one item type bound to item_payment_item and sets mList as its
     * models, then replaces the layout manager set by linear() with a single-column grid. It runs
     * on every page-1 load, so each refresh creates a new adapter and layout manager.
     */
    fun setRvList(){
        rvList?.linear()?.setup{
            addType<UserPaymentsLogListApi.DataBean.RecordsBean>(R.layout.item_payment_item)
            onBind {
                // The model is checked by type before binding, so a model of any other class
                // leaves the row unchanged.
                val bean = getModel<Any?>()
                if (bean is UserPaymentsLogListApi.DataBean.RecordsBean) {
                    // A null or empty remark hides the memo line, otherwise it is shown with the
                    // remark; visibility is set in both branches because row views are recycled.
                    if (bean.remark == null || bean.remark == "") {
                        findView<TextView>(R.id.txt_memo).visibility = View.GONE
                    } else {
                        findView<TextView>(R.id.txt_memo).visibility = View.VISIBLE
                        findView<TextView>(R.id.txt_memo).text = bean.remark
                    }
                    // Cleared on every bind so text from a recycled row never stays behind.
                    findView<TextView>(R.id.tv_not_pass).text = ""
                    var type = ""
                    var description = ""
                    // state stays 0 for rows shown plain in black; each branch that sets it to 1
                    // gets a leading plus sign and the #FF8A00 colour.
                    var state = 0
                    val sdf = SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
                    // createTime is zero-padded to ten digits and parsed straight back to a Long,
                    // so Date receives the original number, e.g. 1234 becomes "0000001234" and
                    // then 1234 again; Date reads it as milliseconds since the epoch.
                    val timeZone = String.format("%010d", bean.createTime)
                    val data = sdf.format(Date(java.lang.Long.valueOf(timeZone)))

                    // Maps paymentsType to a title and a description. For codes 4, 7 and 12 the
                    // specific label moves into description and the title becomes the shared
                    // purchase label; codes 2 and 13 use the remark as description; unknown codes
                    // leave both blank.
                    when (bean.paymentsType) {
                        1 -> {
                            type = "充值"
                            state = 1
                            description = "充值到青柚钱包"
                        }
                        2 -> {
                            type = "提现"
                            description = bean.remark
                        }
                        3 -> {
                            type = "订单"
                            description = "接单付款金额"
                        }
                        4 -> {
                            type = "购买技能"
                            description = type
                            type = "购买"
                        }
                        5 -> {
                            type = "佣金"
                            state = 1
                            description = "佣金奖励"
                        }
                        7 -> {
                            type = "开通皇冠置顶功能"
                            description = type
                            type = "购买"
                        }
                        9 -> {
                            type = "退款 提现"
                            state = 1
                            description = "退款至青柚钱包"
                        }
                        10 -> {
                            type = "推荐有礼"
                            state = 1
                            description = "推荐有礼奖励"
                        }
                        11 -> {
                            type = "充值"
                            state = 1
                            description = "后台充值到青柚钱包"
                        }
                        12 -> {
                            // The label comes from the global tagManagerType; any value other than
                            // 0, 1 or 2 leaves description empty while the title still becomes the
                            // purchase label.
                            if (CommonConfig.tagManagerType == 0) {
                                type="开通个人技能功能"
                            }
                            if (CommonConfig.tagManagerType == 1) {
                                type="开通企业功能"
                            }
                            if (CommonConfig.tagManagerType == 2) {
                                type="开通商户功能"
                            }
                            description = type
                            type = "购买"
                        }
                        13 -> {
                            type = "奖励"
                            description = bean.remark
                            state = 1
                        }
                        14 -> {
                            type = "奖励"
                            state = 1
                            description = "平台奖励"
                        }
                        15 -> {
                            type = "补款"
                            state = 1
                            description = "平台补款"
                        }
                        else -> {
                            type = ""
                            description = type
                        }
                    }
                    findView<TextView>(R.id.txt_titel).text = type
                    findView<TextView>(R.id.txt_desc).text = description
                    findView<TextView>(R.id.txt_time).text = data

                    // Always two decimals with at least one integer digit. Example: a state 1 row
                    // with money 12.3 shows +12.30, and money 0.5 in a state 0 row shows 0.50.
                    val df = DecimalFormat("#0.00")
                    if (state != 0) {
                        findView<TextView>(R.id.txt_num).text = "+" + df.format(bean.money)
                        findView<TextView>(R.id.txt_num).setTextColor(Color.parseColor("#FF8A00"))
                    } else {
                        findView<TextView>(R.id.txt_num).text = df.format(bean.money)
                        findView<TextView>(R.id.txt_num).setTextColor(Color.parseColor("#000000"))
                    }
                }
            }
            // Tapping a row's ll_view opens PaymentsLogDetailActivity for the record at
            // modelPosition, read from mList, the same list given to models. The second argument
            // is a fixed code chosen per paymentsType; the rest carry a label, the amount,
            // currencyType and the same formatted time as the row. Unknown types do nothing.
            onClick(R.id.ll_view){
                val sdf = SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
                val timeZone = String.format("%010d", mList.get(modelPosition).createTime)
                val data = sdf.format(Date(java.lang.Long.valueOf(timeZone)))
                when (mList.get(modelPosition).paymentsType) {
                    1 -> {
                        var payNo = ""
                        // Type 1 also stores payNo in the shared CommonConfig before starting,
                        // using an empty string when it is null.
                        if (mList.get(modelPosition).payNo != null) {
                            payNo = mList.get(modelPosition).payNo
                        }
                        CommonConfig.payNo = payNo
                        PaymentsLogDetailActivity.start(this@BillDetailActivity, mList.get(modelPosition).id.toString(), "3", mList.get(modelPosition).remark, mList.get(modelPosition).money.toString(),mList.get(modelPosition).currencyType.toString() , data)
                    }
                    // Type 2 passes only the id and code, with empty label, currency and time and
                    // a fixed 0.00 amount.
                    2 -> PaymentsLogDetailActivity.start(this@BillDetailActivity, mList.get(modelPosition).id.toString(), "1", "", "0.00",  "", "")
                    3 -> {
                            // currencyType 1, 2 and 3 each select a payment label; any other value
                            // passes an empty label.
                            var payType = ""
                            if (mList.get(modelPosition).currencyType == 1) {
                                payType = "余额"
                            }
                            if (mList.get(modelPosition).currencyType == 2) {
                                payType = "微信"
                            } else if (mList.get(modelPosition).currencyType == 3) {
                                payType = "支付宝"
                            }
                            PaymentsLogDetailActivity.start(this@BillDetailActivity, mList.get(modelPosition).id.toString(), "5", payType, mList.get(modelPosition).money.toString(),mList.get(modelPosition).currencyType.toString() , data)
                        }
                    4 -> PaymentsLogDetailActivity.start(
                        this@BillDetailActivity,
                        mList.get(modelPosition).id.toString(),
                        "2",
                        "购买技能",
                        mList.get(modelPosition).money.toString(),
                        mList.get(modelPosition).currencyType.toString(),
                        data
                    )
                    // These four types share one detail code and differ only in the label passed.
                    5, 10, 13, 14 -> {
                        var text = ""
                        if (mList.get(modelPosition).paymentsType == 5) {
                            text = "佣金奖励"
                        }
                        if (mList.get(modelPosition).paymentsType == 10) {
                            text = "推荐有礼奖励"
                        }
                        if (mList.get(modelPosition).paymentsType == 13) {
                            text = "分享奖励"
                        }
                        if (mList.get(modelPosition).paymentsType == 14) {
                            text = "平台奖励"
                        }
                        PaymentsLogDetailActivity.start(
                            this@BillDetailActivity,
                            mList.get(modelPosition).id.toString(),
                            "4",
                            text,
                            mList.get(modelPosition).money.toString(),
                            mList.get(modelPosition).currencyType.toString(),
                            data
                        )
                    }
                    7 -> PaymentsLogDetailActivity.start(
                        this@BillDetailActivity,
                        mList.get(modelPosition).id.toString(),
                        "2",
                        "开通皇冠置顶功能",
                        mList.get(modelPosition).money.toString(),
                        mList.get(modelPosition).currencyType.toString(),
                        data
                    )
                    9 -> PaymentsLogDetailActivity.start(
                        this@BillDetailActivity,
                        mList.get(modelPosition).id.toString(),
                        "6",
                        "平台退款",
                        mList.get(modelPosition).money.toString(),
                        mList.get(modelPosition).currencyType.toString(),
                        data
                    )
                    11 -> PaymentsLogDetailActivity.start(
                        this@BillDetailActivity,
                        mList.get(modelPosition).id.toString(),
                        "3",
                        "来自于后台充值",
                        mList.get(modelPosition).money.toString(),
                        mList.get(modelPosition).currencyType.toString(),
                        data
                    )
                    // Chooses the label from tagManagerType the same way the row binding does, so
                    // the detail screen shows the text the row shows.
                    12 -> {
                        var text = ""
                        if (CommonConfig.tagManagerType == 0) {
                            text = "开通个人技能功能"
                        }
                        if (CommonConfig.tagManagerType == 1) {
                            text = "开通企业功能"
                        }
                        if (CommonConfig.tagManagerType == 2) {
                            text = "开通商户功能"
                        }
                        PaymentsLogDetailActivity.start(
                            this@BillDetailActivity,
                            mList.get(modelPosition).id.toString(),
                            "2",
                            text,
                            mList.get(modelPosition).money.toString(),
                            mList.get(modelPosition).currencyType.toString(),
                            data
                        )
                    }
                    else -> {
                    }
                }
            }
        }!!.models = mList

        // canScrollVertically returns false, so the RecyclerView never scrolls vertically on its
        // own.
        val  gridLayoutManager=object :GridLayoutManager(this, 1){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        rvList!!.layoutManager = gridLayoutManager
    }

    /**
     * Ends the refresh animation at once, then after the 500L delay given to postDelayed resets to
     * page 1 and reloads, which clears mList and rebuilds the adapter.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
        postDelayed({
            current = 1
            getBill()
        }, 500L)

    }

    /**
     * While isMore holds, the footer is finished immediately and current is advanced before the
     * request. Otherwise the footer switches to its no-more-data state and current is left
     * unchanged. Example: after page 3 comes back empty, isMore is false and the next pull shows
     * no more data without sending a request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isMore) {
            this.refreshLayout?.finishLoadMore()
            current += 1
            getBill()
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }
}
