/*
 * Binds one right-hand list row for SelectServiceActivity. For a UserGetSkillApi.DataBean model it
 * loads the skill's images with Glide, sets the skill name, shows a trailing tv_empty view on the
 * last row, and fills a nested child RecyclerView. The activity supplies the Glide context and the
 * mRightList used for the last-row check, and is passed on to the child setup and layout manager.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi

/**
 * Acts as the per-row bind callback and keeps the activity so each bind can reach its list and
 * context.
 */
internal class RightListItemBinder(private val activity: SelectServiceActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Models that are not DataBean get no binding at all.
        val item = holder.getModel<Any>()
        if (item is UserGetSkillApi.DataBean) {
            val itemData = item
            val skillImg = itemData.skillImg
            // A null or empty skillImg gives no URLs, so every image is hidden on the reused view.
            run {
                // skillImg holds comma-separated image URLs; only 1, 3 or 5 images get a layout
                val strings = if (skillImg.isNullOrEmpty()) emptyList<String>() else skillImg.split(",")
                if (strings != null) {
                    // All seven image views are hidden first because holders are reused. A split
                    // count other than 1, 3 or 5, such as two URLs, leaves every image hidden.
                    holder.findView<ImageView>(R.id.iv_pic_one).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_two).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_three).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_right).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_four).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_five).visibility = View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_six).visibility = View.GONE
                    if (strings.size == 1) {
                        holder.findView<ImageView>(R.id.iv_pic_one).visibility = View.VISIBLE
                        // A single URL fills the one wide slot, sized 600 by 100.
                        Glide.with(activity).load(strings[0])
                            .override(600, 100).into(holder.findView(R.id.iv_pic_one))
                    }
                    // For "u1,u2,u3" the split gives three parts: u1 goes to iv_pic_two, u2 to the
                    // wider iv_pic_three at 360 by 100, and u3 to iv_pic_right.
                    if (strings.size == 3) {
                        holder.findView<ImageView>(R.id.iv_pic_two).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_three).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_right).visibility = View.VISIBLE
                        Glide.with(activity).load(strings[0])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_two))
                        Glide.with(activity).load(strings[1])
                            .override(360, 100).into(holder.findView(R.id.iv_pic_three))
                        Glide.with(activity).load(strings[2])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_right))
                    }
                    // Five URLs map in order to five square 100 by 100 slots, while iv_pic_three
                    // stays hidden.
                    if (strings.size == 5) {
                        holder.findView<ImageView>(R.id.iv_pic_two).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_right).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_four).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_five).visibility = View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_six).visibility = View.VISIBLE
                        Glide.with(activity).load(strings[0])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_two))
                        Glide.with(activity).load(strings[1])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_right))
                        Glide.with(activity).load(strings[2])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_four))
                        Glide.with(activity).load(strings[3])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_five))
                        Glide.with(activity).load(strings[4])
                            .override(100, 100).into(holder.findView(R.id.iv_pic_six))
                    }
                }
            }
            holder.findView<TextView>(R.id.tv_skill_name).setText(itemData.skillName)
            // tv_empty shows only under the last row, judged by the size of the activity's
            // mRightList; with a list size of 4, position 3 shows it.
            if (holder.modelPosition == activity.mRightList.size - 1) {
                holder.findView<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            } else {
                holder.findView<TextView>(R.id.tv_empty).visibility = View.GONE
            }
            val childList: RecyclerView? = holder.findView(R.id.rv_child_list)
            // The child list is made linear and set up with a ChildAdapterSetup bound to this
            // row's model.
            val childAdapter = childList?.linear()?.setup(ChildAdapterSetup(activity, item))
            childAdapter!!.models = itemData.child
            // The linear manager from the setup call is then replaced, on every bind, by a new
            // SetRvRightListChildManager.
            val mChildLayoutManager = SetRvRightListChildManager(activity)
            holder.findView<RecyclerView>(R.id.rv_child_list).layoutManager = mChildLayoutManager
        }
    }
}
