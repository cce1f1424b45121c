/*
 * Handles the company search response for SearchActivity, sharing its mSearchCompanyList and
 * mRvCompanyList. On success it either shows the empty view or fills the list with one row per
 * company. Each row shows an avatar, name, id, a derived count, an optional city and up to three
 * labels in a nested flow list. Tapping a row header opens UserInfoActivity for that company's
 * userId. On failure the empty view is shown and the list is hidden.
 */
package com.telnera.ui.video.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankCompanyApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SearchCompanyCallback(private val activity: SearchActivity) : HttpCallback<HttpData<List<PersonalRankCompanyApi.DataBean>>>(activity) {
    override fun onSucceed(data: HttpData<List<PersonalRankCompanyApi.DataBean>>) {
        // The shared list is cleared first, so an empty or null response leaves it holding nothing
        // for later click lookups.
        activity.mSearchCompanyList.clear()
        data.data.let {
            if (it.isNullOrEmpty()) {
                activity.mRvCompanyList!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                // The response list becomes the activity's list, and the same list is later handed
                // to the adapter as models, so click positions index matching data.
                activity.mSearchCompanyList = it as MutableList<PersonalRankCompanyApi.DataBean>
                activity.mRvCompanyList?.run {
                    // The adapter is set up again on every successful response, so each search
                    // replaces the row types, bindings and models from the previous one.
                    activity.mRvCompanyList?.linear()?.setup {
                        addType<PersonalRankCompanyApi.DataBean> { R.layout.rank_worker_list_item }
                        onBind {
                            val itemData = getModel<Any>()
                            if (itemData is PersonalRankCompanyApi.DataBean) {
                                findView<ImageView>(R.id.iv_image)?.let { img ->
                                    GlideApp.with(context)
                                        .load(itemData.headUrl)
                                        .transform(
                                            MultiTransformation<Bitmap>(
                                                CenterCrop(),
                                                RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                            )
                                        )
                                        .into(img)
                                }

                                findView<TextView>(R.id.tv_company_name).text = itemData.userName
                                findView<TextView>(R.id.tv_company_name).text = itemData.userName
                                findView<TextView>(R.id.tv_company_id).text = itemData.userId.toString()
                                // The derived count needs both values non-null; otherwise the fans
                                // count, or an empty text, is written to tv_material_num.
                                var tempNum = itemData.skillNum
                                var tempProduct = itemData.fansNum
                                if (tempNum != null && tempProduct != null) {
                                    if (tempNum > 0) {
                                        // The product is abbreviated above 10000 with one decimal.
                                        // For example, skillNum 3 and fansNum 5000 give 15000,
                                        // shown as "1.5万". Skill 2 and fans 3000 give 6000, shown
                                        // as "6000".
                                        var product = itemData.skillNum * itemData.fansNum
                                        if (product > 10000) {
                                            findView<TextView>(R.id.tv_material_num).text = String.format("%.1f", product.toDouble() / 10000) + "万"
                                        } else {
                                            findView<TextView>(R.id.tv_material_num).text  = product.toString()
                                        }
                                    } else {
                                        // A skillNum of zero or below falls back to showing
                                        // fansNum alone.
                                        findView<TextView>(R.id.tv_material_num).text = itemData.fansNum.toString()
                                    }
                                } else {
                                    findView<TextView>(R.id.tv_material_num).text = itemData.fansNum?.toString() ?: ""
                                }
                                // The city row is hidden when the address is null or empty.
                                if (itemData.address != null && itemData.address != "") {
                                    findView<TextView>(R.id.tv_city).visibility = View.VISIBLE
                                    findView<TextView>(R.id.tv_city).text = itemData.address
                                } else {
                                    findView<TextView>(R.id.tv_city).visibility = View.GONE
                                }
                                val mRvList = ArrayList<String>()
                                var mRvCount = 0

                                // Only non-empty labels among the first three entries are shown
                                val li = itemData.labels.split(",")
                                for (s in li) {
                                    if (s != "" && mRvCount < 3) {
                                        mRvList.add(s)
                                    }
                                    // The counter advances for every entry, including empty ones,
                                    // so an empty entry still uses up one of the three slots. For
                                    // example, ",a,b,c" yields only a and b.
                                    mRvCount++
                                }

                                findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                                    addType<String> { R.layout.skill_item_two }   // 对应的item显示不同样式
                                    onBind {
                                        val skill = getModel<Any>()
                                        if (skill is String) {
                                            findView<TextView>(R.id.tv_company_name).text = skill
                                        }
                                    }
                                }!!.models = mRvList
                                // The flow layout manager replaces the linear one installed by
                                // linear() just above, so labels are laid out by
                                // SearchFlowLayoutManager.
                                val mflowLayoutManager = SearchFlowLayoutManager(3, 5, 12)
                                findView<RecyclerView>(R.id.rv_list)!!.layoutManager = mflowLayoutManager
                            }
                        }

                        R.id.iv_rank_worker_header.onClick {
                            // modelPosition indexes mSearchCompanyList, which is the same list
                            // assigned as models.
                            UserInfoActivity.start(activity, activity.mSearchCompanyList[modelPosition].userId.toString(), "1")
                        }
                    }!!.models = activity.mSearchCompanyList
                    // Vertical scrolling is switched off, so this RecyclerView never scrolls its
                    // own content.
                    activity.mRvCompanyList!!.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }
                activity.mRvCompanyList!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // A failure shows the empty view and hides the list, leaving the existing rows as they
        // were.
        activity.mRvCompanyList?.visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }
    /**
     * These empty overrides replace the base callback's start and end handling with nothing.
     */
    override fun onStart(call: Call){}
    override fun onEnd(call: Call){}
}
