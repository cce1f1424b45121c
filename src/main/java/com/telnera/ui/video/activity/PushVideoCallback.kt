/*
 * Handles the play-info response for an uploaded video. It takes the cover URL and the first play
 * URL, strips any query string from each, and stores them as mVideoImg and mVideoUrl on
 * SendVideoActivity. It then calls videoPush, while any missing field calls showError instead. A
 * failed request hides the upload overlay and toasts the message.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.RelativeLayout
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.AliyunGetPlayInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PushVideoCallback(private val activity: SendVideoActivity) :
        HttpCallback<HttpData<AliyunGetPlayInfoApi.DataBean>>(activity) {
    override fun onStart(call: Call) {}
    override fun onSucceed(data: HttpData<AliyunGetPlayInfoApi.DataBean>) {
        if (null != data.data) {
            if (null != data.data!!.videoBase) {
                if (null != data.data!!.videoBase.coverURL) {
                    // Example: cover.jpg?a=1 splits into cover.jpg and a=1, and only cover.jpg is
                    // kept.
                    val list = data.data!!.videoBase.coverURL.split("?")
                    activity.mVideoImg = if (list.isNotEmpty()) {
                        list[0]
                    } else {
                        data.data!!.videoBase.coverURL
                    }
                } else {
                    activity.showError()
                    return
                }
            } else {
                activity.showError()
                return
            }
            if (null != data.data!!.playInfoList && data.data!!.playInfoList.isNotEmpty()) {
                // Only the first entry of playInfoList is read.
                if (null != data.data!!.playInfoList[0].playURL) {
                    val list = data.data!!.playInfoList[0].playURL.split("?")
                    if (list.isNotEmpty()) {
                        activity.mVideoUrl = list[0]
                    }
                } else {
                    activity.showError()
                    return
                }
            } else {
                activity.showError()
                return
            }
            // Runs only when both addresses were found; a missing one has shown the error above.
            activity.videoPush()
        } else {
            activity.showError()
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.findViewById<RelativeLayout>(R.id.ll_upload_bg).visibility = View.GONE
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}
}
