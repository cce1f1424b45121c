/*
 * Binds one top-level comment row. It fills the avatar, time, name, text, like count, like icon
 * and expand-replies bar from the model, then sets up the nested reply list. Model and position
 * are captured in Ref holders and passed to the child list's setup, so the nested like, reply and
 * long-click handlers all read the same parent comment. Rows whose model is not a RecordsBean are
 * left untouched.
 */
package com.telnera.ui.video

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
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

class CommentItemOnBind(
    private val fragment: VideoAttentionItemFragment
) : Function1<BindingViewHolder, Unit> {
    override fun invoke(holder: BindingViewHolder) {
        // Position and model are read once per bind and shared by reference with every handler
        // built below.
        val mp = Ref.IntRef()
        mp.element = holder.modelPosition
        val item = Ref.ObjectRef<Any?>()
        item.element = holder.getModel()
        if (item.element is CommentListApi.DataBean.RecordsBean) {
            holder.itemView.findViewById<ImageView>(R.id.iv_header)?.let {
                // The avatar is cropped to fill the view, with rounded corners whose radius is the
                // dp_50 dimension converted to pixels.
                GlideApp.with(holder.context)
                    .load((item.element as CommentListApi.DataBean.RecordsBean).headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(), RoundedCorners(
                                fragment.resources.getDimension(
                                    com.lib.base.R.dimen.dp_50
                                ).toInt()
                            )
                        )
                    )
                    .into(it)
            }
            val sdf = SimpleDateFormat("MM-dd HH:mm")// 设置日期格式
            // Zero-padding to at least ten digits leaves the number unchanged once parsed back, so
            // createTime is used directly as milliseconds since the epoch; for example,
            // 1700000000000 keeps its value and is shown as month-day hour:minute.
            val timeStamp = String.format(
                "%010d",
                (item.element as CommentListApi.DataBean.RecordsBean).createTime
            )
            holder.itemView.findViewById<TextView>(R.id.tv_time_addr)
                .text = sdf.format(Date(timeStamp.toLong()))
            holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                (item.element as CommentListApi.DataBean.RecordsBean).userName
            holder.itemView.findViewById<TextView>(R.id.tv_comment).text =
                (item.element as CommentListApi.DataBean.RecordsBean).content
            // A null like count is shown as 0.
            holder.itemView.findViewById<TextView>(R.id.tv_like)
                .text =
                if ((item.element as CommentListApi.DataBean.RecordsBean).likeQuantity != null) (item.element as CommentListApi.DataBean.RecordsBean).likeQuantity.toString() else "0"
            // The expand bar is made visible only when the reply count is above zero and the
            // comment is not unfolded. Its text embeds the count, so 3 gives 展开3条回复.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply).visibility = View.GONE
            if ((item.element as CommentListApi.DataBean.RecordsBean).commentQuantity != null)
                if ((item.element as CommentListApi.DataBean.RecordsBean).commentQuantity!! > 0) {
                    // 判断是否展开评论列表
                    if (!(item.element as CommentListApi.DataBean.RecordsBean).unfold) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply)
                            .visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_more_reply)
                            .text =
                            "展开" + (item.element as CommentListApi.DataBean.RecordsBean).commentQuantity + "条回复"
                    }
                }
            // A non-null, non-zero flag shows the red heart, while null or 0 shows the plain icon,
            // matching the rule CommentLikeCallback uses when it toggles.
            if ((item.element as CommentListApi.DataBean.RecordsBean).isLike != null) {
                if ((item.element as CommentListApi.DataBean.RecordsBean).isLike != 0) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_like)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_love_red
                            )
                        )
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_like)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_comment_like
                            )
                        )
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_like)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.mipmap.icon_comment_like
                        )
                    )
            }

            // mrv keeps the nested list so the reply and long-click handlers can reach it later.
            val mrv = Ref.ObjectRef<RecyclerView>()
            mrv.element = holder.itemView.findViewById<RecyclerView>(R.id.rv_child_list)
            // linear() installs a layout manager, setup attaches an adapter configured by
            // CommentChildSetup, and models is set to the parent's records. All of this runs again
            // on every bind of the row.
            holder.itemView.findViewById<RecyclerView>(R.id.rv_child_list)
                ?.linear()?.setup(CommentChildSetup(fragment, item, mrv, mp))!!
                .models = (item.element as CommentListApi.DataBean.RecordsBean).records

            // 子评论列表禁止纵向滚动
            val mLayoutManager: LinearLayoutManager =
                NonScrollLinearLayoutManager(holder.context)
            // Replaces the layout manager set by linear(). Because it runs after setup, this
            // non-scrolling manager is the one that stays in place.
            holder.itemView.findViewById<RecyclerView>(R.id.rv_child_list)
                ?.layoutManager = mLayoutManager
        }
    }
}
