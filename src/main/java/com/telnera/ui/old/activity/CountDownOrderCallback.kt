/*
 * Receives the order countdown response for IdfListActivity. A successful response is ignored, so
 * only failures have a visible effect: the exception message is shown after the base class has
 * handled it.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.orderCountDownApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CountDownOrderCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<orderCountDownApi.DataBean>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<orderCountDownApi.DataBean>) {
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
