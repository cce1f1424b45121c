/*
 * Like-icon handler of a reply row in FriendFragment's comment sheet. It holds the parent comment
 * the reply belongs to and hands it to CommentLikeClickListener, which sends the like toggle for
 * the tapped reply.
 */
package com.telnera.ui

import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

internal class CommentChildOnLike(
    fragment: FriendFragment,
    item: Any
) : (BindingAdapter.BindingViewHolder, Int) -> Unit by CommentLikeClickListener(
    fragment,
    Ref.ObjectRef<Any>().apply { element = item }
)
