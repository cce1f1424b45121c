/*
 * Glide target that stores each loaded bitmap in the shared CommonConfig.videoImgBitmap,
 * overwriting any earlier one.
 */
package com.telnera.ui.mine.activity

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.other.CommonConfig

class VideoDetailImgTarget: SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        CommonConfig.videoImgBitmap = resource
    }
}
