/*
 * Binds one worker row when its model is an offline labor entry. It loads a rounded avatar, shows
 * a marker by identityType and masks the name. It also shows the address and a computed value,
 * toggles the crown icon and fills a nested skill list. That list starts with the activity's
 * publishOrderReturnBean skill, so the bean must be set before any row binds. Models of other
 * types are left unbound.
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
import com.telnera.ui.home.api.OfflineLaborApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.telnera.R

class LaborItemBinder(private val activity: IdfListActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        val item = p1.getModel<Any>()
        if (item is OfflineLaborApi.DataBean.OfflineLaborListBean) {
            p1.findView<ImageView>(R.id.iv_head)?.let {
                GlideApp.with(p1.context)
                    .load(item.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                activity.resources
                                    .getDimension(com.lib.base.R.dimen.dp_50).toInt()
                            )
                        )
                    )
                    .into(it)
            }
            // Values up to 2 show tv_line and 3 shows tv_no_line; other values change neither
            // view.
            if (item.identityType <= 2) {
                p1.findView<TextView>(R.id.tv_line).visibility = View.VISIBLE
                p1.findView<TextView>(R.id.tv_no_line).visibility = View.GONE
            }
            if (item.identityType == 3) {
                p1.findView<TextView>(R.id.tv_no_line).visibility = View.VISIBLE
                p1.findView<TextView>(R.id.tv_line).visibility = View.GONE
            }
            // Keeps the first character and appends two asterisks, so a three-character name shows
            // as its first character followed by **.
            p1.findView<TextView>(R.id.tv_name).text =
                "${item.name.substring(0, 1)}**"
            p1.findView<TextView>(R.id.tv_addr).text =
                item.province + item.city + item.area
            // Both counts must be present, else 0; a positive skillNum multiplies, e.g. fansNum 10
            // and skillNum 3 give 30, while skillNum 0 gives 10.
            val mNengLiangNum = if (item.fansNum != null && item.skillNum != null) {
                if (item.skillNum!! > 0) {
                    item.fansNum!! * item.skillNum!!
                } else {
                    item.fansNum!!
                }
            } else {
                0
            }
            p1.findView<TextView>(R.id.tv_neng_liang).text = "能量值：$mNengLiangNum"
            p1.findView<ImageView>(R.id.iv_crown)
                .visibility = if (item.crownStatus == true) View.VISIBLE else View.GONE
            val dataList = ArrayList<String>()
            var index = 0 //顺位
            val skillSubtypeName = item.skillSubtypeName
            // The requested skill comes first, followed by up to four of the worker's other skills
            dataList.add(activity.publishOrderReturnBean!!.skillContentName)
            // index counts every entry, including the one matching the requested skill, so only
            // the first four entries are scanned: "A,B,C,D,E" with C requested yields [C, A, B,
            // D].
            skillSubtypeName.split(",").forEach {
                if (index < 4 && !it.equals(activity.publishOrderReturnBean!!.skillContentName)) {
                    dataList.add(it)
                }
                index++
            }
            // rv_list must be present, because adapter!! throws when the chain yields null.
            val adapter = p1.findView<RecyclerView>(R.id.rv_list)?.linear()?.setup(ShareSetupAction)
            adapter!!.models = dataList
            val searchFlowLayoutManager =
                SearchFlowLayoutManager(3, 2, 5)
            p1.findView<RecyclerView>(R.id.rv_list).layoutManager = searchFlowLayoutManager
        }
    }
}
