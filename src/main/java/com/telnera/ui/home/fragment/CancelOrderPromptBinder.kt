/*
 * Shows the cancel-order confirmation for one row. The keep-waiting button only dismisses, while
 * the confirm button dismisses and asks the fragment to cancel the record at the holder's
 * position.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CancelOrderPromptBinder(private val owner: TaskListFragment,private val holder: BindingAdapter.BindingViewHolder) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "取消订单"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "是否取消该订单！"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = "再等一会"
        btnCancel.setOnClickListener {
            dialog!!.dismiss()
        }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.text = "确定"
        btnAffirm.setOnClickListener {
            dialog!!.dismiss()
            // The position is read when confirm is tapped, not when the dialog opened. The id
            // therefore comes from whatever record sits at that position in mTaskList at that
            // moment.
            owner.cancelOrder(owner.mTaskList[holder.modelPosition].id)
        }
    }
}
