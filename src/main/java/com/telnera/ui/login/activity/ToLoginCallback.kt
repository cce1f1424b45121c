/*
 * Finishes login once personal home data arrives, and does nothing when data is null. It stores
 * that data on the activity and derives mUserType from the role string. It then merges this
 * account into the "user_account_list" JSON in MMKV, posts a video_update event and calls
 * userEdit. One second later it starts MainActivity. The phone comes from the earlier profile
 * callback, and the token comes from the constructor.
 */
package com.telnera.ui.login.activity

import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class ToLoginCallback(private val activity: LoginActivity,private val token: String) : HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(activity) {
    override fun onStart(call: Call) { }

    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        if (data.data != null) {
            //协议
            activity.articleBulkApply("user_agreement,privacy_agreement")
            activity.refreshVideo()

            activity.mUserData = data.data!!
            // A null paymentStatus is stored as false.
            CommonConfig.paymentStatus = if (activity.mUserData.paymentStatus != null) activity.mUserData.paymentStatus else false
            //是否登录过，无则添加
            val userAccountListStr = MMKVUtil.getString("user_account_list","")
            val userAccount = UserAccountBean()
            userAccount.iv_head = activity.mUserData.headUrl
            userAccount.username = activity.mUserData.userName
            userAccount.no = activity.mUserData.userId.toString()
            userAccount.isLogin = true
            userAccount.phone = activity.phone
            userAccount.token = token

            //角色类型
            if (activity.mUserData.userRole == null || activity.mUserData.userRole == "" || activity.mUserData.userRole == "1,") {
                activity.mUserType = 0
            } else {
                val userRoles = activity.mUserData.userRole.split(",")
                for (role in userRoles) {
                    when (role) {
                        "3" -> {
                            activity.mUserType = 3
                        }
                        "5" -> {
                            activity.mUserType = 2
                        }
                        "2" -> {
                            activity.mUserType = 1
                        }
                    }
                }
            }
            userAccount.role = activity.mUserType

            var isExist = false
            // With no saved list, mAccountList keeps whatever the activity already held, and the
            // new account is added to it.
            if (userAccountListStr != "") {
                activity.mAccountList =
                    Gson().fromJson<Any>(userAccountListStr, ToLoginUserAccountListType().type) as MutableList<UserAccountBean>
                for (userTemp in activity.mAccountList) {
                    // Accounts are matched only by phone. A saved entry with the same phone gets
                    // its token and isLogin refreshed from this login. Every other entry is
                    // marked logged out.
                    if (userTemp.phone == userAccount.phone) {
                        isExist = true
                        userTemp.isLogin = true
                        userTemp.token = token
                    } else {
                        userTemp.isLogin = false
                    }
                }
            }
            // Only an unseen phone is appended, carrying isLogin true and the current token.
            if (!isExist) {
                activity.mAccountList.add(userAccount)
            }
            // The whole list is rewritten to MMKV, including the logged-out flags set above.
            val userAccountListJsonStr = Gson().toJson(activity.mAccountList)
            MMKVUtil.putString("user_account_list",userAccountListJsonStr)
            //刷新视频
            EventBus.getDefault().post(BaseEvent("video_update", null))
            activity.toast("登录成功")
            activity.userEdit()
            // MainActivity starts and this activity finishes one second after the success toast.
            activity.postDelayed({
                MainActivity.start(activity)
                activity.finish()
            }, 1000)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) { }
}
