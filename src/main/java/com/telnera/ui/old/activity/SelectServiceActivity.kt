/*
 * Shows a two-pane skill picker and publishes a service order from it. The left list holds the
 * top-level skills and the right list the same skills, each with its sub-skills (SkillCallback,
 * RightListItemBinder); tapping a sub-skill opens the order dialog. Scrolling the right list moves
 * the highlight in the left list, and tapping the left list scrolls the right list. initData fires
 * two GET requests, and their listeners fill the default address and the skill lists on the UI
 * thread. Publishing is a chain: showSendOrderDialog collects an address and consent,
 * orderProgress checks for an order in progress (OrderProgressCallback), and only with none does
 * sendOrder post the order and open ReleaseSuccessActivity.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.old.api.OrderProgressApi
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.telnera.ui.old.api.UserAddressListApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.greenrobot.eventbus.Subscribe

class SelectServiceActivity : AppActivity() {

    internal val mRvLeftList: RecyclerView? by lazy { findViewById(R.id.rv_left_list) }
    internal val mRvRightList: RecyclerView? by lazy { findViewById(R.id.rv_right_list) }
    /**
     * Replaced wholesale by each successful address request, never merged, so it always mirrors
     * the latest server list.
     */
    internal var mList: MutableList<UserAddressListApi.DataBean> = ArrayList()
    private var tvAddAddress: TextView? = null
    private var llSelectAddress: LinearLayout? = null
    private var tvAddressNickname: TextView? = null
    private var tvAddressMobile: TextView? = null
    private var tvAddress: TextView? = null
    /**
     * Set by AddressDefaultListener and left null when no entry has isDefault equal to -1, in
     * which case the dialog opens with the add-address prompt instead of an address block.
     */
    var defaultAddress: UserAddressListApi.DataBean? = null
    /**
     * Takes priority over defaultAddress in sendOrder. It is filled from receiveEvent, or copied
     * from defaultAddress when the dialog opens.
     */
    private var selectAddressData: UserAddressListApi.DataBean? = null
    /**
     * Starts at 0 and changes only when a left-list item that is not already selected is tapped.
     */
    var mSkillId: Int = 0
    var mSkillChildId: Int = 0
    var mLeftList: MutableList<UserGetSkillApi.DataBean> = ArrayList()
    var mRightList: MutableList<UserGetSkillApi.DataBean> = ArrayList()
    /**
     * True while a tap-driven scroll of the right list is running, so onScrolled does not
     * overwrite the tapped selection. It is cleared when the right list goes idle and when the
     * order request finishes.
     */
    var inClick: Boolean = false
    private var searchContent = ""

    companion object {
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, id: String) {
            // An empty id starts nothing; otherwise the id travels as the INTENT_ID extra.
            if (TextUtils.isEmpty(id)) {
                return
            }

            val intent = Intent(context, SelectServiceActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // A non-Activity context has no task to join, so the launch needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private const val INTENT_ID = "id"
    }

    override fun initView() {
        CommonConfig.refreshRecommendVideo = false
        statusBarConfig
            .statusBarDarkFont(true)
            .init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        // Non-empty text opens the search screen with the query. Empty text focuses the field and
        // shows the keyboard instead.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            if (searchContent != "") {
                SelectServiceSearchActivity.start(this, searchContent)
            } else {
                showIME(findViewById(R.id.et_search))
            }
        }
        // Repeats the search-button logic for action id 3 and consumes the event. Any other action
        // returns false so the default editor handling still runs.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == 3) {
                searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                if (searchContent != "") {
                    SelectServiceSearchActivity.start(this, searchContent)
                } else {
                    showIME(findViewById(R.id.et_search))
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Keeps the left highlight in step with the right list. A tap sets inClick before
        // scrolling, and the idle state releases it.
        mRvRightList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    inClick = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!inClick) {
                    // The layout position of the topmost right-list child is used directly as an
                    // index into mLeftList. For example, if right item 4 sits at the top, left
                    // item 4 is scrolled to and highlighted.
                    val position =
                        recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    mRvLeftList!!.scrollToPosition(position)
                    // Clears every flag, sets one, then rebinds, so exactly one left row shows as
                    // selected.
                    for (bean in mLeftList) {
                        bean.select = false
                    }
                    mLeftList[position].select = true
                    mRvLeftList?.setModels(mLeftList)
                }
            }
        })
    }

    override fun initData() {
        getAddressDefault()
        getSkill()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_service
    }

    /**
     * A null field returns silently. Focus is requested before showSoftInput, because the keyboard
     * is shown for the focused view.
     */
    fun showIME(editText: EditText?) {
        if (editText == null) {
            return
        }
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // The action string picks the branch, and the payload is cast to an address bean. Any
        // other action is ignored.
        if (event.action == "auth_select_address") {
            selectAddressData = event.data as UserAddressListApi.DataBean
            // sex 2 gives the second suffix and sex 1 gives the first. Any other value falls
            // through s1 to an empty suffix, so 0 shows the bare name.
            val s1 = if (selectAddressData!!.sex == 1) "先生" else ""
            val s2 = if (selectAddressData!!.sex == 2) "女士" else s1
            tvAddressNickname!!.text =
                "联系人：" + selectAddressData!!.name + s2
            tvAddressMobile!!.text = "联系方式：" + selectAddressData!!.mobile
            // Only a non-empty name switches the dialog from the add prompt to the address block.
            // The text fields are written either way.
            if (selectAddressData!!.name != "") {
                tvAddAddress!!.visibility = View.GONE
                llSelectAddress!!.visibility = View.VISIBLE
            }
            tvAddress!!.text = selectAddressData!!.address.toString()
        } else if (event.action == "auth_select_address_del") {
            val data: UserAddressListApi.DataBean = event.data as UserAddressListApi.DataBean
            // The dialog resets to the add prompt only when the deleted id matches the current
            // selection. selectAddressData itself is kept.
            if (selectAddressData?.id == data.id) {
                tvAddAddress!!.visibility = View.VISIBLE
                llSelectAddress!!.visibility = View.GONE
            }
        }
    }

    private fun getAddressDefault() {
        EasyHttp.get(this)
            .api(UserAddressListApi())
            .request(AddressDefaultListener(this))
    }

    /**
     * Holds the activity so results can be applied to its fields. Failures become a toast on the
     * UI thread.
     */
    private class AddressDefaultListener(activity: SelectServiceActivity) : RemoteCallBack(
        activity
    ) {
        private var mAttachActivity: SelectServiceActivity? = activity
        override fun fail(error: String) {
            mAttachActivity!!.runOnUiThread { mAttachActivity!!.toast(error) }
        }

        override fun success(data: JsonObject) {
            val responseBean = Gson().fromJson(
                data,
                UserAddressListApi.ResponseBean::class.java
            )
            // The fields are written on the UI thread, where showSendOrderDialog and sendOrder
            // also read them.
            mAttachActivity!!.runOnUiThread {
                mAttachActivity!!.mList = responseBean.getData()!!
                // The loop never breaks, so if several entries carry isDefault -1, the last one
                // becomes defaultAddress.
                mAttachActivity!!.mList.forEach {
                    if (it.isDefault == -1) {
                        mAttachActivity!!.defaultAddress = it
                    }
                }
            }
        }
    }

    private fun getSkill() {
        EasyHttp.get(this)
            .api(UserGetSkillApi().setParam(""))
            .request(SkillCallback(this))
    }

    private class SkillListener(activity: SelectServiceActivity) : RemoteCallBack(activity) {
        private var mAttachActivity: SelectServiceActivity? = activity
        override fun fail(error: String) {
            mAttachActivity!!.runOnUiThread { mAttachActivity!!.toast(error) }
        }

        override fun success(data: JsonObject) {
            val responseBean = Gson().fromJson(data, UserGetSkillApi.ResponseBean::class.java)
            mAttachActivity!!.runOnUiThread {
                mAttachActivity!!.mLeftList = responseBean.getData()!!
                // An empty skill list leaves both RecyclerViews unbound. Otherwise the first skill
                // is preselected and its children fill the right list, so the left list must be
                // set up first.
                if (mAttachActivity!!.mLeftList.isNotEmpty()) {
                    mAttachActivity!!.mLeftList[0].select = true
                    mAttachActivity!!.setRvLeftList()
                    mAttachActivity!!.mRightList =
                        mAttachActivity!!.mLeftList[0].children!!
                    mAttachActivity!!.setRvRightList()
                }
            }
        }
    }

    fun setRvLeftList() {
        // Binds mLeftList as the models. Taps on the name view drive both the highlight and the
        // right-list scroll.
        mRvLeftList?.linear()?.setup {
            addType<UserGetSkillApi.DataBean>(R.layout.layout_left_skill_item)
            onBind {
                // The selected category shows its name in the red view, the others in the plain one.
                val model = getModel<UserGetSkillApi.DataBean>()
                findView<TextView>(R.id.tv_skill_name).text = model.name
                findView<TextView>(R.id.tv_skill_name_red).text = model.name
                findView<TextView>(R.id.tv_skill_name).visibility = if (model.select) View.GONE else View.VISIBLE
                findView<TextView>(R.id.tv_skill_name_red).visibility = if (model.select) View.VISIBLE else View.GONE
            }
            onClick(R.id.tv_skill_name) {
                // inClick is set before the smooth scroll starts, so onScrolled ignores the
                // movement until the right list goes idle.
                mRvLeftList!!.scrollToPosition(modelPosition)
                inClick = true
                // Re-tapping the already selected row does nothing. Otherwise every flag is
                // cleared, the tapped index is set, the list is rebound, the right list scrolls to
                // the same index and mSkillId takes the tapped skill's id.
                if (!getModel<UserGetSkillApi.DataBean>().select) {
                    getModel<UserGetSkillApi.DataBean>().select = true
                    for (bean in mLeftList) {
                        bean.select = false
                    }
                    mLeftList[modelPosition].select = true
                    mRvLeftList?.setModels(mLeftList)
                    smoothMoveToPosition(mRvRightList!!, modelPosition)
                    mSkillId = getModel<UserGetSkillApi.DataBean>().id
                }
            }
        }!!.models = mLeftList
        // Assigned after setup, so this single-column grid replaces the layout manager that
        // linear() installed.
        val manager: GridLayoutManager = object : GridLayoutManager(this, 1) {}
        mRvLeftList!!.layoutManager = (manager)
    }

    private var mToPosition = 0
    private var mShouldScroll = false
    /**
     * Scrolls so that position ends up at the top of the view, using the positions of the first
     * and last attached children to pick the case.
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.childCount - 1
            )
        )
        // Example with items 2 to 6 visible: a target of 1 uses plain smoothScrollToPosition. A
        // target of 4 gives movePosition 2, and scrolling by that child's top lifts item 4 to the
        // top. A target of 9 first scrolls it into view, then the idle callback calls this method
        // again, which then hits the middle case.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Guards getChildAt against an offset outside the attached children.
            if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            // 记录需要滚动的位置
            mToPosition = position
            // 滚动停止后还需再次滚动到要显示的位置
            mShouldScroll = true
            // The callback acts only while mShouldScroll is true and clears it before recursing,
            // so each far jump triggers one follow-up scroll.
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mShouldScroll = false
                        smoothMoveToPosition(mRecyclerView, mToPosition)
                    }
                }
            })
        }
    }

    fun setRvRightList() {
        mRvRightList?.linear()?.setup {
            addType<UserGetSkillApi.DataBean>(R.layout.layout_right_skill_item)
            // Each row is a category with its sub-skills; tapping a sub-skill opens the order dialog.
            onBind(RightListItemBinder(this@SelectServiceActivity))
        }!!.models = mRightList
        // As with the left list, this manager replaces the one set by linear().
        val manager: LinearLayoutManager = object : LinearLayoutManager(this) {}
        mRvRightList!!.layoutManager = (manager)
    }
    /**
     * Builds the order from the chosen address, falling back to defaultAddress, plus mSkillId and
     * a one-element content-id list. It is reached only through OrderProgressListener.
     */
    fun sendOrder() {
        articleBulkApply("release_clause")
        val bean = OrderPublishTaskOrderApi.PublishOrderBean()
        // lat and lng are sent as strings whatever their type in the address bean.
        bean.lat = (if (selectAddressData != null) {
            selectAddressData!!.lat
        } else {
            defaultAddress!!.lat
        }).toString()
        bean.lng = (if (selectAddressData != null) {
            selectAddressData!!.lng
        } else {
            defaultAddress!!.lng
        }).toString()
        bean.type = 2
        bean.skillId = mSkillId
        bean.userAddressId = if (selectAddressData != null) {
            selectAddressData!!.id
        } else {
            defaultAddress!!.id
        }
        val skillContentId = mutableListOf<String>()
        skillContentId.add(mSkillChildId.toString())
        bean.skillContentId = skillContentId
        // The bean is serialized with Gson, logged, and posted as a raw JSON body.
        val data = Gson().toJson(bean)
        Log.i("http------------", data)
        EasyHttp.post(this)
            .api(OrderPublishTaskOrderApi())
            .body(JsonBody(data))
            .request(SendOrderListener(this))
    }

    /**
     * Stores the dialog's address views in activity fields so receiveEvent can update the open
     * dialog when an address is picked or deleted elsewhere.
     */
    fun showSendOrderDialog(
        skillName: String,
        childSkillName: String,
        referencePrice: String?,
        referenceUnit: String
    ) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_send_order_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val box = v.findViewById<CheckBox>(R.id.tv_select_checkbox)
                tvAddAddress = v.findViewById(R.id.tv_add_address)
                tvAddAddress!!.setOnClickListener { startActivity(AddressListActivity::class.java) }
                //当前时间
                val date = Date(System.currentTimeMillis())
                // Records when the dialog opened, not when the order is sent.
                val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                val time = simpleDateFormat.format(date)
                v.findViewById<TextView>(R.id.tv_send_time).text = "发布时间：$time"
                llSelectAddress = v.findViewById(R.id.ll_select_address)
                v.findViewById<TextView>(R.id.tv_select_address)
                    .setOnClickListener { startActivity(AddressListActivity::class.java) }
                tvAddressNickname = v.findViewById(R.id.tv_address_nickname)
                tvAddressMobile = v.findViewById(R.id.tv_address_mobile)
                tvAddress = v.findViewById(R.id.tv_address)
                // A known default is shown at once and copied into selectAddressData, so sending
                // without picking uses it.
                if (defaultAddress != null) {
                    llSelectAddress!!.visibility = View.VISIBLE
                    tvAddAddress!!.visibility = View.GONE
                    val s1 = if (defaultAddress!!.sex == 1) "先生" else ""
                    val s2 = if (defaultAddress!!.sex == 2) "女士" else s1
                    tvAddressNickname!!.text = "联系人：" + defaultAddress!!.name + s2
                    tvAddressMobile!!.text = "联系方式：" + defaultAddress!!.mobile
                    tvAddress!!.text = defaultAddress!!.address.toString()
                    selectAddressData = defaultAddress
                } else {
                    tvAddAddress!!.visibility = View.VISIBLE
                    llSelectAddress!!.visibility = View.GONE
                }
                v.findViewById<TextView>(R.id.tv_server_type)
                    .text =
                    "发布项目：$skillName-$childSkillName"

                // A null or empty price hides the reference-price row entirely.
                if (referencePrice.isNullOrEmpty()){
                    v.findViewById<TextView>(R.id.tv_referencePrice).visibility = View.GONE
                }else{
                    v.findViewById<TextView>(R.id.tv_referencePrice).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_referencePrice).text =
                        "市场参考价：$referencePrice $referenceUnit"
                }


                v.findViewById<TextView>(R.id.tv_rule)
                    .setOnClickListener { WebActivity.start(this@SelectServiceActivity, "release_clause", "发布条款与知悉事项") }
                v.findViewById<TextView>(R.id.tv_clause).setOnClickListener {
                    WebActivity.start(
                        this@SelectServiceActivity,"privacy_agreement",  "隐私条款"
                    )
                }
                val tvSend = v.findViewById<TextView>(R.id.tv_submit)
                val lLClose = v.findViewById<LinearLayout>(R.id.ll_close)
                lLClose.setOnClickListener {
                    dialog.dismiss()
                }
                tvSend.setOnClickListener {
                    // The visibility of the address block stands in for "an address is set". The
                    // consent checkbox is checked next, and only when both pass does the dialog
                    // close and orderProgress run.
                    if (llSelectAddress!!.visibility == View.GONE) {
                        toast("请先选择地址!")
                        return@setOnClickListener
                    }
                    if (!box.isChecked) {
                        toast("请先阅读并同意发布条款!")
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    orderProgress()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * A GET check that must pass before sendOrder is allowed to run.
     */
    private fun orderProgress() {
        EasyHttp.get(this)
            .api(OrderProgressApi())
            .request(OrderProgressCallback(this))
    }

    private class OrderProgressListener(activity: SelectServiceActivity) : RemoteCallBack(activity) {
        private var mAttachActivity: SelectServiceActivity? = activity
        override fun fail(error: String) {
            mAttachActivity!!.runOnUiThread { mAttachActivity!!.toast(error) }
        }

        override fun success(data: JsonObject) {
            val responseBean = Gson().fromJson(
                data,
                OrderProgressApi.ResponseBean::class.java
            )
            mAttachActivity!!.runOnUiThread {
                // Only progress 3 continues to sendOrder. Any other value shows a blocking dialog
                // with the mobile number and the two status counts.
                if (responseBean.getData()!!.progress == 3) {
                    mAttachActivity!!.sendOrder()
                } else {
                    val mOrderProgressData = responseBean.getData()
                    CustomDialog.show(object :
                        OnBindView<CustomDialog>(R.layout.layout_order_progress_send_error) {
                        override fun onBind(dialog: CustomDialog, v: View) {
                            v.findViewById<TextView>(R.id.tv_order_progress_mobile)
                                .text =
                                "手机" + mOrderProgressData!!.progressMobile
                            v.findViewById<TextView>(R.id.tv_top_hint_count).text =
                                mOrderProgressData.progressMobile
                            v.findViewById<TextView>(R.id.tv_no_count).text =
                                mOrderProgressData.progressStatusGt30.toString() + ""
                            v.findViewById<TextView>(R.id.tv_yes_count).text =
                                mOrderProgressData.progressStatusLt30.toString() + ""
                            v.findViewById<TextView>(R.id.tv_confirm)
                                .setOnClickListener {
                                    dialog.dismiss()
                                }
                        }
                    })
                        .setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(ContextCompat.getColor(mAttachActivity!!, R.color.black30))
                }
            }
        }
    }

    /**
     * Both outcomes clear inClick. Success opens ReleaseSuccessActivity and finishes this screen
     * so it cannot be returned to.
     */
    private class SendOrderListener(activity: SelectServiceActivity) : RemoteCallBack(activity) {
        private var mAttachActivity: SelectServiceActivity? = activity
        override fun fail(error: String) {
            mAttachActivity!!.inClick = false
            mAttachActivity!!.runOnUiThread { mAttachActivity!!.toast(error) }
        }

        override fun success(data: JsonObject) {
            val responseBean = Gson().fromJson(data, OrderPublishTaskOrderApi.ResponseBean::class.java)
            mAttachActivity!!.runOnUiThread {
                mAttachActivity!!.inClick = false
                mAttachActivity!!.startActivity(ReleaseSuccessActivity::class.java)
                mAttachActivity!!.finish()
            }
        }
    }
}
