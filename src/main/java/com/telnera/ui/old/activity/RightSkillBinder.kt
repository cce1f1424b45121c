/*
 * Binds one right-hand row of the skill picker: a parent skill with its pictures, its name and a
 * nested list of child skills. The number of comma-separated picture URLs decides which image
 * views are shown, and Glide loads them. Tapping a child name needs fine location permission. When
 * the permission is missing, a confirm dialog runs first and then a PermissionX request. Once it
 * is granted, the parent and child ids are stored on the activity and the activity's order dialog
 * opens. The binder reads mRightList and writes mSkillId and mSkillChildId on the shared activity.
 */
package com.telnera.ui.old.activity

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

/**
 * Runs once per bound holder; holder.model is whatever the adapter holds at that position, and
 * models that are not DataBean get no binding here.
 */
internal class RightSkillBinder(private val activity: SelectServiceNewActivity) : Function1<BindingAdapter.BindingViewHolder, Unit>{
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        //右侧
        val rlData = holder.model
        //判断数据是不是父数据接口
        if (rlData is UserGetSkillApi.DataBean) {
            //先隐藏全部图片,有图时再显示
            run {
                // skillImg holds comma-separated URLs; "a.jpg,b.jpg,c.jpg" splits into 3 parts and
                // takes the three-picture branch.
                val images = if (rlData.skillImg.isNullOrEmpty()) emptyList<String>() else rlData.skillImg!!.split(",")
                if (images != null) {
                    // single-image view
                    holder.findView<ImageView>(R.id.iv_pic)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_one)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_two)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_three)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_four)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_five)!!.visibility= View.GONE
                    holder.findView<ImageView>(R.id.iv_pic_six)!!.visibility= View.GONE
                    // Only counts of 1, 3 and 5 show pictures; any other count, such as 2 or 4,
                    // leaves every picture view hidden.
                    if (images.size == 1) {
                        holder.findView<ImageView>(R.id.iv_pic)!!.visibility= View.VISIBLE
                        Glide.with(activity)
                            .load(images[0])
                            .into(holder.findView<ImageView>(R.id.iv_pic)!!)
                    }
                    if (images.size == 3) {
                        holder.findView<ImageView>(R.id.iv_pic_one)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_two)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_three)!!.visibility= View.VISIBLE
                        Glide.with(activity)
                            .load(images[0])
                            .into(holder.findView<ImageView>(R.id.iv_pic_one)!!)
                        Glide.with(activity)
                            .load(images[1])
                            .into(holder.findView<ImageView>(R.id.iv_pic_two)!!)
                        Glide.with(activity)
                            .load(images[2])
                            .into(holder.findView<ImageView>(R.id.iv_pic_three)!!)
                    }
                    // Five pictures go to views one, three, four, five and six in that order, so
                    // iv_pic_two stays hidden.
                    if (images.size == 5) {
                        holder.findView<ImageView>(R.id.iv_pic_one)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_three)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_four)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_five)!!.visibility= View.VISIBLE
                        holder.findView<ImageView>(R.id.iv_pic_six)!!.visibility= View.VISIBLE
                        Glide.with(activity)
                            .load(images[0])
                            .into(holder.findView<ImageView>(R.id.iv_pic_one)!!)
                        Glide.with(activity)
                            .load(images[1])
                            .into(holder.findView<ImageView>(R.id.iv_pic_three)!!)
                        Glide.with(activity)
                            .load(images[2])
                            .into(holder.findView<ImageView>(R.id.iv_pic_four)!!)
                        Glide.with(activity)
                            .load(images[3])
                            .into(holder.findView<ImageView>(R.id.iv_pic_five)!!)
                        Glide.with(activity)
                            .load(images[4])
                            .into(holder.findView<ImageView>(R.id.iv_pic_six)!!)
                    }
                }
            }
            holder.findView<TextView>(R.id.tv_skill_name)!!.text = rlData.skillName
            // The tv_empty view shows only on the last row of mRightList; with 4 rows, position 3
            // shows it and positions 0 to 2 hide it.
            if (holder.modelPosition == activity.mRightList.size - 1) {
                holder.findView<TextView>(R.id.tv_empty)!!.visibility = View.VISIBLE
            } else {
                holder.findView<TextView>(R.id.tv_empty)!!.visibility = View.GONE
            }

            // The child adapter is set up again on every bind. The layout manager that linear()
            // installs is replaced by the grid set below, so the child list ends up three columns
            // wide.
            holder.findView<RecyclerView>(R.id.rv_child_list)?.linear()?.setup {
                // 范型绑定
                addType<UserGetSkillApi.DataBean.ChildBean>(R.layout.layout_right_skill_child_item)

                onBind {
                    val skillItem = getModel<Any>()
                    // A name is filled only when the model is a ChildBean; any other model keeps
                    // the layout's default text.
                    if (skillItem is UserGetSkillApi.DataBean.ChildBean) {
                        findView<TextView>(R.id.tv_child_name)!!.text = skillItem.skillName
                    }
                }

                //添加子列表
                onClick(R.id.tv_child_name) {
                    // The order dialog needs fine location. Without the grant, the user first sees
                    // an explanation dialog, and only its agree button starts the system request.
                    if (!XXPermissions.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        val customDialog: CustomDialog =
                            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    val tvName = v!!.findViewById<TextView>(R.id.tv_title)
                                    tvName.text = "提示"
                                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                                    tvContent.text = "当前发布需求功能需获取位置权限!"
                                    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                                    btnCancel.text = "拒绝"
                                    // Refusing only closes the dialog; no skill ids are written
                                    // and no order dialog opens.
                                    btnCancel!!.setOnClickListener { dialog!!.dismiss() }
                                    val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                                    btnAffirm.text = "同意"
                                    btnAffirm!!.setOnClickListener {
                                        dialog!!.dismiss()
                                        // Dismiss runs before the request, so the explanation
                                        // dialog is already closed when the permission prompt
                                        // appears.
                                        PermissionX.init(activity)
                                            .permissions(
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                            )
                                            .request { allGranted, grantedList, deniedList ->
                                                if (allGranted) {
                                                    // Same steps as the already-granted branch below:
                                                    // store the ids, then open the order dialog.
                                                    activity.mSkillId = rlData.id
                                                    // modelPosition is the tapped child row's index,
                                                    // because the onClick receiver is the child list's
                                                    // holder; rlData.child[modelPosition] is therefore
                                                    // the tapped ChildBean.
                                                    activity.mSkillChildId = rlData.child[modelPosition].id
                                                    val leftName = rlData.skillName
                                                    val rightName = rlData.child[modelPosition].skillName
                                                    activity.showSendOrderDialog(
                                                        leftName,
                                                        rightName,
                                                        rlData.child.get(modelPosition).referencePrice
                                                    )
                                                } else {
                                                    // On denial the activity handles the location
                                                    // message, and mSkillId and mSkillChildId keep their
                                                    // earlier values.
                                                    activity.showPermission("位置")
                                                }
                                            }
                                    }
                                }
                            })
                        // Set after show returns. The dialog cannot be cancelled with back or by
                        // tapping outside, so only its two buttons close it, over a black30 mask.
                        customDialog.setCancelable(false)
                            .setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                    } else {
                        // Permission is already held, so the ids are stored on the activity before
                        // showSendOrderDialog gets the parent name, the child name and the child's
                        // reference price.
                        activity.mSkillId = rlData.id
                        activity.mSkillChildId = rlData.child[modelPosition].id
                        val leftName = rlData.skillName
                        val rightName = rlData.child[modelPosition].skillName
                        activity.showSendOrderDialog(
                            leftName,
                            rightName,
                            rlData.child.get(modelPosition).referencePrice
                        )
                    }
                }
            }!!.models = rlData.child

            // Three columns; for example, seven children lay out as rows of 3, 3 and 1.
            val rightManager: GridLayoutManager = object : GridLayoutManager(activity, 3) {
                override fun canScrollVertically() = true
            }
            holder.findView<RecyclerView>(R.id.rv_child_list)!!.layoutManager = rightManager
        }
    }
}
