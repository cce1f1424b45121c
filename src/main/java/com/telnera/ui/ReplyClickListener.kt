/*
 * Prepares the fragment to reply to the clicked comment. It stores the target user name and
 * comment id, the row's child RecyclerView and its model position, and sets mIsCommentChild. It
 * then opens the keyboard on etContent after a 300 ms delay.
 */
package com.telnera.ui

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R

class ReplyClickListener(private val fragment: FriendFragment):Function2<BindingAdapter.BindingViewHolder, Int, Unit>  {
    // 点击回复
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        fragment.replyUser = fragment.mCommentList[holder.modelPosition].userName
        fragment.commentId = fragment.mCommentList[holder.modelPosition].id
        fragment.etContent?.postDelayed({ fragment.showIME(fragment.etContent) }, 300)
        // 留在显示当前holder，方便更新数据
        fragment.mChildCommentRv = holder.itemView.findViewById<RecyclerView>(R.id.rv_child_list)
        fragment.mModelPosition = holder.modelPosition
        fragment.mIsCommentChild = true
    }
}
