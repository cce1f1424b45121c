/*
 * Fills the shared affirm-dialog layout with a prompt saying no pay password is set. Cancel only
 * closes the dialog, while the affirm button closes it and opens SetPayPwdActivity from the owning
 * fragment.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class SetPayPwdPromptBinder(private val owner: TaskListFragment) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "未设置支付密码"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "请先设置支付密码完成余额支付"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialog!!.dismiss()
        }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.text = "前往设置"
        // Dismissing before starting the activity means the prompt is already gone when the user
        // comes back from the settings screen.
        btnAffirm.setOnClickListener {
            dialog!!.dismiss()
            owner.startActivity(SetPayPwdActivity::class.java)
        }
    }
}
