/*
 * Binds one row of the saved-account list. A BRV BindingAdapter runs this function for each view
 * holder, and it fills the avatar, name and number from a UserAccountBean. The role field picks
 * which role badge is shown, and the login flag picks which selection marker appears. Rows whose
 * model is not a UserAccountBean are left untouched.
 */
package com.telnera.ui

import android.graphics.Bitmap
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

/**
 * The MineFragment is used only for its resources, to size the avatar's corner radius.
 */
class AccountItemBinder(private val fragment: MineFragment) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<Any>()
        if (data is UserAccountBean) {
            val item: UserAccountBean = data
            val ivHead =
                holder.findView<ImageView>(R.id.iv_head)
            if (ivHead != null) {
                // Glide center-crops the avatar, then rounds it with the dp_50 dimension as
                // radius, converted to pixels and truncated to Int.
                GlideApp.with(holder.context)
                    .load(item.iv_head)
                    .transform(
                        MultiTransformation<Bitmap>(
                            CenterCrop(),
                            RoundedCorners(
                                fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                            )
                        )
                    )
                    .into(ivHead)
            }
            holder.findView<TextView>(R.id.tv_name).text = item.username
            // The account's no value is converted to a string and shown in the tv_sex view.
            holder.findView<TextView>(R.id.tv_sex).text = item.no.toString()
            // Role 0 hides all three badges. Roles 1, 2 and 3 each make only their own badge
            // visible, and any other value leaves every badge as it was.
            when (item.role) {
                0 -> {
                    holder.findView<TextView>(R.id.role_one)
                        .run {
                            visibility = View.GONE
                        }
                    holder.findView<TextView>(R.id.role_two)
                        .run {
                            visibility = View.GONE
                        }
                    holder.findView<TextView>(R.id.role_three)
                        .run {
                            visibility = View.GONE
                        }
                }
                1 -> {
                    holder.findView<TextView>(R.id.role_two).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_three).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_one)
                        .run {
                            visibility = View.VISIBLE
                        }
                }
                2 -> {
                    holder.findView<TextView>(R.id.role_one).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_three).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_two)
                        .run {
                            visibility = View.VISIBLE
                        }
                }
                3 -> {
                    holder.findView<TextView>(R.id.role_one).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_two).visibility = View.GONE
                    holder.findView<TextView>(R.id.role_three)
                        .run {
                            visibility = View.VISIBLE
                        }
                }
            }
            // A logged-in account shows tv_select, and any other account shows tv_no_select.
            if (item.login) {
                holder.findView<TextView>(R.id.tv_select).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.tv_no_select).visibility = View.GONE
            } else {
                holder.findView<TextView>(R.id.tv_no_select).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.tv_select).visibility = View.GONE
            }

        }
    }

}
