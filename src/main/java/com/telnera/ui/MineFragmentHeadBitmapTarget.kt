/*
 * A Glide target that stores each bitmap in MineFragment.mHeadBitmap once it finishes loading;
 * nothing else is done with the image here.
 */
package com.telnera.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MineFragmentHeadBitmapTarget(private val mineFragment: MineFragment) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        mineFragment.mHeadBitmap = resource
    }
}
