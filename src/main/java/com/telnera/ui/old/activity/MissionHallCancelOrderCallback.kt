/*
 * Handles the reply to an order-cancel request. On success it shows a confirmation toast and calls
 * getTaskList so the activity reloads its task list. On failure it runs the base handling and then
 * toasts the exception message.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class MissionHallCancelOrderCallback(private val activity: MissionHallActivity) :
    HttpCallback<HttpData<OrderCancelTaskOrderApi.DataBean?>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(data: HttpData<OrderCancelTaskOrderApi.DataBean?>) {
        activity.toast("已取消该订单")
        activity.getTaskList()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
