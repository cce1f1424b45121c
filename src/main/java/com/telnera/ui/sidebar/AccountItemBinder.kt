/*
 * Binds one UserAccountBean into a recycled account row. It loads the avatar through Glide with a
 * center crop and rounded corners sized by the dp_50 dimension. It then fills in the name and
 * number text and reveals the matching badge and selection views.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.common.UserAccountBean
import com.telnera.utils.glide.GlideApp

class AccountItemBinder(private val activity: CutAccountActivity) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Rows whose model is not a UserAccountBean are left untouched.
        val item = holder.getModel<Any?>() as? UserAccountBean ?: return
        holder.apply {
            findView<ImageView>(R.id.iv_head)?.let { view ->
                GlideApp.with(context).load(item.iv_head)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    ).into(view)
            }
            findView<TextView>(R.id.tv_title)!!.text = item.username
            findView<TextView>(R.id.tv_uid)!!.text = item.no.toString()
            // Roles 1, 2 and 3 each reveal their own badge; any other role reveals none.
            findView<TextView>(R.id.tv_vip)!!.visibility = View.GONE
            findView<TextView>(R.id.tv_ptyh)!!.visibility = View.GONE
            findView<TextView>(R.id.tv_ptsj)!!.visibility = View.GONE
            when (item.role) {
                1 -> findView<TextView>(R.id.tv_vip)!!.visibility =
                    View.VISIBLE
                2 -> findView<TextView>(R.id.tv_ptyh)!!.visibility =
                    View.VISIBLE
                3 -> findView<TextView>(R.id.tv_ptsj)!!.visibility =
                    View.VISIBLE
            }
            // Exactly one of the two selection markers is revealed, chosen by the login flag.
            if (item.login) {
                findView<TextView>(R.id.tv_select)!!.visibility = View.VISIBLE
                findView<TextView>(R.id.tv_no_select)!!.visibility = View.GONE
            } else {
                findView<TextView>(R.id.tv_no_select)!!.visibility = View.VISIBLE
                findView<TextView>(R.id.tv_select)!!.visibility = View.GONE
            }
        }
    }
}
