/*
 * Runs a search screen with four result tabs, a saved search history and local ranking lists.
 * Typing a query and pressing the search key or button sends digits-only text to tab 2 (user
 * lookup) and any other text to tab 0 (label search). Each tab asks the server for data, and the
 * listener objects built here are handed this activity to receive the results. Location permission
 * and an AMap fix come first, because the worker and business ranking requests send the area code
 * that the fix stores in CommonConfig. The history is read from MMKV as JSON, reversed, and shown
 * ten entries at a time.
 */
package com.telnera.ui.video.activity

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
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

class SearchActivity : AppActivity() {
    /**
     * Lazy lookups run findViewById on first access, so they must not be read before the layout
     * from getLayoutId is set. The type is nullable, but every use below dereferences with !!.
     */
    private val mRvSearchList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list1) }
    internal val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list2) }
    internal val mRvWorkerList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list_worker) }
    internal val mRvBusinessList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list_business) }
    internal val mRvSearchTabList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_search_tab_list) }
    internal val mRvUserList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    internal val mRvCompanyList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list_company) }

    /**
     * Buffers for paged rank results, kept as fields so objects outside this class can reach them
     * through the activity.
     */
    var mSearchUserList: MutableList<PersonalRankWorkerListApi.DataBean> = ArrayList()
    var mSearchCompanyList: MutableList<PersonalRankCompanyApi.DataBean> = ArrayList()

    var mLabelList: MutableList<PersonalLabelListSearchApi.DataBean> = ArrayList()
    /**
     * Search history parsed from the MMKV key local_search_list in initData. setSearchLocalRvList
     * reverses it in place the first time it runs, so later calls keep the same order.
     */
    var mLocalSkillList: MutableList<LocalSearchBean> = ArrayList()
    private var mIsLocalReversed = false
    /**
     * Cleared before every user lookup and when tab four is chosen.
     */
    var mUserList: MutableList<PersonalUserListApi.DataBean> = ArrayList()
    /**
     * Full worker and business ranking lists; the expand arrows switch between these and a copy of
     * their first three entries.
     */
    var mRankWorkerList: MutableList<PersonalRankWorkerApi.DataBean> = ArrayList()
    var mRankBusinessList: MutableList<PersonalRankBusinessApi.DataBean> = ArrayList()

    /**
     * Set when the user is sent to system settings or refuses location permission. onResume checks
     * it, clears it and asks for fine location again.
     */
    private var mIsUpdateAuth = false
    var authData: IdentityUserUserVerifiedApi.DataBean? = null

    /**
     * Makes sure only the first usable location fix triggers the ranking requests. It is never
     * reset, so later getLocation calls only refresh the stored location.
     */
    private var isGetLocation = false

    /**
     * Expanded state of the worker ranking list. It starts false, so the first tap on the arrow
     * shows the full list.
     */
    private var mWorkerMore = false
    private var mBusinessMore = false

    /**
     * Index of the highlighted tab, from 0 to 3, written only by setTab. The search handlers use
     * it to choose which request to send.
     */
    private var mCurTab = 0

    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Text from et_search at the moment of the last search or tab change. getUserList reads this
     * field rather than the edit box, so tab three searches the last stored text.
     */
    var searchContent = ""
    var mMiniLabelList: MutableList<PersonalLabelListSearchApi.DataBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Does nothing for null. It clears focus and then uses hideSoftInputFromWindow with
     * HIDE_NOT_ALWAYS to hide the keyboard.
     */
    fun hideIME(editText: EditText?) {
        if (editText == null) return
        editText.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * isRefresh true means the ranking lists have not been loaded yet and should load after the
     * first fix. initData passes false when it has already loaded them with a cached area code.
     */
    private fun getLocation(isRefresh: Boolean) {
        // Only shows a dialog when GPS is off. It does not stop the code below, so the client
        // still starts and may deliver network-based fixes.
        getIsGpsEnabled()
        try {
            // AMap requires these privacy calls before an AMapLocationClient is constructed. The
            // constructor can throw, and the catch below only logs it, which leaves the client
            // unset.
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)//同意隐私协议
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            //设置定位场景
            mLocationOption!!.locationPurpose =
                AMapLocationClientOption.AMapLocationPurpose.SignIn
            mLocationOption!!.isNeedAddress = true
            // Continuous mode with a 30000 ms interval. The listener stops the client after the
            // first fix that has an address, so further updates come only while no usable fix has
            // arrived.
            mLocationOption!!.isOnceLocation = false
            mLocationOption!!.interval = 30000
            mLocationClient!!.setLocationOption(mLocationOption)
            if (mLocationClient != null) {
                Log.e("location-android", "startLocation")
                mLocationClient!!.setLocationListener { location ->
                    if (location != null) {
                        // A fix with an empty province has no address data and is ignored. The
                        // client keeps running until a fix with an address arrives.
                        if (location.province != "") {
                            // Shared state read by the ranking requests. getRankWorkerData and
                            // getRankBusinessData send CommonConfig.areaCode, and
                            // getSearchUserData and getSearchCompanyData read adCode from
                            // aMapLocation.
                            CommonConfig.aMapLocation = location
                            CommonConfig.areaCode = location.adCode
                            CommonConfig.cityCode = location.cityCode
                            // Stored in MMKV so later launches have an area code and coordinates
                            // before a new fix arrives.
                            MMKVUtil.putString("areaCode", location.adCode)
                            MMKVUtil.putString("location_lng", location.longitude.toString() + "")
                            MMKVUtil.putString("location_lat", location.latitude.toString() + "")
                            val mLocation = location.city
                            MMKVUtil.putString("city", mLocation)
                            if (!isGetLocation) {
                                if (isRefresh) {
                                    getRankWorkerData()
                                    getRankBusinessData()
                                }
                                isGetLocation = true
                            }
                            mLocationClient!!.stopLocation()
                        }
                    }
                }
                mLocationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (ex: Exception) {
            Log.e("Exception", ex.toString())
            ex.printStackTrace()
        }
    }

    /**
     * Resets all four tabs through initTab, then highlights the chosen one and records it in
     * mCurTab. For a position outside 0 to 3, every tab stays reset and mCurTab keeps its old
     * value.
     */
    internal fun setTab(position: Int) {
        initTab()
        when (position) {
            0 -> {
                mCurTab = 0
                findViewById<TextView>(R.id.tab_one).setBackgroundColor(
                    ContextCompat.getColor(
                        this@SearchActivity,
                        R.color.search_tab_one
                    )
                )
                findViewById<TextView>(R.id.line_one).visibility = View.VISIBLE
            }
            2 -> {
                mCurTab = 2
                findViewById<TextView>(R.id.tab_three).setBackgroundColor(
                    ContextCompat.getColor(
                        this@SearchActivity,
                        R.color.search_tab_one
                    )
                )
                findViewById<TextView>(R.id.line_three).visibility = View.VISIBLE
            }
            1 -> {
                mCurTab = 1
                findViewById<TextView>(R.id.tab_two).setBackgroundColor(
                    ContextCompat.getColor(
                        this@SearchActivity,
                        R.color.search_tab_one
                    )
                )
                findViewById<TextView>(R.id.line_two).visibility = View.VISIBLE
            }
            3 -> {
                mCurTab = 3
                findViewById<TextView>(R.id.tab_four).setBackgroundColor(
                    ContextCompat.getColor(
                        this@SearchActivity,
                        R.color.search_tab_one
                    )
                )
                findViewById<TextView>(R.id.line_four).visibility = View.VISIBLE

            }
        }
    }

    /**
     * Sets every tab back to the black10 background and hides each underline with INVISIBLE, so
     * the tab row keeps its height.
     */
    private fun initTab() {
        findViewById<TextView>(R.id.tab_one).setBackgroundColor(
            ContextCompat.getColor(
                this@SearchActivity,
                R.color.black10
            )
        )
        findViewById<TextView>(R.id.line_one).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tab_two).setBackgroundColor(
            ContextCompat.getColor(
                this@SearchActivity,
                R.color.black10
            )
        )
        findViewById<TextView>(R.id.line_two).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tab_three).setBackgroundColor(
            ContextCompat.getColor(
                this@SearchActivity,
                R.color.black10
            )
        )
        findViewById<TextView>(R.id.line_three).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tab_four).setBackgroundColor(
            ContextCompat.getColor(
                this@SearchActivity,
                R.color.black10
            )
        )
        findViewById<TextView>(R.id.line_four).visibility = View.INVISIBLE
    }

    /**
     * Unlike hideIME, this one requests focus before asking the input method to show the keyboard.
     * It does nothing for null.
     */
    fun showIME(editText: EditText?) {
        if (editText == null) return
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Wires every click and editor handler. All view lookups happen inside the lambdas, so they
     * run against the inflated layout at click time.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_more_top).setOnClickListener {
            selectSearchDialog()
        }
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            selectTagDialog()
        }
        // Skill tab: rereads the edit box and starts a label search with type 3. The results
        // arrive through SearchLabelListCallback.
        findViewById<TextView>(R.id.tab_one).setOnClickListener {
            setTab(0)
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
            mRvSearchTabList!!.visibility = View.GONE
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            mRvUserList!!.visibility = View.VISIBLE
            mRvCompanyList!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            getLabelList(3, searchContent)
        }
        // Company tab: label search with type 1. It also hides ll_master, which the skill tab
        // leaves as it is.
        findViewById<TextView>(R.id.tab_two).setOnClickListener {
            setTab(1)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到同城企业"
            mRvUserList!!.visibility = View.GONE
            mRvCompanyList!!.visibility = View.VISIBLE
            mRvSearchTabList!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            getLabelList(1, searchContent)
        }
        // User tab: shows the tab list and searches with the stored searchContent without
        // rereading the edit box. getUserList sends nothing when that text is empty.
        findViewById<TextView>(R.id.tab_three).setOnClickListener {
            setTab(2)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
            mRvSearchTabList!!.visibility = View.VISIBLE
            mRvUserList!!.visibility = View.GONE
            mRvCompanyList!!.visibility = View.GONE
            getUserList()
        }
        // Materials tab: sends no request. It only shows the empty view and clears the user
        // results.
        findViewById<TextView>(R.id.tab_four).setOnClickListener {
            setTab(3)
            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到建材材料"
            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
            mRvSearchTabList!!.visibility = View.GONE
            mRvUserList!!.visibility = View.GONE
            mRvCompanyList!!.visibility = View.GONE
            mUserList.clear()
        }
        // Routes by verification status once authData is loaded: 0 shows an in-review toast, 1
        // opens merchant authentication, and 2 or a missing workerInfoDTO opens real-name
        // authentication. Any other status does nothing, and nothing happens while authData is
        // null.
        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            if (authData == null) return@setOnClickListener
            if (authData!!.workerInfoDTO != null) {
                val status = authData!!.workerInfoDTO.verifiesStatus
                when (status) {
                    0 -> toast("实名认证正在审核中~")
                    1 -> startActivity(MerchantAuthenticationActivity::class.java)
                    2 -> RealAuthenticationActivity.start(this, "0")
                }
            } else {
                RealAuthenticationActivity.start(this, "0")
            }
        }
        // Toggles the worker ranking between the full list and a collapsed view. For example, with
        // 5 workers, collapsing shows entries 0 to 2 and the arrow turns down, and expanding shows
        // all 5 again with the arrow up.
        findViewById<ImageView>(R.id.iv_ranking_down).setOnClickListener {
            if (mWorkerMore) {
                val list: MutableList<PersonalRankWorkerApi.DataBean> = ArrayList()
                mWorkerMore = false
                if (mRankWorkerList.size > 3) {
                    for (i in mRankWorkerList.indices) {
                        if (i < 3) {
                            list.add(mRankWorkerList[i])
                        }
                    }
                } else {
                    list.addAll(mRankWorkerList)
                }
                // The collapsed list is a fresh copy, so the field mRankWorkerList keeps every
                // entry for the next expand.
                mRvWorkerList!!.models = list
                findViewById<ImageView>(R.id.iv_ranking_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this@SearchActivity,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mRvWorkerList!!.models = mRankWorkerList
                mWorkerMore = true
                findViewById<ImageView>(R.id.iv_ranking_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this@SearchActivity,
                        R.mipmap.icon_up_black
                    )
                )
            }
        }
        // Same toggle as the worker arrow, applied to the business ranking and mRankBusinessList
        // with its own flag.
        findViewById<ImageView>(R.id.iv_business_down).setOnClickListener {
            if (mBusinessMore) {
                val list: MutableList<PersonalRankBusinessApi.DataBean> = ArrayList()
                mBusinessMore = false
                if (mRankBusinessList.size > 3) {
                    for (i in mRankBusinessList.indices) {
                        if (i < 3) {
                            list.add(mRankBusinessList[i])
                        }
                    }
                } else {
                    list.addAll(mRankBusinessList)
                }
                mRvBusinessList!!.models = list
                findViewById<ImageView>(R.id.iv_business_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this@SearchActivity,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mRvBusinessList!!.models = mRankBusinessList
                mBusinessMore = true
                findViewById<ImageView>(R.id.iv_business_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this@SearchActivity,
                        R.mipmap.icon_up_black
                    )
                )
            }

        }

        // Search key on the soft keyboard. It repeats the searchTag flow, except that empty input
        // does not reopen the keyboard.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH. Other actions return false so
                // the default handling still runs.
                if (actionId == 3) {
                    hideIME(findViewById<EditText>(R.id.et_search))
                    searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                    if (searchContent != "") {
                        // Numbers such as 12345, -7 or 3.14 match and go to the user tab. Text
                        // such as plumber fails the match and goes to the skill tab.
                        if (searchContent.matches("-?\\d+(\\.\\d+)?".toRegex())) {
                            setTab(2)
                            findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
                            mRvSearchTabList!!.visibility = View.VISIBLE
                            mRvUserList!!.visibility = View.GONE
                            mRvCompanyList!!.visibility = View.GONE
                        } else {
                            setTab(0)
                            findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
                            mRvSearchTabList!!.visibility = View.GONE
                            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                            mRvUserList!!.visibility = View.VISIBLE
                            mRvCompanyList!!.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        }
                        findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
                        // setTab has just set mCurTab to 0 or 2, and that value picks the request
                        // to send.
                        when (mCurTab) {
                            0 -> getLabelList(3, searchContent)
                            1 -> getLabelList(1, searchContent)
                            2 -> getUserList()
                            3 -> {
                                findViewById<TextView>(R.id.tv_no_data_msg).visibility = View.VISIBLE
                                mRvSearchTabList!!.visibility = View.GONE
                            }
                            else -> mRvSearchTabList!!.visibility = View.GONE
                        }
                    } else {
                        // Empty input returns to the ranking and history view and redraws the
                        // history list.
                        findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.VISIBLE
                        setSearchLocalRvList()
                        findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.GONE
                    }
                    // Returning true consumes the search action.
                    return true
                }
                return false
            }


        })
        // The search button hides the keyboard first, then runs the same flow as the search key
        // through searchTag.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            hideIME(findViewById<EditText>(R.id.et_search))
            searchTag()
        }


    }

    /**
     * Reads the query and chooses a tab by its shape: digits-only input goes to the user tab and
     * anything else to the skill tab. It then hides the ranking and history, shows the result area
     * and sends the request for the current tab. Empty input shows the history and reopens the
     * keyboard.
     */
    private fun searchTag() {
        searchContent = findViewById<EditText>(R.id.et_search).text.toString()
        if (searchContent != "") {
            if (searchContent.matches("-?\\d+(\\.\\d+)?".toRegex())) {
                setTab(2)
                findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
                findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到火蚁号"
                mRvSearchTabList!!.visibility = View.VISIBLE
                mRvUserList!!.visibility = View.GONE
                mRvCompanyList!!.visibility = View.GONE
            } else {
                setTab(0)
                findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
                mRvSearchTabList!!.visibility = View.GONE

                searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                mRvUserList!!.visibility = View.VISIBLE
                mRvCompanyList!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
            when (mCurTab) {
                0 -> getLabelList(3, searchContent)
                1 -> getLabelList(1, searchContent)
                2 -> getUserList()
                3 -> {
                    findViewById<TextView>(R.id.tv_no_data_msg).visibility = View.VISIBLE
                    mRvSearchTabList!!.visibility = View.GONE
                }
                else -> mRvSearchTabList!!.visibility = View.GONE
            }
        } else {
            showIME(findViewById(R.id.et_search))
            findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.VISIBLE
            setSearchLocalRvList()
            findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.GONE
        }
    }

    /**
     * Checks only the GPS provider. If it is off, shows a dialog that cannot be dismissed by
     * tapping outside. Agreeing opens system location settings and sets mIsUpdateAuth, so onResume
     * retries when the user comes back.
     */
    private fun getIsGpsEnabled() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = "提示"
                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = "当前功能需开启GPS位置服务，未开启将影响正常使用!"
                    val btnCancel: TextView = v.findViewById(R.id.btn_cancel)
                    btnCancel.text = "不同意"
                    btnCancel.setOnClickListener { dialog!!.dismiss() }
                    val btnAffirm: TextView = v.findViewById(R.id.btn_affirm)
                    btnAffirm.text = "同意"
                    btnAffirm.setOnClickListener {
                        dialog!!.dismiss()
                        // Set before leaving so that returning from settings triggers the
                        // permission and location retry in onResume.
                        mIsUpdateAuth = true
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
            })
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
    }

    /**
     * Clearing the flag before the request makes each settings trip or refusal cause one retry,
     * not one on every resume. Only fine location is requested here, and a grant runs getLocation
     * with a ranking refresh.
     */
    override fun onResume() {
        if (mIsUpdateAuth) {
            mIsUpdateAuth = false
            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted, deniedList, grantedList ->
                    if (allGranted) {
                        getLocation(true)
                    }
                }
        }
        super.onResume()
    }

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    /**
     * Loads saved history, then checks location permissions. Without both fine and coarse location
     * it asks through a consent dialog first. With both, it loads the rankings right away from the
     * cached area code, or waits for a fix when no code is cached.
     */
    override fun initData() {
        // History is a JSON array of LocalSearchBean. An empty string means no saved history, and
        // the history block is hidden.
        val str = MMKVUtil.getString("local_search_list", "")
        if (str != "") {
            val gson = Gson()
            // The TypeToken keeps the generic list type so Gson builds LocalSearchBean elements
            // and not untyped maps.
            mLocalSkillList = gson.fromJson(str, object : TypeToken<MutableList<LocalSearchBean>>() {}.type)
            setSearchLocalRvList()
        } else {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE

        if (!XXPermissions.isGranted(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTitle: TextView = v!!.findViewById(R.id.tv_title)
                    tvTitle.text = "提示"
                    val tvContent: TextView = v.findViewById(R.id.tv_content)
                    tvContent.text = "搜索及推荐排行榜等功能需获取位置权限，否则将影响正常使用!"
                    val btnCancel: TextView = v.findViewById(R.id.btn_cancel)
                    btnCancel.text = "不同意"
                    btnCancel.setOnClickListener { dialog!!.dismiss() }
                    val btnAffirm: TextView = v.findViewById(R.id.btn_affirm)
                    btnAffirm.text = "同意"
                    btnAffirm.setOnClickListener {
                        dialog!!.dismiss()
                        PermissionX.init(this@SearchActivity)
                            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .request { allGranted, deniedList, grantedList ->
                                if (allGranted) {
                                    getLocation(true)
                                } else {
                                    // On refusal, the flag makes the next onResume ask again,
                                    // which covers the case where the user grants the permission
                                    // in system settings.
                                    mIsUpdateAuth = true
                                    showPermission("位置")
                                }
                            }
                    }
                }
            })
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        } else {
            // An empty areaCode means no fix in this process, so ranking loads wait for the first
            // fix through getLocation(true).
            if (CommonConfig.areaCode == "") {
                getLocation(true)
            } else {
                // The area code is already known, so both rankings load now, with the business
                // request sent 600 ms after the worker one. getLocation(false) then only refreshes
                // the stored location.
                getRankWorkerData()
                postDelayed({
                    getRankBusinessData()
                }, 600)
                getLocation(false)
            }
        }
    }

    /**
     * Clears old results before the early return, so an empty query leaves the list empty.
     * Otherwise it sends a GET with searchContent, and UserListCallback handles the reply.
     */
    private fun getUserList() {
        mUserList.clear()
        if (searchContent == "") return
        EasyHttp.get(this)
            .api(PersonalUserListApi().setQueryData(searchContent))
            .request(UserListCallback(this))
    }

    /**
     * type 3 is used by the skill tab and type 1 by the company tab. mLabelList is cleared before
     * the request, so selectTagDialog shows nothing until the reply fills it again.
     */
    internal fun getLabelList(type: Int, name: String) {
        mLabelList.clear()
        EasyHttp.get(this)
            .api(PersonalLabelListSearchApi().setParam(type, name))
            .request(SearchLabelListCallback(this, name, type))
    }

    /**
     * Bottom sheet listing the current mLabelList. The list is passed by reference, and linear()
     * sets a layout manager that is then replaced with SelectTagDialogLayoutManager.
     */
    private fun selectTagDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val recyclerView = v!!.findViewById<RecyclerView>(R.id.rv_list)
                val adapter = recyclerView.linear().setup(SelectTagDialogBinder(this@SearchActivity, dialog, recyclerView))
                adapter.models = mLabelList
                recyclerView.layoutManager = SelectTagDialogLayoutManager(this@SearchActivity)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * Bottom sheet with the full search history. It holds its own list, so changes made through
     * the dialog adapter do not affect mLocalSkillList.
     */
    private fun selectSearchDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // The copy is shallow: the beans are the same objects, in the order
                // mLocalSkillList has after the last reversal.
                val localSearchList: MutableList<LocalSearchBean> = ArrayList()
                var localSearchBean: LocalSearchBean
                for (bean in mLocalSkillList) {
                    localSearchBean = bean
                    localSearchList.add(localSearchBean)
                }
                val recyclerView = v!!.findViewById<RecyclerView>(R.id.rv_list)
                val adapter = recyclerView.linear().setup(
                    SearchDialogAdapterSetup(
                        this@SearchActivity,
                        dialog,
                        localSearchList
                    )
                )
                adapter.models = localSearchList
                recyclerView.layoutManager = SelectSearchDialogLayoutManager(this@SearchActivity)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * Shows the history block only when history exists, reverses the stored list in place on the
     * first call and binds its first ten entries. For example, 14 entries show 10 chips and the
     * more button, while 7 entries show all 7 with the button hidden.
     */
    private fun setSearchLocalRvList() {
        if (mLocalSkillList.size > 0) {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
        }
        var localSearchBean: LocalSearchBean
        val localSearchList: MutableList<LocalSearchBean> = ArrayList()
        if (!mIsLocalReversed) {
            mLocalSkillList.reverse()
            mIsLocalReversed = true
        }
        for (i in mLocalSkillList.indices) {
            localSearchBean = mLocalSkillList[i]
            if (i < 10) {
                localSearchList.add(localSearchBean)
            }
        }
        // Exactly ten collected means the history had ten or more entries, so the more button
        // opens the full list in selectSearchDialog.
        if (localSearchList.size == 10) {
            findViewById<TextView>(R.id.tv_more_top).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_more_top).visibility = View.GONE
        }
        // Clicks on a chip's name go to SearchLocalClickListener with the displayed list, so
        // positions map to the visible ten.
        val skillClickListener = SearchLocalClickListener(this@SearchActivity, localSearchList)
        mRvSearchList!!.linear().setup {
            addType<LocalSearchBean>(R.layout.search_skill_item_local)
            onBind(SearchLocalBindListener)
            onClick(R.id.tv_skill_name) {
                skillClickListener(this, it)
            }
        }.models= localSearchList
        // Replaces the linear layout manager that linear() set, so the history chips flow in rows.
        val layoutManager = SearchFlowLayoutManager(4, 20, 10)
        mRvSearchList!!.layoutManager = layoutManager
    }

    /**
     * Posts the area code from CommonConfig as a JSON body. It must run after that code is set,
     * either from the cache in initData or from the first location fix. RankWorkerDataCallback
     * handles the reply.
     */
    private fun getRankWorkerData() {
        val requestBean = PersonalRankWorkerApi.RequestBean(CommonConfig.areaCode, 0)
        val gson = Gson()
        val param = gson.toJson(requestBean)
        Log.i("http------------", param)
        EasyHttp.post(this)
            .api(PersonalRankWorkerApi())
            .body(JsonBody(param))
            .request(RankWorkerDataCallback(this))
    }

    /**
     * Same as the worker request, but for the business ranking, with RankBusinessHttpListener
     * handling the reply.
     */
    private fun getRankBusinessData() {
        val requestBean = PersonalRankBusinessApi.RequestBean(CommonConfig.areaCode, 0)
        val gson = Gson()
        val param = gson.toJson(requestBean)
        Log.i("http------------", param)
        EasyHttp.post(this)
            .api(PersonalRankBusinessApi())
            .body(JsonBody(param))
            .request(RankBusinessHttpListener(this))
    }

    /**
     * Takes the area code from the live AMap fix, not the cached CommonConfig.areaCode, and sends
     * an empty string when no fix exists in this process. pageNum comes from the caller.
     */
    internal fun getSearchUserData(pageNum: Int) {
        val areaCode = if (CommonConfig.aMapLocation != null) CommonConfig.aMapLocation!!.adCode else ""
        val requestBean = PersonalRankWorkerListApi.RequestBean(areaCode, pageNum)
        val gson = Gson()
        val param = gson.toJson(requestBean)
        Log.i("http------------", param)
        EasyHttp.post(this)
            .api(PersonalRankWorkerListApi())
            .body(JsonBody(param))
            .request(UserRankHttpListener(this))
    }

    /**
     * Paged company ranking request. Its area code follows the same rule as getSearchUserData.
     */
    internal fun getSearchCompanyData(pageNum: Int) {
        val areaCode = if (CommonConfig.aMapLocation != null) CommonConfig.aMapLocation!!.adCode else ""
        val requestBean = PersonalRankCompanyApi.RequestBean(areaCode, pageNum)
        val gson = Gson()
        val param = gson.toJson(requestBean)
        Log.i("http------------", param)
        EasyHttp.post(this)
            .api(PersonalRankCompanyApi())
            .body(JsonBody(param))
            .request(SearchCompanyCallback(this))
    }

    /**
     * GET request for the user's verification record. RealNameHttpListener receives the reply, and
     * the tv_apply handler reads authData to choose where to go.
     */
    internal fun getRealNameInfo() {
        EasyHttp.get(this)
            .api(IdentityUserUserVerifiedApi())
            .request(RealNameHttpListener(this))
    }
}
