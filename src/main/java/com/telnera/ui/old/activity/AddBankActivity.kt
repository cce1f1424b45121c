/*
 * Adds a bank-card payout account, or edits one when started through start with the account's
 * fields. The holder's name comes from the approved real-name data (RealNameInfoCallback locks the
 * field), the bank name is picked from the "bank_label" dictionary (DictionaryCallback fills
 * mAttrList, DialogBindView lists it) and the tips come from the "wallet_tips" article. Saving
 * needs an SMS code sent to the phone field: CaptchaCallback stores the one-time key and calls
 * getCaptcha. A new card goes to UserAddUserAccountApi (AddAccountCallback), an edited one to
 * AccountEditApi (EditAccountCallback); both close the screen.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.old.api.AccountEditApi
import com.telnera.ui.old.api.UserAddUserAccountApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

/**
 *    desc   : 添加/编辑银行卡
 */
class AddBankActivity : AppActivity() {
    companion object {

        /**
         * The extra keys are written by start and read back through getString in initData and
         * save. A non-empty id extra is the only thing that switches the screen between edit and
         * add.
         */
        private const val INTENT_ID = "id"
        private const val INTENT_ACCOUNT_NAME = "accountName"
        private const val INTENT_ACCOUNT_NUM = "accountNum"
        private const val INTENT_BANK = "bank"
        private const val INTENT_SUB_BANK = "subBank"

        /** Opens the form on an existing card, to edit it. */
        fun start(
            context: Context, id: String, accountName: String?, accountNum: String?,
            bank: String?, subBank: String?
        ) {
            val intent = Intent(context, AddBankActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_ACCOUNT_NAME, accountName)
            intent.putExtra(INTENT_ACCOUNT_NUM, accountNum)
            intent.putExtra(INTENT_BANK, bank)
            intent.putExtra(INTENT_SUB_BANK, subBank)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Bank names of the "bank_label" dictionary, filled by DictionaryCallback. */
    var mAttrList: MutableList<UserGetDictionaryApi.DataBean> = mutableListOf()

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_add
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 选择银行
        findViewById<ShapeEditText>(R.id.et_select_bank).setOnClickListener {
            // If the dictionary has not arrived yet, or its request failed, the tap only asks for
            // it again. The user has to tap once more after DictionaryCallback fills mAttrList, so
            // the picker never opens empty.
            if (mAttrList.isEmpty()) {
                toast("正在获取银行名称信息..")
                getDictionary()
                return@setOnClickListener
            }
            CustomDialog.show(DialogBindView(this))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            // While the countdown runs, taps are ignored, so no second key request can start a
            // second SMS.
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            // The number is read at tap time and handed to CaptchaCallback in this holder. Later
            // edits to the field do not change which phone the code goes to.
            val phone = Ref.ObjectRef<String>()
            phone.element = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
            // Only the length is checked, after trimming the ends. For example, " 13800000000 "
            // passes as 11 characters, but inner spaces still count.
            if (phone.element.length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(CaptchaCallback(this, phone))
        }
        // 保存
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener { save() }
    }

    override fun initData() {
        super.initData()
        // When no user is signed in, the phone field stays empty for the user to type.
        if (CommonConfig.userinfoData != null) {
            findViewById<ShapeEditText>(R.id.et_phone).setText(CommonConfig.userinfoData!!.loginName)
        }
        // Edit mode fills all four fields from the extras. In add mode they stay empty.
        if (!TextUtils.isEmpty(getString(INTENT_ID))) {
            findViewById<TextView>(R.id.tv_title).text = "编辑银行卡"
            findViewById<ShapeEditText>(R.id.et_name).setText(getString(INTENT_ACCOUNT_NAME))
            findViewById<ShapeEditText>(R.id.et_banknum).setText(getString(INTENT_ACCOUNT_NUM))
            findViewById<ShapeEditText>(R.id.et_select_bank).setText(getString(INTENT_BANK))
            findViewById<ShapeEditText>(R.id.et_bank).setText(getString(INTENT_SUB_BANK))
        } else {
            findViewById<TextView>(R.id.tv_title).text = "添加银行卡"
        }
        // The three requests run independently, and their replies can arrive in any order. When
        // real-name data exists, RealNameInfoCallback may replace the name that was just set from
        // the extras.
        EasyHttp.get(this).api(IdentityUserUserVerifiedApi()).request(RealNameInfoCallback(this))
        EasyHttp.get(this).api(ArticleGetByLabelApi().setParam("wallet_tips")).request(ArticleCallback(this))
        getDictionary()
    }

    private fun getDictionary() {
        EasyHttp.get(this).api(UserGetDictionaryApi().setParam("bank_label")).request(DictionaryCallback(this))
    }

    /**
     * The checks run in field order, and the first empty field's toast stops the save. Only the
     * phone is trimmed, so a field holding just spaces passes its check and is sent as typed. The
     * phone itself is not checked here.
     */
    private fun save() {
        val name = findViewById<ShapeEditText>(R.id.et_name).text.toString()
        val accountNum = findViewById<ShapeEditText>(R.id.et_banknum).text.toString()
        val bank = findViewById<ShapeEditText>(R.id.et_select_bank).text.toString()
        val subBank = findViewById<ShapeEditText>(R.id.et_bank).text.toString()
        val phone = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
        val smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
        if (name == "") {
            toast("请输入姓名")
            return
        }
        if (accountNum == "") {
            toast("请输入银行卡号")
            return
        }
        if (bank == "") {
            toast("请选择银行名称")
            return
        }
        if (subBank == "") {
            toast("请输入开户行")
            return
        }
        if (smsCode == "") {
            toast("请输入验证码")
            return
        }
        val body = HashMap<String, Any>()
        // Type 3 marks a bank card. AddBankZFBActivity sends 2 for Alipay with the same two APIs.
        body["accountType"] = 3
        body["accountName"] = name
        body["accountNum"] = accountNum
        body["bank"] = bank
        body["subBank"] = subBank
        body["phone"] = phone
        body["smsCode"] = smsCode
        val id = getString(INTENT_ID)
        if (!TextUtils.isEmpty(id)) {
            // The server takes the id as a number. An id extra that is not an integer makes toInt
            // throw a NumberFormatException before anything is sent.
            body["id"] = id!!.toInt()
            EasyHttp.post(this).api(AccountEditApi()).body(JsonBody(Gson().toJson(body)))
                .request(EditAccountCallback(this))
        } else {
            EasyHttp.post(this).api(UserAddUserAccountApi()).body(JsonBody(Gson().toJson(body)))
                .request(AddAccountCallback(this))
        }
    }

    /**
     * Texts the SMS code to phone: the phone, type 1 and the server time of the key reply are
     * encrypted with that key. The send button counts down from the tap on.
     */
    fun getCaptcha(phone: String, time: String, key: String) {
        // This repeats the click guard, because a key reply can still arrive after a countdown has
        // already started.
        if (mCountDownTimer != null) {
            return
        }
        val data = SmsCaptchaApi.DataBean()
        data.phone = phone
        data.type = 1
        data.time = time
        val api = SmsCaptchaApi.ContentBean.of(GsonUtils.toJson(data), key)
        val tvSendSms = findViewById<ShapeTextView>(R.id.tv_send_sms)
        // The timer runs 60000 ms with 1000 ms ticks, and the seconds are truncated: 42500 ms left
        // shows 重新发送(42).
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendSms.text = "重新发送(" + millisUntilFinished / 1000 + ")"
            }

            // Clearing the field here is what lets the send button work again.
            override fun onFinish() {
                tvSendSms.text = "重新发送"
                mCountDownTimer = null
            }
        }.start()
        // The countdown starts before this request. A failed send still locks the button for the
        // full 60 seconds, and only the toast reports the failure.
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
        // Cancelling stops further ticks from writing to the button after the screen is destroyed.
        // onFinish does not run on cancel.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
