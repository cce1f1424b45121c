/*
 * Finishes an SMS login started from the account-switch dialog. On success it takes the phone from
 * etPhoneStr as current, refreshes the activity and unbinds push. It then installs and stores the
 * new token, rewrites the account list and sends a type 1 user edit, before restarting at
 * MainActivity after one second. A failure shows the exception message.
 */
package com.telnera.ui.sidebar

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.ui.MainActivity
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class SmsLoginCallback(private val activity: CutAccountActivity) :
    HttpCallback<HttpData<SmsSignOrLoginApi.Bean>>(activity) {
    override fun onSucceed(result: HttpData<SmsSignOrLoginApi.Bean>) {
        activity.toast("登录成功")
        activity.mPhone = activity.etPhoneStr
        activity.getData()
        activity.refreshVideo()
        EventBus.getDefault().post(BaseEvent("video_update", null))
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {

            override fun onSuccess(response: String?) {

            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                activity.toast("推送账号解绑失败")
            }

        })
        // Both data and its token must be non-null; otherwise !! throws here, after the refresh
        // and unbind calls above have already run.
        EasyConfig.getInstance().addHeader("token", result.data?.token!!)
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", result.data?.token.toString())

        // The account matching mPhone takes the new token and is the only one flagged as logged
        // in; the others keep their tokens.
        activity.mAccountList.forEach {
            if (it.phone == activity.mPhone) {
                it.token = result.data?.token!!
            }
            it.login = it.phone == activity.mPhone
        }
        // The updated list replaces user_account_list in storage.
        val data = Gson().toJson(activity.mAccountList)
        MMKVUtil.putString("user_account_list", data)
        // This edit carries only type 1; no location or app version fields are set here.
        EasyHttp.post(activity)
            .api(UserEditApi())
            .body(
                JsonBody(
                    Gson().toJson(
                        UserEditApi.RequestBean(
                            1
                        )
                    )
                )
            )
            .request(object : HttpCallback<HttpData<UserEditApi.DataBean>>(activity) {

                override fun onSucceed(result: HttpData<UserEditApi.DataBean>) {
                    // This is the same one-second delayed restart into MainActivity as in the
                    // account switch.
                    activity.postDelayed({
                        activity.startActivity(MainActivity::class.java)
                        ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                    }, 1000)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }

            })
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // e!! assumes a non-null exception for the message toast.
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }

}
