/*
 * After a successful publish, converts the returned order to JSON with Gson, hands it to
 * SeekLaborerActivity with "2", and finishes SelectServiceActivity. A null payload keeps the
 * screen open without any message, and failures are toasted.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SendOrderCallback(private val activity: SelectServiceActivity): HttpCallback<HttpData<OrderPublishTaskOrderApi.DataBean?>>(activity){
    override fun onStart(call: Call) {
    }
    override fun onSucceed(data: HttpData<OrderPublishTaskOrderApi.DataBean?>) {
        if (data.data!=null){
            val orderData = Gson().toJson(data.data)
            SeekLaborerActivity.start(activity, orderData, "2")
            activity.finish()
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
