/*
 * Fills the confirmation dialog shown before a comment is deleted and sends the delete request on
 * confirm. item and mrv are shared references, so the dialog reads the comment group that is
 * current at click time. The row is found by holder.modelPosition and its id becomes the request
 * id. The response goes to DeleteCommentCallback with the same references.
 */
package com.telnera.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import kotlin.jvm.internal.Ref

class DeleteCommentDialogBinder(
    private val fragment: FriendFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>,
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // v!! throws if no view is passed, so every lookup below assumes the layout_affirm_dialog
        // view.
        val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
        tv_title.text = "删除评论"
        val tv_content = v.findViewById<TextView>(R.id.tv_content)
        tv_content.text = "是否删除当前选择的评论！"
        val btn_cancel = v.findViewById<TextView>(R.id.btn_cancel)
        btn_cancel.setOnClickListener {
            dialog!!.dismiss()
        }
        val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)
        btn_affirm.setOnClickListener {
            // The dialog closes before the request is sent, so no dialog is open when the response
            // arrives.
            dialog!!.dismiss()
            // The request is bound to the activity as a LifecycleOwner.
            EasyHttp.get(fragment.requireActivity())
                .api(
                    (item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean).records[holder.modelPosition]
                        .let {
                            // The record must be a RecordsChildBean with a non-null id, or the
                            // cast or id!! throws before any request is made.
                            VideoCommentDelApi()
                                .setId(
                                    (it as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean).id!!
                                )
                        }
                )
                .request(
                    DeleteCommentCallback(
                        fragment,
                        item, holder, mrv,
                        fragment.requireActivity()
                    )
                )
        }


    }
}
