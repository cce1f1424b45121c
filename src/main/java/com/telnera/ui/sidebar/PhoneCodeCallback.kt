/*
 * Handles the phone check response. Only code 200001 continues: the returned data string is stored
 * in MMKV under "key", and the activity is asked for a captcha with the phone, the server's
 * currentTime and that same string. All other codes are ignored.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

class PhoneCodeCallback(
    private val activity: ActivityProjectDetailActivity,
    private val phone: Ref.ObjectRef<String>
) : HttpCallback<HttpData<String>>(activity) {
    public override fun onStart(call: Call) {
    }

    public override fun onSucceed(data: HttpData<String>) {
        if (data.code == 200001) {
            val status = data.data.toString()
            MMKVUtil.putString("key", status)
            // phone.element is read when the response arrives, so any later change to the
            // ObjectRef is what gets used.
            activity.getCaptcha(phone.element, data.currentTime, status)
        }
    }

    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {
    }
}
