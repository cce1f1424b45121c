/*
 * Shows one task order's worker details and counts down to the order's automatic handover.
 * initView sets up the geocoder and the AMap view before initData loads the order detail by the id
 * passed to start. The detail callback fills the views and adds an avatar marker at the order's
 * coordinates. It also starts a reverse-geocode whose listener writes city and area codes into
 * CommonConfig and then fetches recommended stores. Confirming the handover sends a PUT, then
 * after 500 ms shows a recommendation dialog built from mRecommendList or opens the order list; a
 * "show_recommend_Labor" event opens the same dialog.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.MyStoreActivity
import com.telnera.ui.old.api.OrderCompleteHandoverApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.ui.old.api.OrderDetailApi.DataBean
import com.telnera.ui.old.api.StoreGetRecommendApi
import com.telnera.ui.old.api.StoreGetRecommendApi.DataBean as DataBean1
import com.telnera.utils.MMKVUtil
import com.telnera.utils.TextUtil
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.valvalix.xlhratingbar.XLHRatingBar

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe

/**
 * Holds the loaded order, the map and marker state, and the countdown timer that the HTTP, geocode
 * and location callbacks share.
 */
class LaborInformationActivity : AppActivity() {
    var view: View? = null
    var marker1: Marker? = null
    var img_icon: ImageView? = null
    /**
     * Set only by a successful getOrderDetail; click handlers, the timer, getRecommend and
     * handoverOrder all dereference it with !!, so they depend on the detail having loaded first.
     */
    var dataBean: DataBean? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Lazy so the lookup runs after the layout from getLayoutId is in place; the same instance is
     * created in initView and driven by the lifecycle overrides below.
     */
    private val mMapView: MapView? by lazy { findViewById<MapView>(R.id.map) }

    var aMap: AMap? = null
    private var mUiSettings //定义一个UiSettings对象
            : UiSettings? = null

    //声明AMapLocationClient类对象
    var mLocationClient: AMapLocationClient? = null

    //声明mLocationOption对象
    var mLocationOption: AMapLocationClientOption? = null
    var geocoderSearch: GeocodeSearch? = null
    /**
     * Written only by mLocationListener on a successful fix; both stay 0.0 until then.
     */
    var lat: Double = 0.0
    var lon: Double = 0.0
    var markerOptions: MarkerOptions? = null
    var marker: Marker? = null
    /**
     * Created by onTimeOut and cancelled from inside its own task once the remaining time reaches
     * zero, or by onDestroy if the screen closes first.
     */
    var timer: Timer? = null
    /**
     * Does nothing when CommonConfig.isAudio is false; otherwise each call creates a fresh player
     * for the raw sound and replaces the previous reference in mediaPlayer.
     */
    fun playMp3() {
        if (!CommonConfig.isAudio)
            return
        mediaPlayer = MediaPlayer.create(this, R.raw.v261_3)
        mediaPlayer!!.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_labor_information
    }

