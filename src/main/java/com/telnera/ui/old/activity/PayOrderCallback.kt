/*
 * Interprets the payOrder reply using the activity.payType set in HaveSkillCallback. For type 1
 * (password) it closes the popup and confirms acceptance straight away. Other types store the
 * returned data as payNo and pass it to activity.pay.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class PayOrderCallback(private val activity: MissionHallActivity) :
    HttpCallback<HttpData<String>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}

    override fun onSucceed(data: HttpData<String>) {
        // The three flags are checked separately, not as alternatives, so one reply can trigger
        // more than one branch.
        if (data.isRequestSucceed) {
            if (activity.payType == 1) {
                activity.passInputPopWindow!!.dismiss()
                activity.confirmAcceptOrder()
            } else {
                activity.payNo = data.data.toString()
                activity.pay(activity.payType, activity.payNo)
            }
        }
        if (data.isOrderRefresh) {
            if (activity.payType == 1) {
                activity.passInputPopWindow!!.dismiss()
            }
            activity.toast("该订单已被本地其他技能师傅率先抢了，请下次加速哦！")
        }
        // The popup stays open with its digits emptied so the user can retype; this assumes the
        // popup exists.
        if (data.isOrderPwdError) {
            activity.passInputPopWindow!!.clearnNumber()
            activity.toast("您的密码错误，请重新输入")
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
