/*
 * Handles the captcha-key reply for SetPayPwdActivity by storing the key and passing it, with the
 * server time, to getCaptcha.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SetPayPwdCaptchaCallback(activity: SetPayPwdActivity) :
    HttpCallback<HttpData<String>>(activity) {
    private var activity: SetPayPwdActivity

    init {
        this.activity = activity
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(s: HttpData<String>) {
        // Only code 200001 goes on; any other code ends here, with no toast and no captcha
        // request.
        if (s.code == 200001) {
            val key: String = s.data.toString()
            MMKVUtil.putString("key", key)
            val time: String = s.currentTime
            activity.getCaptcha(time, key)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
