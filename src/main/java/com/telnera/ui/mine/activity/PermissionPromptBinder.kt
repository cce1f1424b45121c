/*
 * Shows a prompt explaining why location is needed. Confirming records a shown flag, closes the
 * dialog and asks for fine location through PermissionX. If permission is granted, it marks the
 * activity as locating and starts a fix whose callback places the phone call. If permission is
 * denied, it shows the activity's permission notice for location.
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

class PermissionPromptBinder(
    val activity: UserInfoActivity
) :OnBindView<CustomDialog>(R.layout.prompt_dialog){
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.txt_title).text = "位置权限使用说明"
        v.findViewById<TextView>(R.id.txt_desc).text = "为判断是否同城服务需获取您当前位置。允许后，您可以通过手机系统设置进行管理。"
        val affirm_btn = v.findViewById<TextView>(R.id.btn_affirm)
        affirm_btn.setOnClickListener {
            // The flag is written before the permission result arrives, so it stays set whether
            // the user grants or denies.
            MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true)
            dialog!!.dismiss()
            PermissionX.init(activity)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        //拿到经纬度，进行回调
                        activity.mIsGetLocal = true
                        // mIsGetLocal is set just before locating and is cleared again by
                        // CallPhoneAfterLocate once a fix arrives.
                        activity.location(CallPhoneAfterLocate(activity))
                        activity.toast("正在获取位置中,请稍等~")
                    } else {
                        activity.showPermission("位置")
                    }
                }
        }
    }
}
