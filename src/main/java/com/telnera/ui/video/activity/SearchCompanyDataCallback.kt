/*
 * Shows company search results in SearchTwoActivity's company list once the HTTP request finishes.
 * On success it replaces the activity's result list and switches between the empty view and the
 * RecyclerView. It also sets up a BRV adapter whose rows show an avatar, name, id, a computed
 * count, an optional address and up to three label chips in a nested flow-laid-out list. Clicking
 * a row opens UserInfoActivity with the user id at that position. On failure the empty view is
 * shown and the list is hidden.
 */
package com.telnera.ui.video.activity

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
import com.telnera.ui.mine.api.PersonalRankCompanyApi.DataBean
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SearchCompanyDataCallback(val activity: SearchTwoActivity) :
    HttpCallback<HttpData<List<DataBean>>>(activity) {
    override fun onSucceed(data: HttpData<List<DataBean>>) {
        // Clearing first means an empty response leaves no stale rows behind for the click handler
        // to index.
        activity.mSearchCompanyList.clear()
        if (data.data.isNullOrEmpty()) {
            activity.mRvCompanyList!!.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            // The adapter's models and the click handler both read this same list, so positions
            // line up between them.
            activity.mSearchCompanyList = data.data as MutableList<DataBean>
            activity.mRvCompanyList?.apply {
                linear().setup {
                    addType<DataBean>(R.layout.rank_worker_list_item)
                    onBind {
                        // Only DataBean models are bound; any other model leaves the row as
                        // inflated.
                        when (val model = getModel<Any?>()) {
                            is DataBean -> {
                                val imgHead =
                                    findView<ImageView>(R.id.iv_header)
                                imgHead?.apply {
                                    // Center crop runs before the dp_50 corner radius, so the
                                    // corners are cut from the already-cropped image.
                                    GlideApp.with(this@onBind.context).load(model.headUrl).transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                        )
                                    ).into(imgHead)
                                }
                                findView<TextView>(R.id.tv_name).text = model.userName
                                findView<TextView>(R.id.tv_name).text = model.userName
                                findView<TextView>(R.id.tv_number).text =
                                    model.userId.toString()
                                val skillNum = model?.skillNum
                                val fansNum = model?.fansNum
                                // The count is computed only when both numbers are present; if
                                // either is null, fansNum, or an empty text, is written instead.
                                if (null!=skillNum && null!=fansNum){
                                    // With skillNum 3 and fansNum 5000, count is 15000, which is
                                    // over 10000 and shows as "1.5万". With skillNum 0, fansNum is
                                    // shown as-is.
                                    if(skillNum>0){
                                        val count = skillNum * fansNum
                                        if (count>10000){
                                            findView<TextView>(R.id.tv_account).text =
                                                String.format("%.1f",count.toDouble()/10000)+"万"
                                        }else{
                                            findView<TextView>(R.id.tv_account).text =count.toString()
                                        }
                                    }else{
                                        findView<TextView>(R.id.tv_account).text =fansNum.toString()
                                    }
                                }else{
                                    findView<TextView>(R.id.tv_account).text =fansNum?.toString() ?: ""
                                }

                                // An address that is null or empty hides the view, so a recycled
                                // row never shows an earlier row's address.
                                if (model?.address != null && model?.address != "") {
                                    findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                                    findView<TextView>(R.id.tv_address).text = model?.address
                                } else {
                                    findView<TextView>(R.id.tv_address).visibility = View.GONE
                                }
                                // Only the first three split entries by position are considered,
                                // and empty ones are dropped but still counted, so "a,,b,c" gives
                                // ["a","b"].
                                val list = model.labels.split(",")
                                var i = 0;
                                var mList = mutableListOf<String>()
                                list?.forEach {
                                    if (!it.equals("") && i < 3) {
                                        mList.add(it)
                                    }
                                    i++
                                }
                                var rv =
                                    findView<RecyclerView>(R.id.rv_list)
                                rv!!.apply {
                                    linear().setup {
                                        // 添加单种 Model 类型, 并指定布局
                                        addType<String>(R.layout.skill_item_two)
                                        onBind(SearchCompanyItemBinder)
                                    }.models = mList
                                    // This replaces the linear manager that linear() set just
                                    // above, so the flow manager is the one the chips use.
                                    val manager = SearchFlowLayoutManager(3, 5, 12)
                                    rv.layoutManager = manager
                                }
                            }
                        }
                    }
                    // modelPosition indexes mSearchCompanyList, which is the same list assigned as
                    // the adapter's models below.
                    onClick(R.id.layout_content) {
                        UserInfoActivity.start(
                            activity,
                            activity.mSearchCompanyList[modelPosition].userId.toString()
                            , "1"
                        )
                    }
                }.models = activity.mSearchCompanyList
                // Vertical scrolling is turned off, so this list never scrolls by itself.
                layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            }
            activity.mRvCompanyList!!.visibility = View.VISIBLE
        }
    }

    /**
     * The base failure handling runs first, then the list is hidden and the empty view is shown.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.mRvCompanyList!!.visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }

    /**
     * The body is empty and the base implementation is not called.
     */
    override fun onEnd(call: Call) {
    }

    /**
     * The body is empty and the base implementation is not called.
     */
    override fun onStart(call: Call) {
    }
}
