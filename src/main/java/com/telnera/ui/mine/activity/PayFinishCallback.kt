/*
 * Handles the payment-completion callback for SkillPayActivity. Any successful response, whatever
 * its data, shows a success toast. After 1000 ms it opens the result screen with the JSON of
 * SkillPayBean and mType, then finishes the activity.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.SysCallBackApi
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PayFinishCallback(private val activity: SkillPayActivity) : HttpCallback<HttpData<SysCallBackApi.DataBean?>>(activity) {
    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }

    override fun onSucceed(data: HttpData<SysCallBackApi.DataBean?>) {
        // 支付成功回调接口
        activity.toast("支付成功")
        activity.postDelayed({
            val s = Gson().toJson(activity.SkillPayBean)
            PayResultActivity.start(activity,s,activity.mType.toString())
            activity.finish()
        },1000)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
