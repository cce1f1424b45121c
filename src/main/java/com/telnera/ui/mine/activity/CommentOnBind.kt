/*
 * Binds one top-level comment row: it loads a rounded avatar, formats the timestamp, and fills the
 * name, content and like count. It also shows the "expand replies" bar and picks the heart icon
 * from isLike. A nested RecyclerView then shows the comment's child replies, bound through
 * childBind and childLongClick. Tapping a reply's heart toggles its like through CommentLikeApi
 * and patches that child model and row on success. Tapping reply on a child stores the reply
 * target, the child id, the nested list and the parent position on MineVideoActivity, and sets
 * mIsCommentChild.
 */
package com.telnera.ui.mine.activity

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
 * 评论adapter
 */
internal class CommentOnBind(private val activity: MineVideoActivity) :
    (BindingAdapter.BindingViewHolder) -> Unit {
    /**
     * BRV calls this on every bind; only RecordsBean models are filled in, and any other model
     * type leaves the row untouched.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // This is the parent comment's position, saved for the reply click; inside the nested
        // setup, modelPosition means the tapped child's position instead.
        val position: Int = holder.modelPosition
        val item = holder.getModel<Any>()
        if (item is CommentListApi.DataBean.RecordsBean) {
            val iv_module_no: ImageView? = holder.findView(R.id.iv_module_no)
            iv_module_no?.let {
                GlideApp.with(holder.context)
                    .load(item.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(), RoundedCorners(
                                activity.resources.getDimension(
                                    com.lib.base.R.dimen.dp_50
                                ).toInt()
                            )
                        )
                    )
                    .into(iv_module_no)
            }

            val sdfBDay = SimpleDateFormat("MM-dd HH:mm")
            // Zero-padding to ten digits and parsing back leaves the number's value unchanged,
            // e.g. 1700000000000 stays 1700000000000; Date then reads it as milliseconds since the
            // epoch.
            val str = String.format("%010d", item.createTime)
            val lon = str.toLong()
            holder.findView<TextView>(R.id.tv_time_addr).text = sdfBDay.format(Date(lon))
            holder.findView<TextView>(R.id.tv_name).text = item.userName
            holder.findView<TextView>(R.id.tv_content).text = item.content
            // A null like count is shown as "0" rather than "null".
            holder.findView<TextView>(R.id.tv_like).text = if (item.likeQuantity != null)
                item.likeQuantity.toString() else "0"

            //展开更多
            if (item.commentQuantity != null && item.commentQuantity > 0 && !item.unfold) {
                // Shown only when the comment has replies and is not yet unfolded; for example,
                // commentQuantity 3 gives "展开3条回复".
                holder.findView<LinearLayout>(R.id.ll_more_reply).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.tv_more_reply).text =
                    "展开" + item.commentQuantity + "条回复"
            } else {
                holder.findView<LinearLayout>(R.id.ll_more_reply).visibility = View.GONE
            }
            // Any non-null, non-zero isLike counts as liked and gets the red heart.
            if (item.isLike != null && item.isLike != 0) {
                holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
                    ContextCompat.getDrawable(activity, R.mipmap.icon_love_red)
                )
            } else {
                holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
                    ContextCompat.getDrawable(activity, R.mipmap.icon_comment_like)
                )
            }
            // The nested list is looked up with a safe call, so a layout without rv_child_list
            // skips the child setup chain.
            val childList: RecyclerView? = holder.findView(R.id.rv_child_list)

            // A new adapter is installed on every bind, and models is set to item.records itself,
            // so the click handlers below read and mutate the same child objects the parent model
            // holds.
            childList?.linear()?.setup {
                addType<CommentListApi.DataBean.RecordsBean.RecordsChildBean> { R.layout.video_comment_child_item }

                onBind(CommentItemBinder(activity))

                onLongClick(R.id.item_del, CommentLongClickListener(activity, kotlin.jvm.internal.Ref.ObjectRef<Any>().also { it.element = item }, kotlin.jvm.internal.Ref.ObjectRef<RecyclerView>().also { it.element = childList }))

                // The tapped child's id is sent through setVideoId on CommentLikeApi.
                onClick(R.id.iv_like) {
                    EasyHttp.get(activity)
                        .api(CommentLikeApi().apply {
                            setVideoId((item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).id)
                        })
                        .request(object : HttpCallback<HttpData<CommentLikeApi.DataBean>>(activity) {
                            override fun onStart(call: Call) {
                            }

                            override fun onEnd(call: Call) {
                            }

                            // The new state is toggled from the locally stored isLike, not from
                            // the response: null or 0 becomes 1, and anything else becomes 0. The
                            // count then moves by one with null read as 0, so an unliked reply
                            // with null likes ends at isLike 1 and likeQuantity 1.
                            override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {

                                //是否点赞
                                (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike =
                                    if ((if ((item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike == null) 0 else
                                            (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike) == 0) 1 else 0

                                if ((item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike == 0
                                ) {
                                    // findView here resolves on the tapped child's holder, so only
                                    // that reply row changes.
                                    findView<ImageView>(R.id.iv_like).setImageDrawable(
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.mipmap.icon_comment_like
                                        )
                                    )

                                    (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity =
                                        (if ((item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity == null) 0
                                        else (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity) - 1

                                    findView<TextView>(R.id.tv_like)
                                        .text =
                                        (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity.toString()
                                    activity.toast("已取消点赞")
                                } else {
                                    findView<ImageView>(R.id.iv_like).setImageDrawable(
                                        ContextCompat.getDrawable(activity, R.mipmap.icon_love_red)
                                    )

                                    (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity =
                                        (if ((item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity == null) 0 else
                                            (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity) + 1

                                    findView<TextView>(R.id.tv_like)
                                        .text =
                                        (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity.toString()
                                    activity.toast("点赞成功")
                                }
                            }

                            override fun onFail(e: java.lang.Exception?) {
                                super.onFail(e)

                                // The exception is asserted non-null before its message is shown
                                // in a toast.
                                activity.toast(e!!.message)
                            }

                        })
                }

                // Saves who is being answered and the child id, so the activity knows which reply
                // the next comment targets.
                onClick(R.id.tv_reply) {
                    activity.replyUser =
                        (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).userName
                    activity.commentId =
                        (item.records?.get(modelPosition) as CommentListApi.DataBean.RecordsBean.RecordsChildBean).id

                    // The keyboard opens after a 300 ms delay on etContent.
                    activity.etContent?.postDelayed({
                        activity.showIME(activity.etContent)
                    }, 300)
                    // The activity keeps the nested list and the parent position, and the flag
                    // marks the next comment as a child reply.
                    activity.mChildCommentRv = childList
                    activity.mModelPosition = position
                    activity.mIsCommentChild = true
                }
            }!!.models = item.records

            val layoutManager: RecyclerView.LayoutManager =
                object : LinearLayoutManager(holder.context) {
                    // Turning off vertical scrolling makes the nested list lay out all its rows
                    // and leaves scrolling to the outer list.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            // This replaces the layout manager that linear() set before setup.
            childList?.layoutManager = layoutManager
        }
    }
}
