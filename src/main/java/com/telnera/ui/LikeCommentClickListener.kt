/*
 * Click block for a comment's like icon: it sends a GET CommentLikeApi request whose videoId is
 * the clicked comment's id, and leaves every UI change to a LikeCommentCallback bound to the same
 * holder.
 */
package com.telnera.ui

import com.drake.brv.BindingAdapter
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp

class LikeCommentClickListener(private val fragment: FriendFragment):Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        EasyHttp.get(fragment.requireActivity())
            .api(CommentLikeApi().apply {
                videoId = fragment.mCommentList[holder.modelPosition].id
            })
            .request(LikeCommentCallback(fragment,holder))
    }

}
