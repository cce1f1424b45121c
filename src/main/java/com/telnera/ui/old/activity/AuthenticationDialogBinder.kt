/*
 * Fills the shared confirm layout to say real-name verification is under review. Both buttons only
 * dismiss it, so the dialog starts nothing and changes no state.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class AuthenticationDialogBinder : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {


    override fun onBind(dialog: CustomDialog?, v: View?) {

        // Unlike the other binders, it holds no activity reference, since neither button needs
        // one.
        val tv_title: TextView = v!!.findViewById(R.id.tv_title)
        tv_title.text = "实名认证"

        val tv_content: TextView = v.findViewById(R.id.tv_content)
        tv_content.text = "实名认证正在审核中"

        val btn_cancel: TextView = v.findViewById(R.id.btn_cancel)
        btn_cancel.setOnClickListener { dialog!!.dismiss() }

        val btn_affirm: TextView = v.findViewById(R.id.btn_affirm)
        btn_affirm.text = "确认"
        btn_affirm.setOnClickListener { dialog!!.dismiss() }
    }
}
