/*
 * Shows a location permission notice in the shared prompt layout; confirming sets a flag, closes
 * the dialog and requests fine location through PermissionX. Whatever the user decides, the
 * real-name application JSON is then posted while a wait dialog is shown, and
 * LocationSubmitCallback ends the flow.
 */
package com.telnera.ui.sidebar

import android.Manifest
import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.ui.sidebar.api.IdentityRealNameApplyApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref

internal class LocationPermissionDialogBinder(
    private val activity: RealAuthenticationActivity,
    private val json: Ref.ObjectRef<String>,
) : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_ui_title)
        tvTitle.text = "位置权限使用说明"
        val tvMessage = v.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = "示例应用申请获取您的位置信息,后续将为您推荐附近服务。允许后，您可以通过手机系统设置进行管理。"
        val btnOk = v.findViewById<TextView>(R.id.btn_affirm)
        btnOk.setOnClickListener {
            MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true)
            dialog!!.dismiss()
            activity.let { act ->
                val mPermissionX = PermissionX.init(act).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                // This callback runs on both grant and denial; only the location fetch depends on
                // allGranted, and the submission always follows.
                mPermissionX.request { allGranted, _, _ ->
                    if (allGranted) {
                        activity.location(IgnoreLocationResult)
                    }
                    WaitDialog.show("请稍等~")
                    EasyHttp.post(activity)
                        .api(IdentityRealNameApplyApi())
                        .body(JsonBody(json.element))
                        .request(LocationSubmitCallback(activity))
                }
            }
        }
    }
}
