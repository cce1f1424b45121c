/*
 * Sets the payment password of the signed-in account after an SMS check. The code goes to the
 * account's own phone (its login name): "Send" asks /sms/captcha/key for a one-time RSA key
 * (SetPayPwdCaptchaCallback stores it and calls getCaptcha), then texts the code with the phone
 * and the server time encrypted under that key, and counts the button down for 60 seconds.
 * "Submit" checks that the two six-digit entries match, encrypts {phone, smsCode, password} with
 * the stored key and posts it to UserResetPayPasswordApi; ResetPayPwdCallback closes the screen.
 */
package com.telnera.ui.sidebar

import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.login.api.UserResetPayPasswordApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView

/**
 *    desc   : 设置支付密码
 */
class SetPayPwdActivity : AppActivity() {

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    /** Phone the code is texted to and checked against: the account's login name. */
    private var mPhone = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_set_pay_password
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            if (mPhone == "") {
                toast("请先登录")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(SetPayPwdCaptchaCallback(this))
        }
        // 确认
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            val smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
            val password = findViewById<ShapeEditText>(R.id.et_pwd).text.toString()
            val affirmPassword = findViewById<ShapeEditText>(R.id.et_affirm_pwd).text.toString()
            if (smsCode == "") {
                toast("请输入验证码")
                return@setOnClickListener
            }
            if (password.length != 6) {
                toast("请输入6位数字支付密码")
                return@setOnClickListener
            }
            if (password != affirmPassword) {
                toast("两次输入的密码不一致")
                return@setOnClickListener
            }
            val data = HashMap<String, String>()
            data["phone"] = mPhone
            data["smsCode"] = smsCode
            data["password"] = password
            val content = HashMap<String, String>()
            content["content"] = encrypt(GsonUtils.toJson(data), MMKVUtil.getString("key", ""))
            EasyHttp.post(this).api(UserResetPayPasswordApi()).body(JsonBody(Gson().toJson(content)))
                .request(ResetPayPwdCallback(this))
        }
    }

    override fun initData() {
        super.initData()
        if (CommonConfig.userinfoData != null) {
            mPhone = CommonConfig.userinfoData!!.loginName.toString()
        }
        findViewById<TextView>(R.id.tv_mobile).text = mPhone
    }

    /**
     * Texts the SMS code to mPhone: the phone, type 1 and the server time of the key reply are
     * encrypted with that key. The send button counts down from the tap on.
     */
    fun getCaptcha(time: String, key: String) {
        if (mCountDownTimer != null) {
            return
        }
        val data = SmsCaptchaApi.DataBean()
        data.phone = mPhone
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
