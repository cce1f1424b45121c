/*
 * Base activity for the app's screens. It sets up the status bar and title bar, scales fonts, and
 * slides pages in and out with animations. It counts open network requests for a loading dialog.
 * It gets one-shot location fixes and shows prompts for login, confirmation and permissions. Over
 * EventBus it runs an order flow: a "sys_send_order" event opens an order dialog and a PayView
 * picks a payment method. payOrder then either pays from the balance or calls pay(), whose result
 * returns as a MessageEvent. Both paths end in confirmAcceptOrder. Registration happens in
 * initLayout and is undone in onDestroy.
 */
package com.telnera.app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.telnera.R
import com.telnera.action.TitleBarAction
import com.telnera.action.ToastAction
import com.telnera.bean.MessageEvent
import com.telnera.bean.MsgDataBean
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.popup.PayView
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.login.activity.SplashActivity
import com.telnera.ui.mine.activity.WebPayActivity
import com.telnera.ui.mine.api.SysAliWebPayApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.mine.api.SysWxPrePayApi
import com.telnera.ui.old.activity.ReceivingOrderActivity
import com.telnera.ui.old.api.ArticleBulkApplyApi
import com.telnera.ui.old.api.OrderConfirmAcceptOrderApi
import com.telnera.ui.old.api.OrderTaskOrderPaymentApi
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.telnera.utils.DisplayUtil
import com.telnera.utils.MMKVUtil
import com.telnera.utils.TextUtil
import com.telnera.widget.PassValitationPopwindow
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lib.base.BaseActivity
import com.lib.base.BaseDialog
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open abstract class AppActivity : BaseActivity(), ToastAction, TitleBarAction,
    OnHttpListener<Any>,OnTitleBarListener {
    private var immersionBar: ImmersionBar? = null
    private var titleBar: TitleBar? = null
    /**
     * Number of requests that have called showDialog and have not yet called hideDialog. It never
     * goes below zero.
     */
    private var dialogCount = 0
    private var dialog: BaseDialog? = null
    private var mIsCreateAttentionDialog: CustomDialog? = null
    var mSysOrderDialog: CustomDialog? = null
    /**
     * Order shown by the latest showSysOrderDialog call. showPayDialog, payOrder and
     * confirmAcceptOrder read it with !!, so they must run after that dialog has been shown.
     */
    private var sysOrderData: MsgDataBean.DataBean? = null
    private var mDialogView: View? = null
    /**
     * Confirm button of the current order dialog. PassValitationPopwindow uses it as its anchor
     * view.
     */
    private var btnAffirm: TextView? = null
    open var passInputPopWindow: PassValitationPopwindow? = null
    /**
     * Payment number from the server's payOrder response. The WX_ORDER_PAY event sends it back
     * through SysCallBackApi.
     */
    var payNo: String = ""
    /**
     * True while this page waits for the result of an external payment it started.
     */
    private var mPayOrderPending = false
    /**
     * Settings-prompt dialog. showPermission builds it once and keeps it for reuse.
     */
    var mOpenAppDetDialog: AlertDialog? = null
    var locationClient: AMapLocationClient? = null

    open fun isShowDialog(): Boolean {
        // True only while the dialog field is set and currently showing.
        return dialog != null && dialog!!.isShowing
    }

    override fun initData() {
        // Clears the pending-payment flag that payOrder sets before an external payment starts.
        CommonConfig.isPayOrder = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being restored. The whole stack is then finished
        // and the app restarts from SplashActivity instead of rebuilding this page.
        if (savedInstanceState != null) {
            ActivityManager.getInstance().finishAllActivities()
            startActivity(SplashActivity::class.java)
        }
    }

    open fun isLogin(): Boolean {
        // Reads the stored login flag. It returns false when the flag has never been written.
        return MMKVUtil.getBoolean("IS_LOGIN", false)
    }

    open fun refreshVideo() {
        // Raises all four refresh flags so each video list reloads the next time it checks.
        CommonConfig.refreshRecommendVideo = true
        CommonConfig.refreshAttentionVideo = true
        CommonConfig.refreshLocalVideo = true
        CommonConfig.refreshFriendVideo = true
    }

    open fun showLogin() {
        // Non-cancelable prompt with a dimmed mask. Cancel only closes it; the confirm button
        // closes it and opens LoginActivity.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(customDialog: CustomDialog, v: View) {
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "未登录"
                val tvTips = v.findViewById<TextView>(R.id.tv_content)
                tvTips.text = "请先登录以体验更多内容"

                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                btnCancel.setOnClickListener {
                    customDialog.dismiss()
                }

                val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                btnAffirm.text = "前往登录"
                btnAffirm.setOnClickListener {
                    customDialog.dismiss()
                    startActivity(LoginActivity::class.java)
                }
            }

        })
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    open fun location(onResult: (aMapLocation: AMapLocation) -> Unit) {
        try {
            // Privacy consent is reported to the AMap SDK before the client is created; the try
            // block below catches any exception thrown on the way.
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            //初始化client
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(this)
            locationOption = AMapLocationClientOption()
            locationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            locationOption!!.isNeedAddress = true //设置是否返回逆地理地址信息
            // Continuous mode with a 20000 ms interval, so the client keeps retrying until a
            // usable fix arrives.
            locationOption!!.isOnceLocation = false //设置是否单次定位
            //设置连续定位模式下的定位间隔
            locationOption!!.interval = 20000
            locationClient!!.setLocationOption(locationOption)
            if (locationClient != null) {
                Log.e("location-android", "startLocation")

                // 设置定位回调监听
                locationClient!!.setLocationListener { aMapLocation ->
                    if (aMapLocation != null && aMapLocation.province != "") {
                        //获取区ID
                        CommonConfig.aMapLocation = aMapLocation
                        // Reached only for a non-null fix whose province is not empty. Fixes that
                        // fail that test are ignored and the client keeps polling.
                        CommonConfig.areaCode = aMapLocation.adCode
                        CommonConfig.cityCode = aMapLocation.cityCode
                        // These stored keys are what confirmAcceptOrder later sends as the taker's
                        // coordinates.
                        MMKVUtil.putString("areaCode", aMapLocation.adCode)
                        MMKVUtil.putString("location_lng", aMapLocation.longitude.toString() + "")
                        MMKVUtil.putString("location_lat", aMapLocation.latitude.toString() + "")
                        MMKVUtil.putString("city", aMapLocation.city)
                        Log.e("aMapLocation", Gson().toJson(aMapLocation))
                        Log.e("aMapLocation", aMapLocation.adCode)
                        onResult(aMapLocation)
                        // Stops after the first accepted fix, so onResult runs once per start,
                        // apart from fixes that are already queued.
                        locationClient!!.stopLocation()
                    }
                }
                // 启动定位
                locationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (e: Exception) {
            // Any exception during setup is only logged; onResult is then never called.
            Log.e("Exception", e.toString() + "")
            e.printStackTrace()
        }
    }

    /**
     * Options for the latest location() call. They are replaced every time location() runs.
     */
    var locationOption: AMapLocationClientOption? = null

    open fun showConfirmDialog(title: String, content: String, affirmTxt: String, type: Int) {
        // Shows the given title, content and confirm text. Both buttons only close the dialog, and
        // the mask is dimmed.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(customDialog: CustomDialog, v: View) {
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = title
                val tvTips = v.findViewById<TextView>(R.id.tv_content)
                tvTips.text = content

                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                btnCancel.setOnClickListener {
                    customDialog.dismiss()
                }

                val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                btnAffirm.text = affirmTxt
                btnAffirm.setOnClickListener {
                    customDialog.dismiss()
                }
            }

        })
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    //权限提示弹窗
    open fun showPermission(name: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(
            getString(R.string.app_name) + "修改使用" + name + "权限, 请在设置中修改"
        )
        builder.setPositiveButton(
            resources.getString(R.string.alivc_record_request_permission_positive_btn_text)
        ) { dialogInterface: DialogInterface?, i: Int ->
            val intent = Intent()
            // Opens this package's system app-details screen. NO_HISTORY and EXCLUDE_FROM_RECENTS
            // keep that screen out of the back stack and the recents list.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        }
        builder.setCancelable(false)
        builder.setNegativeButton(
            resources.getString(R.string.ugsv_recorder_permission_not_set)
        ) { dialogInterface: DialogInterface?, i: Int -> }

        // The dialog is created only on the first call. Later calls put the new message on the kept
        // dialog and re-show it if it is hidden, and the builder made on those calls is dropped.
        if (mOpenAppDetDialog == null) {
            mOpenAppDetDialog = builder.create()
        } else {
            mOpenAppDetDialog!!.setMessage(getString(R.string.app_name) + "修改使用" + name + "权限, 请在设置中修改")
        }
        if (mOpenAppDetDialog != null) {
            if (!mOpenAppDetDialog!!.isShowing) {
                mOpenAppDetDialog!!.show()
            }
        }
    }

    open fun showDialog() {
        if (!isFinishing && !isDestroyed) {
            // Each request start raises the count. hideDialog lowers it when the request ends.
            dialogCount++
            // 延迟 300 毫秒
            postDelayed({
                // After 300 ms the pending show is dropped if every request has already ended or
                // the page is closing. This keeps short requests from flashing a dialog.
                if (dialogCount <= 0 || isFinishing) {
                    // 已取消显示
                    return@postDelayed
                }
                if (isDestroyed) {
                    // Activity 已销毁
                    return@postDelayed
                }
            }, 300)
        }
    }

    open fun hideDialog() {
        if (isFinishing || isDestroyed) {
            // 页面已经销毁，不需要操作对话框
            return
        }
        // 对話框計數
        if (dialogCount > 0) {
            // Example: two requests start, so the count is 2. The first end leaves 1 and returns
            // early. The second end reaches 0 and goes on to the dismiss.
            --dialogCount
        }
        if (dialogCount != 0) {
            // 还有对话框需要显示
            return
        }
        if (dialog == null || !dialog!!.isShowing) {
            // 对话框已被销毁
            return
        }
        // Reached only when no request is pending and a dialog is actually showing.
        dialog!!.dismiss()
    }

    var mFontScale = 1.0f
    override fun getResources(): Resources {
        val resources = super.getResources()
        // Every resource lookup goes through DisplayUtil with the current mFontScale.
        return DisplayUtil.getResources(this, resources, mFontScale)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, mFontScale))
    }

    open fun setFontScale(fontScale: Float) {
        mFontScale = fontScale
        // Stores the new scale and then calls DisplayUtil.recreate for this activity.
        DisplayUtil.recreate(this)
    }

    override fun initLayout() {
        super.initLayout()

        // Registers for the @Subscribe methods below. onDestroy unregisters, so the two calls must
        // stay paired.
        EventBus.getDefault().register(this)

        val titleBar = getTitleBar()
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this)
        }
        // The status bar config is set up before the title bar is passed to ImmersionBar, which
        // positions it under the status bar.
        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            statusBarConfig.init()

            // 设置标题栏沉浸
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }
    }

    open val statusBarConfig: ImmersionBar
        get() {
            // Created lazily and then cached, so subclasses that override createStatusBarConfig take
            // effect on the first call.
            if (immersionBar == null) {
                immersionBar = createStatusBarConfig()
            }
            return immersionBar!!
        }

    /**
     * 初始化沉浸式状态栏
     */
    protected open fun createStatusBarConfig(): ImmersionBar {
        // Dark status bar text by default, white navigation bar, and automatic dark-mode switching
        // at a 0.2 threshold.
        return ImmersionBar.with(this) // 默认状态栏字体颜色为黑色
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white) // 指定导航栏背景颜色
            .autoDarkModeEnable(true, 0.2f)
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 状态栏字体深色模式
     */
    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(id: Int) {
        // Assigning title calls setTitle(CharSequence), so the title bar text updates as well.
        title = getString(id)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val titleBar = getTitleBar()
        if (titleBar != null) {
            titleBar.title = title
        }
    }

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            // Looked up once from the content view and cached. It stays null when the layout has
            // no TitleBar.
            titleBar = obtainTitleBar(getContentView())
        }
        return titleBar
    }

    override fun onLeftClick(view: View) {
        // The title bar's left button acts as back.
        onBackPressed()
    }

    /**
     * 跳转到下一个 Activity
     *
     * @param options       启动配置
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Activity.startActivity also runs through this method, so every launch from here slides
        // in from the right.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
    }

    /**
     * [OnHttpListener]
     */
    override fun onStart(call: Call) {
        // A request start counts toward the loading dialog. onEnd balances it.
        showDialog()
    }

    override fun onSucceed(result: Any) {
        if (result is HttpData<*>) {
            // Toasts the server's message for any HttpData result.
            toast(result.getMsg())
        }
    }

    override fun onFail(e: Exception) {
    }

    override fun onEnd(call: Call) {
        // Pairs with onStart so the count returns to zero when all requests are done.
        hideDialog()
    }

    override fun finish() {
        super.finish()
        // The reverse slide animation used when leaving a page.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消对话框
        if (isShowDialog()) {
            // Counts down one pending request and dismisses the dialog once none are left. Then
            // the reference is cleared and event delivery stops.
            hideDialog()
        }
        dialog = null
        EventBus.getDefault().unregister(this)
        locationClient?.onDestroy()
        locationClient = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinishEvent(messageEvent: MessageEvent<String>) {
        // Completion of the SysAliWebPayApi payment started in pay(). It clears the pending flag,
        // closes the order dialog and confirms taking the order.
        if (messageEvent.getId() == "ZFB_ORDER_PAY") {
            if (!mPayOrderPending) return
            mPayOrderPending = false
            CommonConfig.isPayOrder = false
            toast("支付成功")
            mSysOrderDialog!!.dismiss()
            confirmAcceptOrder()
        } else if (messageEvent.getId() == "WX_ORDER_PAY") {
            if (!mPayOrderPending) return
            mPayOrderPending = false
            // For this payment type, the server is first told about the payment with the saved
            // payNo. Only a successful reply confirms the order.
            CommonConfig.isPayOrder = false
            //支付成功回调
            EasyHttp.get(this)
                .api(SysCallBackApi().setPayNo(payNo))
                .request(object : HttpCallback<HttpData<SysCallBackApi.DataBean>?>(this@AppActivity) {
                    override fun onStart(call: Call?) {
                    }

                    // The order is confirmed and then the order dialog is closed. A failure only
                    // toasts the error.
                    override fun onSucceed(data: HttpData<SysCallBackApi.DataBean>?) {
                        toast("支付成功")
                        confirmAcceptOrder()
                        mSysOrderDialog!!.dismiss()
                    }

                    override fun onFail(e: java.lang.Exception) {
                        super.onFail(e)
                        toast(e.message)
                    }

                    override fun onEnd(call: Call?) {
                    }
                })
        }
    }

    @Subscribe
    fun receiveEvents(event: BaseEvent) {
        // Delivered on the posting thread. Every registered AppActivity receives each event, so
        // "close_all_dialog" closes the order dialog in all of them.
        when (event.getAction()) {
            "attention_success" -> {
                CommonConfig.refreshAttentionVideo = true
                CommonConfig.refreshFriendVideo = true
                showSuccessDialog()
            }
            "sys_send_order" -> {
                // The payload of a "sys_send_order" event must be a MsgDataBean.DataBean,
                // otherwise the cast throws.
                val data = event.getData() as MsgDataBean.DataBean
                showSysOrderDialog(data)
            }
            "close_all_dialog" -> {
                // The dialog reference stays set after dismissal, so later dismiss calls hit the
                // same dialog.
                if (mSysOrderDialog != null) {
                    mSysOrderDialog!!.dismiss()
                }
            }
        }
    }

    fun openBrowser(url: String?) {
        // Null, empty and spaces-only inputs are ignored. Other whitespace, such as tabs, passes.
        if (url == null) return
        if (url.length == 0) return
        if (url.replace(" ", "").length == 0) return

        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        if (url.indexOf("http") == -1) {
            intent.data = Uri.parse("https://$url")
        } else {
            intent.data = Uri.parse(url)
        }
        startActivity(intent)
    }

    private fun showSuccessDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_attention_success_dialog) {
            override fun onBind(customDialog: CustomDialog, v: View) {
                // This dialog closes itself 2000 ms after it is bound.
                mIsCreateAttentionDialog = customDialog
                postDelayed({
                    customDialog.dismiss()
                }, 2000)
            }

        })
            .setCancelable(true)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    private fun showSysOrderDialog(data: MsgDataBean.DataBean) {
        // The order is saved first, because the payment and confirm steps read it rather than the
        // parameter.
        sysOrderData = data
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.sys_order_dialog) {
            override fun onBind(customDialog: CustomDialog, v: View) {
                mSysOrderDialog = customDialog
                val tvName = v.findViewById<TextView>(R.id.tv_name)
                tvName.text = data.publishUserInfo!!.name

                val tvDistance = v.findViewById<TextView>(R.id.tv_distance)
                // Distance between the taking user's coordinates and the publishing user's, put
                // into the distance label. Null user info throws here.
                val distance = TextUtil.DistanceOfTwoPoints1(
                    data.acceptUserInfo!!.lat,
                    data.acceptUserInfo!!.lng,
                    data.publishUserInfo!!.lat,
                    data.publishUserInfo!!.lng
                )
                tvDistance.text = "距离" + distance + "公里"

                val tvServerType = v.findViewById<TextView>(R.id.tv_server_type)
                tvServerType.text = data.taskOrderDTO!!.skillContentName

                val tvServerAddress = v.findViewById<TextView>(R.id.tv_server_address)
                tvServerAddress.text = data.taskOrderDTO!!.address

                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                btnCancel.setOnClickListener {
                    // Cancel broadcasts the close event so other open pages also drop their order
                    // dialog, then closes this one.
                    EventBus.getDefault().post(BaseEvent("close_all_dialog", null))
                    customDialog.dismiss()
                }

                // The confirm button is kept in a field so the password popup can anchor to it.
                btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                btnAffirm!!.setOnClickListener {
                    showPayDialog()
                }
            }

        })
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    private fun showPayDialog() {
        // Shows the order amount and the current balance from CommonConfig.userinfoData, which
        // must be loaded, and maps the chosen option to a payOrder method code.
        XPopup.Builder(this)
            .asCustom(
                PayView(
                    this,
                    "支付金额" + sysOrderData!!.taskOrderDTO!!.payMoney.toString() + "元",
                    false,
                    "",
                    CommonConfig.userinfoData!!.balance.toString() + "",
                    object : PayView.onClickListener {
                        override fun setClick(payType: Int) {
                            // PayView choice 0 maps to method 3 and choice 1 to method 2; both go
                            // through pay(). Choice 2 is balance payment, method 1, which needs a
                            // password.
                            when (payType) {
                                0 -> {
                                    payOrder(3, "")
                                }
                                1 -> {
                                    payOrder(2, "")
                                }
                                2 -> {
                                    // With a password set, the screen is dimmed and a password
                                    // popup opens. Entering the password calls payOrder(1,
                                    // password), and dismissing the popup removes the dimming.
                                    if (CommonConfig.userinfoData!!.hasPayPwd!!) {
                                        setDarkWindow(true)
                                        passInputPopWindow = PassValitationPopwindow(this@AppActivity,btnAffirm, { password ->
                                            payOrder(1, password)
                                        })
                                        passInputPopWindow!!.setOnDismissListener {
                                            setDarkWindow(false)
                                        }
                                    } else {
                                        // Without a password, the user is sent to
                                        // SetPayPwdActivity instead.
                                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                                            override fun onBind(customDialog: CustomDialog, v: View) {
                                                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                                                tvTitle.text = "未设置支付密码"
                                                val tvTips = v.findViewById<TextView>(R.id.tv_content)
                                                tvTips.text = "请先设置支付密码完成余额支付"

                                                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                                                btnCancel.setOnClickListener {
                                                    customDialog.dismiss()
                                                }

                                                val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                                                btnAffirm.text = "前往设置"
                                                btnAffirm.setOnClickListener {
                                                    customDialog.dismiss()
                                                    startActivity(SetPayPwdActivity::class.java)
                                                }
                                            }

                                        })
                                            .setCancelable(false)
                                            .setMaskColor(ContextCompat.getColor(this@AppActivity, R.color.black30))
                                    }
                                }
                            }
                        }
                    })
            ).show()
    }

    private fun payOrder(payType: Int, pwd: String) {
        // Sends the method code, password (empty for external methods), order id and amount as
        // JSON. The method code decides which branch handles the reply.
        val requestBean = OrderTaskOrderPaymentApi.RequestBean()
        requestBean.setPayMethod(payType)
        requestBean.setPaymentPassword(pwd)
        requestBean.setOrderId(sysOrderData!!.taskOrderDTO!!.id)
        requestBean.setCost(sysOrderData!!.taskOrderDTO!!.payMoney)
        requestBean.setEntrance(2)
        val json = Gson().toJson(requestBean)
        EasyHttp.post(this)
            .api(OrderTaskOrderPaymentApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<String?>?>(this@AppActivity) {
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<String?>?) {
                    // The three reply flags are checked one after another, not as alternatives. A
                    // success with method 1 is complete here, so the password popup and dimming
                    // are removed and the order is confirmed.
                    if (data!!.isRequestSucceed) {
                        if (payType == 1) {
                            passInputPopWindow!!.dismiss()
                            setDarkWindow(false)
                            mSysOrderDialog!!.dismiss()
                            confirmAcceptOrder()
                        } else {
                            // For methods 2 and 3 the reply data is the payment number. It is
                            // saved and flagged as pending, and the payment is finished through
                            // pay() and the later MessageEvent.
                            payNo = data.data.toString()
                            CommonConfig.isPayOrder = true
                            mPayOrderPending = true
                            pay(payType, payNo)
                        }
                    }

                    // The order was taken first by someone else. The popup closes at once, and the
                    // order dialog closes 4000 ms after the toast so the message can be read.
                    if (data.isOrderRefresh) {
                        if (payType == 1) {
                            passInputPopWindow!!.dismiss()
                            setDarkWindow(false)
                        }
                        toast("该订单已被本地其他技能师傅率先抢了，请下次加速哦！")
                        if (mSysOrderDialog != null) {
                            postDelayed({
                                mSysOrderDialog!!.dismiss()
                            }, 4000)
                        }
                    }

                    // A wrong password clears the digits already typed but keeps the popup open
                    // for another try.
                    if (data.isOrderPwdError) {
                        passInputPopWindow!!.clearnNumber()
                        toast("您的密码错误，请重新输入")
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    private fun confirmAcceptOrder() {
        val requestBean = OrderConfirmAcceptOrderApi.RequestBean()
        // Sends the order id and the coordinates saved by location(). Both coordinates are empty
        // strings if no fix has been stored yet.
        requestBean.setId(sysOrderData!!.taskOrderDTO!!.id)
        requestBean.setLat(MMKVUtil.getString("location_lat", ""))
        requestBean.setLng(MMKVUtil.getString("location_lng", ""))
        requestBean.setEntrance(2)

        val json = Gson().toJson(requestBean)
        Log.i("http------------", json)
        EasyHttp.put(this)
            .api(OrderConfirmAcceptOrderApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<OrderConfirmAcceptOrderApi.DataBean?>?>(this@AppActivity) {
                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }

                override fun onSucceed(data: HttpData<OrderConfirmAcceptOrderApi.DataBean?>?) {
                    toast("已成功接单")
                    // On success every open order dialog is closed, then the order page opens with
                    // this order's id.
                    EventBus.getDefault().post(BaseEvent("close_all_dialog", null))
                    ReceivingOrderActivity.start(this@AppActivity, sysOrderData!!.taskOrderDTO!!.id.toString(), "0")
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }
            })
    }

    private fun setDarkWindow(isDark: Boolean) {
        // Adds a full-screen black view at 0.6 alpha to the content frame on the first call only.
        // Later calls just toggle its visibility.
        if (mDialogView == null) {
            mDialogView = View(this)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            mDialogView!!.layoutParams = layoutParams
            mDialogView!!.visibility = View.VISIBLE
            mDialogView!!.setBackgroundColor(Color.parseColor("#000000"))
            mDialogView!!.alpha = 0.6f
            val viewGroup =
                getWindow().decorView.findViewById<View>(android.R.id.content) as FrameLayout
            viewGroup.addView(mDialogView)
        }
        if (isDark) {
            mDialogView!!.visibility = View.VISIBLE
        } else {
            mDialogView!!.visibility = View.GONE
        }
    }

    fun articleBulkApply(ids: String) {
        // Turns a comma list into a JSON string array. For example, "a,b" becomes the string [
        // "a", "b", with a trailing comma, which is then trimmed to ["a","b"].
        var str = "["
        val split: Iterator<String> = ids.split(",").iterator()
        while (split.hasNext()) {
            str += "\"" + split.next() + "\"" + ","
        }
        // Drops the last comma. Even an empty input yields one element, because "".split(",")
        // gives [""], so the result is [""].
        var substring = str.substring(0, str.length - 1)
        substring += "]"
        EasyHttp.get(this)
            .api(ArticleBulkApplyApi().setArticleLabels(substring))
            .request(object : HttpCallback<HttpData<ArticleBulkApplyApi.DataBean>>(this@AppActivity) {
                override fun onStart(call: Call?) {

                }

                override fun onSucceed(data: HttpData<ArticleBulkApplyApi.DataBean>?) {
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }
            })
    }

    fun pay(payType: Int, payNo: String) {
        // Method 2 fetches prepay data through SysWxPrePayApi, and method 3 fetches a page through
        // SysAliWebPayApi. Any other code does nothing.
        if (payType == 2) {
            EasyHttp.get(this)
                .api(SysWxPrePayApi().setPayNo(payNo))
                .request(object : HttpCallback<HttpData<SysWxPrePayApi.Bean>>(this@AppActivity) {
                    override fun onStart(call: Call?) {

                    }

                    override fun onSucceed(wxData: HttpData<SysWxPrePayApi.Bean>?) {
                        if (wxData!!.data != null) {
                            if (wxData!!.data!!.getData() != null) {
                                // The request is built only when both data levels are non-null.
                                // Every field comes from the server reply except the app id and
                                // the fixed package value, and the timestamp is turned into a
                                // string.
                                val req = PayReq()
                                req.appId = CommonConfig.WXAPPID
                                req.partnerId = wxData!!.data!!.getData()!!.partnerid
                                req.prepayId = wxData!!.data!!.getData()!!.prepayid
                                req.packageValue = "Sign=WXPay"
                                req.nonceStr = wxData!!.data!!.getData()!!.noncestr
                                req.timeStamp = wxData!!.data!!.getData()!!.timestamp.toString() + ""
                                req.sign = wxData!!.data!!.getData()!!.sign
                                // The result arrives later as the WX_ORDER_PAY MessageEvent
                                // handled in payFinishEvent.
                                CommonConfig.api!!.sendReq(req)
                            }
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)

                    }

                    override fun onEnd(call: Call?) {

                    }
                })
        } else if (payType == 3) {
            // The reply data is opened in WebPayActivity together with payNo. Its result comes
            // back as the ZFB_ORDER_PAY event.
            EasyHttp.get(this)
                .api(SysAliWebPayApi().setPayNo(payNo))
                .request(object : HttpCallback<HttpData<String>>(this@AppActivity) {
                    override fun onStart(call: Call?) {

                    }

                    override fun onSucceed(zfbData: HttpData<String>?) {
                        if (zfbData!!.getData() != null) {
                            WebPayActivity.start(this@AppActivity, "支付宝支付", zfbData!!.getData().toString(), payNo)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call?) {
                    }
                })
        }
    }
}
