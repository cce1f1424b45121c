/*
 * Handles a long press on a top-level comment by asking for confirmation in a modal dialog.
 * Confirming sends a delete request for the comment at the holder's model position in
 * fragment.mCommentList. On success it clears that comment's replies and removes it from the list.
 * It then refreshes the outer list and reloads the video detail. Any failure shows a single fixed
 * toast.
 */
package com.telnera.ui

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
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CommentOnLongClick(val fragment: FriendFragment) :
    ((BindingAdapter.BindingViewHolder, Int) -> Unit) {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        // setCancelable(false) below means only the cancel or confirm button closes the dialog.
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                v.findViewById<TextView>(R.id.tv_title).text =
                    "删除评论"
                v.findViewById<TextView>(R.id.tv_content).text =
                    "是否删除当前选择的评论！"
                v.findViewById<TextView>(R.id.btn_cancel)
                    .setOnClickListener { dialog!!.dismiss() }
                val view = v.findViewById<TextView>(R.id.btn_affirm)
                //确定
                view.setOnClickListener {
                    // The dialog closes before the request starts, so its result is shown only by
                    // toasts and list updates.
                    dialog!!.dismiss()
                    // The comment id is read from mCommentList at the holder's current model
                    // position when confirm is tapped.
                    val bean = fragment.mCommentList[p1.modelPosition]
                    EasyHttp.get(fragment.requireActivity())
                        .api(
                            VideoCommentDelApi().setId(
                                bean.id
                            )
                        )
                        .request(object :
                            HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(fragment.requireActivity() as com.telnera.app.AppActivity) {
                            override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
                                fragment.toast("删除成功")
                                // Replies are cleared, and the nested list is emptied while the
                                // row still shows this comment. Then the comment read at confirm
                                // time is removed, whatever its index is now.
                                if (bean.records != null) {
                                    bean.records.clear()
                                    if (fragment.mCommentList.getOrNull(p1.modelPosition) === bean) {
                                        p1.findView<RecyclerView>(R.id.rv_child_list)
                                            .setModels(bean.records)
                                    }
                                }
                                fragment.mCommentList.remove(bean)
                                // The full list is handed back to the adapter so the removed row
                                // disappears.
                                fragment.rvList!!.setModels(fragment.mCommentList)
                                // Reloads the detail for fragment.mVideoId after the removal.
                                fragment.getVideoDetail(fragment.mVideoId)
                            }

                            // Every failure, whatever its cause, runs the default handling in
                            // super.onFail and then shows the same message.
                            override fun onFail(e: java.lang.Exception?) {
                                super.onFail(e)
                                fragment.toast("无法删除他人评论!")
                            }
                        })
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }
}
