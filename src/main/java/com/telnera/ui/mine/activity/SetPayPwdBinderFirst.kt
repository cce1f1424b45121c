/*
 * Binds the affirm-dialog layout as a prompt that no payment password is set. Cancel only
 * dismisses the dialog. The relabelled affirm button dismisses it and opens SetPayPwdActivity from
 * SkillPayActivity.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class SetPayPwdBinderFirst(private val activity: SkillPayActivity)
    : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "未设置支付密码"
        v.findViewById<TextView>(R.id.tv_content).text = "请先设置支付密码完成余额支付"
        // Both dialog and v are force-unwrapped, so this binder must only be attached where
        // DialogX passes non-null values for both.
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).also {
                it.text = "前往设置"
                it.setOnClickListener {
                    dialog!!.dismiss()
                    activity.startActivity(SetPayPwdActivity::class.java)
                }
            }

    }

}
