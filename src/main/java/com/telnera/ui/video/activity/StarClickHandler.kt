/*
 * Handles a tap on a friend row. It turns the tapped star record into a mention, records it on the
 * activity, inserts it into the et_view text field and then closes the picker dialog.
 */
package com.telnera.ui.video.activity

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.edittext.AitEditText
import com.telnera.ui.video.edittext.model.UserBean
import com.kongzue.dialogx.dialogs.CustomDialog

internal class StarClickHandler(
    private val activity: SendVideoActivity,
    private val dialog: CustomDialog?
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        // holder.modelPosition indexes mMyStarList, so that list must line up with the adapter's
        // models; the third field is left empty.
        val userBean = UserBean(activity.mMyStarList[holder.modelPosition].userId,
            activity.mMyStarList[holder.modelPosition].userName, "")
        activity.mSaveUserList.add(userBean)
        activity.findViewById<AitEditText>(R.id.et_view).insertText(userBean)
        dialog!!.dismiss()
    }
}
