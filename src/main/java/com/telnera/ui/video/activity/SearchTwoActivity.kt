/*
 * Drives a search screen that first shows saved search history and area-based worker and business
 * rankings, then runs keyword or numeric searches across four tabs. initData loads history from
 * MMKV and checks location permission. It then asks for permission, locates before loading
 * rankings, or loads rankings at once from the cached area code. The location listener writes the
 * area code into CommonConfig and MMKV before the ranking requests read it. Searches start from
 * the keyboard's search action or the search button, go through setTab (which records mCurTab),
 * and reach getLabelList or getUserList; EasyHttp responses go to callback objects built with this
 * activity. The mIsUpdateAuth flag carries a pending location retry from a dialog or a denied
 * permission over to onResume.
 */
package com.telnera.ui.video.activity

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.ui.mine.api.PersonalRankCompanyApi
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.ui.mine.api.PersonalRankWorkerListApi
import com.telnera.ui.mine.api.PersonalUserListApi
import com.telnera.ui.sidebar.MerchantAuthenticationActivity
import com.telnera.ui.sidebar.RealAuthenticationActivity
import com.telnera.ui.video.LocalSearchBean
import com.telnera.ui.video.api.PersonalLabelListSearchApi
import com.telnera.utils.MMKVUtil
import com.telnera.widget.SearchFlowLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

/**
 * Most fields and several methods are internal, so other code in the module can reach them,
 * including the callback objects that are handed this activity.
 */
class SearchTwoActivity: AppActivity() {

    /**
     * Each RecyclerView is looked up lazily on first access, so it resolves only after the layout
     * from getLayoutId has been inflated. This one holds the compact search-history chips.
     */
    private val mRvSearchList: RecyclerView by lazy { findViewById(R.id.rv_list1)}
    internal val mRvList: RecyclerView by lazy {findViewById(R.id.rv_list2)}
    internal val mRvWorkerList: RecyclerView by lazy { findViewById(R.id.rv_list_worker) }
    internal val mRvBusinessList: RecyclerView by lazy { findViewById(R.id.rv_list_business) }
    internal val mRvSearchTabList: RecyclerView by lazy { findViewById(R.id.rv_search_tab_list) }
    internal val mRvUserList: RecyclerView by lazy { findViewById(R.id.rv_list) }
    internal val mRvCompanyList: RecyclerView by lazy { findViewById(R.id.rv_list_company) }

    /**
     * Result holders for the requests below. getUserList and getLabelList clear their list before
     * each request, so stale rows are dropped even when the query returns nothing.
     */
    internal var mUserList: MutableList<PersonalUserListApi.DataBean> = mutableListOf()
    internal var mRankWorkerList: MutableList<PersonalRankWorkerApi.DataBean> = mutableListOf()
    internal var mRankBusinessList: MutableList<PersonalRankBusinessApi.DataBean> = mutableListOf()
    internal var mLabelList: MutableList<PersonalLabelListSearchApi.DataBean> = mutableListOf()
    /**
     * Search history, oldest first. saveLocalSearch appends new queries at the end, and the whole
     * list is stored as JSON under "local_search_list". Both history views reverse a copy so the
     * newest entries come first.
     */
    internal var mLocalSkillList: MutableList<LocalSearchBean> = mutableListOf()
    internal var mSearchUserList: MutableList<PersonalRankWorkerListApi.DataBean> = mutableListOf()
    internal var mSearchCompanyList: MutableList<PersonalRankCompanyApi.DataBean> = mutableListOf()

    /**
     * Created again on every getLocation call. After the first accepted fix, the listener stops
     * it.
     */
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Text of the last submitted query. The empty string means no active search: getUserList sends
     * nothing and searchTag falls back to the history and ranking views.
     */
    internal var searchContent = ""
    /**
     * Expanded state of the worker and business ranking lists. true means the full list is shown,
     * false means the collapsed list.
     */
    private var mWorkerMore = false
    private var mBusinessMore = false
    /**
     * Becomes true after the first accepted location fix and is reset at the start of each
     * getLocation call. Later fixes still update CommonConfig and MMKV but never reload rankings.
     */
    private var isGetLocation = false
    /**
     * Pending-retry flag. It is set when the user is sent to the system location settings or
     * denies permission, and onResume consumes it once.
     */
    private var mIsUpdateAuth = false
    /**
     * Selected tab index, 0 to 3, set only by setTab. searchTag and the editor action choose which
     * request to send by reading it.
     */
    private var mCurTab = 0// 当前tab下标
    /**
     * Verification data. While it is null, clicks on tv_apply do nothing.
     */
    internal var authData: IdentityUserUserVerifiedApi.DataBean?=null
    internal var mMiniLabelList: MutableList<PersonalLabelListSearchApi.DataBean> = mutableListOf()

