/*
 * Stores the records from a my-star reply into mMyStarList, which StarClickHandler indexes by row
 * position.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalUserMyStarApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class MyStarListCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<PersonalUserMyStarApi.DataBean>>(activity) {
    override fun onSucceed(data: HttpData<PersonalUserMyStarApi.DataBean>) {
        // A null payload or null records keeps the previous list, and failures are left to the
        // base class handling.
        if (data.data != null) {
            if (data.data!!.records != null) {
                activity.mMyStarList = data.data!!.records
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
