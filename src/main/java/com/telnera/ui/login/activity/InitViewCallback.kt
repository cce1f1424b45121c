/*
 * Handles the login screen's key request, where only response code 200001 counts as usable. Its
 * data string is saved under "key" and passed, with the server's currentTime, to getCaptcha. Any
 * other code is dropped silently, while request failures show the exception message.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class InitViewCallback(private val activity: LoginActivity) : HttpCallback<HttpData<String>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<String>) {
        if (data.code == 200001) {
            val key = data.data.toString()
            MMKVUtil.putString("key", key)
            activity.getCaptcha(data.currentTime,key)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }
}
