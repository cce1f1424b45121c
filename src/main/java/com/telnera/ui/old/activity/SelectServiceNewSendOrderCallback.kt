/*
 * Handles the publish-order response. The returned order bean is serialized to JSON with Gson and
 * handed to SeekLaborerActivity with "2", and then the selection screen finishes.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SelectServiceNewSendOrderCallback(
    private val activity: SelectServiceNewActivity,
) : HttpCallback<HttpData<OrderPublishTaskOrderApi.DataBean?>?>(activity) {

    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OrderPublishTaskOrderApi.DataBean?>?) {
        // With a null response or null data nothing happens, and the current screen stays open.
        data?.getData()?.also {
            val dataBean = Gson().toJson(it)
            SeekLaborerActivity.start(activity, dataBean, "2")
            activity.finish()
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }
}
