/*
 * Fills the shared confirm layout for the case where publishing fails because a pending order
 * already exists. The title, message and confirm label are set in code rather than taken from the
 * layout.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderProgressApi
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class OrderProgressPendingDialog(private val activity: SelectServiceNewActivity, private val data: HttpData<OrderProgressApi.DataBean?>) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog, v: View) {

        //标题
        val vTitle = v.findViewById<TextView>(R.id.tv_title)
        vTitle.text = "发布失败"

        //内容信息
        val vMessage = v.findViewById<TextView>(R.id.tv_content)
        vMessage.text = "有正在待完成的订单，是否查看该订单"

        //取消按钮
        val vCancel = v.findViewById<TextView>(R.id.btn_cancel)
        // Cancel only closes the dialog, leaving the user on the selection screen.
        vCancel.setOnClickListener {
            dialog.dismiss()
        }

        //确定按钮
        val vOK = v.findViewById<TextView>(R.id.btn_affirm)
        vOK.text = "前往查看"
        // Confirm closes the dialog and opens MyOrderNewActivity with "1" and the blocking order's
        // id, taken from the response that triggered the dialog.
        vOK.setOnClickListener {
            dialog.dismiss()

            MyOrderNewActivity.start(activity, data.data!!.id.toString(), "1")
        }
    }
}
