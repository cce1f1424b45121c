/*
 * Handles the fetched user profile the same way. A non-null payload is saved through CommonConfig,
 * its login name becomes the activity's phone, and toLogin runs with the constructor's token. If
 * data is null, nothing further happens, and failures get only the base class handling.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class QuickLoginUserInfoCallback(private val activity: LoginActivity,private val token: String) : HttpCallback<HttpData<UserInfoApi.DataBean>>(activity) {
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

    override fun onEnd(call: Call) {

    }
}
