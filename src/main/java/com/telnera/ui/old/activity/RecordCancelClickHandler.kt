/*
 * Handles a row's cancel button with the same "type" branching as RecordTypeClickHandler. Only "1"
 * reaches cancellation, through a non-cancelable confirmation dialog bound with this row's holder.
 * Unlike the tap handler, it leaves taskHallData untouched.
 */
package com.telnera.ui.old.activity

import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.ui.sidebar.RealAuthenticationActivity
import com.kongzue.dialogx.dialogs.CustomDialog

internal class RecordCancelClickHandler(private val activity: MissionHallActivity) :
    (BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingViewHolder, position: Int) {
        when (activity.getString("type")) {
            "0" -> activity.showAuthenticationDialog()
            "1" -> CustomDialog.show(CancelOrderDialogBinder(activity, holder))
                .setCancelable(false) // 设置不可以取消
                .setMaskColor(
                    ContextCompat.getColor(activity, R.color.black30)
                ) //设置遮罩背景色

            "2" -> RealAuthenticationActivity.start(activity, "0")
        }
    }
}
