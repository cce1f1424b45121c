/*
 * Fills layout_affirm_dialog as a prompt to add a skill. HaveSkillCallback shows it when the skill
 * check returns false. Cancel only dismisses; the affirm button dismisses and starts
 * AddSkillNewActivity, leaving the selected order unpaid and unaccepted.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.mine.activity.AddSkillNewActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class AddSkillDialogBinder(private val activity: MissionHallActivity) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {


    override fun onBind(dialog: CustomDialog?, v: View?) {

        // v is the inflated layout_affirm_dialog, so these ids resolve to the same views the other
        // confirm dialogs fill.
        val tv_title: TextView = v!!.findViewById(R.id.tv_title)
        tv_title.text = "添加技能"

        val tv_content: TextView = v.findViewById(R.id.tv_content)
        tv_content.text = "请前往技能添加界面添加此技能"

        val btn_cancel: TextView = v.findViewById(R.id.btn_cancel)
        btn_cancel.setOnClickListener { dialog!!.dismiss() }

        val btn_affirm: TextView = v.findViewById(R.id.btn_affirm)
        btn_affirm.text = "去添加"
        btn_affirm.setOnClickListener {
            dialog!!.dismiss()
            activity.startActivity(AddSkillNewActivity::class.java)
        }
    }
}
