/*
 * Shows one review-result message taken from the shared CommonConfig.msgData and turns it into a
 * detail screen with buttons that depend on the outcome. Every onResume runs getData, which fills
 * the text for the message's verifiesStatus and msgType and may decode an image from the message
 * extras. For some types getData starts getRealNameInfo, a network request whose answer fills
 * mAuthStatus, mIsVer, mAuthHint and authData. The click handlers set up in initView read those
 * fields later to pick a target screen or to show showAuthDialog, so until the answer arrives they
 * see the defaults (status 0, verified true).
 */
package com.telnera.ui.message.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.WebActivity
import com.telnera.ui.message.api.MsgExtrasBean
import com.telnera.ui.mine.activity.MyInfoActivity
import com.telnera.ui.mine.activity.MyStoreActivity
import com.telnera.ui.mine.activity.ShareFriendActivity
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.old.activity.MattersNeedingActivity
import com.telnera.ui.sidebar.CompanyAuthenticationActivity
import com.telnera.ui.sidebar.MerchantAuthenticationActivity
import com.telnera.ui.sidebar.RealAuthenticationActivity
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call
import java.text.SimpleDateFormat
import java.util.Date

/**
 * msgData must be set in CommonConfig before this screen opens: getData and several click handlers
 * read it with !!, which throws a NullPointerException if it is null.
 */
class MsgDetailActivity : AppActivity() {

    /**
     * Set by getData from CommonConfig.paymentStatus for message types 31 to 33.
     */
    private var isPay = false

    /**
     * Summary level computed by getRealNameInfo from the worker, business and company records;
     * later records overwrite earlier ones, so a verified company (6) outranks a verified business
     * (4) and a verified worker (2). It stays 0 until a response arrives.
     */
    var mAuthStatus = 0
    /**
     * Chooses which web page tv_status opens: 2 and 3 are set by getData for unpaid types 32 and
     * 33, and the default 0 opens nothing.
     */
    private var mStatusCode = 0
    /**
     * False only while some record that getRealNameInfo reads reports status 0; every place that
     * clears it also sets mAuthHint, so showAuthDialog always has a label to show.
     */
    var mIsVer = true//是否实名认证
    /**
     * Label of the record still under review, used as the dialog title and as the start of its
     * message.
     */
    var mAuthHint = ""
    /**
     * Starts as an empty bean rather than null, so the agent button can read it before the first
     * response; getRealNameInfo replaces it with the server data.
     */
    var authData = IdentityUserUserVerifiedApi.DataBean()//认证数据

