/*
 * Binds one row of the offline labor list: it loads a rounded avatar, masks the name, shows
 * location and phone, computes an energy value, toggles crown and identity badges, then fills a
 * nested label list. Only OfflineLaborListBean models are bound, and any other model leaves the
 * row untouched. The label list always starts with the activity's publishOrderReturnBean
 * skillContentName, so that bean must be non-null before any row binds.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.home.api.OfflineLaborApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager

/**
 * 绑定线下劳务人员列表条目
 */
internal class IdfListActivityRvListShareOnBind(private val activity: IdfListActivity) :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        holder.apply {
            val item = getModel<Any?>()
            when (item) {
                is OfflineLaborApi.DataBean.OfflineLaborListBean -> {
                    findView<ImageView>(R.id.iv_avatar)?.let {
                        // The avatar is center-cropped first and then given corners rounded by the
                        // dp_50 dimension, so the image is clipped into a rounded shape.
                        GlideApp.with(context).load(item.headUrl).transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(
                                    activity.resources.getDimension(com.lib.base.R.dimen.dp_50)
                                        .toInt()
                                )
                            )
                        ).into(it)
                    }


                    // identityType 0, 1 or 2 shows tv_line and 3 shows tv_no_line. Any other value
                    // shows neither, and each badge is hidden whenever its condition does not hold.
                    if (item.identityType <= 2) {
                        findView<TextView>(R.id.tv_line).visibility = View.VISIBLE
                    } else {
                        findView<TextView>(R.id.tv_line).visibility = View.GONE
                    }
                    if (item.identityType == 3) {
                        findView<TextView>(R.id.tv_no_line).visibility = View.VISIBLE
                    } else {
                        findView<TextView>(R.id.tv_no_line).visibility = View.GONE
                    }

                    // Only the first character is kept and two asterisks are appended, so a
                    // three-character name shows as its first character plus "**". The name must
                    // be non-empty for substring(0, 1).
                    findView<TextView>(R.id.tv_name).text = item.name.substring(0, 1) + "**"
                    // Province, city and area are joined directly with no separator.
                    findView<TextView>(R.id.tv_address).text = item.province + item.city + item.area


                    // The value is fansNum times skillNum, or fansNum alone when skillNum is not
                    // positive. For example, 10 fans and 3 skills give 30, and 10 fans and 0
                    // skills give 10. If either value is null, it stays 0.
                    var lifeNum = 0
                    if ((item.fansNum != null) && (item.skillNum != null)) {
                        lifeNum = if (item.skillNum!! > 0) item.fansNum!! * item.skillNum!! else item.fansNum!!
                    }
                    findView<TextView>(R.id.tv_life_num).text = "能量值：$lifeNum"


                    // Only a true crownStatus shows the crown tag and icon. Both false and null
                    // hide them.
                    if (item.crownStatus != null) {
                        if (item.crownStatus == true) {
                            findView<TextView>(R.id.tv_crown_tag).visibility = View.VISIBLE
                            findView<ImageView>(R.id.iv_crown).visibility = View.VISIBLE
                        } else {
                            findView<TextView>(R.id.tv_crown_tag).visibility = View.GONE
                            findView<ImageView>(R.id.iv_crown).visibility = View.GONE
                        }

                    } else {
                        findView<TextView>(R.id.tv_crown_tag).visibility = View.GONE
                        findView<ImageView>(R.id.iv_crown).visibility = View.GONE

                    }


                    findView<TextView>(R.id.tv_phone).text = item.phone

                    // skillContentName always comes first. After it, only the first four
                    // comma-separated subtypes are considered, and any equal to skillContentName
                    // are skipped. For example, "A" with subtypes "B,A,C,D,E" gives [A, B, C, D].
                    val listStr: MutableList<String> = ArrayList()

                    item.skillSubtypeName.split(",").let {
                        listStr.add(activity.publishOrderReturnBean!!.skillContentName)
                        it?.forEachIndexed { index, s ->
                            if (index < 4) {
                                if (s != activity.publishOrderReturnBean!!.skillContentName) {
                                    listStr.add(s)
                                }
                            }

                        }
                    }


                    // setup attaches an adapter with a single string item type that uses
                    // adapter_label_list. The !! throws if rv_list is missing from the row.
                    findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                        addType<String>(R.layout.adapter_label_list)
                    }!!.setModels(listStr)



                    // This flow manager replaces the linear one set by linear() above, so it has
                    // to be assigned after setup.
                    val layoutManager = SearchFlowLayoutManager(3, 2, 5)

                    (findView<View>(R.id.rv_list) as RecyclerView).layoutManager = layoutManager

                }
            }
        }
    }

}
