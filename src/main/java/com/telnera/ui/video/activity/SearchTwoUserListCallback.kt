/*
 * Handles the result of a user search for SearchTwoActivity. A non-empty list is stored on the
 * activity and bound into mRvSearchTabList. An empty, null or failed result shows the view_no_data
 * panel instead. Each row shows a rounded avatar, the name and id, a combined fans figure, an
 * optional address and up to four labels in a nested list. Tapping an avatar opens
 * UserInfoActivity for that row's user, found through the same mUserList that backs the adapter.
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
import com.telnera.ui.mine.api.PersonalUserListApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SearchTwoUserListCallback(private val activity: SearchTwoActivity):HttpCallback<HttpData<List<PersonalUserListApi.DataBean>>>(activity) {


    override fun onSucceed(data: HttpData<List<PersonalUserListApi.DataBean>>) {
        // Null and empty results both go to the else branch, which hides the list and shows the
        // empty view.
        if (data.data != null && data.data.isNotEmpty()) {
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility=View.GONE
            activity.mRvSearchTabList!!.visibility = View.VISIBLE
            // Kept on the activity because the avatar click handler below finds the tapped user in
            // mUserList by row position.
            activity.mUserList = data.data as MutableList<PersonalUserListApi.DataBean>
            activity.mRvSearchTabList!!.linear().setup {
                addType<PersonalUserListApi.DataBean> { R.layout.fragment_mine_ranking_list_item }
                onBind {
                    val model = getModel<Any?>() as? PersonalUserListApi.DataBean ?: return@onBind

                    val imgHead = findView<ImageView?>(R.id.iv_thumbnail)
                    if (imgHead != null) {
                        GlideApp
                            .with(context)
                            .load(model.headUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                )
                            )
                            .into(imgHead)

                    }

                    findView<TextView>(R.id.tv_name).text = model.userName
                    findView<TextView>(R.id.tv_id).text = model.userId.toString()
                    // When either count is null, tv_term gets the fans count, or an empty text.
                    if (model.skillNum != null && model.fansNum != null) {
                        if (model.skillNum!! > 0) {
                            // Example: 3 fans times 5000 skills gives 15000, which is over 10000
                            // and shows as 1.5万; a product of exactly 10000 shows as plain 10000.
                            val share = model.fansNum!! * model.skillNum!!

                            if (share > 10000) {
                                findView<TextView>(R.id.tv_term)!!.text =
                                    String.format(
                                        "%.1f",
                                        share.toDouble() / 10000
                                    ) + "万"
                            } else {
                                findView<TextView>(R.id.tv_term)!!.text = share.toString()

                            }

                        } else {
                            // When skillNum is zero or negative, the raw fan count is shown
                            // instead of a product.
                            findView<TextView>(R.id.tv_term)!!.text = model.fansNum.toString()

                        }
                    } else {
                        findView<TextView>(R.id.tv_term)!!.text = model.fansNum?.toString() ?: ""
                    }

                    // A null or empty address hides tv_ip instead of showing a blank field.
                    if (model.address == null || model.address == "") {
                        findView<TextView>(R.id.tv_ip)!!.visibility = View.GONE
                    } else {
                        findView<TextView>(R.id.tv_ip)!!.visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_ip)!!.text = model.address

                    }
                    findView<TextView>(R.id.tv_index)!!.text = ""
                    //最多取前4个非空标签
                    val aaa = mutableListOf<String>()
                    val labels = model.labels
                    // Only indices 0 to 3 are considered, and empty entries among them are
                    // skipped, so "a,,b,c,d" yields a, b and c.
                    val newLabel = labels.split(",").toTypedArray()
                    for (i in newLabel.indices) {
                        if (newLabel[i] != "" && i < 4)
                            aaa.add(newLabel[i])
                    }

                    findView<RecyclerView?>(R.id.rv_list)?.linear()
                        ?.setup(UserListItemSetup)!!
                        .models = aaa
                    //标签流式布局管理器
                    val layoutManager = SearchFlowLayoutManager(3, 5, 12)
                    // Replaces the linear manager that was set on the nested list during setup.
                    findView<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
                }
                onClick(R.id.iv_thumbnail) {
                    UserInfoActivity.start(
                        activity,
                        activity.mUserList[modelPosition].userId.toString(),
                        "1"
                    )
                }

            }.models =
                activity.mUserList
            // Set after setup, so it replaces the manager from linear(); because
            // canScrollVertically returns false, this list never scrolls by itself.
            activity.mRvSearchTabList!!.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        } else {
            activity.mRvSearchTabList!!.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility=View.VISIBLE

        }
    }
    /**
     * Empty override, so nothing runs when the request starts or ends.
     */
    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Shows the empty view and hides the list.
        activity.mRvSearchTabList!!.visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.view_no_data).visibility=View.VISIBLE

    }
}
