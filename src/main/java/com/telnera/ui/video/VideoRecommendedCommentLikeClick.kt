/*
 * Click handler for the like icon on a nested reply. It reads the tapped reply from the parent
 * comment held in the shared reference, then sends a like request whose response goes to
 * VideoRecommendedCommentLikeCallback.
 */
package com.telnera.ui.video

import com.drake.brv.BindingAdapter
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.EasyHttp
import kotlin.jvm.internal.Ref

class VideoRecommendedCommentLikeClick(val fragment: VideoRecommendedItemFragment, val item: Ref.ObjectRef<Any?>) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The request is tied to the hosting activity's lifecycle. Here holder.modelPosition
        // indexes the parent comment's records list, not the outer comment list.
        EasyHttp.get(fragment.requireActivity()).api(CommentLikeApi().apply {
            this.videoId = (item.element as CommentListApi.DataBean.RecordsBean).records!![holder.modelPosition].id
        }).request(VideoRecommendedCommentLikeCallback(fragment, item, holder))
    }
}
