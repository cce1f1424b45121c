/*
 * Handles the reply to setting the pay password. On success it shows a toast, sets
 * CommonConfig.hasPayPwd to true and closes SetPayPwdActivity; on failure it shows the error
 * message.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.login.api.UserResetPayPasswordApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class ResetPayPwdCallback(activity: SetPayPwdActivity) :
    HttpCallback<HttpData<UserResetPayPasswordApi.Bean>>(activity) {
    private var activity: SetPayPwdActivity

    init {
        this.activity = activity
    }

    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<UserResetPayPasswordApi.Bean>) {
        activity.toast("设置成功")
        CommonConfig.hasPayPwd = true
        // Unlike the captcha callback, no response code is checked here. Finish runs 1000 ms
        // later, so the screen stays up while the toast shows.
        activity.postDelayed( { activity.finish() }, 1000)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
