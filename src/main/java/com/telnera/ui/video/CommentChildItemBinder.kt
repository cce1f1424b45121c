/*
 * Binds one reply row in the child comment list. Only RecordsChildBean models are filled in, and
 * any other model leaves the row untouched. For a reply it loads the avatar with a center crop and
 * rounded corners, formats the creation time, sets the name, content and like count, chooses the
 * like icon, and shows the reply-to label when a reply user is present.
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
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import java.text.SimpleDateFormat
import java.util.Date

class CommentChildItemBinder(private val fragment: VideoLocalItemFragment) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<Any>()
        if (item is CommentListApi.DataBean.RecordsBean.RecordsChildBean) {
            // The avatar is skipped when the layout has no iv_icon. The corner radius is the dp_50
            // dimension converted to whole pixels.
            holder.findView<ImageView>(R.id.iv_icon)?.let {
                GlideApp.with(holder.context)
                    .load(item.headUrl)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())))
                    .into(it)
            }
            // The pattern prints month-day and 24-hour time: a creation time of 5 March at 14:07
            // in the device's zone shows as 03-05 14:07.
            val sdf = SimpleDateFormat("MM-dd HH:mm")
            // createTime is zero-padded to ten digits before being parsed as epoch millis
            holder.findView<TextView>(R.id.tv_time_addr)!!.text = sdf.format(Date((String.format("%010d", item.createTime)).toLong()))
            holder.findView<TextView>(R.id.tv_name)!!.text = item.userName
            holder.findView<TextView>(R.id.tv_content)!!.text = item.content
            // A null like count is shown as 0.
            holder.findView<TextView>(R.id.tv_like)!!.text = if (item.likeQuantity != null) item.likeQuantity.toString() else "0"
            // An isLike of 0 or null shows the plain like icon, and any other value shows the red
            // heart.
            if (item.isLike != null) {
                if (item.isLike == 0) holder.findView<ImageView>(R.id.iv_like)?.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like))
                else holder.findView<ImageView>(R.id.iv_like)?.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_love_red))
            } else holder.findView<ImageView>(R.id.iv_like)?.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like))
            // An empty replyUser hides the label and the reply icon. Otherwise its text is set and
            // both are made visible.
            if (item.replyUser != "") {
                holder.findView<TextView>(R.id.tv_reply_user)?.text = item.replyUser
                holder.findView<TextView>(R.id.tv_reply_user)?.visibility = View.VISIBLE
                holder.findView<ImageView>(R.id.iv_comment_reply)!!.visibility = View.VISIBLE
            } else {
                holder.findView<TextView>(R.id.tv_reply_user)?.visibility = View.GONE
                holder.findView<ImageView>(R.id.iv_comment_reply)!!.visibility = View.GONE
            }
        }
    }
}
