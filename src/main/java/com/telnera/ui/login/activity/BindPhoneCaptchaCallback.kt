/*
 * Handles the captcha request for phone binding. Only a response whose code equals 200001 is used:
 * its data is saved as the MMKV "key" and passed, with the server time, to activity.getCaptcha.
 * Any other code does nothing.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class BindPhoneCaptchaCallback(
    private val activity: BindPhoneActivity
) : HttpCallback<HttpData<String>>(activity) {
    override fun onSucceed(data: HttpData<String>) {
        //验证码请求通过 进行弹窗
        if(data.code == 200001) {
            val key = data.data.toString()
            //保存key值
            MMKVUtil.putString("key",key)
            activity.getCaptcha(
                data.currentTime,
                key
            )
        }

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
