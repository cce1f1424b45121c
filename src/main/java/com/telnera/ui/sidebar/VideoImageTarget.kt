/*
 * Glide target that stores the loaded cover bitmap in CommonConfig.videoImgBitmap, which
 * VideoDetailCallback clears to null beforehand.
 */
package com.telnera.ui.sidebar

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.other.CommonConfig

class VideoImageTarget : SimpleTarget<Bitmap>(){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        CommonConfig.videoImgBitmap = resource
    }

}
