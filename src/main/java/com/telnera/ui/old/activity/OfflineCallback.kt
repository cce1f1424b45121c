/*
 * Completes an offline request for IdfListActivity. On success it toasts a success message and
 * closes the activity after one second. On failure it shows the exception message.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.home.api.OrderOfflineApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class OfflineCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<OrderOfflineApi.DataBean?>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OrderOfflineApi.DataBean?>) {
        activity.toast("操作成功")
        activity.postDelayed({ activity.finish() }, 1000)
    }

    override fun onFail(e: java.lang.Exception?) {
        // The base handler runs first, and then the message is shown as a toast.
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
