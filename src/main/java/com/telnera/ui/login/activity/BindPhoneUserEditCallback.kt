/*
 * Receives the UserEditApi response for BindPhoneActivity. A successful result is ignored, and a
 * failure gets only the base HttpCallback handling, with no toast.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class BindPhoneUserEditCallback(private val activity: BindPhoneActivity) : HttpCallback<HttpData<UserEditApi.DataBean>>(activity) {
    override fun onSucceed(data: HttpData<UserEditApi.DataBean>) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
