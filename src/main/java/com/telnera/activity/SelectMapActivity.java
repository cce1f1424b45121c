/*
 * Lets the user pick a location on an AMap map and hands it back to the activity that started this
 * one. onCreate sets the AMap privacy flags, asks for location permission, builds the views, and
 * creates the location client. initView, initData and setUpMap then bind the result list, wire the
 * map listeners and start locating, in that order. The first successful fix centres the map and
 * drops a marker. Map taps, finished camera moves and keyword searches refill the shared pois list
 * and rebuild addressEditBean, and tapping a list row returns both as JSON extras and finishes.
 */
package com.telnera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.AddressAdapter;
import com.telnera.base.HRTitleBar;
import com.telnera.bean.AddressEditBean;
import com.telnera.config.BaseConfig;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class SelectMapActivity extends RxFragmentActivity implements View.OnClickListener {

    /**
     * Uses the runtime class name, so a subclass logs under its own name in the lifecycle
     * messages.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onCreate before initLoading, which needs it to build the loading dialog.
     */
    protected SelectMapActivity mContext;

    /**
     * Created once in initLoading and toggled by showLoading and hideLoading. It is hidden again
     * on back, pause and destroy.
     */
    private AlertDialog mDialogLoading;
    private String title, content, imgUrl;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Every message is forwarded to handlerMsg. Returning false lets the handler's own dispatch
     * run as well. Pending messages are cleared in onDestroy.
     */
    protected WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            handlerMsg(msg);
            return false;
        }
    });

    /**
     * Empty here; a subclass overrides it to react to messages posted through getHandler().
     */
    public void handlerMsg(Message msg) {

    }

    /**
     * 控件
     */
    MapView mMapView = null;
    private TitleBar titleBar;
    private TextView txt_richtext;
    private RecyclerView rv_list;
    public AddressAdapter addressAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so callbacks clear and refill
     * it in place and then notify the adapter. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    public List<PoiItem> pois;
    private AMap aMap;
    /**
     * The currently selected point. It is written by a location fix, a map tap, the end of a
     * camera move or a list tap, and read when reverse-geocoding and when filling addressEditBean.
     */
    public double lat,lon;
    private EditText et_phone;
    /**
     * Runs on every location callback. Even a failed result is stored in BaseConfig.aMapLocation,
     * which fatchGeolocation1 later reads for the city hint and the region fields.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                BaseConfig.aMapLocation = aMapLocation;//返回定位所有信息
                // Error code 0 is the AMap success code; any other code goes to the toast branch.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源
                    // These locals shadow the fields and only feed the log line below; the fields
                    // are set separately a few lines down.
                    double lat = aMapLocation.getLatitude();
                    double lon = aMapLocation.getLongitude();
                    aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    aMapLocation.getAddress();//地址
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getProvince();
                    Log.e("RegeocodeAddres1:rCode:",   aMapLocation.getProvince());
                    Log.e("RegeocodeAddres1:rCode:",   aMapLocation.getProvince());
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Copying the fix into the fields makes it the starting selection for later
                    // geocoding and for the returned bean.
                    SelectMapActivity.this.lat= aMapLocation.getLatitude();
                    SelectMapActivity.this.lon= aMapLocation.getLongitude();
                    Gson gson = new Gson();
                    String s = gson.toJson(aMapLocation);
                    Log.e("pcw",s);
                    Log.e("pcw","lat : "+lat+" lon : "+lon);

                    //地图跳转到定位点
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(SelectMapActivity.this.lat, SelectMapActivity.this.lon), 19f));
                    // This marker is created once. The tap and camera handlers in initData move it
                    // with setPosition instead of adding new markers.
                    markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(SelectMapActivity.this.lat, SelectMapActivity.this.lon));
                    markerOptions.title("当前位置");
                    markerOptions.visible(true);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background));
                    markerOptions.icon(bitmapDescriptor);
                    marker = aMap.addMarker(markerOptions);
                    // Locating is continuous (see setUpMap), so it is stopped after the first
                    // success. Otherwise every later fix would re-centre the camera and add
                    // another marker over the user's choice.
                    mLocationClient.stopLocation();

                } else {
                    //定位失败
                    Toast.makeText(SelectMapActivity.this, aMapLocation.getErrorCode() + ", errInfo:"+ aMapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();//定位失败

                }
            }
        }
    };
    public Marker marker;
    public MarkerOptions markerOptions;
    /**
     * Rebuilt by each reverse-geocode or search result before the list is refilled, so it is
     * non-null whenever the list has rows to tap.
     */
    public AddressEditBean addressEditBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap search, location and map SDKs require these privacy flags to be set before any
        // of their objects is built, so they come first.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);
        // Starts the asynchronous permission request. The map and location client are set up below
        // without waiting for its outcome.
        getLocation();
        LogUtils.d(String.format("%s onCreate", TAG));
        mContext = this;
        // Needs mContext, which is set on the line above.
        initLoading();

        setContentView(R.layout.activity_selectmap);
        mMapView = (MapView) findViewById(R.id.map);

        et_phone = (EditText) findViewById(R.id.et_phone);
        // Handles the keyboard's search action. Empty text shows a toast and the action is still
        // consumed; any other action returns false so default handling continues.
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = et_phone.getText().toString();
                    if(s.length()==0){
                        showText("请输入搜索内容");
                        return  true;
                    }
                    fatchGeolocation1(s);
                    return true;
                }
                return false;
            }
        });
        // The search button takes the same path as the keyboard search action.
        findViewById(R.id.btn_1111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_phone.getText().toString();
                if(s.length()==0){
                    showText("请输入搜索内容");
                    return;
                }
                fatchGeolocation1(s);
            }
        });
        // MapView must get onCreate with the saved state before getMap is called. Its other
        // lifecycle calls are forwarded in onResume, onPause and onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        // The AMapLocationClient constructor declares a checked exception, so creation is wrapped.
        // The privacy flags are repeated on the application context, which the client is built
        // from.
        try {
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // The map is fetched once here. fatchGeolocation1 fetches it again before moving the
        // camera.
        if(aMap == null){
            aMap = mMapView.getMap();
        }

        // Order matters here. initView assigns titleBar, pois and the adapter, which initData and
        // the callbacks use. initData calls setUpMap, which needs mLocationClient from above.
        initView();
        initData();
        initListener();

    }

    /**
     * Sets up an HRTitleBar around the title_bar view. The left back icon hides the loading dialog
     * and finishes; both right-side views are hidden.
     */
    private void initTitleBar() {
        HRTitleBar hrTitleBar = new HRTitleBar(findViewById(R.id.title_bar));
        hrTitleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);
        hrTitleBar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        hrTitleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);
        hrTitleBar.setLeftImageResource(R.mipmap.back);
        hrTitleBar.showLeftImageView(true);
        hrTitleBar.showLeftTextView(false);
        /** 返回 */
        hrTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                finish();
            }
        });
        /** 右边 */
        hrTitleBar.showRightImageView(false);
        hrTitleBar.showRightTextView(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(String.format("%s onNewIntent", TAG));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(String.format("%s onResume", TAG));
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the loading dialog from staying over an activity that is no
        // longer in front.
        hideLoading();
        LogUtils.d(String.format("%s onPause", TAG));
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(String.format("%s onDestroy", TAG));
        hideLoading();
        // A null token removes every pending callback and message, so none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mLocationClient.onDestroy();
        mMapView.onDestroy();
    }

    private void initLoading() {
        // Built empty; its content is set each time showLoading runs.
        mDialogLoading = new AlertDialog.Builder(mContext).create();
        mDialogLoading.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if the dialog is already showing. Otherwise it shows first, then swaps in a
     * freshly inflated dialog_progress layout and shrinks the window to wrap it with a
     * transparent, unpadded background.
     */
    public void showLoading() {
        if (mDialogLoading != null && !mDialogLoading.isShowing()) {
            mDialogLoading.show();

            View viewLoading = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
            mDialogLoading.setContentView(viewLoading);
            mDialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogLoading.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            mDialogLoading.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    public void hideLoading() {
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }

    public WeakHandler getHandler() {
        return mHandler;
    }

    public void turnToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The bundle always goes under the "extra" key, even when it is null.
     */
    public void turnToActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("extra", bundle);
        startActivity(intent);
    }

    /**
     * Unlike turnToActivity, a null bundle is simply left out of the intent.
     */
    public void turnToActivityResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void turnToActivityResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * err must be non-null. For example, ("", "msg") shows "msg" in a centred long toast and
     * returns true; any non-empty err shows nothing and returns false.
     */
    public Boolean showErr(String err,String tip){
        if(err.length()==0) {
            Toast toast = Toast.makeText(this, tip, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return  false;
    }
    /**
     * Shows the text in a centred long toast.
     */
    public void showText(String text){
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public void initView() {
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        pois = new ArrayList<>();
        Log.e("pois1:", pois+"");
        // The adapter wraps the shared pois list, so changes to pois show up after a notify call.
        addressAdapter = new AddressAdapter(this, R.layout.item_addresslist,pois);
        Log.e("pois:", addressAdapter.getData()+"");
        rv_list.setAdapter(addressAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row copies the row's coordinates into lat, lon and addressEditBean. It then
        // returns the PoiItem and the bean as Gson JSON under "address" and "addressEditBean" with
        // RESULT_OK, and finishes.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                poiItem = pois.get(position);
                lat = poiItem.getLatLonPoint().getLatitude();
                lon = poiItem.getLatLonPoint().getLongitude();
                addressEditBean.setLat(lat + "");
                addressEditBean.setLng(lon + "");

                // Reusing the launching intent keeps whatever extras the caller sent, alongside
                // the two new ones.
                Intent intent =SelectMapActivity.this.getIntent(); //复用启动本页面的Intent返回结果
                Bundle bundle = new Bundle(); //建立Bundle，传递数据
                Gson gson = new Gson();
                String s = gson.toJson(poiItem);
                String s1 = gson.toJson(addressEditBean);
                bundle.putString("address", s); //新增键值
                bundle.putString("addressEditBean", s1); //新增键值
                intent.putExtras(bundle);          //把bundle对象指定给该Intent
                SelectMapActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectMapActivity.this.finish();
            }
        });
    }
    public PoiItem poiItem;
    private boolean skipNextCameraGeocode;
    public void initData() {

        // Makes the status bar transparent.
        BarUtils.setStatusBarColor(SelectMapActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("选择位置");
        // The activity itself is the left-click listener; onClick finishes when the id is
        // title_left.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // A tap makes that point the selection, moves the marker there and reverse-geocodes it to
        // refill the list.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                lat =latLng.latitude;
                lon =latLng.longitude;
                if (marker != null) {
                    marker.setPosition(latLng);
                }
                fatchGeolocation();
            }
        });
        // While the map moves, camera positions are only logged. When the move ends, the map
        // centre becomes the selection, so dragging the map picks whatever lies under its centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            /**
             * 在移动过程中时的回调接口
             * @param cameraPosition
             */
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Gson gson = new Gson();
                String s = gson.toJson(cameraPosition);
                Log.e("CameraPosition",s);
            }
            /**
             * 移动结束的监听接口
             * @param cameraPosition
             */
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Gson gson = new Gson();
                String s = gson.toJson(cameraPosition);
                Log.e("onCameraChangeFinish",s);
                lat =cameraPosition.target.latitude;
                lon =cameraPosition.target.longitude;
                if (marker != null) {
                    marker.setPosition(cameraPosition.target);
                }
                if (skipNextCameraGeocode) {
                    skipNextCameraGeocode = false;
                    return;
                }
                fatchGeolocation();
            }
        });
        setUpMap();

    }
    /**
     * Requests high-accuracy, continuous fixes every 20000 ms with address data and no mock
     * locations. The listener stops the client after its first success.
     */
    private void setUpMap() {
        //给定位客户端对象设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true);//设置返回逆地理地址信息
        mLocationOption.setOnceLocation(false);//设置为连续定位
        mLocationOption.setWifiActiveScan(true);//设置开启wifi扫描
        mLocationOption.setMockEnable(false);//不允许使用模拟位置
        mLocationOption.setInterval(20000);//设置定位间隔为20秒
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();   //启动定位
    }
    /**
     * Only writes a log line.
     */
    public void initListener() {
        Log.e("!!", "33333");
    }
    /**
     * Reverse-geocodes the current lat and lon asynchronously. Its callback rebuilds
     * addressEditBean and refills pois with the nearby POIs.
     */
    public void fatchGeolocation() {
        double lat1 =          this.lat;
        double lon1 =          this.lon;
        // The constructor's values are replaced by the current selection on the next two lines.
        LatLonPoint lp = new LatLonPoint(22.7828, 114.4539);
        lp.setLatitude(this.lat);
        lp.setLongitude(this.lon);

        Log.e("RegeocodeAddres1:rCode:",   this.lat+"**");
        Log.e("RegeocodeAddres1:rCode:",   this.lon+"***");
        GeocodeSearch geocodeSearch = null;
        try {
            // The privacy flags are set again before GeocodeSearch, whose constructor throws
            // AMapException.
            ServiceSettings.updatePrivacyShow(getBaseContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getBaseContext(), true);
            geocodeSearch = new GeocodeSearch(mContext);

        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码（坐标转地址）回调
             * @param regeocodeResult
             * @param rCode
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only the success code is handled; any other code leaves the list and the bean as
                // they were.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    StringBuffer sb = new StringBuffer();
                    String s1 = regeocodeAddress.getProvince();
                    String s2 = regeocodeAddress.getCity();//城市信息
                    String s3 = regeocodeAddress.getDistrict();//城区信息
                    Log.e("RegeocodeAddress",s1+s2+s3);
                    Log.e("RegeocodeAddress",regeocodeAddress.getAdCode());

                    addressEditBean = new AddressEditBean();
                    addressEditBean.setProvince(s1);
                    addressEditBean.setAreaCode(regeocodeAddress.getAdCode());
                    addressEditBean.setCityCode(regeocodeAddress.getCityCode());
                    addressEditBean.setCity(s2);
                    // Falls back to the city when the district is empty. For example, district ""
                    // and city "A" give area "A"; district "B" gives "B".
                    addressEditBean.setArea(s3.length()==0?s2:s3);
                    addressEditBean.setLat(lat + "");
                    addressEditBean.setLng(lon + "");

                    // The list is cleared and refilled in place so that the adapter keeps pointing
                    // at the same list.
                    pois.clear();
                    for(int j=0;j<regeocodeAddress.getPois().size();j++){
                    }
                    addressAdapter.notifyDataSetChanged();
                    // The POIs are present because the query asks for extensions "all".
                    pois.addAll(regeocodeAddress.getPois());
                    regeocodeAddress.getAois();

                    Log.e("pois3:", pois + "");
                    Log.e("pois4:", addressAdapter.getData()+"");
                    addressAdapter.notifyDataSetChanged();
                }
            }

            /**
             * 地理编码（地址转坐标）回调
             * @param geocodeResult
             * @param rCode
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.e("RegeocodeAddress:rCode:",   rCode +"");
            }
        });
        // 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(lp, 1000, GeocodeSearch.AMAP);
        // "all" asks for the extended result, which includes the POI list used above; without it,
        // only the basic address comes back.
        query.setExtensions("all");
        geocodeSearch.getFromLocationAsyn(query);

    }
    /**
     * Keyword search through AMap input tips. The last location fix's city serves as a hint, but
     * results are not limited to that city. Each tip that has coordinates becomes a PoiItem in the
     * shared list.
     */
    public void fatchGeolocation1(String s) {

        InputtipsQuery inputquery = new InputtipsQuery(s, BaseConfig.aMapLocation.getCity());
        inputquery.setCityLimit(false);//不限制在当前城市
        Inputtips inputTips2 = new Inputtips(this, inputquery);
        inputTips2.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // Cleared first, so a search with no located tips leaves an empty list.
                pois.clear();
                for (Tip tip : list) {
                    // 如果搜索到的地点有该属性，则不为null
                    LatLonPoint point = tip.getPoint();
                    if (point != null) {
                        PoiItem p3 = new PoiItem(tip.getPoiID(),point, tip.getName(), tip.getAddress());
                        pois.add(p3);
                    }
                }
                // The bean's region fields come from the device's last location, not from the
                // tips. Its lat and lng are the current selection until a row tap overwrites them
                // with that row's coordinates.
                String s1 = BaseConfig.aMapLocation.getProvince();
                String s2 = BaseConfig.aMapLocation.getCity();//城市信息
                String s3 = BaseConfig.aMapLocation.getDistrict();//城区信息
                Log.e("RegeocodeAddress",s1+s2+s3);

                addressEditBean = new AddressEditBean();
                addressEditBean.setProvince(s1);
                addressEditBean.setAreaCode(BaseConfig.aMapLocation.getAdCode());
                addressEditBean.setCityCode(BaseConfig.aMapLocation.getCityCode());
                addressEditBean.setCity(s2);
                addressEditBean.setArea(s3);
                addressEditBean.setLat(SelectMapActivity.this.lat + "");
                addressEditBean.setLng(SelectMapActivity.this.lon + "");

                addressAdapter.notifyDataSetChanged();
                Log.e("RegeocodeAddress",pois.size()+"");
                // Fetches the map again before moving the camera.
                aMap =mMapView.getMap();
                // 没有带坐标的搜索结果时不移动地图
                if (!pois.isEmpty()) {
                    // Centres at zoom 19 on the first located result, the same zoom used for the
                    // initial fix.
                    skipNextCameraGeocode = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pois.get(0).getLatLonPoint().getLatitude(), pois.get(0).getLatLonPoint().getLongitude()), 19f));
                }
            }
        });
        inputTips2.requestInputtipsAsyn();

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.title_left) {
            finish();
        }
    }
    /**
     * Shows a CurrencyView popup through XPopup with the message; the first callback runs on
     * confirm and the second on cancel.
     */
    public void showDelete(String s,CurrencyView.onClickListener onClickListener, CurrencyView.onClickListener nocallback) {
        new XPopup.Builder(this)
                .asCustom(new CurrencyView(this, s, onClickListener,nocallback))
                .show();
    }
    /**
     * Asks for the LOCATION permission group. The rationale shows a toast and re-requests, and a
     * grant is only logged. On denial, a popup explains the consequence: confirm retries through
     * getQx and cancel does nothing.
     */
    public void getLocation() {
        PermissionUtils.permission("LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        Log.e("11", "ee1");
                        showText("请重新获取权限");
                        // Passing true continues the system request after the rationale.
                        shouldRequest.again(true);

                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Log.e("11", "ee2");
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,List<String> permissionsDenied) {
                        Log.e("11", "ee3");
                        String content = "如果不能获取定位权限，将无法正常找到地址";
                        showDelete(content,
                                new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        getQx();
                                    }
                                },new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                    }
                })
                .request();
    }

    /**
     * A second permission attempt. Unlike getLocation, its rationale only shows a toast without
     * calling again(), and a denial ends in a toast instead of another popup, so repeated denials
     * cannot loop back here.
     */
    private void getQx() {
        PermissionUtils.permission("LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        Log.e("11", "ee1");
                        showText("请重新获取权限");

                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Log.e("11", "ee2");
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,List<String> permissionsDenied) {
                        Log.e("11", "ee3");
                        showText("请重手动权限");

                    }
                })
                .request();
    }

}
