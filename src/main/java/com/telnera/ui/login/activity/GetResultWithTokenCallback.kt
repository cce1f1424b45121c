/*
 * Handles a login response that carries a token. On success it sets the token as a default "token"
 * header, records IS_LOGIN and TOKEN in MMKV, then calls getUserData with 3. The SMS callback
 * passes 1 and the WeChat callback passes 2. Failures show the exception message as a toast.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.login.api.UserSpeedSignApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class GetResultWithTokenCallback(private val activity: LoginActivity) : HttpCallback<HttpData<UserSpeedSignApi.DataBean>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<UserSpeedSignApi.DataBean>) {
        // The header is added before getUserData, so the profile request that follows already
        // carries the token.
        EasyConfig.getInstance().addHeader("token", data.data?.token!!)
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", data.data?.token.toString())
        activity.getUserData(data.data?.token!!,3)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }
}
