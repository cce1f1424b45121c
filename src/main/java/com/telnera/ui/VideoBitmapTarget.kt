/*
 * A Glide target that saves the loaded bitmap in the shared CommonConfig.videoImgBitmap instead of
 * showing it, so other code can read it there.
 */
package com.telnera.ui

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.other.CommonConfig

//视频主页面视频首帧图
class VideoBitmapTarget : SimpleTarget<Bitmap?>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        CommonConfig.videoImgBitmap = resource
    }
}
