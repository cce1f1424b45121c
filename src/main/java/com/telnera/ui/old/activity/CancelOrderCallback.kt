/*
 * Handles the response to an order-cancel request for IdfListActivity. On success it toasts a
 * confirmation and closes the screen one second later. On failure it shows the exception message
 * after the base class has handled it.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CancelOrderCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<OrderCancelTaskOrderApi.DataBean>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OrderCancelTaskOrderApi.DataBean>) {
        activity.toast("订单已取消")
        // The 1000 ms delay lets the toast appear before the activity finishes.
        activity.postDelayed( { activity.finish() },1000)
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
