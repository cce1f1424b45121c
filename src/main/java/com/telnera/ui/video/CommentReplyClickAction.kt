/*
 * Prepares a reply to a top-level comment without sending anything. It stores the target's user
 * name and comment id, the row's nested reply list and its model position on the fragment, and
 * sets mIsCommentChild to true.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

class CommentReplyClickAction(
    private val fragment: VideoLocalItemFragment
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        fragment.replyUser =
            fragment.mCommentList[holder.modelPosition].userName
        fragment.commentId =
            fragment.mCommentList[holder.modelPosition].id
        // The keyboard opens on the input 300 ms later rather than at once. If etContent is null,
        // nothing is scheduled.
        fragment.etContent?.postDelayed({
            fragment.showIME(fragment.etContent)
        }, 300)
        fragment.mChildCommentRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        fragment.mModelPosition = holder.modelPosition
        fragment.mIsCommentChild = true
    }
}
