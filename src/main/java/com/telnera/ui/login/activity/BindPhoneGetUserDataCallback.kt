/*
 * Finishes phone binding once the user's profile arrives. It stores the profile on
 * BindPhoneActivity, sets the payment status and derives the role. It then builds a
 * UserAccountBean for the logged-in account list kept in MMKV under user_account_list and writes
 * that list back. After that it posts a video_update event, calls activity.userEdit and, one
 * second later, opens MainActivity while all other activities are finished.
 */
package com.telnera.ui.login.activity

import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class BindPhoneGetUserDataCallback(
    private val activity: BindPhoneActivity,
    private val token: String
) : HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        data.data?.run {
            activity.mUserData = this
            CommonConfig.paymentStatus = this.paymentStatus ?: false
            // 获取已登录用户列表
            val userAccountListStr = MMKVUtil.getString("user_account_list", "")
            val userAccountBean = UserAccountBean()
            userAccountBean.iv_head = activity.mUserData.headUrl
            userAccountBean.username = activity.mUserData.userName
            userAccountBean.no = activity.mUserData.userId.toString()
            userAccountBean.login = true
            userAccountBean.phone = activity.phone
            userAccountBean.token = token
            //解析用户角色列表 获取当前用户角色
            var userRole = activity.mUserData.userRole
            // The role string is comma-separated, and the last recognised code wins. For example,
            // "2,5" sets 1 and then 2, ending at 2. Null, empty or exactly "1," gives 0. A string
            // with no recognised code leaves mUserType as it was.
            if (userRole != null && userRole != "" && userRole != "1,") {
                var urArray = userRole.split(",");
                for (s in urArray) {
                    when (s) {
                        "2" -> {
                            activity.mUserType = 1
                        }
                        "3" -> {
                            activity.mUserType = 3
                        }
                        "5" -> {
                            activity.mUserType = 2
                        }
                    }
                }
            } else {
                activity.mUserType = 0
            }
            userAccountBean.role = activity.mUserType
            var isInList = false
            // A stored list replaces activity.mAccountList, and every entry with a different phone
            // is marked as logged out. For example, with saved phones 111 and 222 and a login with
            // 222, entry 111 gets login false and entry 222 gets the new token and login true, so
            // no new entry is added.
            if (userAccountListStr != "") {
                activity.mAccountList = Gson().fromJson(
                    userAccountListStr,
                    object : TypeToken<MutableList<UserAccountBean?>?>() {}.type
                )
                for (e in activity.mAccountList) {
                    if (e.phone == userAccountBean.phone) {
                        isInList = true
                        e.token = token
                        e.login = true
                    } else {
                        e.login = false
                    }
                }
            }
            if (!isInList) {
                activity.mAccountList.add(userAccountBean)
            }
            val accountListStr = Gson().toJson(activity.mAccountList)
            MMKVUtil.putString("user_account_list", accountListStr)
            EventBus.getDefault().post(
                BaseEvent("video_update", null)
            )
            activity. toast("登录成功")
            activity.userEdit()
            activity.postDelayed({
                MainActivity.start(activity)
                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
            }, 1000)
        }

    }

    /**
     * Shows the failure message as a toast on the bind screen.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
