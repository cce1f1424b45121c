/*
 * Handles MyInfoActivity's profile update: on success the caller's message is shown (an empty
 * message, as after the automatic region fill, shows nothing) and the profile is reloaded, so the
 * screen shows what the server stored. Failures are shown as a toast.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonaUserHomeEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UpdateUserInfoCallback(
    private val activity: MyInfoActivity,
    private val msg: String
) : HttpCallback<HttpData<PersonaUserHomeEditApi.DataBean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<PersonaUserHomeEditApi.DataBean>) {
        if (msg != "") {
            activity.toast(msg)
        }
        activity.getHomeUserData()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

    override fun onEnd(call: Call?) {}
}
