/*
 * Shows the order-taking home screen: a header with the user's name, avatar and city, skill entry
 * buttons, a banner area, a scrolling notice line, business statistics with a rating, and a bar
 * chart of order counts per area. Static setup happens in initView and initData, while onResume
 * refreshes the header from CommonConfig and MMKV and then fires four independent EasyHttp
 * requests, each of whose callbacks fills its own part of the layout. The chart path runs
 * getChatData, then initBarChart, then showBarChart(list), then showBarChart(values, ...), then
 * initBarDataSet. The axis and legend fields are only assigned in initBarChart, so the later steps
 * depend on it running first. isCompany, set from CommonConfig.tagManagerType, decides how the
 * my-skill button opens its screen.
 */
package com.telnera.ui.home.fragment

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.activity.ReceiveOrderHomeActivity
import com.telnera.ui.home.api.BusinessInfoApi
import com.telnera.ui.home.api.MessageNoticeApi
import com.telnera.ui.common.api.SysSettingListApi
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.mine.activity.AddSkillNewActivity
import com.telnera.ui.mine.activity.MySkillActivity
import com.telnera.ui.old.activity.CityHeadlineActivity
import com.telnera.ui.old.api.DemandHotSpotApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.ScrollTextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.valvalix.xlhratingbar.XLHRatingBar
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import okhttp3.Call

class ReceiveOrderFragment: AppFragment<ReceiveOrderHomeActivity>() {

    /**
     * Chosen in initData from CommonConfig.tagManagerType and read by the my-skill click handler,
     * which calls MySkillActivity.start with "1" only in the company case.
     */
    private var isCompany: Boolean = false
    /**
     * Login flag, re-read from MMKV on every onResume. Banner click handlers read this field at
     * tap time, so they see the value from the most recent resume.
     */
    var mIsLogin = false

    /**
     * Resolved on first access, which happens inside the chart request's success callback, after
     * the view exists.
     */
    private val barChart: BarChart by lazy { findViewById(R.id.bar_chart) }

    /**
     * Assigned in initBarChart from the chart itself. showBarChart reads xAxis and leftAxis, so it
     * must not run before initBarChart or the lateinit access throws.
     */
    private lateinit var xAxis: XAxis                //X轴
    private lateinit var leftAxis: YAxis             //左侧Y轴
    private lateinit var rightAxis: YAxis            //右侧Y轴
    private lateinit var legend: Legend              //图例
    private var limitLine: LimitLine? = null //限制线

