/*
 * Handles a long press on a comment row by showing a confirmation dialog. Confirming sends a
 * delete request for that comment's id. On success it clears the comment's replies, removes it
 * from the fragment's shared mCommentList, rebinds the main list and reloads the video detail. The
 * comment is always found through holder.modelPosition, not the passed position, so the holder's
 * current position decides which entry is deleted.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * A function object for a BindingAdapter row callback; it holds only the fragment, whose comment
 * list and views it reads and changes.
 */
internal class CommentLongClickAction(
     private val fragment: VideoAttentionItemFragment,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
            // The dialog's views are set up in onBind; setCancelable(false) below means only the
            // two buttons can close it.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title)
                        .setText("删除评论")
                    v.findViewById<TextView>(R.id.tv_content).setText(
                        "是否删除当前选择的评论！"
                    )
                    // Cancel only dismisses the dialog and sends nothing.
                    v.findViewById<TextView>(R.id.btn_cancel)
                        .setOnClickListener { v1: View? ->
                            dialog!!.dismiss()
                        }
                    // Affirm dismisses first and then issues the request; the comment is taken
                    // here, before the network round-trip, and onSucceed acts on that entry.
                    v.findViewById<TextView>(R.id.btn_affirm)
                        .setOnClickListener { v1: View? ->
                            dialog!!.dismiss()
                            val comment = fragment.mCommentList[holder.modelPosition]
                            // The hosting activity must implement OnHttpListener, or the cast in
                            // the callback constructor throws ClassCastException before the
                            // request is sent.
                            EasyHttp.get(fragment.requireActivity())
                                .api(
                                    VideoCommentDelApi()
                                        .setId(comment.id)
                                )
                                .request(object : HttpCallback<HttpData<VideoCommentDelApi.DataBean?>>(
                                    fragment.requireActivity() as OnHttpListener<*>
                                ) {
                                    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean?>) {
                                        fragment.toast("删除成功")
                                        // Replies are cleared and the child RecyclerView in this
                                        // holder is rebound to the now-empty list before the
                                        // parent entry is removed, so that nested list shows
                                        // nothing.
                                        if (comment.records != null) {
                                            comment.records.clear()
                                            (holder.findView(R.id.rv_child_list) as RecyclerView).setModels(
                                                comment.records
                                            )
                                        }
                                        // The entry captured at confirm time is removed, and then
                                        // the whole list is rebound.
                                        fragment.mCommentList.remove(
                                            comment
                                        )
                                        fragment.rvList!!.setModels(fragment.mCommentList)
                                        // Reloads the detail for mVideoId only after the list has
                                        // changed.
                                        fragment.getVideoDetail(fragment.mVideoId)
                                    }

                                    // Every failure shows the same fixed message about not being
                                    // allowed to delete another user's comment, whatever the
                                    // actual cause.
                                    override fun onFail(e: Exception?) {
                                        super.onFail(e)
                                        fragment.toast("无法删除他人评论!")
                                    }
                                })
                        }
                }
            })
                .setCancelable(false)
                .setMaskColor( ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }

}
