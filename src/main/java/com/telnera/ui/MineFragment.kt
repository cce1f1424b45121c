/*
 * The user's own home page, the fourth tab of MainActivity. It shows the profile header (avatar,
 * blurred header background, name, id, visits), the counters (follows, fans, stars, friends,
 * followers below), the local worker and store rankings, the verification state and role tags,
 * the share-task grid and a paged grid of the user's works, liked videos, collected videos and
 * local drafts. It also switches role, turns online order-taking on, uploads the page
 * background and switches between saved accounts (with an SMS login when a saved token no
 * longer works). Network results go to the callback classes of this package, which are built
 * with this fragment and write back into its public fields and views.
 */
package com.telnera.ui

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.home.api.OrderOnlineAcceptApi
import com.telnera.ui.home.api.UserRoleSwitchingApi
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.login.api.SmsSignOrLoginApi
import com.telnera.ui.mine.activity.AttentionActivity
import com.telnera.ui.mine.activity.MyInfoActivity
import com.telnera.ui.mine.activity.ShareFriendActivity
import com.telnera.ui.sidebar.SettingActivity
import com.telnera.ui.mine.api.IdentityCompanyInfoApi
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.mine.api.PersonaUserHomeEditApi
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.ui.mine.api.PersonalTextSettingApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.ShareTaskListApi
import com.telnera.ui.mine.api.StoreMineApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.ui.mine.api.VideoGetByLikeApi
import com.telnera.ui.mine.api.VideoGetByStarApi
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.ui.video.LocalVideoBean
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideEngine
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.jvm.internal.Ref

class MineFragment : AppFragment<MainActivity>(), OnRefreshLoadMoreListener {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Looked up on first access, after the layout exists. The callbacks set adapters and layout
     * managers on these lists.
     */
    val mRvVideoList: RecyclerView? by lazy { requireView().findViewById(R.id.rv_list) }
    val mRvWorkerList: RecyclerView? by lazy { requireView().findViewById(R.id.rv_list_worker) }
    val mRvBusinessList: RecyclerView? by lazy { requireView().findViewById(R.id.rv_list_business) }
    val mRvTaskList: RecyclerView? by lazy { requireView().findViewById(R.id.rv_task_list) }
    private val refreshLayout: SmartRefreshLayout? by lazy { requireView().findViewById(R.id.rl_refresh) }

    /** Profile of the personal home request; MineFragmentUserDataCallback fills it. */
    var mUserData = PersonalUserHomeMyselfApi.DataBean()
    /** Account data of the user info request; MineFragmentUserInfoCallback fills it. */
    var mUserInfoData = UserInfoApi.DataBean()
    /** Verification entries; MineFragmentRealNameInfoCallback fills it. */
    var authData = IdentityUserUserVerifiedApi.DataBean()
    var mCompanyData: IdentityCompanyInfoApi.DataBean? = null
    var mStoreData: StoreMineApi.DataBean? = null
    var mTaskList: List<ShareTaskListApi.DataBean.TaskListBean>? = null
    var mRankWorkerList = mutableListOf<PersonalRankWorkerApi.DataBean>()
    var mRankBusinessList = mutableListOf<PersonalRankBusinessApi.DataBean>()

    /**
     * 0 none, 1 pending worker, 2 worker passed (or rejected business/company), 3 pending
     * business, 4 business passed, 5 pending company, 6 company passed.
     */
    var mAuthStatus = 0
    /** Name of the verification under review, shown when a role action must wait for it. */
    var mAuthHint = ""
    /** False while a verification is under review. */
    var mIsVer = true
    /** 0 user, 1 skill worker, 2 merchant, 3 company. */
    var mUserType = 0
    /** Set when location permission was refused, so the next load asks again. */
    var mIsUpdateAuth = false

    /** Page of the video grid; 1 rebuilds the list. */
    var mCurrent = 1
    private val mSize = 30
    var mIsMore = true
    /** 1 works, 2 liked, 3 collected, 4 local drafts. */
    private var mVideoType = 1
    var mBottomVideoList = mutableListOf<VideoGetMyListApi.DataBean.RecordsBean>()
    var mLocalVideoList = mutableListOf<LocalVideoBean>()

