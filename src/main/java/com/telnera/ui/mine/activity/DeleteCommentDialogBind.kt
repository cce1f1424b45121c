/*
 * Fills the shared confirmation dialog layout with a delete-comment prompt and sets up its
 * buttons. Cancel only dismisses the dialog. Confirm dismisses it and sends a GET
 * VideoCommentDelApi request for the reply at the holder's model position in the parent boxed in
 * item, and CommentDeleteCallback handles the result.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import kotlin.jvm.internal.Ref

class DeleteCommentDialogBind internal constructor(
    private val activity: MineVideoActivity,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>
) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
        v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            dialog!!.dismiss()
            // The same item, holder and mrv are passed on so the callback removes and rebinds the
            // entry this request targeted; item is read when confirm is tapped.
            EasyHttp.get(activity)
                .api(
                    VideoCommentDelApi().setId((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].id)
                )
                .request(
                    CommentDeleteCallback(
                        activity, item, holder, mrv
                    )
                )
        }
    }

}
