/*
 * Shows one of several user-relation lists in a single RecyclerView, with an empty-state layout as
 * fallback, chosen by the "type" string passed to start. initData maps the type to a title, an
 * empty-state message and a loader, and it runs again on every onResume. Each loader posts a page
 * request as JSON, stores the returned records in its own list field and hands them to a matching
 * setup method that binds rows with BRV. Row buttons store the target user in mUserId and open a
 * confirm dialog. Confirming calls userStar, whose success reloads the current list through
 * initData, so mUserId must be set before either dialog is shown.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalUserMyStarApi
import com.telnera.ui.mine.api.PersonalUserMyStarsApi
import com.telnera.ui.video.api.PersonalUserMyFansApi
import com.telnera.ui.video.api.PersonalUserStarApi
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call

class AttentionActivity : AppActivity() {

    /**
     * Target user for userStar. Row click handlers set it just before opening a dialog, and it is
     * read only when a dialog's confirm button is pressed.
     */
    private var mUserId = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_attention
    }

    companion object {
        private const val INTENT_TYPE = "type"

        /**
         * 启动页面
         */
        @CheckNet
        @Log
        fun start(context: Context, type: String) {
            // initData has no branch for an empty type, so the screen is not opened at all in that
            // case.
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, AttentionActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Selects the branch in initData. "1" loads getList, "3" loads getMyStarList, "4" loads
     * fansList, and "2" only sets a title.
     */
    private var mType: String = ""

    /**
     * Looked up once, on first access. All three list types share this one RecyclerView and the
     * same empty layout.
     */
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Page number and page size sent with every list request. Nothing in this class changes them,
     * so each request asks for page 1 with 50 records.
     */
    private var mCurrent = 1
    private var mSize = 50

    /**
     * Each field holds the last records received for its type. Click handlers index into it by the
     * row's modelPosition, so it must be the same list that was assigned to the adapter's models.
     */
    var mList: List<PersonalUserMyStarsApi.DataBean.RecordsBean> = ArrayList()
    var mFansList: List<PersonalUserMyFansApi.DataBean.RecordsBean> = ArrayList()
    var mMyStarList: List<PersonalUserMyStarApi.DataBean.RecordsBean> = ArrayList()

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The !! throws if the extra is missing. start always supplies a non-empty value.
        mType = getString(INTENT_TYPE)!!
        // An unknown type matches no branch, and then the title, message and list keep their
        // layout defaults.
        when (mType) {
            "1" -> {
                findViewById<TextView>(R.id.tv_title).text = "关注"
                findViewById<TextView>(R.id.tv_no_data_msg).text = "您还未关注过任何账号哦"
                getList()
            }
            "2" -> {
                // This branch issues no request, so the list area stays as the layout defines it.
                findViewById<TextView>(R.id.tv_title).text = "我的老铁"

            }
            "3" -> {
                findViewById<TextView>(R.id.tv_title).text = "朋友"
                findViewById<TextView>(R.id.tv_no_data_msg).text = "您暂无互相关注的朋友"
                getMyStarList()
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_title).text = "被关注"
                findViewById<TextView>(R.id.tv_no_data_msg).text = "还没有用户关注您哦"
                fansList()
            }
        }
    }

    /**
     * Reloading here means that follow changes made on a profile opened from a row show up when
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Confirm dialog for following. The confirm button sends userStar for the user stored in
     * mUserId.
     */
    fun showAttentionDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_attention_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val btn_cancel: ShapeTextView = v.findViewById(R.id.btn_cancel)
                val btn_affirm: ShapeTextView = v.findViewById(R.id.btn_affirm)
                btn_cancel.setOnClickListener { dialog.dismiss() }
                btn_affirm.setOnClickListener {

                    // userStar is asynchronous, so dismissing the dialog right after it does not
                    // stop the request.
                    userStar()
                    dialog.dismiss()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Differs from showAttentionDialog only in its layout. Both confirm buttons send the same
     * userStar request for mUserId.
     */
    fun showAttentionCancelDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_attention_cancel_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val btn_cancel: ShapeTextView = v.findViewById(R.id.btn_cancel)
                val btn_affirm: ShapeTextView = v.findViewById(R.id.btn_affirm)
                btn_cancel.setOnClickListener { dialog.dismiss() }
                btn_affirm.setOnClickListener {
                    userStar()
                    dialog.dismiss()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    //调用关注接口
    private fun userStar() {
        // GET request with mUserId passed through setVideoId. On success it toasts the server
        // message, calls refreshVideo, then reruns initData, so the current type's list is fetched
        // again with updated follow states.
        EasyHttp.get(this)
            .api(
                PersonalUserStarApi()
                    .setVideoId(mUserId)
            )
            .request(object : HttpCallback<HttpData<PersonalUserStarApi.DataBean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<PersonalUserStarApi.DataBean>) {
                    toast(data.msg)
                    refreshVideo()
                    initData()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    //关注列表
    private fun getList() {

        // Request body carries the page and size, which Gson serializes to JSON; with the current
        // fields that is page 1 and size 50.
        val create: PersonalUserMyStarsApi.RequestBean = PersonalUserMyStarsApi.RequestBean(
            mCurrent,
            mSize
        )
        val json = Gson().toJson(create)
        EasyHttp.post(this)
            .api(PersonalUserMyStarsApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<PersonalUserMyStarsApi.DataBean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<PersonalUserMyStarsApi.DataBean>) {
                    // A null data and null or empty records all show the empty layout.
                    if (data.data != null) {
                        if (!data.data!!.records.isNullOrEmpty()) {
                            mRvList!!.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            mList = data.data!!.records!!
                            setRvList()
                        } else {
                            mRvList!!.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }

                    } else {
                        mRvList!!.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }

                // Only the base failure handling runs. The list keeps whatever content and
                // visibility it had before.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Calls setup every time the list loads, which installs a new adapter for the shared
     * RecyclerView. This replaces any adapter and handlers left by another list type.
     */
    fun setRvList() {
        if (mRvList != null) {

            val rv = mRvList?.linear()?.setup {

                // Only records of this type get a row layout. The when in onBind binds only this
                // type.
                addType<PersonalUserMyStarsApi.DataBean.RecordsBean> { R.layout.activity_attention_list_item }

                onBind {

                    // getModel returns the row's item from models. The type check guards the cast
                    // before fields are read.
                    when (val model = getModel<Any?>()) {
                        is PersonalUserMyStarsApi.DataBean.RecordsBean -> {

                            val ivUserHead: ImageView? = findView<ImageView>(R.id.iv_user_head)
                            if (ivUserHead != null) {
                                // Loads the avatar and applies CenterCrop before RoundedCorners.
                                // The image is first cropped to fill the view, then its corners
                                // are cut with the radius taken from dp_50.
                                GlideApp.with(context).load(
                                    model.headUrl
                                ).transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                    )
                                ).into(ivUserHead)
                            }
                            findView<TextView>(R.id.tv_name).text = model.userName
                            findView<TextView>(R.id.tv_one).visibility = View.VISIBLE
                            // starStatus false gives the first label and true gives the
                            // mutual-follow label. The view is made visible on every bind, so
                            // recycled rows never stay hidden.
                            findView<TextView>(R.id.tv_one).text = if (!model.starStatus) "已关注" else "互相关注"

                        }
                    }
                }
                // Opens the profile of the tapped row's user, passing its userId as a string and
                // "0" as the second argument.
                onClick(R.id.iv_user_head) {
                    UserInfoActivity.start(
                        this@AttentionActivity,
                        mList[modelPosition].userId.toString(),
                        "0",
                    )
                }
                onClick(R.id.tv_one) {

                    // Tapping the label always opens the cancel dialog, whatever the record's
                    // starStatus is.
                    mUserId = mList[modelPosition].userId
                    showAttentionCancelDialog()
                }
            }

            // Models are assigned after setup, so the bind and click handlers above are in place
            // before any row is drawn.
            rv!!.models = mList

            // An anonymous subclass with no overrides, which gives a plain vertical, non-reversed
            // list.
            val manager = object : LinearLayoutManager(this@AttentionActivity,
                RecyclerView.VERTICAL, false) {
            }
            mRvList!!.layoutManager = manager
        }
    }

    /**
     * 粉丝列表
     */
    private fun fansList() {
        // Same paging body as getList, sent to the fans endpoint.
        val create: PersonalUserMyFansApi.RequestBean = PersonalUserMyFansApi.RequestBean(
            mCurrent,
            mSize
        )
        val json = Gson().toJson(create)
        EasyHttp.post(this)
            .api(PersonalUserMyFansApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<PersonalUserMyFansApi.DataBean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<PersonalUserMyFansApi.DataBean>) {
                    if (data.data != null) {
                        if (!data.data!!.records.isNullOrEmpty()) {
                            mRvList!!.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            mFansList = data.data!!.records!!
                            setFansRvList()
                        } else {
                            mRvList!!.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }

                    } else {
                        mRvList!!.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }

                // Unlike the other two loaders, this one also toasts the exception message on
                // failure.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    fun setFansRvList() {
        if (mRvList != null) {

            val rv = mRvList?.linear()?.setup {

                addType<PersonalUserMyFansApi.DataBean.RecordsBean> { R.layout.activity_attention_list_item }

                onBind {

                    when (val model = getModel<Any?>()) {
                        is PersonalUserMyFansApi.DataBean.RecordsBean -> {

                            val ivUserHead: ImageView? = findView<ImageView>(R.id.iv_user_head)
                            if (ivUserHead != null) {
                                GlideApp.with(context).load(
                                    model.headUrl
                                ).transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                    )
                                ).into(ivUserHead)
                            }
                            findView<TextView>(R.id.tv_name).text = model.userName
                            // Each state sets the visibility of both views. Rows are recycled, so
                            // a row last bound in the other state would otherwise keep showing the
                            // wrong button. For example, starStatus false hides tv_one and shows
                            // tv_two with the follow-back text.
                            if (model.starStatus == false) {


                                findView<TextView>(R.id.tv_one).visibility = View.GONE
                                findView<TextView>(R.id.tv_two).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_two).text = "回关"

                            } else {
                                findView<TextView>(R.id.tv_two).visibility = View.GONE
                                findView<TextView>(R.id.tv_one).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_one).text = "互相关注"
                            }
                        }
                    }
                }
                onClick(R.id.iv_user_head) {
                    UserInfoActivity.start(
                        this@AttentionActivity,
                        mFansList[modelPosition].userId.toString(),
                        "0",
                    )
                }

                // tv_two is visible only for fans the user does not follow back, so it opens the
                // follow dialog.
                onClick(R.id.tv_two) {
                    mUserId = mFansList[modelPosition].userId

                    showAttentionDialog()
                }

                // tv_one is visible only for mutual follows, so it opens the cancel dialog.
                onClick(R.id.tv_one) {
                    mUserId = mFansList[modelPosition].userId

                    showAttentionCancelDialog()
                }
            }

            // Replaces the adapter's rows with the records just stored in mFansList, which the
            // click handlers index into.
            rv!!.models = mFansList

            val manager = object : LinearLayoutManager(this@AttentionActivity,
                RecyclerView.VERTICAL, false) {
            }
            mRvList!!.layoutManager = manager
        }
    }

    /**
     * 朋友列表
     */
    private fun getMyStarList() {
        // Same paging body as the other loaders, sent to the friends endpoint.
        val create: PersonalUserMyStarApi.RequestBean = PersonalUserMyStarApi.RequestBean(
            mCurrent,
            mSize
        )
        val json = Gson().toJson(create)
        EasyHttp.post(this)
            .api(PersonalUserMyStarApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<PersonalUserMyStarApi.DataBean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<PersonalUserMyStarApi.DataBean>) {
                    if (data.data != null) {
                        if (!data.data!!.records.isNullOrEmpty()) {
                            mRvList!!.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            mMyStarList = data.data!!.records!!
                            setMyStarRvList()
                        } else {
                            mRvList!!.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }

                    } else {
                        mRvList!!.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }

                // Failure leaves the previous list and visibility unchanged.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    fun setMyStarRvList() {
        if (mRvList != null) {

            val rv = mRvList?.linear()?.setup {

                addType<PersonalUserMyStarApi.DataBean.RecordsBean> { R.layout.activity_attention_list_item }

                onBind {

                    when (val model = getModel<Any?>()) {
                        is PersonalUserMyStarApi.DataBean.RecordsBean -> {

                            val ivUserHead: ImageView? = findView<ImageView>(R.id.iv_user_head)
                            if (ivUserHead != null) {
                                GlideApp.with(context).load(
                                    model.headUrl
                                ).transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                    )
                                ).into(ivUserHead)
                            }
                            findView<TextView>(R.id.tv_name).text = model.userName
                            // In this list tv_two carries both states and only its text changes,
                            // chosen by starStatus. tv_one is left as the layout defines it.
                            findView<TextView>(R.id.tv_two).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_two).text = if (!model.starStatus) "回关" else "互相关注"

                        }
                    }
                }
                onClick(R.id.iv_user_head) {
                    UserInfoActivity.start(
                        this@AttentionActivity,
                        mMyStarList[modelPosition].userId.toString(),
                        "0",
                    )
                }
                // Picks the dialog from the same starStatus that chose the label in onBind. true
                // opens the cancel dialog and false opens the follow dialog.
                onClick(R.id.tv_two) {


                    mUserId = mMyStarList[modelPosition].userId
                    val starStatus = mMyStarList[modelPosition].starStatus
                    if (starStatus) {
                        showAttentionCancelDialog()
                    } else {
                        showAttentionDialog()
                    }

                }
            }

            // Assigned after setup, like the other lists, so that modelPosition in the click
            // handlers indexes mMyStarList.
            rv!!.models = mMyStarList

            val manager = object : LinearLayoutManager(this@AttentionActivity,
                RecyclerView.VERTICAL, false) {
            }
            // Sets the layout manager on every load, because setup runs again each time initData
            // reloads this list.
            mRvList!!.layoutManager = manager
        }
    }
}
