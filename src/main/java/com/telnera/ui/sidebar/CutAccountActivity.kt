/*
 * Lists the accounts saved on this device (MMKV "user_account_list") and switches the session to
 * the one tapped. AccountItemBinder draws each row and AccountClickHandler does the switch: with a
 * saved token that still works it stores it and restarts at MainActivity; otherwise it opens the
 * SMS login dialog, which keeps its send button in tvSendSms and its phone in etPhoneStr, asks for
 * a one-time key (getCaptcha then texts the code) and calls smsLogin. mIsLoginToken holds the
 * token of the account signed in when the screen opened, so a cancelled switch can restore it.
 */
package com.telnera.ui.sidebar

import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.utils.MMKVUtil
import okhttp3.Call

/**
 *    desc   : 切换账号
 */
class CutAccountActivity : AppActivity() {

    /** Saved accounts in the order of MMKV "user_account_list"; the rows' models. */
    var mAccountList: MutableList<UserAccountBean> = mutableListOf()

    /** Phone of the account being switched to. */
    var mPhone: String = ""

    /** Phone shown in the SMS login dialog, which the code is texted to. */
    var etPhoneStr: String = ""

    /** Send button of the SMS login dialog while it is open. */
    var tvSendSms: TextView? = null

    /** Token of the account that was signed in when the screen opened. */
    var mIsLoginToken: String = ""

    private var mRvList: RecyclerView? = null

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cut_account
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        mRvList = findViewById(R.id.rv_list)
        mRvList!!.layoutManager = AccountLinearLayoutManager(this)
        mRvList!!.setup {
            addType<UserAccountBean>(R.layout.activity_account_list_item)
            onBind(AccountItemBinder(this@CutAccountActivity))
            onClick(R.id.btn_cut, AccountClickHandler(this@CutAccountActivity))
        }
    }

    /** Reloads the saved accounts and the current token; also run after an account is dropped. */
    public override fun initData() {
        super.initData()
        mIsLoginToken = MMKVUtil.getString("TOKEN", "")
        val accountListStr = MMKVUtil.getString("user_account_list", "")
        mAccountList = if (accountListStr == "") {
            mutableListOf()
        } else {
            Gson().fromJson(accountListStr, object : TypeToken<MutableList<UserAccountBean>>() {}.type)
        }
        (mRvList!!.adapter as com.drake.brv.BindingAdapter).models = mAccountList
    }

    /** Fetches the now signed-in account's info into CommonConfig.userinfoData. */
    fun getData() {
        EasyHttp.get(this).api(UserInfoApi())
            .request(object : HttpCallback<HttpData<UserInfoApi.DataBean>>(this) {
                override fun onSucceed(result: HttpData<UserInfoApi.DataBean>) {
                    if (result.data != null) {
                        CommonConfig.userinfoData = result.data
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Texts the SMS code to etPhoneStr: the phone, type 1 and the server time of the key reply
     * are encrypted with that key. The dialog's send button counts down from the tap on.
     */
    fun getCaptcha(time: String, key: String) {
        if (mCountDownTimer != null) {
            return
        }
        val data = SmsCaptchaApi.DataBean()
        data.phone = etPhoneStr
        data.type = 1
        data.time = time
        val api = SmsCaptchaApi.ContentBean()
        api.content = encrypt(GsonUtils.toJson(data), key)
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendSms?.text = "重新发送(" + millisUntilFinished / 1000 + ")"
            }

            override fun onFinish() {
                tvSendSms?.text = "重新发送"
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

    /** Signs in as etPhoneStr with the SMS code; SmsLoginCallback completes the switch. */
    fun smsLogin(smsCode: String) {
        val data = HashMap<String, String>()
        data["phone"] = etPhoneStr
        data["smsCode"] = smsCode
        val content = HashMap<String, String>()
        content["content"] = encrypt(GsonUtils.toJson(data), MMKVUtil.getString("key", ""))
        EasyHttp.post(this).api(SmsSignOrLoginApi()).body(JsonBody(Gson().toJson(content)))
            .request(SmsLoginCallback(this))
    }

    /** RSA/ECB/PKCS1Padding with the Base64 X.509 key, as Base64 text. */
    private fun encrypt(json: String, key: String): String = SmsCaptchaApi.ContentBean.of(json, key).content

    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
