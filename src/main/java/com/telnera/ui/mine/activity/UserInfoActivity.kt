/*
 * Shows another user's profile page with their details, skill tags, worker and business rankings,
 * and a paged list of their videos, and lets the viewer like, follow, share or phone that user.
 * Every request goes through EasyHttp with this activity as owner, and each response goes to a
 * listener object built with this activity. The click handlers read public fields such as
 * mUserData, mType, mStoreData, mCompanyData and the rank lists, so those fields must be filled
 * before the matching buttons are used. initData loads the first page of videos once, while
 * onResume fetches the share code and the profile again on every resume. Several lists can be
 * folded: each keeps its full data in one field and a boolean that says whether it is expanded,
 * and folding rebuilds a shortened copy.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.IdentityCompanyGetByUserIdApi
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.ui.mine.api.PersonalUserCallUserApi
import com.telnera.ui.mine.api.PersonalUserHomeApi
import com.telnera.ui.mine.api.StoreGetByUserIdApi
import com.telnera.ui.mine.api.UserApi
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.ui.video.api.PersonalUserHomeLikeApi
import com.telnera.ui.video.api.PersonalUserStarApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.utils.MMKVUtil
import com.telnera.widget.SearchFlowLayoutManager
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lib.base.FragmentPagerAdapter
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Gets the refresh and load-more callbacks from the SmartRefreshLayout bound in initView, and so
 * drives the paging of the video list.
 */
