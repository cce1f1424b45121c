/*
 * Binds one child-reply row: it loads the avatar with a centre crop and rounded corners, formats
 * the creation time, and fills the name, content and like count. It then picks the like icon and
 * reveals the reply-target views when a reply user is set. It runs as a BindingAdapter bind
 * callback each time a row is bound, and leaves the row untouched when its model is not a
 * RecordsChildBean.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean
import com.telnera.utils.glide.GlideApp
import java.text.SimpleDateFormat
import java.util.Date

internal class ChildCommentBinder(private val fragment: VideoAttentionItemFragment) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        (holder.model as? RecordsChildBean)?.let { model ->
            holder.findView<ImageView>(R.id.iv_support_comment)?.let { head ->
                GlideApp.with(holder.context)
                    .load(model.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    )
                    .into(head)
            }
            with(holder) {
                // createTime is zero-padded to ten digits and parsed back to a Long, which keeps
                // the number (123 becomes "0000000123", then 123). Date reads it as epoch
                // milliseconds, and the text uses the device default locale and time zone.
                SimpleDateFormat("MM-dd HH:mm")
                    .format(
                        Date(String.format("%010d", model.createTime).toLong())
                    ).run {
                        findView<TextView>(R.id.tv_time_addr).text = this
                    }
                findView<TextView>(R.id.tv_uname).text = model.userName
                findView<TextView>(R.id.tv_content).text = model.content
                findView<TextView>(R.id.tv_like).text = model.likeQuantity?.toString() ?: "0"
                // A null isLike counts as not liked, and any non-zero value shows the red heart.
                if (model.isLike == null || model.isLike == 0) {
                    findView<ImageView>(R.id.iv_like).let {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_comment_like
                            )
                        )
                    }
                } else {
                    findView<ImageView>(R.id.iv_like).let {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_love_red
                            )
                        )
                    }
                }
                // Any replyUser other than the empty string, null included, shows the reply label
                // and the reply arrow.
                if (model.replyUser != "") {
                    findView<TextView>(R.id.tv_reply_user).let {
                        it.text = model.replyUser
                        it.visibility = View.VISIBLE
                    }
                    findView<ImageView>(R.id.iv_comment_reply).visibility = View.VISIBLE
                } else {
                    findView<TextView>(R.id.tv_reply_user).visibility = View.GONE
                    findView<ImageView>(R.id.iv_comment_reply).visibility = View.GONE
                }
            }
        }
    }
}
