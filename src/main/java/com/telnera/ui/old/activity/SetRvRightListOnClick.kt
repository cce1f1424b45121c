/*
 * Click handler for a child skill title in the right-hand list. It checks ACCESS_FINE_LOCATION
 * with XXPermissions. Without the permission, the work passes to SetRvRightListAffirmDialog, which
 * repeats the grant path after consent. With it, the parent DataBean from the shared Ref and the
 * child at the holder's model position set the activity's selected ids and supply name, price and
 * unit to showSendOrderDialog.
 */
package com.telnera.ui.old.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SetRvRightListOnClick(
    private val activity: SelectServiceActivity,
    private val item: Ref.ObjectRef<Any>
) : Lambda<Unit>(2), Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Ask for the location permission first; otherwise open the order dialog directly
        if (!XXPermissions.isGranted(activity, ACCESS_FINE_LOCATION)) {
            // The dialog is not cancelable, so it closes only through its own buttons; its mask
            // uses the black30 colour.
            CustomDialog.show(SetRvRightListAffirmDialog(activity, item, holder))
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(activity, R.color.black30))
        } else {
            // The ids are set before showSendOrderDialog, in the same order as in the dialog's
            // grant path.
            activity.mSkillId = (item.element as UserGetSkillApi.DataBean).id
            activity.mSkillChildId = ((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition] as UserGetSkillApi.DataBean.ChildBean).id
            activity.showSendOrderDialog(
                (item.element as UserGetSkillApi.DataBean).skillName,
                (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).skillName,
                (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).referencePrice,
                (((item.element as UserGetSkillApi.DataBean).child[holder.modelPosition]) as UserGetSkillApi.DataBean.ChildBean).referenceUnit)
        }
    }

}
