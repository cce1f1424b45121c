/*
 * Configures the account-switch list: it registers the account row layout, binds rows through
 * AccountItemBinder and handles taps on the switch button. A tap on an account that is not logged in
 * makes its token the global request header and fetches user info with it. On success the dialog
 * closes, a video refresh event is posted, push is unbound, and the user info, token and login
 * flags are saved. The current location and app version are then posted to the user edit endpoint.
 * On failure, a centered dialog that cannot be cancelled reports the failed switch.
 */
package com.telnera.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 切换账号模型设置-Setup
 */
class CutAccountSetup(private val fragment: MineFragment, private val dialog: CustomDialog?) : (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        setup.addType<UserAccountBean>(R.layout.activity_account_list_item)
        setup.onBind(AccountItemBinder(fragment))
        setup.onClick(R.id.btn_cut) {
            // modelPosition comes from the tapped row and is used directly as an index into
            // mAccountList.
            val itemAccount = fragment.mAccountList[modelPosition]
            // Tapping the account that is already logged in does nothing, so no request is sent.
            if (itemAccount.login) return@onClick
            // mPhone is set before the request because onSucceed uses it to decide which entry
            // becomes the logged-in one.
            fragment.mPhone = fragment.mAccountList[modelPosition].phone
            val previousToken = fragment.mIsLoginToken
            // The header is added globally, so this request and every later one carry the selected
            // account's token unless the switch fails, in which case the previous token is
            // restored.
            EasyConfig.getInstance().addHeader("token", itemAccount.token)
            EasyHttp.get(fragment.requireActivity()).api(UserInfoApi()).request(object : HttpCallback<HttpData<UserInfoApi.DataBean>>(fragment) {
                override fun onSucceed(data: HttpData<UserInfoApi.DataBean>) {
                    // A success response whose data is null leaves the dialog open, writes no state
                    // and restores the previous token header.
                    if (data.data != null) {
                        dialog!!.dismiss()
                        CommonConfig.isShowCut = false
                        fragment.toast("账号切换成功")
                        EventBus.getDefault().post(BaseEvent("video_update", null))
                        PushServiceFactory.getCloudPushService().unbindAccount(PushUnbindCallback(fragment))

                        CommonConfig.userinfoData = data.data!!
                        MMKVUtil.putString("TOKEN", itemAccount.token)
                        // Only entries whose phone equals mPhone end up with login true; for
                        // example, tapping the second of three accounts leaves only that one
                        // flagged.
                        for (bean in fragment.mAccountList) {
                            bean.login = bean.phone == fragment.mPhone
                        }
                        val json = Gson().toJson(fragment.mAccountList)
                        MMKVUtil.putString("user_account_list", json)

                        // If no location is cached, all four location fields are sent as empty
                        // strings.
                        var latitude = ""
                        var longitude = ""
                        var ad_code = ""
                        var address = ""
                        val aMap = CommonConfig.aMapLocation
                        if (aMap != null) {
                            latitude = aMap.latitude.toString()
                            longitude = aMap.longitude.toString()
                            ad_code = aMap.adCode
                            // The four address parts are joined with no separator.
                            address = CommonConfig.aMapLocation?.province + CommonConfig.aMapLocation?.city + CommonConfig.aMapLocation?.district + CommonConfig.aMapLocation?.street
                        }
                        // The version is sent with a "v" prefix, so versionName 2.3.0 is sent as
                        // v2.3.0.
                        EasyHttp.post(fragment.requireActivity()).api(UserEditApi()).body(JsonBody(Gson().toJson(UserEditApi.RequestBean(1, latitude, longitude, ad_code, address, "v" + AppConfig.versionName)))).request(UserEditCallback(fragment))
                    } else {
                        restoreToken()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    restoreToken()
                    // The switch dialog stays open, and the fail dialog receives both it and the
                    // tapped account.
                    CustomDialog.show(CutAccountFailBinder(fragment, itemAccount, dialog)).setCancelable(false).setAlign(CustomDialog.ALIGN.CENTER)
                            .setMaskColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                private fun restoreToken() {
                    EasyConfig.getInstance().addHeader("token", previousToken)
                }
            })


        }
    }
}
