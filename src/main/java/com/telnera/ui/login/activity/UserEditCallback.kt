/*
 * Callback for the profile edit request made through userEdit after login. Every hook is empty
 * except onFail, which only defers to the base class, so the result never affects the login flow.
 */
package com.telnera.ui.login.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class UserEditCallback(private val activity: LoginActivity) : HttpCallback<HttpData<UserEditApi.DataBean>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<UserEditApi.DataBean>) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }
}
