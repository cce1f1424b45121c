/*
 * Lets the user pick a place on an AMap map. The location client gets one fix, which centres the
 * camera, drops a marker and stores the raw location in CommonConfig. After that, map taps and
 * finished camera pans move the marker and reverse-geocode the point into an address bean and a
 * list of nearby POIs. A keyword search instead fills the same list from input tips. Tapping a row
 * posts the chosen PoiItem on EventBus and closes the screen. The shared state is lat/lon,
 * mPoiList, searchTxt and addressEditBean, and initView must create the map and client before
 * initData wires listeners and starts locating.
 */
package com.telnera.ui.mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.blankj.utilcode.util.PermissionUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserAddressListApi
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeLinearLayout
import com.permissionx.guolindev.PermissionX

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

class SelectMapActivity : AppActivity() {
    /**
     * Lazily looked up; initView, onPause, onResume and onDestroy forward the activity
     * lifecycle to this view.
     */
    private val mMapView: MapView? by lazy { findViewById<MapView?>(R.id.map) }
    /**
     * Rebuilt after each successful reverse geocode or search result; only the reverse-geocode
     * path also copies it into CommonConfig.addressEditBean.
     */
    private var addressEditBean: UserAddressListApi.DataBean? = null

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    //声明mLocationOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Taken from mMapView in initView; searchGetLocation reads it from the view again before
     * moving the camera.
     */
    private var aMap: AMap? = null
    /**
     * Currently chosen point, written by a location fix, a map tap or the end of a camera move,
     * and read by geoLocation and the address beans.
     */
    var lat = 0.0
    var lon = 0.0
    var markerOptions: MarkerOptions? = null
    /**
     * Assigned only on a successful fix, so the tap and camera handlers, which dereference it,
     * rely on a fix having arrived first.
     */
    var marker: Marker? = null

    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView?>(R.id.rv_list) }
    /**
     * Non-empty while a keyword search owns the list, which stops reverse-geocode results from
     * redrawing the RecyclerView; seeded from the city extra in initData.
     */
    private var searchTxt = ""

    /**
     * 声明定位回调监听器
     */
    private var mLocationListener: AMapLocationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            // Stored before the error check, so searchGetLocation can read the last location even
            // when this fix failed.
            CommonConfig.aMapLocation = amapLocation
            // Only errorCode 0 moves the camera and places the marker; any other code just keeps
            // the stored location.
            if (amapLocation.errorCode == 0) {
                amapLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.latitude //获取纬度
                amapLocation.longitude //获取经度
                amapLocation.accuracy //获取精度信息
                @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(amapLocation.time)
                df.format(date) //定位时间
                amapLocation.address //地址，如果option中设置isNeedAddress为false，则没有此结果
                amapLocation.country //国家信息
                amapLocation.province //省信息
                amapLocation.province
                Log.e("RegeocodeAddres1:rCode:", amapLocation.province)
                Log.e("RegeocodeAddres1:rCode:", amapLocation.province)
                amapLocation.city //城市信息
                amapLocation.district //城区信息
                amapLocation.street //街道信息
                amapLocation.streetNum //街道门牌号信息
                amapLocation.cityCode //城市编码
                amapLocation.adCode //地区编码
                amapLocation.aoiName //当前定位点的AOI信息
                // These coordinates become the shared chosen point used by later reverse
                // geocoding.
                lat = amapLocation.latitude
                lon = amapLocation.longitude
                Log.e("pcw", Gson().toJson(amapLocation));
                Log.e("pcw", "lat : $lat lon : $lon")
                // Centres on the fix at zoom 19.
                aMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lon), 19f
                    )
                )

                markerOptions = MarkerOptions()
                markerOptions!!.position(LatLng(lat, lon))
                markerOptions!!.title("当前位置")
                markerOptions!!.visible(true)
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_background)
                )
                markerOptions!!.icon(bitmapDescriptor)
                marker?.remove()
                marker = aMap!!.addMarker(markerOptions)

                // Locating stops after the first good fix even though the option asks for repeated
                // fixes every 20 s, so each startLocation yields one marker placement.
                mLocationClient!!.stopLocation()
                // When a city extra was passed and the search text is not empty, the prefilled
                // text goes into the search box and a tips search runs; that search needs
                // CommonConfig.aMapLocation, which was set just above.
                if (getString(INTENT_CITY) != null && searchTxt.isNotEmpty()) {
                    findViewById<EditText?>(R.id.et_search)!!.setText(searchTxt)
                    searchGetLocation(findViewById<EditText?>(R.id.et_search)!!.text.toString())
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_select_map
    }


    /**
     * Sets up permissions, status bar, back button and search box, then forwards onCreate to the
     * map, creates the location client and grabs the AMap instance that initData depends on.
     */
    override fun initView() {
        // The permission callback is empty, so the rest of setup runs whether or not the
        // permission is granted.
        getLocation()
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            finish()
        }
        findViewById<EditText?>(R.id.et_search)!!.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                // A search action with empty text clears searchTxt and restarts locating, so the
                // list falls back to reverse-geocode POIs; non-empty text becomes searchTxt and
                // runs a tips search.
                EditorInfo.IME_ACTION_SEARCH -> {
                    val content = findViewById<EditText?>(R.id.et_search)!!.text.toString()
                    if (content.isEmpty()) {
                        searchTxt = ""
                        setUpMap()
                        return@setOnEditorActionListener true
                    }
                    searchTxt = content
                    searchGetLocation(content)
                    return@setOnEditorActionListener true
                }

                else -> {}
            }
            // Returning false for any other action leaves it to the default editor handling.
            return@setOnEditorActionListener false
        }

        // The map view must receive onCreate before its map is read below.
        mMapView!!.onCreate(bundle)

        try {
            // Privacy consent is declared before constructing the location client; the constructor
            // can throw, so it is wrapped.
            MapsInitializer.updatePrivacyShow(applicationContext, true, true)
            MapsInitializer.updatePrivacyAgree(applicationContext, true)
            mLocationClient = AMapLocationClient(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        if (aMap == null) {
            aMap = mMapView!!.map
            // Type "2" is the display mode: zoom controls and every gesture are turned off so the
            // map cannot be moved, and initData also hides the search bar.
            if (getString(INTENT_TYPE).toString() == "2") {
                aMap?.uiSettings?.isZoomControlsEnabled = false // 禁用缩放按钮
                aMap?.uiSettings?.isZoomGesturesEnabled = false // 禁用缩放手势
                aMap?.uiSettings?.isScrollGesturesEnabled = false // 禁用滑动手势
                aMap?.uiSettings?.isRotateGesturesEnabled = false // 禁用旋转手势
                aMap?.uiSettings?.isTiltGesturesEnabled = false // 禁用倾斜手势
            }
        }
    }

    override fun initData() {
        // The city extra seeds the search text that the first successful fix will search for.
        searchTxt = getString(INTENT_CITY).toString()
        if (getString(INTENT_TYPE).toString() == "2") {
            findViewById<ShapeLinearLayout?>(R.id.ll_search)!!.visibility = View.GONE
        } else {
            findViewById<ShapeLinearLayout?>(R.id.ll_search)!!.visibility = View.VISIBLE
        }
        // Consent for the search services must be set before GeocodeSearch or Inputtips are
        // created.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)

        // A tap moves the marker to the tapped point and reverse-geocodes it.
        aMap!!.setOnMapClickListener {
            lat = it.latitude
            lon = it.longitude
            marker?.position = it
            geoLocation()
        }

        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

                Log.e("CameraPosition", Gson().toJson(cameraPosition))
            }

            // Only a finished move matters: the camera's final target becomes the chosen point and
            // is reverse-geocoded.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                Log.e("onCameraChangeFinish", Gson().toJson(cameraPosition))
                lat = cameraPosition.target.latitude
                lon = cameraPosition.target.longitude
                marker?.position = cameraPosition.target
                geoLocation()
            }
        })
        // Starts locating; the first fix arrives in mLocationListener.
        setUpMap()
    }

    /**
     * A single list holds both reverse-geocode POIs and search hits, and setRvList hands it to the
     * adapter as its models, so a row index maps straight into it.
     */
    private val mPoiList: MutableList<PoiItem> = ArrayList()
    /**
     * Configures high-accuracy locating with address data and a 20000 ms interval, then starts the
     * client; called at startup and when the search text is cleared.
     */
    private fun setUpMap() {
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption!!.isNeedAddress = true
        //设置是否只定位一次,默认为false
        mLocationOption!!.isOnceLocation = false
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption!!.isWifiActiveScan = true
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption!!.isMockEnable = false
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption!!.interval = 20000
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()
    }


    /**
     * Reverse-geocodes lat/lon within 1000 m and asks for "all" extensions so POIs come back; the
     * asynchronous callback builds the address bean and refills mPoiList.
     */
    private fun geoLocation() {
        // The constructor values are replaced at once by the current lat/lon.
        val point = LatLonPoint(22.7828, 114.4539);
        point.setLatitude(lat);
        point.setLongitude(lon);
        Log.e("RegeocodeAddres1:rCode:", lat.toString() + "**")
        Log.e("RegeocodeAddres1:rCode:", lon.toString() + "***")
        var geocoderSearch: GeocodeSearch? = null
        try {
            ServiceSettings.updatePrivacyShow(baseContext, true, true)
            ServiceSettings.updatePrivacyAgree(baseContext, true)
            // The GeocodeSearch constructor can throw AMapException, so it is wrapped.
            geocoderSearch = GeocodeSearch(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }

        geocoderSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {
                // Only result code 1000 is handled; any other code leaves the list and the bean as
                // they were.
                if (1000 == rCode) {
                    val addressBean = regeocodeResult.regeocodeAddress;
                    val province = addressBean.province;
                    val city = addressBean.city;
                    val county = addressBean.district;
                    Log.e("RegeocodeAddress", "" + province + city + county);
                    Log.e("RegeocodeAddress", addressBean.adCode);

                    addressEditBean = UserAddressListApi.DataBean()
                    addressEditBean!!.setProvince(province)
                    addressEditBean!!.setAreaCode(addressBean.adCode)
                    addressEditBean!!.setCityCode(addressBean.cityCode)
                    addressEditBean!!.setCity(city)
                    // An empty district falls back to the city, so district "" with city "X"
                    // stores area "X".
                    addressEditBean!!.setArea(if (county.isEmpty()) city else county)
                    addressEditBean!!.setLat(lat)
                    addressEditBean!!.setLng(lon)
                    CommonConfig.addressEditBean = addressEditBean
                    // Every POI's cityName is overwritten with the joined province, city and
                    // district, the same for all rows.
                    for (it in addressBean.pois) {
                        it.cityName = "$province$city$county"
                    }
                    // While a keyword search is active the list data and the adapter are left
                    // as they are.
                    if (searchTxt.equals("")) {
                        mPoiList.clear()
                        mPoiList.addAll(addressBean.pois)
                        setRvList()
                    }
                }
            }

            // Forward geocoding is never requested here, so this only logs.
            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                Log.e("RegeocodeAddress:rCode:", "" + rCode);
            }
        });

