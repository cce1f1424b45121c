package com.telnera.ui

import com.drake.brv.BindingAdapter
import com.telnera.other.CommonConfig
import com.telnera.ui.video.activity.SendVideoActivity

/**
 * Opens SendVideoActivity for the draft that was tapped and marks the flow as local video first.
 */
class LocalVideoClickHandler(
    private val fragment: MineFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The CommonConfig flag is set before the activity starts, so it is already true when
        // SendVideoActivity runs.
        CommonConfig.isLocalVideo = true
        // The entry is taken from mLocalVideoList at holder.modelPosition rather than the position
        // argument.
        val path =
            fragment.mLocalVideoList[holder.modelPosition].videoUrl
        val size =
            fragment.mLocalVideoList[holder.modelPosition].videoSize
        val img = fragment.mLocalVideoList[holder.modelPosition].img
        SendVideoActivity.start(
            fragment.requireActivity(),
            path,
            size,
            img
        )
    }
}
