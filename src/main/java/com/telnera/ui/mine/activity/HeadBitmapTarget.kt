/*
 * A Glide target that stores the loaded bitmap in UserInfoActivity.mHeadBitmap instead of
 * displaying it. Load-failure callbacks keep their default behavior.
 */
package com.telnera.ui.mine.activity

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class HeadBitmapTarget(private val mActivity: UserInfoActivity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        mActivity.mHeadBitmap = resource
    }
}
