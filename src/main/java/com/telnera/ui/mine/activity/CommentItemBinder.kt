/*
 * Binds one row of a comment reply list in MineVideoActivity, and acts only when the row's model
 * is a RecordsChildBean; any other model type leaves the row unchanged. It loads the avatar
 * through Glide, formats the creation time and fills in the name, text and like count. It picks
 * the like icon from isLike and shows the reply-target views when replyUser is not the empty
 * string.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp

import java.text.SimpleDateFormat
import java.util.Date

internal class CommentItemBinder(private val activity: MineVideoActivity) :
    ((BindingAdapter.BindingViewHolder) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val model = holder.getModel<Any>()) {
            is CommentListApi.DataBean.RecordsBean.RecordsChildBean -> {
                holder.findView<ImageView>(R.id.iv_comment_icon)?.let {
                    // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                    // image that is already cropped. The dp_50 dimension, converted to pixels, is
                    // the corner radius.
                    GlideApp.with(holder.context)
                        .load(model.headUrl)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                            )
                        )
                        .into(it)
                }
                // Gives month-day and 24-hour time, for example "03-15 14:30", in the device's
                // default time zone.
                val sdf = SimpleDateFormat("MM-dd HH:mm")
                // Padding with zeros to ten digits and parsing back leaves the number unchanged,
                // so 42 becomes "0000000042" and then 42 again. The result is used as milliseconds
                // since the epoch.
                val lt: Long = String.format("%010d", model.createTime).toLong()
                val tv = holder.findView<TextView>(R.id.tv_time_addr)
                tv.text = sdf.format(Date(lt))
                holder.findView<TextView>(R.id.tv_comment_nickname).text = model.userName
                holder.findView<TextView>(R.id.tv_content).text = model.content
                // A missing like count is shown as "0".
                holder.findView<TextView>(R.id.tv_like_count).text =
                    if (model.likeQuantity != null) model.likeQuantity.toString() else "0"
                // A null or zero isLike shows the plain like icon, and any other value shows
                // icon_love_red.
                if (model.isLike != null) {
                    if (model.isLike == 0) {
                        holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_comment_like
                            )
                        )
                    } else {
                        holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_love_red
                            )
                        )
                    }
                } else {
                    holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.mipmap.icon_comment_like
                        )
                    )
                }
                if (model.replyUser != "") {
                    holder.findView<TextView>(R.id.tv_reply_user).text = model.replyUser
                    holder.findView<TextView>(R.id.tv_reply_user).visibility = View.VISIBLE
                    holder.findView<ImageView>(R.id.iv_comment_reply).visibility =
                        View.VISIBLE
                } else {
                    holder.findView<TextView>(R.id.tv_reply_user).text = ""
                    holder.findView<TextView>(R.id.tv_reply_user).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_comment_reply).visibility =
                        View.GONE
                }
            }
        }
    }

}
