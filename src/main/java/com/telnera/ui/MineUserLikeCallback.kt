/*
 * Handles the reply to a like request. Success triggers a profile update with an empty message,
 * and failure shows the error as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.video.api.PersonalUserHomeLikeApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class MineUserLikeCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<PersonalUserHomeLikeApi.DataBean>>(fragment) {

    override fun onStart(call: Call?) {

    }

    /**
     * The returned DataBean is never read; only the fact of success matters.
     */
    override fun onSucceed(data: HttpData<PersonalUserHomeLikeApi.DataBean>?) {
        fragment.updateUserInfo("")
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
