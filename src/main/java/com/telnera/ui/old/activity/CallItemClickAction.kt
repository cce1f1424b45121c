/*
 * Stores the tapped row's phone in callPhone before showing the dialog, because CallDialogBinder
 * reads the number from there; the dialog cannot be cancelled, so only its buttons close it.
 */
package com.telnera.ui.old.activity

import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.OfflineLaborApi
import com.kongzue.dialogx.dialogs.CustomDialog

class CallItemClickAction(private val activity: IdfListActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        activity.callPhone = activity.mOfflineLaborList[p1.modelPosition].phone
        CustomDialog.show(CallDialogBinder(activity)).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(activity, R.color.black30))
    }
}
