/*
 * Adds an Alipay payout account, or edits one when started through start with the account's
 * fields. The holder's name comes from the approved real-name data
 * (AddBankZFBRealNameInfoCallback locks the field) and the tips from the "wallet_tips" article
 * (InitDataCallback). Saving needs an SMS code sent to the account's own phone: InitViewCallback
 * stores the one-time key and calls getCaptcha. A new account goes to UserAddUserAccountApi
 * (SaveBankAddCallback), an edited one to AccountEditApi (SaveBankEditCallback); both close the
 * screen.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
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

/**
 *    desc   : 添加/编辑支付宝账户
 */
class AddBankZFBActivity : AppActivity() {
    companion object {

        private const val INTENT_ID = "id"
        private const val INTENT_ACCOUNT_NAME = "accountName"
        private const val INTENT_ACCOUNT_NUM = "accountNum"

        /** Opens the form on an existing Alipay account, to edit it. */
        fun start(context: Context, id: String, accountName: String?, accountNum: String?) {
            val intent = Intent(context, AddBankZFBActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_ACCOUNT_NAME, accountName)
            intent.putExtra(INTENT_ACCOUNT_NUM, accountNum)
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_add_two
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            if (CommonConfig.userinfoData == null) {
                toast("请先登录")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(InitViewCallback(this))
        }
        // 保存
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener { save() }
    }

    override fun initData() {
        super.initData()
        if (CommonConfig.userinfoData != null) {
            findViewById<TextView>(R.id.tv_mobile).text = CommonConfig.userinfoData!!.loginName
        }
        if (!TextUtils.isEmpty(getString(INTENT_ID))) {
            findViewById<TextView>(R.id.tv_title).text = "编辑支付宝账户"
            findViewById<ShapeEditText>(R.id.et_name).setText(getString(INTENT_ACCOUNT_NAME))
            findViewById<ShapeEditText>(R.id.et_num).setText(getString(INTENT_ACCOUNT_NUM))
        } else {
            findViewById<TextView>(R.id.tv_title).text = "添加支付宝账户"
        }
        EasyHttp.get(this).api(IdentityUserUserVerifiedApi()).request(AddBankZFBRealNameInfoCallback(this))
        EasyHttp.get(this).api(ArticleGetByLabelApi().setParam("wallet_tips")).request(InitDataCallback(this))
    }

    private fun save() {
        val name = findViewById<ShapeEditText>(R.id.et_name).text.toString()
        val accountNum = findViewById<ShapeEditText>(R.id.et_num).text.toString()
        val smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
        if (name == "") {
            toast("请输入姓名")
            return
        }
        if (accountNum == "") {
            toast("请输入支付宝账号")
            return
        }
        if (smsCode == "") {
            toast("请输入验证码")
            return
        }
        val body = HashMap<String, Any>()
        body["accountType"] = 2
        body["accountName"] = name
        body["accountNum"] = accountNum
        body["phone"] = CommonConfig.userinfoData?.loginName.toString()
        body["smsCode"] = smsCode
        val id = getString(INTENT_ID)
        if (!TextUtils.isEmpty(id)) {
            body["id"] = id!!.toInt()
            EasyHttp.post(this).api(AccountEditApi()).body(JsonBody(Gson().toJson(body)))
                .request(SaveBankEditCallback(this))
        } else {
            EasyHttp.post(this).api(UserAddUserAccountApi()).body(JsonBody(Gson().toJson(body)))
                .request(SaveBankAddCallback(this))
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
        super.onDestroy()
    }
}
