/*
 * Handles the skill-list response for KillActivity the same way as its inline callback. A
 * non-empty result replaces activity.mList and calls setRvList. A null or empty result changes
 * nothing. On failure, the message is shown as a toast, and this requires a non-null exception.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class KillActivityGetSkillCallback(private val activity: KillActivity) :
    HttpCallback<HttpData<List<UserGetSkillApi.DataBean>>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<List<UserGetSkillApi.DataBean>>) {
        if (data.data!=null){
            if (data.data!!.isNotEmpty()){
                activity.mList.clear()

                data.data!!.forEach {
                    activity.mList.add(it)
                }
                activity.setRvList()
            }
        }
    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
