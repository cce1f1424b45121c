/*
 * Handles the response of a payment-order request for SkillPayActivity. It stores the returned
 * order number on the activity, then either finishes a type-1 payment here or hands the number to
 * the activity's pay method. A null data field is the failure path: the server message is shown,
 * and the password popup's digits are cleared when the response flags an order-password error.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CompanyPayCallback(private val activity: SkillPayActivity): HttpCallback<HttpData<String?>>(activity) {
    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }

    override fun onSucceed(data: HttpData<String?>) {
        if (data.data!=null){
            if (data.isRequestSucceed){
                activity.payNo = data.data!!
                // Pay type 1 needs no further call: the password popup and the pay_bg overlay are
                // hidden, and after 1000 ms the result screen opens with the JSON of SkillPayBean
                // and mType.
                if (activity.mPayType == 1){
                    activity.passInputPopWindow!!.dismiss()
                    activity.findViewById<TextView>(R.id.pay_bg).visibility = View.GONE
                    activity.postDelayed({
                        val s = Gson().toJson(activity.SkillPayBean)
                        PayResultActivity.start(activity,s,activity.mType.toString())
                        activity.finish()
                    },1000)
                }else{
                    activity.pay(activity.mPayType,activity.payNo)
                }
            }
        }else{
            activity.toast(data.msg)
            if (data.isOrderPwdError){
                activity.passInputPopWindow!!.clearnNumber()
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
