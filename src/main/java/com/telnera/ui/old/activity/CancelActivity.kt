/*
 * Cancels (deletes) the signed-in account after an SMS check. The phone field starts with the
 * account's login name. "Send" asks /sms/captcha/key for a one-time RSA key (CancelCaptchaCallback
 * stores it and calls getCaptcha), then texts the code with the phone and the server time
 * encrypted under that key, and counts the button down for 60 seconds. "Submit" encrypts
 * {phone, smsCode} with the stored key and posts it to UserSmsUserCancelApi; CancelAccountCallback
 * then logs out and returns to MainActivity.
 */
package com.telnera.ui.old.activity

import android.os.CountDownTimer
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.old.api.UserSmsUserCancelApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView

/**
 *    desc   : 注销账号
 */
class CancelActivity : AppActivity() {

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            if (phone().length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(CancelCaptchaCallback(this))
        }
        // 注销
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            val smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
            if (phone().length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (smsCode == "") {
                toast("请输入验证码")
                return@setOnClickListener
            }
            val data = UserSmsUserCancelApi.DataBean()
            data.phone = phone()
            data.smsCode = smsCode
            val api = UserSmsUserCancelApi.ContentBean()
            api.content = encrypt(GsonUtils.toJson(data), MMKVUtil.getString("key", ""))
            EasyHttp.post(this).api(UserSmsUserCancelApi()).body(JsonBody(Gson().toJson(api)))
                .request(CancelAccountCallback(this))
        }
    }

    override fun initData() {
        super.initData()
        if (CommonConfig.userinfoData != null) {
            findViewById<ShapeEditText>(R.id.et_phone).setText(CommonConfig.userinfoData!!.loginName)
        }
    }

    private fun phone(): String {
        return findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
    }

    /**
     * Texts the SMS code: the phone, type 1 and the server time of the key reply are encrypted
     * with that key. The send button counts down from the tap on, whatever the answer.
     */
    fun getCaptcha(time: String, key: String) {
        val data = SmsCaptchaApi.DataBean()
        data.phone = phone()
        data.type = 1
        data.time = time
        val api = SmsCaptchaApi.ContentBean()
        api.content = encrypt(GsonUtils.toJson(data), key)
        countDown()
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

    /** RSA/ECB/PKCS1Padding with the Base64 X.509 key, as Base64 text. */
    private fun encrypt(json: String, key: String): String = SmsCaptchaApi.ContentBean.of(json, key).content

    private fun countDown() {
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
    }

    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
