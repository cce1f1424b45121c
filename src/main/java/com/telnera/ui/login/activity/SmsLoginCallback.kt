/*
 * Handles the SMS sign-in-or-register response. The token becomes a default request header and is
 * saved with the IS_LOGIN flag. getUserData then runs with 1, so the later ToLoginCallback
 * receives this same token.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SmsLoginCallback(private val activity: LoginActivity) : HttpCallback<HttpData<SmsSignOrLoginApi.Bean>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<SmsSignOrLoginApi.Bean>) {
        EasyConfig.getInstance().addHeader("token", data.data?.token!!)
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", data.data?.token.toString())
        activity.getUserData(data.data?.token!!, 1)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
