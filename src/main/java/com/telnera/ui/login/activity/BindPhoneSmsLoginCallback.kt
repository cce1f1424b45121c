/*
 * Completes the SMS bind-login. The returned token is set as the global request header first, so
 * the follow-up requests carry it. The token and the login flag are then saved in MMKV before the
 * agreements are applied and the token is handed to getUserData. Failures show their message as a
 * toast.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.login.api.UserBindPhoneApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class BindPhoneSmsLoginCallback(
    private val activity: BindPhoneActivity
) : HttpCallback<HttpData<UserBindPhoneApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<UserBindPhoneApi.Bean>) {
        EasyConfig.getInstance().addHeader("token", data.data?.token!!)
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", data.data?.token.toString())
        //协议更新
        activity.articleBulkApply("user_agreement,privacy_agreement,user_agreement")
        //获取用户信息
        activity.getUserData(data?.data?.token!!)
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
