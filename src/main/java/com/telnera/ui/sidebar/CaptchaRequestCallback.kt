/*
 * Handles a string response: when the code is 200001, it stores the returned key and passes the
 * phone, server time and key to the activity's getCaptcha.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

internal class CaptchaRequestCallback(
    private val activity: RealAuthenticationActivity,
    private val phone: Ref.ObjectRef<String>,
) : HttpCallback<HttpData<String>>(activity) {
    override fun onSucceed(data: HttpData<String>) {
        if (data.code == 200001) {
            val key = data.data.toString()
            MMKVUtil.putString("key", key)
            activity.getCaptcha(phone.element, data.currentTime, key)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
