/*
 * Detail of a promotional event, opened with the event id, its operation type and a status
 * ("1" from the event list and the video home, "2" from the user's apply records). Type 3 is a gift
 * event: OperationGiftApi fills the screen through GiftListCallback, the gifts are listed with
 * GiftItemBind / GiftItemClick and a gift and its specification (TagSelectDialogBind) must be
 * chosen before claiming through OperationGiftEntryApi. Other types load OperationInfoApi through
 * OperationInfoCallback and sign up through OperationEntryApi. Both forms need an SMS code
 * (PhoneCodeCallback stores the one-time key and calls getCaptcha). The share and call buttons
 * open ShareDialogBind and CallDialogBind, which read the share and phone fields set by the
 * callbacks.
 */
package com.telnera.ui.sidebar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.sidebar.api.OperationEntryApi
import com.telnera.ui.sidebar.api.OperationGiftApi
import com.telnera.ui.sidebar.api.OperationGiftEntryApi
import com.telnera.ui.sidebar.api.OperationInfoApi
import com.youth.banner.Banner
import kotlin.jvm.internal.Ref

/**
 *    desc   : 活动详情
 */
class ActivityProjectDetailActivity : AppActivity() {
    companion object {

        private const val INTENT_ID = "id"
        private const val INTENT_TYPE = "type"
        private const val INTENT_STATUS = "status"

        fun start(context: Context, id: String, type: String, status: String) {
            val intent = Intent(context, ActivityProjectDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_STATUS, status)
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Event id, from the intent. */
    var mId: String = ""

    /** 1 shares the operation page, 2 the gift page. */
    var mShareType = 1

    var mBanner: Banner<*, *>? = null
    var mWebView: WebView? = null
    var mRvList: RecyclerView? = null

    /** Header images when the event has more than one. */
    var imageUrls: MutableList<String> = mutableListOf()

    /** Share thumbnail, decoded from the event's share image. */
    var mHeadBitmap: Bitmap? = null
    var shareTitle: String = ""
    var shareContent: String = ""

    /** Phone of the organiser, shown and dialled by CallDialogBind. */
    var mOperationPhone: String? = ""

    /** Gifts of a gift event and the chosen one, with its comma-separated specifications. */
    var mGiftList: MutableList<OperationGiftApi.DataBean.GiftListBean> = mutableListOf()
    var mGiftId = 0
    var mGiftClassify: String = ""
    var mGiftSpec: String = ""

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_activity_project_detail
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        mBanner = findViewById(R.id.banner)
        mWebView = findViewById(R.id.web_view)
        mRvList = findViewById(R.id.rv_gift_list)
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 分享
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            if (CommonConfig.userinfoData == null) {
                showLogin()
                return@setOnClickListener
            }
            CustomDialog.show(ShareDialogBind(this)).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        // 拨打电话
        findViewById<LinearLayout>(R.id.ll_call_mobile).setOnClickListener {
            if (mOperationPhone == null || mOperationPhone == "") {
                return@setOnClickListener
            }
            CustomDialog.show(CallDialogBind(this)).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        // 礼品规格
        findViewById<ShapeLinearLayout>(R.id.ll_specification).setOnClickListener {
            if (mGiftClassify == "") {
                toast("请先选择礼品")
                return@setOnClickListener
            }
            CustomDialog.show(TagSelectDialogBind(this)).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            val phone = Ref.ObjectRef<String>()
            phone.element = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
            if (phone.element.length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(PhoneCodeCallback(this, phone))
        }
        // 报名 / 领取
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun initData() {
        super.initData()
        mId = getString(INTENT_ID).toString()
        if (getString(INTENT_TYPE) == "3") {
            mShareType = 2
            val api = OperationGiftApi()
            api.setId(mId.toInt())
            EasyHttp.get(this).api(api).request(GiftListCallback(this))
        } else {
            mShareType = 1
            findViewById<LinearLayout>(R.id.ll_gift).visibility = android.view.View.GONE
            val api = OperationInfoApi()
            api.setId(mId.toInt())
            EasyHttp.get(this).api(api).request(OperationInfoCallback(this))
        }
    }

    /** Shows mGiftList as a one-column list; GiftItemClick keeps a single gift checked. */
    fun setRvList() {
        mRvList!!.layoutManager = NoScrollGridLayoutManager(this)
        mRvList!!.setup {
            addType<OperationGiftApi.DataBean.GiftListBean>(R.layout.activity_apply_gift_item)
            onBind(GiftItemBind(this@ActivityProjectDetailActivity))
            onClick(R.id.item_view, GiftItemClick(this@ActivityProjectDetailActivity))
        }.models = mGiftList
    }

    private fun submit() {
        val userName = findViewById<ShapeEditText>(R.id.et_name).text.toString()
        val phone = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
        val smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
        val cardNum = findViewById<ShapeEditText>(R.id.et_card_no).text.toString()
        val address = findViewById<ShapeEditText>(R.id.et_address).text.toString()
        if (userName == "") {
            toast("请输入姓名")
            return
        }
        if (phone.length != 11) {
            toast("请输入正确的手机号")
            return
        }
        if (smsCode == "") {
            toast("请输入验证码")
            return
        }
        if (mShareType == 2) {
            if (mGiftId == 0) {
                toast("请选择礼品")
                return
            }
            if (mGiftSpec == "") {
                toast("请选择礼品规格")
                return
            }
            if (address == "") {
                toast("请输入邮寄地址")
                return
            }
            val body = HashMap<String, Any>()
            body["operationId"] = mId.toInt()
            body["userName"] = userName
            body["phoneNum"] = phone
            body["smsCode"] = smsCode
            body["address"] = address
            body["giftId"] = mGiftId
            body["giftSpec"] = mGiftSpec
            EasyHttp.post(this).api(OperationGiftEntryApi()).body(JsonBody(Gson().toJson(body)))
                .request(OperationGiftEntryCallback(this))
        } else {
            if (findViewById<ShapeEditText>(R.id.et_card_no).visibility == android.view.View.VISIBLE && cardNum == "") {
                toast("请输入身份证号")
                return
            }
            val body = OperationEntryApi.RequestBean(mId.toInt(), address, cardNum, smsCode, phone, userName)
            EasyHttp.post(this).api(OperationEntryApi()).body(JsonBody(Gson().toJson(body)))
                .request(OperationEntryCallback(this))
        }
    }

    /**
     * Texts the SMS code to phone: the phone, type 1 and the server time of the key reply are
     * encrypted with that key. The send button counts down from the tap on.
     */
    fun getCaptcha(phone: String, time: String, key: String) {
        if (mCountDownTimer != null) {
            return
        }
        val data = SmsCaptchaApi.DataBean()
        data.phone = phone
        data.type = 1
        data.time = time
        val api = SmsCaptchaApi.ContentBean.of(GsonUtils.toJson(data), key)
        val tvSendSms = findViewById<ShapeTextView>(R.id.tv_send_sms)
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendSms.text = "重新发送(" + millisUntilFinished / 1000 + ")"
            }

            override fun onFinish() {
                tvSendSms.text = "重新发送"
                mCountDownTimer = null
            }
        }.start()
        EasyHttp.post(this).api(SmsCaptchaApi()).body(JsonBody(Gson().toJson(api)))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    toast("发送成功")
                }

                override fun onFail(e: Exception?) {
                    toast(e!!.message)
                }
            })
    }

    override fun onDestroy() {
        mCountDownTimer?.cancel()
        mWebView?.destroy()
        super.onDestroy()
    }
}
