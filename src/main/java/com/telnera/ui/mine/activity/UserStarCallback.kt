/*
 * Handles a PersonalUserStarApi response. On success it toasts the server message, marks video
 * info as edited in CommonConfig and reloads the user. On failure it only runs the base handling.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.PersonalUserStarApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class UserStarCallback(private val activity: UserInfoActivity) :
    HttpCallback<HttpData<PersonalUserStarApi.DataBean?>?>(activity) {
    override fun onSucceed(data: HttpData<PersonalUserStarApi.DataBean?>?) {
        activity.toast(data?.msg)
        CommonConfig.IsEditVideoInfo = true
        activity.getUserData()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    /**
     * These empty overrides replace the base start and end handling with nothing.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