// 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        val regeocodeQuery = RegeocodeQuery(point, 1000f, GeocodeSearch.AMAP);
        regeocodeQuery.setExtensions("all")
        // Asynchronous; the result arrives in onRegeocodeSearched above.
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);

    }

    /**
     * Builds input tips for the typed text, biased to the city of the last stored location but
     * with the city limit off, so hits elsewhere are allowed; CommonConfig.aMapLocation must
     * already be set.
     */
    private fun searchGetLocation(address: String) {
        val inputquery = InputtipsQuery(address, CommonConfig.aMapLocation!!.city)
        inputquery.setCityLimit(false)
        val inputTips = Inputtips(this, inputquery)

        inputTips.setInputtipsListener { tipsList, rCode ->
            if (rCode != AMapException.CODE_AMAP_SUCCESS || tipsList == null) {
                return@setInputtipsListener
            }
            mPoiList.clear()
            // Tips without a point are skipped, so the list can be shorter than tipsList.
            for (it in tipsList) {
                val point = it.point;
                if (point != null) {
                    var item = PoiItem(it.getPoiID(), point, it.getName(), it.getAddress())
                    mPoiList.add(item)
                }
            }
            // The bean takes its region fields from the last location fix, not from the hits, and
            // keeps the current lat/lon; it is not copied into CommonConfig.
            val province: String = CommonConfig.aMapLocation!!.province;
            val city: String = CommonConfig.aMapLocation!!.city;
            val county: String = CommonConfig.aMapLocation!!.district;

            addressEditBean = UserAddressListApi.DataBean()
            addressEditBean!!.setProvince(province)
            addressEditBean!!.setAreaCode(CommonConfig.aMapLocation!!.adCode)
            addressEditBean!!.setCityCode(CommonConfig.aMapLocation!!.cityCode)
            addressEditBean!!.setCity(city)
            addressEditBean!!.setArea(if (county.isEmpty()) city else county)
            addressEditBean!!.setLat(lat)
            addressEditBean!!.setLng(lon)
            setRvList()
            aMap = mMapView!!.map
            // 没有搜索结果时不移动地图
            if (mPoiList.isNotEmpty()) {
                aMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            mPoiList[0].latLonPoint.latitude,
                            mPoiList[0].latLonPoint.longitude
                        ), 19f
                    )
                )
            }
        }
        // Asynchronous; results land in the listener above.
        inputTips.requestInputtipsAsyn()
    }


    /**
     * Rebuilds the adapter on every call, binding PoiItem.toString() as the title and the snippet
     * as the detail.
     */
    private fun setRvList() {
        mRvList!!.linear().setup {
            addType<PoiItem>(R.layout.activity_map_list_item)
            onBind {
                val model = getModel<Any>()
                if (model is PoiItem) {
                    findView<TextView>(com.telnera.R.id.tv_title).text = model.toString()
                    findView<TextView>(com.telnera.R.id.tv_detail).text = model.snippet
                }
            }
            onClick(com.telnera.R.id.ll_item) {
                // modelPosition indexes mPoiList because it is the adapter's models list; the
                // event carries the chosen PoiItem under the key "auth_select_address" before the
                // screen closes.
                EventBus.getDefault().post(BaseEvent("auth_select_address", mPoiList[modelPosition]))
                finish()
            }
        }.models = mPoiList
        mRvList!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun getLocation() {
        // Requests fine location with an empty callback, so the outcome is not acted on.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { _, _, _ -> }
    }

    /**
     * Requests the LOCATION group through PermissionUtils, showing a toast on rationale or denial
     * and only logging on grant.
     */
    private fun getQx() {
        PermissionUtils.permission("LOCATION")
            .rationale { activity, shouldRequest ->
                Log.e("11", "ee1")
                toast("请重新获取权限")
            }.callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    Log.e("11", "ee2")
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    Log.e("11", "ee3")
                    toast("请重手动权限")

                }
            }).request()
    }

    /**
     * Forwarded so the map view pauses with the activity.
     */
    override fun onPause() {
        super.onPause()
        mMapView?.onPause();
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    /**
     * Forwarded so the map view releases its resources when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mMapView?.onDestroy();
    }


    companion object {
        /**
         * "2" turns the screen into a fixed, display-only map; other values allow searching and
         * moving.
         */
        private const val INTENT_TYPE = "type" //1：录入 2：展示
        /**
         * Its value seeds searchTxt and, when present, triggers a search after the first fix.
         */
        private const val INTENT_CITY = "city"


        /**
         * 跳转地图
         * type 1：录入 2：展示
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, type: String, city: String) {
            // An empty type starts nothing.
            if (TextUtils.isEmpty(type)) {
                return
            }
            context.startActivity(
                Intent(context, SelectMapActivity::class.java)
                    .putExtra(INTENT_TYPE, type)
                    .putExtra(INTENT_CITY, city)
                    .apply {
                        //方法可用于调用方没有指定 Activity 而采用 ApplicationContext 启动时，避免程序异常，因此做补全操作
                        if (context !is Activity) {
                            // A non-Activity context has no task to join, so a new one is
                            // requested.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
            )
        }
    }
}
