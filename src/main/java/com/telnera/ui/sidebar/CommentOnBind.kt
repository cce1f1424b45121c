/*
 * Binds one top-level comment row in the comment list and builds its nested reply list. The class
 * is a function object, so an adapter can call it once per bound row. Each call fills the avatar,
 * time, name, text and like count, and shows the reply-count bar while the comment is folded. It
 * then sets up a child adapter whose like, reply and long-press handlers capture the parent model
 * and the nested RecyclerView. The reply handler writes the reply target and the parent position
 * into fields on ViewingHistoryVideoActivity, so the activity's send logic can find the right
 * nested list later.
 */
package com.telnera.ui.sidebar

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
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import java.text.SimpleDateFormat
import java.util.Date

internal class CommentOnBind constructor(activity: ViewingHistoryVideoActivity) : (BindingAdapter.BindingViewHolder) -> Unit {

    private val activity = activity

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Captured now because the reply click handler runs later and must record this parent
        // row's position, not the child's.
        val modelPosition = holder.modelPosition
        val item = holder.getModel<Any?>()
        if (item is CommentListApi.DataBean.RecordsBean) {
            val imageView = holder.findView<ImageView>(com.telnera.R.id.ivsp_header)
            if (imageView != null) {
                GlideApp.with(holder.context).load(item.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                            )
                        )
                    )
                    .into(imageView)
            }
            // The pattern has no year, so a time from any year shows only month, day and time.
            val format = SimpleDateFormat("MM-dd HH:mm")
            // Zero-padding to ten digits and parsing back leaves the number unchanged, so 42
            // becomes "0000000042" and then 42 again; Date then reads createTime as epoch
            // milliseconds.
            val text = String.format("%010d", item.createTime)
            val atime = text.toLong()
            holder.findView<TextView>(com.telnera.R.id.tv_time_addr)
                .setText(format.format(Date(atime)))
            holder.findView<TextView>(com.telnera.R.id.tv_name).setText(item.userName)
            holder.findView<TextView>(com.telnera.R.id.tv_content_spf).setText(item.content)
            holder.findView<TextView>(com.telnera.R.id.tv_like_num)
                .setText(item.likeQuantity?.toString() ?: "0")
            holder.findView<LinearLayout>(com.telnera.R.id.ll_more_reply).visibility = View.GONE
            item.commentQuantity?.let { it ->
                if (it > 0 && !item.unfold) {
                    holder.findView<LinearLayout>(com.telnera.R.id.ll_more_reply).visibility =
                        View.VISIBLE
                    holder.findView<TextView>(com.telnera.R.id.tv_more_reply)
                        .setText("展开${item.commentQuantity}条回复")
                }
            }
            // An isLike of null or 0 shows the plain icon, and any other value shows the red one.
            item.isLike?.let {
                if (it == 0) {
                    holder.findView<ImageView>(com.telnera.R.id.iv_like).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity, com.telnera.R.mipmap.icon_comment_like
                        )
                    )
                } else {
                    holder.findView<ImageView>(com.telnera.R.id.iv_like).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            com.telnera.R.mipmap.icon_love_red
                        )
                    )
                }
            } ?: holder.findView<ImageView>(com.telnera.R.id.iv_like).setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    com.telnera.R.mipmap.icon_comment_like
                )
            )
            // The same view as the next line, kept as a plain reference so the child handlers can
            // refresh this nested list.
            val mrv = holder.findView<RecyclerView>(com.telnera.R.id.rv_child_list)
            val mlist = holder.findView<RecyclerView>(com.telnera.R.id.rv_child_list)
                .linear().setup {
                    addType<CommentListApi.DataBean.RecordsBean.RecordsChildBean>(com.telnera.R.layout.video_comment_child_item)
                    onBind(CommentItemBinder(activity))
                    onLongClick(
                        com.telnera.R.id.item_del,
                        DeleteCommentListener(activity, item, mrv)
                    )
                    onClick(com.telnera.R.id.iv_like) {
                        EasyHttp.get(activity).api(CommentLikeApi().apply {
                            videoId = item.records[this@onClick.modelPosition].id!!
                        }
                        ).request(CommentLikeListener(activity, item, this))
                    }
                    onClick(com.telnera.R.id.tv_reply) {
                        activity.replyUser = item.records[this.modelPosition].userName
                        activity.commentId = item.records[this.modelPosition].id!!
                        // The keyboard opens after 300 ms through postDelayed.
                        activity.etContent?.postDelayed({ activity.showIME(activity.etContent) }, 300)
                        activity.mChildCommentRv = mrv
                        activity.mModelPosition = modelPosition
                        activity.mIsCommentChild = true
                    }
                }
            // Models are set after setup so the child type and its handlers are registered before
            // the rows bind.
            mlist.models = item.records
            // Child replies are laid out in full and scroll with the parent list
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(holder.context) {
                // Returning false stops the nested list from taking vertical drags, so the outer
                // list does all the scrolling.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // This replaces the manager that linear() installed, and a new one is created on every
            // bind.
            holder.findView<RecyclerView>(com.telnera.R.id.rv_child_list)?.layoutManager = layoutManager
        }
    }
}
