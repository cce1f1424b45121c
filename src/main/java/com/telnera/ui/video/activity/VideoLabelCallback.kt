/*
 * Loads the video label list for SendVideoActivity: on success, every label flagged as added is
 * appended to the activity's mLabelList, and on failure the base handling runs and the exception
 * message is toasted.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoLabelApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 类说明：获取标签列表
 *
 */
class VideoLabelCallback(private val activity: SendVideoActivity) : HttpCallback<HttpData<MutableList<VideoLabelApi.DataBean>>>(activity) {
    override fun onStart(call: Call) {}
    override fun onSucceed(data: HttpData<MutableList<VideoLabelApi.DataBean>>) {
        if (data.data != null) {
            data.data!!.forEach {
                // Labels with added false are skipped, and the list is appended to without being
                // cleared first.
                if (it.added) {
                    activity.mLabelList.add(it)
                }
            }
            if (null == activity.mLabelList) {
                activity.mLabelIds = ""
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}
}