    /**
     * Only wires the listeners here; all view content is filled in getData on resume, so the
     * handlers use whatever state the latest resume and network answer left behind.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // tv_status acts as a link only after getData has set mStatusCode for an unpaid type 32 or
        // 33; any other code leaves the click without effect.
        findViewById<TextView>(R.id.tv_status).setOnClickListener {
            when (mStatusCode) {
                2 -> WebActivity.start(this@MsgDetailActivity, "business_convention", "商户产品公约")
                3 -> WebActivity.start(this@MsgDetailActivity, "company_function", "企业功能版介绍")
            }
        }
        // The action button reads msgData on each click rather than caching it, so it follows the
        // message that getData last showed.
        findViewById<ShapeTextView>(R.id.tv_to).setOnClickListener {
            //审核通过
            if (CommonConfig.msgData!!.verifiesStatus == 1) {
                when (CommonConfig.msgData!!.msgType) {
                    32, 33 -> {
                        MyInfoActivity.start(this@MsgDetailActivity, "1")
                    }
                }
            }
            //审核未通过
            else if (CommonConfig.msgData!!.verifiesStatus == 2) {
                when (CommonConfig.msgData!!.msgType) {
                    // Type 31 accepts any level above 1, so a verified worker, business or company
                    // (2, 4, 6) goes to MyInfoActivity. Levels 0 and 1 restart real-name
                    // verification, and ActivityManager's finishAllActivities is then called with
                    // MainActivity.
                    31 -> {
                        if (mIsVer) {
                            if (mAuthStatus > 1) {
                                MyInfoActivity.start(this@MsgDetailActivity, "1")
                            } else {
                                RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            }
                        } else {
                            showAuthDialog()
                        }
                    }
                    32 -> {
                        if (mIsVer) {
                            // Unlike type 31, types 32 and 33 need exactly level 2. Example: with
                            // level 4 (business verified) a type-32 click goes back to
                            // RealAuthenticationActivity rather than to
                            // MerchantAuthenticationActivity.
                            if (mAuthStatus == 2) {
                                startActivity(MerchantAuthenticationActivity::class.java)
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            } else {
                                RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            }
                        } else {
                            showAuthDialog()
                        }
                    }
                    33 -> {
                        if (mIsVer) {
                            if (mAuthStatus == 2) {
                                startActivity(CompanyAuthenticationActivity::class.java)
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            } else {
                                RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            }
                        } else {
                            showAuthDialog()
                        }
                    }
                    // Types 35 and 38 depend on neither the verification state nor the network
                    // answer. Type 35 opens the store from the shared CommonConfig.storeId, and
                    // type 38 opens the sharing screen.
                    35 -> {
                        MyStoreActivity.start(this@MsgDetailActivity, CommonConfig.storeId)
                    }
                    38 -> {
                        startActivity(ShareFriendActivity::class.java)
                    }
                }
            }
        }
        // tv_cause opens the rules page that matches the message type; getData sets the visible
        // title of that page in the same text view.
        findViewById<TextView>(R.id.tv_cause).setOnClickListener {
            when (CommonConfig.msgData!!.msgType) {
                35 -> {
                    WebActivity.start(this@MsgDetailActivity, "business_convention", "商户产品公约")
                }
                37 -> {
                    WebActivity.start(this@MsgDetailActivity, "app_convention", "火蚁生活公约")
                }
                38 -> {
                    WebActivity.start(this@MsgDetailActivity, "video_rule", "视频分发规则")
                }
            }
        }
        // The three verification icons repeat the rules used by tv_to: the personal icon accepts
        // any level above 1, while the merchant and enterprise icons need exactly level 2. None of
        // them finishes other activities.
        findViewById<ImageView>(R.id.iv_person_skill).setOnClickListener {
            if (mIsVer) {
                if (mAuthStatus > 1) {
                    MyInfoActivity.start(this@MsgDetailActivity, "1")
                } else {
                    RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                }
            } else {
                showAuthDialog()
            }
        }
        findViewById<ImageView>(R.id.iv_merchant).setOnClickListener {
            if (mIsVer) {
                if (mAuthStatus == 2) {
                    startActivity(MerchantAuthenticationActivity::class.java)
                } else {
                    RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                }
            } else {
                showAuthDialog()
            }
        }
        findViewById<ImageView>(R.id.iv_enterprise).setOnClickListener {
            if (mIsVer) {
                if (mAuthStatus == 2) {
                    startActivity(CompanyAuthenticationActivity::class.java)
                } else {
                    RealAuthenticationActivity.start(this@MsgDetailActivity, "0")
                }
            } else {
                showAuthDialog()
            }
        }
        // Decides on the agent application from authData.agentInfoDTO, which holds only the
        // default empty bean until getRealNameInfo has succeeded.
        findViewById<ImageView>(R.id.iv_agent).setOnClickListener {
            //申请城市代理
            if (authData != null && authData!!.agentInfoDTO != null) {
                // Status 1 and 0 only show an information dialog with two dismiss buttons; 2
                // (rejected) opens the application page again, and any other value does nothing.
                when (authData!!.agentInfoDTO.verifiesStatus) {
                    1 -> {
                        // setCancelable(false) means the dialog can be closed only through its own
                        // buttons, never by back or by tapping outside.
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
                                tv_title.setText("提示")
                                val tv_content = v.findViewById<TextView>(R.id.tv_content)
                                // Tells the user they already hold the city agent role.
                                tv_content.setText("您已是城市代理身份")
                                val btn_cancel = v.findViewById<TextView>(R.id.btn_cancel)
                                btn_cancel.setText("关闭")
                                btn_cancel.setOnClickListener {
                                    dialog!!.dismiss()
                                }
                                val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)
                                btn_affirm.setText("确认")
                                btn_affirm.setOnClickListener {
                                    dialog!!.dismiss()
                                }
                            }
                        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
                    }
                    0 -> {
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
                                tv_title.setText("提示")
                                val tv_content = v.findViewById<TextView>(R.id.tv_content)
                                // Tells the user their regional agent application was already
                                // submitted and is under review.
                                tv_content.setText("您已提交过区域代理申请,正在审核中")
                                val btn_cancel = v.findViewById<TextView>(R.id.btn_cancel)
                                btn_cancel.setText("关闭")
                                btn_cancel.setOnClickListener {
                                    dialog!!.dismiss()
                                }
                                val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)
                                btn_affirm.setText("确认")
                                btn_affirm.setOnClickListener {
                                    dialog!!.dismiss()
                                }
                            }
                        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
                    }
                    2 -> MattersNeedingActivity.start(this@MsgDetailActivity, "agent_join", "3")
                }
            } else {
                // With no agent record the user has never applied, so the application page opens
                // directly with the same arguments as for a rejection.
                MattersNeedingActivity.start(this@MsgDetailActivity, "agent_join", "3")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_detail
    }

    override fun initData() {

    }

    /**
     * Refreshing here rather than in initData re-reads CommonConfig each time the user returns,
     * for example after paying or verifying on another screen, and repeats the network request
     * where getData needs it.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Switches first on verifiesStatus (1 approved, 2 rejected; any other value only fills title,
     * body and time) and then on msgType. Views are only ever made visible or relabelled here and
     * never hidden again, except ll_smrz and tv_to, which getRealNameInfo also controls.
     */
    private fun getData() {
        val data = CommonConfig.msgData!!
        when (data.verifiesStatus) {
            1 -> {
                // "审核通过" means review passed and "已通过" means passed.
                findViewById<TextView>(R.id.tv_title).setText("审核通过")
                findViewById<TextView>(R.id.tv_status).setText("已通过")
                when (data.msgType) {
                    31 -> {
                        // A paid type 31 just hides the ll_smrz block; an unpaid one asks the
                        // server for the verification state, whose answer decides whether ll_smrz
                        // is shown.
                        if (CommonConfig.paymentStatus) {
                            isPay = true
                            findViewById<LinearLayout>(R.id.ll_smrz).setVisibility(View.GONE)
                        } else {
                            isPay = false
                            getRealNameInfo()
                        }
                    }
                    32 -> {
                        if (CommonConfig.paymentStatus) {

                        } else {
                            isPay = false
                            // "去付费" means go pay; setting mStatusCode to 2 here is what lets
                            // tv_status open the merchant product page.
                            findViewById<ShapeTextView>(R.id.tv_to).setText("去付费")
                            findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_status_left_str).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_status).setText("《商户产品公约》")
                            mStatusCode = 2
                        }
                    }
                    33 -> {
                        if (CommonConfig.paymentStatus) {

                        } else {
                            isPay = false
                            findViewById<ShapeTextView>(R.id.tv_to).setText("去付费")
                            findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_status_left_str).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_status).setText("《企业功能版介绍》")
                            mStatusCode = 3
                        }
                    }
                    35 -> {
                        // Both a null and an empty extras string skip the image, so messages
                        // without extras show no picture block.
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            // extras is JSON whose data field is itself a JSON string, so it is
                            // parsed twice: first into MsgExtrasBean, then data into
                            // MsgExtrasBean.DataBean, which holds imgUrl.
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                            findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                            // MultiTransformation applies its steps in order: the image is first
                            // cropped to fill the view, then its corners are rounded with the dp_1
                            // dimension as radius, so the rounding is applied to the cropped
                            // bitmap.
                            GlideApp.with(this@MsgDetailActivity)
                                    .load(extras?.imgUrl)
                                    .transform(
                                            MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                            )
                                    )
                                    .into(findViewById<ImageView>(R.id.iv_pic))
                        }
                    }
                    38 -> {
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            // Unlike the type-35 branch, types 38 and 37 check data before the
                            // second parse and skip the image when it is missing.
                            if (msgData.data != null) {
                                val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                                findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                                GlideApp.with(this@MsgDetailActivity)
                                        .load(extras.imgUrl)
                                        .transform(
                                                MultiTransformation(
                                                        CenterCrop(),
                                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                                )
                                        )
                                        .into(findViewById<ImageView>(R.id.iv_pic))
                            }
                        }
                    }
                    37 -> {
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            if (msgData.data != null) {
                                val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                                findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                                GlideApp.with(this@MsgDetailActivity)
                                        .load(extras.imgUrl)
                                        .transform(
                                                MultiTransformation(
                                                        CenterCrop(),
                                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                                )
                                        )
                                        .into(findViewById<ImageView>(R.id.iv_pic))
                            }
                        }
                    }
                }
                // The approved colour is applied after the type switch and covers every type,
                // including the ones that set no text of their own.
                findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(this@MsgDetailActivity, R.color.tab_indicator_end_color))
            }
            2 -> {
                // "审核未通过" means review not passed; the red colour marks the rejection.
                findViewById<TextView>(R.id.tv_title).setText("审核未通过")
                findViewById<TextView>(R.id.tv_status).setText("未通过")
                findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(this@MsgDetailActivity, R.color.red))
                when (data.msgType) {
                    // Only types 31, 32 and 33 need the verification state for a rejected message,
                    // because their tv_to and icon handlers branch on mAuthStatus and mIsVer.
                    31, 32, 33 -> {
                        getRealNameInfo()
                    }
                }
                when (data.msgType) {
                    31 -> {
                        findViewById<TextView>(R.id.tv_cause).setText("《》")
                    }
                    32 -> {
                        findViewById<TextView>(R.id.tv_cause).setText("《》")
                    }
                    33 -> {
                        findViewById<TextView>(R.id.tv_cause).setText("《》")
                    }
                    34 -> {
                        findViewById<TextView>(R.id.tv_cause).setText("《》")
                    }
                    // "重新编辑" means edit again; for a rejected type 35 the button then opens the
                    // store screen, and the cause link shows the merchant product convention.
                    35 -> {
                        findViewById<LinearLayout>(R.id.ll_cause).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_cause).setText("《商户产品公约》")
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                            findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                            GlideApp.with(this@MsgDetailActivity)
                                    .load(extras?.imgUrl)
                                    .transform(
                                            MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                            )
                                    )
                                    .into(findViewById<ImageView>(R.id.iv_pic))
                        }
                        findViewById<ShapeTextView>(R.id.tv_to).setText("重新编辑")
                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                    }
                    36 -> {
                        findViewById<TextView>(R.id.tv_cause).setText("《》")
                    }
                    // Here ll_pic is shown even when extras is empty, so the "截图内容：" (screenshot
                    // content) caption can appear without an image.
                    38 -> {
                        findViewById<LinearLayout>(R.id.ll_cause).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_cause).setText("《视频分发规则》")
                        findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                            GlideApp.with(this@MsgDetailActivity)
                                    .load(extras?.imgUrl)
                                    .transform(
                                            MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                            )
                                    )
                                    .into(findViewById<ImageView>(R.id.iv_pic))
                        }
                        findViewById<TextView>(R.id.tv_pic_txt).setText("截图内容：")
                        findViewById<ShapeTextView>(R.id.tv_to).setText("重新编辑")
                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                    }
                    // Rejected type 37 shows the cause link and picture but does not make tv_to
                    // visible, and its click handler has no case for 37.
                    37 -> {
                        findViewById<LinearLayout>(R.id.ll_cause).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_cause).setText("《火蚁生活视频公约》")
                        findViewById<LinearLayout>(R.id.ll_pic).setVisibility(View.VISIBLE)
                        if (data.extras != null && data.extras != "") {
                            val gson = Gson()
                            val msgData = gson.fromJson(data.extras, MsgExtrasBean::class.java)
                            val extras = gson.fromJson(msgData.data, MsgExtrasBean.DataBean::class.java)
                            GlideApp.with(this@MsgDetailActivity)
                                    .load(extras?.imgUrl)
                                    .transform(
                                            MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                            )
                                    )
                                    .into(findViewById<ImageView>(R.id.iv_pic))
                        }
                    }
                }
            }
        }
        // Title, body and time are filled for every message, whatever its status or type.
        findViewById<TextView>(R.id.tv_content).setText(data.title)
        findViewById<TextView>(R.id.tv_msg_content).setText(data.content)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // String.format("%010d") left-pads with zeros to at least ten digits, and parseLong reads
        // the result back as the same number, for example 1234 becomes "0000001234" and then 1234.
        // Date treats that value as milliseconds since the epoch, and the result is formatted with
        // the device's default time zone.
        findViewById<TextView>(R.id.tv_time).setText(simpleDateFormat.format(Date(java.lang.Long.parseLong(String.format("%010d", data.createTime!!)))))
    }

    /**
     * Fetches the current user's verification records through EasyHttp with this activity as
     * lifecycle owner. Only onSucceed changes state; onStart and onEnd are empty, and onFail keeps
     * the base behaviour, so on failure every field keeps its previous value.
     */
    private fun getRealNameInfo() {
        EasyHttp.get(this)
                .api(IdentityUserUserVerifiedApi())
                .request(object : HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(this) {
                    override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>?) {
                        // Resets to level 0 and verified before each evaluation so values from an
                        // earlier resume do not leak into this one.
                        mAuthStatus = 0
                        mIsVer = true
                        authData = data!!.data!!
                        // A worker record under review (0) gives level 1 with the real-name label
                        // and makes every later check skip. Example: worker 0 → level 1, mIsVer
                        // false, hint "实名认证" (real-name verification).
                        if (authData!!.workerInfoDTO != null) {
                            when (data!!.data!!.workerInfoDTO.verifiesStatus) {
                                1 -> {
                                    mAuthStatus = 2
                                    findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.GONE)
                                }
                                0 -> {
                                    mAuthStatus = 1
                                    mAuthHint = "实名认证"
                                    mIsVer = false
                                }
                                2 -> {
                                    mAuthStatus = 0
                                    findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                                }
                            }
                        }
                        // Once past the worker gate, business and then company records may raise
                        // or overwrite the level. Example: worker 1 and business 1 give 4; adding
                        // company 0 gives 5, with label "企业认证" (company verification) and mIsVer
                        // false.
                        if (mAuthStatus != 1) {
                            if (authData!!.workerInfoDTO != null) {
                                when (data!!.data!!.workerInfoDTO.verifiesStatus) {
                                    1 -> mAuthStatus = 2
                                    0 -> {
                                        mAuthStatus = 1
                                        mAuthHint = "技能师傅认证"
                                        mIsVer = false
                                    }
                                    2 -> {
                                        mAuthStatus = 0
                                    }
                                }
                            }
                            // A rejected business (2) or rejected company (2) sets the level back
                            // to 2 and shows tv_to again, so the last record present decides both
                            // the level and the visibility of tv_to.
                            if (authData!!.businessInfoDTO != null) {
                                when (data!!.data!!.businessInfoDTO.verifiesStatus) {
                                    1 -> {
                                        mAuthStatus = 4
                                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.GONE)
                                    }
                                    0 -> {
                                        mAuthStatus = 3
                                        mAuthHint = "商户认证"
                                        mIsVer = false
                                    }
                                    2 -> {
                                        mAuthStatus = 2
                                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                                    }
                                }
                            }
                            if (authData!!.companyInfoDTO != null) {
                                when (data!!.data!!.companyInfoDTO.verifiesStatus) {
                                    1 -> {
                                        mAuthStatus = 6
                                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.GONE)
                                    }
                                    0 -> {
                                        mAuthStatus = 5
                                        mAuthHint = "企业认证"
                                        mIsVer = false
                                    }
                                    2 -> {
                                        mAuthStatus = 2
                                        findViewById<ShapeTextView>(R.id.tv_to).setVisibility(View.VISIBLE)
                                    }
                                }
                            }
                        }
                        // ll_smrz is shown only at exactly level 2. Example: a worker verified
                        // with no business or company record gives 2 and shows it, while a
                        // business also verified gives 4 and hides it.
                        findViewById<LinearLayout>(R.id.ll_smrz).setVisibility(if (mAuthStatus == 2) View.VISIBLE else View.GONE)
                    }

                    override fun onStart(call: Call?) {
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call?) {
                    }
                })
    }

    /**
     * Reached only when mIsVer is false, so mAuthHint holds the label of the record still under
     * review. Like the agent dialogs, it can be closed only through its buttons.
     */
    private fun showAuthDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
                tv_title.setText(mAuthHint)
                val tv_content = v.findViewById<TextView>(R.id.tv_content)
                // "正在审核中" means under review, so the message reads as the label followed by "under
                // review".
                tv_content.setText(mAuthHint + "正在审核中")
                val btn_cancel = v.findViewById<TextView>(R.id.btn_cancel)
                // The cancel button keeps the text from the layout; only the confirm text is set
                // here, and both buttons only dismiss the dialog.
                btn_cancel.setOnClickListener {
                    dialog!!.dismiss()
                }
                val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)
                btn_affirm.setText("确认")
                btn_affirm.setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }
}
