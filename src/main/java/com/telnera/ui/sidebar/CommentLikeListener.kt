/*
 * The reply to a like toggle on a reply row of ViewingHistoryVideoActivity's comment list: the
 * parent comment and the tapped row go to LikeCommentCallback, which flips the reply's like flag
 * and updates the row's icon and count.
 */
package com.telnera.ui.sidebar

import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

@Suppress("FunctionName")
internal fun CommentLikeListener(
    activity: ViewingHistoryVideoActivity,
    item: Any?,
    holder: BindingAdapter.BindingViewHolder
): LikeCommentCallback = LikeCommentCallback(
    activity,
    Ref.ObjectRef<Any?>().apply { element = item },
    holder
)
