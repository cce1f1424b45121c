/*
 * Prepares a reply to a comment. It stores the comment's author, id, child list view and row
 * position on the activity and marks the next submission as a child comment. The keyboard opens on
 * etContent after 300 ms.
 */
package com.telnera.ui.sidebar

import com.drake.brv.BindingAdapter
import com.telnera.R

internal class CommentReplyClickAction(val activity: ViewingHistoryVideoActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) { //点击回复 弹出键盘
        activity.replyUser =
            activity.mCommentList[holder.modelPosition].userName
        activity.commentId = activity.mCommentList[holder.modelPosition].id
        activity.etContent?.postDelayed({
            activity.showIME(activity.etContent)
        }, 300)
        activity.mChildCommentRv = holder.itemView.findViewById(R.id.rv_child_list)
        activity.mModelPosition = holder.modelPosition
        activity.mIsCommentChild = true
    }
}
