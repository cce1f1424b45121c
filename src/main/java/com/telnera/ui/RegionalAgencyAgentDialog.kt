/*
 * Fills the shared confirm-dialog layout with a notice that the user already holds city agent
 * status. DialogX calls onBind with the inflated view, and both buttons only dismiss the dialog,
 * so showing it changes no app state.
 */
package com.telnera.ui

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class RegionalAgencyAgentDialog() :
    OnBindView<CustomDialog>(
        R.layout.layout_affirm_dialog
    ) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val title =v!!.findViewById<TextView>(R.id.tv_title)
        title.text = "提示"
        val msg =v.findViewById<TextView>(R.id.tv_content)
        msg.text = "您已是城市代理身份"
        val btn_cancel =v.findViewById<TextView>(R.id.btn_cancel)
        btn_cancel.text = "关闭"
        btn_cancel.setOnClickListener {
            dialog!!.dismiss()
        }
        val btn_confirm =v.findViewById<TextView>(R.id.btn_affirm)
        btn_confirm.text = "确认"
        // Confirm does nothing beyond closing, exactly like the close button.
        btn_confirm.setOnClickListener {
            dialog!!.dismiss()
        }
    }
}
