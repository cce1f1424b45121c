/*
 * Handles the personal home response: it stores the returned DataBean on the fragment and in
 * CommonConfig, then fills the profile header views from it. Glide loads the images: a round
 * avatar into iv_head, and a bitmap of the same URL into MineFragmentHeadBackgroundTarget, which
 * sets the ll_head background and blurs it. The visit count, cached location and userRole decide
 * what text and which sections show. An unauthenticated role may start a location permission
 * request, a location fetch or the two rank requests, while any other role hands off to
 * authenticatedInit. Every non-null response ends with fragment.getUserInfo, so the user info
 * request always follows this one.
 */
package com.telnera.ui

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.permissionx.guolindev.PermissionX
import okhttp3.Call

/*
* 获取个人自己数据
* */
internal class MineFragmentUserDataCallback(private val fragment: MineFragment) :
    HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(
        fragment
    ) {
    override fun onStart(call: Call) {
    }

    /**
     * When data.data is null nothing runs, so the views keep their earlier values and getUserInfo
     * is not called.
     */
    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        if (data.data != null) {
            // mUserData is set first because every later step reads it back from the fragment,
            // including the regionName that updateUserInfo sends.
            fragment.mUserData = data.data!!
            CommonConfig.myselfBean = fragment.mUserData
            MMKVUtil.putString("user_id", fragment.mUserData.userId.toString())
            // A null paymentStatus counts as false.
            CommonConfig.paymentStatus = fragment.mUserData.paymentStatus ?: false
            // An empty imgUrl skips the load and leaves iv_bg as it was.
            if (fragment.mUserData.imgUrl != "") {
                GlideApp.with(fragment.requireActivity())
                    .load(fragment.mUserData.imgUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )
                    ).into(fragment.requireView().findViewById<ImageView>(R.id.iv_bg))
            }
            // headUrl feeds two loads. The first is the avatar in iv_head with a dp_50 corner
            // radius. The second is a bitmap for the ll_head background target.
            if (fragment.mUserData.headUrl != "") {
                GlideApp.with(fragment.requireActivity())
                    .load(fragment.mUserData.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    ).into(fragment.requireView().findViewById<ShapeImageView>(R.id.iv_head))
                // asBitmap is needed because the custom target takes Bitmap resources.
                GlideApp.with(fragment.requireActivity()).asBitmap()
                    .load(fragment.mUserData.headUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )
                    )
                    .into(MineFragmentHeadBackgroundTarget(fragment))
            }
            fragment.requireView().findViewById<TextView>(R.id.tv_name).text = fragment.mUserData.userName
            // A null userId shows an empty string. MineFragmentUserInfoCallback later sets this same
            // text to the user info id.
            fragment.requireView().findViewById<TextView>(R.id.tv_no).text = fragment.mUserData.userId?.toString() ?: ""
            // The share-friend block is hidden only when shareTask is true; a null value shows it.
            fragment.requireView().findViewById<ShapeLinearLayout>(R.id.ll_share_friend).visibility = if (fragment.mUserData.shareTask ?: false) View.GONE else View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_attention_num).text = fragment.mUserData.starNum.toString()
            fragment.requireView().findViewById<TextView>(R.id.tv_fans_num).text = fragment.mUserData.fansNum.toString()
            fragment.requireView().findViewById<TextView>(R.id.tv_star_num).text = fragment.mUserData.collectNum.toString()
            fragment.requireView().findViewById<TextView>(R.id.tv_friend).text = fragment.mUserData.friendsNum.toString()
            fragment.requireView().findViewById<TextView>(R.id.tv_my_brother).text = fragment.mUserData.belowNum.toString()
            // Company name and attribute are always hidden on this path.
            fragment.requireView().findViewById<TextView>(R.id.tv_company_name).visibility = View.GONE
            fragment.requireView().findViewById<ShapeTextView>(R.id.tv_company_attr).visibility = View.GONE
            // A null, zero or negative visitNum all end with "0次" shown.
            if (fragment.mUserData.visitNum != null) {
                if (fragment.mUserData.visitNum!! > 0) {
                    fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "${fragment.mUserData.visitNum}次"
                    var strDouble = ""
                    // Counts above 10000 are shown in units of 10000: 12345 becomes 1.2345 and is
                    // formatted as "1.2万次". At 100000 or more the text is "10万+次", and exactly
                    // 10000 stays "10000次".
                    if (fragment.mUserData.visitNum!! > 10000) {
                        if (fragment.mUserData.visitNum!! >= 100000) {
                            fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "10万+次"
                        } else {
                            // String.format uses the default locale, so the decimal separator
                            // follows the device setting.
                            strDouble = String.format("%.1f", fragment.mUserData.visitNum!!.toDouble().div(10000))
                            fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "${strDouble}万次"
                        }
                    } else {
                        fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "${fragment.mUserData.visitNum}次"
                    }
                } else {
                    fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "0次"
                }
            } else {
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).visibility = View.VISIBLE
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_visitNum).text = "0次"
            }
            // The location text joins province, city and district from the cached AMap location
            // with no separator.
            var currentLocation = ""
            if (CommonConfig.aMapLocation != null) {
                currentLocation = CommonConfig.aMapLocation?.province +
                        "" + CommonConfig.aMapLocation?.city +
                        "" + CommonConfig.aMapLocation?.district
            }

            // When there is a cached location and it differs from regionName, the region is
            // changed locally and sent through updateUserInfo. With no cached location nothing is
            // sent.
            if (currentLocation != "" && currentLocation != fragment.mUserData.regionName) {
                fragment.mUserData.regionName = currentLocation
                fragment.updateUserInfo("")
            }

            // Only a null role or the exact string "1," takes the unauthenticated branch; any
            // other value, including a longer list starting with "1,", takes the authenticated
            // one.
            if (fragment.mUserData.userRole == null || fragment.mUserData.userRole == "1,") {
                fragment.requireView().findViewById<LinearLayout>(R.id.item_collect).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_userRole).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_basics).visibility = View.VISIBLE

                fragment.mUserType = 0 //没有认证方
                // tagManagerType -2 here and ver false below record the unauthenticated state in
                // the shared CommonConfig.
                CommonConfig.tagManagerType = -2
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.GONE
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.GONE
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.GONE
                fragment.requireView().findViewById<ShapeTextView>(R.id.tv_partner).visibility = View.GONE
                CommonConfig.isVer = false

                // mIsUpdateAuth works as a one-shot flag. It is cleared before the fine location
                // request, and getLocation runs only if every permission is granted.
                if (fragment.mIsUpdateAuth) {
                    fragment.mIsUpdateAuth = false
                    PermissionX.init(fragment.requireActivity())
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                fragment.getLocation()
                            }
                        }
                } else {
                    // Without fine location permission a hint is shown, and neither location nor
                    // rankings are loaded.
                    if (!XXPermissions.isGranted(
                            fragment.requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == true
                    ) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_show_location).visibility = View.VISIBLE
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.tv_show_location).visibility = View.GONE
                        // With an empty areaCode, getLocation is called instead of the two rank
                        // requests.
                        if (CommonConfig.areaCode == "") {
                            fragment.getLocation()
                        } else {
                            fragment.getRankWorkerData()
                            fragment.getRankBusinessData()
                        }
                    }
                }
            } else {
                fragment.requireView().findViewById<LinearLayout>(R.id.item_collect).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_userRole).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_basics).visibility = View.GONE
                // Authenticated users see ll_userRole in place of the collect and basics sections;
                // the rest of their setup happens in authenticatedInit.
                fragment.authenticatedInit()
            }
            // getUserInfo is reached from both role branches, after all the views above are set.
            fragment.getUserInfo()
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // After the base handling, the exception message is shown as a toast.
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
