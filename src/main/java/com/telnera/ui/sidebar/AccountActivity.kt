/*
 * Runs the account and security screen, wiring its rows to other screens and to a logout
 * confirmation dialog. Confirming logout asks the push service to unbind the account, blanks the
 * stored account list and token, sets the login flag to false, and empties the "token" header on
 * the shared HTTP config. After a short delay it opens MainActivity. Every onResume asks the
 * server for real-name status, writes it to tv_auth and stores it in mIsRealName, which the auth
 * row reads before opening the verification screen.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.mine.api.IdentityRealNameInfoApi
import com.telnera.ui.old.activity.CancelActivity
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call

/**
 *    desc   : 账户和安全界面
 */
class AccountActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 注销
        findViewById<LinearLayout>(R.id.item_cancel).setOnClickListener { startActivity(CancelActivity::class.java) }
        // The dialog cannot be dismissed by tapping outside or pressing back, so it closes only
        // through its cancel or confirm button.
        findViewById<ShapeTextView>(R.id.tv_logout).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialogTwo: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).apply {
                        text = "温馨提示"
                    }
                    v.findViewById<TextView>(R.id.tv_content).apply {
                        text = "确定退出当前所有登录账号？"
                    }
                    v.findViewById<TextView>(R.id.btn_cancel).apply {
                        setOnClickListener {
                            dialogTwo!!.dismiss()
                        }
                    }
                    v.findViewById<TextView>(R.id.btn_affirm).apply {
                        setOnClickListener {
                            refreshVideo()
                            dialogTwo!!.dismiss()
                            // The unbind is asynchronous and its result is not awaited; a failure
                            // only shows a toast, and the local logout below still runs.
                            PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
                                override fun onSuccess(p0: String?) {
                                }

                                override fun onFailed(errorCode: String, errorMsg: String) {
                                    toast("推送账号解绑失败")
                                }
                            })
                            // These calls blank the persisted login state and the in-memory
                            // request header, so requests made after this point carry an empty
                            // token.
                            MMKVUtil.putString("user_account_list", "")
                            MMKVUtil.putBoolean("IS_LOGIN", false)
                            EasyConfig.getInstance().addHeader("token", "")
                            MMKVUtil.putString("TOKEN", "")

                            // Opening MainActivity is delayed by 500 ms. ActivityManager is then
                            // asked to finish all activities, with MainActivity's class passed as
                            // the argument.
                            postDelayed({
                                startActivity(MainActivity::class.java)
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                            }, 500)

                        }
                    }
                }
            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }

        // 实名认证
        findViewById<LinearLayout>(R.id.item_auth).setOnClickListener {
            // The verification screen opens only while mIsRealName is false. That covers users
            // with no record and users whose review failed (status 2). Tapping the row while a
            // review is pending or approved does nothing.
            if (!mIsRealName) {
                RealAuthenticationActivity.start(this@AccountActivity, "0")
            }
        }
        // 等等码
        findViewById<LinearLayout>(R.id.ll_mycode).setOnClickListener { startActivity(ErCodeActivity::class.java) }
        // 账号与安全
        findViewById<LinearLayout>(R.id.item_account_safety).setOnClickListener { startActivity(CutAccountActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        // Status is fetched again on every resume, so tv_auth updates after the user comes back
        // from the verification screen.
        getRealNameInfo()
        if (CommonConfig.myselfBean != null) {
            findViewById<TextView>(R.id.tv_username).setText(CommonConfig.myselfBean!!.userName)
            findViewById<TextView>(R.id.tv_no).setText(CommonConfig.myselfBean!!.userId.toString())
        }
        if (CommonConfig.userinfoData != null) {
            if (CommonConfig.userinfoData != null) {
                // Masks the login name by keeping characters 0 to 2 and 7 to 10, so "13812345678"
                // becomes "138****5678". A shorter login name keeps whatever characters it has in
                // those ranges.
                findViewById<TextView>(R.id.tv_mobile).setText(
                    CommonConfig.userinfoData!!.loginName.toString().take(3) + "****"
                            + (CommonConfig.userinfoData!!.loginName.toString().drop(7).take(4)))
            }
        }
    }

    /**
     * Starts false and is overwritten on each successful real-name response. A click before the
     * first response arrives sees false.
     */
    var mIsRealName = false // 是否实名过
    var mIsVeriFes = false //审核状态
    /**
     * 获取实名信息
     */
    private fun getRealNameInfo() {
        return EasyHttp.get(this).api(IdentityRealNameInfoApi())
            .request(object : HttpCallback<HttpData<IdentityRealNameInfoApi.DataBean?>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<IdentityRealNameInfoApi.DataBean?>) {
                    // Any non-null data counts as a real-name record. The status then picks the
                    // label, and an unlisted status leaves both the label and the flags as they
                    // were.
                    mIsRealName = data.data != null
                    if (mIsRealName) {
                        when (data.data?.verifiesStatus) {
                            0 -> {// 审核中
                                mIsVeriFes = false
                                findViewById<TextView>(R.id.tv_auth).setText("审核中")
                            }

                            1 -> { // 已通过的
                                mIsVeriFes = true
                                findViewById<TextView>(R.id.tv_auth).setText("已认证")
                            }

                            // Clearing mIsRealName here re-enables the auth row, so a user whose
                            // review failed can submit again.
                            2 -> {// 审核失败可重新实名
                                mIsVeriFes = false
                                mIsRealName = false
                                findViewById<TextView>(R.id.tv_auth).setText("审核未通过")
                            }

                            else -> {}
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_auth).setText("未认证")
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    override fun initData() {


    }
}
