/*
 * Binds one top-level comment row from a RecordsBean: avatar, time, name, text and like count, the
 * expand-replies row when replies are folded, the like icon, and the nested reply list. The parent
 * model and its position are wrapped in Ref holders, so every nested click handler reads the
 * values captured at bind time. Rows whose model is any other type are left unchanged.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class CommentOnBind(private val fragment:VideoRecommendedItemFragment) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val mp = Ref.IntRef()
        mp.element = holder.modelPosition
        val itemRef = Ref.ObjectRef<Any?>()
        itemRef.element = holder.getModel()
        val item = itemRef.element
        if (item is CommentListApi.DataBean.RecordsBean) {
            (holder.findView<ImageView>(R.id.img_head_photo))?.let {
                // The avatar is center-cropped first and then rounded with a radius equal to the
                // dp_50 dimension, in that order.
                GlideApp.with(holder.context).load(item.headUrl).transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                    )
                ).into(it)
            }
            var sdf = SimpleDateFormat("MM-dd HH:mm")
            // The %010d format left-pads to ten digits: for example, 42 becomes 0000000042, and
            // toLong turns it back into 42. Date therefore receives createTime as epoch
            // milliseconds.
            val str = String.format("%010d", item.createTime)
            val date: Date = Date(str.toLong())
            (holder.findView<TextView>(R.id.tv_time_addr)).text = sdf.format(date)
            (holder.findView<TextView>(R.id.tv_name)).text = item.userName
            (holder.findView<TextView>(R.id.tv_comment)).text = item.content
            (holder.findView<TextView>(R.id.tv_like)).text = (item.likeQuantity?.toString()
                ?: "0")
            // This branch makes the expand row visible and hides it otherwise. With commentQuantity
            // 3 and unfold false, the label carries 3. A null count counts as 0 and hides the
            // row.
            if ((item.commentQuantity ?: 0) > 0 && !item.unfold)
            {
                    (holder.findView<LinearLayout>(R.id.ll_more_reply)).visibility = View.VISIBLE
                    (holder.findView<TextView>(R.id.tv_more_reply)).setText("展开"+item.commentQuantity+"条回复")
                } else (holder.findView<LinearLayout>(R.id.ll_more_reply)).visibility = View.GONE
            // A null or 0 isLike shows the plain like icon; any other value shows the red icon.
            if (item.isLike == null)
                (holder.findView<ImageView>(R.id.iv_like)).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like))
            else
            {

                if (item.isLike==0) (holder.findView<ImageView>(R.id.iv_like)).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(),
                    R.mipmap.icon_comment_like)
                ) else (holder.findView<ImageView>(R.id.iv_like)).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_love_red))
            }
            // The nested RecyclerView is kept in a Ref so the delete and reply handlers can
            // refresh or remember it. Its models are the parent's records list.
            val mrv = Ref.ObjectRef<RecyclerView?>()
            // After linear() and setup run, the layout manager is replaced with
            // CommentChildLayoutManager, which stops the nested list from scrolling on its own.
            mrv.element = holder.findView(R.id.rv_child_list) as? RecyclerView
            (holder.findView(R.id.rv_child_list) as? RecyclerView)?.linear()
                ?.setup(VideoRecommendedCommentChildSetup(fragment,itemRef,mrv,mp))!!.models = item.records
            (holder.findView(R.id.rv_child_list) as? RecyclerView)?.layoutManager =
                CommentChildLayoutManager(holder.context)
        }
    }
}
