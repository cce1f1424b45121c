/*
 * Binds one comment row when the row's model is a comment record: it loads the avatar, formats the
 * time, fills the name, text and like count, picks the like icon and shows the reply-user views.
 * The fragment is used only for resources and context, and a row holding any other model is left
 * as it is.
 */
package com.telnera.ui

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

class CommentItemBinder(private val fragment: FriendFragment) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val  model = holder.getModel<Any?>()
        if(model is CommentListApi.DataBean.RecordsBean.RecordsChildBean){
            holder.findView<ImageView>(R.id.iv_head)?.let {
                // Crop runs before rounding, so the dp_50 corner radius is cut into an image that
                // already fills the view.
                GlideApp.with(holder.context).load(model.headUrl).transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                    )
                ).into(it)
            }
            val simpleTime = SimpleDateFormat("MM-dd HH:mm")
            // Zero-padding to ten digits and parsing back keeps the number as it is, e.g.
            // 1700000000000 stays 1700000000000, and Date reads it as epoch milliseconds.
            val time: Long = java.lang.String.format("%010d", model.createTime).toLong()

            holder.findView<TextView>(R.id.tv_time_addr).text = simpleTime.format(Date(time))
            holder.findView<TextView>(R.id.tv_nickname).text = model.userName
            holder.findView<TextView>(R.id.tv_content).text = model.content
            // A null count is shown as 0.
            holder.findView<TextView>(R.id.tv_like_num).text = if (model.likeQuantity !=null) "${model.likeQuantity}" else "0"
            // Null and 0 both get the plain icon, and any other value gets the red heart, e.g. 1
            // or 2.
            if (model.isLike !=null)
                if (model.isLike==0)
                    holder.findView<ImageView>(R.id.iv_like)
                        .setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(),R.mipmap.icon_comment_like))
                else holder.findView<ImageView>(R.id.iv_like)
                    .setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(),R.mipmap.icon_love_red))
            else holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(),R.mipmap.icon_comment_like))

            // Any value except the empty string, null included, makes the reply name and reply
            // icon visible.
            if (model.replyUser!=""){
                holder.findView<TextView>(R.id.tv_reply_user).text = model.replyUser
                holder.findView<TextView>(R.id.tv_reply_user).visibility=View.VISIBLE
                holder.findView<ImageView>(R.id.iv_comment_reply).visibility=View.VISIBLE
            } else {
                holder.findView<TextView>(R.id.tv_reply_user).visibility=View.GONE
                holder.findView<ImageView>(R.id.iv_comment_reply).visibility=View.GONE
            }
        }
    }
}
