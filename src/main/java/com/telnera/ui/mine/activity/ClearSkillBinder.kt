/*
 * Confirmation dialog of MyInfoActivity's clear button next to the label list. Cancel only closes
 * it; confirming closes it, empties the profile's label ids and sends the profile through
 * updateUserInfo, after which the reloaded profile shows no labels.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class ClearSkillBinder(private val activity: MyInfoActivity) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "清空标签"
        v.findViewById<TextView>(R.id.tv_content).text = "是否清空当前所有标签！"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            dialog!!.dismiss()
            activity.mUserData.setLabelIds("")
            activity.updateUserInfo("清空成功")
        }
    }
}
