/*
 * Binds one top-level video comment row and builds the nested list of its replies. The adapter
 * calls this binder with each parent view holder. It fills in the avatar, time, name, text, like
 * count and like icon from a RecordsBean, then rebuilds the child RecyclerView adapter over that
 * bean's records. A reply click writes the target reply, the parent position and the child list
 * into fields of the owning fragment, so the fragment can tell where a new reply belongs. A like
 * click calls CommentLikeApi and changes the reply bean and its views only after the request
 * succeeds.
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
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements the function type that the adapter's onBind expects, so an instance can be passed
 * where a binding lambda is required. The fragment supplies resources, context, toasts and the
 * shared reply state.
 */
class CommentItemBinder(private val fragment: VideoLocalItemFragment) : (BindingAdapter.BindingViewHolder) -> Unit {

    /**
     * Codes stored in isLike: 0 means not liked, and any other non-null value is drawn as liked.
     */
    val no = 0
    val yes = 1

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Captured here because inside the child click lambdas below, modelPosition means the
        // tapped reply's index and not this parent row's position.
        val modelPosition2 = holder.modelPosition
        val model = holder.getModel<Any>()
        // Rows holding any other model type are left untouched.
        if (model is CommentListApi.DataBean.RecordsBean) {
            holder.findView<ImageView>(R.id.iv_avatar)?.let {
                GlideApp.with(holder.context)
                    .load(model.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    )
                    .into(it)
            }
            val format2 = SimpleDateFormat("MM-dd HH:mm")
            // Zero-padding to ten digits and parsing back gives the same number, so Date receives
            // createTime unchanged as epoch milliseconds; for example 12345 becomes 0000012345 and
            // parses back to 12345.
            holder.findView<TextView>(R.id.tv_time_addr)!!.text =
                format2.format(Date(String.format("%010d", model.createTime).toLong()))
            holder.findView<TextView>(R.id.tv_name)!!.text = model.userName
            holder.findView<TextView>(R.id.tv_comment)!!.text = model.content
            // A missing count is shown as 0.
            holder.findView<TextView>(R.id.tv_like)!!.text = model.likeQuantity?.toString() ?: "0"
            holder.findView<LinearLayout>(R.id.ll_more_reply)!!.visibility = View.GONE
            model.commentQuantity?.let {
                // The expand row is made visible only when replies exist and the comment is not
                // yet unfolded; for example, commentQuantity 3 with unfold false shows it with the
                // count 3.
                if (it > 0 && !model.unfold) {
                    holder.findView<LinearLayout>(R.id.ll_more_reply)!!.visibility = View.VISIBLE
                    holder.findView<TextView>(R.id.tv_more_reply)!!.text = "展开${model.commentQuantity}条回复"
                }
            }
            // A null isLike is drawn the same as not liked.
            if (model.isLike != null) {
                if (model.isLike == no) {
                    holder.findView<ImageView>(R.id.iv_like)!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.mipmap.icon_comment_like
                        )
                    )
                } else {
                    holder.findView<ImageView>(R.id.iv_like)!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.mipmap.icon_love_red
                        )
                    )
                }
            } else {
                holder.findView<ImageView>(R.id.iv_like)!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.mipmap.icon_comment_like
                    )
                )
            }
            // Kept so the long-click handler and the reply click can refer to this row's child
            // list.
            val rv = holder.findView<RecyclerView>(R.id.rv_child_list)
            // The child adapter is set up again on every bind, so its handlers always close over
            // the current parent model.
            holder.findView<RecyclerView>(R.id.rv_child_list)!!.linear().setup {
                addType<CommentListApi.DataBean.RecordsBean.RecordsChildBean> { R.layout.video_comment_child_item }
                onBind(CommentChildItemBinder(fragment))
                onLongClick(R.id.item_del, CommentChildLongClick(fragment, model, rv))
                onClick(R.id.iv_like) {
                    // videoId is filled with the tapped reply's id, and modelPosition is that
                    // reply's index in model.records.
                    val record = model.records[modelPosition]
                    val childHolder = this
                    EasyHttp.get(fragment.requireActivity())
                        .api(CommentLikeApi().apply { videoId = record.id.toInt()})
                        .request(object : HttpCallback<HttpData<CommentLikeApi.DataBean>>(fragment) {
                            override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
                                // Toggle the like state locally and adjust the counter
                                var isLike =
                                    record.isLike
                                // A null state counts as not liked, so the first successful tap
                                // always turns into a like.
                                if (record.isLike == null) {
                                    isLike = no
                                }
                                val bound = childHolder.getModel<Any>() === record
                                // Not liked becomes yes and anything else becomes no; for example,
                                // isLike null with likeQuantity null ends as isLike 1 and
                                // likeQuantity 1 with the red icon.
                                record.isLike =
                                    if (isLike != no) no else yes
                                if (record.isLike != no) {
                                    // findView resolves in the tapped reply's own holder, which is
                                    // the lambda receiver, not in the parent row.
                                    if (bound) childHolder.findView<ImageView>(R.id.iv_like)!!.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            fragment.requireContext(),
                                            R.mipmap.icon_love_red
                                        )
                                    )
                                    val likeQuantity: Int =
                                        record.likeQuantity ?: 0
                                    record.likeQuantity = likeQuantity + 1
                                    if (bound) childHolder.findView<TextView>(R.id.tv_like)!!.text =
                                        record.likeQuantity.toString()
                                    fragment.toast("点赞成功")

                                } else {
                                    if (bound) childHolder.findView<ImageView>(R.id.iv_like)!!.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            fragment.requireContext(),
                                            R.mipmap.icon_comment_like
                                        )
                                    )
                                    // Unliking subtracts one from the stored count, with null
                                    // treated as 0.
                                    val likeQuantity: Int =
                                        record.likeQuantity ?: 0
                                    record.likeQuantity = likeQuantity - 1
                                    if (bound) childHolder.findView<TextView>(R.id.tv_like)!!.text =
                                        record.likeQuantity.toString()
                                    fragment.toast("已取消点赞")
                                }
                            }

                            // Runs the base failure handling first, then shows the exception
                            // message as a toast.
                            override fun onFail(e: Exception?) {
                                super.onFail(e)
                                fragment.toast(e!!.message)
                            }

                            // The empty overrides skip super, so the base callback's start and end
                            // handling does not run for this request.
                            override fun onEnd(call: Call) {
                            }

                            override fun onStart(call: Call) {
                            }
                        })
                }
                onClick(R.id.tv_reply) {
                    // Records whom the next send replies to and under which comment id.
                    fragment.replyUser =
                        model.records[modelPosition].userName
                    fragment.commentId =
                        model.records[modelPosition].id.toInt()
                    // The keyboard opens 300 ms later on etContent; if etContent is null nothing
                    // is posted, but the reply state below is still stored.
                    fragment.etContent?.postDelayed(Runnable {
                        fragment.showIME(fragment.etContent)
                    }, 300)
                    // The child list and the parent position let the fragment insert the sent
                    // reply into the right nested list; mIsCommentChild marks the next message as
                    // a reply.
                    fragment.mChildCommentRv = rv
                    fragment.mModelPosition = modelPosition2
                    fragment.mIsCommentChild = true
                }
            }.models = model.records
            // The child list must not scroll by itself inside the parent list
            val linearLayoutManager: LinearLayoutManager =
                object : LinearLayoutManager(holder.context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            // Assigned after setup, so it replaces the manager that linear() installed; the last
            // assignment is the one that stays.
            holder.findView<RecyclerView>(R.id.rv_child_list)?.layoutManager = linearLayoutManager
        }
    }
}
