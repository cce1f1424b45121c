/*
 * Handles a tap on a child comment's reply button. It stores the target's user name and id, the
 * nested RecyclerView and the parent row position on the fragment, then sets mIsCommentChild.
 * showIME is posted on etContent with a 300 ms delay, and nothing is posted when etContent is
 * null.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.ui.video.api.CommentListApi

import kotlin.jvm.internal.Ref

class CommentReplyClick(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val mrv: Ref.ObjectRef<RecyclerView>,
    private val mp: Ref.IntRef
) : Function2<BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingViewHolder, p1: Int) {
        fragment.replyUser =
            (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].userName
        fragment.commentId =
            (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].id
        fragment.etContent?.postDelayed(
            { fragment.showIME(fragment.etContent) },
            300
        )
        fragment.mChildCommentRv = mrv.element
        fragment.mModelPosition = mp.element
        fragment.mIsCommentChild = true
    }
}
