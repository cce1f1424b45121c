/*
 * Loads the general hot-topic list. On a non-null reply it replaces mHotTopicList, resets each
 * item's status to 0 and redraws through setHotRvList; failures show the exception message as a
 * toast.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoHotTopicApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class HotTopicListCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<MutableList<VideoHotTopicApi.DataBean>>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<MutableList<VideoHotTopicApi.DataBean>>) {
        // A null payload leaves the previous list and view unchanged.
        if (data.data != null) {
            activity.mHotTopicList = data.data!!
            for (dataBean in activity.mHotTopicList) {
                dataBean.status = 0
            }
            activity.setHotRvList()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {

    }
}
