/*
 * Shows the user's task orders in a paged list, or a single order when opened with a non-zero id.
 * The list holds either the orders they posted (type 1) or the orders they accepted (type 2).
 * initData reads the intent extras, picks list or detail mode, and starts the verification-status
 * request. The tab buttons, the refresh and load-more callbacks and the refresh_order_list event
 * all reset or advance mCurrent and then call getOrderList. Each success handler appends to
 * mTaskOrderList, the one list behind the rows, and then either rebuilds the adapter through
 * setRvList or reassigns its models. Row buttons read mType and mAuthStatus at click time to
 * choose which screen or dialog to open.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.bean.MsgDataBean
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.ui.old.api.OrderMineTaskOrderListApi
import com.telnera.ui.sidebar.RealAuthenticationActivity
import com.telnera.utils.DateTimeUtils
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
import org.greenrobot.eventbus.Subscribe

class MyOrderNewActivity : AppActivity(), OnRefreshLoadMoreListener {
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }

    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * Set once in initData when a non-zero id is passed. It makes onRefresh skip reloading, so the
     * single fetched order stays on screen.
     */
    private var isDetail: Boolean = false //是否是订单详情进来

    /**
     * Starts at 2 and is overwritten by getRealNameInfo. The appeal button branches on it: 0 shows
     * the under-review dialog, 1 opens the appeal screen, and 2 prompts the user to verify. Any
     * other value makes that button do nothing.
     */
    var mAuthStatus = 2 //实名认证状态
    /**
     * Sent as the request condition and also read while binding rows, so changing it without
     * reloading restyles the rows already shown.
     */
    var mType = 1 //1 我发布的订单  2我的接单
    /**
     * The 1-based page sent to the server. The value 1 means "start over": getOrderList clears the
     * list first and its handler rebuilds the adapter.
     */
    var mCurrent = 1 //页码
    private var mSize = 10
    /**
     * Cleared when a page comes back empty. onLoadMore then reports no more data instead of
     * requesting the next page.
     */
    var mIsMore = true //是否可以加载更多

    /**
     * Holds every loaded page in server order. Click handlers index it with modelPosition, so its
     * order must match the rows.
     */
    val mTaskOrderList = ArrayList<OrderMineTaskOrderListApi.DataBean.RecordsBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_new
    }

    override fun initView() {
        // Dark status-bar icons are chosen here, presumably because the bar background is light.
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }
        // Switching to the posted tab repaints both tabs, then resets paging to page 1 so the
        // other type's rows are cleared before the reload.
        findViewById<TextView>(R.id.tv_send_order).setOnClickListener {
            findViewById<TextView>(R.id.tv_send_order)
                .setBackground(getDrawable(R.drawable.shape_order_yellow_4dp))
            findViewById<TextView>(R.id.tv_send_order).setTextColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_receiving_order).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_receiving_order).setTextColor(getColor(R.color.black))

            mCurrent = 1
            mIsMore = true
            mType = 1
            getOrderList()
        }
        // Mirror of the posted tab with type 2. The same reset keeps rows of both types from being
        // mixed in one list.
        findViewById<TextView>(R.id.tv_receiving_order).setOnClickListener {
            findViewById<TextView>(R.id.tv_receiving_order)
                .setBackground(getDrawable(R.drawable.shape_order_blue_4dp))
            findViewById<TextView>(R.id.tv_receiving_order).setTextColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_send_order).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_send_order).setTextColor(getColor(R.color.black))

            mCurrent = 1
            mIsMore = true
            mType = 2
            getOrderList()
        }

        // This activity supplies both the pull-to-refresh and the load-more callbacks below.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * eventbus 刷新订单列表的
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // In list mode, reloads from page 1 whenever another screen posts this action, for example
        // after an order changes state. Detail mode ignores it, as onRefresh does.
        if (event.action == "refresh_order_list" && !isDetail) {
            mCurrent = 1
            mIsMore = true
            getOrderList()
        }
    }


    override fun initData() {
        // The string template turns a null extra into the text "null", which toInt rejects with
        // NumberFormatException. The type extra must therefore be a numeric string such as "1" or
        // "2".
        mType = "${getString(INTENT_TYPE)}".toInt()

        // The layout's default look is taken to be the posted tab, so only type 2 needs restyling
        // here.
        if (mType == 2) {
            findViewById<TextView>(R.id.tv_receiving_order)
                .setBackground(getDrawable(R.drawable.shape_order_blue_4dp))
            findViewById<TextView>(R.id.tv_receiving_order).setTextColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_send_order).setBackgroundColor(getColor(R.color.white))
            findViewById<TextView>(R.id.tv_send_order).setTextColor(getColor(R.color.black))
        }

        // The id extra "0" means list mode. Any other value hides the tabs and loads only that
        // order, so getOrderList is never called on start.
        if ("${getString(INTENT_ID)}" != "0") {
            isDetail = true
            findViewById<LinearLayout>(R.id.ll_tab).visibility = View.GONE
            getOrderDetail()
        } else {
            getOrderList()
        }

        // Runs in both modes, so mAuthStatus is ready before any appeal click.
        getRealNameInfo()
    }

    private fun getRealNameInfo() {
        EasyHttp.get(this)
            .api(IdentityUserUserVerifiedApi())
            .request(object :
                HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(this@MyOrderNewActivity) {
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
                    // Resets to 2 first, so a response without worker info counts the same as not
                    // verified.
                    mAuthStatus = 2
                    data.data.let {
                        if (it!!.workerInfoDTO != null) {
                            mAuthStatus = data.data!!.workerInfoDTO.verifiesStatus!!
                        }
                    }
                }

                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }
            })
    }

    /**
     * 显示实名认证弹框
     */
    fun showAuthenticationDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                v!!.findViewById<TextView>(R.id.tv_content).text = "实名认证正在审核中"
                v!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog!!.dismiss()
                }
                v!!.findViewById<TextView>(R.id.btn_affirm).text = "确认"
                v!!.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    dialog!!.dismiss()
                }
            }

        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * 获取订单详情
     */
    private fun getOrderDetail() {
        // The order id extra is sent as-is; getOrderDetail is only reached when it is not "0".
        EasyHttp.get(this).api(OrderDetailApi().setId("${getString(INTENT_ID)}"))
            .request(object : HttpCallback<HttpData<MsgDataBean.DataBean>>(this@MyOrderNewActivity) {
                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                // The detail response has a different shape from the list records. This handler
                // copies the fields the rows display into a RecordsBean so that setRvList can bind
                // it like any list item.
                override fun onSucceed(data: HttpData<MsgDataBean.DataBean>) {
                    if (data.data != null) {
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.GONE
                        val bean = OrderMineTaskOrderListApi.DataBean.RecordsBean()
                        bean.id = data.data!!.taskOrderDTO.id
                        bean.skillName = data.data!!.taskOrderDTO.skillName
                        bean.address = data.data!!.taskOrderDTO.address
                        // When the order has no accepting user, the name and mobile become empty
                        // strings. With mType 1, the row then hides view1 and view2.
                        bean.customerName = if (data.data!!.acceptUserInfo != null) {
                            data.data!!.acceptUserInfo.name
                        } else ""
                        bean.customerMobile = if (data.data!!.acceptUserInfo != null) {
                            data.data!!.acceptUserInfo.mobile
                        } else ""
                        bean.createTime = data.data!!.taskOrderDTO.createTime
                        bean.status = data.data!!.taskOrderDTO.status
                        // The bean is appended rather than replacing the list; in detail mode this
                        // is the only entry.
                        mTaskOrderList.add(bean)

                        setRvList()

                    } else {
                        // A null payload leaves the list untouched and only shows the empty view.
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

            })
    }

    /**
     * 我的 订单
     */
    private fun getOrderList() {
        // Page 1 clears the list before sending the request, so rows from an earlier type or
        // refresh are not kept.
        if (mCurrent == 1) {
            mTaskOrderList.clear()
            mRvList?.adapter?.notifyDataSetChanged()
        }
        // The body is JSON built by Gson from the condition (type) plus the page number and size.
        // Page 2 with size 10, for example, asks for the 11th to 20th orders.
        val condition = OrderMineTaskOrderListApi.RequestBean.ConditionBean(mType)
        val requestBean = OrderMineTaskOrderListApi.RequestBean(condition, mCurrent, mSize)

        val gson = Gson()
        val json = gson.toJson(requestBean)

        EasyHttp.post(this).api(OrderMineTaskOrderListApi())
            .body(JsonBody(json))
            .request(object :
                HttpCallback<HttpData<OrderMineTaskOrderListApi.DataBean>>(this@MyOrderNewActivity) {
                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                override fun onSucceed(data: HttpData<OrderMineTaskOrderListApi.DataBean>) {
                    // A non-empty page is appended and keeps mIsMore true. An empty or missing
                    // page sets it false, but only page 1 shows the empty view, so earlier pages
                    // stay visible when paging runs out.
                    if (data.data?.records != null && (data.data?.records?.size ?: 0) > 0) {
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.GONE
                        for (bean in data.data!!.records) {
                            mTaskOrderList.add(bean)
                        }
                        mIsMore = true
                    } else {
                        if (mCurrent == 1) {
                            findViewById<LinearLayout>(R.id.rl_empty).visibility = View.VISIBLE
                        }
                        mIsMore = false
                    }
                    // Page 1 builds the adapter from scratch; later pages reuse it and just hand
                    // over the grown list. For example, a second page of 10 after a first page of
                    // 10 gives 20 models.
                    if (mCurrent == 1) {
                        setRvList()
                    } else {
                        mRvList!!.models = mTaskOrderList
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (mCurrent > 1) {
                        mCurrent--
                    }
                }
            })

    }
    fun setRvList() {
        // linear() installs a layout manager, but the grid manager assigned at the end of this
        // method replaces it.
        mRvList?.linear()?.setup {  //创建并生成适配器
            addType<OrderMineTaskOrderListApi.DataBean.RecordsBean>(R.layout.item_order_list_new)
            onBind {
                if (model is OrderMineTaskOrderListApi.DataBean.RecordsBean) {
                    val bean = model as OrderMineTaskOrderListApi.DataBean.RecordsBean
                    findView<TextView>(R.id.tv_task_order_id).text = "${bean.id}"
                    findView<TextView>(R.id.tv_skill_name).text = bean.skillName
                    findView<TextView>(R.id.tv_address).text = bean.address
                    findView<TextView>(R.id.tv_customer_name).text = bean.customerName
                    findView<TextView>(R.id.tv_customer_mobile).text = bean.customerMobile

                    // All six action buttons are hidden first because rows are recycled. Without
                    // this reset, a button made visible for one order would stay visible on a
                    // reused row.
                    findView<TextView>(R.id.btn_appeal).visibility = View.GONE
                    findView<TextView>(R.id.btn_already_appeal).visibility = View.GONE
                    findView<TextView>(R.id.btn_evaluate).visibility = View.GONE
                    findView<TextView>(R.id.btn_already_evaluate).visibility = View.GONE
                    findView<TextView>(R.id.btn_no_evaluate).visibility = View.GONE
                    findView<TextView>(R.id.btn_look_evaluate).visibility = View.GONE

                    // The tag reflects the current tab, not a field of the order.
                    if (mType == 1) {
                        findView<TextView>(R.id.tv_tag).text = "发布消息"
                        findView<TextView>(R.id.tv_tag).setBackground(this@MyOrderNewActivity.getDrawable(R.drawable.shape_order_yellow_4dp))
                    } else {
                        findView<TextView>(R.id.tv_tag).text = "接单消息"
                        findView<TextView>(R.id.tv_tag).setBackground(this@MyOrderNewActivity.getDrawable(R.drawable.shape_order_blue_4dp))
                    }
                    // createTime is formatted as year-month-day hour:minute.
                    findView<TextView>(R.id.tv_create_time).text = DateTimeUtils.getDate(bean.createTime,"yyyy-MM-dd HH:mm")
                    if (mType == 1) {//发布的订单  已取消的订单不能申诉
                        // The appeal area is shown only for posted orders that are not status 3.
                        // The appeal field then picks between the appeal button (0) and the
                        // already-appealed button (any other value).
                        if (bean.status != 3) {
                            if (bean.appeal == 0) {
                                findView<TextView>(R.id.btn_appeal).visibility = View.VISIBLE
                            } else {
                                findView<TextView>(R.id.btn_already_appeal).visibility =
                                    View.VISIBLE
                            }
                        }
                    }

                    // Any status outside 0–4 gives an empty label, so the row shows only the
                    // prefix.
                    var status = when (bean.status) {
                        0 -> "待完成"
                        1 -> "进行中"
                        2 -> "已完成"
                        3 -> "已取消"
                        4 -> "已评价"
                        else -> ""
                    }
                    // A completed order (status 2) whose offline flag is 1 gets the
                    // offline-completed label instead. A null flag keeps the plain completed
                    // label.
                    if (bean.status == 2) {
                        if (bean.offline != null && bean.offline == 1) {
                            status = "线下已完成"
                        }
                    }
                    //只有已完成的才显示评价
                    if (bean.status < 4) {
                        if (bean.status == 2) {
                            if (mType == 1) {
                                findView<TextView>(R.id.btn_evaluate).visibility = View.VISIBLE
                            } else {
                                findView<TextView>(R.id.btn_no_evaluate).visibility = View.VISIBLE
                            }
                        } else {
                            findView<TextView>(R.id.btn_evaluate).visibility = View.GONE
                            findView<TextView>(R.id.btn_no_evaluate).visibility = View.GONE
                        }
                    } else {
                        if (mType == 1) {
                            findView<TextView>(R.id.btn_already_evaluate).visibility = View.VISIBLE
                        } else {
                            findView<TextView>(R.id.btn_look_evaluate).visibility = View.VISIBLE
                        }
                    }

                    findView<TextView>(R.id.txt_statu).text = "订单状态：" + status

                    // The customer rows appear only on posted orders that have a non-empty
                    // customer name, so accepted orders never show them.
                    if (mType == 1) {
                        if (bean.customerName != null && bean.customerName != "") {
                            findView<LinearLayout>(R.id.view1).visibility = View.VISIBLE
                            findView<LinearLayout>(R.id.view2).visibility = View.VISIBLE
                        } else {
                            findView<LinearLayout>(R.id.view1).visibility = View.GONE
                            findView<LinearLayout>(R.id.view2).visibility = View.GONE
                        }
                    } else {
                        findView<LinearLayout>(R.id.view1).visibility = View.GONE
                        findView<LinearLayout>(R.id.view2).visibility = View.GONE
                    }
                }
            }
            // Only in-progress orders (status 1) react. They open the posted-order or the
            // accepted-order screen by tab and close this list; other statuses ignore the click.
            onClick(R.id.btn_order) {//查看
                if (mTaskOrderList[modelPosition].status == 1) {
                    if (mType == 1) {//发布的订单 进行中
                        LaborInformationActivity.start(this@MyOrderNewActivity, "${mTaskOrderList[modelPosition].id}")
                        finish()
                    } else {
                        ReceivingOrderActivity.start(
                            this@MyOrderNewActivity, "${mTaskOrderList[modelPosition].id}","0"
                        )
                        finish()
                    }
                }
            }
            // btn_evaluate is only made visible for posted orders with status 2.
            onClick(R.id.btn_evaluate) {//评价
                MyEvaluateNewActivity.start(
                    this@MyOrderNewActivity,
                    "${mTaskOrderList[modelPosition].id}"
                )
            }
            // The branch is decided by mAuthStatus at click time. If the verification request has
            // not finished yet, the initial value 2 applies.
            onClick(R.id.btn_appeal) {//申诉
                when (mAuthStatus) {
                    0 -> {
                        showAuthenticationDialog()
                    }
                    1 -> {
                        AppealNewActivity.start(
                            this@MyOrderNewActivity,
                            "${mTaskOrderList[modelPosition].id}"
                        )
                    }
                    // Unlike status 0, this dialog offers a way forward: confirming dismisses it
                    // and opens the verification screen with "0".
                    2 -> {
                        CustomDialog.show(
                            object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                                    v!!.findViewById<TextView>(R.id.tv_content).text =
                                        "您未实名，请先实名后进行申诉!"
                                    v!!.findViewById<TextView>(R.id.btn_cancel)
                                        .setOnClickListener {
                                            dialog!!.dismiss()
                                        }
                                    v!!.findViewById<TextView>(R.id.btn_affirm).text =
                                        "去认证"
                                    v!!.findViewById<TextView>(R.id.btn_affirm)
                                        .setOnClickListener {
                                            dialog!!.dismiss()
                                            RealAuthenticationActivity.start(
                                                this@MyOrderNewActivity,
                                                "0"
                                            )
                                        }
                                }

                            }).setCancelable(false)
                            .setMaskColor(
                                ContextCompat.getColor(
                                    this@MyOrderNewActivity,
                                    R.color.black30
                                )
                            )
                    }
                }
            }
            // Shown for accepted orders with status 4 or above; it opens the same screen as the
            // button below.
            onClick(R.id.btn_look_evaluate) {//查看评价
                LookEvaluateActivity.start(
                    this@MyOrderNewActivity,
                    "${mTaskOrderList[modelPosition].id}"
                )
            }
            // The posted-order counterpart of the look-evaluation button, reached with the same
            // order id.
            onClick(R.id.btn_already_evaluate) {//查看评价
                LookEvaluateActivity.start(
                    this@MyOrderNewActivity,
                    "${mTaskOrderList[modelPosition].id}"
                )
            }
        }!!.models = mTaskOrderList
        // A single-column grid whose vertical scrolling is turned off, so the list itself never
        // scrolls.
        val layoutManager: GridLayoutManager = object : GridLayoutManager(this, 1) {
            /**
             * 禁用滚动
             */
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.layoutManager = layoutManager
    }

    /**
     * The refresh indicator is closed at once, and the reload runs 500 ms later. In detail mode
     * nothing is reloaded, so the single order stays.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
        if (isDetail == false) {
            postDelayed({
                mCurrent = 1
                getOrderList()
            }, 500)
        }
    }

    /**
     * finishLoadMore is called before the request returns. The page is then advanced and appended;
     * once mIsMore is false, the footer switches to the no-more-data state instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore) {
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            getOrderList()
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    companion object {
        private const val INTENT_ID = "id"
        private const val INTENT_TYPE = "type"//1 我发布的订单  2我的接单

        /**
         * Both extras are strings: id is "0" for list mode or an order id, and type is "1" or "2".
         * A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because Android requires it when
         * starting an activity from outside one.
         */
        fun start(context: Context, id: String, type: String) {//type 1 我发布的订单  2我的接单
            val intent = Intent(context, MyOrderNewActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
