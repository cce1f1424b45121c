/*
 * Shows one accepted order: its details are fetched by id, shown in text views, and pinned on an
 * AMap map with the publisher's avatar as the marker. Once the order loads, a reverse geocode of
 * the order point writes its district code into BaseConfig.aMapLocation, and that callback then
 * requests recommended orders. When an "order_finish" event arrives on EventBus, the activity
 * either shows those recommendations or goes straight to the order page, and then it finishes. The
 * order data, the recommendation list and the shared location in BaseConfig.aMapLocation are all
 * kept in fields that the callbacks read in turn.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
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
import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telnera.R;
import com.telnera.adapters.AddressAdapter;
import com.telnera.base.HRTitleBar;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetRecommendBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.OrderBean;
import com.telnera.bean.OrderDetailBean;
import com.telnera.bean.RecommendDataBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.DateTimeUtils;
import com.telnera.utils.MapUtil;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TextUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyOkView;
import com.telnera.views.CurrencyView;
import com.telnera.views.DaohangView;
import com.telnera.views.RecommendView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own view clicks through onClick; only txt_2 and txt_3 are registered, and their
 * cases use dataBean, which is filled in asynchronously.
 */
public class ReceivingOrdersActivity extends RxFragmentActivity implements View.OnClickListener {
    protected ReceivingOrdersActivity mContext;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Messages posted to this handler are passed to handlerMsg; returning false leaves them
     * unconsumed. onDestroy clears any pending ones.
     */
    protected WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReceivingOrdersActivity.this.handlerMsg(msg);
            return false;
        }
    });

    /**
     * Empty hook that receives every message from mHandler; a subclass can override it to react to
     * posted messages.
     */
    public void handlerMsg(Message msg) {
    }

    /**
     * Shared progress dialog, built once in initLoading and reused by showLoading and hideLoading.
     */
    private AlertDialog mDialogLoading;

    /**
     * Read from the "extra" bundle in initData; the order id is what drives the details request.
     */
    private String data;
    private String id;
    private View view;
    private ImageView img_icon;
    private TitleBar titleBar;
    private String imgUrl,title,content;
    private OrderDetailBean orderDetailBean;

    private ImageView txt_icon;
    private TextView txt_name,txt_1, txt_2, txt_3, txt_4, txt_6, txt_5,txt_richtext;
    /**
     * Recommended orders, assigned only when the recommendation request returns a non-empty list;
     * while it stays null, orderFinish skips the popup.
     */
    private List<RecommendDataBean> tList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so an "order_finish" event can reach orderFinish
        // for as long as the activity lives.
        EventBus.getDefault().register(this); //注册
        LogUtils.d(String.format("%s onCreate", TAG));
        mContext = this;
        // mContext must be set first, because initLoading builds the dialog from it.
        initLoading();
        // Creates geocoderSearch and its listener before the details request starts, because
        // setdata issues its reverse geocode through this field.
        location();
        setContentView(R.layout.activity_receiving_order);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // Privacy consent is recorded with the map SDK before the location client is constructed;
        // a failure is only printed.
        try {
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            mLocationClient = new AMapLocationClient(getApplicationContext());//初始化定位者
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(mLocationListener);//  设置定位监听
        }
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The gesture flags are applied in order: setAllGesturesEnabled(false) turns off every
        // gesture, and scrolling is re-enabled after it. Swapping the last two calls would leave
        // the map fixed in place.
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        Log.e("aMap", "" + aMap);

        // The view fields must be bound before initData, because the details response writes into
        // them.
        this.initView();
        // 实例化Data
        this.initData();
        // 监听Listener
        this.initListener();


    }

    /**
     * Wraps the title_bar view with a back image only; tapping it dismisses the loading dialog
     * before closing the screen.
     */
    private void initTitleBar(){
        HRTitleBar hrTitleBar = new HRTitleBar(findViewById(R.id.title_bar));
        hrTitleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11),0,0,0);
        hrTitleBar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        hrTitleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11),0,0,0);
        hrTitleBar.setLeftImageResource(R.mipmap.back);
        hrTitleBar.showLeftImageView(true);
        hrTitleBar.showLeftTextView(false);//left
        hrTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLoading();
                finish();

            }
        });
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
        // The MapView has to receive the activity lifecycle calls itself, so onResume, onPause,
        // onDestroy and onSaveInstanceState are each forwarded.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog is not left attached to a window the user has left.
        hideLoading();
        LogUtils.d(String.format("%s onPause", TAG));
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops orderFinish from firing on a destroyed activity; removing
        // callbacks drops queued handler messages.
        super.onDestroy();
        EventBus.getDefault().unregister(this); //注销
        LogUtils.d(String.format("%s onDestroy", TAG));
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        this.hideLoading();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initLoading() {
        mDialogLoading = new AlertDialog.Builder(mContext).create();
        mDialogLoading.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise the dialog is shown first, and
     * then its content is replaced with the progress layout and its window is shrunk to wrap
     * content with a transparent, unpadded background.
     */
    public void showLoading() {
        if (null != mDialogLoading && !mDialogLoading.isShowing()) {
            mDialogLoading.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
            mDialogLoading.setContentView(view);
            mDialogLoading.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mDialogLoading.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            mDialogLoading.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Safe to call repeatedly; it only dismisses a dialog that is currently showing.
     */
    public void hideLoading() {
        if (null != mDialogLoading && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }

    public WeakHandler getHandler() {
        return mHandler;
    }

    /**
     * 跳转Activity
     */
    public void turnToActivity(Class<?> cls) {
        // Starts the target with no extras.
        startActivity(new Intent(this, cls));
    }

    /**
     * 携带数据的页面跳转
     */
    public void turnToActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle goes under the "extra" key, which is the same key initData reads with
        // getBundleExtra.
        intent.putExtra("extra", bundle);
        startActivity(intent);
    }

    /**
     * 带返回值的页面跳转
     */
    public void turnToActivityResult(Class<?> cls, Bundle bundle, int Requestcode) {
        Intent intent = new Intent(this, cls);
        // A null bundle is skipped, so the target gets no "extra" key at all.
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        startActivityForResult(intent, Requestcode);
    }

    /**
     * 跳转页面带返回值
     */
    public void turnToActivityResult(Class<?> cls, int Requestcode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, Requestcode);
    }

    /**
     * 非空判断
     */
    public Boolean showErr(String num, String msg) {
        // Returns true and shows msg as a centred long toast when num is empty; any other text
        // returns false with no toast. A null num throws.
        if (num.length() == 0) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除弹框
     */
    public void showDelete(String msg, CurrencyView.onClickListener onClickListener, CurrencyView.onClickListener onClickListener1) {
        // Shows a CurrencyView popup with msg and the two button listeners.
        new XPopup.Builder(this).asCustom(new CurrencyView(this, msg, onClickListener, onClickListener1)).show();
    }

    /**
     * Toast提示
     */
    public void showText(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // 初始化控件
    public void initView() {
        // The no-double-click wrapper stops a quick second tap on the back button from running
        // twice.
        this.findViewById(R.id.btn_back).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View view) {
                ReceivingOrdersActivity.this.finish();
            }
        });
        txt_icon = this.findViewById(R.id.txt_icon);
        txt_name = this.findViewById(R.id.txt_name);
        txt_1 = this.findViewById(R.id.txt_1);
        txt_2 = this.findViewById(R.id.txt_2);
        txt_3 = this.findViewById(R.id.txt_3);
        txt_4 = this.findViewById(R.id.txt_4);
        txt_5 = this.findViewById(R.id.txt_5);
        txt_6 = this.findViewById(R.id.txt_6);
        // Tapping the phone text dials the publisher's number, which is read from dataBean.
        txt_2.setOnClickListener(this);
    }

    // 实例化数据
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Returning true consumes the tap, so the marker's info window is opened here and not by
        // the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // marker对象被点击时回调的接口
                return true;
            }

        });

        // Both values come from the "extra" bundle set by turnToActivity; if the intent has no
        // such bundle, this line throws.
        data = getIntent().getBundleExtra("extra").getString("data");
        id = getIntent().getBundleExtra("extra").getString("id");
        // Starts the chain that leads on: details response, then setdata, then reverse geocode,
        // then getRecommend.
        this.orderDetails(id);
        // A notice popup about completing the handover within 30 minutes; its button listener does
        // nothing.
        this.showOk("请在30分钟内“完成交接”\n否则订单自动取消", new CurrencyOkView.onClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    private void getRecommend() {
        // The request bean is filled but not passed on. The API call itself sends the skill id,
        // the district code held in BaseConfig.aMapLocation (overwritten by the order's reverse
        // geocode) and the device's coordinates.
        GetRecommendBean getRecommendBean = new GetRecommendBean();
        getRecommendBean.setSkillId(""+dataBean.getTaskOrderDTO().getSkillId());
        getRecommendBean.setAreaCode(areaCode);
        getRecommendBean.setLat(ulat);
        getRecommendBean.setLng(ulng);
        // dataBean must already be set here; this holds because only the geocoder callback calls
        // this method, and the geocode query is sent from setdata.
        RetrofitFactory.getInstence().API().getRecommend("" + dataBean.getTaskOrderDTO().getSkillId(),
                BaseConfig.aMapLocation.getAdCode(),
                "" + BaseConfig.aMapLocation.getLatitude(),
                "" + BaseConfig.aMapLocation.getLongitude())
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<List<RecommendDataBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<RecommendDataBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<RecommendDataBean>> t) throws Exception {
                        // An empty or null list leaves tList unchanged, so a later finish event
                        // goes straight to goMyorder.
                        if (t.getData() != null && t.getData().size() > 0) {
                            tList = t.getData();
                        }
                    }

                    // Error responses are ignored, which again leaves tList null.
                    @Override
                    protected void onCodeError(BaseEntity<List<RecommendDataBean>> t) throws Exception {

                    }
                });
    }

    public void showRecomend(List<RecommendDataBean> tList) {
        // Whichever button the recommendation popup offers, its click leads to goMyorder, which
        // leaves this screen.
        new XPopup.Builder(this).asCustom(new RecommendView(this, new RecommendView.onClickListener() {
            @Override
            public void onClick() {
                goMyorder();
            }
        }, tList)).show();
    }

    /**
     * Field initializers run while the activity is being constructed, before onCreate, so
     * BaseConfig.aMapLocation must already be non-null when this activity is created.
     */
    private String areaCode = BaseConfig.aMapLocation.getAdCode();
    private String ulat = "" + BaseConfig.aMapLocation.getLatitude();
    private String ulng = "" + BaseConfig.aMapLocation.getLongitude();

    public void location() {
        try {
            // The search privacy flags are set before the GeocodeSearch is built; if construction
            // throws, geocoderSearch stays null.
            ServiceSettings.updatePrivacyShow(getBaseContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getBaseContext(), true);
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        //设置逆地理编码查询监听者
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {


            // Reached after the reverse geocode that setdata sends for the order point. The
            // order's district code and city code replace the values in BaseConfig.aMapLocation
            // and BaseConfig.areaCode, and the recommendation request then reads them.
            public void onRegeocodeSearched(RegeocodeResult result, final int rCode) {
                //解析result获取地址描述信息
                Log.e("aMapLocation1", "*****1:" + rCode);
                if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                Log.e("aMapLocation1", result.getRegeocodeAddress().getAdCode() + "*");
                Log.e("aMapLocation1", result.getRegeocodeAddress().getCityCode() + "*");
                Log.e("aMapLocation1", result.getRegeocodeAddress().getCity() + "-");
                String area = result.getRegeocodeAddress().getAdCode();
                String city = result.getRegeocodeAddress().getCity();
                BaseConfig.aMapLocation.setCityCode(result.getRegeocodeAddress().getCityCode());
                BaseConfig.aMapLocation.setAdCode(area);
                BaseConfig.areaCode = area;
                // Recommendations are requested only after the area code has been updated, so they
                // are scoped to the order's district.
                getRecommend();


            }

            // A forward geocode result also triggers the recommendation request, with whatever
            // area code is stored at that time.
            public void onGeocodeSearched(GeocodeResult geocodeResult, final int rCode) {
                Log.e("aMapLocation1", "*****8");
                getRecommend();
            }
        });

    }

    /**
     * Shows a CurrencyOkView popup with msg and a single button listener.
     */
    public void showOk(String msg, CurrencyOkView.onClickListener onClickListener) {
        new XPopup.Builder(this).asCustom(new CurrencyOkView(this, msg, onClickListener)).show();
    }

    /**
     * 打开拨号界面
     *
     * @param telPhone 电话
     */
    public void callPhone(String telPhone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + telPhone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Runs last in onCreate and only writes a log line.
     */
    public void initListener() {
        Log.e("!!", "33333");
    }

    /**
     * The map view and its map are created in onCreate and used by the location listener and by
     * setdata to add markers.
     */
    MapView mMapView = null;
    private AMap aMap;
    public MarkerOptions markerOptions;
    public Marker marker, marker1;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in onCreate and given mLocationListener there; setUpMap is what configures and
     * starts it.
     */
    public  AMapLocationClient mLocationClient = null;    //  #声明mlocationClient对象
    /**
     * Device coordinates from the last successful fix, used for the position marker and by
     * fatchGeolocation.
     */
    public double lon, lat;

    /**
     * Every non-null result, error fixes included, replaces the shared BaseConfig.aMapLocation
     * that other screens and this one read.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {  //  #声明AMapLocationListener监听定位信息
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                BaseConfig.aMapLocation = amapLocation;


                // An error code of 0 means a valid fix; any other code only shows a toast with the
                // code and its error text.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//详细地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Of the values read above, only latitude and longitude are kept.
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();

                    Log.v("pcw", "lat : " + lat + " lon : " + lon);
                    // Adds a "current position" marker with a drawable icon at the fix. Location
                    // is then stopped, so one good fix adds exactly one marker.
                    markerOptions = new MarkerOptions();// 定义Marker
                    markerOptions.position(new LatLng(lat, lon));/*设置当前位置*/
                    markerOptions.title("当前位置");
                    markerOptions.visible(true);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background));
                    markerOptions.icon(bitmapDescriptor);
                    marker = aMap.addMarker(markerOptions);
                    /**
                     * 一次定位之后停止定位
                     */
                    mLocationClient.stopLocation(); //停止定位
                } else {
                    // The client keeps running after an error, so further fixes can still arrive.
                    Toast.makeText(ReceivingOrdersActivity.this, amapLocation.getErrorCode()+", errInfo:"+amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    /**
     * Sets up continuous, high-accuracy location with address data, an active Wi-Fi scan and mock
     * locations turned off, then starts it. Fixes are requested every 20000 ms, but the listener
     * stops the client after the first valid one.
     */
    private void setUpMap() {
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
         * 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    //获取地址信息

    private GeocodeSearch geocoderSearch;

    //根据经纬度获取地址信息
    public void fatchGeolocation() throws AMapException {

        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // A local GeocodeSearch is used, so this query does not go through the field listener, and
        // getRecommend is not triggered.
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 解析result获取地址描述信息
                Log.e("RegeocodeAddres1:rCode:", "" + rCode);
                // 1000 is the search service's success code; any other code is only logged.
                if (1000 == rCode) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    StringBuffer stringBuffer = new StringBuffer();

                    String strProvince = regeocodeAddress.getProvince();//省
                    String strCity = regeocodeAddress.getCity();//城市
                    String strDictrict = regeocodeAddress.getDistrict();//城区
                    Log.e("RegeocodeAddress", strProvince + strCity + strDictrict);
                    Log.e("RegeocodeAddress", regeocodeAddress.getCityCode());

                    // Collects the province, city, city code and district of the searched point,
                    // along with the device coordinates as strings, into addressEditBean.
                    addressEditBean=new AddressEditBean();
                    addressEditBean.setProvince(strProvince);
                    addressEditBean.setCityCode(regeocodeAddress.getCityCode());
                    addressEditBean.setCity(strCity);
                    addressEditBean.setArea(strDictrict);
                    addressEditBean.setLat(""+lat);
                    addressEditBean.setLng(""+lon);

                    // The pois list is cleared and refilled in place, so an adapter built on this
                    // same list shows the nearby POIs after notifyDataSetChanged.
                    pois.clear();
                    pois.addAll(regeocodeAddress.getPois());
                    regeocodeAddress.getAois();

                    addressAdapter.notifyDataSetChanged();

                    Log.e("RegeocodeAddress", "" + pois.size());

                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.e("RegeocodeAddress:rCode:", "" + rCode);
            }
        });
//latLonPoint参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        // Reverse-geocodes the device point within 1000 metres; the result arrives later through
        // the listener above.
        geocoderSearch.getFromLocationAsyn(query);


    }

    public AddressEditBean addressEditBean;
    /**
     * Nearby POIs from fatchGeolocation; the list is shared with addressAdapter.
     */
    public List<PoiItem> pois;//搜索附近
    public AddressAdapter addressAdapter;
    public PoiItem poiItem;

    @Override
    public void onClick(View v) {
        // The title_left case is matched only if some view with that id sends its click here.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.txt_2:
                // Dials the publisher's mobile number from the loaded order.
                if (dataBean != null) {
                    callPhone(dataBean.getPublishUserInfo().getMobile());
                }
                break;
            case R.id.txt_3:
                // The navigation chooser passes 1 for AMap, 2 for Baidu and 3 for Tencent. Each
                // case opens that app's route URI to the order address if the app is installed,
                // and otherwise shows a toast.
                new XPopup.Builder(this).asCustom(new DaohangView(this, new DaohangView.onClickListener() {
                    @Override
                    public void onClick(int i) {
                        switch (i) {
                            case 1:
                                // AMap takes the order's coordinates as they are, with the
                                // destination name added to the URI.
                                if (MapUtil.isGdMapInstalled()) {
                                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + dataBean.getTaskOrderDTO().getLat()
                                            + "&dlon=" + dataBean.getTaskOrderDTO().getLng()
                                            + "&dname=" + Uri.encode(dataBean.getTaskOrderDTO().getAddress())
                                            + "&dev=0&t=0");


                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                } else {
                                    showText("尚未安装高德地图");
                                }
                                break;
                            case 2:
                                if (MapUtil.isBaiduMapInstalled()) {
                                    // The coordinates are converted first, and the result's index
                                    // 1 goes in as latitude and index 0 as longitude in the Baidu
                                    // destination.
                                    double[] outDouble = MapUtil.gaoDeToBaidu(dataBean.getTaskOrderDTO().getLng(), dataBean.getTaskOrderDTO().getLat());
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + outDouble[1] + "," + outDouble[0] +
                                            "|name:" + dataBean.getTaskOrderDTO().getAddress() + "&mode=driving");
                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                } else {
                                    showText("尚未安装百度地图");
                                }
                                break;
                            case 3:
                                if (MapUtil.isTencentMapInstalled()) {
                                    Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&tocoord=" + dataBean.getTaskOrderDTO().getLat()
                                            + "," + dataBean.getTaskOrderDTO().getLng()
                                            + "&policy=1");
                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                } else {
                                    showText("尚未安装腾讯地图");
                                }
                                break;
                            default:
                                break;

                        }
                    }
                })).show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //订阅消息
    public void orderFinish(MessageEvent<String> event) {
        // Reacts only to the "order_finish" id, and runs on the main thread so it can show a
        // popup. A null id would throw.
        if (event.getId().equals("order_finish")) {
            // With no shared location, or with no recommendations loaded, the user goes straight
            // to the order page; otherwise the recommendation popup is shown first.
            if(BaseConfig.aMapLocation==null){
                goMyorder();
            }else {
                if (tList != null) {
                    showRecomend(tList);
                } else {
                    goMyorder();
                }
            }
        }
    }

    private void orderDetails(String trackingNo) {
        // The request is bound to DESTROY, so a response that arrives after the activity is
        // destroyed is dropped and setdata is not called on dead views.
        RetrofitFactory.getInstence().API().orderDetails(trackingNo).compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<WebScoketBean.DataBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WebScoketBean.DataBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        // dataBean is assigned before setdata, which reads only this field.
                        dataBean = t.getData();
                        setdata();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        // On an error response, dataBean stays null and only the server message is
                        // shown.
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * The loaded order. It is null until the details request succeeds, and the click handlers,
     * getRecommend and goMyorder all dereference it.
     */
    public WebScoketBean.DataBean dataBean;

    public void setdata() {
        Glide.with(this).load(dataBean.getTaskOrderDTO().getIcon()).into(txt_icon);
        txt_name.setText(dataBean.getTaskOrderDTO().getSkillName());
        // Shows the distance from the shared device location to the order point, followed by the
        // kilometre unit.
        txt_1.setText(TextUtil.DistanceOfTwoPoints1(BaseConfig.aMapLocation.getLatitude(), BaseConfig.aMapLocation.getLongitude(), dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng()) + "公里");
        txt_2.setText(dataBean.getPublishUserInfo().getMobile());
        txt_3.setText(dataBean.getTaskOrderDTO().getAddress());
        txt_4.setText(dataBean.getTaskOrderDTO().getId() + "");
        txt_6.setText(dataBean.getPublishUserInfo().getName() + "");
        txt_5.setText(DateTimeUtils.getDate(dataBean.getTaskOrderDTO().getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The address click is enabled only here, so navigation can start only after the order
        // data exists.
        txt_3.setOnClickListener(this);

        // Prepares the order marker from an inflated view_map_user layout that holds the
        // publisher's name and avatar; the marker is added only once the avatar image loads.
        markerOptions = new MarkerOptions();// 定义Marker
        markerOptions.position(new LatLng(dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng()));/*设置订单位置*/
        markerOptions.visible(true);
        view = LayoutInflater.from(mContext).inflate(R.layout.view_map_user, null, false);
        TextView txt_name = view.findViewById(R.id.txt_name);
        img_icon = view.findViewById(R.id.img_icon);
        txt_name.setText(dataBean.getPublishUserInfo().getName());


        // 设置圆形图片
        Glide.with(this)
                .load(dataBean.getPublishUserInfo().getHeadUrl())
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .listener(new RequestListener<Drawable>() {
                    // On a failed load nothing is added, so the order has no marker on the map.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The drawable is set by hand before the snapshot, because Glide sets its
                        // target only after this listener returns; without it, the marker icon
                        // would be rendered without the avatar.
                        img_icon.setImageDrawable(resource);

                        // The inflated view is rendered into a bitmap and used as the marker icon;
                        // the info window is opened right away.
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

                        markerOptions.icon(bitmapDescriptor);
                        marker1 = aMap.addMarker(markerOptions);
                        marker1.showInfoWindow();
                        // Returning false lets Glide also deliver the image to img_icon as usual.
                        return false;
                    }
                })
                .into(img_icon);
        // Centres the map on the order at zoom level 16; with zoom gestures disabled, this zoom
        // stays fixed.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng()), 16));

        LatLonPoint latLonPoint = new LatLonPoint(dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng());
        // Reverse-geocodes the order point within 500 metres through the field listener from
        // location(), whose callback updates the area code and then calls getRecommend.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

        // ulat and ulng are overwritten with the order's coordinates after the query is sent.
        ulat = "" + dataBean.getTaskOrderDTO().getLat();
        ulng = "" + dataBean.getTaskOrderDTO().getLng();
    }

    public void goMyorder() {
        // Needs a loaded dataBean; before the details arrive, this method throws.
        WebScoketBean.DataBean dataBean = this.dataBean;
        // Copies the id, skill, address, acceptor's name and mobile, and creation time into a
        // RecordsBean for the order page.
        OrderBean.RecordsBean recordsBean = new OrderBean.RecordsBean();
        recordsBean.setId(dataBean.getTaskOrderDTO().getId());
        recordsBean.setSkillName(dataBean.getTaskOrderDTO().getSkillName());
        recordsBean.setAddress(dataBean.getTaskOrderDTO().getAddress());
        recordsBean.setCustomerName(dataBean.getAcceptUserInfo().getName());
        recordsBean.setCustomerMobile(dataBean.getAcceptUserInfo().getMobile());
        recordsBean.setCreateTime(dataBean.getTaskOrderDTO().getCreateTime());
        Bundle bundle = new Bundle();
        // The next screen gets two JSON strings: "data" is the summary record and "data1" is the
        // whole order, both inside the "extra" bundle.
        bundle.putString("data", new Gson().toJson(recordsBean));
        bundle.putString("data1", new Gson().toJson(dataBean));
        turnToActivity(MyOraderActivity.class, bundle);

        // Finishing here removes this screen from the back stack once the order page opens.
        finish();
    }
}
