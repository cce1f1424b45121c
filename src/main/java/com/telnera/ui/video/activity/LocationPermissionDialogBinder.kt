/*
 * Binds the dialog shown when the user turns on the city switch while posting a video. Rejecting
 * turns the switch back off. Agreeing closes the dialog and asks PermissionX for fine location,
 * then keeps mShowCity and the switch in step with the answer.
 */
package com.telnera.ui.video.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telnera.R
import com.telnera.widget.SwitchButton
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

class LocationPermissionDialogBinder(private val button: SwitchButton, private val activity: SendVideoActivity) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "提示"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "发布视频显示地址需获取位置权限!"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = "拒绝"
        btnCancel.setOnClickListener {
            // Declining here leaves the switch off and does not touch mShowCity.
            button.isChecked = false
            dialog!!.dismiss()
        }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.text = "同意"
        btnAffirm.setOnClickListener {
            dialog!!.dismiss()
            PermissionX.init(activity as FragmentActivity)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                        if (allGranted) {
                            activity.mShowCity = true
                            button.isChecked = true
                            // Starts a location fix with a no-op handler, so its result is not
                            // consumed here.
                            activity.location(EmptyLocationHandler)
                        } else {
                            activity.mShowCity = false
                            button.isChecked = false
                            // On denial both the flag and the switch go false before the
                            // permission prompt for location is shown.
                            activity.showPermission("位置")
                        }
                    }
        }
    }
}
