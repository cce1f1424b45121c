package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class InitViewCallback(private val activity: AddBankZFBActivity) :
    HttpCallback<HttpData<String>>(activity) {

    override fun onSucceed(response: HttpData<String>) {
        // Any other code is ignored, so no key is stored and no captcha is requested.
        if (response.code == 200001) {
            // Keep the returned key and use it to request the captcha
            val key = "${response.data}"
            MMKVUtil.putString("key", key)
            activity.getCaptcha(
                CommonConfig.userinfoData!!.loginName, response.currentTime, key
            )
        }
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }


}
