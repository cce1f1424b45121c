/*
 * Click handler for a child comment's like icon. It sends a GET like request tied to the
 * activity's lifecycle, passing the id of the child record at the tapped row. CommentLikeCallback
 * receives the result and toggles that same row.
 */
package com.telnera.ui.video

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.EasyHttp

import kotlin.jvm.internal.Ref

class CommentLikeClick(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any?>
) : Function2<BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingViewHolder, p1: Int) {
        EasyHttp.get(fragment.requireActivity())
            .api(CommentLikeApi().apply {
                setVideoId(
                    (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].id
                )
            })
            .request(CommentLikeCallback(fragment, item, holder))
    }
}
