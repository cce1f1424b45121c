/*
 * Builds a three-tab video screen whose ViewPager pages are tied to a MagicIndicator tab strip,
 * and runs a promotional image plus several background requests. initView wires click handlers and
 * registers for EventBus. initData fills the titles and the pager adapter in the same order,
 * builds the tab strip and loads system settings, and every onResume reloads the operation config
 * that decides what the promo image opens. The red-dot flags are read only when the tab strip is
 * rebuilt, so they take effect at the next initMagicIndicator call. Request results go into the
 * shared CommonConfig object rather than being kept here.
 */
package com.telnera.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.SysSettingListApi
import com.telnera.ui.home.api.UserRoleSwitchingApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.ui.sidebar.ActivityProjectDetailActivity
import com.telnera.ui.video.VideoAttentionItemFragment
import com.telnera.ui.video.VideoLocalItemFragment
import com.telnera.ui.video.VideoRecommendedItemFragment
import com.telnera.ui.video.activity.SearchTwoActivity
import com.telnera.ui.video.api.OperationConfigApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.RomUtil
import com.telnera.utils.ScreenUtils
import com.telnera.utils.UserUtils
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lib.base.FragmentPagerAdapter

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Overrides initView, initData and getLayoutId from AppFragment, which supplies the lifecycle in
 * which these hooks are called.
 */
class VideoFragment : com.telnera.app.AppFragment<MainActivity>() {
    /**
     * Holds the last payload from getOperationConfig. It is null until the first successful
     * response, and the promo image click does nothing while it or its configType is null.
     */
    var operationData: OperationConfigApi.DataBean? = null

    companion object {
        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }

