/*
 * Completes an account cancellation for CancelActivity. On success it unbinds the push account,
 * wipes the stored login state and token, and then returns the app to MainActivity alone; on
 * failure it shows the error message as a toast.
 */
package com.telnera.ui.old.activity

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.ui.MainActivity
import com.telnera.ui.old.api.UserSmsUserCancelApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CancelAccountCallback(private val cancelActivity: CancelActivity) :
    HttpCallback<HttpData<UserSmsUserCancelApi.Bean>>(cancelActivity) {

    override fun onSucceed(data: HttpData<UserSmsUserCancelApi.Bean>) {
        cancelActivity.toast( "注销成功")
        var pushService = PushServiceFactory.getCloudPushService()
        // Unbinding runs asynchronously and only its failure is reported; the clearing steps below
        // do not wait for it.
        pushService.unbindAccount(object : CommonCallback {
            override fun onSuccess(s: String?) {

            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                cancelActivity.toast( "推送账号解绑失败")
            }
        })

        MMKVUtil.putString("user_account_list", "")
        MMKVUtil.putBoolean("IS_LOGIN", false) //保存退出登录状态
        // The token is cleared both in the HTTP client's shared headers and in storage, so later
        // requests in this process and later launches both go out without it.
        EasyConfig.getInstance().addHeader("token", "") //清除登录token
        MMKVUtil.putString("TOKEN", "") //清除登录token
        // After 500 ms MainActivity is started first and then every other activity is finished,
        // leaving MainActivity as the only one.
        cancelActivity.postDelayed({
            cancelActivity.startActivity(MainActivity::class.java)
            ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
        }, 500)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        cancelActivity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}
}
