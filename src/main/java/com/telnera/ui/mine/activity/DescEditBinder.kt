/*
 * Bottom dialog of MyInfoActivity for editing the personal description (it uses the name dialog's
 * layout: a title, one text field and two buttons). The field starts with the current
 * description; confirming writes the trimmed text, which may be empty, into mUserData, sends the
 * profile through updateUserInfo and closes the dialog. Cancel only closes it.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class DescEditBinder(private val activity: MyInfoActivity) :
    OnBindView<CustomDialog>(R.layout.layout_set_username_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "个人简介"
        val etDesc = v.findViewById<EditText>(R.id.et_name)
        etDesc.setText(activity.mUserData.userDesc ?: "")
        etDesc.hint = "介绍一下自己吧"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            activity.mUserData.userDesc = etDesc.text.toString().trim()
            activity.updateUserInfo("保存成功")
            dialog!!.dismiss()
        }
    }
}
