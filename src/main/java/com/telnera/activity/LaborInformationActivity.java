/*
 * Shows one task order's worker details on an AMap map, counts down to the automatic handover time
 * and lets the user complete the handover. onCreate sets up the map, the location client and the
 * reverse-geocoder. initData then either parses an order passed as JSON in the "extra" bundle or
 * fetches it by id, and both paths end in setData, which fills the views, places the worker's
 * marker, starts a reverse geocode and chooses between the countdown and the finish button. The
 * geocode callback loads recommendations into tList, and completeHandover later uses tList to pick
 * between a recommendation popup and the order screen. BaseConfig.aMapLocation is shared global
 * state: field initializers read it when the activity is built, and the location and geocode
 * callbacks overwrite it.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telnera.bean.OrderBean;
import com.telnera.bean.OrderDetailBean;
import com.telnera.bean.RecommendDataBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TextUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyOkView;
import com.telnera.views.DaohangView;
import com.telnera.views.RecommendView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvalix.xlhratingbar.XLHRatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.LogUtils;

public class LaborInformationActivity extends RxFragmentActivity implements View.OnClickListener {
    private ImageView img_icon;
    private TextView txt_time;

    private TextView txt_name;
    private TextView txt_richtext;
    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private XLHRatingBar mRatingBar;
    private TitleBar titleBar;
    private String imgUrl;
    private ImageView txt_icon;
    private String title;
    private String content;
    private View b_djs;
    private TextView txt_typename;
    private View b_next;
    private OrderDetailBean orderDetailBean;

    private MediaPlayer mediaPlayer;

    /**
     * Plays a bundled sound once, only when BaseConfig.isAudio is set; the player is kept in a
     * field so onDestroy can stop and release it.
     */
    public void playMp3() {
        if(!BaseConfig.isAudio)return;
        mediaPlayer = MediaPlayer.create(this, R.raw.v261_3);
        mediaPlayer.start();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(String.format("%s onCreate", TAG));
        playMp3();
        // mContext must be assigned before initLoading, which builds the dialog from it.
        mContext = this;
        initLoading();
        // location() creates geocoderSearch; it must run before setData, which sends its
        // reverse-geocode query through that object.
        location();
        setContentView(R.layout.activity_labor_information);
        txt_typename = findViewById(R.id.txt_typename);
        mMapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        try {
            // The privacy flags are set before the AMapLocationClient is constructed; if
            // construction throws, the exception is only printed and mLocationClient stays null.
            MapsInitializer.updatePrivacyShow(this.getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(this.getApplicationContext(), true);
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位

        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMap对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        // All gestures are switched off first and scrolling is turned back on after; in the
        // reverse order the blanket call would disable scrolling again, so panning is the only
        // gesture left.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);

        Log.e("aMap", "" + aMap);
        // initView must run before initData, because setData writes to the views it looks up.
        initView();
        initData();
        initListener();
    }

    /**
     * Requests recommendations for the order's skill, using the area code and coordinates from
     * BaseConfig.aMapLocation, so dataBean and that location must be non-null. It is called only
     * from the geocoder callbacks, which fire after setData has started a reverse geocode.
     */
    private void getRecommend() {
        GetRecommendBean bean = new GetRecommendBean();
        bean.setSkillId(dataBean.getTaskOrderDTO().getSkillId() + "");
        bean.setAreaCode(areaCode);
        bean.setLat(ulat);
        bean.setLng(ulng);

        RetrofitFactory.getInstence().API()
                .getRecommend(dataBean.getTaskOrderDTO().getSkillId() + "" , BaseConfig.aMapLocation.getAdCode(),
                        BaseConfig.aMapLocation.getLatitude() + "",
                        BaseConfig.aMapLocation.getLongitude() + "")
                .compose(TransformerUtil.<BaseEntity<List<RecommendDataBean>>>setFlowableThread())
                .compose(this.<BaseEntity<List<RecommendDataBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<RecommendDataBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<RecommendDataBean>> t) throws Exception {
                        // tList is replaced only by a non-empty list, so an empty or failed result
                        // leaves it null and completeHandover falls back to goMyorder.
                        if (t.getData() != null && t.getData().size() > 0) {
                            tList = t.getData();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<RecommendDataBean>> t) throws Exception {

                    }
                });
    }

    /**
     * Stays null until a recommendation request returns at least one item.
     */
    private List<RecommendDataBean> tList;

    /**
     * Shows the recommendation popup; its action leads to goMyorder, which also finishes this
     * screen.
     */
    public void showRecomend(List<RecommendDataBean> list) {
        new XPopup.Builder(this)
                .asCustom(new RecommendView(this, new RecommendView.onClickListener() {
                    @Override
                    public void onClick() {
                        goMyorder();
                    }
                }, list))
                .show();
    }

    /**
     * Sets up an HRTitleBar over the title_bar view with a back icon; its click hides the loading
     * dialog before finishing.
     */
    private void initTitleBar() {
        HRTitleBar titleBar1 = new HRTitleBar(findViewById(R.id.title_bar));
        titleBar1.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);
        titleBar1.setTitleTextColor(Color.parseColor("#FFFFFF"));
        titleBar1.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);

        // 设置模拟标题栏 左
        titleBar1.setLeftImageResource(R.mipmap.back);//左驱动
        titleBar1.showLeftImageView(true);//左驱动显隐
        titleBar1.showLeftTextView(false);//左驱动显隐
        titleBar1.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                finish();
            }
        });
        // 设置模拟标题栏 右
        titleBar1.showRightImageView(false);//右驱动显隐
        titleBar1.showRightTextView(false);//右驱动显隐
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
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog whenever the screen leaves the foreground.
        hideLoading();
        LogUtils.d(String.format("%s onPause", TAG));
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(String.format("%s onDestroy", TAG));
        mMapView.onDestroy();
        hideLoading();
        // The countdown task touches views and dataBean every second, so the timer, pending
        // handler messages and the media player are all released here along with the map.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 操作对话框
     */
    private AlertDialog mDialogLoading;

    /**
     * Builds the loading dialog once; touches outside it don't dismiss it, so only hideLoading
     * closes it (on back, pause and destroy).
     */
    private void initLoading() {
        mDialogLoading = new AlertDialog.Builder(mContext).create();
        mDialogLoading.setCanceledOnTouchOutside(false);//设置点击Dialog外部任意区域关闭Dialog
    }

    public void showLoading() {
        // The isShowing check makes repeated calls do nothing. The progress layout is set after
        // show() so it replaces the layout AlertDialog installs when first shown, and the window
        // is wrapped and made transparent so only that layout is visible.
        if (mDialogLoading != null && !mDialogLoading.isShowing()) {
            mDialogLoading.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
            mDialogLoading.setContentView(view);
            mDialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogLoading.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            mDialogLoading.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    // 保存当前地图状态，防止地图销毁后状态改变
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public void hideLoading() {
        // Does nothing when the dialog isn't showing, so it can be called from any lifecycle step.
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }

    //    --------------跳转---------------
    protected final String TAG = getClass().getSimpleName();
    protected LaborInformationActivity mContext;
    /**
     * Messages are passed to handlerMsg, which is empty here; returning false lets the handler's
     * own handleMessage run afterwards as well.
     */
    protected WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handlerMsg(msg);
            return false;
        }
    });

    public WeakHandler getHandler() {
        return mHandler;
    }

    public void handlerMsg(Message msg) {
    }

    public void turnToActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    //跳转
    public void turnToActivity(Class<?> cls, Bundle bu) {
        // The bundle goes under the "extra" key, the same key initData reads with getBundleExtra,
        // so screens opened this way find their arguments there.
        Intent intent = new Intent(this, cls);
        Bundle bundle = bu;
        intent.putExtra("extra", bundle);
        startActivity(intent);
    }

    //跳转
    public void turnToActivityResult(Class<?> cls, Bundle bu, int requestCode) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = bu;
        // A null bundle is skipped, so the target sees no "extra" entry at all instead of a null
        // one.
        if (bu != null) {
            intent.putExtra("extra", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void turnToActivityResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true and shows err as a centred long toast when data is empty, else returns false;
     * data must be non-null, since length() is called on it directly.
     */
    public Boolean showErr(String data, String err) {
        if (data.length() == 0) {
            Toast toast = Toast.makeText(this, err, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return false;
    }

    /**
     * r is attached to the positive button and l to the negative one, so the first listener
     * handles the button labelled 否 and the second the one labelled 是.
     */
    public void showDelete(String txt, DialogInterface.OnClickListener r, DialogInterface.OnClickListener l) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);

        normalDialog.setTitle(txt);
        normalDialog.setPositiveButton("否", r);
        normalDialog.setNegativeButton("是", l);
        // 显示
        normalDialog.show();

    }

    /**
     * Shows a CurrencyOkView popup with the text and hands the listener to it.
     */
    public void showOk(String txt, CurrencyOkView.onClickListener onClickListener) {
        new XPopup.Builder(this)
                .asCustom(new CurrencyOkView(this, txt, onClickListener))
                .show();
    }


    public void showText(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

//    -------------------执行数据-----------------

    private AMap aMap;
    /**
     * Assigned in onCreate; every lifecycle override uses it without a null check.
     */
    MapView mMapView = null;
    private UiSettings mUiSettings;

    /**
     * Binds the views; this activity becomes the click listener only for b_next, txt_2 and the
     * title bar's left button.
     */
    public void initView() {
        b_djs = findViewById(R.id.b_djs);
        b_next = findViewById(R.id.b_next);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_icon = (ImageView) findViewById(R.id.txt_icon);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_1 = (TextView) findViewById(R.id.txt_1);
        txt_2 = (TextView) findViewById(R.id.txt_2);
        txt_3 = (TextView) findViewById(R.id.txt_3);
        mRatingBar = findViewById(R.id.mRatingBar);
        findViewById(R.id.b_next).setOnClickListener(this);
        txt_2.setOnClickListener(this);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("个人技能信息");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);

    }

    private String data;
    private String id;

    /**
     * getBundleExtra("extra") must be non-null, and it must carry either "data" with the order
     * JSON or "id" to fetch the order.
     */
    public void initData() {

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        data = getIntent().getBundleExtra("extra").getString("data", null);
        id = getIntent().getBundleExtra("extra").getString("id", null);


        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
            }
        });



        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition arg0) {
                Log.e("CameraPosition", new Gson().toJson(arg0));

            }

            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                Log.e("onCameraChangeFinish", new Gson().toJson(arg0));
            }
        });



        // Returning true consumes the click, so the SDK's default marker handling is skipped and
        // only the info window opens.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();

                return true;
            }
        });
        // setUpMap starts the location client here, so the first location result may arrive before
        // or after the order data.
        setUpMap();

        // Without JSON the order is fetched by id and shown when the request returns; with JSON it
        // is parsed and shown at once.
        if (data == null) {
            orderDetails(id);
        } else {
            dataBean = new Gson().fromJson(data, WebScoketBean.DataBean.class);
            setData();
        }
    }

    /*******************************以下为个人定位代码*******************************/

    private String areaCode = BaseConfig.aMapLocation.getAdCode();
    ;
    /**
     * These initializers run when the activity object is created, so BaseConfig.aMapLocation must
     * already be non-null then; setData later overwrites ulat and ulng with the order's
     * coordinates.
     */
    private String ulat = "" + BaseConfig.aMapLocation.getLatitude();
    ;
    private String ulng = "" + BaseConfig.aMapLocation.getLongitude();
    ;

    /**
     * Created in location(); setData issues its reverse-geocode query through it.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Privacy consent is recorded before GeocodeSearch is constructed; an AMapException is only
     * printed.
     */
    public void location() {
        try {
            ServiceSettings.updatePrivacyShow(getBaseContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getBaseContext(), true);

            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                // A reverse-geocode result writes the order position's city and area codes into
                // the global BaseConfig location and BaseConfig.areaCode, then loads
                // recommendations, which read those same codes.
                String ad = regeocodeResult.getRegeocodeAddress().getAdCode();
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                BaseConfig.aMapLocation.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                BaseConfig.aMapLocation.setAdCode(ad);
                BaseConfig.areaCode = ad;
                areaCode = ad;

                getRecommend();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                Log.e("aMapLocation1", "*****8");
                // A forward-geocode result also triggers the recommendation request.
                getRecommend();
            }
        });
    }

    /*******************************以上为个人定位代码*******************************/


    private WebScoketBean.DataBean we;

    /**
     * Fetches the order by id; success stores it in dataBean and calls setData, while a server
     * error code is shown as a toast.
     */
    private void orderDetails(String id) {
        RetrofitFactory.getInstence().API()
                .orderDetails(id)
                .compose(TransformerUtil.<BaseEntity<WebScoketBean.DataBean>>setFlowableThread())
                .compose(this.<BaseEntity<WebScoketBean.DataBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WebScoketBean.DataBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        dataBean = t.getData();
                        Log.e("getTaskOrderDTO", new Gson().toJson(dataBean));
                        setData();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }
/*            acceptUserInfo   下单人的信息
            taskOrderDTO   订单的信息*/

    public void setData() {
        Glide.with(this).load(dataBean.getAcceptUserInfo().getHeadUrl()).centerCrop().apply(RequestOptions.circleCropTransform()).into(txt_icon);
        txt_name.setText(dataBean.getTaskOrderDTO().getSkillName());
        txt_1.setText(dataBean.getAcceptUserInfo().getName());
        txt_2.setText(dataBean.getAcceptUserInfo().getMobile());
        txt_3.setText(dataBean.getAcceptUserInfo().getTotalOrder() + "次");
        mRatingBar.setRating(dataBean.getAcceptUserInfo().getServiceRating());
        mRatingBar.setEnabled(false);

        markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(dataBean.getAcceptUserInfo().getLat(), dataBean.getAcceptUserInfo().getLng()));
        final MarkerOptions workerMarkerOptions = markerOptions;
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        // The marker icon is drawn from this inflated, unattached view; its label shows
        // TextUtil.transformation applied to getDistanceMeter().
        view = LayoutInflater.from(mContext).inflate(R.layout.view_map_labor, null, false);
        TextView txt_name = view.findViewById(R.id.txt_name);
        img_icon = view.findViewById(R.id.img_icon);
        txt_name.setText("距离你" + TextUtil.transformation(dataBean.getAcceptUserInfo().getDistanceMeter()) + "公里");
        Glide.with(this).load(dataBean.getAcceptUserInfo().getHeadUrl()).centerCrop().apply(RequestOptions.circleCropTransform()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The avatar is set on img_icon before fromView snapshots the view, so the marker
                // bitmap includes it. The marker is added only here, so no worker marker appears
                // if loading fails. The callback uses the worker's options captured in setData,
                // so later device markers don't change them. Returning false lets Glide also
                // deliver the image to img_icon.
                img_icon.setImageDrawable(resource);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                workerMarkerOptions.icon(bitmapDescriptor);
                marker = aMap.addMarker(workerMarkerOptions);
                return false;
            }
        }).into(img_icon);


        // Type 2 gets the personal-skill title and label; every other type gets the enterprise
        // ones.
        if (dataBean.getTaskOrderDTO().getType() == 2) {
            titleBar.setTitle("个人技能信息");
            txt_typename.setText("个人技能：");
        } else {
            titleBar.setTitle("企业信息");
            txt_typename.setText("企业：");
        }


        LatLonPoint latLonPoint = new LatLonPoint(dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng());
        // The reverse geocode runs asynchronously; its callback fills in the area code and then
        // requests recommendations.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

        ulat = dataBean.getTaskOrderDTO().getLat() + "";
        ulng = dataBean.getTaskOrderDTO().getLng() + "";

        // Centres on the order at zoom 16; the location listener moves to the device at zoom 19,
        // so whichever runs last decides the view.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dataBean.getTaskOrderDTO().getLat(), dataBean.getTaskOrderDTO().getLng()), 16));

        // getAutoHandoverCountdownTime is compared with epoch milliseconds, so it must use that
        // unit. If that time has passed, the finish button replaces the countdown block; otherwise
        // the countdown starts.
        long curTime = new java.util.Date().getTime();
        if (dataBean.getTaskOrderDTO().getAutoHandoverCountdownTime() < curTime) {
            b_next.setVisibility(View.VISIBLE);
            b_djs.setVisibility(View.GONE);
        } else {
            b_next.setVisibility(View.GONE);
            b_djs.setVisibility(View.VISIBLE);

            onTimeOut();
        }


    }


    /**
     * Reassigned on every onTimeOut call; onDestroy cancels the current one.
     */
    public Timer timer;

    /**
     * The task runs at once and then every 1000 ms on the Timer's own thread; each tick is posted
     * to the UI thread because views can only change there.
     */
    public void onTimeOut() {
        //每隔一秒执行一次
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long curTime = new java.util.Date().getTime();
                        // 剩余秒数
                        int leftTime = (int) ((dataBean.getTaskOrderDTO().getAutoHandoverCountdownTime() - curTime) / 1000);
                        int second = leftTime % 60;
                        int minute = leftTime / 60 % 60;
                        int hour = leftTime / 3600;
                        txt_time.setText("" + buzero(hour) + ":" + buzero(minute) + ":" + buzero(second));
                        // The last tick still writes the text before the timer is cancelled from
                        // inside its own task, which stops further runs, and the finish button is
                        // revealed.
                        if (leftTime <= 0) {
                            timer.cancel();
                            b_next.setVisibility(View.VISIBLE);
                            b_djs.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    public String buzero(int t) {
        // 7 becomes "07" and 12 stays "12", while 0 or any negative value becomes "00".
        return t >= 10 ? "" + t : t <= 0 ? "00" : "0" + t;
    }

    public WebScoketBean.DataBean dataBean;
    public AddressAdapter addressAdapter;
    public AddressEditBean addressEditBean;
    /**
     * lat and lon hold the device coordinates from the first successful location result.
     */
    public double lat, lon;
    /**
     * Written both by setData's image callback and by the location listener, so it holds whichever
     * marker was added last.
     */
    public Marker marker;
    public MarkerOptions markerOptions;
    private View view;
    public List<PoiItem> pois;


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Asks for continuous high-accuracy locating every 2000 ms, with addresses, Wi-Fi active
        // scans and mock locations disallowed. The listener stops the client after the first
        // success, so failures keep retrying every interval until then.
        mLocationOption = new AMapLocationClientOption();

        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setNeedAddress(true);

        mLocationOption.setOnceLocation(false);

        mLocationOption.setWifiActiveScan(true);

        mLocationOption.setMockEnable(false);

        //设置定位间隔，单位毫秒
        mLocationOption.setInterval(2000);

        //启动定位
        mLocationClient.setLocationOption(mLocationOption);
        // Relies on mLocationClient having been created in onCreate.
        mLocationClient.startLocation();
    }

    public AMapLocationClientOption mLocationOption = null;

    public AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only a successful result replaces the global BaseConfig.aMapLocation
            // that getRecommend and completeHandover read.
            if (amapLocation != null) {

                if (amapLocation.getErrorCode() == 0) {
                    BaseConfig.aMapLocation = amapLocation;
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // On success the camera jumps to the device at zoom 19 and a marker using the
                    // launcher background drawable is added there.
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    Log.v("pcw", "lat : " + lat + " lon : " + lon);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 19));
                    markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(lat, lon));
                    markerOptions.title("当前位置");
                    markerOptions.visible(true);
                    BitmapDescriptor bitmapDescriptor =
                            BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource
                                    (getResources(), R.drawable.ic_launcher_background));
                    markerOptions.icon(bitmapDescriptor);
                    marker = aMap.addMarker(markerOptions);
                    // Stopping after the first good result makes this a one-shot locate despite
                    // setOnceLocation(false).
                    mLocationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Toast.makeText(LaborInformationActivity.this, amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public void initListener() {
        Log.e("!!", "33333");


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();

                break;
            case R.id.b_next:
                Log.e("getTaskOrderDTO", new Gson().toJson(dataBean));
                // Completes the handover for the order's id; dataBean must already be loaded.
                completeHandover(dataBean.getTaskOrderDTO().getId() + "");
                break;
            case R.id.txt_3:
                new XPopup.Builder(this)
                        .asCustom(new DaohangView(this, new DaohangView.onClickListener() {
                            @Override
                            public void onClick(int type) {

                            }
                        }))
                        .show();

                break;
            case R.id.txt_2:
                // Opens the dialer with the worker's mobile number.
                callPhone(dataBean.getAcceptUserInfo().getMobile());
                break;
        }
    }

    /**
     * On success it shows a toast, then shows recommendations if BaseConfig has a location and
     * tList was loaded; in every other case it goes straight to goMyorder. On a server error it
     * shows the message and stays on this screen.
     */
    private void completeHandover(String id) {
        RetrofitFactory.getInstence().API()
                .completeHandover(id)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("订单已完成");
                        if (BaseConfig.aMapLocation == null) {
                            goMyorder();
                        } else {
                            if (tList != null) {
                                showRecomend(tList);
                            } else {
                                goMyorder();
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Copies the order's id, skill, address and creation time, plus the worker's name and mobile,
     * into an OrderBean.RecordsBean. It passes that and the full dataBean as JSON under "data" and
     * "data1", opens MyOraderActivity and finishes this screen.
     */
    public void goMyorder() {
        WebScoketBean.DataBean data1 = dataBean;
        OrderBean.RecordsBean dataBean1 = new OrderBean.RecordsBean();
        dataBean1.setId(data1.getTaskOrderDTO().getId());
        dataBean1.setSkillName(data1.getTaskOrderDTO().getSkillName());
        dataBean1.setAddress(data1.getTaskOrderDTO().getAddress());
        dataBean1.setCustomerName(data1.getAcceptUserInfo().getName());
        dataBean1.setCustomerMobile(data1.getAcceptUserInfo().getMobile());
        dataBean1.setCreateTime(data1.getTaskOrderDTO().getCreateTime());
        Bundle b = new Bundle();
        b.putString("data", new Gson().toJson(dataBean1));
        b.putString("data1", new Gson().toJson(data1));
        turnToActivity(MyOraderActivity.class, b);
        finish();
    }


}
