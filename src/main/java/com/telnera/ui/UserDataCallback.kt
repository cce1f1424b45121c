/*
 * Handles the signed-in user's home profile that MainActivity reloads on every resume: the
 * profile is kept in CommonConfig.myselfBean, its user id in MMKV under "user_id", and its payment
 * status in CommonConfig.paymentStatus (null counts as unpaid), which decides whether the publish
 * button offers recording or the payment prompt. A reply without data changes nothing.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UserDataCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        val bean = data.data ?: return
        CommonConfig.myselfBean = bean
        if (bean.userId != null) {
            MMKVUtil.putString("user_id", bean.userId.toString())
        }
        CommonConfig.paymentStatus = bean.paymentStatus ?: false
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
