/*
 * The login screen every login prompt opens. SMS login: the send button asks /sms/captcha/key
 * for an RSA public key (InitViewCallback), then getCaptcha sends {phone, type, time} encrypted
 * with it to /sms/captcha; the login button sends {phone, smsCode, areaCode} the same way to
 * SmsSignOrLoginApi (SmsLoginCallback). One-tap login (GetResultWithTokenCallback) and WeChat
 * login (WeChatLoginSuccessCallback, with the code a "wx_login_success" MessageEvent brings) end
 * in the same place: getUserData loads the account, toLogin the personal home data, and
 * ToLoginCallback saves the account list and opens MainActivity.
 */
package com.telnera.ui.login.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.bean.MessageEvent
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.ui.login.api.UserSpeedSignApi
import com.telnera.ui.login.api.WechatAppAuthApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.WxShareAndLoginUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : AppActivity() {

    private val etPhone: EditText? by lazy { findViewById(R.id.et_phone) }
    private val etSmsCode: EditText? by lazy { findViewById(R.id.et_sms_code) }
    private val tvSendSms: TextView? by lazy { findViewById(R.id.tv_send_sms) }

    /** Phone of the account being logged in; SmsLoginUserInfoCallback and QuickLoginUserInfoCallback set it from loginName. */
    var phone: String = ""
    /** Personal home data; ToLoginCallback fills it. */
    var mUserData = PersonalUserHomeMyselfApi.DataBean()
    /** 0 user, 1 skill worker, 2 merchant, 3 company. */
    var mUserType = 0
    /** Saved accounts ("user_account_list" in MMKV). */
    var mAccountList = mutableListOf<UserAccountBean>()

    /** Seconds left before the code can be sent again. */
    private var mSmsCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        tvSendSms!!.setOnClickListener {
            if (inputPhone() == "") {
                toast("请输入手机号")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(InitViewCallback(this))
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener { smsLogin() }
        findViewById<TextView>(R.id.tv_one_login).setOnClickListener { speedLogin() }
        findViewById<View>(R.id.wxLogin).setOnClickListener { weChatLogin() }
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            WebActivity.start(this, "user_agreement", "用户协议")
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            WebActivity.start(this, "privacy_agreement", "隐私政策")
        }
    }

    private fun inputPhone(): String = etPhone!!.text.toString().trim()

    /**
     * Sends the SMS code to the entered phone with the key just issued.
     */
    fun getCaptcha(currentTime: String, key: String) {
        val phone = inputPhone()
        if (phone == "") {
            toast("请输入手机号")
            return
        }
        val captcha = SmsCaptchaApi.DataBean()
        captcha.phone = phone
        captcha.type = 1
        captcha.time = currentTime
        val body = encrypt(GsonUtils.toJson(captcha), key)
        EasyHttp.post(this).api(SmsCaptchaApi()).body(JsonBody(body))
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<String>) {
                    toast("验证码已发送")
                    countDown()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    private fun countDown() {
        mSmsCount = 60
        tvSendSms!!.isEnabled = false
        val tick = object : Runnable {
            override fun run() {
                if (mSmsCount <= 0) {
                    tvSendSms!!.isEnabled = true
                    tvSendSms!!.text = "重新发送"
                } else {
                    tvSendSms!!.text = "重新发送(" + mSmsCount + ")"
                    mSmsCount--
                    postDelayed(this, 1000)
                }
            }
        }
        tick.run()
    }

    /**
     * Refuses an empty phone or code here; the server refuses a wrong code (SmsLoginCallback
     * shows it).
     */
    private fun smsLogin() {
        val phone = inputPhone()
        val code = etSmsCode!!.text.toString().trim()
        if (phone == "") {
            toast("请输入手机号")
            return
        }
        if (code == "") {
            toast("请输入验证码")
            return
        }
        val key = MMKVUtil.getString("key", "")
        if (key == "") {
            toast("请先获取验证码")
            return
        }
        this.phone = phone
        val body = encrypt(GsonUtils.toJson(SmsLoginContent(phone, code, CommonConfig.areaCode)), key)
        EasyHttp.post(this).api(SmsSignOrLoginApi()).body(JsonBody(body)).request(SmsLoginCallback(this))
    }

    /**
     * One-tap login: the carrier token goes to /user/speedSign; GetResultWithTokenCallback shows
     * a refusal.
     */
    private fun speedLogin() {
        val content = UserSpeedSignApi.ContentBean()
        content.accessToken = ""
        content.areaCode = CommonConfig.areaCode
        content.meCode = ""
        EasyHttp.post(this).api(UserSpeedSignApi()).body(JsonBody(Gson().toJson(content)))
            .request(GetResultWithTokenCallback(this))
    }

    /**
     * WeChat login: asks the WeChat app for an auth code, which comes back as a
     * "wx_login_success" MessageEvent.
     */
    private fun weChatLogin() {
        var api = CommonConfig.api
        if (api == null) {
            api = WXAPIFactory.createWXAPI(applicationContext, CommonConfig.WXAPPID, true)
            api.registerApp(CommonConfig.WXAPPID)
            CommonConfig.api = api
        }
        if (!api!!.isWXAppInstalled) {
            toast("您还未安装微信客户端")
            return
        }
        WxShareAndLoginUtils.WxLogin(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatLoginSuccess(event: MessageEvent<String>) {
        when (event.id) {
            "wx_login_success" -> {
                EasyHttp.get(this).api(WechatAppAuthApi().setCode(event.body))
                    .request(WeChatLoginSuccessCallback(this))
            }
        }
    }

    /**
     * Loads the account of the new token; type says which login gave it (1 SMS, 2 WeChat,
     * 3 one-tap).
     */
    fun getUserData(token: String, type: Int) {
        if (type == 1) {
            EasyHttp.get(this).api(UserInfoApi()).request(SmsLoginUserInfoCallback(this, token))
        } else {
            EasyHttp.get(this).api(UserInfoApi()).request(QuickLoginUserInfoCallback(this, token))
        }
    }

    /**
     * Loads the personal home data; ToLoginCallback finishes the login.
     */
    fun toLogin(token: String) {
        EasyHttp.get(this).api(PersonalUserHomeMyselfApi()).request(ToLoginCallback(this, token))
    }

    /**
     * Reports the device's location and app version for the new session.
     */
    fun userEdit() {
        var lat = ""
        var lng = ""
        var adCode = ""
        var city = ""
        val aMapLocation = CommonConfig.aMapLocation
        if (aMapLocation != null) {
            lat = aMapLocation.latitude.toString()
            lng = aMapLocation.longitude.toString()
            adCode = aMapLocation.adCode
            city = aMapLocation.province + aMapLocation.city + aMapLocation.district + aMapLocation.street
        }
        EasyHttp.post(this).api(UserEditApi()).body(
            JsonBody(Gson().toJson(UserEditApi.RequestBean(1, lat, lng, adCode, city, "v${AppConfig.getVersionName()}")))
        ).request(UserEditCallback(this))
    }

    /**
     * {"content": Base64(RSA/ECB/PKCS1Padding(json))} with the Base64 public key.
     */
    private fun encrypt(json: String, key: String): String = Gson().toJson(SmsCaptchaApi.ContentBean.of(json, key))

    private class SmsLoginContent(val phone: String, val smsCode: String, val areaCode: String?)

}
