/*
 * Handles a WeChat app authorization response by branching on phoneFlag. If an account has a bound
 * phone, it follows the shared login path: token header, IS_LOGIN and TOKEN in MMKV, then
 * getUserData with 2. Without a bound phone, only the token is passed to BindPhoneActivity, and
 * nothing is stored or set as a header.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.login.api.WechatAppAuthApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class WeChatLoginSuccessCallback(private val activity: LoginActivity) : HttpCallback<HttpData<WechatAppAuthApi.DataBean>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<WechatAppAuthApi.DataBean>) {
        // data is unwrapped with !!, so a response without data throws here before either branch
        // runs.
        val phoneFlag = data.data!!.phoneFlag
        if (phoneFlag) {
            EasyConfig.getInstance().addHeader("token", data.data?.token!!)
            MMKVUtil.putBoolean("IS_LOGIN", true)
            MMKVUtil.putString("TOKEN", data.data?.token.toString())
            activity.getUserData(data.data?.token!!,2)
        } else {
            //未绑定手机号，跳转绑定
            BindPhoneActivity.start(activity, data.data!!.token)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }
}
