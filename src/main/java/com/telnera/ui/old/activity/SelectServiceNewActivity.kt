/*
 * Shows a two-pane skill picker, with top-level skills on the left and the chosen skill's children
 * on the right, and forwards typed search text to a separate search screen. initData starts the
 * address and skill requests, and the skill response fills both lists with the first entry
 * preselected. Scrolling the right list moves the left selection unless inClick is set.
 * showSendOrderDialog binds a bottom sheet whose address views become fields, so receiveEvent can
 * update them. Confirming the sheet runs orderProgress, which either publishes through sendOrder
 * or opens CargoLoadingActivity.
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
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.hjq.http.listener.HttpCallback
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.old.api.OrderProgressApi
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.telnera.ui.old.api.UserAddressListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.Subscribe

/**
 * The layout comes from getLayoutId, one-time view wiring happens in initView, and the network
 * loads start in initData.
 */
class SelectServiceNewActivity : AppActivity() {

    /**
     * Both lists are looked up lazily on first access, so they must not be read before the layout
     * from getLayoutId has been set.
     */
    internal val mRvLeftList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_left_list) }
    internal val mRvRightList: RecyclerView?  by lazy {findViewById<RecyclerView>(R.id.rv_right_list)  }
    /**
     * These five address views belong to the send-order dialog's layout, not to the activity. They
     * stay null until showSendOrderDialog binds a dialog, and each new dialog replaces them.
     */
    private var llSelectAddress: LinearLayout? = null
    private var tvAddAddress: TextView? = null
    private var tvAddressNickname: TextView? = null
    private var tvAddressMobile: TextView? = null
    private var tvAddress: TextView? = null

    /**
     * Holds the full address list from getAddressDefault.
     */
    var mList = mutableListOf<UserAddressListApi.DataBean>()
    var mLeftList = mutableListOf<UserGetSkillApi.DataBean>()
    var mRightList = mutableListOf<UserGetSkillApi.DataBean>()
    /**
     * The first address whose cake equals 1, or null when none does; in that case the dialog shows
     * the add-address link instead.
     */
    var defaultAddress: UserAddressListApi.DataBean? = null
    /**
     * Set by receiveEvent; sendOrder prefers it over defaultAddress.
     */
    private var selectAddressData: UserAddressListApi.DataBean? = null
    private var searchContent: String = ""
    /**
     * mSkillId is set when a left item is tapped; RightSkillBinder sets both when a child skill is
     * tapped, and mSkillChildId is sent as the only skillContentId entry.
     */
    var mSkillId: Int = 0
    var mSkillChildId: Int = 0
    //右侧列表正在自动跳转到某个位置时，不联动左侧列表
    var inClick = false;

    override fun getLayoutId(): Int {
        return R.layout.activity_select_service
    }

    override fun initView() {
        // Clears the shared refreshRecommendVideo flag each time this screen is created.
        CommonConfig.refreshRecommendVideo = false
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }
        // Non-empty text, including whitespace only, opens SelectServiceSearchActivity with that
        // text; empty text instead focuses the field and raises the keyboard.
        findViewById<TextView>(R.id.tv_search).setOnClickListener { v ->
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()

            if (searchContent != "") {
                SelectServiceSearchActivity.start(this, searchContent)
            } else {
                showIME(findViewById<EditText>(R.id.et_search))
            }
        }

        mRvRightList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //监听列表滚动状态
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //列表静止时，恢复左侧列表联动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    inClick = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //列表滚动时同步选中左侧对应项
                if (!inClick) {
                    // Right-list positions are used directly as left-list indexes. For example, if
                    // the third right item is the first fully visible one, left index 2 becomes
                    // selected.
                    var index = (mRvRightList!!.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    val firstVisibleItem =
                        (mRvRightList!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    //最后一项无法完整显示时，改用第一个可见项
                    if (firstVisibleItem == mLeftList.size - 1) {
                        index = firstVisibleItem;
                    }

                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, and this guard then leaves the selection unchanged.
                    if (index >= 0 && index < mLeftList.size) {
                        mRvLeftList!!.scrollToPosition(index)
                        // Exactly one left item ends up selected: every flag is cleared, then only
                        // the one at index is set.
                        for (data in mLeftList) {
                            data.select = false
                        }
                        mLeftList[index].select = true
                        // Reassigning models makes the left adapter re-render with the new flags.
                        mRvLeftList?.models = mLeftList
                    }
                }

            }
        })
    }

    /**
     * Both requests start together and may finish in any order. defaultAddress is read only when
     * the dialog opens, and the skill lists are rebuilt only when their own response arrives.
     */
    override fun initData() {
        getAddressDefault()
        getSkill()
    }

    /**
     * Returns quietly on null. Focus is requested first because the soft keyboard attaches to the
     * focused view; flag 0 passes no extra show options.
     */
    fun showIME(et:EditText?) {
        if (et == null) {
            return
        }

        et.requestFocus()
        et.isFocusableInTouchMode = true

        var imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
    }

    /**
     * EventBus handler; only the "auth_select_address" action is acted on, and its data must be an
     * address bean. It switches the dialog from the add-address link to the filled address block.
     */
    @Subscribe()
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "auth_select_address" -> {
                tvAddAddress!!.visibility = View.GONE
                llSelectAddress!!.visibility = View.VISIBLE
                selectAddressData = event.data as UserAddressListApi.DataBean
                // Sex code 1 gives one title suffix and 2 gives another. The second line keeps the
                // earlier value unless the code is 2, so any other code leaves the suffix empty.
                var sex = if (selectAddressData!!.sex == 1) "先生" else ""
                sex = if (selectAddressData!!.sex == 2) "女士" else sex

                tvAddressNickname!!.text = "联系人：${selectAddressData!!.name}$sex"
                tvAddressMobile!!.text = "联系方式：${selectAddressData!!.mobile}"
                tvAddress!!.text = "${selectAddressData!!.address}"
            }
        }
    }

    /**
     * Stores the whole list and stops at the first entry with cake == 1. For cake values [0, 1,
     * 1], entry 1 becomes the default.
     */
    private fun getAddressDefault() {
        EasyHttp.get(this)
            .api(UserAddressListApi())
            .request(object : HttpCallback<HttpData<MutableList<UserAddressListApi.DataBean>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<UserAddressListApi.DataBean>>) {
                    mList = result.getData()!!
                    for (data in mList) {
                        if (data.cake == 1) {
                            defaultAddress = data
                            break
                        }
                    }
                }

                // A failure only runs the base handler, so defaultAddress stays null.
                override fun onFail(e: Exception?) {
                    super.onFail(e)

                }
            })
    }

    private fun getSkill() {
        EasyHttp.get(this)
            .api(
                UserGetSkillApi()
                    .setParam("")
            )
            .request(object : HttpCallback<HttpData<MutableList<UserGetSkillApi.DataBean>>>(this) {
                // The left list receives the whole tree and the right list receives the first
                // entry's children. The first entry is marked selected before either adapter is
                // built, so it renders highlighted.
                override fun onSucceed(result: HttpData<MutableList<UserGetSkillApi.DataBean>>) {
                    mLeftList = result.data
                    mRightList = result.data.firstOrNull()?.list ?: mutableListOf()
                    result.data.firstOrNull()?.select = true
                    mSkillId = result.data.firstOrNull()?.id ?: 0
                    setRvLeftList()
                    setRvRightList()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Tapping a skill name marks only the tapped position as selected and re-renders the left
     * list. It then records mSkillId, switches the right list to that skill's children, stamps
     * each child's faId with the parent id, and rebuilds the right list.
     */
    fun setRvLeftList() {
        //设置垂直列表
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
                var model = getModel<UserGetSkillApi.DataBean>()
                for ((index, data) in mLeftList.withIndex()) {
                    if (index == modelPosition) {
                        data.select = true
                    } else {
                        data.select = false
                    }
                }
                //设置数据列表
                models = mLeftList
                mSkillId = model.id!!
                mRightList = model.list
                for (data in mRightList) {
                    data.faId = model.id!!
                }
                setRvRightList()

            }
        }!!.models = mLeftList

        //捕获RecyclerView布局和滚动时的越界异常
        mRvLeftList!!.layoutManager = object : GridLayoutManager(this, 1) {

            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("", "meet a IOOBE in RecyclerView")
                }

            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("", "meet a IOOBE in RecyclerView")
                }

                return 0
            }
        }

    }

    /**
     * The right adapter and layout manager are rebuilt on every call, so a newly chosen skill's
     * children start from the top. The scroll listener added in initView stays attached to the
     * RecyclerView across rebuilds.
     */
    fun setRvRightList() {
        //设置垂直列表
        mRvRightList?.linear()?.setup {
            addType<UserGetSkillApi.DataBean>(R.layout.layout_right_skill_item)
            onBind(RightSkillBinder(this@SelectServiceNewActivity))
        }!!.models = mRightList

        //捕获RecyclerView布局和滚动时的越界异常
        mRvRightList!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {

            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("", "meet a IOOBE in RecyclerView")
                }

            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("", "meet a IOOBE in RecyclerView")
                }

                return 0
            }
        }

    }

    /**
     * The dialog's address views are stored in the activity fields so that an address picked in
     * AddressListActivity can reach them through receiveEvent while the sheet is open. Both the
     * add-address link and the select link open that same screen.
     */
    fun showSendOrderDialog(skillName: String?, childSkillName: String?, referencePrice: String?) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_send_order_dialog) {

            override fun onBind(dialog: CustomDialog, v: View) {
                val llClose = v.findViewById<LinearLayout>(R.id.ll_close)

                val box = v.findViewById<CheckBox>(R.id.tv_select_checkbox)
                tvAddAddress = v.findViewById<TextView>(R.id.tv_add_address)
                tvAddAddress!!.setOnClickListener {
                    startActivity(AddressListActivity::class.java)
                }

                // The publish time is captured when the dialog binds, not when the order is sent.
                val curDate = Date(System.currentTimeMillis()) //获取当前时间
                val strDate = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(curDate)

                v.findViewById<TextView>(R.id.tv_send_time).text = "发布时间：$strDate"

                llSelectAddress = v.findViewById<LinearLayout>(R.id.ll_select_address)
                v.findViewById<TextView>(R.id.tv_select_address).setOnClickListener {
                    startActivity(AddressListActivity::class.java)
                }
                tvAddressNickname = v.findViewById<TextView>(R.id.tv_address_nickname)
                tvAddressMobile = v.findViewById<TextView>(R.id.tv_address_mobile)
                tvAddress = v.findViewById<TextView>(R.id.tv_address)

                if (defaultAddress != null) {
                    llSelectAddress!!.visibility = View.VISIBLE
                    tvAddAddress!!.visibility = View.GONE
                    var sex = if (defaultAddress!!.sex == 1) "先生" else ""
                    sex = if (defaultAddress!!.sex == 2) "女士" else sex

                    tvAddressNickname!!.text = "联系人：${defaultAddress!!.name}$sex"
                    tvAddressMobile!!.text = "联系方式：${defaultAddress!!.mobile}"
                    tvAddress!!.text = "${defaultAddress!!.address}"
                } else {
                    tvAddAddress!!.visibility = View.VISIBLE
                    llSelectAddress!!.visibility = View.GONE
                }

                v.findViewById<TextView>(R.id.tv_server_type).text = "发布项目：$skillName-$childSkillName"

                // The reference-price row shows only for a non-null, non-empty value; otherwise it
                // is hidden.
                if(referencePrice != null && referencePrice != "") {
                    v.findViewById<TextView>(R.id.tv_referencePrice).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_referencePrice).text = "市场参考价：${referencePrice}"
                } else {
                    v.findViewById<TextView>(R.id.tv_referencePrice).visibility = View.GONE
                }


                v.findViewById<TextView>(R.id.tv_rule).setOnClickListener {
                    WebActivity.start(
                        this@SelectServiceNewActivity,
                        "release_clause",
                        "发布条款与知悉事项"
                    )
                }

                v.findViewById<TextView>(R.id.tv_clause).setOnClickListener {
                    WebActivity.start(
                        this@SelectServiceNewActivity,
                        "privacy_agreement",
                        "隐私条款"
                    )
                }
                val tvSure = v.findViewById<TextView>(R.id.tv_submit)

                llClose.setOnClickListener {
                    dialog.dismiss()
                }
                // The order flow starts only when the terms box is checked; otherwise a toast asks
                // the user to agree first and the dialog stays open.
                tvSure.setOnClickListener(View.OnClickListener {
                    if (!box.isChecked) {
                        toast("请先阅读并同意发布条款!")
                        return@OnClickListener
                    }
                    if (selectAddressData == null && defaultAddress == null) {
                        toast("请先添加地址!")
                        return@OnClickListener
                    }
                    dialog.dismiss()
                    //发单
                    orderProgress()
                })
            }

        }
        ).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * First checks whether publishing may proceed: a successful flag goes on to sendOrder, and any
     * other result opens CargoLoadingActivity instead. Failures go to the base handler.
     */
    private fun orderProgress() {
        EasyHttp.get(this)
            .api(OrderProgressApi())
            .request(object : HttpCallback<HttpData<Boolean>>(this, true) {
                override fun onSucceed(data: HttpData<Boolean>) {
                    if (data == null) {
                       return
                    }
                    if (data.isSuccess) {
                        sendOrder()
                    } else {
                        CargoLoadingActivity.start(this@SelectServiceNewActivity)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * articleBulkApply runs before the order is built. The address comes from selectAddressData
     * when the user picked one, otherwise from defaultAddress, and supplies lat, lng and
     * userAddressId.
     */
    fun sendOrder() {
        articleBulkApply("release_clause")
        val rq = OrderPublishTaskOrderApi.PublishOrderBean()

        var lat: String
        var lng: String
        var addr: Int
        if (selectAddressData != null) {
            lat = selectAddressData!!.lat.toString()
            lng = selectAddressData!!.lng.toString()
            addr = selectAddressData!!.id
        } else {
            lat = defaultAddress!!.lat.toString()
            lng = defaultAddress!!.lng.toString()
            addr = defaultAddress!!.id
        }

        rq.lat = lat
        rq.lng = lng
        rq.type = 2
        rq.skillId = mSkillId
        rq.userAddressId = addr

        // skillContentId is a one-element list, so mSkillChildId 7 becomes ["7"].
        val slist = ArrayList<String>()
        slist.add(mSkillChildId.toString())
        rq.skillContentId = slist
        val gson = Gson()
        // Gson serialises the bean, and the same JSON string is logged and sent as the POST body.
        val json = gson.toJson(rq)
        Log.i("http------------", json)

        EasyHttp.post(this)
            .api(OrderPublishTaskOrderApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<Boolean>>(this, true) {
                // A successful publish shows a toast and closes this screen.
                override fun onSucceed(data: HttpData<Boolean>) {
                    toast("发单成功!")
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }


    companion object {

        @CheckNet
        @com.telnera.aop.Log
        fun start(
            context: Context,
            id: String
        ) {
            // A null or empty id returns without launching anything.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, SelectServiceNewActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because Android
            // requires a new task when an activity is started from outside another activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private const val INTENT_ID = "id"
    }
}
