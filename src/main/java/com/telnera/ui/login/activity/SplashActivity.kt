/*
 * Decides how the app starts: a privacy-consent gate, then a race between a fixed delay and a
 * banner request that sends the user to either the main screen or an advertising screen. initData
 * reads the stored consent flag. Without consent, showAgree shows a dialog, and accepting sets up
 * the WeChat API and push channels before running init. init stores the device ID, attaches the
 * saved token, checks the server version and starts the banner request and the fallback timer. The
 * shared mIsGetBanner flag makes sure only one of the two paths navigates.
 */
package com.telnera.ui.login.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.PushControlService
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.service.PushIntentService
import com.telnera.ui.MainActivity
import com.telnera.ui.WebActivity
import com.telnera.ui.login.api.AppVersionApi
import com.telnera.ui.login.api.GetBannerApi
import com.telnera.utils.MMKVUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Call

class SplashActivity: AppActivity() {
    /**
     * One-shot guard shared by the 2000 ms fallback in init and the banner callback in getBanner;
     * whichever runs first sets it and the other does nothing.
     */
    internal var mIsGetBanner: Boolean = false
    /**
     * The same value is passed both when creating the WeChat API object and when registering the
     * app in initWx.
     */
    val WX_APP_ID = "YOUR_WX_APP_ID"
    override fun createStatusBarConfig(): ImmersionBar {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }

    override fun initData() {

        // Stays false until the user taps the accept button in the privacy dialog, so a decline or
        // a first launch shows the dialog again.
        var isAgree = MMKVUtil.getBoolean("IS_AGREE", false)

        if (isAgree){
            initWx()
            init()
        }else{
            showAgree()
        }


    }

    internal fun init() {
        // Saved under "DID" on every run, so each launch overwrites it with the current
        // ANDROID_ID.
        val mDid =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        MMKVUtil.putString("DID", mDid)
        var isLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
        // The token becomes a global EasyHttp header, so every request started after this point
        // carries it, including the two started below.
        if (isLogin) {
            EasyConfig.getInstance().addHeader("token", MMKVUtil.getString("TOKEN", ""))
        }
        refreshVideo()
        getAppVersionApi()
        getBanner()
        // Fallback path: if no banner result has claimed the flag within 2000 ms, go to the main
        // screen and close the splash. For example, a banner that arrives at 800 ms sets the flag,
        // so this check at 2000 ms does nothing.
        postDelayed({
            if (!mIsGetBanner) {
                mIsGetBanner = true
                MainActivity.start(this@SplashActivity)
                finish()
            }
        }, 2000)

    }

