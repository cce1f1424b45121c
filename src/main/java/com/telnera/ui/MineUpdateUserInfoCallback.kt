/*
 * After a profile edit succeeds, shows the message chosen by the caller and reloads the user data
 * through the fragment.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonaUserHomeEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class MineUpdateUserInfoCallback(
    private val fragment: MineFragment,
    private val msg: String
) : HttpCallback<HttpData<PersonaUserHomeEditApi.DataBean>>(fragment) {

    override fun onSucceed(data: HttpData<PersonaUserHomeEditApi.DataBean>) {

        fragment.toast(msg)
        fragment.getUserData()
    }

    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }

    /**
     * A failure gets only the base handling, so no toast is shown here.
     */
    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
    }
}
