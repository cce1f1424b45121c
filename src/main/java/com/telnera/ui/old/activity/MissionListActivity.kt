/*
 * Shows a searchable two-column list of businesses and an auto-scrolling banner of recommended
 * merchants, both fetched over HTTP with a stored location. initData reads the longitude and
 * latitude before firing both requests, so the requests only see real coordinates after it runs. A
 * keyboard search re-runs the business request with the typed text, and any non-empty result
 * replaces mBusinessList and rebuilds the list through setRvList. Banner results build a fresh
 * pager adapter whose clicks open the merchant link in a browser chooser after isHttp adds a
 * scheme.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.bean.RecommendMerchantsBean
import com.telnera.ui.mine.activity.MyStoreActivity
import com.telnera.ui.mine.activity.SkillPayActivity
import com.telnera.ui.old.adapter.MissionPagerAdapter
import com.telnera.ui.old.api.UserGetAllBusinessApi
import com.telnera.ui.old.api.UserRecommendApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.TextUtil
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tmall.ultraviewpager.UltraViewPager
import okhttp3.Call

class MissionListActivity : AppActivity() {
    /**
     * Resolved lazily on first access, so it must not be read before the layout from getLayoutId
     * is inflated.
     */
    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val ultraViewPager: UltraViewPager? by lazy { findViewById<UltraViewPager>(R.id.ultra_viewpager) }
    /**
     * Sent with every business request; it stays an empty string until the keyboard search action
     * fires.
     */
    private var mSearchContent: String? = ""
    /**
     * Replaced whole on each non-empty result, and row clicks index it by adapter position, so it
     * must stay the same list as the adapter's models.
     */
    var mBusinessList: List<UserGetAllBusinessApi.DataBean> = ArrayList()
    var mBannerList: List<RecommendMerchantsBean> = ArrayList()
    /**
     * Empty until initData copies the stored values; both requests pass whatever these hold at
     * call time.
     */
    private var lng = ""
    private var lat = ""
    var missionPagerAdapter: MissionPagerAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_mission_list
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }

        // A paid store opens its own page by CommonConfig.storeId, and otherwise the payment
        // screen opens instead.
        findViewById<TextView>(R.id.tv_my_store).setOnClickListener {
            if (CommonConfig.paymentStatus) {
                MyStoreActivity.start(this, CommonConfig.storeId)
            } else {
                SkillPayActivity.start(this,"","2")
            }

        }
        // Only the IME search action is handled and consumed by returning true, while other
        // actions return false so default handling still runs.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchContent = findViewById<EditText>(R.id.et_search).text.toString()

                    getAllBusiness()
                    return true
                }
                return false
            }
        })
    }

    override fun initData() {
        lng = MMKVUtil.getString("location_lng", "")
        lat = MMKVUtil.getString("location_lat", "")
        // The store button is made visible only when tagManagerType is 2; otherwise the layout's
        // own visibility stays.
        if (CommonConfig.tagManagerType==2){
            findViewById<TextView>(R.id.tv_my_store).visibility=View.VISIBLE
        }
        // The two requests are independent and may finish in either order, since each updates only
        // its own view.
        getAllBusiness()
        getRecommendMerchants()

    }

    private fun getAllBusiness() {

        EasyHttp.get(this)
            .api(UserGetAllBusinessApi().setParam(lng, lat, CommonConfig.areaCode, mSearchContent))
            .request(object : HttpCallback<HttpData<List<UserGetAllBusinessApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<List<UserGetAllBusinessApi.DataBean>>) {
                    val data1 = data.data
                    // A null or empty result leaves the previous list and its rows untouched, so a
                    // search with no matches keeps showing the earlier results.
                    if (data1 != null) {
                        if (data1.isNotEmpty()) {
                            mBusinessList = data1 as MutableList<UserGetAllBusinessApi.DataBean>
                            setRvList()
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {
                }
            })
    }

    private fun getRecommendMerchants() {

        EasyHttp.get(this)
            .api(UserRecommendApi().setParam(lng, lat))
            .request(object : HttpCallback<HttpData<List<RecommendMerchantsBean>>>(this) {
                override fun onSucceed(data: HttpData<List<RecommendMerchantsBean>>) {
                    val data1 = data.data
                    if (data1 != null) {
                        if (data1.isNotEmpty()) {
                            mBannerList = data1 as MutableList<RecommendMerchantsBean>
                            // Runs on every non-empty result, building a new adapter and listener
                            // over the latest mBannerList each time.
                            ultraViewPager!!.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                            missionPagerAdapter = MissionPagerAdapter(mBannerList, this@MissionListActivity)
                            missionPagerAdapter!!.setOnBannerClickListener(object : MissionPagerAdapter.OnBannerClickListener{
                                override fun onClick(position: Int) {
                                    // Position indexes mBannerList as it stands at click time,
                                    // which is the same list the adapter was built from.
                                    val bean = mBannerList[position]

                                    // Three guards skip null, empty and spaces-only links, so "
                                    // " becomes "" after removing spaces and returns without
                                    // opening anything.
                                    if(bean.businessUrl==null){
                                        return
                                    }
                                    if(bean.businessUrl.isEmpty()){
                                        return
                                    }
                                    if(bean.businessUrl.replace(" ","").isEmpty()){
                                        return
                                    }
                                    android.util.Log.e("getBusinessUrl",bean.businessUrl)
                                    val intent =  Intent();
                                    intent.action="android.intent.action.VIEW";
                                    intent.data=Uri.parse(isHttp(bean.businessUrl))
                                    // Wrapping the intent in a chooser makes the user pick a
                                    // browser on each click instead of using a saved default.
                                    val chooser = Intent.createChooser(intent, "请选择浏览器")
                                    startActivity(chooser)
                                }
                            })
                            ultraViewPager!!.setAdapter(missionPagerAdapter)
                            // The indicator is set up after the adapter is attached, then looping
                            // and a 2000 ms auto-scroll interval are enabled.
                            ultraViewPager!!.initIndicator()
                            ultraViewPager!!.setInfiniteLoop(true)
                            ultraViewPager!!.setAutoScroll(2000)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }
    fun isHttp(url: String): String {
        if (url.startsWith("http")){
            return url
        }else{
            return  "http://$url"
        }
    }

    private fun setRvList() {
        // linear() attaches a linear manager only so setup can run, and the models are then set to
        // mBusinessList itself. The grid manager set below replaces that linear manager.
        mRvList?.linear()?.setup {
            addType<UserGetAllBusinessApi.DataBean> { R.layout.layout_item_mission }
            onBind {
                // The type check keeps binding from casting models of any other type.
                if (getModel<Any>() is UserGetAllBusinessApi.DataBean) {
                    val img = findView<ImageView>(R.id.imgPath)
                    if (img != null) {
                        GlideApp.with(context)
                            .load(getModel<UserGetAllBusinessApi.DataBean>().imgUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                )
                            )
                            .into(img)
                    }
                    findView<TextView>(R.id.tv_like).setText(getModel<UserGetAllBusinessApi.DataBean>().viewNum.toString())
                    findView<TextView>(R.id.txt_titel).setText(getModel<UserGetAllBusinessApi.DataBean>().businessTittle)
                    findView<TextView>(R.id.txt_content).setText(getModel<UserGetAllBusinessApi.DataBean>().businessDetails)
                    // TextUtil.transformation formats the distance and "km" is appended, so the
                    // unit is always shown.
                    findView<TextView>(R.id.txt_distance).setText(TextUtil.transformation(getModel<UserGetAllBusinessApi.DataBean>().distance) + "km")

                }
            }

            // Guests get the login prompt, while logged-in users open the store whose id sits at
            // the clicked position of mBusinessList.
            R.id.view_main.onClick {
                if (isLogin()) {
                    MyStoreActivity.start(this@MissionListActivity, mBusinessList[modelPosition].id.toString())
                } else {
                    showLogin()
                }
            }

        }?.models = mBusinessList


        // Two spans per row, with vertical scrolling turned off so the list never scrolls by
        // itself.
        val gridLayoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                // 直接禁止垂直滑动
                return false
            }
        }
        mRvList?.layoutManager = gridLayoutManager


    }

    companion object {


        @CheckNet
        @Log
        fun start(context: Context) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            var intent = Intent(context, MissionListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
