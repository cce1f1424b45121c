/*
 * Handles the reply to a role-switch request. When the reply carries data, the global
 * CommonConfig.roleIsUser flag is cleared, and failures are shown as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserRoleSwitchingApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class MineRoleSwitchCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<UserRoleSwitchingApi.DataBean>>(fragment) {

    override fun onStart(call: Call?) {

    }

    override fun onSucceed(data: HttpData<UserRoleSwitchingApi.DataBean>?) {
        // A success with no data, or with no wrapper at all, leaves roleIsUser unchanged.
        if (data?.data != null) {
            CommonConfig.roleIsUser = false
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
