/*
 * Shows the explanation dialog that comes before the location permission request. Confirming it
 * records that the dialog was seen, closes it and asks for fine location through PermissionX. On
 * grant, control returns to the fragment's getLocation. On denial, the fragment's mIsUpdateAuth
 * flag is set and its showPermission prompt is shown.
 */
package com.telnera.ui

import android.Manifest
import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.utils.MMKVUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

class LocationPermissionDialogBinder(
    private val fragment: MineFragment
) : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "位置权限使用说明"
        v.findViewById<TextView>(R.id.tv_content).text =
            "查看附近排行榜需获取您当前所在附近位置。允许后，您可以通过手机系统设置进行管理。"
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            // The flag is stored on confirm, before the permission result is known, so it is set
            // whether the user then grants or denies.
            MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true)
            dialog!!.dismiss()
            PermissionX.init(fragment.requireActivity())
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        fragment.getLocation()
                    } else {
                        // This flag is set only on the denial branch, just before the fragment's
                        // showPermission prompt is opened.
                        fragment.mIsUpdateAuth = true
                        fragment.showPermission(
                            "位置",
                        )
                    }
                }
        }
    }
}
