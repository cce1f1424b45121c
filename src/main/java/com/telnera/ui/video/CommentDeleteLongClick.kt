/*
 * Long-press handler for a reply row in VideoAttentionItemFragment's comment list. It opens the
 * delete confirmation through CommentLongClickListener with the same parent and list holders.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

class CommentDeleteLongClick(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        CommentLongClickListener(fragment, item as Ref.ObjectRef<Any>, mrv).invoke(holder, position)
    }
}