    private fun getAppVersionApi() {
        EasyHttp.get(this).api(AppVersionApi().apply { setParam(1) })
            .request(object : HttpCallback<HttpData<AppVersionApi.Bean>>(this@SplashActivity) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<AppVersionApi.Bean>) {
                    if (null != data.getData()) {

                        // The server's `no` is compared with the local version code, a missing one
                        // as 0. For example, 12 against 11 stores true, and 11 against 11 stores false.
                        if ((data.getData()!!.no ?: 0) > AppConfig.getVersionCode()) {
                            MMKVUtil.putBoolean("NEW_VERSION", true)
                        } else {
                            MMKVUtil.putBoolean("NEW_VERSION", false)
                        }
                    } else {
                        MMKVUtil.putBoolean("NEW_VERSION", false)
                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    private fun getBanner() {
        EasyHttp.get(this).api(GetBannerApi().apply { setParam(6, "") }).request(
            object : HttpCallback<HttpData<List<GetBannerApi.Bean>>>(this@SplashActivity) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<List<GetBannerApi.Bean>>) {
                    // An empty or null list does nothing here, which leaves the 2000 ms timer in
                    // init to open the main screen.
                    if (null != data.getData() && data.getData()!!.isNotEmpty()) {
                        if (!mIsGetBanner) {
                            mIsGetBanner = true
                            // The flag is claimed at once, but navigation waits another 1000 ms.
                            // Only the first banner's image and link URLs are handed to the
                            // advertising screen.
                            postDelayed({
                                AdvertisingActivity.start(
                                    this@SplashActivity,
                                    data.getData()!![0].imgUrl,
                                    data.getData()!![0].bannerUrl
                                )
                            }, 1000)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }


    private fun showAgree() {
        // The consent dialog opens 1000 ms after initData instead of immediately.
        postDelayed({
            CustomDialog.show(
                object :OnBindView<CustomDialog>(R.layout.layout_privacy_policy_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        /**隐私协议页弹窗**/

                        val tvAgreement = v!!.findViewById<TextView>(R.id.tv_agreement)
                        tvAgreement.setOnClickListener {
                            WebActivity.start(
                                this@SplashActivity,
                                "privacy_agreement",
                                "隐私协议"
                            )
                        }
                        val tvPrivacy = v!!.findViewById<TextView>(R.id.tv_privacy)
                        tvPrivacy.setOnClickListener {
                            WebActivity.start(
                                this@SplashActivity,
                                "service_agreement",
                                "服务协议"
                            )
                        }
                        val btnNo = v!!.findViewById<TextView>(R.id.btn_no)
                        btnNo.setOnClickListener {
                            // Declining stores false and closes the splash, so no SDK setup or
                            // network request has run.
                            MMKVUtil.putBoolean("IS_AGREE", false)
                            finish()
                            dialog!!.dismiss()
                        }

                        val btnYes = v!!.findViewById<TextView>(R.id.btn_yes)
                        btnYes.setOnClickListener {
                            // Accepting persists consent, so later launches go straight to init
                            // from initData. WeChat and push are set up before init starts the
                            // network requests.
                            MMKVUtil.putBoolean("IS_AGREE", true)
                            CommonConfig.initVideo = true
                            initWx()
                            initThirdPush()
                            init()
                            dialog!!.dismiss()
                        }

                    }
                },
            ).setCancelable(false).setMaskColor(ContextCompat.getColor(this@SplashActivity, R.color.black30))

        }, 1000)


    }


    /**
     * 初始化推送和第三方推送
     */
    internal fun initThirdPush() {
        val pushService = PushServiceFactory.getCloudPushService()
        // Registration is asynchronous. Success only logs the device ID, and failure is ignored.
        pushService.register(
            CommonConfig.mApp,
            object : CommonCallback {
                override fun onSuccess(response: String?) {
                    Log.i(
                        "MPS:",
                        "阿里云推送初始化成功" + ",设备ID=" + PushServiceFactory.getCloudPushService().getDeviceId()
                    )
                }

                override fun onFailed(errorCode: String, errorMessage: String) {

                }
            }
        )
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val name: CharSequence = "huoyiChannel"
            val description = "huoyi Description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("1", name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED

            mChannel.enableVibration(true)
            // Android reads this array as alternating off and on durations in milliseconds,
            // starting with a 100 ms wait.
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            mNotificationManager.createNotificationChannel(mChannel)
        }

        // 注册消息接收
        pushService.setPushIntentService(PushIntentService::class.java)
        // 连接回调
        PushServiceFactory.getPushControlService()
            .setConnectionChangeListener(object :
                PushControlService.ConnectionChangeListener {
                override fun onConnect() {
                    Log.d("AliyunPush", "Aliyun Push connected")
                }

                override fun onDisconnect(code: String?, msg: String?) {
                    Log.d(
                        "AliyunPush",
                        "Aliyun Push disconnect, errorCode: $code, msg: $msg"
                    )
                }
            })

        // 注册华为
        HuaWeiRegister.register(CommonConfig.mApp)

        // 注册oppo厂商通道
        OppoRegister.registerAsync(
            this,
            "YOUR_OPPO_APP_KEY",
            "YOUR_OPPO_APP_SECRET"
        )

        // vivo 通道
        VivoRegister.registerAsync(this)

        // 小米通道
        MiPushRegister.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
    }


    internal fun initWx() {
        // Stored in CommonConfig so other screens can reuse the WeChat API instance created here.
        CommonConfig.api =
            WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        CommonConfig.api!!.registerApp(WX_APP_ID)
    }


    // 屏蔽返回键
    override fun onBackPressed() {}


}
