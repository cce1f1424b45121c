/*
 * Handles the captcha request for CancelActivity: a success response hands its key and the server
 * time back to the activity, and a failure shows the error message as a toast.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CancelCaptchaCallback(private val cancelActivity: CancelActivity) : HttpCallback<HttpData<String>>(
    cancelActivity
) {

    override fun onSucceed(data: HttpData<String>) {
        // Only code 200001 is acted on; a response with any other code is ignored without
        // feedback.
        if (data.code == 200001){
           var  key=data.data.toString()
            MMKVUtil.putString("key", key);
            cancelActivity.getCaptcha(data.currentTime,key)

        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        cancelActivity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}
}
