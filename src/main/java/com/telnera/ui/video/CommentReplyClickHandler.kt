/*
 * Prepares a reply to a tapped comment. It stores the comment's author name and id on the
 * fragment, opens the keyboard on the input field, and records the row's child list, its position
 * and a child-comment flag as shared fragment state.
 */
package com.telnera.ui.video

import com.drake.brv.BindingAdapter
import com.telnera.R

internal class CommentReplyClickHandler(	// 在非匿名内部类/实现类里面访问外部类成员
	private val fragment: VideoRecommendedItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
	override fun invoke(
		holder: BindingAdapter.BindingViewHolder,
		position: Int
	) {
		fragment.replyUser =
			fragment.mCommentList[holder.modelPosition].userName
		fragment.commentId =
			fragment.mCommentList[holder.modelPosition].id
		// The keyboard opens 300 ms later. If etContent is null, nothing is scheduled.
		fragment.etContent?.postDelayed(
			{ fragment.showIME(fragment.etContent) },
			300
		)
		fragment.mChildCommentRv = holder.findView(R.id.rv_child_list)
		fragment.mModelPosition = holder.modelPosition
		fragment.mIsCommentChild = true
	}
}
