/*
 * Binds one top-level comment row and builds its nested list of replies. It loads the rounded
 * avatar, formats the time, and fills the name, text and like count. It also sets the reply
 * expander and the like icon. It then configures the row's child RecyclerView with its own bind,
 * long-click, like and reply handlers. These handlers share the parent item, the nested list and
 * the parent position with FriendFragment, so the fragment knows which reply thread a new comment
 * targets.
 */
package com.telnera.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Used as the list adapter's onBind block, so it runs each time a row is bound or rebound.
 */
class CommentOnBind(val fragment: FriendFragment) :
    ((BindingAdapter.BindingViewHolder) -> Unit) {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        // Captured here because inside the nested onClick block below, modelPosition belongs to
        // the child holder, not this parent row.
        val mp = p1.modelPosition
        // Only RecordsBean models are bound; any other model type leaves the row untouched.
        when (val item = p1.getModel<Any>()) {
            is CommentListApi.DataBean.RecordsBean -> {
                p1.findView<ImageView>(com.telnera.R.id.iv_user_head)?.let {
                    // CenterCrop runs before RoundedCorners, so the image fills the view before
                    // its corners are rounded with the dp_50 radius.
                    GlideApp.with(p1.context)
                        .load(item.headUrl)
                        .transform(
                            MultiTransformation<Bitmap>(
                                CenterCrop(), RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                            )
                        )
                        .into(it)
                }
                val stamp = SimpleDateFormat("MM-dd HH:mm")
                // Zero-padding to at least ten digits and parsing back gives the same number, for
                // example 5 becomes "0000000005" and then 5 again. Date reads that value as epoch
                // milliseconds.
                var strTime = String.format("%010d", item.createTime)
                var nowTime = strTime.toLong()
                p1.findView<TextView>(com.telnera.R.id.tv_time_addr).text =
                    stamp.format(Date(nowTime))
                p1.findView<TextView>(com.telnera.R.id.tv_user_name).text = item.userName
                p1.findView<TextView>(com.telnera.R.id.tv_content).text = item.content
                // A null like count shows as "0".
                p1.findView<TextView>(com.telnera.R.id.tv_commend_center).text =
                    if (item.likeQuantity != null) "${item.likeQuantity}" else "0"
                // The expander is shown only when there is at least one reply and the item is not
                // unfolded. For example, commentQuantity 3 with unfold false shows "展开3条回复".
                p1.findView<LinearLayout>(com.telnera.R.id.ll_more_reply).visibility = View.GONE
                if (item.commentQuantity != null) {
                    if (item.commentQuantity > 0 && !item.unfold) {
                        p1.findView<LinearLayout>(com.telnera.R.id.ll_more_reply).visibility =
                            View.VISIBLE
                        p1.findView<TextView>(com.telnera.R.id.tv_more_reply).text =
                            "展开${item.commentQuantity}条回复"
                    }
                }

                // A null isLike or a value of 0 shows the plain icon. Any other value shows the
                // red one.
                if (item.isLike != null) {
                    if (item.isLike == 0) {
                        p1.findView<ImageView>(com.telnera.R.id.iv_like)
                            .let {
                                it.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        com.telnera.R.mipmap.icon_comment_like
                                    )
                                )
                            }
                    } else {
                        p1.findView<ImageView>(com.telnera.R.id.iv_like)
                            .let {
                                it.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        com.telnera.R.mipmap.icon_love_red
                                    )
                                )
                            }
                    }
                } else {
                    p1.findView<ImageView>(com.telnera.R.id.iv_like)
                        .let {
                            it.setImageDrawable(
                                ContextCompat.getDrawable(
                                    fragment.requireContext(),
                                    com.telnera.R.mipmap.icon_comment_like
                                )
                            )
                        }
                }
                // Kept in a local so the child handlers and the fragment can refer to this row's
                // own nested list.
                val mrv = p1.findView<RecyclerView>(com.telnera.R.id.rv_child_list)
                // Each rebind sets up the nested adapter again and replaces its models with
                // item.records, so the child list always mirrors the parent item.
                p1.findView<RecyclerView>(com.telnera.R.id.rv_child_list)?.linear()
                    ?.setup {
                        addType<CommentListApi.DataBean.RecordsBean.RecordsChildBean>(com.telnera.R.layout.video_comment_child_item)
                        onBind(CommentItemBinder(fragment))
                        // Long-pressing item_del in a reply hands the parent item and its nested
                        // list to CommentChildOnDelete.
                        onLongClick(
                            com.telnera.R.id.item_del,
                            block = CommentChildOnDelete(
                                fragment,
                                item,
                                mrv
                            )
                        )
                        onClick(
                            com.telnera.R.id.iv_like,
                            block = CommentChildOnLike(
                                fragment,
                                item
                            )
                        )
                        // Tapping reply on a child comment stores that child's user name and id in
                        // the fragment. It also stores this row's nested list and parent position
                        // and sets mIsCommentChild, then opens the keyboard on etContent after 300
                        // ms.
                        onClick(com.telnera.R.id.tv_reply) {
                            // Here modelPosition is the tapped child's index within item.records.
                            fragment.replyUser =
                                (item.records[modelPosition] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).userName
                            fragment.commentId =
                                (item.records[modelPosition] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).id
                            fragment.etContent?.postDelayed(
                                {
                                    fragment.showIME(fragment.etContent)
                                }, 300
                            )
                            fragment.mChildCommentRv = mrv
                            fragment.mModelPosition = mp
                            fragment.mIsCommentChild = true
                        }
                    }!!.models = item.records
                // This manager turns off vertical scrolling, so the nested list never scrolls on
                // its own inside the outer list.
                val manager = object : LinearLayoutManager(p1.context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // This replaces the manager that linear() set above with the non-scrolling one.
                p1.findView<RecyclerView>(com.telnera.R.id.rv_child_list)
                    ?.setLayoutManager(manager)
            }
        }
    }
}
