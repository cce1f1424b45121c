/*
 * Hosts the app's main screen: a four-page ViewPager switched by bottom tab buttons, a left drawer
 * of shortcuts, and the entry points for recording or picking a video to publish. Every tab,
 * drawer item and many EventBus events end in selectFragment, which checks the stored login flag
 * before it moves the pager, recolours tabs or opens another activity. initView wires the views
 * and pager, initData fires the one-time network calls, and onResume reloads stored login and area
 * values and refetches user data on every return. Network results go to callback objects
 * constructed with this activity. The tab highlighting depends on currentTab, which initView sets
 * before any click can arrive.
 */
package com.telnera.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.aliyun.svideosdk.AlivcSdkCore
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.UriUtils
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.manager.ActivityManager
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.other.DoubleClickHelper
import com.telnera.other.VideoRefreshClickHelper
import com.telnera.ui.common.api.PushBean
import com.telnera.ui.home.activity.HomeActivity
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.home.api.UserRoleSwitchingApi
import com.telnera.ui.home.fragment.HomeFragment
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.login.api.AppVersionApi
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.message.api.UserMsgUnreadApi
import com.telnera.ui.mine.activity.MyInfoActivity
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.UserEditApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.ui.old.activity.MyOrderNewActivity
import com.telnera.ui.old.activity.MyWalletActivity
import com.telnera.ui.sidebar.ActivityProjectActivity
import com.telnera.ui.sidebar.ApplyRecordActivity
import com.telnera.ui.sidebar.ErCodeActivity
import com.telnera.ui.sidebar.FeedbackActivity
import com.telnera.ui.sidebar.MyFansActivity
import com.telnera.ui.sidebar.SettingActivity
import com.telnera.ui.sidebar.ViewingHistoryActivity
import com.telnera.ui.sidebar.api.LocalCachingActivity
import com.telnera.ui.video.activity.PreviewVideoActivity
import com.telnera.ui.video.activity.RecordActivity
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.EasyUtils
import com.hjq.http.body.JsonBody
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lib.base.FragmentPagerAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity is also a ViewPager page-change listener, but its three listener methods below are
 * empty, so page changes do nothing here.
 */
class MainActivity : AppActivity(), ViewPager.OnPageChangeListener {

    /**
     * Resolved lazily on first access, because the views only exist after the layout is inflated.
     */
    private val mDrawerLayout: DrawerLayout? by lazy { findViewById<DrawerLayout>(R.id.drawer_layout) }
    private val mViewPager: ViewPager? by lazy { findViewById<ViewPager>(R.id.vp_home_pager) }
    /**
     * Holds the adapter built in initViewPager, whose page order 0 to 3 matches selectFragment
     * positions 0 to 3.
     */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    /**
     * Refreshed from storage in onResume; selectFragment reads the stored IS_LOGIN flag directly
     * rather than this field.
     */
    private var mIsLogin = false
    var mVersionData = AppVersionApi.Bean()
    /**
     * The tab text currently shown in red; initView sets it to the video tab before any click, and
     * currentUpdate reads and replaces it.
     */
    private lateinit var currentTab: TextView
    private lateinit var clickTab: TextView
    /**
     * Incremented for each notification so that every PendingIntent gets its own request code.
     */
    private var messageCount = 0

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Runs on every return to the screen, so the area code, login flag and user data stay current
     * after login or logout in other screens.
     */
    override fun onResume() {
        // The stored value is read with the current CommonConfig value as its default, so a
        // missing key leaves the area code unchanged.
        CommonConfig.areaCode = MMKVUtil.getString("areaCode", CommonConfig.areaCode)
        mIsLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
        getUserData()
        getUserInfo()
        // The dialog library is initialised here, before any CustomDialog this activity shows.
        DialogX.init(this)
        initAliyunVideo()
        // The parent onResume runs last, after the values above are refreshed.
        super.onResume()
    }

