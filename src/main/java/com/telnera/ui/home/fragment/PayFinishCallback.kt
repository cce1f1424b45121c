/*
 * Handles the response to the pay-result request. On success it toasts that payment succeeded and
 * then calls confirmAcceptOrder, so accepting the order follows the reported payment. Failures
 * toast the exception message.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.SysCallBackApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PayFinishCallback(private val owner: TaskListFragment) :
    HttpCallback<HttpData<SysCallBackApi.DataBean>>(owner) {
    override fun onStart(call: Call?) {

    }

    override fun onSucceed(data: HttpData<SysCallBackApi.DataBean>) {
        owner.toast("支付成功")
        owner.confirmAcceptOrder()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        owner.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
