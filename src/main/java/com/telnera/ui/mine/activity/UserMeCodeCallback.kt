/*
 * Handles the meCode request for UserInfoActivity by copying the returned meCode into the
 * activity's userMeCode on success and toasting the exception message on failure; the start and
 * end hooks do nothing.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class UserMeCodeCallback(private val userInfoActivity: UserInfoActivity):HttpCallback<HttpData<UserApi.DataBean>>(
    userInfoActivity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<UserApi.DataBean>) {
        if (data.data != null) {
            // If the response has no data, userMeCode keeps its previous value.
            userInfoActivity.userMeCode = data.data!!.meCode
        }
    }

    override fun onFail(e: Exception?) {
        // The base failure handling runs before the toast.
        super.onFail(e)
        userInfoActivity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }
}
