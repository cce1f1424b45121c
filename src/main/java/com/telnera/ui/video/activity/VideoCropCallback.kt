/*
 * Receives video cropping results; only completion does anything.
 */
package com.telnera.ui.video.activity

import com.aliyun.svideosdk.crop.CropCallback
import java.io.File

/**
 * 裁剪视频的回调
 *
 */
class VideoCropCallback(private val activity: SendVideoActivity) : CropCallback {
    override fun onProgress(progress: Int) {}
    override fun onComplete(value: Long) {
        // Points at the cropped output, so clip.mp4 becomes clip_temp.mp4; that file's size is
        // then read from disk before the image upload starts.
        activity.mVideoPath = activity.mVideoPath!!.replace(".mp4", "") + "_temp.mp4"
        activity.videoSize = (File(activity.mVideoPath).length())
        activity.startImageUpload()
    }

    override fun onCancelComplete() {}
    override fun onError(errorCode: Int) {}
}
