/*
 * Shows the same affirm-dialog prompt as SetPayPwdBinderFirst, with identical title, content and
 * button texts set through also blocks. Cancel dismisses the dialog. Affirm dismisses it and opens
 * SetPayPwdActivity from SkillPayActivity.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class SetPayPwdBinderSecond(private val activity: SkillPayActivity)
    : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).also {
            it.text = "未设置支付密码"
        }

        v.findViewById<TextView>(R.id.tv_content).also {
            it.text = "请先设置支付密码完成余额支付"
        }

        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).also {
                it.text = "前往设置"
                // The dialog is dismissed before the new activity starts, so it is no longer
                // showing when the user comes back from setting the password.
                it.setOnClickListener {
                    dialog!!.dismiss()
                    activity.startActivity(SetPayPwdActivity::class.java)
                }
        }

    }

}
