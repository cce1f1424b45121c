/*
 * Callback for the UserEditApi post made after user info loads. It ignores the response, start and
 * end, and failures get only the base HttpCallback handling.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MineFragmentUserEditCallback(
    private val fragment: MineFragment,
) : HttpCallback<HttpData<UserEditApi.DataBean>>(fragment) {
    override fun onStart(
        call: Call
    ) {
    }

    override fun onSucceed(data: HttpData<UserEditApi.DataBean>) {
    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
    }


    override fun onEnd(
        call: Call
    ) {
    }
}
