/*
 * Configures a BRV BindingAdapter for a grid of video records. Each RecordsBean is shown with the
 * video item layout. Binding is handed to VideoListItemBinder and taps to VideoListItemClickHandler, and both
 * share the same fragment.
 */
package com.telnera.ui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.VideoGetMyListApi

internal class MineVideoListSetup(
    private val isMyVideoList: Boolean,
    private val fragment: MineFragment,
    private val type: Int
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        // Only RecordsBean is registered as a model type, so the list is expected to hold only
        // these records.
        setup.addType<VideoGetMyListApi.DataBean.RecordsBean> { R.layout.fragment_mine_video_item }
        setup.onBind(
            VideoListItemBinder(
                isMyVideoList = isMyVideoList,
                fragment = fragment
            )
        )
        // Only taps on the cover image are handled; type goes to the click handler and plays no
        // part in binding.
        setup.onClick(
            R.id.iv_cover,
            VideoListItemClickHandler(
                fragment = fragment,
                type = type
            )
        )
    }
}
