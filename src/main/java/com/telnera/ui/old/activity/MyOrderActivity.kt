/*
 * Shows either one order or a page of the current user's orders or tasks as a list, with a status
 * label, comment tags and an action button on each row. start puts an id and a type into the
 * intent. initData reads them back and calls getOrderDetail when the id is not "0", and
 * getOrderList otherwise. Each request callback fills mTaskOrderList and then calls setRvList,
 * which builds the BRV adapter over that same list. mType decides the row texts, what is visible
 * and which screen a button tap opens. When the response holds no data, the empty view is shown
 * instead.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.bean.MsgDataBean
import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.ui.old.api.OrderMineTaskOrderListApi
import com.telnera.utils.DateTimeUtils
import com.telnera.widget.FlexBoxLayout
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MyOrderActivity : AppActivity(){

   /**
    * Parsed from the type extra in initData. The binding code treats 1 as the publisher's own
    * orders and any other value as the taker's tasks. It stays 1 until initData runs.
    */
   var mType=1//查看我的订单，我的任务
    companion object {
        private const val INTENT_ID = "id"
        private const val INTENT_TYPE = "type"

        /**
         * 启动订单详情
         */
        fun start(context: Context, id: String,type:String) {
            val intent = Intent(context, MyOrderActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws when startActivity is called.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Resolved lazily on first use. setRvList asserts it non-null with !!.
     */
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Page number and page size for the list request. They are only read here, so a single page of
     * 20 records is requested.
     */
    private var mCurrent = 1
    private var mSize = 20
    /**
     * Backing list for the adapter and for the click handlers, which index it with modelPosition.
     * getOrderList replaces the reference, so setRvList must assign models again after each load.
     */
    var mTaskOrderList: MutableList<OrderMineTaskOrderListApi.DataBean.RecordsBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener{ finish()}
    }


    override fun onResume() {
        super.onResume()

    }
    override fun initData() {
        // The type extra must be an integer string such as "1" or "0".
        mType= getString(INTENT_TYPE).toString().toInt()
        // An id of "0" means no single order. For example, start(ctx, "0", "1") lists the
        // publisher's orders.
        if (getString(INTENT_ID).toString()!="0"){
            getOrderDetail()//单个订单

        }else{
            getOrderList()
        }
    }
    //获取订单详情
    private fun getOrderDetail() {
        EasyHttp.get(this).api(OrderDetailApi().setId(getString(INTENT_ID).toString()))
            .request(object : HttpCallback<HttpData<MsgDataBean.DataBean>>(this) {
                override fun onSucceed(data: HttpData<MsgDataBean.DataBean>) {
                    // A non-null payload becomes one RecordsBean built from taskOrderDTO and
                    // acceptUserInfo. It is appended without clearing the list first, so calling
                    // this again adds another row.
                    if (data.data!=null){
                        findViewById<LinearLayout>(R.id.rl_empty).visibility=View.GONE
                        //                空白页
                        var mTaskOrderListBean= OrderMineTaskOrderListApi.DataBean.RecordsBean()
                        mTaskOrderListBean.id=data.data!!.taskOrderDTO.id
                        mTaskOrderListBean.skillName=data.data!!.taskOrderDTO.skillName
                        mTaskOrderListBean.address=data.data!!.taskOrderDTO.address
                        // When acceptUserInfo is null, the name and mobile become "". With mType
                        // 1, that later hides view1 and view2 for the row.
                        mTaskOrderListBean.customerName=if(data.data!!.acceptUserInfo==null) "" else  data.data!!.acceptUserInfo.name
                        mTaskOrderListBean.customerMobile=if(data.data!!.acceptUserInfo==null) "" else data.data!!.acceptUserInfo.mobile
                        mTaskOrderListBean.createTime=data.data!!.taskOrderDTO.createTime
                        mTaskOrderListBean.status=data.data!!.taskOrderDTO.status
                        mTaskOrderList.add(mTaskOrderListBean)
                        setRvList()
                    }else{
                        findViewById<LinearLayout>(R.id.rl_empty).visibility=View.VISIBLE
                    }
                }


                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                // These empty overrides do not call super, so they replace whatever the base
                // HttpCallback does when a request starts and ends.
                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

            })
    }
    //获取我的订单，我的任务列表
    private fun getOrderList() {
        // The list is cleared before the request is sent, so it stays empty if the request fails.
        mTaskOrderList.clear()
        // The status filter value is wrapped with the page and size in RequestBean, then
        // serialized by Gson into the JSON request body.
        var status = OrderMineTaskOrderListApi.RequestBean.ConditionBean(0)//筛选状态

        val baseRequestBean = OrderMineTaskOrderListApi.RequestBean(status, mCurrent, mSize)
        val json = Gson().toJson(baseRequestBean)//将对象转为json
        EasyHttp.post(this).api(OrderMineTaskOrderListApi()).body(JsonBody(json)).request(object : HttpCallback<HttpData<OrderMineTaskOrderListApi.DataBean>>(this) {

                override fun onSucceed(data: HttpData<OrderMineTaskOrderListApi.DataBean>) {
                    if (data!=null&& data.data!=null&& data.data!!.records!=null&& data.data!!.records!!.isNotEmpty()){
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.GONE
                        // The list is replaced with the response's own records. setRvList then
                        // hands this new reference to the adapter, so the adapter and the click
                        // handlers both read the same list.
                        mTaskOrderList = data.data!!.records!!
                        setRvList()
                    }else{
                        findViewById<LinearLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

            })
    }
    /**
     * Called after every successful load. Each call runs setup again, which builds a fresh adapter
     * and layout manager.
     */
    fun setRvList() {
        // linear() installs a linear layout manager first. The GridLayoutManager assigned at the
        // end of this method replaces it.
        mRvList!!.linear().setup {//配置布局管理器
            addType<OrderMineTaskOrderListApi.DataBean.RecordsBean>(R.layout.item_order_list)

            onBind {//绑定数据，
                // when()优化代码，可替代if，when 可以当表达式用
                when (val item = getModel<Any>()) {
                    is OrderMineTaskOrderListApi.DataBean.RecordsBean -> {//Kotlin的自动类型转换功能
                        //订单编号
                        findView<TextView>(R.id.txt_order).text =item.id.toString()
                        //技能名称
                        findView<TextView>(R.id.txt_skill_name).text =item.skillName
                        //施工地址
                        findView<TextView>(R.id.txt_address).text =item.address
                        //雇主姓名
                        findView<TextView>(R.id.txt_owner_name).text =item.customerName
                        //联系电话
                        findView<TextView>(R.id.txt_connect).text =item.customerMobile
                        //创建时间
                        findView<TextView>(R.id.txt_time).text =  DateTimeUtils.getDate(item.createTime,"yyyy-MM-dd HH:mm")


                        //标签
                        if (item.comment != null && item.comment != "") {
                            // removeAllViews runs before adding chips because a recycled row still
                            // holds the chips from its previous binding. For example, "good,,fast"
                            // yields two chips, since empty segments are skipped.
                            findView<LinearLayout>(R.id.ln_c).visibility = View.VISIBLE
                            findView<FlexBoxLayout>(R.id.fbl_label).removeAllViews()
                            val labels = item.comment.split(",")
                            // This loop variable shadows the outer item, so inside the loop item
                            // is a single label string.
                            for (item in labels) {
                                if (item != "") {
                                    val view: View = LayoutInflater.from(this@MyOrderActivity).inflate(R.layout.item_evaluate1, null, false)
                                    view.findViewById<TextView>(R.id.txt_owner_name).text = item
                                    findView<FlexBoxLayout>(R.id.fbl_label).addView(view)
                                }
                            }
                        }else{
                            // Hiding btn_eve here is overridden by the status cases below, which
                            // set it again for statuses 0 to 4. Only the else case keeps this
                            // value.
                            findView<TextView>(R.id.btn_eve).visibility=View.GONE
                            findView<LinearLayout>(R.id.ln_c).visibility = View.GONE
                        }
                        //发布方我的评价，接单方系统评价
                        when(item.status){
                            0 ->{
                                findView<TextView>(R.id.btn_eve).visibility=View.GONE//我的评价
                                findView<TextView>(R.id.txt_statu).text = "订单状态：待完成"
                            }
                            1 ->{
                                findView<TextView>(R.id.btn_eve).visibility=View.GONE//我的评价
                                findView<TextView>(R.id.txt_statu).text = "订单状态：进行中"
                            }
                            2 ->{
                                findView<TextView>(R.id.btn_eve).visibility=View.VISIBLE//我的评价
                                // The text switches to offline-completed only when offline equals
                                // 1. A null value or any other number falls back to plain
                                // completed.
                                if (item.offline!=null&&item.offline!=0&&item.offline==1){
                                    findView<TextView>(R.id.txt_statu).text = "订单状态：线下已完成"
                                }else{
                                    findView<TextView>(R.id.txt_statu).text = "订单状态：已完成"
                                }
                            }
                            3 ->{
                                findView<TextView>(R.id.btn_eve).visibility=View.GONE
                                findView<TextView>(R.id.txt_statu).text = "订单状态：已取消"
                            }
                            4 ->{
                                findView<TextView>(R.id.btn_eve).visibility=View.GONE
                                findView<TextView>(R.id.txt_statu).text = "订单状态：已评价"
                            }
                            else ->{
                                // Unlisted statuses get an empty label and leave btn_eve
                                // visibility as the earlier steps set it.
                                findView<TextView>(R.id.txt_statu).text = "订单状态："
                            }
                        }
                        //1-发布方 0-接单方
                        if (mType==1){//我的订单
                            findView<TextView>(R.id.btn_eve).text = "马上评价"
                            findView<TextView>(R.id.txt_evaluate).text = "我的评价:"
                            if (item.customerName!=null&&item.customerName!="") {//有人接单
                                findView<LinearLayout>(R.id.view1).visibility=View.VISIBLE
                                findView<LinearLayout>(R.id.view2).visibility=View.VISIBLE
                            }else{
                                findView<LinearLayout>(R.id.view1).visibility=View.GONE
                                findView<LinearLayout>(R.id.view2).visibility=View.GONE
                            }
                        }else{//我的任务
                            findView<TextView>(R.id.btn_eve).text = "申诉"
                            if (item.complaint!=null&&item.complaint!=""){//已申诉
                                findView<TextView>(R.id.btn_eve).visibility=View.GONE
                            }
                            findView<TextView>(R.id.txt_evaluate).text = "对我的评价:"
                            findView<LinearLayout>(R.id.view1).visibility=View.GONE
                            findView<LinearLayout>(R.id.view2).visibility=View.GONE
                        }

                    }
                }
            }
            onClick(R.id.btn_order) {//订单详情啊
                // Only status 1 (in progress) opens a detail screen, and this activity then
                // finishes. Taps on rows with any other status do nothing.
                if (mTaskOrderList[modelPosition].status == 1){
                    //发布方我的订单进入订单进行中详情，接单方我的任务进入我的任务进行中详情
                    if (mType==1) {
                        // The publisher opens LaborInformationActivity, while the taker opens
                        // ReceivingOrderActivity with "0" as its extra argument.
                        LaborInformationActivity.start(this@MyOrderActivity, mTaskOrderList[modelPosition].id.toString())
                        finish()
                    }else{
                        ReceivingOrderActivity.start(this@MyOrderActivity, mTaskOrderList[modelPosition].id.toString(),"0")
                        finish()
                    }
                }
            }
            onClick(R.id.btn_eve) {//button，跳转到评价啊，申诉
                // The same button opens the evaluation screen for orders and the appeal screen for
                // tasks. Its label was set to match during binding.
                if (mType==1) //我的评价
                    MyEvaluateActivity.start(this@MyOrderActivity,mTaskOrderList[modelPosition].id.toString())
                else //我的任务-对我的评价----申诉
                    AppealActivity.start(this@MyOrderActivity, mTaskOrderList[modelPosition].id.toString())
            }
        }.models = mTaskOrderList//添加数据
        // A one-column grid behaves as a vertical list. canScrollVertically returns true
        // unconditionally.
        var mLayoutManager = object : GridLayoutManager(this, 1) {//第二个参数是列个数
            override fun canScrollVertically(): Boolean {
                return true//允许纵向滚动
            }
        }
        mRvList!!.layoutManager = mLayoutManager
    }



}
