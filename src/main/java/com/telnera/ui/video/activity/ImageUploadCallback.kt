/*
 * Handles the cover-image upload response. On success it stores the returned data as the
 * activity's mVideoImg and then starts the next step through getAliYunCreateUploadVideo. On
 * failure it shows the error message.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

public class ImageUploadCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<String>>(activity) {
    override fun onSucceed(result: HttpData<String>) {
        activity.mVideoImg = ("${result.data}")
        activity.getAliYunCreateUploadVideo()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