    /**
     * Lazy delegates cache the first lookup, so these properties keep the views found the first
     * time they are read.
     */
    private val mViewPager: ViewPager? by lazy { findViewById(R.id.vp_video) }
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById(R.id.mi_tab) }
    /**
     * Holds the tab captions. Index i labels the fragment added i-th to the adapter in initData,
     * and the tab strip's getCount returns this list's size.
     */
    private val mTitles: MutableList<String> = ArrayList()
    private var pagerAdapter: FragmentPagerAdapter<com.telnera.app.AppFragment<*>>? = null

    /**
     * Red-dot flags for the local, attention and recommended tabs. They are read only while
     * initMagicIndicator builds the title views.
     */
    private var mLocalityNew = false
    private var mAttentionNew = false
    private var mRecommendNew = false

    /**
     * True once the indicator is bound to the pager. The binding forwards to whatever navigator
     * the indicator holds, so it is made only once.
     */
    private var mIndicatorBound = false

    override fun initView() {
        // Paired with the unregister call in onDestroy. While registered, receiveEvent receives
        // every posted BaseEvent.
        EventBus.getDefault().register(this)

        // An empty listener still makes the top bar clickable, so taps on it are consumed and do
        // not reach views behind it.
        requireView().findViewById<RelativeLayout>(R.id.rl_top).setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            // Hides the new-version dot for this view only. initData shows it again whenever the
            // stored NEW_VERSION flag is still true.
            requireView().findViewById<ImageView>(R.id.iv_menu_new).visibility = View.GONE
            // Asks another subscriber to open the drawer; this fragment does not open it itself.
            EventBus.getDefault().post(BaseEvent("DRAWER_OPEN", null))
        }

        requireView().findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
            // Logged-out users get showLogin() instead of any navigation.
            if (isLogin()) {
                if (operationData != null && operationData!!.configType != null) {
                    // Chooses the target from configType. external_link opens targetUrl in a
                    // browser, operation and gift both open ActivityProjectDetailActivity with
                    // targetUrl but different second arguments, and home posts HOME_OPERATION. Any
                    // other type is ignored.
                    when (operationData!!.configType!!) {
                        "external_link" -> openBrowser(operationData!!.targetUrl)
                        "operation" -> ActivityProjectDetailActivity.start(requireActivity(), operationData!!.targetUrl.toString(), "1", "1")
                        "gift" -> ActivityProjectDetailActivity.start(requireActivity(), operationData!!.targetUrl.toString(), "3", "1")
                        "home" -> EventBus.getDefault().post(BaseEvent("HOME_OPERATION", null))
                    }
                }
            } else {
                showLogin()
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Search has the same login gate as the promo image.
            if (isLogin()) {
                startActivity(SearchTwoActivity::class.java)
            } else {
                showLogin()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. It first posts HOME_MSG_COUNT for listeners, then reloads the
        // operation config, which also replays the promo image shake.
        EventBus.getDefault().post(BaseEvent("HOME_MSG_COUNT", null))
        getOperationConfig()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // Only VIDEO_TO_RECOMMENDED is handled. It records index 2 in CommonConfig and switches
        // the pager to its third page, the recommended fragment. All other actions are ignored.
        if (event.action == "VIDEO_TO_RECOMMENDED") {
            CommonConfig.videoIndex = 2
            mViewPager?.let {
                it.currentItem = 2
            }
        }

    }

    override fun initData() {
        // Starts on the recommended page, so videoIndex agrees with the currentItem of 2 that
        // initMagicIndicator selects.
        CommonConfig.videoIndex = 2
        // Clears the list first so a repeated call does not duplicate captions.
        mTitles.clear()
        mTitles.add("本地")
        mTitles.add("关注")

        mTitles.add("广场")

        //设置适配器
        mViewPager!!.offscreenPageLimit = 3
        // Fragments are added in the same order as mTitles: local with "1", attention with "2",
        // recommended with "3". This keeps the pager index and the tab index in step. The
        // offscreen limit of 3 set above keeps all three pages alive at first.
        val adapter = FragmentPagerAdapter<com.telnera.app.AppFragment<*>>(this)
        adapter.addFragment(VideoLocalItemFragment.newInstance("1"))
        adapter.addFragment(VideoAttentionItemFragment.newInstance("2"))

        adapter.addFragment(VideoRecommendedItemFragment.newInstance("3"))

        mViewPager?.adapter = adapter
        pagerAdapter = adapter
        // The listener only reacts to selection. Scroll events are left to the indicator binding
        // made in initMagicIndicator.
        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Derives a smaller offscreen limit from the page: positions 0 and 1 give 0, and
                // position 2 gives 1. ViewPager raises any value below 1 to 1, so after the first
                // selection one page on each side stays alive instead of 3.
                var offstartPage = 0
                if (position > 1) {
                    offstartPage = position - 1
                }
                mViewPager?.offscreenPageLimit = offstartPage
                // The shown page is the one the video tab's refresh and the local feed's playback go by.
                CommonConfig.videoIndex = position
                // Every branch ends by rebuilding the tab strip, so the badge flags are read again
                // each time a page is selected.
                when (position) {
                    0 -> {
                        if (mLocalityNew) {
                            mLocalityNew = true
                        }
                        initMagicIndicator()
                    }
                    1 -> {
                        if (mAttentionNew) {
                            mAttentionNew = true
                        }
                        initMagicIndicator()
                    }
                    2 -> {
                        if (mRecommendNew) {
                            mRecommendNew = true
                        }
                        initMagicIndicator()
                    }
                    3 -> {
                        initMagicIndicator()
                    }
                    4 -> {
                        initMagicIndicator()
                    }
                }
            }

        })

        // Shows the menu dot from the stored NEW_VERSION flag. It stays hidden when the key is
        // absent.
        requireView().findViewById<ImageView>(R.id.iv_menu_new).visibility = if (MMKVUtil.getBoolean("NEW_VERSION", false)) View.VISIBLE else View.GONE

        // Must follow the adapter assignment, because ViewPager ignores a currentItem change while
        // it has no adapter and initMagicIndicator ends by selecting page videoIndex (2 here).
        initMagicIndicator()
        // System settings load once per initData, unlike the operation config, which reloads on
        // each resume.
        getSysSetting()
    }

    /**
     * Builds a fresh CommonNavigator on each call and replaces the indicator's navigator, so the
     * titles and badges reflect mTitles and the three flags at that moment. It then rebinds the
     * indicator to the pager and selects the page CommonConfig.videoIndex holds (2 at first).
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            // Each title is a BadgePagerTitleView wrapping a colour-transition text view. The text
            // moves from the disabled-button colour to white as its page becomes selected.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)

                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = mTitles[index]
                // The text size depends on RomUtil.isEmui(): EMUI devices use postTextSize_17 and
                // all others use dp_6. Both are read with getDimension, which returns pixels.
                if (RomUtil.isEmui()) {
                    colorTransitionPagerTitleView.textSize = resources.getDimension(R.dimen.postTextSize_17)
                } else {
                    colorTransitionPagerTitleView.textSize = resources.getDimension(com.lib.base.R.dimen.dp_6)

                }
                val padding = resources.getDimension(com.lib.base.R.dimen.dp_8).toInt()
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0)
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.common_button_disable_color)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.white)
                // Tapping a title selects its page. ViewPagerHelper then moves the indicator to
                // match.
                colorTransitionPagerTitleView.setOnClickListener {
                    mViewPager!!.currentItem = index
                }
                badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView

                // A red-dot badge is attached only when the matching flag is true. It is anchored
                // to the right and top edges of the text content with zero offset, since dip2px of
                // 0.0 gives 0.
                when (index) {
                    0 -> if (mLocalityNew) {
                        //本地
                        val badgeView = LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null) as ImageView
                        badgePagerTitleView.setBadgeView(badgeView)
                        badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0.0))
                        badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                    }

                    1 -> if (mAttentionNew) {
                        //关注
                        val badgeView = LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null) as ImageView
                        badgePagerTitleView.setBadgeView(badgeView)
                        badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0.0))
                        badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                    }
                    2 -> if (mRecommendNew) {
                        //广场
                        val simpleRedDotBadgeLayout = LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null) as ImageView
                        badgePagerTitleView.setBadgeView(simpleRedDotBadgeLayout)
                        badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0.0))
                        badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                    }
                }

                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // startInterpolator and endInterpolator time the line's two edges separately while
                // it slides. Both gradient stops are white, so the line draws as a single colour
                // with corners rounded by 1.5 dp.
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(com.lib.base.R.dimen.dp_2)
                indicator.lineWidth = resources.getDimension(com.lib.base.R.dimen.dp_25)
                indicator.mode = 2
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()

                indicator.setGradientColor(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white))

                return indicator
            }
        })

        // The navigator is set before bind, so the binding forwards pager scrolls to the new title
        // views.
        mMagicIndicator!!.navigator = commonNavigator
        if (!mIndicatorBound) {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager)
            mIndicatorBound = true
        }
        mViewPager?.currentItem = CommonConfig.videoIndex

    }


    private fun getOperationConfig() {
        // get(this) and the callback's owner argument scope the request to this fragment.
        EasyHttp.get(this)
                .api(OperationConfigApi())
                .request(object : HttpCallback<HttpData<OperationConfigApi.DataBean>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    // On a non-null payload the config is stored first. The promo click therefore
                    // uses it even when imgUrl is empty and no image is loaded.
                    override fun onSucceed(data: HttpData<OperationConfigApi.DataBean>) {
                        if (data.data != null) {
                            operationData = data.data
                            // A null or empty imgUrl skips loading and leaves the previous image
                            // in place. Otherwise the image is center-cropped and its corners are
                            // rounded by dp_1, truncated to whole pixels.
                            if (data.data!!.imgUrl != null && data.data!!.imgUrl != "") {
                                GlideApp.with(requireActivity())
                                        .load(data.data!!.imgUrl)
                                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())))
                                        .into(requireView().findViewById<ImageView>(R.id.iv_pic))
                            }

                            // Rotates about the view's center. CycleInterpolator(1f) maps each 500
                            // ms run onto one sine wave, so the angle swings from 0 to 20, back
                            // through 0 to −20, and returns to 0 degrees. A repeatCount of 5 gives
                            // six swings, with a 500 ms start offset.
                            val translateAnim = RotateAnimation(0f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                            translateAnim.interpolator = CycleInterpolator(1f)
                            translateAnim.repeatCount = 5
                            translateAnim.startOffset = 500
                            translateAnim.duration = 500

                            // Reassigned on every non-null response, so each resume with a config
                            // shakes the image again.
                            requireView().findViewById<ImageView>(R.id.iv_pic).animation = translateAnim


                        }
                    }

                    // Only defers to the base handler. operationData keeps its previous value.
                    override fun onFail(e: Exception?) {
                        super.onFail(e)

                    }
                })
    }


    /**
     * Loads the user's home profile. Role 3 reveals iv_tip_new, and any other role leaves its
     * visibility unchanged. incomeType and isCompensation are stored in CommonConfig as their
     * string forms.
     */
    private fun getUserData() {

        EasyHttp.get(this)
                .api(PersonalUserHomeMyselfApi())
                .request(object : HttpCallback<HttpData<PersonalUserHomeMyselfApi.Bean>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.Bean>) {
                        if (data.data != null) {
                            if (data.data!!.globalRole == 3) {
                                requireView().findViewById<ImageView>(R.id.iv_tip_new).visibility = View.VISIBLE
                            }

                            CommonConfig.incomeType = data.data!!.incomeType.toString()
                            CommonConfig.compensation = data.data!!.isCompensation.toString()
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)

                    }
                })
    }

    /**
     * Sends the requested role type. On success the returned homeRole is written to CommonConfig
     * and then passed to UserUtils.setHomeRole, so both hold the same value.
     */
    fun switchingRole(type: String) {
        EasyHttp.get(this)
                .api(UserRoleSwitchingApi().setParam(type))
                .request(object : HttpCallback<HttpData<UserRoleSwitchingApi.Bean>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {
                    }

                    override fun onSucceed(data: HttpData<UserRoleSwitchingApi.Bean>) {
                        if (data.data != null) {
                            CommonConfig.homeRole = data.data!!.homeRole
                            UserUtils.setHomeRole(CommonConfig.homeRole)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }


                })
    }


    /**
     * Copies verification data into CommonConfig.
     */
    private fun getUserInfo() {
        EasyHttp.get(this)
                .api(UserInfoApi())
                .request(object : HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<UserInfoApi.Bean>) {
                        if (data.data != null) {
                            // isVerify is parsed to an Int from its text, so a non-numeric value
                            // throws NumberFormatException inside onSucceed. realName is copied
                            // only when isVerify is present and the name text is not empty.
                            if (data.data!!.isVerify != null) {
                                CommonConfig.isVerify = data.data!!.isVerify.toString().toInt()
                                if (data.data!!.realName.toString() != "") {
                                    CommonConfig.realName = data.data!!.realName.toString()
                                }
                            }

                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }


                })
    }


    /**
     * Fetches the full system settings list.
     */
    private fun getSysSetting() {
        EasyHttp.get(this)
                .api(SysSettingListApi())
                .request(object : HttpCallback<HttpData<List<SysSettingListApi.Bean>>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<List<SysSettingListApi.Bean>>) {
                        if (data.data != null) {
                            // Each entry is matched by exact sysKey against seven known keys, and
                            // its value is copied into the matching CommonConfig field. Unknown
                            // keys are skipped and an empty list changes nothing. If a key
                            // repeats, the later entry wins because the loop runs in list order.
                            for (param in data.data!!) {
                                if (param.sysKey == "offline_labor_background_hret_url") {
                                    CommonConfig.offlineLaborLink = param.value
                                }
                                if (param.sysKey == "offline_labor_background_img_url") {
                                    CommonConfig.offlineLaborPic = param.value
                                }
                                if (param.sysKey == "business_price") {
                                    CommonConfig.businessPrice = param.value
                                }
                                if (param.sysKey == "company_price") {
                                    CommonConfig.companyPrice = param.value
                                }
                                if (param.sysKey == "crown_price") {
                                    CommonConfig.crownPrice = param.value
                                }
                                if (param.sysKey == "share_url") {
                                    CommonConfig.shareUrl = param.value
                                }
                                if (param.sysKey == "video_teaching") {
                                    CommonConfig.videoTeaching = param.value
                                }
                            }


                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus registration made in initView. receiveEvent gets no further events
        // after this.
        EventBus.getDefault().unregister(this)
    }
}
