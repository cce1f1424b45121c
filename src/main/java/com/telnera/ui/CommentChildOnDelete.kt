/*
 * Long-press handler of a reply row in FriendFragment's comment sheet. It holds the parent comment
 * and its nested reply list as they are when the row binds, and hands both to
 * CommentLongClickListener, which asks for confirmation and deletes the reply.
 */
package com.telnera.ui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

internal class CommentChildOnDelete(
    fragment: FriendFragment,
    item: Any,
    mrv: RecyclerView
) : (BindingAdapter.BindingViewHolder, Int) -> Unit by CommentLongClickListener(
    fragment,
    Ref.ObjectRef<Any>().apply { element = item },
    Ref.ObjectRef<RecyclerView>().apply { element = mrv }
)
