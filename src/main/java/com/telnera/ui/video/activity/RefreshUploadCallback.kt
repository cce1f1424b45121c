/*
 * Handles refreshed upload credentials: on success the new upload address and auth are stored on
 * SendVideoActivity and the video upload is retried through uploaderVideo.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.AliyunRefreshUploadVideoApi
import com.hjq.http.listener.HttpCallback

class RefreshUploadCallback(private val activity: SendVideoActivity) : HttpCallback<HttpData<AliyunRefreshUploadVideoApi.DataBean>>(activity) {
    override fun onSucceed(result: HttpData<AliyunRefreshUploadVideoApi.DataBean>) {
        // A null data field ends the callback silently, with no toast and no upload.
        if (null != result.data) {
            val mRefreshUpload = result.data
            if (null != mRefreshUpload) {
                activity.mUploadAddress = mRefreshUpload.uploadAddress
                activity.mUploadAuth = mRefreshUpload.uploadAuth
                activity.uploaderVideo()
            } else {
                activity.toast("刷新视频上传地址和凭证失败")
            }
        }
    }

    /**
     * Overrides failure without calling super, so only the toast is shown.
     */
    override fun onFail(e: Exception) {
        activity.toast("刷新视频上传地址和凭证失败")
    }
}
