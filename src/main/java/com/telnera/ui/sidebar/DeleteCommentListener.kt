/*
 * Long-press handler of a reply row in ViewingHistoryVideoActivity's comment list. It holds the
 * parent comment and its nested reply list as they are when the row binds, and hands both to
 * LongClickHandler, which asks for confirmation and deletes the reply.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

internal class DeleteCommentListener(
    activity: ViewingHistoryVideoActivity,
    item: Any?,
    mrv: RecyclerView
) : (BindingAdapter.BindingViewHolder, Int) -> Unit by LongClickHandler(
    activity,
    Ref.ObjectRef<Any?>().apply { element = item },
    Ref.ObjectRef<RecyclerView>().apply { element = mrv }
)
