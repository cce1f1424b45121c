/*
 * Fills the user profile screen of UserInfoActivity from the personal home request's response.
 * When the request succeeds with a non-null body, onSucceed stores the profile on the activity as
 * mUserData and reads every field back from there. It writes name, images, counters, like flags,
 * region, sex, visit count and follow state into views it finds by id. The comma-separated
 * userRole string decides which tags and sections show and sets activity.mType, which the label
 * list near the end reads, so that order matters. It also starts follow-up loads on the activity,
 * such as rankings, company info or store info. On failure it only shows a toast.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.wht.moretextview.MoreTextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonalUserHomeApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

/**
 * The activity is handed to the base HttpCallback and is also the only route to the screen here:
 * every view is looked up on it with findViewById, and the follow-up loads are called on it, so
 * this callback holds no view references of its own.
 */
internal class UserDataCallback(private val activity: UserInfoActivity) :
    HttpCallback<HttpData<PersonalUserHomeApi.DataBean>>(
        activity
    ) {
    /**
     * A null body ends the method at once and leaves every view and mUserData as they were.
     * Otherwise the views are filled top to bottom, and the role block runs before the label block
     * because the label block reads the mType value that the role block sets.
     */
    override fun onSucceed(data: HttpData<PersonalUserHomeApi.DataBean>) {
        if (null != data.getData()) {
            // The profile is stored on the activity before any view is touched, and every later
            // read goes through activity.mUserData. The !! cannot fail here because the same
            // getData() call was just checked for null.
            activity.mUserData = data.getData()!!
            activity.findViewById<TextView>(R.id.tv_name).setText(activity.mUserData?.userName)
            // A null userId shows an empty string rather than the text "null".
            activity.findViewById<TextView>(R.id.tv_no)
                .setText(if (activity.mUserData?.userId != null) activity.mUserData?.userId.toString() else "")
            // The background image loads only when imgUrl is not the empty string. A null imgUrl
            // also passes this test, because null != "" is true.
            if (activity.mUserData?.imgUrl != "") {
                GlideApp.with(activity).load(activity.mUserData?.imgUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                activity.getResources()
                                    .getDimension(com.lib.base.R.dimen.dp_1).toInt()
                            )
                        )
                    ).into(activity.findViewById<ImageView>(R.id.iv_bg))
            }
            // The avatar is center-cropped and rounded with the dp_50 dimension, so it appears
            // round at its view size. This load runs whatever headUrl holds.
            GlideApp.with(activity).load(activity.mUserData?.headUrl)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            activity.getResources()
                                .getDimension(com.lib.base.R.dimen.dp_50).toInt()
                        )
                    )
                ).into(
                    activity.findViewById<ShapeImageView>(
                        R.id.iv_head
                    )
                )
            // When headUrl is not empty, a second load fetches the same image as a 512x512 bitmap
            // with a dp_1 corner and hands it to a HeadBitmapTarget built around the activity.
            // This is separate from the avatar load above.
            if (activity.mUserData?.headUrl != "") {
                GlideApp.with(activity).asBitmap()
                    .override(512, 512)
                    .load(activity.mUserData?.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                activity.getResources()
                                    .getDimension(com.lib.base.R.dimen.dp_1).toInt()
                            )
                        )
                    )
                    .into<HeadBitmapTarget>(
                        HeadBitmapTarget(
                            activity
                        )
                    )
            }

            //关注数
            activity.findViewById<TextView>(R.id.tv_attention_num)
                .setText(activity.mUserData?.starNum.toString())
            //粉丝数
            activity.findViewById<TextView>(R.id.tv_fans_num)
                .setText(activity.mUserData?.fansNum.toString())
            //技术好评
            if (null != activity.mUserData?.productLike) {
                // The three like flags share one rule: only true gives the green icon and green
                // label colour, while false and null both give the gray pair. The !! is covered by
                // the null check on the line above.
                if (activity.mUserData?.productLike!!) {
                    activity.findViewById<ImageView>(R.id.iv_skill_good)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_accept_green
                            )
                        )
                    activity.findViewById<TextView>(R.id.tv_skill_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_green)
                    )
                } else {
                    activity.findViewById<ImageView>(R.id.iv_skill_good)
                        .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_accept_gray))
                    activity.findViewById<TextView>(R.id.tv_skill_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_gray)
                    )
                }
            } else {
                activity.findViewById<ImageView>(R.id.iv_skill_good)
                    .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_accept_gray))
                activity.findViewById<TextView>(R.id.tv_skill_good_txt).setTextColor(
                    ContextCompat.getColor(activity, R.color.mine_like_gray)
                )
            }

            //价格好评
            if (null != activity.mUserData?.priceLike) {
                // Same rule as the skill flag: only a true priceLike turns the price icon and
                // label green; false or null leave them gray.
                if (activity.mUserData?.priceLike!!) {
                    activity.findViewById<ImageView>(R.id.iv_price_good)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_accept_green
                            )
                        )
                    activity.findViewById<TextView>(R.id.tv_price_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_green)
                    )
                } else {
                    activity.findViewById<ImageView>(R.id.iv_price_good)
                        .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_accept_gray))
                    activity.findViewById<TextView>(R.id.tv_price_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_gray)
                    )
                }
            } else {
                activity.findViewById<ImageView>(R.id.iv_price_good)
                    .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_accept_gray))
                activity.findViewById<TextView>(R.id.tv_price_good_txt).setTextColor(
                    ContextCompat.getColor(activity, R.color.mine_like_gray)
                )
            }

            //服务好评
            if (null != activity.mUserData?.serviceLike) {
                // Same rule for serviceLike: true means green, and false or null mean gray.
                if (activity.mUserData?.serviceLike!!) {
                    activity.findViewById<ImageView>(R.id.iv_service_good)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_accept_green
                            )
                        )
                    activity.findViewById<TextView>(R.id.tv_service_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_green)
                    )
                } else {
                    activity.findViewById<ImageView>(R.id.iv_service_good)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_accept_gray
                            )
                        )
                    activity.findViewById<TextView>(R.id.tv_service_good_txt).setTextColor(
                        ContextCompat.getColor(activity, R.color.mine_like_gray)
                    )
                }
            } else {
                activity.findViewById<ImageView>(R.id.iv_service_good)
                    .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_accept_gray))
                activity.findViewById<TextView>(R.id.tv_service_good_txt).setTextColor(
                    ContextCompat.getColor(activity, R.color.mine_like_gray)
                )
            }

            //技术好评
            activity.findViewById<TextView>(R.id.tv_skill_good).setText(
                if (activity.mUserData?.productLikeNum != null) activity.mUserData?.productLikeNum.toString() else "0"
            )
            //价格好评
            activity.findViewById<TextView>(R.id.tv_price_good).setText(
                if (activity.mUserData?.priceLikeNum != null) activity.mUserData?.priceLikeNum.toString() else "0"
            )
            //服务好评
            activity.findViewById<TextView>(R.id.tv_service_good).setText(
                if (activity.mUserData?.serviceLikeNum != null) activity.mUserData?.serviceLikeNum.toString() else "0"
            )

            //所在城市
            if (activity.mUserData?.regionName != "") {
                // The region view is only made visible here and is never hidden in this method, so
                // for an empty name it keeps whatever visibility it already had.
                activity.findViewById<TextView>(R.id.tv_regionName)
                    .setText(activity.mUserData?.regionName)
                activity.findViewById<ShapeTextView>(R.id.tv_regionName).setVisibility(View.VISIBLE)
            }

            //是否有性别
            if (activity.mUserData?.sex != 0) {
                // Any non-zero sex shows the sex badge. Only 1 gives the male text and icon; every
                // other value, including 2 and null, takes the else branches and gives the female
                // text and icon.
                activity.findViewById<TextView>(R.id.tv_sex)
                    .setText(if (activity.mUserData?.sex == 1) "男" else "女")
                activity.findViewById<ShapeLinearLayout>(R.id.ll_sex).setVisibility(View.VISIBLE)
                if (null != activity.mUserData?.sex && activity.mUserData?.sex == 1) {
                    activity.findViewById<ImageView>(R.id.iv_sex)
                        .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_man))
                } else {
                    activity.findViewById<ImageView>(R.id.iv_sex)
                        .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_girl))
                }
            } else {
                // A sex of 0 hides the whole badge.
                activity.findViewById<ShapeLinearLayout>(R.id.ll_sex).setVisibility(View.GONE)
            }

            //访问人次
            if (null != activity.mUserData?.visitNum && activity.mUserData?.visitNum!! > 0) {
                // The visit count is always made visible. For example, 12345 visits gives 12345 /
                // 10000 = 1.2345, formatted with %.1f as "1.2", so the text reads "1.2万次". A count
                // of 100000 or more gives "10万+次", and a count of 10000 or less is shown in full,
                // e.g. "10000次".
                activity.findViewById<TextView>(R.id.tv_visitNum).setVisibility(View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_visitNum)
                    .setText(activity.mUserData?.visitNum.toString() + "次")
                // The text was already set on the line above; this branch overwrites it with the
                // shortened form when the count is large.
                if (activity.mUserData?.visitNum!! > 10000) {
                    if (activity.mUserData?.visitNum!! >= 100000) {
                        activity.findViewById<TextView>(R.id.tv_visitNum).setText("10万+次")
                    } else {
                        val count =
                            String.format("%.1f", activity.mUserData?.visitNum!!.toDouble() / 10000)
                        activity.findViewById<TextView>(R.id.tv_visitNum).setText("${count}万次")
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_visitNum)
                        .setText(activity.mUserData?.visitNum.toString() + "次")
                }
            } else {
                // A null, zero or negative count is shown as "0次".
                activity.findViewById<TextView>(R.id.tv_visitNum).setVisibility(View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_visitNum).setText("0次")
            }


            // This requires CommonConfig.myselfBean to be set before the response arrives. When
            // the profile belongs to the signed-in user, both follow controls are hidden.
            if (activity.mUserData?.userId != CommonConfig.myselfBean!!.userId) {
                // Any non-null starStatus counts as already followed, whatever its value, and
                // shows the unfollow text with the add icon hidden.
                if (activity.mUserData?.starStatus != null) { //已关注
                    activity.findViewById<TextView>(R.id.tv_my_attention).setText("取消关注")
                    activity.findViewById<ShapeImageView>(R.id.iv_attention).setVisibility(View.GONE)
                } else { //未关注
                    activity.findViewById<TextView>(R.id.tv_my_attention).setText("添加关注")
                    activity.findViewById<ShapeImageView>(R.id.iv_attention)
                        .setVisibility(View.VISIBLE)
                }
            } else {
                activity.findViewById<TextView>(R.id.tv_my_attention).setVisibility(View.GONE)
                activity.findViewById<ShapeImageView>(R.id.iv_attention).setVisibility(View.GONE)
            }

            // The company name, company attribute and partner tag are hidden first. Only the role
            // branches below can show them again, so for members and non-enterprise roles they
            // stay hidden.
            activity.findViewById<TextView>(R.id.tv_company_name)
                .setVisibility(View.GONE)
            activity.findViewById<ShapeTextView>(R.id.tv_company_attr)
                .setVisibility(View.GONE)

            activity.findViewById<TextView>(R.id.tv_company_name).setVisibility(View.GONE)
            activity.findViewById<ShapeTextView>(R.id.tv_partner).setVisibility(View.GONE)
            // A member is a profile whose userRole is null or exactly "1,". Members get the
            // ranking section and both ranking loads, and the role section stays hidden.
            if (activity.mUserData?.userRole == null || activity.mUserData?.userRole == "1,") { //会员
                activity.findViewById<ShapeTextView>(R.id.tv_real_name).setVisibility(View.GONE)
                activity.findViewById<LinearLayout>(R.id.ll_ranking_list).setVisibility(View.VISIBLE)
                activity.findViewById<LinearLayout>(R.id.ll_userRole).setVisibility(View.GONE)
                activity.getRankWorkerData()
                activity.getRankBusinessData()
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_ranking_list).setVisibility(View.GONE)
                activity.findViewById<LinearLayout>(R.id.ll_userRole).setVisibility(View.VISIBLE)
                //用户角色 1:普通用户、2:技能工匠、3:企业、5:产品商家
                val role =  activity.mUserData?.userRole!!.split(",")
                if (role != null) {
                    for (value in role) {
                        // Roles are applied in the order they appear, so when a user has several,
                        // the last matching one wins for mType, the tag shown and the like label
                        // text. initViewPage runs once for each matching role.
                        if (value == "1" || value == "") continue
                        when (value) {
                            "2" -> {
                                // mType is set to 1 for role "2", to 3 for role "3" and to 2 for
                                // role "5". The label block further down only compares it with 3.
                                activity.mType = 1
                                activity.findViewById<TextView>(R.id.tv_skill_good_txt)
                                    .setText("技术好评")
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_skill_master)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_merchant)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_enterprise)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_right)
                                    .setVisibility(View.GONE)
                                activity.findViewById<LinearLayout>(R.id.ll_skill_list_two)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_real_name).setVisibility(
                                    View.VISIBLE
                                )
                                // Only a true textStatus shows the partner tag; null or false
                                // leaves it hidden as set above.
                                if (activity.mUserData?.textStatus != null && activity.mUserData?.textStatus!!) {
                                    activity.findViewById<ShapeTextView>(R.id.tv_partner)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<ShapeTextView>(R.id.tv_partner)
                                        .setText("签约师傅")
                                }
                                // For this role the view pager is set up with no further requests.
                                activity.initViewPage()
                            }
                            "3" -> {
                                activity.mType = 3
                                activity.findViewById<TextView>(R.id.tv_skill_good_txt)
                                    .setText("企业好评")
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_enterprise)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_skill_master)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_merchant)
                                    .setVisibility(View.GONE)
                                activity.findViewById<LinearLayout>(R.id.ll_skill_list_two)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<TextView>(R.id.tv_company_name)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<ShapeTextView>(R.id.tv_company_attr)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<ShapeTextView>(R.id.tv_real_name).setVisibility(
                                    View.VISIBLE
                                )
                                activity.findViewById<TextView>(R.id.tv_company_name).setVisibility(
                                    View.VISIBLE
                                )
                                // The company name and attribute are read with mUserData!!, which
                                // is non-null at this point because it was assigned at the top of
                                // onSucceed.
                                activity.findViewById<TextView>(R.id.tv_company_name).setText(
                                    "企业名称:" + activity.mUserData!!.companyName
                                )
                                activity.findViewById<ShapeTextView>(R.id.tv_company_attr).setText(
                                    activity.mUserData!!.companyAttribute
                                )
                                activity.findViewById<ShapeTextView>(R.id.tv_right).setText("企业介绍")
                                // A true textStatus shows the partner tag with the enterprise
                                // wording instead of the skilled-worker wording.
                                if (activity.mUserData!!.textStatus != null && activity.mUserData?.textStatus!!) {
                                    activity.findViewById<ShapeTextView>(R.id.tv_partner)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<ShapeTextView>(R.id.tv_partner)
                                        .setText("签约企业")
                                }
                                // The enterprise role is the only one that loads both company info
                                // and the user's skill list after setting up the pager.
                                activity.initViewPage()
                                activity.getCompanyInfo()
                                activity.getUserSkillList()
                            }
                            "5" -> {
                                // The merchant role relabels the right button and then loads store
                                // info after the pager is set up.
                                activity.mType = 2
                                activity.findViewById<TextView>(R.id.tv_skill_good_txt)
                                    .setText("产品好评")
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_merchant)
                                    .setVisibility(View.VISIBLE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_skill_master)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_tag_enterprise)
                                    .setVisibility(View.GONE)
                                activity.findViewById<LinearLayout>(R.id.ll_skill_list_two)
                                    .setVisibility(View.GONE)
                                activity.findViewById<ShapeTextView>(R.id.tv_real_name).setVisibility(
                                    View.VISIBLE
                                )
                                activity.findViewById<ShapeTextView>(R.id.tv_right)
                                    .setText("进TA店铺")
                                activity.initViewPage()
                                activity.getStoreInfo()
                            }
                        }
                    }
                }
            }

            //个人简介
            if (activity.mUserData?.userDesc != null && activity.mUserData?.userDesc != "") {
                // The description shows only when it is neither null nor empty; otherwise the view
                // is hidden.
                activity.findViewById<MoreTextView>(R.id.tv_desc)
                    .setText(activity.mUserData?.userDesc)
                activity.findViewById<MoreTextView>(R.id.tv_desc).setVisibility(View.VISIBLE)
            } else {
                activity.findViewById<MoreTextView>(R.id.tv_desc).setVisibility(View.GONE)
            }

            //个人标签
            if (activity.mUserData?.userLabel != null && activity.mUserData?.userLabel != "") {
                // mSkillList is cleared before it is refilled so that repeated responses don't
                // pile up labels. Empty items from the split, such as the one after a trailing
                // comma, are dropped.
                activity.findViewById<LinearLayout>(R.id.ll_skill_list).setVisibility(View.VISIBLE)
                activity.mSkillList!!.clear()
                val list = activity.mUserData?.userLabel!!.split(",")
                if (list != null) {
                    for (item in list) {
                        if (item != "") activity.mSkillList!!.add(item)
                    }
                }
                var newlist: MutableList<String>? = ArrayList<String>()
                if (null != activity.mSkillList) {
                    // With more than 8 labels, only the first 8 are copied into newlist and the
                    // expand arrow is shown. For example, 10 labels gives 8 bound items with 2
                    // held back in mSkillList. With 8 or fewer, the activity's own list is bound
                    // directly and the arrow is hidden.
                    if (activity.mSkillList!!.size > 8) {
                        activity.findViewById<ImageView>(R.id.iv_skill_down)
                            .setVisibility(View.VISIBLE)
                        var i = 0
                        for (item in activity.mSkillList!!) {
                            if (i < 8) newlist?.add(item)
                            i++
                        }
                    } else {
                        newlist = activity.mSkillList
                        activity.findViewById<ImageView>(R.id.iv_skill_down).setVisibility(View.GONE)
                    }
                } else {
                    newlist = activity.mSkillList
                    activity.findViewById<ImageView>(R.id.iv_skill_down).setVisibility(View.GONE)
                }
                // Both branches build the same adapter: one String item type bound to the
                // item_tag_for_white_small layout, with each model's text written into its tv_tag
                // view.
                if (activity.mType == 3) {
                    activity.mRvSkillList?.linear()?.setup {
                        addType<String>(R.layout.item_tag_for_white_small)
                        onBind {
                            findView<ShapeTextView>(R.id.tv_tag).text = getModel<String>()
                        }
                    }!!.models = newlist
                } else {
                    activity.mRvSkillList?.linear()?.setup {
                        addType<String>(R.layout.item_tag_for_white_small)
                        onBind {
                            findView<ShapeTextView>(R.id.tv_tag).text = getModel<String>()
                        }
                    }!!.models = newlist
                }
                // linear() inside the setup installs a linear layout manager, and this line then
                // replaces it with a SearchFlowLayoutManager, so the tags are finally laid out by
                // this manager.
                val flowLayoutManager = SearchFlowLayoutManager(4, 5, 12)
                activity.mRvSkillList!!.setLayoutManager(flowLayoutManager)
            } else {
                // A null or empty userLabel hides the whole label section and leaves mSkillList
                // untouched.
                activity.findViewById<LinearLayout>(R.id.ll_skill_list).setVisibility(View.GONE)
            }
        }
    }

    /**
     * onStart and onEnd are overridden without calling super, so the base class's handling at the
     * start and end of the call does not run for this request.
     */
    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    /**
     * The base failure handling runs first, and then the exception message is toasted through the
     * activity. The message may be null.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }
}