    companion object {
        fun newInstance(): ReceiveOrderFragment {
            return ReceiveOrderFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_receive_order
    }

    override fun initView() {
        // Add-skill entry; initData hides it for company accounts.
        findViewById<RelativeLayout>(R.id.btn_addkill).setOnClickListener {
            startActivity(AddSkillNewActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.btn_mykill).setOnClickListener {
            if (isCompany){
                MySkillActivity.start(requireActivity(),"1")
            }else{
                startActivity(MySkillActivity::class.java)
            }

        }
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun initData() {
        // Any tagManagerType other than 0 is treated as a company: the label switches, the
        // add-skill button is removed from layout with GONE, and isCompany becomes true.
        if (CommonConfig.tagManagerType==0){
            //个人
            findViewById<ShapeTextView>(R.id.tv_tag_name).text ="个人技能"
            findViewById<RelativeLayout>(R.id.btn_addkill).visibility= View.VISIBLE
            isCompany =false
        }else{
            //企业
            findViewById<ShapeTextView>(R.id.tv_tag_name).text ="企业技能"
            findViewById<RelativeLayout>(R.id.btn_addkill).visibility= View.GONE
            isCompany =true
        }
    }

    override fun onResume() {
        super.onResume()
        // The name is only overwritten when present, so the layout's existing text stays if user
        // info or its name is null.
        if (CommonConfig.userinfoData!=null){
            if (CommonConfig.userinfoData!!.name!=null){
                findViewById<TextView>(R.id.me_name).text =CommonConfig.userinfoData!!.name
            }
        }
        val headImg = findViewById<ImageView>(R.id.iv_touxiang)
        // The URL is read null-safely, so Glide still receives a call when user info is missing;
        // the image is center-cropped and then rounded with a corner radius taken from the dp_50
        // dimension.
        GlideApp.with(requireActivity()).load(CommonConfig.userinfoData?.headUrl).transform(
            MultiTransformation(CenterCrop(),
                RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()))
        ).into(headImg)
        // City falls back to the placeholder text when MMKV holds no stored value.
        findViewById<TextView>(R.id.tv_city).text = MMKVUtil.getString("city","获取城市")

        // Refreshed before the requests, so banners built by getSysSettingList check the current
        // login state when tapped.
        mIsLogin = MMKVUtil.getBoolean("IS_LOGIN",false)
        //获取广告位
        getSysSettingList()
        //获取数据
        getMessageNotice()
        // The four requests run independently and each callback writes only its own views, so the
        // order in which they complete does not matter.
        getBusinessInfoApi()
        getChatData()
    }

    /***
     *获取广告位
     */
    private fun getSysSettingList() {
        // Cleared first so that repeated onResume calls do not stack duplicate banners.
        findViewById<LinearLayout>(R.id.ln_ggw).removeAllViews()
        EasyHttp.get(this)
            .api(SysSettingListApi())
            .request(object :
                HttpCallback<HttpData<MutableList<SysSettingListApi.Bean>>>(this@ReceiveOrderFragment) {

                override fun onSucceed(result: HttpData<MutableList<SysSettingListApi.Bean>>) {
                    // A null or empty list leaves the container empty with its height unchanged.
                    if (result.data != null && result.data!!.isNotEmpty()){
                        var contentHeight =0
                        result.data?.let {
                            val layoutParams = requireView().findViewById<LinearLayout>(R.id.ln_ggw).layoutParams
                            it.forEach {
                                // Only entries whose sysKey is city_message become banners; every
                                // other entry is ignored.
                                if (it.sysKey == "city_message"){
                                    val addView = LayoutInflater.from(context).inflate(
                                        R.layout.item_ggw, requireView().findViewById<LinearLayout>(R.id.ln_ggw), false
                                    )
                                    val ivBanner  = addView.findViewById<ImageView>(R.id.img_view)

                                    addView.tag = it.sysKey

                                    // Tapping the banner opens the headline screen when logged in,
                                    // and otherwise shows the login prompt.
                                    addView.findViewById<LinearLayout>(R.id.ll_mine).setOnClickListener{
                                        if (mIsLogin){
                                            startActivity(CityHeadlineActivity::class.java)
                                        }else{
                                            showLoginDialog()
                                        }
                                    }

                                    GlideApp.with(requireActivity()).load(it.value).transform(
                                        MultiTransformation(CenterCrop(),
                                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()))
                                    ).into(ivBanner)
                                    // Inflated against the container, so its layout params
                                    // (and height) come from item_ggw's root.
                                    requireView().findViewById<LinearLayout>(R.id.ln_ggw).addView(addView)
                                    contentHeight += addView.layoutParams.height
                                }
                            }
                            // The container height becomes the sum of the added items' layout
                            // heights; with no matching entries it is 0. Items that wrap their
                            // content (height -2) make the sum negative; the container then wraps.
                            layoutParams.height = if (contentHeight < 0) LinearLayout.LayoutParams.WRAP_CONTENT else contentHeight
                            requireView().findViewById<LinearLayout>(R.id.ln_ggw).layoutParams = layoutParams
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Errors surface as a toast carrying the exception message.
                    toast(e.message)
                }

                //不走默认的开始/结束处理
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 获取文章
     */
    private fun getMessageNotice() {
        EasyHttp.get(this)
            .api(MessageNoticeApi().setParam(CommonConfig.areaCode))
            .request(object :
                HttpCallback<HttpData<MutableList<MessageNoticeApi.DataBean>>>(this@ReceiveOrderFragment) {

                override fun onSucceed(result: HttpData<MutableList<MessageNoticeApi.DataBean>>) {
                    // Every notice contributes its title, then its content, then a run of spaces
                    // that separates items in one marquee string. For notices A and B the text is
                    // A.title+A.content, spaces, B.title+B.content, spaces.
                    if (result.data != null && result.data!!.isNotEmpty()){
                        var content:String =""
                        result.data?.let {
                            it.forEach {
                                content = content+ it.title + it.content+"              "
                            }
                        }
                        requireView().findViewById<ScrollTextView>(R.id.stv_notice).text = content
                        // Speed is applied after the text has been assigned.
                        requireView().findViewById<ScrollTextView>(R.id.stv_notice).setSpeed(-5)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                //不走默认的开始/结束处理
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /***
     * 获取数据
     */
    private fun getBusinessInfoApi() {
        EasyHttp.get(this)
            .api(BusinessInfoApi())
            .request(object :
                HttpCallback<HttpData<BusinessInfoApi.DataBean>>(this@ReceiveOrderFragment) {

                override fun onSucceed(result: HttpData<BusinessInfoApi.DataBean>) {
                    if (result.data != null){
                        result.data?.let {
                            // The rating bar is made display-only before the service rating is
                            // applied.
                            requireView().findViewById<XLHRatingBar>(R.id.ratingBar).setEnabled(false);
                            requireView().findViewById<XLHRatingBar>(R.id.ratingBar).setRating(it.serviceRating)
                            // Counts and online hours are rendered straight from the response with
                            // the unit suffixes 单 and 小时.
                            requireView().findViewById<TextView>(R.id.txt_totalTodayOrder).text ="${it.totalTodayOrder}单"
                            requireView().findViewById<TextView>(R.id.txt_totalOrder).text ="${it.totalOrder}单"
                            requireView().findViewById<TextView>(R.id.txt_totalTodayOnline).text ="${it.totalTodayOnline}小时"
                            requireView().findViewById<TextView>(R.id.txt_totalOnline).text ="${it.totalOnline}小时"
                            // Score text is retain2 applied to the service rating, shown with the
                            // 分 suffix.
                            requireView().findViewById<TextView>(R.id.txt_pf).text ="${retain2(it.serviceRating)}分"
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                //不走默认的开始/结束处理
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    /**
     * 保留两位小数
     * @param f
     * @return
     */
     fun retain2(f: Float):String {
        //实例化对象：
        val decimalFormat = DecimalFormat("#.00");
        // Truncates toward negative infinity at two decimals instead of rounding: 4.996567 × 100 =
        // 499.6567, floor gives 499, and 499 / 100 = 4.99. The Double prints with default
        // formatting, so 5.0 gives "5.0", and -1.234 gives -1.24.
        val result = Math.floor((f * 100).toDouble()) / 100
        return "$result"
    }

    /**
     * 弹出提示登录dialog
     */
     fun showLoginDialog() {
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // its two buttons do, and the confirm button also opens the login screen.
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<TextView>(R.id.tv_title).text = "未登录"
                v.findViewById<TextView>(R.id.tv_content).text = "请先登录以体验更多内容"

                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.btn_affirm).apply {
                    text = "前往登录"
                    setOnClickListener {
                        dialog.dismiss()
                        startActivity(LoginActivity::class.java)
                    }
                }
            }

        }).setCancelable(false).setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))

    }

    private fun getChatData(){
        // City code comes from the cached location; when there is none, an empty string is sent.
        val requestBean = DemandHotSpotApi.RequestBean(
            if (CommonConfig.aMapLocation!=null) {
                CommonConfig.aMapLocation!!.cityCode
            }else{
                ""
            }
        )
        // The request bean is serialized to JSON and sent as a POST body, unlike the other three
        // calls, which use GET.
        val json = Gson().toJson(requestBean)
        Log.i("http-------------",json)
        EasyHttp.post(this)
            .api(DemandHotSpotApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<MutableList<DemandHotSpotApi.DataBean>>>(this@ReceiveOrderFragment) {
                override fun onSucceed(data: HttpData<MutableList<DemandHotSpotApi.DataBean>>) {
                    // Null data leaves the chart untouched.
                    if (data.data!=null){
                        initBarChart(barChart,data.data!!)
                    }
                }
                // Failures here show no toast, unlike the other requests.
                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

                //不走默认的开始/结束处理
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 初始化图表数据
     * @param barChart
     * @param list
     */
    private fun initBarChart(barChart: BarChart, list:MutableList<DemandHotSpotApi.DataBean>) {
        /***图表设置***/
        barChart.setNoDataText("暂无数据")
        //背景颜色
        barChart.setBackgroundColor(Color.TRANSPARENT)
        //网格
        barChart.setDrawGridBackground(false)
        // Bar shadow, full-bar highlight, double-tap zoom, drag and scaling are all switched off,
        // so the chart is a static display.
        barChart.setDrawBarShadow(false)
        barChart.setHighlightFullBarEnabled(false)
        //触摸
        barChart.setDoubleTapToZoomEnabled(false)
        barChart.isDragEnabled = false
        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
        barChart.setScaleEnabled(false)

        //背景边框
        barChart.setBorderColor(Color.WHITE)
        barChart.setDrawBorders(false)
        //描述
        val description = Description()
        // The description installed here is later emptied and disabled in showBarChart, so no
        // description text is drawn.
        description.isEnabled = true
        barChart.description = description
        /***XY轴的设置***/
        xAxis = barChart.xAxis
        leftAxis = barChart.axisLeft
        rightAxis = barChart.axisRight
        //X轴设置显示位置在底部
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps labels on whole x values, which the value formatter maps one-to-one
        // to list positions.
        xAxis.granularity = 1f

        xAxis.setDrawAxisLine(true)     //是否绘制轴线
        leftAxis.setDrawAxisLine(false)
        rightAxis.setDrawAxisLine(false)

        xAxis.setDrawGridLines(false) //不绘制x轴网格线

        leftAxis.isEnabled=true
        // Only the left axis is drawn; the dashed-line setting on the right axis does not show
        // while that axis is disabled.
        rightAxis.isEnabled=false       //不显示右侧y轴
        rightAxis.enableGridDashedLine(10f, 10f, 0f)    //将右边Y轴上设置为虚线
        /***图例 标签 设置***/
        legend = barChart.legend
        // With form NONE and transparent text, the data set name never appears in the legend.
        legend.form = Legend.LegendForm.NONE             //设置窗体样式
        legend.textSize = 11f
        //显示位置
        legend.textColor=Color.TRANSPARENT
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)


        showBarChart(list)
    }

    /**
     * 展示柱状图
     * @param list
     */
    private fun showBarChart(list: MutableList<DemandHotSpotApi.DataBean>) {

        Log.e("2323","showBarChart")
        Log.e("2323","showBarChart:"+list!!.size)
        val mMap =  LinkedHashMap<String, Any>()
        val xValue = ArrayList<String>()
        val nums = ArrayList<Int>()
        val nums2 = ArrayList<Int>()
        val colors: MutableList<Int> = Arrays.asList(
            resources.getColor(R.color.titleBarColor),
            resources.getColor(R.color.titleBarColor)
        )

        val num1 = ArrayList<Int>()

        // Each item supplies one x label (area) and one bar height (orderCount) in list order, so
        // index i of both lists refers to the same item.
        list.forEach {
            val area = it.area
            xValue.add(area)
            num1.add(it.orderCount)
        }

        //构造数据
        showBarChart(num1, "454545", resources.getColor(R.color.textblue), xValue)
    }

    /**
     * Builds one data set whose entries sit at x = 0, 1, 2 and so on, with the integer count used
     * both as y and as the entry's data.
     */
    private fun showBarChart(
        dateValueList: MutableList<Int>,
        name: String,
        color: Int,
        xValues: MutableList<String>
    ) {
        Log.e("2323","showBarChart3:"+xValues.size)
        Log.e("2323","showBarChart4:"+dateValueList.size)
        //把数据装入ArrayList
        val barEntries = ArrayList<BarEntry>()
        for ( index in dateValueList.indices) {
            //图表上面的显示的数据 前面为x轴，后面为y轴
            barEntries.add(BarEntry(index.toFloat(), dateValueList[index].toFloat(), dateValueList[index]));
        }
        //创建BarDataSet对象
        val barDataSet = BarDataSet(barEntries, name);
        initBarDataSet(barDataSet, color)
        //X轴自定义坐标
        xAxis.setTextColor(Color.WHITE)


        // Maps an axis value back to its area label by index, wrapped with modulo. With three
        // areas, value 1.0 gives the label at index 1, and value 4.0 also gives index 1.
        xAxis.setValueFormatter(IAxisValueFormatter { value, axis ->

            Log.e("456:0", value.toString() + "*");

            Log.e("456:0", xValues!!.size.toString() + "*")

            Log.e("456:0", 0.toString() + "*")
            Log.e("456:0", "" + (value.toInt() % xValues!!.size) + "*")

            xValues!!.get((value.toInt())% xValues!!.size);

        })

        //表示 柱与柱之间 在x轴上的距离
        val data = BarData(barDataSet)
        // Bars are 0.15 x-units wide while entries are 1 unit apart, which leaves wide gaps
        // between bars.
        data.setBarWidth(0.15f)

        // New data is set, and then both the BarData and the chart are told to recompute, so the
        // axis ranges follow the new values on every refresh.
        barChart.setData(data);
        //刷新表格内容
        barChart.removeAllViews();
        //通知数据刷新
        barChart.data.notifyDataChanged();
        barChart.notifyDataSetChanged();

        //不显示描述
        barChart.description.setText("")
        barChart.description.setEnabled(false)

        //设置y轴显示的值
        leftAxis.textColor = Color.WHITE


    }

    /**
     * Applies the single bar color and draws each bar's value in white at text size 10.
     */
    private fun initBarDataSet(barDataSet: BarDataSet, color: Int) {
        barDataSet.color = color
        barDataSet.formLineWidth = 1f
        barDataSet.formSize = 15f
        barDataSet.setDrawValues(true)
        barDataSet.valueTextColor=resources.getColor(R.color.white)
        barDataSet.valueTextSize = 10f
    }
}
