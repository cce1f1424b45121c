/*
 * Fills the shared confirm layout to ask whether to cancel an order. "再等一会" only dismisses. "确定"
 * dismisses and then calls activity.cancelOrder with the id of this row's RecordsBean.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.ui.home.api.OrderTaskHallOrderListApi.DataBean.RecordsBean
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class CancelOrderDialogBinder(
    private val activity: MissionHallActivity,
    private val holder: BindingViewHolder
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {


    override fun onBind(dialog: CustomDialog?, v: View?) {

        val tv_title: TextView = v!!.findViewById(R.id.tv_title)
        tv_title.text = "取消订单"

        val tv_content: TextView = v.findViewById(R.id.tv_content)
        tv_content.text = "是否取消该订单！"

        val btn_cancel: TextView = v.findViewById(R.id.btn_cancel)
        btn_cancel.text = "再等一会"
        btn_cancel.setOnClickListener { dialog!!.dismiss() }

        val btn_affirm: TextView = v.findViewById(R.id.btn_affirm)
        btn_affirm.text = "确定"
        btn_affirm.setOnClickListener {
            dialog!!.dismiss()
            // The row is resolved through holder.modelPosition when the button is tapped, not when
            // the dialog opened, and the cast expects a RecordsBean at that index.
            activity.cancelOrder(
                (activity.mTaskList[holder.modelPosition] as RecordsBean).id
            )
        }
    }
}