    /**
     * 强制关闭软键盘
     */
    fun hideIME(editText: EditText?) {
        // A null editor is ignored, so callers may pass the result of a lookup directly.
        if (editText == null) {
            return
        }
        // Focus is cleared first so the field stops claiming input before the keyboard is asked to
        // hide.
        editText.clearFocus()
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            editText.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * 弹出软键盘
     */
    fun showIME(editText: EditText?) {
        if (editText == null) {
            return
        }
        // The field takes focus before showSoftInput is called, because the input method attaches
        // to the focused view.
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, 0)
    }

    /**
     * 获取定位
     */
    private fun getLocation(isRefresh:Boolean) {
        // Only shows a prompt when GPS is off; it does not stop the location request that follows.
        getIsGpsEnabled()
        try {
            // Privacy consent is recorded with the map SDK before the client is built. The
            // constructor sits inside this try because it can throw, and a failure there is only
            // logged.
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)

            //声明AMapLocationClient类对象
            mLocationClient?.onDestroy()
            isGetLocation = false
            mLocationClient = AMapLocationClient(this)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            //设置定位场景为签到
            mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            //设置返回地址信息
            mLocationOption!!.isNeedAddress = true
            //持续定位
            mLocationOption!!.isOnceLocation = false
            // The interval is in milliseconds, so continuous mode would report every 30 seconds.
            // In practice the listener stops the client after the first accepted fix.
            mLocationOption!!.interval = 30000 //设置定位间隔
            mLocationClient!!.setLocationOption(mLocationOption) //设置定位参数
            if (mLocationClient != null)//声明定位回调监听器
            {
                Log.e("location-android", "startLocation")
                // The listener accepts a fix only when it is non-null and has a non-empty
                // province, so results without an address are ignored.
                mLocationClient!!.setLocationListener { aMapLocation ->
                    if (aMapLocation != null&&aMapLocation.province!="") {
                        // The area code must be written to CommonConfig before getRankWorkerData
                        // and getRankBusinessData run, because both build their request from
                        // CommonConfig.areaCode. MMKV keeps the code, coordinates and city for
                        // later sessions.
                        CommonConfig.aMapLocation=aMapLocation
                        CommonConfig.areaCode = aMapLocation.adCode
                        CommonConfig.cityCode=aMapLocation.cityCode
                        MMKVUtil.putString("areaCode", aMapLocation.adCode)
                        MMKVUtil.putString("location_lng", aMapLocation.longitude.toString()+"")
                        MMKVUtil.putString("location_lat", aMapLocation.latitude.toString()+"")
                        MMKVUtil.putString("city",aMapLocation.city)
                        //首次定位成功后停止定位
                        if (!isGetLocation) {
                            // isRefresh decides whether the first fix loads rankings. Example: a
                            // first launch with an empty areaCode calls getLocation(true), so the
                            // first fix sets the code and then sends both ranking requests. When
                            // rankings were already loaded from a cached code, getLocation(false)
                            // only refreshes the stored location.
                            if(isRefresh){
                                getRankWorkerData()
                                getRankBusinessData()
                            }
                            isGetLocation = true
                            // Stopping after the first fix turns continuous mode into a single
                            // lookup per getLocation call.
                            mLocationClient!!.stopLocation()
                        }
                    }
                }
                //启动定位
                mLocationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (e: Exception) {
            // Any SDK exception is only logged, so no rankings load on this path until a later
            // retry succeeds.
            Log.e("Exception", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Resets all four tabs to the unselected background and hides their underlines, so that
     * exactly one tab is highlighted after setTab.
     */
    private fun initTab() {
        findViewById<TextView>(R.id.tab_one).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_one).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.tab_two).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_two).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.tab_three).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_three).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.tab_four).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_four).visibility = View.INVISIBLE
    }
    /**
     * Clears every tab, then highlights the one at position and records it in mCurTab. A position
     * outside 0 to 3 leaves all tabs unselected and mCurTab unchanged.
     */
    internal fun setTab(position: Int) {
        initTab()
        when (position) {
            0 -> {
                mCurTab = 0
                findViewById<TextView>(R.id.tab_one).setBackgroundColor(ContextCompat.getColor(this, R.color.search_tab_one))
                findViewById<TextView>(R.id.line_one).visibility = View.VISIBLE
            }
            1 -> {
                mCurTab = 1
                findViewById<TextView>(R.id.tab_two).setBackgroundColor(ContextCompat.getColor(this, R.color.search_tab_one))
                findViewById<TextView>(R.id.line_two).visibility = View.VISIBLE
            }
            2 -> {
                mCurTab = 2
                findViewById<TextView>(R.id.tab_three).setBackgroundColor(ContextCompat.getColor(this, R.color.search_tab_one))
                findViewById<TextView>(R.id.line_three).visibility = View.VISIBLE
            }
            3->{
                mCurTab = 3
                findViewById<TextView>(R.id.tab_four).setBackgroundColor(ContextCompat.getColor(this, R.color.search_tab_one))
                findViewById<TextView>(R.id.line_four).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取GPS 状态 开启/关闭（如果用户关闭了位置服务，弹窗提示去打开）
     */
    private fun getIsGpsEnabled() {
        // Checks only the GPS provider; other location providers are not considered.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isOpen) {
            // The prompt cannot be dismissed by tapping outside it. Declining just closes it.
            // Accepting sets mIsUpdateAuth before opening the system location settings, so that
            // returning to this screen triggers a permission request and a new location lookup in
            // onResume.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = "提示"
                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = "当前功能需开启GPS位置服务，未开启将影响正常使用!"

                    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                    btnCancel.text = "不同意"
                    btnCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                    btnAffirm.text = "同意"
                    btnAffirm.setOnClickListener {
                        dialog.dismiss()
                        //跳转到位置服务打开页
                        mIsUpdateAuth = true
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                    }
                }
            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
    }

    /**
     * 恢复回调
     */
    override fun onResume() {
        // The flag is cleared before the request, so one return from settings or one denial leads
        // to exactly one retry. When permission is not granted, nothing further happens until the
        // flag is set again.
        if (mIsUpdateAuth) {
            mIsUpdateAuth = false
            //请求权限
            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted: Boolean, _: MutableList<String>, _: MutableList<String> ->
                    if (allGranted) {
                        // true reloads both rankings once the first fix provides an area code.
                        getLocation(true)
                    }
                }
        }
        super.onResume()
    }

    override fun initData() {
        // An empty string means no history has been saved yet.
        val localSearchJson = MMKVUtil.getString("local_search_list", "")
        if (localSearchJson != "") {
            // Gson returns an untyped result here, which is cast to the mutable list that
            // saveLocalSearch later extends and re-serializes.
            mLocalSkillList = Gson().fromJson<Any>(
                localSearchJson,
                object : TypeToken<MutableList<LocalSearchBean>>() {}.type
            ) as MutableList<LocalSearchBean>
            setSearchLocalRvList()
        } else {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
        }
        // The ll_master section starts hidden, and the tab handlers keep it hidden.
        findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
        // There are three startup paths. Without both location permissions, the user is asked
        // through a dialog first. With permission but no area code known, the app locates first
        // and loads rankings from the first fix. With a cached area code, rankings load
        // immediately and the location is refreshed without reloading them.
        if (!XXPermissions.isGranted(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = "提示"
                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = "搜索及推荐排行榜等功能需获取位置权限，否则将影响正常使用!"

                    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                    btnCancel.text = "不同意"
                    btnCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                    btnAffirm.text = "同意"
                    btnAffirm.setOnClickListener {
                        // The dialog is dismissed before the system permission request, so the two
                        // do not overlap.
                        dialog.dismiss()
                        //请求定位权限
                        PermissionX.init(this@SearchTwoActivity)
                            .permissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                            .request { allGranted: Boolean, _: MutableList<String>, _: MutableList<String> ->
                                if (allGranted) {
                                    getLocation(true)
                                } else {
                                    // After a denial, the flag makes the next onResume ask again,
                                    // for fine location only.
                                    mIsUpdateAuth = true
                                    showPermission("位置")
                                }
                            }
                    }
                }
            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        } else if (CommonConfig.areaCode == "") {
            getLocation(true)
        } else {
            getRankWorkerData()
            // The business request is posted 600 ms after the worker request rather than sent at
            // the same moment.
            postDelayed({ getRankBusinessData() }, 600)
            getLocation(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }

        // tv_more_top opens the full history dialog and tv_more opens the label picker. Both are
        // bottom sheets built below.
        findViewById<TextView>(R.id.tv_more_top).setOnClickListener { selectSearchDialog() }
        findViewById<TextView>(R.id.tv_more).setOnClickListener { selectTagDialog() }

        // Tab 0 re-reads the edit text and queries labels of type 3. The type number is passed
        // through to PersonalLabelListSearchApi unchanged.
        findViewById<TextView>(R.id.tab_one).setOnClickListener {
            setTab(0)
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
            mRvSearchTabList.visibility = View.GONE
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            mRvUserList.visibility = View.VISIBLE
            mRvCompanyList.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            getLabelList(3, searchContent)
        }
        // Tab 1 re-reads the edit text and queries labels of type 1, showing the company list
        // instead of the user list.
        findViewById<TextView>(R.id.tab_two).setOnClickListener {
            setTab(1)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到同城企业"
            mRvUserList.visibility = View.GONE
            mRvCompanyList.visibility = View.VISIBLE
            mRvSearchTabList.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            getLabelList(1, searchContent)
            }
        // Tab 2 does not re-read the edit text; getUserList uses searchContent as it was last
        // stored. An empty value sends no request.
        findViewById<TextView>(R.id.tab_three).setOnClickListener {
            setTab(2)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
            mRvSearchTabList.visibility = View.VISIBLE
            mRvUserList.visibility = View.GONE
            mRvCompanyList.visibility = View.GONE
            getUserList()
        }
        // Tab 3 sends no request. It shows the no-data view, hides all three result lists and
        // empties mUserList.
        findViewById<TextView>(R.id.tab_four).setOnClickListener {
            setTab(3)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到建材材料"
            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
            mRvSearchTabList.visibility = View.GONE
            mRvUserList.visibility = View.GONE
            mRvCompanyList.visibility = View.GONE
            mUserList.clear()
        }

        // Routes by verification state. When workerInfoDTO is missing, real-name verification
        // starts. Otherwise the status decides: 0 shows an in-review toast, 1 opens merchant
        // verification, 2 opens real-name verification again, and any other value or null does
        // nothing.
        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            //  跳转申请页面
            if (authData == null) {
                return@setOnClickListener
            }
            if (authData!!.workerInfoDTO != null) {
                val verifiesStatus = authData!!.workerInfoDTO.verifiesStatus
                when {
                    verifiesStatus != null && verifiesStatus.toInt() == 0 -> {
                        //审核中
                        toast("实名认证正在审核中~")
                    }
                    verifiesStatus != null && verifiesStatus.toInt() == 1 -> {
                        startActivity(MerchantAuthenticationActivity::class.java)
                    }
                    verifiesStatus != null && verifiesStatus.toInt() == 2 -> {
                        RealAuthenticationActivity.start(this, "0")
                    }
                }
            } else {
                //未实名认证,开启认证
                RealAuthenticationActivity.start(this, "0")
            }
        }

        //展示技能更多列表
        findViewById<ImageView>(R.id.iv_ranking_down).setOnClickListener {
            // Tapping the arrow toggles between the collapsed and full worker ranking, and the
            // icon is switched to match.
            if (mWorkerMore) {
                // Collapsing builds a new list from indexes 0 to 2; for example, 5 entries
                // collapse to 3, and 2 entries stay 2.
                val list: MutableList<PersonalRankWorkerApi.DataBean> = mutableListOf()
                mWorkerMore = false
                if (mRankWorkerList.size > 0) {
                    mRankWorkerList.forEachIndexed { index, dataBean ->
                        if (index < 3) {
                            list.add(dataBean)
                        }
                    }
                }
                mRvWorkerList.models = list
                findViewById<ImageView>(R.id.iv_ranking_down)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_down_black))
            } else {
                //如果是点击展示更多
                mRvWorkerList.models = mRankWorkerList
                mWorkerMore = true
                findViewById<ImageView>(R.id.iv_ranking_down)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_up_black))
            }
        }

        //展示工程更多列表
        findViewById<ImageView>(R.id.iv_business_down).setOnClickListener {
            // Same toggle as the worker ranking, applied to the business ranking with the same
            // first-three rule on collapse.
            if (mBusinessMore) {
                val list: MutableList<PersonalRankBusinessApi.DataBean> = mutableListOf()
                mBusinessMore = false
                if (mRankBusinessList.size > 0) {
                    mRankBusinessList.forEachIndexed { index, dataBean ->
                        if (index < 3) {
                            list.add(dataBean)
                        }
                    }
                }
                mRvBusinessList.models = list
                findViewById<ImageView>(R.id.iv_business_down)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_down_black))
            } else {
                //如果是点击展示更多
                mRvBusinessList.models = mRankBusinessList
                mBusinessMore = true
                findViewById<ImageView>(R.id.iv_business_down)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_up_black))
            }
        }

        // Only the keyboard's search action is handled and consumed by returning true. Other
        // actions return false and get the editor's default behaviour.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    hideIME(findViewById<EditText>(R.id.et_search))
                    searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                    if (searchContent != "") {
                        // The pattern accepts an optional minus sign, digits, and an optional
                        // fractional part. For example, "12345" or "-3.5" goes to the exact-lookup
                        // tab 2 and is not saved to history, while "tile" goes to the fuzzy tab 0
                        // and is saved.
                        if (searchContent.matches(Regex("-?\\d+(\\.\\d+)?"))) {//匹配字符串为纯数字
                            //精确查找
                            setTab(2)
                            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
                            mRvSearchTabList.visibility = View.VISIBLE
                            mRvUserList.visibility = View.GONE
                            mRvCompanyList.visibility = View.GONE
                        } else {
                            //模糊查找
                            setTab(0)
                            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
                            mRvSearchTabList.visibility = View.GONE
                            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                            mRvUserList.visibility = View.VISIBLE
                            mRvCompanyList.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            //保存搜索记录
                            saveLocalSearch()
                        }
                        // After a non-empty query, the rankings and history sections are hidden
                        // and the tabbed results are shown.
                        findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
                        // mCurTab was just set to 0 or 2 above, so the request sent follows the
                        // numeric or text decision.
                        when (mCurTab) {
                            0 -> {
                                getLabelList(3, searchContent)
                            }
                            1 -> {
                                getLabelList(1, searchContent)
                            }
                            2 -> {
                                getUserList()
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_no_data_msg).visibility = View.VISIBLE
                                mRvSearchTabList.visibility = View.GONE
                            }
                            else -> {
                                mRvSearchTabList.visibility = View.GONE
                            }
                        }
                    } else {
                        // An empty query returns to the ranking and history views and rebuilds the
                        // history chips from mLocalSkillList.
                        findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.VISIBLE
                        setSearchLocalRvList()
                        findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.GONE
                    }
                    return true
                }
                return false
            }
        })
        // The search button goes through searchTag, which repeats the editor-action logic and also
        // opens the keyboard when the field is empty.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            //隐藏软键盘
            hideIME(findViewById<EditText>(R.id.et_search))
            searchTag()
        }
    }

    /**
     * 保存搜索到本地
     */
    private fun saveLocalSearch() {
        // Dedupes by skill name, then appends, so a repeated query moves to the end. Example:
        // history [a, b, c] followed by a search for "a" becomes [b, c, a]. The list has no size
        // cap, and the whole list is rewritten to MMKV on each save.
        val bean = LocalSearchBean()
        val deleteList = mutableListOf<LocalSearchBean>()
        if (mLocalSkillList.size > 0) {
            for (localSearchItem in mLocalSkillList) {
                if (localSearchItem.getSkillName() == searchContent) {
                    deleteList.add(localSearchItem)
                }
            }
        }
        mLocalSkillList.removeAll(deleteList) //去重
        // Every history entry gets id 0, so only the skill name tells entries apart.
        bean.setId(0)
        bean.setSkillName(searchContent)
        mLocalSkillList.add(bean)

        val localSearchJson = Gson().toJson(mLocalSkillList)
        MMKVUtil.putString("local_search_list", localSearchJson)
    }

    /**
     * 搜索标签
     */
    internal fun searchTag() {
        // The text is re-read from the field rather than trusting the stored searchContent, so
        // this works after edits that were never submitted.
        searchContent = findViewById<EditText>(R.id.et_search).text.toString()
        if (searchContent != "") {
            if (searchContent.matches(Regex("-?\\d+(\\.\\d+)?"))) {//匹配字符串为纯数字
                //精确查找
                setTab(2)
                findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
                findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
                mRvSearchTabList.visibility = View.VISIBLE
                mRvUserList.visibility = View.GONE
                mRvCompanyList.visibility = View.GONE
            } else {
                //模糊查找
                setTab(0)
                findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
                mRvSearchTabList.visibility = View.GONE
                searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                mRvUserList.visibility = View.VISIBLE
                mRvCompanyList.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                //保存搜索记录
                saveLocalSearch()
            }
            findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
            when (mCurTab) {
                0 -> {
                    getLabelList(3, searchContent)
                }
                1 -> {
                    getLabelList(1, searchContent)
                }
                2 -> {
                    getUserList()
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_no_data_msg).visibility = View.VISIBLE
                    mRvSearchTabList.visibility = View.GONE
                }
                else -> {
                    mRvSearchTabList.visibility = View.GONE
                }
            }
        } else {
            // An empty field brings up the keyboard and restores the ranking and history views
            // instead of searching.
            showIME(findViewById<EditText>(R.id.et_search))
            findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.VISIBLE
            setSearchLocalRvList()
            findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.GONE
        }
    }

    /**
     * 获取用户列表
     */
    private fun getUserList() {
        // The list is cleared even when the query is empty, so an empty search leaves no old users
        // behind.
        mUserList.clear()
        if (searchContent == "") {
            return
        }
        // The response is handled by SearchTwoUserListCallback, which is constructed with this activity.
        EasyHttp.get(this)
            .api(PersonalUserListApi().setQueryData(searchContent))
            .request(SearchTwoUserListCallback(this))
    }

    /**
     * 获取标签列表
     */
    internal fun getLabelList(type: Int, labelName: String) {
        // labelName and type are passed both to the API parameters and to SearchTwoLabelListCallback, so
        // the callback receives the same values that were requested.
        mLabelList.clear()
        EasyHttp.get(this)
            .api(PersonalLabelListSearchApi().setParam(type, labelName))
            .request(SearchTwoLabelListCallback(this, labelName, type))
    }

    private fun selectTagDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val rvList = v.findViewById<RecyclerView>(R.id.rv_list)
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "技能标签"

                // The list is bound 500 ms after the dialog view, using whatever mLabelList holds
                // at that moment. The linear layout set by linear() is then replaced by
                // TagDialogLayoutManager.
                postDelayed({
                    rvList.linear().setup(TagDialogSetup(this@SearchTwoActivity, dialog, rvList)).models = mLabelList
                    rvList.layoutManager = TagDialogLayoutManager(this@SearchTwoActivity)
                }, 500)
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

    private fun selectSearchDialog() {

        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {

                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "历史搜索"

                //将数据带入
                val localSearchList: MutableList<LocalSearchBean> = mutableListOf()
                for (searchItem in mLocalSkillList){
                    localSearchList.add(searchItem)
                }
                localSearchList.reverse()//倒序

                val rvList = v.findViewById<RecyclerView>(R.id.rv_list)
                rvList.linear().setup(SearchSkillSetup(localSearchList, this@SearchTwoActivity , dialog)).models = localSearchList
                rvList.layoutManager = SearchFlowLayoutManager(20, 20, 10)
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * 展示用户本地搜索记录
     */
    private fun setSearchLocalRvList() {
        // The history section is shown only when at least one saved query exists.
        if (mLocalSkillList != null && mLocalSkillList.size > 0) {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
        }
        //精简数组
        val localSearchList: MutableList<LocalSearchBean> = mutableListOf()
        var searchList: MutableList<LocalSearchBean> = mutableListOf()

        for (searchItem in mLocalSkillList){
            searchList.add(searchItem)
        }
        // Reversing a copy puts the newest query first; for example, stored [a, b, c] shows as c,
        // b, a.
        searchList.reverse()//倒序

        // At most 12 entries are kept for the inline chips. Example: with 15 saved queries, the 12
        // newest are shown.
        searchList.forEachIndexed { index, localSearchItem ->
            if (index < 12) {
                localSearchList.add(localSearchItem)
            }
        }

        // The "more" link appears when more than 8 chips would be shown. Example: 12 chips shows
        // it and 8 hides it. Because of the cap of 12, longer histories still reach the full list
        // only through the dialog.
        if(localSearchList.size>8){//如果>8条显示
            findViewById<TextView>(R.id.tv_more_top).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_more_top).visibility = View.GONE
        }

        mRvSearchList.linear().setup {
            addType<LocalSearchBean>(R.layout.search_skill_item_local)
            onBind {
                val model = getModel<LocalSearchBean>()
                //设置技能名
                findView<TextView>(R.id.tv_skill_name).text = model.getSkillName()
            }
            // Tapping a chip fills the search field and runs the text search as a type-3 label
            // query. It does not call saveLocalSearch, so the history order is unchanged.
            onClick(R.id.tv_skill_name) {
                val model = getModel<LocalSearchBean>()
                if (it == R.id.tv_skill_name) {
                    // The non-null assertion throws if a stored entry has no skill name.
                    searchContent = model.getSkillName()!!
                    findViewById<EditText>(R.id.et_search).setText(searchContent)
                    findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_no_data_msg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
                    mRvUserList.visibility = View.VISIBLE
                    mRvCompanyList.visibility = View.GONE
                    mRvSearchTabList.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    getLabelList(3, model.getSkillName()!!)
                }
            }
        }.models = localSearchList
        // The flow layout replaces the linear layout that linear() installed before setup.
        val slm3 = SearchFlowLayoutManager(3, 15, 10)
        mRvSearchList.layoutManager = slm3
    }

    /**
     * 获取排行榜数据
     */
    private fun getRankWorkerData() {

        //获取位置
        val requestBean =
            PersonalRankWorkerApi.RequestBean(CommonConfig.areaCode, 0)
        // The request carries CommonConfig.areaCode and the number 0. It is sent only after the
        // area code is cached or set by the first location fix. The JSON is logged before posting.
        val requestBeanJson = Gson().toJson(requestBean)
        Log.i("http------------", requestBeanJson)
        // Posted as a raw JSON body; RankWorkerCallback receives the response.
        EasyHttp.post(this)
            .api(PersonalRankWorkerApi())
            .body(JsonBody(requestBeanJson))
            .request(RankWorkerCallback(this))
    }

    /**
     * Mirrors getRankWorkerData for the business ranking, with the same area code and 0, and its
     * response goes to RankBusinessCallback.
     */
    private fun getRankBusinessData() {
        val requestBean =
            PersonalRankBusinessApi.RequestBean(CommonConfig.areaCode, 0)
        val requestBeanJson = Gson().toJson(requestBean)
        Log.i("http------------", requestBeanJson)
        EasyHttp.post(this)
            .api(PersonalRankBusinessApi())
            .body(JsonBody(requestBeanJson))
            .request(RankBusinessCallback(this))
    }

    /**
     * 获取搜索用户数据
     */
    internal fun getSearchUserData(sort: Int) {
        //获取位置
        val requestBean =
            PersonalRankWorkerListApi.RequestBean(if (CommonConfig.aMapLocation != null) CommonConfig.aMapLocation!!.adCode else "", sort)
        // The area code comes from the last accepted location fix, or is empty when no fix has
        // been stored in CommonConfig. sort is passed through unchanged.
        val requestBeanJson = Gson().toJson(requestBean)
        Log.i("http------------", requestBeanJson)
        EasyHttp.post(this)
            .api(PersonalRankWorkerListApi())
            .body(JsonBody(requestBeanJson))
            .request(SearchUserDataCallback(this))
    }

    /**
     * 获取搜索工程数据
     */
    internal fun getSearchCompanyData(sort: Int) {
        //获取位置
        val requestBean =
            PersonalRankCompanyApi.RequestBean(if (CommonConfig.aMapLocation != null) CommonConfig.aMapLocation!!.adCode else "", sort)
        // Same area-code rule as getSearchUserData, posted to the company endpoint with the
        // caller's sort value.
        val requestBeanJson = Gson().toJson(requestBean)
        Log.i("http------------", requestBeanJson)
        EasyHttp.post(this)
            .api(PersonalRankCompanyApi())
            .body(JsonBody(requestBeanJson))
            .request(SearchCompanyDataCallback(this))
    }


    /**
     * 实名认证信息
     */
    internal fun getRealNameInfo() {
        // A plain GET with no parameters. The response goes to RealNameInfoCallback, which is
        // constructed with this activity.
        EasyHttp.get(this)
            .api(IdentityUserUserVerifiedApi())
            .request(RealNameInfoCallback(this))
    }

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

}
