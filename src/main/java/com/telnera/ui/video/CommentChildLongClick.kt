/*
 * Long-press handler for a reply row in VideoLocalItemFragment's comment list. It hands the parent
 * comment and the reply list to DeleteLongClickListener, which opens the delete confirmation.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.ui.video.api.CommentListApi
import kotlin.jvm.internal.Ref

class CommentChildLongClick(
    private val fragment: VideoLocalItemFragment,
    private val model: CommentListApi.DataBean.RecordsBean,
    private val rv: RecyclerView?
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = Ref.ObjectRef<Any>()
        item.element = model
        val mrv = Ref.ObjectRef<RecyclerView>()
        mrv.element = rv
        DeleteLongClickListener(fragment, item, mrv).invoke(holder, position)
    }
}
