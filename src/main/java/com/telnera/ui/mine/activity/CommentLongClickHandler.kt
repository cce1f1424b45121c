/*
 * Handles a long press on a comment row by asking for confirmation, then deleting that comment on
 * the server. invoke shows the dialog. The dialog's buttons lead to dismissDialog or to
 * confirmDelete. confirmDelete closes the dialog before it sends the request. On success it
 * updates activity.mCommentList and the activity's lists. The comment at the holder's
 * modelPosition is captured when the request is sent and used when the response arrives.
 */
package com.telnera.ui.mine.activity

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
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * 处理长按删除评论功能
 */
class CommentLongClickHandler(private val activity: com.telnera.ui.mine.activity.MineVideoActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Runs when the dialog binds layout_affirm_dialog. v is asserted non-null, so that layout
        // must contain tv_title, tv_content, btn_cancel and btn_affirm.
        val dialogView: (dialog: CustomDialog?, v: View?) -> Unit = { dialog, v ->
            v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
            v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"

            v.findViewById<TextView>(R.id.btn_cancel)
                .setOnClickListener { dismissDialog(dialog, it) }
            v.findViewById<TextView>(R.id.btn_affirm)
                .setOnClickListener { confirmDelete(dialog,activity, holder) }
        }

        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so its
        // two buttons are the way out. The mask is tinted with the black30 colour.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                dialogView.invoke(dialog, v)
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
    }

    private fun dismissDialog(dialog: CustomDialog?, view: View) {
        dialog!!.dismiss()
    }

    /**
     * The dialog is dismissed before the request is made, so a failed delete leaves no dialog
     * open. Only the toast reports the failure.
     */
    private fun confirmDelete(dialog: CustomDialog?, activity: com.telnera.ui.mine.activity.MineVideoActivity, holder: BindingAdapter.BindingViewHolder) {
        dialog!!.dismiss()
        val comment = activity.mCommentList[holder.modelPosition]
        EasyHttp.get(activity)
            .api(
                VideoCommentDelApi().apply {
                    setId(comment.id.toInt())

                }
            )
            .request(object : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {
                override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
                    activity.toast("删除成功")
                    // The comment's child replies are cleared first, and the nested rv_child_list is
                    // rebound while this holder still shows that comment.
                    if (comment.records != null) {
                        comment.records?.clear()
                        if (activity.mCommentList.getOrNull(holder.modelPosition) === comment) {
                            holder.findView<RecyclerView>(R.id.rv_child_list).models = comment.records
                        }
                    }
                    // remove(element) drops the first entry equal to the captured comment.
                    // rvList is then rebound with the same list, and getVideoDetail is called with
                    // mVideoId.
                    activity.mCommentList.remove(comment)
                    activity.rvList!!.models = activity.mCommentList
                    activity.getVideoDetail(activity.mVideoId)
                }

                // Every failure, whatever its cause, runs the default handling in super and then
                // shows the same toast, which says that others' comments cannot be deleted.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    activity.toast("无法删除他人评论!")
                }

            })
    }


}
