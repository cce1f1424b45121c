/*
 * Fills the shared layout_affirm_dialog to tell the user no payment password is set.
 * HaveSkillCallback shows it when the password-gated balance channel is chosen without a password.
 * Cancel only closes the dialog; the confirm button closes it and then starts SetPayPwdActivity,
 * so no payment is made.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class PayPwdNotSetDialogBinder(private val activity: MissionHallActivity) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {


    override fun onBind(dialog: CustomDialog?, v: View?) {

        val tv_title: TextView = v!!.findViewById(R.id.tv_title)
        tv_title.text = "未设置支付密码"

        val tv_content: TextView = v.findViewById(R.id.tv_content)
        tv_content.text = "请先设置支付密码完成余额支付"

        val btn_cancel: TextView = v.findViewById(R.id.btn_cancel)
        // Both listeners assume DialogX hands a non-null dialog to onBind.
        btn_cancel.setOnClickListener { dialog!!.dismiss() }

        val btn_affirm: TextView = v.findViewById(R.id.btn_affirm)
        btn_affirm.text = "前往设置"
        btn_affirm.setOnClickListener {
            dialog!!.dismiss()
            activity.startActivity(SetPayPwdActivity::class.java)
        }
    }
}
