/*
 * Sends the like-toggle request for the tapped comment row and passes the response to
 * CommentLikeCallback, which updates that row. The request's videoId field is set to the comment's
 * id, read from the shared comment group at holder.modelPosition.
 */
package com.telnera.ui

import com.drake.brv.BindingAdapter
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp

import kotlin.jvm.internal.Ref

class CommentLikeClickListener(
    private val fragment: FriendFragment,
    private val item: Ref.ObjectRef<Any>
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {

        // The request is bound to the activity's lifecycle. The cast and id!! throw if the record
        // is not a RecordsChildBean or has no id.
        EasyHttp.get(fragment.requireActivity())
            .api(
                CommentLikeApi().apply {
                    this.videoId = ((item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean).records[holder.modelPosition] as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean).id!!
                }
            )
            .request(
                CommentLikeCallback(
                    fragment,
                    item,
                    holder
                )
            )
    }
}
