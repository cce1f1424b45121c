/*
 * Handles a PersonalUserHomeLikeApi response. On success it reloads the user through getUserData.
 * On failure it runs the base handling, then toasts the exception message.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.PersonalUserHomeLikeApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class UserLikeCallback(private val activity: UserInfoActivity) :
    HttpCallback<HttpData<PersonalUserHomeLikeApi.DataBean?>?>(activity) {
    override fun onSucceed(data: HttpData<PersonalUserHomeLikeApi.DataBean?>?) {
        activity.getUserData()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }
    /**
     * These empty overrides replace onStart and onEnd, so nothing runs when the request starts or
     * ends.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
