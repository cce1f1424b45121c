/*
 * Confirmation dialog that shows mOperationPhone. Cancel only dismisses it, while confirm
 * dismisses it and opens the phone dialer with that number filled in.
 */
package com.telnera.ui.sidebar

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CallDialogBind(private val activity: ActivityProjectDetailActivity) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    public override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
        v.findViewById<TextView>(R.id.tv_content).text = "当前号码:" + activity.mOperationPhone
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(View.OnClickListener { dialog!!.dismiss() })
        v.findViewById<TextView>(R.id.btn_affirm)
            .setOnClickListener(View.OnClickListener {
                dialog!!.dismiss()
                // ACTION_DIAL only fills in the dialer, so no call permission is needed and the
                // user still places the call.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + activity.mOperationPhone)
                intent.setData(data)
                activity.startActivity(intent)
            })
    }

}
