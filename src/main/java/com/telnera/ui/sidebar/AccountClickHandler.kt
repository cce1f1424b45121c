/*
 * Handles a tap on an account row by trying to switch the session to that account. It first swaps
 * the global token header and asks for that user's info. On success it stores the new token and
 * account flags, unbinds push, reports location and app version, then restarts at MainActivity. On
 * failure it opens a dialog that either logs the account in again by SMS captcha or drops it and
 * restores the previous token. All shared state lives in CutAccountActivity fields such as
 * mAccountList, mPhone, etPhoneStr, tvSendSms and mIsLoginToken.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.amap.api.location.AMapLocation
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class AccountClickHandler(private val activity: CutAccountActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, view: Int) {
        // modelPosition indexes mAccountList directly, so the list must match the adapter's models
        // in the same order.
        val item = activity.mAccountList[holder.modelPosition]
        // Tapping the account that is already logged in does nothing.
        if (item.login) {
            return
        }
        // mPhone is set before any request so that the success path can mark the chosen account by
        // its phone.
        activity.mPhone = activity.mAccountList[holder.modelPosition].phone
        val previousToken = activity.mIsLoginToken
        // The header is replaced for all later EasyHttp requests, so the info request below runs
        // with the tapped account's token; if the switch fails, the previous token is restored.
        EasyConfig.getInstance().addHeader("token", item.token)
        EasyHttp.get(activity)
            .api(UserInfoApi())
            .request(object : HttpCallback<HttpData<UserInfoApi.DataBean>>(activity) {

                override fun onSucceed(result: HttpData<UserInfoApi.DataBean>) {
                    // A success with null data ends silently, with no toast, no stored change and
                    // no navigation, and restores the previous token header.
                    if (result.data != null) {
                        activity.toast("账号切换成功")
                        activity.getData()
                        activity.refreshVideo()
                        EventBus.getDefault().post(BaseEvent("video_update", null))
                        // Unbinding is fire-and-forget: only a failure is shown, as a toast, and
                        // the switch continues either way.
                        PushServiceFactory.getCloudPushService()
                            .unbindAccount(object : CommonCallback {

                                override fun onSuccess(response: String?) {

                                }

                                override fun onFailed(errorCode: String, errorMsg: String) {
                                    activity.toast("推送账号解绑失败")
                                }

                            })
                        CommonConfig.userinfoData = result.data!!
                        MMKVUtil.putString("TOKEN", item.token)
                        // Every entry is re-flagged by phone. For example, if A is logged in and B
                        // is tapped, A becomes false and B becomes true; accounts with duplicate
                        // phones would all be flagged.
                        activity.mAccountList.forEach {
                            it.login = it.phone == activity.mPhone
                        }
                        // The whole list is written back under user_account_list so that the new
                        // login flags persist.
                        val data = Gson().toJson(activity.mAccountList)
                        MMKVUtil.putString("user_account_list", data)

                        //更新当前账号定位信息
                        val latitude: String
                        val longitude: String
                        val cityCode: String
                        val cityName: String
                        // Location comes from the last cached AMap fix; no new fix is requested
                        // here.
                        val aMap: AMapLocation? = CommonConfig.aMapLocation
                        if (aMap != null) {
                            latitude = aMap.latitude.toString()
                            longitude = aMap.longitude.toString()
                            cityCode = aMap.adCode
                            // The parts are joined without separators, and any null part becomes
                            // the text null in the name.
                            cityName =
                                CommonConfig.aMapLocation?.province.toString() + CommonConfig.aMapLocation?.city + CommonConfig.aMapLocation?.district + CommonConfig.aMapLocation?.street
                        } else {
                            // Without a cached fix the edit is still sent, with all four location
                            // fields empty.
                            latitude = ""
                            longitude = ""
                            cityCode = ""
                            cityName = ""
                        }
                        // A type 1 edit reports the location and the app version name prefixed
                        // with v.
                        EasyHttp.post(activity)
                            .api(UserEditApi())
                            .body(
                                JsonBody(
                                    Gson().toJson(
                                        UserEditApi.RequestBean(
                                            1,
                                            latitude,
                                            longitude,
                                            cityCode,
                                            cityName,
                                            "v" + AppConfig.getVersionName()
                                        )
                                    )
                                )
                            )
                            .request(object :
                                HttpCallback<HttpData<UserEditApi.DataBean>>(activity) {

                                override fun onSucceed(result: HttpData<UserEditApi.DataBean>) {
                                    // After a one-second delay MainActivity is started and every
                                    // other activity is finished, rebuilding the UI on the new
                                    // account.
                                    activity.postDelayed({
                                        activity.startActivity(MainActivity::class.java)
                                        ActivityManager.getInstance()
                                            .finishAllActivities(MainActivity::class.java)
                                    }, 1000)
                                }

                                override fun onFail(e: Exception?) {
                                    super.onFail(e)
                                }

                                // The empty start and end overrides replace the base callback's
                                // handling of those events without calling it.
                                override fun onEnd(call: Call) {
                                }

                                override fun onStart(call: Call) {
                                }

                            })
                    } else {
                        restoreToken()
                    }
                }

                // Any failure of the info request restores the previous token header and leads to
                // the re-login dialog.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    restoreToken()
                    // The dialog is non-cancelable, so it closes only through cancel, or through
                    // ok once a captcha has been entered.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.login_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            // The send button is kept on the activity so that code there can reach
                            // it while the dialog is open.
                            activity.tvSendSms = v!!.findViewById(R.id.tv_send_sms)
                            val etPhone = v.findViewById<EditText>(R.id.et_phone)
                            val etCaptcha = v.findViewById<EditText>(R.id.et_sms_code)
                            // The phone field is prefilled with the tapped account's phone and
                            // locked.
                            etPhone.setText(item.phone.toString())
                            etPhone.isEnabled = false
                            // etPhoneStr is what SmsLoginCallback later reads as the new mPhone.
                            activity.etPhoneStr = etPhone.text.toString()
                            activity.tvSendSms!!.setOnClickListener {
                                EasyHttp.post(activity)
                                    .api(CaptchaKeyApi())
                                    .request(object : HttpCallback<HttpData<String?>>(activity) {
                                        override fun onSucceed(result: HttpData<String?>) {
                                            // Only result code 200001 proceeds; the returned data
                                            // is stored under key and passed, with the server
                                            // time, to getCaptcha.
                                            if (result.code == 200001) {
                                                val key: String = result.data.toString()
                                                MMKVUtil.putString("key", key)
                                                activity.getCaptcha(result.currentTime, key)
                                            }
                                        }

                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            activity.toast(e!!.message)
                                        }

                                        override fun onEnd(call: Call) {
                                        }

                                        override fun onStart(call: Call) {
                                        }

                                    })
                            }
                            v.findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener {
                                // Cancel restores the previously logged-in token in both the
                                // header and storage, undoing the swap made before the info
                                // request.
                                EasyConfig.getInstance().addHeader("token", activity.mIsLoginToken)
                                MMKVUtil.putString("TOKEN", activity.mIsLoginToken)
                                MMKVUtil.putBoolean("IS_LOGIN", true)
                                // The tapped account is removed and the shortened list is
                                // persisted before initData reloads the screen.
                                activity.mAccountList.remove(item)
                                val accountListStr: String =
                                    Gson().toJson(activity.mAccountList)
                                MMKVUtil.putString(
                                    "user_account_list",
                                    accountListStr
                                )
                                dialog!!.dismiss()
                                activity.initData()
                            }
                            v.findViewById<ShapeTextView>(R.id.tv_ok).setOnClickListener {
                                // An empty captcha only shows a toast and keeps the dialog open.
                                if (etCaptcha.text.toString() == "") {
                                    activity.toast("请输入验证码")
                                    return@setOnClickListener
                                }
                                // The dialog is dismissed right after smsLogin returns.
                                activity.smsLogin(etCaptcha.text.toString())
                                dialog!!.dismiss()
                            }
                        }
                    }).setCancelable(false).setAlign(CustomDialog.ALIGN.CENTER)
                        .setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }

                private fun restoreToken() {
                    EasyConfig.getInstance().addHeader("token", previousToken)
                }
            })
    }
}
