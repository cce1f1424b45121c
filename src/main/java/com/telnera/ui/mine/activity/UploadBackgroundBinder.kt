/*
 * Explains, before the first request, why MyInfoActivity needs storage access to pick a new
 * background image. Confirming records the "read_external_bg_pic" flag (so the prompt is not shown again),
 * closes the dialog and asks for READ_EXTERNAL_STORAGE; when granted, the picker opens through
 * uploadBackground, otherwise the activity's storage permission notice is shown.
 */
package com.telnera.ui.mine.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.utils.MMKVUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

internal class UploadBackgroundBinder(private val activity: MyInfoActivity) :
    OnBindView<CustomDialog>(R.layout.prompt_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "存储权限使用说明"
        v.findViewById<TextView>(R.id.tv_content).text =
            "更换背景图需读取您相册中的图片。允许后，您可以通过手机系统设置进行管理。"
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            MMKVUtil.putBoolean("read_external_bg_pic", true)
            dialog!!.dismiss()
            PermissionX.init(activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        activity.uploadBackground()
                    } else {
                        activity.showPermission("存储")
                    }
                }
        }
    }
}
