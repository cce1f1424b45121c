/*
 * Handles the reply to a payment callback request. On success it toasts a success message and
 * calls activity.confirmAcceptOrder to go on to accepting the order. Failures toast the exception
 * message.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.SysCallBackApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class PayFinishCallback(private val activity: MissionHallActivity) :
    HttpCallback<HttpData<SysCallBackApi.DataBean?>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(data: HttpData<SysCallBackApi.DataBean?>) {
        activity.toast("支付成功")
        activity.confirmAcceptOrder()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
