/*
 * Handles the response to a cancel-order request for TaskListFragment. On success it shows a
 * cancelled toast and reloads the list through getTaskList. On failure it runs the base handling
 * and then toasts the exception message.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CancelOrderCallback(private val owner: TaskListFragment) :
    HttpCallback<HttpData<OrderCancelTaskOrderApi.DataBean>>(owner) {
    override fun onStart(call: Call?) {
    }

    override fun onSucceed(data: HttpData<OrderCancelTaskOrderApi.DataBean>) {
        owner.toast("已取消该订单")
        owner.getTaskList()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        owner.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {
    }
}
