/*
 * Handles the SMS-related offline request. Only when it succeeds does it call activity.offline(),
 * so that step runs only after this request succeeds. A failure shows the exception message and
 * never reaches offline().
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderSmsOfflineLaborApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class OfflineSmsCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<OrderSmsOfflineLaborApi.Bean?>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OrderSmsOfflineLaborApi.Bean?>) {

        activity.offline()

    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
