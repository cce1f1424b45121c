/*
 * Long-press handler for a reply row in VideoRecommendedItemFragment's comment list. It opens the
 * delete confirmation through CommentLongClickHandler with the same parent and list holders.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

class CommentDeleteClick(
    private val fragment: VideoRecommendedItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val mrv: Ref.ObjectRef<RecyclerView?>
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        CommentLongClickHandler(
            fragment,
            item as Ref.ObjectRef<Any>,
            mrv as Ref.ObjectRef<RecyclerView>
        ).invoke(holder, position)
    }
}
