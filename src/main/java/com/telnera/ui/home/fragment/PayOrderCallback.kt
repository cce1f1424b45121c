/*
 * Handles the response that creates a payment for a given payType. It checks three response flags
 * independently, so more than one branch can run. On success, type 1 (balance) closes the password
 * popup, undarkens the window and accepts the order. Any other type stores the returned payNo,
 * sets CommonConfig.payOrder and starts owner.pay. The order-refresh flag means another worker
 * took the order first. The password-error flag clears the entered digits.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PayOrderCallback(private val owner: TaskListFragment, private val payType:Int) :
    HttpCallback<HttpData<String>>(owner) {
    override fun onStart(call: Call?) {

    }

    override fun onSucceed(data: HttpData<String>) {
        if (data.isRequestSucceed()) {
            if (payType == 1) {
                owner.passInputPopWindow!!.dismiss()
                owner.setDarkWindow(false)
                owner.confirmAcceptOrder()
            } else {
                owner.payNo = data.data.toString()
                CommonConfig.isPayOrder = true
                owner.pay(payType, owner.payNo)
            }
        }
        if (data.isOrderRefresh()) {
            //支付余额
            if (payType == 1) {
                owner.passInputPopWindow!!.dismiss()
                owner.setDarkWindow(false)
            }
            owner.toast("该订单已被本地其他技能师傅率先抢了，请下次加速哦！")
        }
        if (data.isOrderPwdError) {
            owner.passInputPopWindow!!.clearnNumber()
            owner.toast("您的密码错误，请重新输入")
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        owner.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
