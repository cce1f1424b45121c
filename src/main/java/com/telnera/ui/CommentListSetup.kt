/*
 * Configures the BRV adapter for top-level comments. It registers RecordsBean with the
 * video_comment_item layout, then attaches the bind, long-press, like, reply and expand-replies
 * handlers. Each handler receives the fragment, so all of them share its mCommentList and reply
 * state.
 */
package com.telnera.ui

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi

import java.lang.reflect.Modifier


class CommentListSetup(private val fragment: FriendFragment):Function2<BindingAdapter, RecyclerView, Unit> {

    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        // Reflection picks the registration path: an interface model goes through
        // addInterfaceType, while a class goes straight into typePool. Either way, every
        // RecordsBean is drawn with the same layout.
        when (Modifier.isInterface(CommentListApi.DataBean.RecordsBean::class.java.modifiers)) {
            true -> setup.addInterfaceType(
                CommentListApi.DataBean.RecordsBean::class.java,
                InterfaceTypeLayout(R.layout.video_comment_item)
            )
            else -> setup.typePool.put(
                CommentListApi.DataBean.RecordsBean::class.java,
                ClassTypeLayout(R.layout.video_comment_item)
            )
        }
        setup.onBind(CommentOnBind(fragment))
        setup.onLongClick(
            R.id.item_del,
            block = CommentOnLongClick(fragment)
        )
        // 点赞监听
        setup.onClick(R.id.iv_like, block = LikeCommentClickListener(fragment))
        // 监听回复
        setup.onClick(R.id.tv_reply, block = ReplyClickListener(fragment))
        // 展开二级评论
        setup.onClick(
            R.id.ll_more_reply,
            block = ChildCommentsClickListener(fragment)
        )
    }
}
