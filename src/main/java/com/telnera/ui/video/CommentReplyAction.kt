/*
 * When reply is tapped, stores the target comment's user name, id, child RecyclerView and position
 * in the fragment, sets mIsCommentChild, and opens the keyboard on etContent.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal class CommentReplyAction(
    private val fragment: VideoAttentionItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        fragment.replyUser = fragment.mCommentList[holder.modelPosition].userName
        fragment.commentId = fragment.mCommentList[holder.modelPosition].id
        if (fragment.etContent != null) {
            // The keyboard opens after 300 ms rather than at once; this step is skipped when
            // etContent is null.
            fragment.etContent!!.postDelayed({
                fragment.showIME(fragment.etContent)
            }, 300)
        }
        fragment.mChildCommentRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        fragment.mModelPosition = holder.modelPosition
        fragment.mIsCommentChild = true
    }

}
