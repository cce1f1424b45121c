/*
 * Handles the reply to MainActivity.switchingRole: the role now in force is written to
 * CommonConfig.homeRole and stored through UserUtils.setHomeRole, so both hold the same value. A
 * reply without data changes nothing; failures are shown as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserRoleSwitchingApi
import com.telnera.utils.UserUtils
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class SwitchingRoleCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<UserRoleSwitchingApi.Bean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<UserRoleSwitchingApi.Bean>) {
        val bean = data.data ?: return
        CommonConfig.homeRole = bean.homeRole
        UserUtils.setHomeRole(CommonConfig.homeRole)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

    override fun onEnd(call: Call?) {}
}
