/*
 * Binds the shared affirm-dialog layout as a prompt to add the skill a task needs. Cancel only
 * dismisses, and the affirm button dismisses and opens AddSkillNewActivity from the owning
 * fragment.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.mine.activity.AddSkillNewActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class AddSkillPromptBinder(private val owner: TaskListFragment) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    /**
     * Expects a non-null view inflated from layout_affirm_dialog that contains tv_title,
     * tv_content, btn_cancel and btn_affirm.
     */
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "添加技能"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "请前往技能添加界面添加此技能"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialog!!.dismiss()
        }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.text = "去添加"
        btnAffirm.setOnClickListener {
            dialog!!.dismiss()
            owner.startActivity(AddSkillNewActivity::class.java)
        }
    }
}
