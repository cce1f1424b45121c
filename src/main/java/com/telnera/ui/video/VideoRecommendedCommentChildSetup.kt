/*
 * Configures the adapter of the nested reply list under one top-level comment. It maps
 * RecordsChildBean models to the child item layout and wires up the bind, long-press delete, like
 * and reply handlers. All of these handlers share the same parent-model, nested-list and position
 * references.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import java.lang.reflect.Modifier
import kotlin.jvm.internal.Ref

class VideoRecommendedCommentChildSetup(private val fragment:VideoRecommendedItemFragment,private val item: Ref.ObjectRef<Any?>, private val mrv:Ref.ObjectRef<RecyclerView?>, private val mp:Ref.IntRef) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(adapter: BindingAdapter, it: RecyclerView) {
        // The adapter registers interfaces through addInterfaceType and concrete classes through
        // typePool. The modifiers check picks the registration that fits RecordsChildBean.
        if (Modifier.isInterface(CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java.modifiers))
            adapter.addInterfaceType(
                CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java,
                CommentChildInterfaceType(R.layout.video_comment_child_item)
            ) else
            adapter.typePool[CommentListApi.DataBean.RecordsBean.RecordsChildBean::class.java] = CommentChildTypeProvider(R.layout.video_comment_child_item)
        adapter.onBind(CommentChildOnBind(fragment))
        adapter.onLongClick(R.id.item_del,CommentDeleteClick(fragment,item,mrv))
        adapter.onClick(R.id.iv_like, VideoRecommendedCommentLikeClick(fragment, item))
        adapter.onClick(R.id.tv_reply, ReplyCommentClick(fragment, item,mrv,mp))
    }
}
