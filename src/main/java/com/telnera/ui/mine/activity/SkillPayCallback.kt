/*
 * Handles the response to a payment request whose payload is a pay number. The number is stored on
 * the activity first, because both success branches read it back. Pay type 1 is treated as already
 * paid: the password popup closes, pay_bg is hidden, and the result screen follows. Any other pay
 * type passes the number on to activity.pay.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView

import com.telnera.R
import com.telnera.http.HttpData
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class SkillPayCallback(private val activity: SkillPayActivity) :
    HttpCallback<HttpData<String>>(activity) {
    override fun onSucceed(data: HttpData<String>) {
        if (data.data != null) {
            val payNo = data.data!!
            activity.payNo = payNo
            if (activity.mPayType == 1) {
                activity.passInputPopWindow!!.dismiss()
                activity.findViewById<TextView>(R.id.pay_bg).visibility = android.view.View.GONE
                // After 1000 ms, PayResultActivity opens with SkillPayBean as JSON and mType as a
                // string. finish() then runs so the result screen replaces this one.
                activity.postDelayed({
                    //支付成功
                    val context = activity
                    val skillList = Gson().toJson(
                        activity.SkillPayBean
                    )
                    PayResultActivity.start(
                        context,
                        skillList,
                        activity.mType.toString()
                    )
                    activity.finish()
                }, 1000)
            } else {
                activity.pay(
                    activity.mPayType,
                    activity.payNo
                )
            }
        } else {
            // A null payload means the request was rejected: its message is toasted, and an
            // order-password error clears the digits already typed in the popup.
            activity.toast(data.msg)
            if (data.isOrderPwdError) {
                activity.passInputPopWindow!!.clearnNumber()
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}
}
