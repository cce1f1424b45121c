/*
 * Bottom dialog of MyInfoActivity for editing the user's name. The field starts with the current
 * name and accepts only digits, letters, '|' and CJK ideographs (the activity's typeFilter).
 * Confirming an empty name only shows a toast; otherwise the name is written into mUserData, the
 * profile is sent through updateUserInfo and the dialog closes. Cancel only closes it.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class NameEditBinder(private val activity: MyInfoActivity) :
    OnBindView<CustomDialog>(R.layout.layout_set_username_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "修改名称"
        val etName = v.findViewById<EditText>(R.id.et_name)
        etName.filters = arrayOf(activity.typeFilter)
        etName.setText(activity.mUserData.userName ?: "")
        etName.hint = "请输入名称"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            val name = etName.text.toString().trim()
            if (name == "") {
                activity.toast("请输入名称")
                return@setOnClickListener
            }
            activity.mUserData.userName = name
            activity.updateUserInfo("保存成功")
            dialog!!.dismiss()
        }
    }
}
