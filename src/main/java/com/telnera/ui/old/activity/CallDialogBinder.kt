/*
 * Fills the confirm dialog with a title and the number held in the activity's callPhone. Cancel
 * only dismisses. Confirm dismisses, sets isCall to true and opens the dialer prefilled with that
 * number through ACTION_DIAL, which does not place the call itself.
 */
package com.telnera.ui.old.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CallDialogBinder(private val activity: IdfListActivity) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
        v.findViewById<TextView>(R.id.tv_content).text =
            "当前号码:${activity.callPhone}"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            dialog!!.dismiss()
            activity.isCall = true
            val phone = activity.callPhone
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            activity.startActivity(intent)
        }
    }
}
