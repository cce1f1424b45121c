/*
 * Handles the reply to a labor-skill save by showing the server's message as a toast. After a
 * one-second delay it asks MyInfoActivity to reload the labor-skill data, so the displayed summary
 * matches what was saved. Failures get only the base handling.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserSkillLaborSaveApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SkillLaborSaveCallback(private val activity: MyInfoActivity) :
    HttpCallback<HttpData<UserSkillLaborSaveApi.DataBean>>(activity) {
    override fun onSucceed(result: HttpData<UserSkillLaborSaveApi.DataBean>) {
        activity.toast(result.msg)
        activity.postDelayed({
            activity.getUserSkillLaborData()
        }, 1000)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    // Intentionally empty: the default end handling is not used
    override fun onEnd(call: Call) {
    }

    // Intentionally empty: the default start handling is not used
    override fun onStart(call: Call) {
    }

}
