/*
 * Prepares the activity to reply to the tapped comment. It stores the comment's user name and id,
 * the row's nested list and its position, and sets mIsCommentChild. It then shows the keyboard for
 * etContent after 300 ms. If etContent is null, nothing is posted and no keyboard appears.
 */
package com.telnera.ui.mine.activity

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R

/**
 * @ProjectName : TelneRa
 * @ClassName : ReplyCommentClickHandler
 * @Description : 回复评论
 */

class ReplyCommentClickHandler(private  val activity: MineVideoActivity) :
    (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {


        activity.replyUser = activity.mCommentList[holder.modelPosition].userName

        activity.commentId = activity.mCommentList[holder.modelPosition].id.toInt()
        activity.etContent?.postDelayed({showIme(activity)}, 300L)
        activity.mChildCommentRv = holder.findView(R.id.rv_child_list)
        activity.mModelPosition = holder.modelPosition
        activity.mIsCommentChild = true

    }

    private  fun showIme(activity: MineVideoActivity) {
        activity.showIME(activity.etContent)
    }
}
