/*
 * Handles the user info response: it stores the data on the fragment and in CommonConfig and shows
 * its id. It binds the push account when the login name has changed. It then posts a UserEditApi
 * update with the cached location and the app version. mUserData is written here, so it must be
 * initialized before this callback runs. The result of the post goes to
 * MineFragmentUserEditCallback, which does nothing with it.
 */
package com.telnera.ui

import android.widget.TextView
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/*
* 获取所有用户信息
* */
internal class MineFragmentUserInfoCallback(private val fragment: MineFragment) :
    HttpCallback<HttpData<UserInfoApi.DataBean>>(fragment) {
    override fun onStart(call: Call) {
    }

    /**
     * When data is null everything is skipped, including the edit post.
     */
    override fun onSucceed(data: HttpData<UserInfoApi.DataBean>) {
        if (data.data != null) {
            fragment.mUserInfoData = data.data!!
            fragment.requireView().findViewById<TextView>(R.id.tv_no).text = fragment.mUserInfoData.id?.toString().orEmpty()
            // A null id leaves mUserData.userId unchanged.
            if (fragment.mUserInfoData.id != null) {
                fragment.mUserData.userId = fragment.mUserInfoData.id
            }
            CommonConfig.userinfoData = data.data!!
            CommonConfig.hasPayPwd = fragment.mUserInfoData.hasPayPwd
            CommonConfig.meCode = data.data!!.meCode
            CommonConfig.meLoginPhone = fragment.mUserInfoData.loginName

            // The bind runs only when the stored push_bind_account differs from loginName. The new
            // name is saved before the bind call, so a failed bind is not tried again on the next
            // load with the same name.
            if (MMKVUtil.getString("push_bind_account","") != fragment.mUserInfoData.loginName) {
                MMKVUtil.putString("push_bind_account",fragment.mUserInfoData.loginName)
                //推送账号绑定
                PushServiceFactory.getCloudPushService().bindAccount(fragment.mUserInfoData.loginName,MineFragmentPushBindCallback(fragment))
            }

            // Without a cached location, all four fields stay empty strings in the request.
            var latitude = ""
            var longitude = ""
            var adcode = ""
            var address = ""
            if (CommonConfig.aMapLocation != null) {
                //获取纬度
                latitude = CommonConfig.aMapLocation!!.latitude.toString()
                //获取经度
                longitude = CommonConfig.aMapLocation!!.longitude.toString()
                //获取区域编码
                adcode = CommonConfig.aMapLocation!!.adCode
                // address adds street to the province, city and district text, again with no
                // separator.
                address = CommonConfig.aMapLocation?.province +
                        "" + CommonConfig.aMapLocation?.city +
                        "" + CommonConfig.aMapLocation?.district +
                        "" + CommonConfig.aMapLocation?.street
            }

            // The body is the Gson JSON of a RequestBean holding a leading 1, the four location
            // fields and the version name prefixed with "v".
            EasyHttp.post(fragment.requireActivity())
                .api(
                    UserEditApi()
                )
                .body(JsonBody(Gson().toJson(UserEditApi.RequestBean(
                    1,
                    latitude,
                    longitude,
                    adcode,
                    address,
                    "v${AppConfig.getVersionName()}"
                ))))
                .request(MineFragmentUserEditCallback(fragment))

        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }
}
