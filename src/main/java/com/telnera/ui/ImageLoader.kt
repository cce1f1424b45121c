package com.telnera.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Image loading shortcuts for the ui helpers.
 */
object ImageLoader {

    /**
     * Loads url into imageView centre-cropped with corners of radius pixels, showing placeholder
     * while loading and when the load fails.
     */
    fun loaderCorners(url: String?, imageView: ImageView, placeholder: Int, radius: Int) {
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .transform(CenterCrop(), RoundedCorners(maxOf(radius, 1)))
            .into(imageView)
    }
}
