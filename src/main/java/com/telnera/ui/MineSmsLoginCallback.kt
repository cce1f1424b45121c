/*
 * Finishes an SMS login used to switch accounts. The new token becomes the global request header
 * and is saved, and the stored account list is rewritten so that only the account matching mPhone
 * is marked as logged in. It then flags every video feed for reload, posts a message-count event
 * and calls the fragment's onResume directly so the screen reloads.
 */
package com.telnera.ui

import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

internal class MineSmsLoginCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<SmsSignOrLoginApi.Bean>?>(fragment) {

    override fun onStart(call: Call?) {
    }

    override fun onSucceed(data: HttpData<SmsSignOrLoginApi.Bean>?) {

        // The header is set first, so every request after this one carries the new token.
        EasyConfig.getInstance().addHeader("token", data!!.data?.token!!)
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", data.data?.token.toString())
        // login is recomputed for every account, so matching phones become true and all others
        // false; only a matching account gets the new token.
        for (bean in fragment.mAccountList) {
            if (bean.phone == fragment.mPhone) {
                bean.token = data.data?.token!!
            }
            bean.login = bean.phone == fragment.mPhone
        }
        // The whole list is serialized again and replaces the stored JSON.
        val json = Gson().toJson(fragment.mAccountList)
        MMKVUtil.putString("user_account_list", json)

        fragment.toast("账号切换成功")
        EventBus.getDefault().post(BaseEvent("HOME_MSG_COUNT", null))
        CommonConfig.refreshRecommendVideo = true
        CommonConfig.refreshAttentionVideo = true
        CommonConfig.refreshLocalVideo = true
        CommonConfig.refreshFriendVideo = true
        fragment.onResume()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {
    }
}
