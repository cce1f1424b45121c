/*
 * Searches service skills by keyword, shows their child skills in a grid, and publishes an order
 * for the child skill the user taps. The flow starts in start, which passes the keyword. initData
 * then loads the default address, fills the search box and calls getSkill. getSkill flattens
 * parent and child skills into mSkillList, and setRvList binds that list. A tap checks location
 * permission, records the skill ids and opens the order dialog. That dialog stores its address
 * views in fields so receiveEvent can fill them when an address is picked, and its submit button
 * calls sendOrder. sendOrder posts the order, then opens SeekLaborerActivity and finishes this
 * screen.
 */
package com.telnera.ui.old.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.telnera.ui.old.api.UserAddressDefaultApi
import com.telnera.ui.old.api.UserAddressListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The order flow shares these fields in order: getAddressDefault and receiveEvent set the
 * addresses, a tap sets the skill ids, and sendOrder reads all of them.
 */
class SelectServiceSearchActivity : AppActivity() {

    companion object {
        private const val INTENT_SEARCH_CONTENT = "content"
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, content: String) {
            // Null or empty content launches nothing, so any launch made through start carries a
            // non-empty keyword for initData to read.
            if (TextUtils.isEmpty(content)) {
                return
            }
            val intent = Intent(context, SelectServiceSearchActivity::class.java)
            intent.putExtra(INTENT_SEARCH_CONTENT, content)
            // A context that is not an Activity, such as an application or service context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is looked up lazily, so findViewById runs after the layout from getLayoutId is in
     * place.
     */
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * These five view fields belong to the order dialog. They stay null until showSendOrderDialog
     * binds it, and receiveEvent writes to them later.
     */
    private var tvAddAddress: TextView? = null
    private var llSelectAddress: LinearLayout? = null
    private var tvAddressNickname: TextView? = null
    private var tvAddressMobile: TextView? = null
    private var tvAddress: TextView? = null
    /**
     * This is the address picked through receiveEvent. sendOrder prefers it over defaultAddress.
     */
    private var selectAddressData: UserAddressListApi.DataBean? = null
    /**
     * This is set only when getAddressDefault returns non-null data. It stays null otherwise.
     */
    private var defaultAddress: UserAddressDefaultApi.DataBean? = null
    /**
     * These are the parent and child skill ids of the last tapped item. sendOrder reads them.
     */
    private var mSkillId = 0
    private var mSkillChildId = 0
    /**
     * This holds a flat list of child skills across all parents. It is also the adapter's models,
     * so click positions index into it.
     */
    private var mSkillList: MutableList<UserGetSkillApi.DataBean.ChildBean> = mutableListOf()
    private var searchContent = ""

    override fun getLayoutId(): Int = R.layout.activity_select_service_search

    override fun initView() {
        CommonConfig.refreshRecommendVideo = false
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_search).setOnClickListener { }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action runs a new search. Returning false for other
                // actions leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                    getSkill()
                    return true
                }
                return false
            }
        })
    }

    override fun initData() {
        // The default address request is not awaited before the skill search. If the dialog opens
        // before it returns, the dialog shows the add-address prompt.
        getAddressDefault()
        // The non-null assertion depends on the intent carrying the keyword, which start
        // guarantees.
        searchContent = getString(INTENT_SEARCH_CONTENT)!!
        findViewById<EditText>(R.id.et_search).setText(searchContent)
        getSkill()
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "auth_select_address" -> {
                // The dialog swaps the add-address prompt for the filled address panel.
                tvAddAddress!!.visibility = View.GONE
                llSelectAddress!!.visibility = View.VISIBLE
                selectAddressData = event.data as UserAddressListApi.DataBean
                tvAddressNickname!!.text = "联系人：${selectAddressData!!.name}"
                tvAddressMobile!!.text = "联系方式：${selectAddressData!!.mobile}"
                tvAddress!!.text = selectAddressData!!.address.toString()
            }
        }
    }

    private fun getAddressDefault() {
        EasyHttp.get(this)
            .api(UserAddressDefaultApi())
            .request(object : HttpCallback<HttpData<UserAddressDefaultApi.DataBean>>(this) {

                override fun onStart(call: Call?) {

                }

                override fun onSucceed(data: HttpData<UserAddressDefaultApi.DataBean>?) {
                    if (data?.data != null) {
                        defaultAddress = data.data
                    }
                }


                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e?.message)
                }

                override fun onEnd(call: Call?) {

                }
            })
    }

    /**
     * The list is cleared before the request, so a new search replaces the old results instead of
     * adding to them.
     */
    private fun getSkill() {
        mSkillList.clear()
        mRvList?.adapter?.notifyDataSetChanged()
        EasyHttp.get(this)
            .api(UserGetSkillApi().setParam(searchContent))
            .request(object : HttpCallback<HttpData<List<UserGetSkillApi.DataBean>>>(this) {

                override fun onStart(call: Call?) {

                }

                override fun onSucceed(data: HttpData<List<UserGetSkillApi.DataBean>>?) {
                    // A null or empty result shows the ll_empty view. Only a non-empty result
                    // hides it and rebuilds the list.
                    if (data?.data != null && data.data!!.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        for (skill in data.data!!) {
                            // Each child is tagged with its parent's id and name. For example, a
                            // parent with id 3 and two children adds two entries, both with pId 3.
                            for (child in skill.child) {
                                child.pId = skill.id
                                child.pSkillName = skill.skillName
                                mSkillList.add(child)
                            }
                        }
                        // The adapter is set up again on every successful search, and it always
                        // uses the same mSkillList instance.
                        setRvList()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }


                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e?.message)
                }

                override fun onEnd(call: Call?) {

                }
            })
    }

    fun setRvList() {
        // 绑定数据和布局并设置点击监听
        mRvList?.linear()?.setup {
            // ChildBean is the only item type, so every cell uses the child item layout.
            addType<UserGetSkillApi.DataBean.ChildBean>(R.layout.layout_right_skill_child_item)


            onBind {
                when (val model = model) {
                    is UserGetSkillApi.DataBean.ChildBean -> {
                        // Each cell shows only the child skill name. Price and unit are read
                        // later, when the item is tapped.
                        findView<TextView>(R.id.tv_child_name).text = model.skillName

                    }
                }
            }


            // 监听tv_child_name的点击事件
            onClick(R.id.tv_child_name) {
                // 判断是否获取到定位权限
                if (!XXPermissions.isGranted(
                        this@SelectServiceSearchActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // Without fine location permission, a non-cancelable explanation dialog
                    // appears before the system request. Choosing "拒绝" only dismisses it.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(d: CustomDialog?, v: View?) {
                            val tvTitle = v?.findViewById<TextView>(R.id.tv_title)
                            tvTitle?.text = "提示"
                            val tvContent = v?.findViewById<TextView>(R.id.tv_content)
                            tvContent?.text = "当前发布需求功能需获取位置权限!"
                            val tvCancelBtn = v?.findViewById<TextView>(R.id.btn_cancel)
                            tvCancelBtn?.text = "拒绝"
                            tvCancelBtn?.setOnClickListener { d?.dismiss() }
                            val tvAffirmBtn = v?.findViewById<TextView>(R.id.btn_affirm)
                            tvAffirmBtn?.text = "同意"
                            tvAffirmBtn?.setOnClickListener {
                                d?.dismiss()
                                // PermissionX asks for fine location. The order dialog opens only
                                // if everything is granted.
                                PermissionX.init(this@SelectServiceSearchActivity)
                                    .permissions(
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                    .request { allGranted, grantedList, deniedList ->
                                        if(allGranted) {
                                            mSkillId =
                                                mSkillList[this@onClick.modelPosition].pId
                                            mSkillChildId =
                                                mSkillList[this@onClick.modelPosition].id
                                            var pSkillName =
                                                mSkillList[this@onClick.modelPosition].pSkillName
                                            var childSkillName =
                                                mSkillList[this@onClick.modelPosition].skillName
                                            var referencePrice =
                                                mSkillList[this@onClick.modelPosition].referencePrice
                                            var referenceUnit =
                                                mSkillList[this@onClick.modelPosition].referenceUnit
                                            showSendOrderDialog(
                                                pSkillName,
                                                childSkillName,
                                                referencePrice,
                                                referenceUnit
                                            )
                                        } else {
                                            // On denial, showPermission is called with "位置"
                                            // instead of opening the order dialog.
                                            showPermission("位置")
                                        }
                                    }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@SelectServiceSearchActivity, R.color.black30))
                } else {
                    // With permission already granted, the same fields are read and the order
                    // dialog opens directly.
                    mSkillId =
                        mSkillList[this.modelPosition].pId
                    mSkillChildId =
                        mSkillList[this.modelPosition].id
                    var pSkillName =
                        mSkillList[this.modelPosition].pSkillName
                    var childSkillName =
                        mSkillList[this.modelPosition].skillName
                    var referencePrice =
                        mSkillList[this.modelPosition].referencePrice
                    var referenceUnit =
                        mSkillList[this.modelPosition].referenceUnit
                    showSendOrderDialog(
                        pSkillName,
                        childSkillName,
                        referencePrice,
                        referenceUnit
                    )
                }
            }
        }?.models = mSkillList
        // 设置布局管理器
        val mLayoutManager = object: GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvList?.layoutManager = mLayoutManager
    }

    /**
     * This builds a bottom-aligned order sheet for the tapped skill. The address views are kept in
     * activity fields so a later address event can update the open sheet.
     */
    fun showSendOrderDialog(
        pSkillName: String,
        childSkillName: String,
        referencePrice: String,
        referenceUnit: String
    ) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_send_order_dialog) {
            override fun onBind(d: CustomDialog?, v: View?) {
                val tv_select_checkbox =
                    v?.findViewById<AppCompatCheckBox>(R.id.tv_select_checkbox)
                // Both the add-address and select-address links open AddressListActivity.
                tvAddAddress = v?.findViewById(R.id.tv_add_address)
                tvAddAddress?.setOnClickListener {
                    startActivity(AddressListActivity::class.java)
                }
                // The publish time is formatted when the sheet binds and is shown only. sendOrder
                // does not send it.
                val date = Date(System.currentTimeMillis())
                val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                val formattedDate = simpleDateFormat.format(date)
                v?.findViewById<TextView>(R.id.tv_send_time)?.text = "发布时间：$formattedDate"
                llSelectAddress = v?.findViewById(R.id.ll_select_address)
                val tvSelectAddress = v?.findViewById<TextView>(R.id.tv_select_address)
                tvSelectAddress?.setOnClickListener {
                    startActivity(AddressListActivity::class.java)
                }
                tvAddressNickname = v?.findViewById(R.id.tv_address_nickname)
                tvAddressMobile = v?.findViewById(R.id.tv_address_mobile)
                tvAddress = v?.findViewById(R.id.tv_address)
                // The default address appears only if getAddressDefault has already succeeded.
                // Otherwise the add-address prompt is shown.
                if (defaultAddress != null) {
                    llSelectAddress?.visibility = View.VISIBLE
                    tvAddAddress?.visibility = View.GONE
                    tvAddressNickname?.text = "联系人：${defaultAddress!!.name}"
                    tvAddressMobile?.text = "联系方式：${defaultAddress!!.mobile}"
                    tvAddress?.text = defaultAddress!!.address.toString()
                } else {
                    tvAddAddress?.visibility = View.VISIBLE
                    llSelectAddress?.visibility = View.GONE
                }
                val tvServerType = v?.findViewById<TextView>(R.id.tv_server_type)
                // This joins parent and child names. For example, parent "保洁" and child "日常" give
                // "发布项目：保洁-日常".
                tvServerType?.text = "发布项目：$pSkillName-$childSkillName"
                val tvReferencePrice = v?.findViewById<TextView>(R.id.tv_referencePrice)
                // Price and unit are separated by a space. For example, "100" and "次" give
                // "市场参考价：100 次".
                tvReferencePrice?.text = "市场参考价：$referencePrice $referenceUnit"
                val tv_rule = v?.findViewById<TextView>(R.id.tv_rule)
                tv_rule?.setOnClickListener {
                    // The rule link and the clause link load the same "release_clause" page with
                    // different titles.
                    WebActivity.start(
                        this@SelectServiceSearchActivity,
                        "release_clause",
                        "发布规则"
                    )
                }
                val tv_clause = v?.findViewById<TextView>(R.id.tv_clause)
                tv_clause?.setOnClickListener {
                    WebActivity.start(
                        this@SelectServiceSearchActivity,
                        "release_clause",
                        "隐私条款与知悉事项"
                    )
                }

                val tvCancelBtn = v?.findViewById<TextView>(R.id.tv_submit)
                val llClose = v?.findViewById<LinearLayout>(R.id.ll_close)
                llClose?.setOnClickListener { d?.dismiss() }
                tvCancelBtn?.setOnClickListener {
                    // Submitting is blocked until the terms checkbox is ticked. Nothing is sent
                    // until then.
                    if (!tv_select_checkbox!!.isChecked) {
                        toast("请先阅读并同意发布条款!")
                        return@setOnClickListener
                    }
                    if (selectAddressData == null && defaultAddress == null) {
                        toast("请先选择地址!")
                        return@setOnClickListener
                    }
                    sendOrder()
                    // The sheet closes right after the asynchronous request starts, before any
                    // reply comes back.
                    d?.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    private fun sendOrder() {
        // This builds the JSON body for the publish request from the shared fields.
        val publishOrderBean: OrderPublishTaskOrderApi.PublishOrderBean =
            OrderPublishTaskOrderApi.PublishOrderBean()
        var lat: String
        var lng: String
        var addressId: Int
        // An address picked through receiveEvent wins over the default address. The default is
        // read only when no address was picked.
        if (selectAddressData != null) {
            lat = selectAddressData!!.lat.toString()
            lng = selectAddressData!!.lng.toString()
            addressId = selectAddressData!!.id
        } else {
            lat = defaultAddress!!.lat.toString()
            lng = defaultAddress!!.lng.toString()
            addressId = defaultAddress!!.id
        }
        publishOrderBean.lat = lat
        publishOrderBean.lng = lng
        // Type 2 matches the "2" passed to SeekLaborerActivity on success.
        publishOrderBean.type = 2
        publishOrderBean.skillId = mSkillId
        publishOrderBean.userAddressId = addressId
        // The child skill id is sent as a one-item string list. For example, mSkillChildId 15
        // becomes ["15"].
        val skillContentId: ArrayList<String> = arrayListOf()
        skillContentId.add(mSkillChildId.toString())
        publishOrderBean.skillContentId = skillContentId
        val jsonString: String = Gson().toJson(publishOrderBean)
        // The whole request body is logged, including coordinates and the address id.
        Log.i("http------------", jsonString)

        EasyHttp.post(this)
            .api(OrderPublishTaskOrderApi())
            .body(JsonBody(jsonString))
            .request(object :
                HttpCallback<HttpData<OrderPublishTaskOrderApi.DataBean>>(this) {

                override fun onStart(call: Call?) {

                }

                // On success, the result is serialized back to JSON for SeekLaborerActivity and
                // this screen finishes. Null data leaves the screen open.
                override fun onSucceed(data: HttpData<OrderPublishTaskOrderApi.DataBean>?) {
                    if (data?.data != null) {
                        SeekLaborerActivity.start(
                            this@SelectServiceSearchActivity,
                            Gson().toJson(data.data),
                            "2"
                        )
                        finish()
                    }
                }


                // Unlike the other requests here, a failure does nothing beyond super.onFail, with
                // no toast of its own.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }
            })
    }
}
