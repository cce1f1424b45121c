/*
 * Fills the shared prompt layout of a CustomDialog with a storage and camera permission notice;
 * confirming stores a flag, closes the dialog, then asks the activity to upload the front of the
 * identity card.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.utils.MMKVUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class ObverseCardPromptBinder(
    private val activity: RealAuthenticationActivity,
) : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_ui_title)
        tvTitle.text = "权限使用说明"
        val tvMessage = v.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = "当前功能需获取存储权限用于访问相册、相机权限拍照选择上传身份证图片。允许后，您可以通过手机系统设置进行管理。"
        val btnOk = v.findViewById<TextView>(R.id.btn_affirm)
        btnOk.setOnClickListener {
            MMKVUtil.putBoolean("read_external_sfz_pic", true)
            dialog!!.dismiss()
            // true selects the front side; the reverse-side binder passes false.
            activity.uploadIdentityCard(true)
        }
    }
}
