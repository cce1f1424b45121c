/*
 * Handles the full skill list MainActivity loads at start-up: a non-empty list is kept in
 * CommonConfig.userGetSkillList for the skill and order screens; an empty or missing one leaves
 * the kept list as it was.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class SkillCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<MutableList<UserGetSkillApi.DataBean>>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<MutableList<UserGetSkillApi.DataBean>>) {
        val list = data.data
        if (!list.isNullOrEmpty()) {
            CommonConfig.userGetSkillList = list
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
