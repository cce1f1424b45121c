/*
 * Configures the adapter of a parent comment's nested reply list. It maps the child record type to
 * its row layout, sets the row binder, and wires a long-click handler on item_del plus click
 * handlers on the like and reply views. Every handler receives the same item, mrv and mp
 * references made by the parent row's binder, so all of them act on one parent comment and one
 * list.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi

import kotlin.jvm.internal.Ref

class CommentChildSetup(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val mrv: Ref.ObjectRef<RecyclerView>,
    private val mp: Ref.IntRef
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(p0: BindingAdapter, p1: RecyclerView) {
        // The adapter registers interface types and concrete classes in different ways, so the
        // class is checked at run time and the matching registration is used.
        if (CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java.isInterface) {
            p0.addInterfaceType(
                CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java,
                ChildLayoutInterfaceType(R.layout.video_comment_child_item)
            )
        } else {
            p0.typePool.put(
                CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java,
                ChildLayoutPoolType(R.layout.video_comment_child_item)
            )
        }
        p0.onBind(ChildCommentBinder(fragment))
        p0.onLongClick(
            *intArrayOf(R.id.item_del),
            block = CommentDeleteLongClick(fragment, item, mrv)
        )
        p0.onClick(
            *intArrayOf(R.id.iv_like),
            block = CommentLikeClick(fragment, item)
        )
        p0.onClick(
            *intArrayOf(R.id.tv_reply),
            block = CommentReplyClick(fragment, item, mrv, mp)
        )


    }
}
