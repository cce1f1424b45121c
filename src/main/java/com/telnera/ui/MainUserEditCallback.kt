/*
 * Receives the reply to the profile update (location, area code, city and app version) that
 * MainActivity sends at start-up. Nothing on the main screen shows it, so a success changes
 * nothing and a failure gets the base handling. (UserEditCallback handles the same request for
 * MineFragment, where a success reloads the fragment.)
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class MainUserEditCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<UserEditApi.DataBean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<UserEditApi.DataBean>) {}

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
