/*
 * Fills the confirmation dialog layout for deleting a reply: cancel only dismisses, while confirm
 * dismisses and sends the delete request, passing the same shared references on to
 * DeleteCommentCallback.
 */
package com.telnera.ui.sidebar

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

/**
 * item and mrv are Ref holders, so the callback uses whatever parent and list they hold when the
 * response arrives.
 */
class DeleteCommentDialog(
    private val activity: ViewingHistoryVideoActivity,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>

) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).setText("删除评论")
        v.findViewById<TextView>(R.id.tv_content).setText("是否删除当前选择的评论！")
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            dialog!!.dismiss()
            // The id is read from item.element, which must be a RecordsBean whose records entry at
            // the holder's model position is a RecordsChildBean; otherwise the casts throw before
            // any request is sent.
            EasyHttp.get(activity)
                .api(
                    VideoCommentDelApi().setId(
                        ((item.element as CommentListApi.DataBean.RecordsBean)
                            .records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).id
                    )
                )
                .request(DeleteCommentCallback(activity, item, holder, mrv))
        }
    }

}
