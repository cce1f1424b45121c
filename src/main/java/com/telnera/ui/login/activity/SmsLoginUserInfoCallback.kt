/*
 * Receives the user profile requested after login. When data is non-null, it caches the profile in
 * CommonConfig, copies loginName into the activity's phone field, and continues to toLogin with
 * the token given at construction. A null payload ends the flow with no message, and onFail only
 * defers to the base class.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SmsLoginUserInfoCallback(private val activity: LoginActivity,private val token: String) : HttpCallback<HttpData<UserInfoApi.DataBean>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(dataTwo: HttpData<UserInfoApi.DataBean>) {
        if (dataTwo.data != null) {
            //保存用户信息
            CommonConfig.userinfoData = dataTwo.data!!
            activity.phone = dataTwo.data!!.loginName //登录账号手机号
            activity.toLogin(token)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) { }
}