    var mHeadBitmap: Bitmap? = null
    /** True while the page has no background image and the upload prompt is shown. */
    var mShowBg = false
    var mPartnerTitle = ""
    var mPartnerText = ""

    /** Saved accounts of the account-switch list ("user_account_list" in MMKV). */
    var mAccountList = mutableListOf<UserAccountBean>()
    /** Phone of the account being switched to. */
    var mPhone: String? = ""
    /** Token of the session that was active when the switch dialog opened. */
    var mIsLoginToken = ""
    /** Phone and send button of the SMS login dialog of the account switch. */
    var etPhoneStr = ""
    var tvSendSms: TextView? = null
    private var mSmsCount = 0

    private var mWorkerMore = false
    private var mBusinessMore = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            EventBus.getDefault().post(BaseEvent("DRAWER_OPEN", null))
        }
        requireView().findViewById<View>(R.id.iv_head).setOnClickListener {
            MyInfoActivity.start(requireActivity(), "0")
        }
        requireView().findViewById<TextView>(R.id.tv_editInfo).setOnClickListener {
            MyInfoActivity.start(requireActivity(), "0")
        }
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            startActivity(SettingActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_upload_bg).setOnClickListener {
            uploadBackground()
        }
        requireView().findViewById<LinearLayout>(R.id.item_attention).setOnClickListener {
            AttentionActivity.start(requireActivity(), "1")
        }
        requireView().findViewById<LinearLayout>(R.id.item_brother).setOnClickListener {
            AttentionActivity.start(requireActivity(), "2")
        }
        requireView().findViewById<LinearLayout>(R.id.item_friend).setOnClickListener {
            AttentionActivity.start(requireActivity(), "3")
        }
        requireView().findViewById<LinearLayout>(R.id.item_fans).setOnClickListener {
            AttentionActivity.start(requireActivity(), "4")
        }
        requireView().findViewById<View>(R.id.ll_share_friend).setOnClickListener {
            startActivity(ShareFriendActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_show_location).setOnClickListener {
            if (MMKVUtil.getBoolean("IS_SHOW_LOCATION_PERMISSION", false)) {
                mIsUpdateAuth = true
                getUserData()
            } else {
                CustomDialog.show(LocationPermissionDialogBinder(this))
                    .setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
            }
        }
        requireView().findViewById<ShapeTextView>(R.id.tv_partner).setOnClickListener {
            CustomDialog.show(PartnerTextDialogBinder(this))
                .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
        }
        requireView().findViewById<TextView>(R.id.tv_switch).setOnClickListener {
            switchRole()
        }
        requireView().findViewById<TextView>(R.id.tv_set_phone).setOnClickListener {
            showSetTelephone()
        }
        requireView().findViewById<TextView>(R.id.tv_online_order).setOnClickListener {
            onlineOrder()
        }
        requireView().findViewById<View>(R.id.ll_cut_account).setOnClickListener {
            showCutAccount()
        }
        requireView().findViewById<ImageView>(R.id.iv_ranking_down).setOnClickListener {
            // Folded shows the first three workers, unfolded the whole list.
            if (mWorkerMore) {
                mWorkerMore = false
                mRvWorkerList!!.models = mRankWorkerList.filterIndexed { index, _ -> index < 3 }
                (it as ImageView).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_down_black))
            } else {
                mWorkerMore = true
                mRvWorkerList!!.models = mRankWorkerList
                (it as ImageView).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_up_black))
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_business_down).setOnClickListener {
            if (mBusinessMore) {
                mBusinessMore = false
                mRvBusinessList!!.models = mRankBusinessList.filterIndexed { index, _ -> index < 3 }
                (it as ImageView).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_down_black))
            } else {
                mBusinessMore = true
                mRvBusinessList!!.models = mRankBusinessList
                (it as ImageView).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_up_black))
            }
        }

        // The four tabs of the grid: works, liked, collected, drafts.
        requireView().findViewById<TextView>(R.id.tab_one).setOnClickListener {
            setTab(0)
            requireView().findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未发布视频"
            getMyVideoList()
        }
        requireView().findViewById<TextView>(R.id.tab_two).setOnClickListener {
            setTab(1)
            requireView().findViewById<TextView>(R.id.tv_no_data_msg).text = "暂无点赞视频"
            getLikeVideoList()
        }
        requireView().findViewById<TextView>(R.id.tab_three).setOnClickListener {
            setTab(2)
            requireView().findViewById<TextView>(R.id.tv_no_data_msg).text = "暂无收藏视频"
            getCollectVideoList()
        }
        requireView().findViewById<TextView>(R.id.tab_four).setOnClickListener {
            setTab(3)
            requireView().findViewById<TextView>(R.id.tv_no_data_msg).text = "暂无草稿"
            getLocalVideoList()
        }

        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.setEnableRefresh(false)
    }

    override fun initData() {
        setTab(0)
        getMyVideoList()
    }

    /**
     * Reloads the profile on every return (and when a callback calls it after a login or an
     * account switch).
     */
    override fun onResume() {
        super.onResume()
        if (!isLogin() || view == null) {
            return
        }
        getUserData()
        getVideoListNum()
        getTaskList()
        getPartnerText()
    }

    // ------------------------------------------------------------------ profile

    fun getUserData() {
        EasyHttp.get(this).api(PersonalUserHomeMyselfApi()).request(MineFragmentUserDataCallback(this))
    }

    fun getUserInfo() {
        EasyHttp.get(this).api(UserInfoApi()).request(MineFragmentUserInfoCallback(this))
    }

    /**
     * Setup for roles other than plain user: role tags, verification state, store or company
     * details and the rankings.
     */
    fun authenticatedInit() {
        CommonConfig.isVer = true
        val role = mUserData.userRole ?: ""
        requireView().findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.GONE
        requireView().findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.GONE
        requireView().findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.GONE
        // The last recognised code wins, as in the login screens: 2 worker, 5 merchant, 3 company.
        for (s in role.split(",")) {
            when (s) {
                "2" -> {
                    mUserType = 1
                    CommonConfig.tagManagerType = 0
                    requireView().findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.VISIBLE
                }
                "5" -> {
                    mUserType = 2
                    CommonConfig.tagManagerType = 2
                    requireView().findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.VISIBLE
                }
                "3" -> {
                    mUserType = 3
                    CommonConfig.tagManagerType = 1
                    requireView().findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.VISIBLE
                }
            }
        }
        requireView().findViewById<ShapeTextView>(R.id.tv_partner).visibility = View.VISIBLE
        if (mUserType == 3) {
            requireView().findViewById<TextView>(R.id.tv_company_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_company_name).text = mUserData.companyName
            requireView().findViewById<ShapeTextView>(R.id.tv_company_attr).visibility = View.VISIBLE
            requireView().findViewById<ShapeTextView>(R.id.tv_company_attr).text = mUserData.companyAttribute
            EasyHttp.get(this).api(IdentityCompanyInfoApi()).request(CompanyInfoCallback(this))
        }
        if (mUserType == 2) {
            EasyHttp.get(this).api(StoreMineApi()).request(MineFragmentStoreInfoCallback(this))
        }
        EasyHttp.get(this).api(IdentityUserUserVerifiedApi()).request(MineFragmentRealNameInfoCallback(this))
        if (CommonConfig.areaCode != "") {
            getRankWorkerData()
            getRankBusinessData()
        }
    }

    /**
     * Saves mUserData with the stored location; msg is shown when the save succeeds.
     */
    fun updateUserInfo(msg: String, smsCode: String? = null) {
        val json = PersonaUserHomeEditApi.RequestBean()
        json.areaCode = CommonConfig.areaCode
        json.imgUrl = mUserData.imgUrl
        json.userDesc = mUserData.userDesc
        json.name = mUserData.userName
        if (CommonConfig.aMapLocation != null) {
            json.lat = CommonConfig.aMapLocation!!.latitude.toString()
            json.lng = CommonConfig.aMapLocation!!.longitude.toString()
        }
        json.address = mUserData.regionName
        json.labelIds = if (mUserData.labelIds == null) "" else mUserData.labelIds
        json.headUrl = mUserData.headUrl
        json.sex = mUserData.sex
        json.userTelephone = mUserData.userTelephone
        json.smsCode = smsCode
        val str = Gson().toJson(json)
        EasyHttp.post(this).api(PersonaUserHomeEditApi()).body(JsonBody(str))
            .request(MineUpdateUserInfoCallback(this, msg))
    }

    /**
     * Picks one image and uploads it as the page background; MineUploadBgCallback saves it.
     */
    private fun uploadBackground() {
        PictureSelector.create(requireActivity())
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false)
            .maxSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .isGif(false)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    val media = result.firstOrNull() ?: return
                    val path: String? = if (media.compressPath == null) media.realPath else media.compressPath
                    if (path == null || path == "") {
                        toast("选择错误")
                        return
                    }
                    EasyHttp.post(this@MineFragment)
                        .api(UploadImageApi().apply { setImage(File(path)) })
                        .request(MineUploadBgCallback(this@MineFragment))
                }

                override fun onCancel() {
                }
            })
    }

    // ------------------------------------------------------------------ rankings and tasks

    /**
     * Location for the rankings: once a fix arrives, both rankings are requested for its area.
     */
    fun getLocation() {
        location {
            getRankWorkerData()
            getRankBusinessData()
        }
    }

    fun getRankWorkerData() {
        val json = Gson().toJson(PersonalRankWorkerApi.RequestBean(CommonConfig.areaCode, 0))
        Log.i("http------------", json)
        EasyHttp.post(this).api(PersonalRankWorkerApi()).body(JsonBody(json))
            .request(MineFragmentRankWorkerDataCallback(this))
    }

    fun getRankBusinessData() {
        val json = Gson().toJson(PersonalRankBusinessApi.RequestBean(CommonConfig.areaCode, 0))
        Log.i("http------------", json)
        EasyHttp.post(this).api(PersonalRankBusinessApi()).body(JsonBody(json))
            .request(RankBusinessCallback(this))
    }

    private fun getTaskList() {
        EasyHttp.get(this).api(ShareTaskListApi()).request(MineFragmentTaskListCallback(this))
    }

    private fun getPartnerText() {
        EasyHttp.get(this).api(PersonalTextSettingApi().setParam(1)).request(PersonalTextSettingCallback(this))
    }

    // ------------------------------------------------------------------ role and orders

    /**
     * A verification under review blocks the switch; otherwise the home role becomes the
     * service side.
     */
    private fun switchRole() {
        if (!mIsVer) {
            toast(mAuthHint + "审核中,请耐心等待")
            return
        }
        EasyHttp.get(this).api(UserRoleSwitchingApi().setParam("2")).request(MineRoleSwitchCallback(this))
    }

    /**
     * Starts online order-taking at the stored location; only verified roles can take orders.
     */
    private fun onlineOrder() {
        if (mUserType == 0) {
            toast("请先完成认证")
            return
        }
        if (CommonConfig.aMapLocation == null) {
            toast("正在获取位置中,请稍等~")
            getLocation()
            return
        }
        val bean = OrderOnlineAcceptApi.RequestBean(
            CommonConfig.aMapLocation!!.latitude,
            CommonConfig.aMapLocation!!.longitude,
            mUserInfoData.id ?: 0
        )
        EasyHttp.post(this).api(OrderOnlineAcceptApi()).body(JsonBody(Gson().toJson(bean)))
            .request(OnlineOrderCallback(this))
    }

    // ------------------------------------------------------------------ video grid

    /**
     * Highlights one of the four grid tabs and starts that list again from page 1.
     */
    fun setTab(position: Int) {
        val tabs = intArrayOf(R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four)
        val lines = intArrayOf(R.id.line_one, R.id.line_two, R.id.line_three, R.id.line_four)
        for (i in tabs.indices) {
            requireView().findViewById<TextView>(tabs[i]).setTextColor(
                ContextCompat.getColor(requireActivity(), if (i == position) R.color.white else R.color.black30)
            )
            requireView().findViewById<View>(lines[i]).visibility =
                if (i == position) View.VISIBLE else View.INVISIBLE
        }
        mVideoType = position + 1
        mCurrent = 1
        mIsMore = true
    }

    private fun getVideoListNum() {
        val json = Gson().toJson(VideoGetMyListApi.RequestBean(1, 1))
        EasyHttp.post(this).api(VideoGetMyListApi()).body(JsonBody(json))
            .request(MineFragmentVideoCountCallback(this))
    }

    fun getMyVideoList() {
        if (mCurrent == 1) mBottomVideoList.clear()
        val json = Gson().toJson(VideoGetMyListApi.RequestBean(mCurrent, mSize))
        EasyHttp.post(this).api(VideoGetMyListApi()).body(JsonBody(json)).request(MyVideoListCallback(this))
    }

    private fun getLikeVideoList() {
        if (mCurrent == 1) mBottomVideoList.clear()
        val json = Gson().toJson(VideoGetByLikeApi.RequestBean(mCurrent, mSize))
        EasyHttp.post(this).api(VideoGetByLikeApi()).body(JsonBody(json)).request(LikeVideoListCallback(this))
    }

    private fun getCollectVideoList() {
        if (mCurrent == 1) mBottomVideoList.clear()
        val json = Gson().toJson(VideoGetByStarApi.RequestBean(mCurrent, mSize))
        EasyHttp.post(this).api(VideoGetByStarApi()).body(JsonBody(json)).request(CollectVideoListCallback(this))
    }

    /**
     * Drafts are kept on the device as JSON under LOCAL_VIDEO_LIST; there is no next page.
     */
    private fun getLocalVideoList() {
        val str = MMKVUtil.getString("LOCAL_VIDEO_LIST", "")
        mLocalVideoList = if (str == "") mutableListOf()
        else Gson().fromJson<MutableList<LocalVideoBean>>(str, LocalVideoListType().type) ?: mutableListOf()
        mIsMore = false
        requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
            if (mLocalVideoList.isEmpty()) View.VISIBLE else View.GONE
        setRvList(4, true)
    }

    /**
     * Builds the grid for list type (1 works, 2 liked, 3 collected, 4 drafts); isLocal picks the
     * draft rows, which open the publish screen and can be deleted.
     */
    fun setRvList(type: Int, isLocal: Boolean) {
        if (isLocal) {
            mRvVideoList?.linear()?.setup {
                addType<LocalVideoBean>(R.layout.fragment_mine_video_item)
                onBind(LocalVideoItemBinder(this@MineFragment))
                onClick(R.id.iv_cover, LocalVideoClickHandler(this@MineFragment))
                onClick(R.id.ll_del, LocalVideoDeleteClickHandler(this@MineFragment))
            }?.models = mLocalVideoList
        } else {
            mRvVideoList?.linear()?.setup(MineVideoListSetup(type == 1, this, type))?.models = mBottomVideoList
        }
        mRvVideoList?.layoutManager = MineVideoLayoutManager(requireActivity())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mIsMore && mVideoType != 4) {
            this.refreshLayout?.finishLoadMore()
            mCurrent++
            when (mVideoType) {
                1 -> getMyVideoList()
                2 -> getLikeVideoList()
                3 -> getCollectVideoList()
            }
        } else {
            this.refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    // ------------------------------------------------------------------ account switch

    /**
     * Lists the saved accounts; a tap on another account switches to its token (CutAccountSetup).
     */
    private fun showCutAccount() {
        val str = MMKVUtil.getString("user_account_list", "")
        mAccountList = if (str == "") mutableListOf()
        else Gson().fromJson<MutableList<UserAccountBean>>(str, AccountListTypeToken().type) ?: mutableListOf()
        mIsLoginToken = MMKVUtil.getString("TOKEN", "")
        CommonConfig.isShowCut = true
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_account_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rv = v!!.findViewById<RecyclerView>(R.id.rv_list)
                rv.linear().setup(CutAccountSetup(this@MineFragment, dialog)).models = mAccountList
                rv.layoutManager = CutAccountLayoutManager(requireActivity())
                v.findViewById<View>(R.id.iv_close).setOnClickListener {
                    CommonConfig.isShowCut = false
                    dialog!!.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
    }

    /**
     * Contact phone of the home page: the code goes to the new number (MineTelePhoneCallback,
     * getCaptcha with the number as content), and the number is saved with the profile.
     */
    private fun showSetTelephone() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_set_telephone_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val etPhone = v!!.findViewById<EditText>(R.id.et_phone)
                val etCode = v.findViewById<EditText>(R.id.et_get_code)
                tvSendSms = v.findViewById(R.id.tv_getCode)
                val content = Ref.ObjectRef<String>()
                content.element = ""
                tvSendSms!!.setOnClickListener {
                    content.element = etPhone.text.toString().trim()
                    if (content.element == "") {
                        toast("请输入手机号")
                        return@setOnClickListener
                    }
                    EasyHttp.post(this@MineFragment).api(CaptchaKeyApi())
                        .request(MineTelePhoneCallback(this@MineFragment, content))
                }
                v.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog!!.dismiss() }
                v.findViewById<View>(R.id.tv_ok).setOnClickListener {
                    val phone = etPhone.text.toString().trim()
                    if (phone == "") {
                        toast("请输入手机号")
                        return@setOnClickListener
                    }
                    if (etCode.text.toString().trim() == "") {
                        toast("请输入验证码")
                        return@setOnClickListener
                    }
                    // The server saves the number only with the code sent to it; the shown profile
                    // keeps the old number until the reload that follows a success.
                    val oldPhone = mUserData.userTelephone
                    mUserData.userTelephone = phone
                    updateUserInfo("设置成功", etCode.text.toString().trim())
                    mUserData.userTelephone = oldPhone
                    dialog!!.dismiss()
                }
            }
        }).setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
    }

    /**
     * Sends the SMS code for the account-switch login to etPhoneStr.
     */
    fun getCaptcha(currentTime: String, key: String) {
        getCaptcha(etPhoneStr, currentTime, key)
    }

    /**
     * Sends an SMS code to the phone in content: the JSON {phone, type, time} is RSA-encrypted
     * with the key just issued by /sms/captcha/key and posted as {"content": base64}.
     */
    fun getCaptcha(content: String, currentTime: String, key: String) {
        if (content == "") {
            toast("请输入手机号")
            return
        }
        val captcha = SmsCaptchaApi.DataBean()
        captcha.phone = content
        captcha.type = 1
        captcha.time = currentTime
        val body = encrypt(GsonUtils.toJson(captcha), key)
        EasyHttp.post(this).api(SmsCaptchaApi()).body(JsonBody(body))
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<String>) {
                    toast("发送成功")
                    countDown()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * 60-second wait on the send button after a code went out.
     */
    private fun countDown() {
        mSmsCount = 60
        tvSendSms?.isEnabled = false
        val tick = object : Runnable {
            override fun run() {
                val button = tvSendSms ?: return
                if (mSmsCount <= 0) {
                    button.isEnabled = true
                    button.text = "重新发送"
                } else {
                    button.text = "重新发送(" + mSmsCount + ")"
                    mSmsCount--
                    postDelayed(this, 1000)
                }
            }
        }
        tick.run()
    }

    /**
     * Logs in to the account whose phone is in etPhoneStr with the SMS code; MineSmsLoginCallback
     * stores the new token.
     */
    fun smsLogin(code: String) {
        mPhone = etPhoneStr
        val key = MMKVUtil.getString("key", "")
        if (key == "") {
            toast("请先获取验证码")
            return
        }
        val body = encrypt(GsonUtils.toJson(SmsLoginContent(etPhoneStr, code, CommonConfig.areaCode)), key)
        EasyHttp.post(this).api(SmsSignOrLoginApi()).body(JsonBody(body)).request(MineSmsLoginCallback(this))
    }

    /**
     * {"content": Base64(RSA/ECB/PKCS1Padding(json))} with the Base64 public key.
     */
    private fun encrypt(json: String, key: String): String = Gson().toJson(SmsCaptchaApi.ContentBean.of(json, key))

    private class SmsLoginContent(val phone: String, val smsCode: String, val areaCode: String?)

}
