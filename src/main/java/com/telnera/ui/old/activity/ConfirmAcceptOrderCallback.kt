/*
 * Handles the reply to the confirm-accept request. On success it toasts and opens
 * ReceivingOrderActivity for activity.taskHallData's id with "0", so taskHallData must still hold
 * the order that was selected in the list.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderConfirmAcceptOrderApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class ConfirmAcceptOrderCallback(private val activity: MissionHallActivity) :
    HttpCallback<HttpData<OrderConfirmAcceptOrderApi.DataBean?>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(data: HttpData<OrderConfirmAcceptOrderApi.DataBean?>) {
        activity.toast("已成功接单")
        ReceivingOrderActivity.start(activity, activity.taskHallData!!.id.toString(), "0")
    }

    override fun onFail(e: Exception?) {
        // Failure only defers to HttpCallback's default handling, with no toast of its own.
        super.onFail(e)
    }
}
