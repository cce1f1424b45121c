package com.telnera.ui

import com.drake.brv.BindingAdapter
import com.telnera.ui.mine.activity.MineVideoActivity

/**
 * Opens MineVideoActivity for the tapped video. It passes the list type and the row's
 * modelPosition as strings, with an empty final argument.
 */
class VideoListItemClickHandler(
    private val fragment: MineFragment,
    private val type: Int
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        MineVideoActivity.start(
            fragment.requireActivity(),
            type.toString(),
            holder.modelPosition.toString(),
            ""
        )
    }
}
