/*
 * Binds a phone number to a WeChat account that has none (WeChatLoginSuccessCallback opens it
 * with the WeChat session token). The send button asks for an RSA key (BindPhoneCaptchaCallback)
 * and getCaptcha sends the code; the bind button sends {phone, smsCode} encrypted (the WeChat token in the header) to
 * UserBindPhoneApi (BindPhoneSmsLoginCallback), which stores the new token and calls
 * getUserData; BindPhoneGetUserDataCallback then saves the account and opens MainActivity.
 */
package com.telnera.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.login.api.UserBindPhoneApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.utils.MMKVUtil
import okhttp3.Call

/**
 * The token reaches this screen through start, the only place it is put on the Intent, and
 * bindPhone reads it back under the same key.
 */
class BindPhoneActivity : AppActivity() {

    companion object {
        private const val INTENT_TOKEN = "token"

        fun start(context: Context, token: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(INTENT_TOKEN, token)
            // Android refuses to start an Activity from a non-Activity Context unless
            // FLAG_ACTIVITY_NEW_TASK is set, so this flag lets start be called from an application
            // or service context too.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Each view is looked up on first use, which is after the layout is set. The `!!` at each use
     * throws if the layout lacks that id.
     */
    private val etPhone: EditText? by lazy { findViewById(R.id.et_phone) }
    private val etSmsCode: EditText? by lazy { findViewById(R.id.et_sms_code) }
    private val tvSendSms: TextView? by lazy { findViewById(R.id.tv_send_sms) }

    /** The phone being bound; BindPhoneGetUserDataCallback saves it in the account list. */
    var phone: String = ""
    var mUserData = PersonalUserHomeMyselfApi.DataBean()
    /** 0 user, 1 skill worker, 2 merchant, 3 company. */
    var mUserType = 0
    var mAccountList = mutableListOf<UserAccountBean>()

    /**
     * countDown sets this to 60, and each tick lowers it by one until it reaches 0.
     */
    private var mSmsCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The phone is checked before the key is requested, so an empty field costs no network
        // call.
        tvSendSms!!.setOnClickListener {
            if (inputPhone() == "") {
                toast("请输入手机号")
                return@setOnClickListener
            }
            EasyHttp.post(this).api(CaptchaKeyApi()).request(BindPhoneCaptchaCallback(this))
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener { bindPhone() }
    }

    /**
     * The input is trimmed, so a field holding only spaces counts as empty.
     */
    private fun inputPhone(): String = etPhone!!.text.toString().trim()

    /**
     * This runs after the key reply arrives, so it reads the phone field again. The user may have
     * cleared the field while the key request was in flight.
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
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button enabled for another try.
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

    /**
     * Disabling the button stops a second chain of ticks from starting. Trace: the first tick
     * shows "(60)" and leaves 59. One tick a second shows 59 down to 1. The tick about 60 s later
     * finds 0, enables the button and stops rescheduling.
     */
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
        // The first tick runs at once, so the count appears without a one-second gap.
        tick.run()
    }

    /**
     * The WeChat session token goes in the header, so the server binds the phone to that
     * account; the encrypted content holds the phone and the code (RSA-1024 takes at most 117
     * bytes).
     */
    private fun bindPhone() {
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
        // The key saved in MMKV under "key" is the one used to encrypt the body. If it is empty,
        // nothing is sent.
        val key = MMKVUtil.getString("key", "")
        if (key == "") {
            toast("请先获取验证码")
            return
        }
        // The phone is stored before the request because the callback chain reads it from the
        // activity later.
        this.phone = phone
        // addHeader sets the token on the shared EasyConfig, so later requests carry it as well,
        // until another token replaces it. With an empty token, no header is added, and the
        // request goes out with whatever headers are already set.
        val token = getString(INTENT_TOKEN) ?: ""
        if (token != "") {
            EasyConfig.getInstance().addHeader("token", token)
        }
        // GsonUtils turns BindContent into {"phone":…,"smsCode":…}. encrypt then wraps the
        // ciphertext as {"content":…}.
        val body = encrypt(GsonUtils.toJson(BindContent(phone, code)), key)
        EasyHttp.post(this).api(UserBindPhoneApi()).body(JsonBody(body)).request(BindPhoneSmsLoginCallback(this))
    }

    /**
     * The token is handed to BindPhoneGetUserDataCallback rather than stored here, so the callback
     * decides what to do with it.
     */
    fun getUserData(token: String) {
        EasyHttp.get(this).api(PersonalUserHomeMyselfApi()).request(BindPhoneGetUserDataCallback(this, token))
    }

    /**
     * Without a location fix, lat, lng, adCode and city are all sent as empty strings. city joins
     * four parts with no separator, so province "A", city "B", district "C" and street "D" give
     * "ABCD". The version is sent as "v" followed by the version name.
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
        ).request(BindPhoneUserEditCallback(this))
    }

    /**
     * Same wrapping as LoginActivity's encrypt. The ciphertext comes back inside a JSON object,
     * not as a bare string.
     */
    private fun encrypt(json: String, key: String): String = Gson().toJson(SmsCaptchaApi.ContentBean.of(json, key))

    /**
     * Gson takes the property names as the JSON keys, so renaming phone or smsCode changes what
     * the server receives.
     */
    private class BindContent(val phone: String, val smsCode: String)

}