class UserInfoActivity : AppActivity(), OnRefreshLoadMoreListener {

    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    /**
     * Set to true when the worker ranking request starts. It is never reset in this class.
     */
    private var mIsGetRanking = false
    /**
     * Each view is looked up once, on first access, so these fields must not be read before the
     * layout is set.
     */
    internal val mRvSkillList: RecyclerView? by lazy { findViewById(R.id.rv_skill_list) }
    private val mRvSkillListTwo: RecyclerView? by lazy { findViewById(R.id.rv_skill_list_two) }
    internal val mRvWorkerList: RecyclerView? by lazy { findViewById(R.id.rv_list_worker) }
    internal val mRvBusinessList: RecyclerView? by lazy { findViewById(R.id.rv_list_business) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    internal val mRvVideoList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * True while the worker ranking shows every entry. False while it shows only the first three.
     */
    private var mWorkerMore = false
    /**
     * True while the business ranking shows every entry. False while it shows only the first
     * three.
     */
    private var mBusinessMore = false
    /**
     * An empty string means the share code has not arrived yet. The share button checks for this
     * and fetches the code again.
     */
    var userMeCode: String = "" // 用户分享码
    /**
     * Page size sent with every video request. For example, the third load sends current 3 and
     * size 50.
     */
    private var mSize = 50
    /**
     * True while the first skill list shows every tag, and false while it shows at most eight.
     */
    private var mIsFold = false
    /**
     * Same as mIsFold, but for the second skill list, which getUserSkillList builds from
     * mUserData.skillLabel.
     */
    private var mIsFoldTwo = false
    private var mLoadViewPage = false
    private var mSkillListTwo = mutableListOf<String>()
    /**
     * Holds the viewed user's id as text. Several requests call toInt on it, so it must hold a
     * decimal integer or those calls throw NumberFormatException.
     */
    var mUserId: String = ""
    var mUserData = PersonalUserHomeApi.DataBean()
    var mSkillList = mutableListOf<String>()
    var mCompanyData: IdentityCompanyGetByUserIdApi.DataBean? = null

    var mStoreData: StoreGetByUserIdApi.DataBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    /**
     * Wires all click handlers once. The data these handlers use comes later, from the network
     * requests started in initData and onResume.
     */
    override fun initView() {
        // Cleared every time this page opens.
        CommonConfig.refreshRecommendVideo = false
        // 沉浸式状态栏
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ShapeLinearLayout>(R.id.ll_to_top).setOnClickListener {
            findViewById<NestedScrollView>(R.id.sv_view).smoothScrollTo(0, 0)
        }

        // View.OnScrollChangeListener only exists from API 23, so on older devices the back-to-top
        // button keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<NestedScrollView>(R.id.sv_view)
                .setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (scrollY > 1000) {
                        findViewById<ShapeLinearLayout>(R.id.ll_to_top).visibility = View.VISIBLE
                    } else {
                        findViewById<ShapeLinearLayout>(R.id.ll_to_top).visibility = View.GONE
                    }
                })
        }

        // The three rating buttons send the same request with different types: iv_skill_good sends
        // 1, iv_price_good sends 2 and iv_service_good sends 3.
        findViewById<ImageView>(R.id.iv_skill_good).setOnClickListener {
            userLike(1)
        }
        findViewById<ImageView>(R.id.iv_price_good).setOnClickListener {
            userLike(2)
        }
        findViewById<ImageView>(R.id.iv_service_good).setOnClickListener {
            userLike(3)
        }
        findViewById<ShapeTextView>(R.id.tv_right).setOnClickListener {
            // Only types 2 and 3 do anything. Any other mType value ignores the tap.
            when (mType) {
                2 -> {
                    // 双店长
                    mStoreData?.let { MyStoreActivity.start(this, it.businessId.toString()) }
                }

                3 -> {
                    if (mCompanyData != null) {
                        startActivity(PublicityPreviewActivity::class.java)
                    } else {
                        toast("该企业还未设置宣传页")
                    }
                }
            }

        }
        findViewById<ShapeTextView>(R.id.tv_set_phone).setOnClickListener {
            // Phoning needs a known location. Without one, the tap starts getting the location
            // instead, and the user must tap again after it arrives.
            if (CommonConfig.aMapLocation == null) {
                // mIsGetLocal is set before the location request starts, so more taps while
                // waiting only show a toast and do not start another request.
                if (!mIsGetLocal) {
                    // When the stored flag is false, PermissionPromptBinder is shown instead of
                    // the system permission prompt. That dialog cannot be dismissed by tapping
                    // outside it.
                    if (MMKVUtil.getBoolean("IS_SHOW_LOCATION_PERMISSION", false)) {
                        PermissionX.init(this)
                            .permissions(
                                "android.permission.ACCESS_FINE_LOCATION",
                            )
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    mIsGetLocal = true
                                    location(CallPhoneAfterLocate(this))
                                    toast("正在获取位置中,请稍等~")
                                } else {
                                    showPermission("位置")
                                }
                            }
                    } else {
                        // 弹窗
                        CustomDialog.show(PermissionPromptBinder(this))
                            .setCancelable(false)
                            .setMaskColor(
                                ContextCompat.getColor(this, R.color.black30)
                            )
                    }
                } else {
                    toast("正在获取位置中,请稍等~")
                }
            } else {
                callPhone()
            }
        }
        findViewById<ShapeTextView>(R.id.tv_my_attention).setOnClickListener {
            // A non-null starStatus is taken to mean the viewer already follows this user, so the
            // cancel dialog is shown. The follow button and the follow icon behave the same way.
            if (mUserData.starStatus != null) {
                showAttentionCancelDialog()
            } else {
                showAttentionDialog()
            }
        }
        findViewById<ShapeImageView>(R.id.iv_attention).setOnClickListener {
            if (mUserData.starStatus != null) {
                showAttentionCancelDialog()
            } else {
                showAttentionDialog()
            }
        }
        findViewById<ImageView>(R.id.iv_skill_down).setOnClickListener {
            // Folding keeps only the first eight tags. The list is built up only when there are
            // more than eight tags, so with eight or fewer the folded list is empty.
            if (mIsFold) {
                mIsFold = false
                var list = mutableListOf<String>()
                mSkillList?.let {
                    if (it.size > 8) {
                        it.forEachIndexed { index, s ->
                            if (index < 8) {
                                list.add(s)
                            }
                        }
                    }
                }
                mRvSkillList!!.models = list

                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mIsFold = true

                // Expanding hands over mSkillList itself, not a copy.
                mRvSkillList!!.models = mSkillList
                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }
        }
        findViewById<ImageView>(R.id.iv_skill_down_two).setOnClickListener {
            // This is the same fold logic as the first skill list. Its arrow is only visible when
            // there are more than eight tags, see getUserSkillList.
            if (mIsFoldTwo) {
                mIsFoldTwo = false
                var list = mutableListOf<String>()
                mSkillListTwo?.let {
                    if (it.size > 8) {
                        it.forEachIndexed { index, s ->
                            if (index < 8) {
                                list.add(s)
                            }
                        }
                    }
                }
                mRvSkillListTwo!!.models = list
                findViewById<ImageView>(R.id.iv_skill_down_two).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mIsFoldTwo = true
                mRvSkillListTwo!!.models = mSkillListTwo
                findViewById<ImageView>(R.id.iv_skill_down_two).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }
        }
        findViewById<RelativeLayout>(R.id.rl_share_friend).setOnClickListener {
            // With no share code yet, the tap shows a toast and requests the code again. The user
            // has to tap once more after it arrives.
            if (userMeCode != "") {
                CustomDialog.show(VideoShareDialogBinder(this))
                    .setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setMaskColor(
                        ContextCompat.getColor(this, R.color.black30)
                    )
            } else {
                toast("暂未获取到用户分享码,请重试!")
                getUserMeCode_2()
            }
        }
        findViewById<TextView>(R.id.tab_one).setOnClickListener {
        }
        findViewById<ImageView>(R.id.iv_ranking_down).setOnClickListener {
            // Folding shows the first three workers. For example, with five entries it shows
            // indexes 0 to 2. With three or fewer the list is left empty, because the copy is only
            // filled when there are more than three.
            if (mWorkerMore) {
                var list = mutableListOf<PersonalRankWorkerApi.DataBean>()
                mWorkerMore = false
                if (mRankWorkerList.size > 3) {
                    mRankWorkerList.forEachIndexed { index, dataBean ->
                        if (index < 3) {
                            list.add(dataBean)
                        }
                    }
                }
                mRvWorkerList!!.models = list
                findViewById<ImageView>(R.id.iv_ranking_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mRvWorkerList!!.models = mRankWorkerList
                mWorkerMore = true
                findViewById<ImageView>(R.id.iv_ranking_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }

        }
        // This folds and unfolds the business ranking with the same rule of three as the worker
        // ranking above.
        findViewById<ImageView>(R.id.iv_business_down).setOnClickListener {
            if (mBusinessMore) {
                var list = mutableListOf<PersonalRankBusinessApi.DataBean>()
                mBusinessMore = false
                if (mRankBusinessList.size > 3) {
                    mRankBusinessList.forEachIndexed { index, dataBean ->
                        if (index < 3) {
                            list.add(dataBean)
                        }
                    }
                }
                mRvBusinessList!!.models = list
                findViewById<ImageView>(R.id.iv_business_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mRvBusinessList!!.models = mRankBusinessList
                mBusinessMore = true
                findViewById<ImageView>(R.id.iv_business_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }
        }
        // Pull-to-refresh is turned off, so only load-more from the bottom reaches this listener
        // in practice.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.setEnableRefresh(false)
    }

    /**
     * Shows a confirm dialog before opening the dialer. For mType 1, the area codes must also
     * match. Both paths return early with a toast when there is no phone number.
     */
    fun callPhone() {
        if (mType == 1) {
            // Needs CommonConfig.myselfBean to be non-null. If the area codes differ, the call is
            // refused even when a number exists.
            if (CommonConfig.myselfBean!!.areaCode != mUserData.areaCode) {
                toast("对不起，Ta不是您的同城师傅哟")
            } else if (mUserData.userTelephone != null && mUserData.userTelephone != "") {
                // The dialog is built with setCancelable(false), so only its two buttons can close
                // it.
                val dialog = CustomDialog.show(object :
                    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                        v.findViewById<TextView>(R.id.tv_content).text =
                            "当前号码:" + mUserData.userTelephone
                        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                            dialog!!.dismiss()
                            // The call is reported to the server at the same moment the dialer
                            // opens. The code does not wait for the response.
                            EasyHttp.get(this@UserInfoActivity)
                                .api(PersonalUserCallUserApi().setId(mUserId))
                                .request(CallPhoneOneCallback(this@UserInfoActivity))
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call, so no call permission is needed.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + mUserData.userTelephone)
                            startActivity(intent)
                        }
                    }
                }).setCancelable(false)
                dialog.setMaskColor(ContextCompat.getColor(this, R.color.black30))
            } else {
                toast("该用户未设置联系方式")
            }
        } else if (mUserData.userTelephone != null && mUserData.userTelephone != "") {
            val dialog = CustomDialog.show(object :
                OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                    v.findViewById<TextView>(R.id.tv_content).text =
                        "当前号码:" + mUserData.userTelephone
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                        EasyHttp.get(this@UserInfoActivity)
                            .api(PersonalUserCallUserApi().setId(mUserId))
                            .request(CallPhoneTwoCallback(this@UserInfoActivity))
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + mUserData.userTelephone)
                        startActivity(intent)
                    }
                }
            }).setCancelable(false)
            dialog.setMaskColor(ContextCompat.getColor(this, R.color.black30))
        } else {
            toast("该用户未设置联系方式")
        }
    }

    /**
     * The page number for the video list. It starts at 1 and load-more raises it.
     */
    var mCurrent = 1
    var mBottomVideoList = mutableListOf<VideoGetMyListApi.DataBean.RecordsBean>()

    /**
     * Builds a JSON request for the current page of this user's videos and sends it. Page 1 first
     * empties the list, so a reset does not add duplicates to old rows.
     */
    private fun getMyVideoList() {
        if (mCurrent == 1) {
            mBottomVideoList.clear()
        }
        // toString on a String does nothing, and toInt throws if mUserId is not a number.
        var condition = VideoGetListApi.RequestBean.ConditionBean(mUserId.toString().toInt())
        var bean = VideoGetListApi.RequestBean(condition, mCurrent, mSize)
        var gson = Gson()
        var json = gson.toJson(bean);
        EasyHttp.post(this)
            .api(VideoGetListApi())
            .body(JsonBody(json))
            .request(UserInfoMyVideoListCallback(this))

    }


    /**
     * Decides whether load-more fetches another page or shows the no-more-data footer.
     */
    var mIsMore = true
    /**
     * Chooses the behaviour of the right-hand button (2 means store, 3 means company) and of
     * callPhone, where 1 adds the area check.
     */
    var mType = 1
    var mImgList = mutableListOf<String>()
    var mImgListTwo = mutableListOf<String>()
    var mHeadBitmap: Bitmap? = null
    internal var mIsGetLocal = false
    var mImgListThree = mutableListOf<String>()
    var mIsSetCompany = true
    var mRankWorkerList = mutableListOf<PersonalRankWorkerApi.DataBean>()
    var mRankBusinessList = mutableListOf<PersonalRankBusinessApi.DataBean>()
    /**
     * Sets up the video list with one item type, a bind handler and a click handler on the cover
     * image. It then replaces the linear layout manager from linear() with a grid one.
     */
    fun setRvList() {
        mRvVideoList?.linear()?.setup {
            addType<VideoGetMyListApi.DataBean.RecordsBean>(R.layout.fragment_mine_video_item)
            onBind(SetRvListBindLambda(this@UserInfoActivity))
            onClick(R.id.iv_cover, block = SetRvListClickLambda(this@UserInfoActivity))
        }?.models = mBottomVideoList
        val gridLayoutManager = RvListLayoutManager(this)
        mRvVideoList?.layoutManager = gridLayoutManager
    }

    /**
     * Ends the spinner at once, then after 500 ms resets to page 1 and reloads from the start.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh();
        postDelayed({
            mCurrent = 1
            getMyVideoList()
        }, 500)
    }

    /**
     * The footer is closed before the next request is sent, so it does not wait for the response.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore) {
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            getMyVideoList()
        } else {
            // Once mIsMore is false, further pulls only show the no-more-data state, and no new
            // request is sent.
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }

    }

    /**
     * The userId extra must be present, or the !! throws. Only the first page of videos is loaded
     * here.
     */
    override fun initData() {
        mUserId = getString(INTENT_ID)!!
        getMyVideoList()
    }

    private fun getUserMeCode_2() {
        EasyHttp.get(this)
            .api(UserApi().apply { setId(mUserId.toInt()) })
            .request(UserMeCodeCallback(this))
    }

    /**
     * Reads the id again and fetches both the share code and the profile on every resume. This
     * way, changes made on other screens show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        mUserId = getString(INTENT_ID)!!
        // Both branches hide item_brother, so the type extra has no visible effect here.
        if (getString(INTENT_TYPE).toString() == "1") {
            findViewById<LinearLayout>(R.id.item_brother).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.item_brother).visibility = View.GONE
        }
        getUserMeCode_2()
        getUserData()
    }

    /**
     * Sends the rating type along with the viewed user's id. The result goes to UserLikeCallback.
     */
    private fun userLike(type: Int) {
        EasyHttp.get(this)
            .api(PersonalUserHomeLikeApi().apply { setParams(mUserId.toInt(), type) })
            .request(UserLikeCallback(this))
    }

    /**
     * Asks before following. The follow request is only sent when the user taps confirm.
     */
    private fun showAttentionDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.video_attention_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val btnCancel = v.findViewById<ShapeTextView>(R.id.btn_cancel)
                val btnAffirm = v.findViewById<ShapeTextView>(R.id.btn_affirm)
                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                btnAffirm.setOnClickListener {
                    userStar()
                    dialog.dismiss()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setMaskColor(
                ContextCompat.getColor(this, R.color.black30)
            )
    }

    /**
     * Asks before unfollowing. Its confirm button calls the same userStar as the follow dialog, so
     * which action happens is decided by the request, not by which dialog was shown.
     */
    private fun showAttentionCancelDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.video_attention_cancel_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val btnCancel = v.findViewById<ShapeTextView>(R.id.btn_cancel)
                val btnAffirm = v.findViewById<ShapeTextView>(R.id.btn_affirm)
                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                btnAffirm.setOnClickListener {
                    userStar()
                    dialog.dismiss()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setMaskColor(
                ContextCompat.getColor(this, R.color.black30)
            )
    }

    /**
     * Passes the user id through setVideoId on PersonalUserStarApi.
     */
    private fun userStar() {
        EasyHttp.get(this)
            .api(PersonalUserStarApi().setVideoId(mUserId.toInt()))
            .request(UserStarCallback(this))
    }

    fun initViewPage() {

    }

    /**
     * Fetches the profile for mUserId. mType, the phone number, starStatus and skillLabel are read
     * from the resulting mUserData.
     */
    fun getUserData() {
        EasyHttp.get(this)
            .api(PersonalUserHomeApi().setUserId(mUserId.toInt()))
            .request(UserDataCallback(this))
    }

    /**
     * Splits skillLabel on commas and drops empty parts. For example, "a,,b,c" becomes [a, b, c].
     * It then shows the first eight tags and only shows the expand arrow when there are more than
     * eight. Nothing changes when skillLabel is null or empty.
     */
    fun getUserSkillList() {
        if (mUserData.skillLabel != null && mUserData.skillLabel != "") {
            mUserData.skillLabel?.let {
                // The raw label string is also stored in CommonConfig.userLabel.
                CommonConfig.userLabel = it

                // The list is cleared first, so repeated profile loads replace the tags instead of
                // adding to them.
                mSkillListTwo.clear()
                val list = mUserData.skillLabel!!.split(",")
                list.forEach {
                    if (it != "") {
                        mSkillListTwo.add(it)
                    }
                }
                // 8个显示
                var list1 = mutableListOf<String>()
                findViewById<ImageView>(R.id.iv_skill_down_two).visibility =
                    if (mSkillListTwo.size > 8) View.VISIBLE else View.GONE
                mIsFoldTwo = false
                findViewById<ImageView>(R.id.iv_skill_down_two).setImageDrawable(
                    ContextCompat.getDrawable(this, R.mipmap.icon_down_black)
                )
                mSkillListTwo.forEachIndexed { index, s ->
                    if (index < 8) {
                        list1.add(s)
                    }
                }

                // linear() sets a linear layout manager, and the next lines then replace it with a
                // SearchFlowLayoutManager. This order keeps the flow layout in place.
                mRvSkillListTwo?.linear()?.setup(UserSkillListSetup)!!.models = list1
                val gridLayoutManager = SearchFlowLayoutManager(4, 5, 12)
                mRvSkillListTwo!!.layoutManager = gridLayoutManager
            }
        }
    }

    /**
     * Uses mUserData.userId rather than mUserId, so the profile must be loaded first or the !!
     * throws.
     */
    fun getStoreInfo() {
        // 存在双店长
        EasyHttp.get(this)
            .api(StoreGetByUserIdApi().setUserId(mUserData.userId!!.toInt()))
            .request(StoreInfoCallback(this))
    }

    /**
     * Loads the company record for mUserId. The right-hand button checks mCompanyData before
     * opening PublicityPreviewActivity.
     */
    fun getCompanyInfo() {
        EasyHttp.get(this)
            .api(IdentityCompanyGetByUserIdApi().setUserId(mUserId.toInt()))
            .request(CompanyInfoCallback(this))
    }

    /**
     * Resets the tab look first, then highlights the chosen tab. Only position 0 has a highlighted
     * look.
     */
    private fun setTab(position: Int) {
        initTab()
        when (position) {
            0 -> {
                findViewById<TextView>(R.id.tab_one).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.mine_tab_one)
                )
                findViewById<TextView>(R.id.line_one).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Puts the tab back to its unselected look: background black10 and the underline hidden but
     * still taking up space.
     */
    private fun initTab() {
        findViewById<TextView>(R.id.tab_one).setBackgroundColor(
            ContextCompat.getColor(this, R.color.black10)
        )
        findViewById<TextView>(R.id.line_one).visibility = View.INVISIBLE

    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
    }

    /**
     * Unregisters from the default EventBus so that no BaseEvent reaches this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends the worker ranking request for CommonConfig.areaCode and logs the JSON body before
     * sending.
     */
    fun getRankWorkerData() {
        mIsGetRanking = true
        val bean =
            PersonalRankWorkerApi.RequestBean(CommonConfig.areaCode, 0)
        val gson = Gson()
        val json = gson.toJson(bean)
        Log.i("http------------", json)
        EasyHttp.post(this)
            .api(PersonalRankWorkerApi())
            .body(JsonBody(json))
            .request(RankWorkerCallback(this))
    }

    /**
     * Does the same as getRankWorkerData for the business ranking, but does not set mIsGetRanking.
     */
    fun getRankBusinessData() {
        val bean =
            PersonalRankBusinessApi.RequestBean(CommonConfig.areaCode, 0)
        val gson = Gson()
        val json = gson.toJson(bean)
        Log.i("http------------", json)
        EasyHttp.post(this)
            .api(PersonalRankBusinessApi())
            .body(JsonBody(json))
            .request(RankBusinessCallback(this))
    }

    companion object {
        private const val INTENT_ID = "userId"
        private const val INTENT_TYPE = "type"

        /**
         * Starts the profile page for a user. Calls with an empty or null id return without doing
         * anything.
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, userId: String, type: String) {
            if (TextUtils.isEmpty(userId)) {
                return
            }
            // Calls finishActivity for UserInfoActivity before starting the new page, and again
            // for MineVideoActivity after it.
            ActivityManager.getInstance().finishActivity(UserInfoActivity::class.java)

            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra(INTENT_ID, userId)
            intent.putExtra(INTENT_TYPE, type)

            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            ActivityManager.getInstance().finishActivity(MineVideoActivity::class.java)
        }
    }
}
