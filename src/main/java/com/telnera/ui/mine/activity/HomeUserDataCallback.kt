/*
 * Fills the profile screen of MyInfoActivity from the personal home data response, acting as that
 * request's HTTP callback. On success it stores the record in the activity's mUserData and fills
 * the views for name, images, sex, description and region. It then aligns the region with the last
 * device location and picks which panels and texts show from the comma-separated userRole and the
 * payment flag. It also sets activity.mUserType, asks the activity to load skill or labor data by
 * role, and fills the label list from userLabel. Failures become a toast, and the start and end
 * hooks are empty, so no loading dialog appears.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeImageView
import okhttp3.Call

/**
 * 首页用户数据请求回调
 * */
class HomeUserDataCallback(private val activity: MyInfoActivity) : HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(activity) {
    /**
     * Runs only when the response carries a record; a null data leaves every view as it was.
     * mUserData is assigned first because every later step, and the activity methods called from
     * here, read it from the activity.
     */
    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        if (data.data != null) {
            activity.mUserData = data.data!!
            activity.findViewById<TextView>(R.id.tv_name).text =
                activity.mUserData.userName
            // The background image loads only when imgUrl is not an empty string, center-cropped
            // with a small corner radius taken from the dp_1 dimension.
            if (activity.mUserData.imgUrl != "") {
                GlideApp.with(activity)
                    .load(activity.mUserData.imgUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )
                    )
                    .into(activity.findViewById<ImageView>(R.id.iv_bg))
            }
            // The head image always loads, center-cropped and rounded with the dp_50 dimension as
            // radius.
            GlideApp.with(activity)
                .load(activity.mUserData.headUrl)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                    )
                )
                .into(activity.findViewById<ShapeImageView>(R.id.iv_head))
            // Only sex values 1 and 2 get a label; any other value, including null, shows empty
            // text.
            activity.findViewById<TextView>(R.id.tv_sex).text =
                when (activity.mUserData.sex) {
                    1 -> "男"
                    2 -> "女"
                    else -> ""
                }
            activity.findViewById<TextView>(R.id.tv_desc).text =
                activity.mUserData.userDesc

            // Province, city and district of the last device location are joined with no
            // separator; with no location the address is an empty string.
            val address =
                if (CommonConfig.aMapLocation != null)
                    "${CommonConfig.aMapLocation?.province}${CommonConfig.aMapLocation?.city}${CommonConfig.aMapLocation?.district}"
                else
                    ""
            // When a location is known and differs from the stored region name, the region is
            // replaced and saved through updateUserInfo with an empty message, so each response
            // that sees a new place triggers one save.
            if (address != "" && address != activity.mUserData.regionName) {
                activity.mUserData.regionName = address
                activity.updateUserInfo("")
            }
            // The region text is set only when a region name exists, and the get-location prompt
            // is hidden in that case.
            if (activity.mUserData.regionName != null && activity.mUserData.regionName != "") {
                activity.findViewById<TextView>(R.id.tv_regionName).text =
                    activity.mUserData.regionName
                activity.findViewById<TextView>(R.id.tv_get_location).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.tv_get_location).visibility = View.VISIBLE
            }
            // This assignment comes last, so the prompt ends up visible exactly when no device
            // address was built, whatever the region check above set.
            activity.findViewById<TextView>(R.id.tv_get_location).visibility =
                if (address == "") View.VISIBLE else View.GONE
            // A null paymentStatus counts as unpaid.
            val isPayBoolean = activity.mUserData.paymentStatus ?: false
            // A null or empty role leaves all role panels, texts and mUserType untouched.
            if (activity.mUserData.userRole != null && activity.mUserData.userRole != "") {
                // Only the exact string "1," takes this branch; "1" without the comma, or "1,2",
                // goes to the split below.
                if (activity.mUserData.userRole == "1,") {
                    // An mType of "0" hides the pay, empty, general and skill views; any other
                    // mType shows them.
                    if (activity.mType == "0") {
                        activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ll_general).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_skill_desc).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_skill).visibility = View.GONE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility = View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.ll_general).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tv_skill_desc).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tv_skill).visibility = View.VISIBLE
                    }
                    activity.findViewById<LinearLayout>(R.id.ll_personage).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_skill).text =
                        "完善您的技能，让本地周边用户更多了解您的技能..."
                    activity.findViewById<TextView>(R.id.tv_addr_name).text = "所在地"
                    // mUserType "0" is what the label list below checks to choose the personal
                    // setup.
                    activity.mUserType = "0"
                    activity.findViewById<TextView>(R.id.layout_pay_title).text =
                        "去个人技能永久在线接单功能..."
                    activity.findViewById<TextView>(R.id.layout_pay_title_two).text =
                        "您未购买个人技能永久在线功能，请购买功能，解锁以下权限；"
                    activity.findViewById<ImageView>(R.id.layout_pay_icon).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.mipmap.icon_mine_pay_all
                        )
                    )
                    activity.findViewById<TextView>(R.id.layout_pay_txt_one).setText("移动接单")
                    activity.findViewById<TextView>(R.id.layout_pay_txt_two).setText("自主技能")
                    activity.findViewById<TextView>(R.id.layout_pay_txt_three).setText("全国接单")
                    // Loads labor skill data for this role; the role-3 branch calls
                    // getUserSkillList instead.
                    activity.getUserSkillLaborData()
                } else {
                    // Each comma-separated code is applied in order, so with several codes the
                    // last matching one decides the panels and mUserType. Example: "2,3" first
                    // applies the personal panels with mUserType "1", then the company ones with
                    // mUserType "3". Codes other than 2, 3 and 5, and the empty piece after a
                    // trailing comma, only hide the general panel.
                    val splitList = activity.mUserData.userRole!!.split(",")
                    splitList?.run {
                        for (s in this) {
                            activity.findViewById<LinearLayout>(R.id.ll_general).visibility =
                                View.GONE
                            when (s) {
                                "2" -> {
                                    activity.findViewById<LinearLayout>(R.id.ll_company_skill).visibility =
                                        View.GONE
                                    // For role 2, paid users see the personal panel with the
                                    // unpaid prompts hidden; unpaid users see the reverse.
                                    if (isPayBoolean) {
                                        activity.findViewById<LinearLayout>(R.id.ll_personage).visibility =
                                            View.VISIBLE
                                        activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility =
                                            View.GONE
                                        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility =
                                            View.GONE
                                    } else {
                                        activity.findViewById<LinearLayout>(R.id.ll_personage).visibility =
                                            View.GONE
                                        activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility =
                                            View.VISIBLE
                                        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility =
                                            View.VISIBLE
                                    }
                                    activity.findViewById<TextView>(R.id.tv_skill).text =
                                        "去管理我的技能..."
                                    // Role codes map to different mUserType values: 2 gives "1", 3
                                    // gives "3", 5 gives "2".
                                    activity.mUserType = "1"
                                    activity.findViewById<TextView>(R.id.tv_addr_name).text =
                                        "所在地"
                                }
                                "3" -> {
                                    activity.findViewById<LinearLayout>(R.id.ll_company_skill).visibility =
                                        View.VISIBLE
                                    activity.findViewById<LinearLayout>(R.id.ll_personage).visibility =
                                        View.GONE
                                    activity.findViewById<TextView>(R.id.layout_pay_title).text =
                                        "去开通企业用久在线功能..."
                                    activity.findViewById<TextView>(R.id.tv_skill).text =
                                        "添加更多关于企业经营产品等标签..."
                                    activity.findViewById<TextView>(R.id.tv_skill_desc).text =
                                        "添加更多标签，可让同城用户更加了解您的经营属性."
                                    activity.findViewById<TextView>(R.id.layout_pay_title_two).text =
                                        "您未购买企业永久在线功能，请购买功能，解锁以下权限；"
                                    // For roles 3 and 5 the pay prompt and empty view show only
                                    // when unpaid, and the personal panel stays hidden either way.
                                    activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility =
                                        if (isPayBoolean) View.GONE else View.VISIBLE
                                    activity.findViewById<LinearLayout>(R.id.ll_empty).visibility =
                                        if (isPayBoolean) View.GONE else View.VISIBLE
                                    activity.findViewById<TextView>(R.id.layout_pay_txt_three).text =
                                        "在线接单"
                                    activity.findViewById<TextView>(R.id.layout_pay_txt_two).text =
                                        "宣传展示"
                                    activity.mUserType = "3"
                                    activity.findViewById<TextView>(R.id.tv_addr_name).text =
                                        "企业所在地"
                                    // Only the company role loads the user skill list here.
                                    activity.getUserSkillList()
                                }
                                "5" -> {
                                    activity.findViewById<LinearLayout>(R.id.ll_company_skill).visibility =
                                        View.GONE
                                    activity.findViewById<LinearLayout>(R.id.ll_personage).visibility =
                                        View.GONE
                                    activity.findViewById<TextView>(R.id.layout_pay_title).text =
                                        "去开通商户用久在线功能..."
                                    activity.findViewById<TextView>(R.id.tv_skill).text =
                                        "添加更多关于商户经营产品等标签..."
                                    activity.findViewById<TextView>(R.id.tv_skill_desc).text =
                                        "添加更多标签，可让同城用户更加了解您的经营属性."
                                    activity.findViewById<TextView>(R.id.layout_pay_title_two).text =
                                        "您未购买商户永久在线功能，请购买功能，解锁以下权限；"
                                    activity.findViewById<LinearLayout>(R.id.ll_no_pay).visibility =
                                        if (isPayBoolean) View.GONE else View.VISIBLE
                                    activity.findViewById<LinearLayout>(R.id.ll_empty).visibility =
                                        if (isPayBoolean) View.GONE else View.VISIBLE
                                    activity.mUserType = "2"
                                    activity.findViewById<TextView>(R.id.tv_addr_name).text =
                                        "商户所在地"
                                }
                            }

                        }
                    }
                }
            }
            // A null or empty userLabel hides the tag panel; any other value rebuilds the labels
            // from scratch.
            if (!activity.mUserData.userLabel.isNullOrEmpty()) {
                activity.findViewById<LinearLayout>(R.id.ll_tag).visibility = View.VISIBLE
                // mSkillList is cleared first so a repeated response does not append copies of
                // earlier labels; empty pieces, as from "a,,b" or a trailing comma, are skipped.
                activity.mSkillList.clear()
                val dataList = arrayListOf<String>()
                activity.mUserData.userLabel!!.split(",")?.run {
                    for (s in this) {
                        if (s != "")
                            activity.mSkillList.add(s)
                    }
                }
                if (activity.mSkillList != null) {
                    // The expand arrow shows only when more than 12 labels exist, while the list
                    // receives at most the first 12. Example: 15 labels show the arrow and pass 12
                    // labels to the list.
                    if (activity.mSkillList!!.size > 12) activity.findViewById<ImageView>(R.id.iv_skill_down).visibility =
                        View.VISIBLE else activity.findViewById<ImageView>(R.id.iv_skill_down).visibility =
                        View.GONE
                    // only the first 12 labels are shown
                    for ((i, s) in activity.mSkillList.withIndex()) {
                        if (i < 12)
                            dataList.add(s)
                    }
                }
                // mUserType, set by the role branch above, picks the company setup for "3" and the
                // personal setup for any other value.
                if (activity.mUserType == "3") {
                    activity.mRvSkillList?.linear()?.setup(HomeUserSetupFour)!!.setModels(
                        dataList
                    )
                } else {
                    activity.mRvSkillList?.linear()?.setup(HomeUserSetupFive)!!.setModels(
                        dataList
                    )
                }
                // This flow layout manager replaces the linear one installed by linear() just
                // above, so the labels are laid out by SearchFlowLayoutManager while the setup and
                // models stay in place.
                val searchFlowLayoutManager = SearchFlowLayoutManager(
                    4,
                    5,
                    12
                )
                activity.mRvSkillList!!.setLayoutManager(searchFlowLayoutManager)
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_tag).visibility = View.GONE
            }
        }

    }

    /**
     * After the base handling, the exception message is shown as a toast.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    // no loading dialog for this request
    override fun onStart(call: Call) {
    }

    /**
     * Left empty together with onStart, so nothing is shown or dismissed around the request.
     */
    override fun onEnd(call: Call) {
    }
}
