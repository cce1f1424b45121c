/*
 * Handles a long press on a top-level comment row by showing a confirmation dialog and, when the
 * user confirms, sending a delete request for that comment's id. The row's record is read from the
 * fragment's shared mCommentList through holder.modelPosition when the request is built, and the
 * success callback acts on that record. On success, the comment's child replies are cleared from
 * its nested list, the comment is removed from mCommentList, the outer list is rebound, and the
 * fragment reloads the video detail through getVideoDetail.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CommentDeleteLongClickAction(
    private val fragment: VideoLocalItemFragment
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    /**
     * The position argument is not used; the row's record is always looked up through
     * holder.modelPosition.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The dialog inflates layout_affirm_dialog and sets its title, message and two buttons in
        // onBind. Because setCancelable(false) is applied below, only those buttons can close it.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
                v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"
                v.findViewById<TextView>(R.id.btn_cancel)
                    .setOnClickListener { dialog!!.dismiss() }
                v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    // The dialog is closed before the request starts, so when a delete fails, only
                    // the toast reports it.
                    dialog!!.dismiss()
                    val comment = fragment.mCommentList[holder.modelPosition]
                    // The callback is built with the hosting activity cast to OnHttpListener, so
                    // the host activity must implement that interface.
                    EasyHttp.get(fragment.requireActivity()).api(
                        VideoCommentDelApi().setId(comment.id)
                    )
                        .request(object : HttpCallback<HttpData<VideoCommentDelApi.DataBean?>>(
                            fragment.requireActivity() as OnHttpListener<*>
                        ) {
                            public override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean?>) {
                                fragment.toast("删除成功")
                                // The replies of the record taken at confirm time are cleared and
                                // the nested RecyclerView is rebound first, before the removal
                                // below.
                                if (comment.records != null) {
                                    comment.records.clear()
                                    // 删除当前子评论
                                    holder.findView<RecyclerView>(R.id.rv_child_list).models =
                                        comment.records
                                }
                                // The removal is by value, so the first element equal to this
                                // record is dropped. The outer list is then rebound with the
                                // shortened list.
                                fragment.mCommentList.remove(comment)
                                fragment.rvList!!.models = fragment.mCommentList
                                fragment.getVideoDetail(fragment.mVideoId)
                            }

                            // Every failure, whatever its cause, gets the same fixed toast after
                            // the base class's own handling.
                            public override fun onFail(e: Exception?) {
                                super.onFail(e)
                                fragment.toast("无法删除他人评论!")
                            }
                        })
                }
            }
        })
            .setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(
                    fragment.requireActivity(),
                    R.color.black30
                )
            )
    }
}
