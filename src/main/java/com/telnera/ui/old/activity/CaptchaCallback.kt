/*
 * On a reply with code 200001, saves the returned value in MMKV under "key" and passes it, with
 * the phone and the server time, to activity.getCaptcha; any other code does nothing.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * phone is a shared Ref, so the number used is whatever its element holds when the response
 * arrives.
 */
internal class CaptchaCallback(
    private val activity: AddBankActivity,
    private val phone: Ref.ObjectRef<String>
) :
    HttpCallback<HttpData<String>>(activity) {

    override fun onSucceed(data: HttpData<String>) {

        if (data.code == 200001) {
            val key = "${data.data}"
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
