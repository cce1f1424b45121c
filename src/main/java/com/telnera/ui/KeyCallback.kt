/*
 * Handles the captcha-key request MainActivity sends at start-up: on response code 200001 the
 * returned key is saved in MMKV under "key", where the login and captcha screens read it. Any
 * other code is ignored; failures are shown as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class KeyCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<String>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<String>) {
        if (data.code == 200001) {
            MMKVUtil.putString("key", "${data.data}")
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

    override fun onEnd(call: Call?) {}
}
