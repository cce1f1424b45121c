/*
 * Binds the location-consent dialog that SetRvRightListOnClick shows when ACCESS_FINE_LOCATION is
 * missing. Rejecting only closes the dialog. Agreeing closes it and asks PermissionX for the
 * permission. When it is granted, the parent skill and the child at the clicked holder's model
 * position are written to the activity's mSkillId and mSkillChildId before the order dialog opens,
 * so the activity's state and the dialog's contents describe the same row. A refusal hands off to
 * the activity's showPermission.
 */
package com.telnera.ui.old.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref

internal class SetRvRightListAffirmDialog(
    private val activity: SelectServiceActivity,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = "提示"
        v.findViewById<TextView>(R.id.tv_content).text = "当前发布需求功能需获取位置权限!"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = "拒绝"
        btnCancel.setOnClickListener { dialog.dismiss() }
        val btnSelectImageAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnSelectImageAffirm.text = "同意"
        btnSelectImageAffirm.setOnClickListener {
            dialog.dismiss()
            PermissionX.init(activity as FragmentActivity)
                .permissions(ACCESS_FINE_LOCATION)
                .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                    if (allGranted) {
                        // item is a shared Ref that is read when the grant callback runs, so the
                        // parent is whatever the Ref holds then, not when the dialog opened.
                        activity.mSkillId = (item.element as UserGetSkillApi.DataBean).id
                        // holder.modelPosition is also read at grant time and indexes child, so it
                        // must still fall within that list.
                        activity.mSkillChildId = ((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition] as UserGetSkillApi.DataBean.ChildBean).id
                        activity.showSendOrderDialog(
                            (item.element as UserGetSkillApi.DataBean).skillName,
                            (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).skillName,
                            (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).referencePrice,
                            (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).referenceUnit)
                    } else {
                        activity.showPermission("位置")
                    }
                }
        }
    }

}
