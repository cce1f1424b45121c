/*
 * Drives a balance top-up screen. It shows the user's current balance, picks a payment channel
 * from the launch extra, loads the "recharge" article as HTML remarks, and posts the typed amount
 * with the channel. The payNo the server returns is then passed to pay(). The outcome arrives
 * later as an EventBus MessageEvent handled by payFinish. That handler reads the same payNo, so
 * recharge must have succeeded before a "wxpay" event can be confirmed.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.bean.MessageEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.old.api.UserRechargeApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeActivity : AppActivity() {
    /**
     * Channel code sent in the recharge request. initData overwrites the default with 2 or 3, so
     * recharge always sends the value chosen from the launch extra.
     */
    var mType = 2

    companion object {
        private const val INTENT_TYPE = "type"

        /**
         * The extra is written under the literal "type", which matches INTENT_TYPE, so initData
         * can read it back.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("type", type)
            // A non-Activity context has no task to launch into, so NEW_TASK is added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }


    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        var back = findViewById<RelativeLayout>(R.id.view_back)
        back.setOnClickListener {
            finish()
        }
        var submit = findViewById<TextView>(R.id.tv_submit)
        submit.setOnClickListener {
            // Only an empty field is rejected here. Any other text goes straight to recharge,
            // which parses it as an Int.
            if (findViewById<EditText>(R.id.et_money).text.toString() == "") {
                toast("请输入充值金额!")
                return@setOnClickListener
            }
            recharge()
        }

    }

    private fun recharge() {
        val money = findViewById<EditText>(R.id.et_money).text.toString().toInt()
        // Example: amount 50 on the "1" launch type builds RequestBean(50, 2), serialised by Gson
        // into the JSON body.
        val requestBean = UserRechargeApi.RequestBean(money,mType)
        val json = Gson().toJson(requestBean)

        Log.i("http------------", json)
        EasyHttp.post(this).api(UserRechargeApi()).body(JsonBody(json))
            .request(object : HttpCallback<HttpData<String>>(this){
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(result: HttpData<String>) {
                    // Non-null data is kept as payNo for the later "wxpay" confirmation. Null data
                    // means the server refused, and its message is shown instead.
                    if (result.data != null){
                        payNo = result.data!!
                        pay(mType,payNo)
                    }else{
                        toast(result.msg)
                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })


    }
    /**
     * Runs on the main thread, so the toasts and finish() calls here touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinish(messageEvent: MessageEvent<String>) {
        // The "zfbpay" event closes the screen after a 1000 ms delay without any server check.
        if (messageEvent.id == "zfbpay"){
            toast("支付成功")
            postDelayed({ finish() },1000)
        }else if (messageEvent.id == "wxpay"){
            // The "wxpay" event is first confirmed by SysCallBackApi using the stored payNo. Any
            // successful response counts as paid, whatever its data holds.
            EasyHttp.get(this).api(SysCallBackApi().setPayNo(payNo))
                .request(object : HttpCallback<HttpData<SysCallBackApi.DataBean?>>(this){
                    override fun onStart(call: Call) {
                    }

                    override fun onEnd(call: Call) {
                    }

                    override fun onSucceed(result: HttpData<SysCallBackApi.DataBean?>) {
                        toast("支付成功")
                        postDelayed({ finish() },1000)
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }
                })
        }
    }

    override fun initData() {
        // Assumes user info was loaded before this screen opens.
        findViewById<TextView>(R.id.txt_money).text = CommonConfig.userinfoData!!.balance.toString()
        // Example: start(ctx, "1") sets mType to 2 with the WeChat title. Any other value,
        // including a missing extra, sets mType to 3 with the Alipay title.
        if (getString(INTENT_TYPE).toString() == "1") {
            findViewById<TextView>(R.id.tv_title).text = "微信充值"
            mType = 2
        } else {
            findViewById<TextView>(R.id.tv_title).text = "支付宝充值"
            mType = 3
        }

        EasyHttp.get(this).api(ArticleGetByLabelApi().setParam("recharge"))
            .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this){
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(result: HttpData<ArticleGetByLabelApi.Bean>) {

                    // The remarks are only replaced when an article came back; otherwise the
                    // layout's text stays.
                    if (result.data != null) {
                      findViewById<TextView>(R.id.txt_remarks).text =
                            Html.fromHtml(result.data!!.content)
                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

}
