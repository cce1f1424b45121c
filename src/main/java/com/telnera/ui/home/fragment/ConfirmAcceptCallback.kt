/*
 * Handles the response to a confirm-accept request. On success it toasts that the order was taken
 * and opens ReceivingOrderActivity for the fragment's current taskHallData, passing "0" as the
 * last argument.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.ui.old.activity.ReceivingOrderActivity
import com.telnera.ui.old.api.OrderConfirmAcceptOrderApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class ConfirmAcceptCallback(private val owner: TaskListFragment) :
    HttpCallback<HttpData<OrderConfirmAcceptOrderApi.DataBean>>(owner) {
    override fun onStart(call: Call?) {
    }

    override fun onSucceed(data: HttpData<OrderConfirmAcceptOrderApi.DataBean>) {
        owner.toast("已成功接单")
        // taskHallData must already be set by the row click in TaskItemClick, and its id is passed
        // as a string.
        ReceivingOrderActivity.start(owner.requireActivity(), owner.taskHallData!!.id.toString(), "0")
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {
    }
}
