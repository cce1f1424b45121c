/*
 * Handles the reply to a request for a video upload address and credentials. A non-null payload's
 * videoId, address and auth are stored on the activity before uploaderVideo is called.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.AliyunCreateUploadVideoApi
import com.hjq.http.listener.HttpCallback

class UploadAddressCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<AliyunCreateUploadVideoApi.DataBean?>>(activity) {
    override fun onSucceed(result: HttpData<AliyunCreateUploadVideoApi.DataBean?>) {
        // When data is null, neither the upload nor any toast happens.
        if (result.data != null) {
            if (result.data != null) {
                activity.videoId = result.data!!.videoId
                activity.mUploadAddress = result.data!!.uploadAddress
                activity.mUploadAuth = result.data!!.uploadAuth
                activity.uploaderVideo()
            } else {
                activity.toast("获取视频上传地址和凭证失败")
            }
        }
    }

    /**
     * Any request failure shows the same toast, and no upload starts.
     */
    override fun onFail(e: Exception) {
        activity.toast("获取视频上传地址和凭证失败")
    }
}
