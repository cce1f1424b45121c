/*
 * Configures the comment RecyclerView's BindingAdapter. Comment records map to the
 * video_comment_item layout and binding goes to CommentOnBind. Clicks on the like, reply and
 * more-reply views each go to their own action, as do long clicks on item_del, and every action
 * holds the same activity.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi

import java.lang.reflect.Modifier

class CommentListAdapterSetup(private val activity: ViewingHistoryVideoActivity): (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // Interface types are registered through addInterfaceType, while a concrete class goes
        // straight into typePool keyed by its Class, with the same layout either way.
        if (Modifier.isInterface(CommentListApi.DataBean.RecordsBean::class.java.modifiers)) {
            adapter.addInterfaceType(
                CommentListApi.DataBean.RecordsBean::class.java
            ) { R.layout.video_comment_item }
        } else {
            adapter.typePool[CommentListApi.DataBean.RecordsBean::class.java] =
                { R.layout.video_comment_item }
        }
        adapter.onBind(CommentOnBind(activity))
        adapter.onLongClick(intArrayOf(R.id.item_del), CommentLongClickAction(activity))
        adapter.onClick(intArrayOf(R.id.iv_like), CommentLikeClickAction(activity))
        adapter.onClick(intArrayOf(R.id.tv_reply), CommentReplyClickAction(activity))
        adapter.onClick(intArrayOf(R.id.ll_more_reply), CommentUnfoldClickAction(activity))
    }
}
