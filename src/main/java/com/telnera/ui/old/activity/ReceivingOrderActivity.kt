/*
 * Shows one order being handed over: the order location and its publisher appear on a map, along
 * with contact and order details, and a dialog can list nearby recommended stores. The activity
 * starts with an order id and a status string, then sets up a map that accepts only scrolling. It
 * requests the order detail, which fills the views, adds the publisher's avatar marker, moves the
 * camera and starts a reverse-geocode of the order point. The reverse-geocode result sets
 * areaCode, ulat and ulng and then calls getRecommend. getLocation must run before getOrderDetail
 * because the detail callback uses the geocoderSearch that getLocation creates.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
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
import com.amap.api.maps.model.BitmapDescriptor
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
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.ui.old.api.StoreGetRecommendApi
import com.telnera.utils.DateTimeUtils
import com.telnera.utils.MMKVUtil
import com.telnera.utils.TextUtil
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe

class ReceivingOrderActivity : AppActivity() {

    /**
     * The avatar view inside the inflated marker layout. The Glide listener writes into it before
     * the layout is turned into a marker bitmap.
     */
    private var img_icon: ImageView? = null
    /**
     * The inflated publisher marker layout, kept so that BitmapDescriptorFactory.fromView can
     * render it after the avatar loads.
     */
    private var view: View? = null
    /**
     * Marker for the device's own position, added by mLocationListener.
     */
    var marker: Marker? = null
    /**
     * Marker for the order publisher, added only after the avatar image has loaded.
     */
    var marker1: Marker? = null
    private val mMapView: MapView by lazy { findViewById(R.id.map) }
    private var aMap: AMap? = null
    /**
     * Location client whose results go to mLocationListener. It stays null if its constructor
     * throws inside initView.
     */
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Last successful device latitude and longitude, both 0.0 until mLocationListener gets a
     * result with error code 0.
     */
    var lat = 0.0
    var lon = 0.0
    private var mUiSettings: UiSettings? = null
    /**
     * Shared by the order-detail callback and the location listener. Each one replaces it with a
     * new MarkerOptions before adding its marker.
     */
    var markerOptions: MarkerOptions? = null
    /**
     * Order detail from the last successful request. It is read later by the phone click,
     * getRecommend and the recommend dialog.
     */
    private var dataBean: OrderDetailApi.DataBean? = null
    /**
     * Set once the order status is above 1. getRecommend then sends no request, because the
     * activity has already moved on to the order page.
     */
    private var mIsAccomplish = false

    companion object {
        private const val INTENT_ID = "id"
        private const val INTENT_STATUS = "status"

        /**
         * 启动器
         */
        public fun start(context: Context, id: String, status: String) {
            // Both values go in as string extras and are read back with getString(INTENT_ID) and
            // getString(INTENT_STATUS).
            val intent = Intent(context, ReceivingOrderActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_STATUS, status)
            // A non-Activity context has no task to add the new activity to, so the flag asks
            // Android to start it in a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receiving_order
    }

    override fun initView() {
        // Marks this screen as open in the shared CommonConfig. onDestroy sets it back to 0.
        CommonConfig.receivingOrderStatus = 1
        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        // Tapping the phone number opens the dialer with the publisher's number filled in.
        // ACTION_DIAL does not place the call itself.
        findViewById<TextView>(R.id.txt_2).setOnClickListener {
            val mobile = dataBean?.publishUserInfo?.mobile ?: return@setOnClickListener

            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$mobile")
            intent.data = data
            startActivity(intent)
        }

        // Creates geocoderSearch and its listener. This must happen before getOrderDetail, whose
        // success callback starts a reverse-geocode with it.
        getLocation()

        // MapView needs the activity's lifecycle calls. This one is paired with onResume, onPause
        // and onDestroy below.
        mMapView.onCreate(bundle)
        //初始化定位
        try {
            // The AMap SDK needs the privacy-consent calls before a location client can be
            // constructed. The constructor can throw, so it sits inside the try block.
            MapsInitializer.updatePrivacyShow(applicationContext, true, true)
            MapsInitializer.updatePrivacyAgree(applicationContext, true)
            mLocationClient = AMapLocationClient(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        mLocationClient!!.startLocation()

        if (aMap == null) {
            aMap = mMapView.map
        }


        // The map is shown but can only be panned. Turning off all gestures also turns off
        // scrolling, so scrolling is turned back on last; the other way round, scrolling would
        // stay off.
        mUiSettings = aMap!!.uiSettings
        mUiSettings!!.isZoomGesturesEnabled = false//缩放手势
        mUiSettings!!.isZoomControlsEnabled = false//缩放按钮，即那两个加减
        mUiSettings!!.isMyLocationButtonEnabled = false//定位按钮
        mUiSettings!!.isScaleControlsEnabled = false//比例尺，在地图上画一个线段
        mUiSettings!!.isAllGesturesEnabled = false// 所有手势
        mUiSettings!!.isScrollGesturesEnabled = true// 滑动

    }

    override fun initData() {
        // Tapping a marker only shows its info window. Returning true tells the map the click has
        // been handled.
        aMap!!.setOnMarkerClickListener { marker ->
            marker.showInfoWindow()
            true
        }
        // For any status other than "1", a non-cancellable reminder about the 30-minute handover
        // is shown, and both buttons just dismiss it. Status "1" gets the recommend dialog
        // instead, once the recommendations arrive.
        if (getString(INTENT_STATUS).toString() != "1") {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    v.findViewById<TextView>(R.id.tv_title).text = "提示"
                    v.findViewById<TextView>(R.id.tv_content).text = "请在30分钟内“完成交接否则订单自动取消"
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    val affirm = v.findViewById<TextView>(R.id.btn_affirm)
                    affirm.text = "确认"
                    affirm.setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        getOrderDetail()
    }

    /**
     * Loads the order by the id extra. All view filling, the marker, the camera move and the
     * reverse-geocode happen in onSucceed. A null data field leaves the screen unchanged.
     */
    private fun getOrderDetail() {
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(getString(INTENT_ID)!!.toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this@ReceivingOrderActivity) {
                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }

                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                    if (data.data != null) {
                        dataBean = data.data

                        Glide.with(this@ReceivingOrderActivity).load(dataBean!!.taskOrderDTO.icon)
                            .into(findViewById<ImageView>(R.id.txt_icon))

                        findViewById<TextView>(R.id.txt_name).text = dataBean!!.taskOrderDTO.skillName

                        // Reads the device position stored in MMKV. A missing value defaults to
                        // "0", so the distance is measured from 0.0, 0.0.
                        val lat = MMKVUtil.getString("location_lat", "0").toDouble()
                        val lng = MMKVUtil.getString("location_lng", "0").toDouble()
                        // Distance from the stored position to the order point, shown with the
                        // kilometre suffix.
                        findViewById<TextView>(R.id.txt_1).text = "${TextUtil.DistanceOfTwoPoints1(lat, lng, dataBean!!.taskOrderDTO.lat!!, dataBean!!.taskOrderDTO.lng!!)}公里"
                        findViewById<TextView>(R.id.txt_2).text = dataBean!!.publishUserInfo.mobile
                        findViewById<TextView>(R.id.txt_3).text = dataBean!!.taskOrderDTO.address
                        findViewById<TextView>(R.id.txt_4).text = dataBean!!.taskOrderDTO.id.toString()
                        findViewById<TextView>(R.id.txt_6).text = "${dataBean!!.publishUserInfo.name}"
                        // Order creation time, formatted down to minutes.
                        findViewById<TextView>(R.id.txt_5).text = DateTimeUtils.getDate(dataBean!!.taskOrderDTO.createTime!!, "yyyy-MM-dd HH:mm")

                        // The publisher marker shares the order's coordinates, the same point the
                        // camera is centred on below.
                        markerOptions = MarkerOptions()
                        markerOptions!!.position(
                            LatLng(
                                dataBean!!.taskOrderDTO.lat!!,
                                dataBean!!.taskOrderDTO.lng!!
                            )
                        )

                        markerOptions!!.visible(true)
                        // Inflated with no parent, only to be drawn into a bitmap for the marker,
                        // never attached to the screen.
                        view = LayoutInflater.from(this@ReceivingOrderActivity).inflate(R.layout.view_map_user, null, false)


                        view!!.findViewById<TextView>(R.id.txt_name).text = dataBean!!.publishUserInfo.name
                        img_icon = view!!.findViewById(R.id.img_icon)

                        // Loads the publisher's avatar, centre-cropped and made round. The marker
                        // is built in onResourceReady because fromView takes a snapshot of the
                        // layout, so the avatar must already be in the view. If loading fails, no
                        // publisher marker is added.
                        Glide.with(this@ReceivingOrderActivity).load(dataBean!!.publishUserInfo.headUrl).centerCrop()
                            .apply(RequestOptions.circleCropTransform()).listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                // Returning false lets Glide also set the drawable into img_icon
                                // as usual.
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    img_icon!!.setImageDrawable(resource)
                                    val decorView: BitmapDescriptor = BitmapDescriptorFactory.fromView(view)
                                    markerOptions!!.icon(decorView)
                                    marker1 = aMap!!.addMarker(markerOptions)
                                    marker1!!.showInfoWindow()
                                    return false
                                }
                            }).into(img_icon!!)
                        // Centres on the order point at zoom level 16. This happens right away,
                        // without waiting for the avatar.
                        aMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    dataBean!!.taskOrderDTO.lat!!,
                                    dataBean!!.taskOrderDTO.lng!!
                                ), 16f
                            )
                        )

                        // 逆地理编码
                        val ll = LatLonPoint(
                            dataBean!!.taskOrderDTO.lat!!,
                            dataBean!!.taskOrderDTO.lng!!
                        )
                        // Reverse-geocodes the order point with a 500-metre radius. The answer
                        // arrives in onRegeocodeSearched, which goes on to request
                        // recommendations.
                        val query = RegeocodeQuery(ll, 500f, "autonavi")
                        geocoderSearch!!.getFromLocationAsyn(query)
                        // For now ulat and ulng hold the order's coordinates. onRegeocodeSearched
                        // later replaces them with the device location, or with empty strings if
                        // no location was saved.
                        ulat = dataBean!!.taskOrderDTO.lat!!.toString() + ""
                        ulng = dataBean!!.taskOrderDTO.lng!!.toString() + ""

                        // A status above 1 means the handover is past this step. The flag stops
                        // the pending geocode callback from requesting recommendations, and the
                        // activity opens the order page with status "2" and closes.
                        if (dataBean!!.taskOrderDTO.status!! > 1) {
                            mIsAccomplish = true
                            MyOrderNewActivity.start(this@ReceivingOrderActivity, data.data!!.taskOrderDTO.id.toString(), "2")
                            finish()
                        }
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * The privacy-consent calls must come before GeocodeSearch is constructed, and its constructor
     * is declared to throw AMapException. The listener sends both forward and reverse geocode
     * results to getRecommend.
     */
    private fun getLocation() {
        try {
            ServiceSettings.updatePrivacyShow(baseContext, true, true)
            ServiceSettings.updatePrivacyAgree(baseContext, true)
            geocoderSearch = GeocodeSearch(this@ReceivingOrderActivity)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        geocoderSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                Log.e("aMapLocation1", "*****8")
                getRecommend()
            }

            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                // The search SDK answers null when the search fails (no network, no key).
                if (regeocodeResult == null) return
                Log.e("aMapLocation1", "*****1:$rCode")
                Log.e("aMapLocation1", regeocodeResult.regeocodeAddress.adCode + "*")
                Log.e("aMapLocation1", regeocodeResult.regeocodeAddress.cityCode + "*")
                Log.e("aMapLocation1", regeocodeResult.regeocodeAddress.city + "-")
                // The district code from the reverse-geocode is written to
                // CommonConfig.aMapLocation (if one is saved), to CommonConfig.areaCode and to
                // this activity. getRecommend uses it as the area parameter.
                val areaCode = regeocodeResult.regeocodeAddress.adCode
                CommonConfig.aMapLocation?.cityCode = regeocodeResult.regeocodeAddress.cityCode
                CommonConfig.aMapLocation?.adCode = areaCode
                CommonConfig.areaCode = areaCode
                this@ReceivingOrderActivity.areaCode = areaCode
                // Replaces the order coordinates set earlier. If CommonConfig.aMapLocation is
                // null, both become empty strings, and those empty strings are sent to the
                // recommendation request.
                ulat = if (null != CommonConfig.aMapLocation) CommonConfig.aMapLocation!!.latitude.toString() + "" else ""
                ulng = if (null != CommonConfig.aMapLocation) CommonConfig.aMapLocation!!.longitude.toString() + "" else ""


                getRecommend()
            }

        })
    }

    /**
     * Asks for stores matching the order's skillId near areaCode, ulat and ulng. It reads
     * dataBean, so it relies on the order detail having loaded first, which the geocode order of
     * calls ensures.
     */
    private fun getRecommend() {
        if (!mIsAccomplish) {
            EasyHttp.get(this@ReceivingOrderActivity)
                .api(StoreGetRecommendApi().setParam(dataBean!!.taskOrderDTO.skillId.toString(), areaCode, ulat, ulng))
                .request(object : HttpCallback<HttpData<List<StoreGetRecommendApi.DataBean>>>(this@ReceivingOrderActivity) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<List<StoreGetRecommendApi.DataBean>>) {
                        if (data.data != null) {
                            // Replaces the stored list. The dialog opens by itself only when the
                            // launch status is "1". Otherwise the list waits for the event handled
                            // in receiveEvent.
                            mRecommendList = data.data as MutableList<StoreGetRecommendApi.DataBean>
                            if (getString(INTENT_STATUS).toString() == "1") {
                                showRecommend()
                            }

                        }
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                    }
                })
        }
    }

    /**
     * These three are filled by the order-detail and reverse-geocode callbacks and read only by
     * getRecommend.
     */
    private var areaCode = ""
    private var ulat = ""
    private var ulng = ""
    private var geocoderSearch: GeocodeSearch? = null

    /**
     * Every non-null result is saved to CommonConfig.aMapLocation, even one with an error. Only
     * error code 0 adds the "current position" marker and stops location updates, so at most one
     * such marker comes from each run of updates.
     */
    var mLocationListener = AMapLocationListener { aMapLocation ->
        if (aMapLocation != null) {
            CommonConfig.aMapLocation = aMapLocation //保存定位信息

            if (aMapLocation.errorCode == 0) {
                val locationType: Int = aMapLocation.getLocationType() //获取当前定位结果来源，如网络定位结果，详见定位类型表
                val latitude: Double = aMapLocation.getLatitude() //获取纬度
                val longitude: Double = aMapLocation.getLongitude() //获取经度
                val accuracy: Float = aMapLocation.getAccuracy() //获取精度信息
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(aMapLocation.getTime())
                df.format(date) //定位时间
                val address: String? = aMapLocation.getAddress() //地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                val country: String? = aMapLocation.getCountry() //国家信息
                val province: String? = aMapLocation.getProvince() //省信息
                val city: String? = aMapLocation.getCity() //城市信息
                val district: String? = aMapLocation.getDistrict() //城区信息
                val street: String? = aMapLocation.getStreet() //街道信息
                val streetNum: String? = aMapLocation.getStreetNum() //街道门牌号信息
                val cityCode: String? = aMapLocation.getCityCode() //城市编码
                val adCode: String? = aMapLocation.getAdCode() //地区编码
                val aoiName: String? = aMapLocation.getAoiName() //获取当前定位点的AOI信息

                // These fields keep the last good position. The location pieces read just above
                // are not used past this point.
                lat = aMapLocation.latitude
                lon = aMapLocation.longitude

                Log.v("pcw", "lat : $lat lon : $lon")

                markerOptions = MarkerOptions()
                markerOptions!!.position(LatLng(lat, lon))
                markerOptions!!.title("当前位置")
                markerOptions!!.visible(true)
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_launcher_background
                )
                val bitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                markerOptions!!.icon(bitmapDescriptor)
                marker = aMap!!.addMarker(markerOptions)

                //停止定位
                mLocationClient!!.stopLocation()
            } else { //定位失败
                // On failure, the error code and message are shown in a toast, and location
                // updates are not stopped.
                Toast.makeText(this@ReceivingOrderActivity, aMapLocation.errorCode.toString() + ", errInfo:" + aMapLocation.errorInfo, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the open flag set in initView before the map view is destroyed.
        CommonConfig.receivingOrderStatus = 0
        mLocationClient?.onDestroy()
        mMapView.onDestroy()
    }

    /**
     * The list shown in the recommend dialog. It starts empty and is replaced by each successful
     * getRecommend.
     */
    private var mRecommendList: MutableList<StoreGetRecommendApi.DataBean> = ArrayList()
    /**
     * Shows a non-cancellable list of recommended stores. Its only way out is the close button,
     * which opens the order page with status "2" and finishes this activity.
     */
    private fun showRecommend() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.view_recommend) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                v.findViewById<RelativeLayout>(R.id.btn_close).setOnClickListener {
                    dialog!!.dismiss()
                    MyOrderNewActivity.start(this@ReceivingOrderActivity, dataBean!!.taskOrderDTO.id.toString(), "2")
                    finish()
                }

                val rv: RecyclerView = v.findViewById(R.id.rv_list)
                // Each row binds a store's name, its rounded logo, address, distance with a km
                // suffix and view count. The onClick looks up the same mRecommendList that was
                // given as models, so modelPosition matches the row.
                rv.linear().setup {
                    addType<StoreGetRecommendApi.DataBean> { R.layout.layout_recommend_item1 }
                    onBind {
                        val mModel = getModel<Any>()
                        if (mModel is StoreGetRecommendApi.DataBean) {
                            findView<TextView>(R.id.txt_tetil).text = mModel.businessName
                            val imageView = findView<ImageView>(R.id.img_logo)
                            GlideApp.with(this@ReceivingOrderActivity).load(mModel.img).transform(
                                    MultiTransformation(
                                            CenterCrop(), RoundedCorners(
                                            resources.getDimension(
                                                    com.lib.base.R.dimen.dp_2
                                            ).toInt()
                                    )
                                    )
                            ).into(imageView)

                            findView<TextView>(R.id.txt_2).text = mModel.address.toString()
                            findView<TextView>(R.id.txt_dis).text = "距离您" + TextUtil.transformation(mModel.distance) + "km"
                            findView<TextView>(R.id.txtSee).text = mModel.viewAmount.toString()
                        }
                    }
                    onClick(R.id.txtButton) {
                        MyStoreActivity.start(this@ReceivingOrderActivity, mRecommendList[modelPosition].businessId.toString())
                    }
                }.models = mRecommendList
                // Replaces the layout manager set by linear() with a vertical linear one that
                // always reports it can scroll vertically.
                rv.layoutManager = object : LinearLayoutManager(this@ReceivingOrderActivity) {
                    override fun canScrollVertically(): Boolean {
                        return true
                    }
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Reopens the recommend dialog when a BaseEvent with this action arrives. It uses whatever
     * mRecommendList holds at that moment, which may be the initial empty list.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (event.action == "show_recommend_receiving_order") {
            showRecommend()
        }
    }

}