    private fun initAliyunVideo() {
        // The SDK is registered only when CommonConfig.initVideo is true; otherwise the method
        // returns at once.
        if (!CommonConfig.initVideo)return
        // Registers with the application context, not the activity, so the SDK does not hold a
        // reference to this screen.
        AlivcSdkCore.register(this.applicationContext)
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug)
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLAll)
    }

    override fun initView() {

        // The pager must be built before any tab click calls selectFragment, which sets its
        // currentItem.
        initViewPager()

        // The video tab starts as the highlighted tab.
        currentTab = findViewById<ShapeTextView>(R.id.btn_video_imr)

        // An empty listener makes the drawer panel clickable, so taps on its blank areas are
        // consumed instead of reaching the views beneath it.
        findViewById<LinearLayout>(R.id.left_drawer).setOnClickListener { }

        findViewById<ShapeTextView>(R.id.btn_video_imr).setOnClickListener {
            // The extra handling applies only when the video tab is already the current tab;
            // tapping it from another tab just switches back.
            if (currentTab == findViewById<ShapeTextView>(R.id.btn_video_imr)) {
                // If the helper reports a rapid repeat tap, a toast is shown and no refresh event
                // is posted, but the location update and tab switch still run.
                if (VideoRefreshClickHelper.isOnDoubleClick()) {
                    toast("您刷新太快哟,稍等一会!")
                    updateUserLocation()
                    selectFragment(0)
                    return@setOnClickListener
                }
                // CommonConfig.videoIndex picks which video list gets a refresh event: 0 posts the
                // local refresh, 1 the attention refresh and 2 the general refresh. Any other
                // value posts nothing.
                when (CommonConfig.videoIndex) {
                    0 -> EventBus.getDefault().post(BaseEvent("video_list_local_refresh", null))
                    1 -> EventBus.getDefault()
                        .post(BaseEvent("video_list_attention_refresh", null))
                    2 -> EventBus.getDefault().post(BaseEvent("video_list_refresh", null))
                }
            }
            // Every tap on the video tab also re-sends the user's location, if location permission
            // was granted.
            updateUserLocation()
            selectFragment(0)
        }

        findViewById<ShapeTextView>(R.id.btn_friend).setOnClickListener { selectFragment(1) }

        findViewById<ShapeTextView>(R.id.btn_message).setOnClickListener { selectFragment(2) }

        findViewById<ShapeTextView>(R.id.btn_my).setOnClickListener { selectFragment(3) }

        // Position 4 opens the publish dialog instead of a pager page.
        findViewById<ImageView>(R.id.iv_send_video).setOnClickListener {
            selectFragment(4)
        }

        findViewById<ShapeTextView>(R.id.btn_home).setOnClickListener {
            selectFragment(5)
        }
        // The new-version badge follows a stored flag read once here, so a change in the flag only
        // shows the next time the view is set up.
        if (MMKVUtil.getBoolean("NEW_VERSION", false)) {
            findViewById<ShapeTextView>(R.id.tv_new_version).visibility = View.VISIBLE
        } else {
            findViewById<ShapeTextView>(R.id.tv_new_version).visibility = View.GONE
        }
        // A dark status bar font is used while the drawer is open and a light font when it is
        // closed.
        mDrawerLayout!!.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                setStatusBarDark(true)
            }

            override fun onDrawerClosed(drawerView: View) {
                setStatusBarDark(false)
            }

            override fun onDrawerStateChanged(newState: Int) {

            }

        })


        // Settings opens first, and the drawer closes one second later, while the new screen is
        // already on top.
        findViewById<LinearLayout>(R.id.item_setting).setOnClickListener {
            startActivity(SettingActivity::class.java)
            // 延迟关闭抽屉菜单
            EasyUtils.postDelayed({ mDrawerLayout!!.closeDrawer(GravityCompat.START) }, 1000)
        }
        // Each drawer item maps to a selectFragment position from 6 to 15, so the login check
        // covers them too.
        findViewById<LinearLayout>(R.id.item_my_fans)
            .setOnClickListener { selectFragment(6) }
        findViewById<LinearLayout>(R.id.item_my_wallet)
            .setOnClickListener { selectFragment(7) }
        findViewById<LinearLayout>(R.id.item_my_order)
            .setOnClickListener { selectFragment(14) }
        findViewById<LinearLayout>(R.id.item_view_history).setOnClickListener { selectFragment(
            8) }
        findViewById<LinearLayout>(R.id.item_code).setOnClickListener { selectFragment(15) }
        findViewById<LinearLayout>(R.id.item_draft).setOnClickListener { selectFragment(9) }
        findViewById<LinearLayout>(R.id.item_collect)
            .setOnClickListener { selectFragment(10) }
        findViewById<LinearLayout>(R.id.item_activity)
            .setOnClickListener { selectFragment(11) }
        findViewById<LinearLayout>(R.id.item_apply)
            .setOnClickListener { selectFragment(12) }
        findViewById<LinearLayout>(R.id.item_feed_back)
            .setOnClickListener { selectFragment(13) }
    }

    /**
     * 显示发送视频
     */
    private fun showSendVideo() {
        // Shows the send-video layout in place of the home layout; selectFragment positions 0 to 2
        // switch them back.
        findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_home).visibility = View.GONE
    }

    /**
     * Positions 0 to 3 select the matching pager page and highlight its tab. Position 4 opens the
     * publish dialog, and positions 5 to 15 open other screens or show a toast.
     */
    private fun selectFragment(position: Int) {

        // Only positions 0 and 5 are allowed without login. For example, tapping the messages tab
        // (2) while logged out shows the login dialog and resets the screen to the video tab
        // instead.
        if (!MMKVUtil.getBoolean("IS_LOGIN",false) && (position != 0 && position != 5)) {
            showLoginDialog()

            setStatusBarDark(false)

            // The logged-out reset repeats the position 0 branch except that
            // CommonConfig.selectTab is left unchanged.
            findViewById<ShapeTextView>(R.id.btn_video_imr)
                .setText(getString(R.string.home_nav_video_imr))
            currentUpdate(findViewById(R.id.btn_video_imr))
            findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_home).visibility = View.VISIBLE
            mViewPager?.currentItem = 0
            return
        }
        when (position) {
            0 -> {
                setStatusBarDark(false)
                findViewById<ShapeTextView>(R.id.btn_video_imr)
                    .setText(getString(R.string.home_nav_video_imr))
                currentUpdate(findViewById(R.id.btn_video_imr))
                findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_home).visibility = View.VISIBLE
                mViewPager?.currentItem = 0
                // The selected tab is stored in CommonConfig.selectTab for other code to read.
                CommonConfig.selectTab = 0
            }
            1 -> {
                setStatusBarDark(false)
                currentUpdate(findViewById(R.id.btn_friend))
                findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_home).visibility = View.VISIBLE
                mViewPager?.currentItem = 1
                CommonConfig.selectTab = 1
            }
            2 -> {
                // The messages tab is the only pager tab that switches to a dark status bar font.
                setStatusBarDark(true)
                currentUpdate(findViewById(R.id.btn_message))
                findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_home).visibility = View.VISIBLE
                mViewPager?.currentItem = 2
                CommonConfig.selectTab = 2
            }
            3 -> {
                setStatusBarDark(false)
                currentUpdate(findViewById(R.id.btn_my))
                // When CommonConfig.isVer() is true, the Mine tab also relabels the video tab and
                // swaps the home layout for the send-video layout; otherwise both layouts stay as
                // they were.
                if (CommonConfig.isVer) {
                    findViewById<ShapeTextView>(R.id.btn_video_imr)
                        .setText(getString(R.string.home_nav_video))
                    findViewById<RelativeLayout>(R.id.layout_send_video).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_home).visibility = View.GONE
                }
                mViewPager?.currentItem = 3
                CommonConfig.selectTab = 3
            }
            4 -> {
                // Users with CommonConfig.paymentStatus set get the bottom sheet to record or pick
                // a video; others get a prompt that leads to the payment screen.
                if (CommonConfig.paymentStatus) {
                    CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.video_upload_video_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            // Recording opens RecordActivity, and picking starts the gallery
                            // through selectVideo. Both choices dismiss the sheet.
                            v!!.findViewById<LinearLayout>(R.id.item_shoot).setOnClickListener {
                                startActivity(
                                    RecordActivity::class.java)
                                dialog!!.dismiss()
                            }
                            v.findViewById<LinearLayout>(R.id.item_photo).setOnClickListener {
                                selectVideo()
                                dialog!!.dismiss()
                            }
                        }
                    }).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(ContextCompat.getColor(this, R.color.black30))
                } else {
                    CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.setText("付费功能")
                            val tvContent = v.findViewById<TextView>(R.id.tv_content)
                            tvContent.setText("完成付费即可发布视频")
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
                            val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                            btnAffirm.setText("前往购买")
                            btnAffirm.setOnClickListener {
                                dialog!!.dismiss()
                                // The payment prompt opens MyInfoActivity with the argument "1".
                                MyInfoActivity.start(this@MainActivity, "1")
                            }
                        }
                    }).setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this, R.color.black30))
                }
            }
            5 -> startActivity(HomeActivity::class.java)
            6 -> startActivity(MyFansActivity::class.java)
            7 -> startActivity(MyWalletActivity::class.java)
            8 -> startActivity(ViewingHistoryActivity::class.java)
            9 -> startActivity(LocalCachingActivity::class.java)
            10 -> toast("正在开发中~")
            11 -> startActivity(ActivityProjectActivity::class.java)
            12 -> startActivity(ApplyRecordActivity::class.java)
            13 -> startActivity(FeedbackActivity::class.java)
            // The order screen gets "2" as its last argument when tagManagerType is 0 or 1, and
            // "1" for any other type.
            14 -> if (CommonConfig.tagManagerType == 0 || CommonConfig.tagManagerType == 1) {
                MyOrderNewActivity.start(this, "0", "2")
            } else {
                MyOrderNewActivity.start(this, "0", "1")
            }
            15 -> startActivity(ErCodeActivity::class.java)
        }
    }


    /**
     * The dialog cannot be cancelled from outside, so the user must choose cancel or go to login;
     * login opens LoginActivity after the dialog is dismissed.
     */
    private fun showLoginDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                tvTitle.setText("未登录")

                val tvContent = v.findViewById<TextView>(R.id.tv_content)
                tvContent.setText("请先登录以体验更多内容")
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }

                val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                btnAffirm.setText("前往登录")
                btnAffirm.setOnClickListener {
                    dialog!!.dismiss()
                    startActivity(LoginActivity::class.java)
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**初始化相册**/
    private fun selectVideo() {
        // Opens a gallery limited to videos with exactly one selection. The result comes back
        // through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(false) // 是否显示拍照按钮
            .enableCrop(true) // 是否裁剪
            .synOrAsy(true)
            .hideBottomControls(true)
            .isGif(false)
            .isCompress(true)
            .minimumCompressSize(500) // 小于500kb的图片不压缩
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(true)
            .openClickSound(false)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Moves the red highlight to the tapped tab and turns the old one white. If the same tab is
     * tapped again, the white step is skipped, so it stays red.
     */
    private fun currentUpdate(clickTextView: TextView) {
        clickTab = clickTextView
        if (clickTextView != currentTab) {
            currentTab.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        clickTab.setTextColor(ContextCompat.getColor(this, R.color.red))
        currentTab = clickTextView
    }

    /**
     * [ViewPager.OnPageChangeListener]
     */
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Adds the video, friend, message and mine fragments in that order, so the page index equals
     * the tab position used in selectFragment.
     */
    private fun initViewPager() {

        try {
            // With a limit of 4 and only four pages, every fragment stays alive when the user
            // switches tabs.
            mViewPager?.offscreenPageLimit = 4
            val pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this)
            pagerAdapter.addFragment(VideoFragment.newInstance())
            pagerAdapter.addFragment(FriendFragment.newInstance("4", ""))
            pagerAdapter.addFragment(MessageFragment.newInstance())
            pagerAdapter.addFragment(
                MineFragment.newInstance()
            )
            mViewPager?.adapter = pagerAdapter
            this.pagerAdapter = pagerAdapter
            mViewPager?.addOnPageChangeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This second listener is added outside the try block, so it is registered even if
        // building the adapter threw.
        mViewPager!!.addOnPageChangeListener(ViewPagerPageListener())
    }

    /**
     * One-time startup requests, made after the views exist: location, captcha key, status bar
     * style, version check, user profile update and skill list.
     */
    override fun initData() {
        updateUserLocation()
        getKey()
        setStatusBarDark(false)
        getAppVersionApi()
        userEdit()
        getSkill()
    }

    /**
     * The location upload runs only when fine location permission is already granted; this method
     * never asks for permission.
     */
    private fun updateUserLocation(){
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            //可以获取定位
            location {
                // Once the location block runs, the user's home data is requested and handled by
                // UpdateUserLocationCallback.
                EasyHttp.get(this@MainActivity).api(PersonalUserHomeMyselfApi())
                    .request(UpdateUserLocationCallback(this@MainActivity))
            }
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Keeps the parent's status bar setup and adds a white navigation bar.
        return super.createStatusBarConfig() // 指定导航栏背景颜色
            .navigationBarColor(R.color.white)
    }

    /**
     * EventBus handler through which fragments and other screens drive this activity, each action
     * string mapping to one UI action.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "HOME_SHOW_LOGIN" -> {
                showLoginDialog()
            }
            "HOME_TO_VIDEO" -> {
                selectFragment(0)
            }
            "HOME_TO_MINE" -> {
                selectFragment(3)
            }
            "HOME_SHOW_SEND_VIDEO" -> {
                showSendVideo()
            }
            "HOME_MSG_COUNT" -> {
                // The range 0..4 includes both ends, so five unread-count requests go out, one for
                // each message type from 0 to 4.
                for (i in 0..4) {
                    userMsgUnread(i)
                }
            }
            "HOME_SHOW_PUSH" -> {
                // The cast assumes a PushBean is sent with this action; the title and content
                // become the notification's title and text.
                val pushData =
                    event.data as PushBean
                val title = pushData.title
                val contentIntro: String = pushData.content
                showNotification(title, contentIntro)
            }
            "HOME_OPERATION" -> {
                selectFragment(5)
            }
            "DRAWER_OPEN" -> {
                // Shows the balance as a double after the currency sign; for example a balance of
                // 12 appears as "¥ 12.0". With no user info or no balance, a blank is shown.
                if (CommonConfig.userinfoData != null) {
                    if (CommonConfig.userinfoData!!.balance != null) {
                        val tvMoney = findViewById<TextView>(R.id.tv_money)
                        tvMoney.text =
                            "¥ " + CommonConfig.userinfoData!!.balance.toDouble()
                    } else {
                        findViewById<TextView>(R.id.tv_money).text = " "
                    }
                } else {
                    findViewById<TextView>(R.id.tv_money).text = " "
                }
                mDrawerLayout!!.openDrawer(GravityCompat.START)
            }
            "DRAWER_CLOSE" -> {
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
            "MINE_SHOW_ADD_BG" -> setStatusBarDark("1" == event.data)
        }
    }

    private fun setStatusBarDark(isDark: Boolean) {
        // isDark selects a dark status bar font, which suits light backgrounds such as the
        // messages tab and the open drawer.
        statusBarConfig.statusBarDarkFont(isDark).init()
    }

    override fun onBackPressed() {
        // The first back press only shows a hint. A second press accepted by DoubleClickHelper
        // sends the task to the background and, 300 ms later, finishes every activity on record.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false)
            EasyUtils.postDelayed(
                { ActivityManager.getInstance().finishAllActivities() },
                300
            )
        } else {
            toast(R.string.home_exit_hint)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is detached after the parent teardown so the pager no longer holds the
        // fragments.
        mViewPager?.adapter = null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the video picker started in selectVideo are handled; other request
        // codes and cancelled picks are ignored.
        if (PictureConfig.CHOOSE_REQUEST == requestCode) {
            if (resultCode == RESULT_OK) {
                var videoPath: String =
                    PictureSelector.obtainMultipleResult(data)[0].realPath

                // Paths that are still content URIs are converted to a real file path before being
                // passed on.
                if (videoPath.contains("content:/")) {
                    videoPath = UriUtils.uri2File(
                        Uri.parse(videoPath)
                    )?.absolutePath ?: ""
                }
                LogUtils.e("选择的视频：$videoPath")

                if (StringUtils.isEmpty(videoPath)) {
                    toast("视频地址有问题")
                    return
                }
                // A usable path opens the preview screen; an empty path shows an error toast and
                // stops.
                PreviewVideoActivity.start(this, videoPath, "")
            }
        }
    }

    /**
     * Sends the profile update with the last known location from CommonConfig; with no location,
     * latitude, longitude, area code and city are all sent as empty strings.
     */
    private fun userEdit() {
        val aMapLocation = CommonConfig.aMapLocation
        var lat = ""
        var lng = ""
        var adCode = ""
        var city = ""
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude().toString()
            lng = aMapLocation.getLongitude().toString()
            adCode = aMapLocation.getAdCode()
            // The city text joins province, city, district and street with no separator.
            city = CommonConfig.aMapLocation?.getProvince()+
                    CommonConfig.aMapLocation?.getCity()+
                    CommonConfig.aMapLocation?.getDistrict()+
                    CommonConfig.aMapLocation?.getStreet()
        }
        // The request body is the JSON form of RequestBean; the last field prefixes the version
        // name with "v", so version 2.3.0 is sent as "v2.3.0".
        EasyHttp.post(this).api(UserEditApi()).body(JsonBody(Gson().toJson(UserEditApi.RequestBean(
            1,
            lat,
            lng,
            adCode,
            city, "v${AppConfig.getVersionName()}")))).request(
            MainUserEditCallback(this)
        )
    }
    private fun userMsgUnread(msgType: Int) {
        // Each call handles one message type, and the type is also passed to the callback so it
        // knows which count the reply is for.
        EasyHttp.get(this).api(UserMsgUnreadApi().setMsgType(msgType))
            .request(UserMsgUnreadCallback(this, msgType))
    }

    private fun getSkill() {
        EasyHttp.get(this).api(UserGetSkillApi().setParam("")).request(SkillCallback(this))
    }

    private fun getKey() {
        EasyHttp.post(this).api(CaptchaKeyApi()).request(KeyCallback(this))
    }

    private fun getUserData() {
        EasyHttp.get(this).api(PersonalUserHomeMyselfApi()).request(UserDataCallback(this))
    }

    /**
     * Public so that other code can request a role switch; SwitchingRoleCallback receives the
     * reply.
     */
    fun switchingRole(resultType: String?) {
        EasyHttp.get(this).api(UserRoleSwitchingApi().setParam(resultType)).request(
            SwitchingRoleCallback(this)
        )
    }

    private fun getUserInfo() {
        // The balance text is cleared before the request, so an old value never shows while the
        // new one is loading.
        findViewById<TextView>(R.id.tv_money).text = " "
        EasyHttp.get(this).api(UserInfoApi()).request(UserInfoCallback(this))
    }

    private fun getAppVersionApi() {
        EasyHttp.get(this)
            .api(AppVersionApi().apply { setParam(1) })
            .request(AppVersionCallback(this))
    }

    /**
     * Posts a system notification that opens MyInfoActivity when tapped.
     */
    private fun showNotification(senderStr: String?, contentStr: String) {

        LogUtils.e("发送消息：$contentStr")

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(this, MyInfoActivity::class.java)
        // messageCount++ gives each PendingIntent a new request code (0, 1, 2 and so on), so
        // earlier ones are not reused, while FLAG_UPDATE_CURRENT refreshes extras on a matching
        // one.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            messageCount++, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification: Notification
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must name a channel; creating the same channel
            // ID again does not create a second one.
            val channel = NotificationChannel("1", "huoyiChannel", NotificationManager.IMPORTANCE_HIGH)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )
            notification = Notification.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo)
                .setTicker(senderStr)
                .setContentTitle(senderStr)
                .setContentText(contentStr)//消息内容
                .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setChannelId("1")
                .build()
            // Only-alert-once is set both on the builder and in the flags, so updates to a showing
            // notification make no sound again.
            notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
        } else {
            // Before Android O no channel is needed, so the compat builder is used without one.
            val builder = NotificationCompat.Builder(this)
            notification = builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo)
                .setTicker(senderStr)
                .setContentTitle(senderStr)
                .setContentText(contentStr)//消息内容
                .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).build()
        }
        val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Every push uses notification ID 1, so a new push replaces the one already shown instead
        // of adding another.
        notifyManager.notify(1, notification)
    }

    companion object{
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"

        /**
         * JvmOverloads also generates a Java overload without the fragment class, which then
         * defaults to HomeFragment.
         */
        @JvmOverloads
        fun start(
            context: Context,
            fragmentClass: Class<out AppFragment<*>>? = HomeFragment::class.java
        ) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
