/*
 * Binds one row of the comment list when its model is a RecordsChildBean. It fills the avatar,
 * time, name, content, like count and like icon from the model, and it shows the reply label and
 * icon when a reply user is set. Models of other types leave the row untouched. Resources and the
 * context come from the fragment it was built with.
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

internal class CommentChildOnBind(
    private val fragment: VideoRecommendedItemFragment
) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The model is read as Any so that the type check below decides whether this binder
        // applies.
        val item = holder.getModel<Any>()
        if (item is RecordsChildBean) {
            val mIvLevel = holder.itemView.findViewById<ImageView>(R.id.iv_level)

            // The level image view may be missing from the layout, so the avatar loads only when
            // it was found. The image is center-cropped, then rounded with the dp_50 dimension as
            // the corner radius.
            mIvLevel?.let {
                GlideApp.with(holder.context)
                    .load(item.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    )
                    .into(it)
            }

            // A new formatter is made on every bind, and it uses the default locale and time zone.
            val pattern = "MM-dd HH:mm"
            val simpleDateFormat = SimpleDateFormat(pattern)

            val timeInt = String.format("%010d", item.createTime).toLong()

            val mTvTime = holder.itemView.findViewById<TextView>(R.id.tv_time_addr)
            mTvTime.text = simpleDateFormat.format(Date(timeInt))

            val mTvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
            mTvName.text = item.userName

            val mTvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
            mTvContent.text = item.content

            val mTvFabulousCount = holder.itemView.findViewById<TextView>(R.id.tv_fabulous_count)
            // A null like count is shown as 0.
            mTvFabulousCount.text = item.likeQuantity?.toString() ?: "0"

            // Only null or exactly 0 counts as not liked; any other value shows the red heart.
            if (item.isLike == null || item.isLike == 0) {
                val ivLike = holder.itemView.findViewById<ImageView>(R.id.iv_like)
                ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.mipmap.icon_comment_like
                    )
                )
            } else {
                val mIvLike = holder.itemView.findViewById<ImageView>(R.id.iv_like)
                mIvLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.mipmap.icon_love_red
                    )
                )
            }

            if (item.replyUser != "") {
                val mTvName = holder.itemView.findViewById<TextView>(R.id.tv_reply_user)
                mTvName.text = item.replyUser
                val mTvName2 = holder.itemView.findViewById<TextView>(R.id.tv_reply_user)
                mTvName2.visibility = View.VISIBLE
                val mIvLike = holder.itemView.findViewById<ImageView>(R.id.iv_comment_reply)
                mIvLike.visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_reply_user).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.iv_comment_reply).visibility = View.GONE
            }
        }
    }
}
