/*
 * Click handler for a nested reply's reply button that puts the fragment into reply-to-child mode.
 * It copies the tapped reply's author and id into fragment fields, along with the nested list and
 * the parent comment's position captured at bind time.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.ui.video.api.CommentListApi
import kotlin.jvm.internal.Ref

class ReplyCommentClick(private val fragment:VideoRecommendedItemFragment, private  val item: Ref.ObjectRef<Any?>, private val mrv:Ref.ObjectRef<RecyclerView?>, private val mp:Ref.IntRef) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        fragment.replyUser =   (item.element as CommentListApi.DataBean.RecordsBean).records!![holder.modelPosition].userName
        fragment.commentId = (item.element as CommentListApi.DataBean.RecordsBean).records!![holder.modelPosition].id
        // The keyboard call is posted 300 ms later, so the assignments below always finish before
        // it runs.
        fragment.etContent?.postDelayed({ fragment.showIME(fragment.etContent) }, 300)
        fragment.mChildCommentRv = mrv.element
        fragment.mModelPosition = mp.element
        fragment.mIsCommentChild = true
    }
}
