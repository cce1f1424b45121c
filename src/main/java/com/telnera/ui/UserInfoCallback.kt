/*
 * Handles the account info MainActivity reloads on every resume: it is kept in
 * CommonConfig.userinfoData, with the pay-password flag, invite code and login phone copied into
 * their CommonConfig fields, and the drawer's balance line shows the balance after the currency
 * sign (12 shows as "¥ 12.0"; no balance leaves the blank getUserInfo put there).
 */
package com.telnera.ui

import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UserInfoCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<UserInfoApi.DataBean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<UserInfoApi.DataBean>) {
        val bean = data.data ?: return
        CommonConfig.userinfoData = bean
        CommonConfig.hasPayPwd = bean.hasPayPwd ?: false
        CommonConfig.meCode = bean.meCode ?: ""
        CommonConfig.meLoginPhone = bean.loginName ?: ""
        if (bean.balance != null) {
            activity.findViewById<TextView>(R.id.tv_money).text = "¥ " + bean.balance.toDouble()
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