    /**
     * getLocation runs first so geocoderSearch exists before getOrderDetail's success callback
     * uses it; mMapView.onCreate(bundle) must precede getMap for the map to be usable.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }
        // ACTION_DIAL only opens the dialer with the worker's number filled in and places no call,
        // so no call permission is needed; it reads dataBean, so it needs the detail loaded.
        findViewById<TextView>(R.id.txt_2).setOnClickListener {
            // 隐式意图
            val mobile = dataBean!!.acceptUserInfo.mobile
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:$mobile")
            startActivity(intent)
        }
        // Same dial action as the phone-number text, offered as a button that stays hidden until
        // the handover time has passed.
        findViewById<Button>(R.id.b_to_phone).setOnClickListener {
            val mobile = dataBean!!.acceptUserInfo.mobile
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:$mobile")
            startActivity(intent)
        }
        findViewById<Button>(R.id.b_next).setOnClickListener {
            // The confirmation dialog is not cancelable, so only its two buttons close it;
            // confirming dismisses first and then starts the handover request.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    //绑定控件
                    v!!.findViewById<TextView>(R.id.tv_title).text = "订单完成"
                    v!!.findViewById<TextView>(R.id.tv_content).text = "确定已完成订单交接！"
                    v!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v!!.findViewById<TextView>(R.id.btn_affirm).apply {
                        text = "确定"
                        setOnClickListener {
                            dialog!!.dismiss()
                            handoverOrder()
                        }
                    }
                }
            }).setCancelable(false)
                //改变背景色并指定透明度
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        getLocation()
        mMapView!!.onCreate(bundle)
        try {
            // The AMap SDK requires the privacy-show and privacy-agree flags before an
            // AMapLocationClient is constructed; the constructor's exception is caught and only
            // printed.
            MapsInitializer.updatePrivacyShow(this.applicationContext, true, true)
            MapsInitializer.updatePrivacyAgree(
                this.applicationContext,
                true
            )
            //声明AMapLocationClient类对象
            mLocationClient = AMapLocationClient(this.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //初始化地图
        if (aMap == null) {
            aMap = mMapView!!.getMap()
        }
        mUiSettings = aMap!!.getUiSettings() //实例化UiSettings类对象
        mUiSettings!!.isZoomGesturesEnabled = false
        mUiSettings!!.isZoomControlsEnabled = false
        mUiSettings!!.isMyLocationButtonEnabled = false //不显示默认的定位按钮
        mUiSettings!!.isScaleControlsEnabled = false //控制比例尺控件是否显示
        //不可移动
        mUiSettings!!.setAllGesturesEnabled(false)
        mUiSettings!!.isScrollGesturesEnabled = true //允许地图移动
    }

    override fun initData() {
        // Returning true marks the marker click as handled, so the map skips its default click
        // handling and only the info window is shown.
        aMap!!.setOnMarkerClickListener { marker ->
            marker.showInfoWindow()
            true
        }
        getOrderDetail()
    }

    //声明定位回调监听器
    var mLocationListener: AMapLocationListener = AMapLocationListener { aMapLocation ->
        if (aMapLocation != null) {
            CommonConfig.aMapLocation= aMapLocation
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                val locationType =
                    aMapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                lat = aMapLocation.latitude //获取纬度
                lon = aMapLocation.longitude //获取经度
                val accuracy = aMapLocation.accuracy //获取精度信息
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(aMapLocation.time)
                df.format(date) //定位时间
                val address = aMapLocation.address //地址，如果option中设置isNeedAddress为false，则没有此结果
                val country = aMapLocation.country //国家信息
                val province = aMapLocation.province //省信息
                val city = aMapLocation.city //城市信息
                val district = aMapLocation.district //城区信息
                val street = aMapLocation.street //街道信息
                val streetNum = aMapLocation.streetNum //街道门牌号信息
                val cityCode = aMapLocation.cityCode //城市编码
                val adCode = aMapLocation.adCode //地区编码
                val aoiName = aMapLocation.aoiName //获取当前定位点的AOI信息
                Log.v("pcw", "lat : $lat lon : $lon")
                markerOptions = MarkerOptions()
                markerOptions!!.position(LatLng(lat, lon))
                markerOptions!!.title("当前位置")
                markerOptions!!.visible(true)
                val bitmap = BitmapFactory.decodeResource(
                    this@LaborInformationActivity.getResources(),
                    R.drawable.ic_launcher_background
                )
                val bitmapDescriptor =
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                markerOptions!!.icon(bitmapDescriptor)
                marker = aMap!!.addMarker(markerOptions)
                //停止定位
                mLocationClient!!.stopLocation()
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Toast.makeText(
                    this@LaborInformationActivity,
                    aMapLocation.getErrorCode()
                        .toString() + ", errInfo:" + aMapLocation.errorInfo, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun getOrderDetail() {
        // The order id comes from the extra stored under INTENT_ID by start; the !! fails if the
        // activity was opened without it.
        EasyHttp.get(this)
            .api(
                OrderDetailApi()
                    .setId(getString(INTENT_ID)!!.toString())
            )
            .request(object : HttpCallback<HttpData<DataBean?>>(this@LaborInformationActivity) {

                override fun onSucceed(data: HttpData<DataBean?>) {
                    // A response with null data leaves every view at its layout default and
                    // dataBean unset.
                    if (null != data.data) {
                        dataBean = data.data
                        GlideApp.with(this@LaborInformationActivity)
                            .load(dataBean!!.acceptUserInfo.headUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                                    )
                                )
                            )
                            .into(findViewById<ImageView>(R.id.txt_icon))
                        findViewById<TextView>(R.id.txt_name).text = dataBean!!.taskOrderDTO.skillName
                        findViewById<TextView>(R.id.txt_1).text = dataBean!!.acceptUserInfo.name
                        findViewById<TextView>(R.id.txt_2).text = dataBean!!.acceptUserInfo.mobile
                        findViewById<TextView>(R.id.txt_3).text =
                            dataBean!!.acceptUserInfo.totalOrder.toString() + "次"
                        // The rating bar is filled from the worker's service rating and then
                        // disabled, so it only displays the value.
                        findViewById<XLHRatingBar>(R.id.mRatingBar).rating =
                            dataBean!!.acceptUserInfo.serviceRating
                        findViewById<XLHRatingBar>(R.id.mRatingBar).isEnabled = false
                        markerOptions = MarkerOptions()
                        markerOptions!!.position(
                            LatLng(
                                dataBean!!.taskOrderDTO.lat,
                                dataBean!!.taskOrderDTO.lng
                            )
                        )
                        // userRole is a comma-separated list; if any entry equals "3", the labels
                        // switch to the enterprise-skill wording. For example "1,3" splits into
                        // ["1","3"] and matches on "3", while "1,2" keeps the layout's text.
                        if (dataBean!!.acceptUserInfo.userRole != null && dataBean!!.acceptUserInfo.userRole != "") {
                            val userRole = dataBean!!.acceptUserInfo.userRole
                            val split = userRole.split(",")
                            split?.forEach {

                                when (it) {
                                    "3" -> {
                                        findViewById<TextView>(R.id.txt_typename).text = "企业技能："
                                        findViewById<TextView>(R.id.tv_title).text = "企业技能信息"
                                    }

                                }
                            }
                        }

                        markerOptions!!.title("当前位置")
                        markerOptions!!.visible(true)

                        // This inflated view becomes the marker icon; it is not attached to the
                        // activity's layout, so it exists only to be turned into a bitmap.
                        view = LayoutInflater.from(this@LaborInformationActivity).inflate(R.layout.view_map_user, null, false)
                        view!!.findViewById<TextView>(R.id.txt_name).text = "距离你" + TextUtil.transformation(dataBean!!.acceptUserInfo.distanceMeter) + "公里"
                        img_icon = view!!.findViewById<ImageView>(R.id.img_icon)
                        // The marker is added only in onResourceReady, after the avatar is set on
                        // img_icon, because BitmapDescriptorFactory.fromView captures the view as
                        // it is at that moment. If the load fails, marker1 is never added.
                        // Returning false lets Glide also deliver the drawable to its target.
                        Glide.with(this@LaborInformationActivity)
                            .load(dataBean!!.acceptUserInfo.headUrl)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {

                                    return false
                                }


                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    img_icon!!.setImageDrawable(resource)
                                    val bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
                                    markerOptions!!.icon(bitmapDescriptor)
                                    marker1 = aMap!!.addMarker(markerOptions)
                                    marker1!!.showInfoWindow()
                                    return false
                                }


                            })
                            .into(img_icon!!)


                        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                        val latLonPoint: LatLonPoint = LatLonPoint(dataBean!!.taskOrderDTO.lat, dataBean!!.taskOrderDTO.lng)
                        // Reverse-geocodes the order location within a 500 m radius in AMap
                        // coordinates; the result arrives in the listener registered by
                        // getLocation.
                        val query: RegeocodeQuery = RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP)
                        // 异步查询
                        geocoderSearch!!.getFromLocationAsyn(query)
                        // Replaces the MMKV-stored coordinates with the order's position, so
                        // getRecommend searches around the order rather than the last saved
                        // location.
                        ulat = dataBean!!.taskOrderDTO.lat.toString() + ""
                        ulng = dataBean!!.taskOrderDTO.lng.toString() + ""
                        // Centres the camera on the order location at zoom level 16, since zoom
                        // gestures and controls are disabled.
                        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(dataBean!!.taskOrderDTO.lat, dataBean!!.taskOrderDTO.lng), 16f))

                        val current = Date().time
                        // autoHandoverCountdownTime is compared as epoch milliseconds. If the
                        // deadline is already behind the current time, the action buttons show at
                        // once. A deadline of now plus 90000 hides them and starts the ticking
                        // countdown.
                        if (dataBean!!.taskOrderDTO.autoHandoverCountdownTime < current) {
                            findViewById<Button>(R.id.b_next).visibility = View.VISIBLE
                            findViewById<Button>(R.id.b_to_phone).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.b_djs).visibility = View.GONE
                        } else {
                            findViewById<Button>(R.id.b_next).visibility = View.GONE
                            findViewById<Button>(R.id.b_to_phone).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.b_djs).visibility = View.VISIBLE
                            onTimeOut()
                        }
                       // An order whose status is above 1 opens MyOrderNewActivity with "2" and
                       // finishes, after the views and timer above were already set up. Otherwise
                       // the notification sound is played.
                       if (dataBean!!.taskOrderDTO.status>1){
                           MyOrderNewActivity.start(this@LaborInformationActivity, data.data!!.taskOrderDTO.id.toString(), "2")
                           finish()
                        }else{
                            //播放音效
                            playMp3()
                        }

                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })

    }

    /**
     * The Timer fires immediately and then every 1000 ms on its own thread, so each tick switches
     * to the UI thread before touching views. Remaining milliseconds are cut down to whole seconds
     * and then split up. For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s and
     * shows as 01:02:05. Hours are not wrapped, so 90000 s shows 25 hours. At zero or below, the
     * timer cancels itself and the buttons replace the countdown.
     */
    fun onTimeOut() {
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                this@LaborInformationActivity.runOnUiThread {
                    val i = Date()
                    val currentTime = i.time
                    val remainingTime: Long = dataBean!!.taskOrderDTO.autoHandoverCountdownTime - currentTime

                    val remainingSeconds = (remainingTime / 1000).toInt()

                    val hours = remainingSeconds / 3600

                    val minutes = (remainingSeconds / 60 % 60)

                    val seconds = (remainingSeconds % 60)


                    findViewById<TextView>(R.id.txt_time).text =
                        buzero(hours) + ":" + buzero(minutes) + ":" + buzero(seconds)
                    if (remainingSeconds <= 0) {
                        timer!!.cancel()
                        findViewById<Button>(R.id.b_next).visibility = View.VISIBLE
                        findViewById<Button>(R.id.b_to_phone).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.b_djs).visibility = View.GONE
                    }
                }
            }
        }, 0, 1000) // 设置间隔为1秒
    }


    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; 10 and above are returned as they are,
     * and any negative value returns "0".
     */
    private fun buzero(time: Int): String {
        return if (time >= 10) {
            time.toString() + ""
        } else if (time >= 0) {
            "0$time"
        } else {
            "0"
        }
    }

    /**
     * The search SDK also needs its privacy flags set before GeocodeSearch is constructed; the
     * AMapException is caught and printed.
     */
    private fun getLocation() {
        try {
            ServiceSettings.updatePrivacyShow(baseContext, true, true)
            ServiceSettings.updatePrivacyAgree(baseContext, true)
            geocoderSearch = GeocodeSearch(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        geocoderSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            // Copies the reverse-geocoded city code and area code into CommonConfig.aMapLocation,
            // which must already be set by the location listener, and into CommonConfig.areaCode.
            // It then requests recommendations.
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // The search SDK answers null when the search fails (no network, no key).
                if (result == null) return
                Log.e("aMapLocation1", "*****1:" + rCode)
                Log.e("aMapLocation1", result.regeocodeAddress.adCode + "*")
                Log.e("aMapLocation1", result.regeocodeAddress.cityCode + "*")
                Log.e("aMapLocation1", result.regeocodeAddress.city + "-")
                val adCode = result.regeocodeAddress.adCode
                val city = result.regeocodeAddress.city
                CommonConfig.aMapLocation!!.cityCode = result.regeocodeAddress.cityCode
                CommonConfig.aMapLocation!!.adCode = adCode
                CommonConfig.areaCode = adCode
                getRecommend()
            }

            // A forward-geocode result also triggers the recommendation request, without updating
            // any codes.
            override fun onGeocodeSearched(result: GeocodeResult, rCode: Int) {
                Log.e("aMapLocation1", "*****8")
                getRecommend();
            }
        })
    }

    private val areaCode get() = CommonConfig.areaCode
    /**
     * Start from the MMKV-stored coordinates with "0" as the default; getOrderDetail overwrites
     * both with the order's position before the geocode result leads to getRecommend.
     */
    var ulat =MMKVUtil.getString("location_lat", "0")
    var ulng =MMKVUtil.getString("location_lng", "0")

    /**
     * Replaced by each successful getRecommend; showRecommend binds whatever list is held when the
     * dialog opens, and its item clicks index into this same list.
     */
    var mRecommendList: MutableList<DataBean1> = ArrayList()
    /**
     * Sends the order's skill id, areaCode and the ulat/ulng strings; null response data keeps the
     * previous list. Because it runs from the geocode callback, it may finish before or after the
     * handover completes.
     */
    private fun getRecommend() {
        EasyHttp.get(this)
            .api(
                StoreGetRecommendApi()
                    .setParam(
                        dataBean!!.taskOrderDTO.skillId.toString(),
                        areaCode,
                        ulat,
                        ulng
                    )

            ).request(object : HttpCallback<HttpData<List<DataBean1>?>>(this) {
                override fun onSucceed(data: HttpData<List<DataBean1>?>) {
                    if (null != data.data) {
                        mRecommendList = data.data as MutableList<DataBean1>

                    }

                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * The close button, the only way out of the non-cancelable dialog, dismisses it, opens
     * MyOrderNewActivity with "1" and finishes this activity.
     */
    fun showRecommend() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.view_recommend) {
            override fun onBind(dialog1: CustomDialog?, v: View?) {
                v!!.findViewById<RelativeLayout>(R.id.btn_close).setOnClickListener {
                    dialog1!!.dismiss()
                    MyOrderNewActivity.start(this@LaborInformationActivity, dataBean!!.taskOrderDTO.id.toString(), "1")
                    finish()
                }
                // BRV binds the single item type; the list is assigned through models at bind
                // time, so later changes to mRecommendList do not reach an open dialog.
                v!!.findViewById<RecyclerView>(R.id.rv_list).linear().setup {
                    addType<DataBean1>(R.layout.layout_recommend_item1)
                    onBind {
                        if (getModel<Any>() is DataBean1) {
                            findView<TextView>(R.id.txt_tetil).text = getModel<DataBean1>().businessName
                            GlideApp.with(this@LaborInformationActivity)
                                .load(getModel<DataBean1>().img)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            resources.getDimension(com.lib.base.R.dimen.dp_2).toInt()
                                        )
                                    )
                                )
                                .into(findView<ImageView>(R.id.img_icon))
                            findView<TextView>(R.id.txt_addres).text = getModel<DataBean1>().address.toString()
                            // The distance value is passed through TextUtil.transformation and
                            // shown with a "km" suffix.
                            findView<TextView>(R.id.txt_dis).text = "距离您" + TextUtil.transformation(getModel<DataBean1>().distance) + "km"
                            findView<TextView>(R.id.txtSee).text = getModel<DataBean1>().viewAmount.toString()
                        }

                    }
                    onClick(R.id.btn_goTs) {
                        // modelPosition indexes mRecommendList, which matches the bound models as
                        // long as the list was not replaced after binding.
                        MyStoreActivity.start(this@LaborInformationActivity, mRecommendList[modelPosition].businessId.toString())
                    }
                }.models = mRecommendList
                // This replaces the layout manager set by linear() with a vertical
                // LinearLayoutManager that explicitly allows vertical scrolling.
                v!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = object : LinearLayoutManager(this@LaborInformationActivity) {
                    override fun canScrollVertically(): Boolean {
                        //是否禁止可以滚动
                        return true
                    }
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))

    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (event.action == "show_recommend_Labor") {
            showRecommend()
        }
    }

    fun handoverOrder() {
        // Sends a PUT with the order id. On success it toasts, then after 500 ms opens the
        // recommendation dialog if a location result was stored, or opens MyOrderActivity
        // otherwise.
        EasyHttp.put(this)
            .api(
                OrderCompleteHandoverApi()
                    .setId(dataBean!!.taskOrderDTO.id)
            )
            .request(object : HttpCallback<HttpData<OrderCompleteHandoverApi.DataBean?>>(this) {

                override fun onSucceed(data: HttpData<OrderCompleteHandoverApi.DataBean?>) {
                    toast("订单已完成交接")
                    postDelayed({

                        if (CommonConfig.aMapLocation != null) {
                            showRecommend()
                        } else {
                            MyOrderActivity.start(this@LaborInformationActivity, dataBean!!.taskOrderDTO.id.toString(), "1")
                        }
                    }, 500)

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message after the base class's failure handling.
                    toast(e!!.message)
                }


                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }


    //必须对地图控件resume()
    override fun onResume() {
        super.onResume()
        mMapView!!.onResume()
    }

    //必须对地图控件pause()
    override fun onPause() {
        super.onPause()
        mMapView!!.onPause()
    }

    //必须对地图控件destroy()
    override fun onDestroy() {
        super.onDestroy()
        mMapView!!.onDestroy()
        timer?.cancel()
        mediaPlayer?.release()
    }

    companion object {
        private val INTENT_ID: String = "id"
        /**
         * Puts the order id under INTENT_ID for getOrderDetail; FLAG_ACTIVITY_NEW_TASK is added
         * for a non-Activity context because Android requires it when starting an activity from
         * outside an activity.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, LaborInformationActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
