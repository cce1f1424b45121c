/*
 * Drives the worker home screen: it shows the user's profile, service statistics, a scrolling
 * notice line, server-configured banners and a bar chart of order counts per area, and lets the
 * user switch order taking on and off. Location arrives through EventBus "Location" messages; each
 * one fills lat and lng, may start a reverse geocode whose callback stores city and area codes in
 * BaseConfig, and then reloads the area-dependent notices and chart. The accept state lives in
 * both isAcceptOrder and BaseConfig.isAcceptOrder, and each state change writes both together.
 * Network calls go through RetrofitFactory with subscriptions bound to the fragment's DESTROY
 * event, and the EventBus registration made in initView is undone in onDestroy.
 */
package com.telnera.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.activity.AddKillAcivity;
import com.telnera.activity.ApplicationChannelActivity;
import com.telnera.activity.ChangePayActivity;
import com.telnera.activity.CityHeadlinesActivikty;
import com.telnera.activity.LoginActivity;
import com.telnera.activity.MissionHallActivity;
import com.telnera.activity.MyKillActivity;
import com.telnera.activity.MySalesmanActivity;
import com.telnera.adapters.HomeGridAdapter;
import com.telnera.base.HRBaseFragment;
import com.telnera.base.HRTitleBar;
import com.telnera.bean.AcceptOraderBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.BusinessInfoBean;
import com.telnera.bean.HotSpotDataBean;
import com.telnera.bean.HotSpotResBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MessageNoticeBean;
import com.telnera.bean.SettingListBean;
import com.telnera.bean.SkillBean;
import com.telnera.bean.UpdateLocationBean;
import com.telnera.bean.UploadAreaCodeBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.OpenNotificationView;
import com.telnera.views.ScrollTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.valvalix.xlhratingbar.XLHRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaborerFragment extends HRBaseFragment implements View.OnClickListener {

    private HomeGridAdapter homeGridAdapter;
    private SimpleMarqueeView<String> tvGonggao;
    /**
     * Cleared by setGonggao(), so it must already be created, as initData does, before any refresh
     * or "Location" message can reach setGonggao().
     */
    private List<String> stringList;
    public ImageView btn_jiedan;
    /**
     * Local copy of the accept state; a tap on btn_jiedan chooses between stop and accept from it,
     * and it only turns true after the server accepts or reports the user online.
     */
    private Boolean isAcceptOrder = false;
    private Boolean ishotSpot = false;
    private GeocodeSearch geocoderSearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ln_ggw;
    public TextView title_left;
    public  ImageView iv_touxiang;
    public  TextView me_name;
    public ImageView home_topimg;
    public XLHRatingBar ratingBar;
    public TextView txt_pf;
    public TextView txt_totalTodayOrder;
    public TextView txt_totalOrder;
    public TextView txt_totalTodayOnline;
    public TextView txt_totalOnline;
    /**
     * lat and lng hold 0 until the first "Location" message copies them from
     * BaseConfig.aMapLocation; acceptOrder() and updateLocation() send whatever they hold at that
     * moment.
     */
    public double lat;
    public double lng;
    /**
     * One-shot guard, so the area code is uploaded to the user profile only for the first
     * "Location" message that has both a city name and a non-blank area code.
     */
    private Boolean isUpdata = false;
    /**
     * Image URL for the notification prompt, filled by settingList() only when the server returns
     * a non-empty value; until then it stays null and is passed as is to OpenNotificationView.
     */
    private String jump_system_set_up_img_url;
    private static final int BIND_AUTO_CREATE = 0x0002;
    private BarChart barChart;

    private ScrollTextView scrollTextView1;
    /**
     * Last hot spot list from the server, replaced on each successful hotSpot() call.
     */
    private List<HotSpotDataBean> hotList;

    private XAxis xAxis;                // X-axis styling
    private YAxis leftAxis;             // left y-axis
    private YAxis rightAxis;            // right y-axis
    private Legend legend;              // legend styling
    private LimitLine limitLine;         // limit lines for y-axis;

    @Override
    public int initLayout() {
        return R.layout.fragment_home_laborer;
    }

    @Override
    public void setTitleBar(HRTitleBar mTitle) {

    }

    @TargetApi(23)
    private void initListView() {

    }

    @Override
    public void initView(View view) {
        // The subscriber methods receive events between this registration and the unregister call
        // in onDestroy().
        EventBus.getDefault().register(this);
        tvGonggao = view.findViewById(R.id.tv_gonggao);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        barChart=view.findViewById(R.id.chart1);
        btn_jiedan = view.findViewById(R.id.btn_jiedan);
        title_left = view.findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the city label only acts while there is no location fix: it posts
                // "startLocation" to ask for a new fix and shows a toast. With a fix the tap does
                // nothing.
                if (BaseConfig.aMapLocation == null) {
                    MessageEvent idMessage = new MessageEvent();
                    idMessage.setId("startLocation");
                    EventBus.getDefault().post(idMessage);
                    showText("正在重新获取定位");
                }
            }
        });

        iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
        me_name = (TextView) view.findViewById(R.id.me_name);
        home_topimg = (ImageView) view.findViewById(R.id.home_topimg);
        ratingBar = (XLHRatingBar) view.findViewById(R.id.ratingBar);
        scrollTextView1 = (ScrollTextView) view.findViewById(R.id.scrollTextView1);

        txt_pf = (TextView) view.findViewById(R.id.txt_pf);
        txt_totalTodayOrder = (TextView) view.findViewById(R.id.txt_totalTodayOrder);
        txt_totalOrder = (TextView) view.findViewById(R.id.txt_totalOrder);
        txt_totalTodayOnline = (TextView) view.findViewById(R.id.txt_totalTodayOnline);
        txt_totalOnline = (TextView) view.findViewById(R.id.txt_totalOnline);
        view.findViewById(R.id.btn_mykill).setOnClickListener(this);
        view.findViewById(R.id.btn_addkill).setOnClickListener(this);
        view.findViewById(R.id.btn_jiedan).setOnClickListener(this);
        view.findViewById(R.id.btn_tianjiayewuyuan).setOnClickListener(this);
        View btn_tianjiayewuyuan = view.findViewById(R.id.btn_tianjiayewuyuan);
        ln_ggw = view.findViewById(R.id.ln_ggw);
        initListView();

        // The salesman button and the header image depend on BaseConfig.userRole: role 3 shows the
        // button, while role 6 and every other role hide it, and each of the three cases sets its
        // own header image.
        if (BaseConfig.userRole == 3) {
            btn_tianjiayewuyuan.setVisibility(View.VISIBLE);
            home_topimg.setImageDrawable(getResources().getDrawable(R.mipmap.shangjia));

        } else if (BaseConfig.userRole == 6) {
            btn_tianjiayewuyuan.setVisibility(View.GONE);
            home_topimg.setImageDrawable(getResources().getDrawable(R.mipmap.yewuyuan));
        } else {
            btn_tianjiayewuyuan.setVisibility(View.GONE);
            home_topimg.setImageDrawable(getResources().getDrawable(R.mipmap.laowugong));

        }

        // A pull to refresh always reloads banners and business info. The notices and chart need
        // BaseConfig.aMapLocation for their area codes, so without a fix only a toast is shown for
        // them. The spinner is stopped by businessInfo() on both success and error.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGgw();
                businessInfo();
                if (BaseConfig.aMapLocation != null) {
                    setGonggao();
                    hotSpot();
                } else {
                    showText("正在获取地理信息");
                }
                ishotSpot = false;

            }
        });
    }

    @Override
    public void initData() {
        // location() builds geocoderSearch, which the "Location" handler uses whenever a fix
        // arrives without a city name.
        location();
        settingList();
        getGgw();
        stringList = new ArrayList<String>();
        // updata() dereferences BaseConfig.userInfo, so without it the fragment asks for the user
        // info via "getUserinfo" and fills the header later when "updata_Userinfo" arrives.
        if (BaseConfig.userInfo == null) {
            MessageEvent idMessage = new MessageEvent();
            idMessage.setId("getUserinfo");
            EventBus.getDefault().post(idMessage);
        } else {
            updata();
        }
        businessInfo();
    }


    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> message) {
        // Refreshes the header name and avatar when another component reports that
        // BaseConfig.userInfo has changed.
        switch (message.getId()) {
            case "updata_Userinfo":
                updata();
                break;

            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopacceptOrder(MessageEvent<String> message) {
        // Lets other components stop order taking through the "stopacceptOrder" event; unlike
        // "stopOnline", this path calls the server and resets the local state only after it
        // succeeds.
        switch (message.getId()) {
            case "stopacceptOrder":
                stopacceptOrder();
                break;

            default:
        }
    }

    /**
     * Needs BaseConfig.userInfo to be non-null; Glide loads the avatar cropped to a circle into
     * iv_touxiang.
     */
    public void updata() {
        me_name.setText(BaseConfig.userInfo.getName());
        Glide.with(getContext()).load(BaseConfig.userInfo.getHeadUrl()).centerCrop().apply(RequestOptions.circleCropTransform()).into(iv_touxiang);
    }

    /**
     * Fetches the notices for the current area code and joins them into one scrolling string, each
     * written as "【title】content" followed by a run of spaces. For example, notices A/x and B/y
     * give "【A】x", spaces, "【B】y", spaces. An empty list sets an empty string. Callers must make
     * sure BaseConfig.aMapLocation is non-null.
     */
    private void setGonggao() {
        stringList.clear();
        RetrofitFactory.getInstence().API()
                .messageNotice(BaseConfig.aMapLocation.getAdCode())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MessageNoticeBean>>() {
                    @Override
                    protected void onCodeError(BaseEntity<List<MessageNoticeBean>> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }

                    @Override
                    protected void onSuccees(BaseEntity<List<MessageNoticeBean>> baseEntity) throws Exception {


                        Log.e("!1", "22");
                        String title = "";
                        for (MessageNoticeBean item : baseEntity.getData()) {

                            title = title + "【" + item.getTitle() + "】" + item.getContent()+"       ";

                        }
                        scrollTextView1.setText(title);
                        scrollTextView1.setSpeed(-5);

                    }
                });
    }


    /**
     * Resets both accept flags, so code that reads BaseConfig.isAcceptOrder no longer treats the
     * user as taking orders. It also clears the chart's data and drops the barChart reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isAcceptOrder = false;
        BaseConfig.isAcceptOrder = false;
        barChart.clear();
        barChart.removeAllViews();
        barChart=null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the skill list with an empty argument; success is ignored, and a server error is
     * shown as a toast.
     */
    private void getSkill() {

        RetrofitFactory.getInstence().API()
                .getSkill("")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SkillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<SkillBean>> baseEntity) throws Exception {

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SkillBean>> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });

    }

    /**
     * Sends the current lat and lng as a location update; a server error becomes a toast, and
     * success changes nothing locally.
     */
    private void updateLocation() {
        UpdateLocationBean updateLocationBean = new UpdateLocationBean();
        updateLocationBean.setLat(lat);
        updateLocationBean.setLng(lng);
        Log.e("acceptOrder", new Gson().toJson(updateLocationBean));
        RetrofitFactory.getInstence().API()
                .updateLocation(updateLocationBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });

    }

    /**
     * Starts order taking for BaseConfig.userInfo's id at the current lat and lng, so userInfo
     * must be non-null. Only on success does it switch the button image, set both accept flags and
     * post "onReLocation" for other subscribers. On error the state stays unchanged and the server
     * message is shown as a toast.
     */
    private void acceptOrder() {
        AcceptOraderBean acceptOraderBean = new AcceptOraderBean();
        acceptOraderBean.setLat(lat);
        acceptOraderBean.setLng(lng);
        acceptOraderBean.setUserId(BaseConfig.userInfo.getId());
        Log.e("acceptOrder", new Gson().toJson(acceptOraderBean));
        RetrofitFactory.getInstence().API()
                .acceptOrder(acceptOraderBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        btn_jiedan.setImageResource(R.mipmap.xiaotingyihui);
                        isAcceptOrder = true;
                        BaseConfig.isAcceptOrder = true;
                        MessageEvent idMessage = new MessageEvent();
                        idMessage.setId("onReLocation");
                        EventBus.getDefault().post(idMessage);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });


    }

    /**
     * Stops order taking on the server. On success the button returns to its start image and both
     * flags go false; on error they are left as they were.
     */
    private void stopacceptOrder() {
        RetrofitFactory.getInstence().API()
                .stopacceptOrder()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        btn_jiedan.setImageResource(R.mipmap.kaishiganhuo);
                        isAcceptOrder = false;
                        BaseConfig.isAcceptOrder = false;
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }
    /**
     * Sends the same stop request with the same success and error handling as stopacceptOrder().
     */
    private void stopacceptOrder1() {
        RetrofitFactory.getInstence().API()
                .stopacceptOrder()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        btn_jiedan.setImageResource(R.mipmap.kaishiganhuo);
                        isAcceptOrder = false;
                        BaseConfig.isAcceptOrder = false;
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });


    }

    /**
     * Asks the server whether the user is online and acts on the answer. Offline resets the button
     * and flags and still sends a stop request. Online sets them, shows a toast and sends
     * acceptOrder() again.
     */
    private void ifOnline() {
        RetrofitFactory.getInstence().API()
                .ifOnline()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccees(BaseEntity<Boolean> baseEntity) throws Exception {
                        if (!baseEntity.getData()) {
                            btn_jiedan.setImageResource(R.mipmap.kaishiganhuo);
                            isAcceptOrder = false;
                            BaseConfig.isAcceptOrder = false;
                            stopacceptOrder();
                        } else {
                            btn_jiedan.setImageResource(R.mipmap.xiaotingyihui);
                            showText("开始接单");
                            isAcceptOrder = true;
                            BaseConfig.isAcceptOrder = true;
                            acceptOrder();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Boolean> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Handles the four buttons registered in initView, plus the home_l5 id.
        switch (view.getId()) {
            case R.id.btn_mykill:
                // Opening the skill screens requires a payment password; without one the user is
                // sent to ChangePayActivity with a "title" extra instead. This branch dereferences
                // BaseConfig.userInfo, so it must be loaded.
                if (BaseConfig.userInfo.isHasPayPwd()) {
                    turnToActivity(MyKillActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "设置支付密码");
                    turnToActivity(ChangePayActivity.class, bundle);
                }

                break;
            case R.id.btn_addkill:
                // Role 6 cannot add skills here and only gets a toast; other roles go through the
                // same payment password check as btn_mykill.
                if (BaseConfig.userRole == 6) {
                    showText("请联系企业添加技能");
                } else {
                    if (BaseConfig.userInfo.isHasPayPwd()) {
                        turnToActivity(AddKillAcivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "设置支付密码");

                        turnToActivity(ChangePayActivity.class, bundle);
                    }
                }


                break;
            case R.id.home_l5:
                turnToActivity(ApplicationChannelActivity.class);
                break;
            case R.id.btn_jiedan:
                // Without location permission the tap ends once the permission dialog is shown;
                // the toggle does not resume after a grant, so the user has to tap again.
                if (!islocation()) {
                    return;
                }
                // The toast appears before the request finishes, so it shows even when the server
                // rejects the change; the button image and flags follow only the server's answer.
                // The notification prompt also runs right after accept is sent, without waiting
                // for the result.
                if (isAcceptOrder) {
                    showText("停止接单");
                    stopacceptOrder();
                } else {

                    showText("开始接单");
                    acceptOrder();
                    isNotification();

                }
                break;
            case R.id.btn_tianjiayewuyuan:
                turnToActivity(MySalesmanActivity.class);
                break;

        }
    }

    /**
     * Returns true only when both fine and coarse location are granted. Otherwise it shows a
     * confirm dialog and returns false at once. Confirming requests the LOCATION group, the
     * rationale callback asks again, and a denial ends in a toast. Cancelling does nothing.
     */
    public Boolean islocation() {
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showDelete("请点击确定获取定位权限以保证应用正常使用", new CurrencyView.onClickListener() {
                @Override
                public void onClick() {
                    PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final @NonNull UtilsTransActivity activity, final @NonNull ShouldRequest shouldRequest) {
                            Log.e("11", "ee1");
                            shouldRequest.again(true);

                        }
                    }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            Log.e("11", "ee2");
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            Log.e("11", "ee3");
                            showText("请重新获取权限");


                        }
                    }).request();

                }
            }, new CurrencyView.onClickListener() {
                @Override
                public void onClick() {

                }
            });
            return false;
        }
        return true;
    }

    //    判断是否开启通知
    public void isNotification() {
        // Shows the notification prompt only when notifications are off or the check throws. Its
        // confirm button opens the system settings through gotoSet(), and cancel does nothing.
        if (!isNotificationEnabled(getContext())) {
            new XPopup.Builder(getContext())
                    .asCustom(new OpenNotificationView(getContext(), jump_system_set_up_img_url, new OpenNotificationView.onClickListener() {
                        @Override
                        public void onClick() {
                            gotoSet();
                        }

                        @Override
                        public void onCanelClick() {

                        }
                    }))
                    .show();

        }
    }

    //判断消息通知是否打开
    private boolean isNotificationEnabled(Context context) {
        // Defaults to true, but any exception from the check counts as disabled and shows a toast,
        // so the prompt appears rather than being skipped.
        boolean areNotificationsEnabled = true;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            showText("打开设置通知失败请手动打开通知");
            e.printStackTrace();
            areNotificationsEnabled = false;
        }

        return areNotificationsEnabled;
    }

    /**
     * Reads the "jump_system_set_up_img_url" system setting. Null or empty data keeps the previous
     * value, and errors are ignored.
     */
    private void settingList() {
        RetrofitFactory.getInstence().API()
                .sysSetting("jump_system_set_up_img_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> stringBaseEntity) throws Exception {
                        if (stringBaseEntity.getData() != null && stringBaseEntity.getData().length() > 0) {
                            jump_system_set_up_img_url = stringBaseEntity.getData();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> stringBaseEntity) throws Exception {
                    }
                });
    }


    //    跳转系统权限设置页面
    private void gotoSet() {
        // API 26 and up use the standard package extra. API 21 to 25 use the same action with
        // "app_package" and "app_uid" extras. Older releases fall back to the app details screen,
        // addressed by a package URI. FLAG_ACTIVITY_NEW_TASK is set on every branch.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Reports whether device location is switched on. From KitKat on it reads LOCATION_MODE and
     * treats a missing setting as off; before KitKat it checks that the allowed-providers string
     * is non-empty.
     */
    public static boolean isLocationEnabled(Context mContext) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * The container is emptied before the request, so a refresh does not stack banners. Every
     * setting from the server is passed to PreferencesUtil.putString under its key, and only
     * "city_message" entries become banners, with their value loaded as the image.
     */
    private void getGgw() {
        ln_ggw.removeAllViews();
        RetrofitFactory.getInstence().API()
                .settingList()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SettingListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<SettingListBean>> baseEntity) throws Exception {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ln_ggw.getLayoutParams();
                        Log.e("ee", "" + params.weight);
                        Log.e("ee", "" + params.height);
                        // Sums the fixed heights of the inflated banners so the container can be
                        // sized to fit them; for example, two banners whose layouts are 300 px
                        // tall give 600.
                        int ggwHeight = 0;
                        for (SettingListBean item : baseEntity.getData()) {
                            PreferencesUtil.putString(getContext(), item.getSysKey(), item.getValue());
                            if (item.getSysKey().equals("city_message")) {


                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ggw, ln_ggw, false);
                                ImageView img_view = view.findViewById(R.id.img_view);
                                view.setTag(item.getSysKey());
                                view.findViewById(R.id.btn_111).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Routes by the tag of the clicked view. "task_hall" leads
                                        // to the mission hall, after a login prompt when
                                        // BaseConfig.TOKEN is empty; any other key opens the city
                                        // headlines screen.
                                        String key = (String) v.getTag();
                                        if (key.equals("task_hall")) {
                                            if (BaseConfig.TOKEN.equals("")) {
                                                showDelete("请先登录以体验更多内容", new CurrencyView.onClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        turnToActivity(LoginActivity.class);
                                                    }
                                                }, new CurrencyView.onClickListener() {
                                                    @Override
                                                    public void onClick() {

                                                    }
                                                });
                                                return;
                                            }
                                            turnToActivity(MissionHallActivity.class);
                                        } else {
                                            turnToActivity(CityHeadlinesActivikty.class);
                                        }
                                    }
                                });
                                Glide.with(getContext()).load(item.getValue()).into(img_view);
                                ln_ggw.addView(view);
                                ggwHeight = ggwHeight + view.getLayoutParams().height;
                            }
                        }
                        // Items whose layout wraps its content (height -2) make the sum
                        // negative; the container then wraps its banners instead.
                        params.height = ggwHeight < 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : ggwHeight;
                        ln_ggw.setLayoutParams(params);
                        Log.e("ee", "" + params.weight);
                        Log.e("ee", "" + params.height);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SettingListBean>> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });

    }

    /**
     * Fills the rating and the order and online totals, each with its unit text appended. It stops
     * the refresh spinner on both success and error, so a pull to refresh always ends. The rating
     * bar is disabled so that it only displays.
     */
    private void businessInfo() {
        RetrofitFactory.getInstence().API()
                .businessInfo()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BusinessInfoBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<BusinessInfoBean> baseEntity) throws Exception {
                        BusinessInfoBean businessInfoBea = baseEntity.getData();
                        ratingBar.setEnabled(false);
                        ratingBar.setRating(businessInfoBea.getServiceRating());
                        txt_totalTodayOrder.setText(businessInfoBea.getTotalTodayOrder() + "单");
                        txt_totalOrder.setText(businessInfoBea.getTotalOrder() + "单");
                        txt_totalTodayOnline.setText(businessInfoBea.getTotalTodayOnline() + "小时");
                        txt_totalOnline.setText(businessInfoBea.getTotalOnline() + "小时");
                        swipeRefreshLayout.setRefreshing(false);
                        txt_pf.setText(retain2(4.996567f) + "分");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<BusinessInfoBean> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Truncates to two decimals rather than rounding: 4.996567 becomes 499.6567 after scaling, 499
     * after floor and 4.99 after division, giving "4.99". The text comes from a double's string
     * form, so 4.5 gives "4.5", not "4.50".
     */
    public String retain2(float f) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return "" + Math.floor(f * 100) / 100;
    }


    /**
     * Needs BaseConfig.aMapLocation for the city and area codes. Each result replaces hotList, but
     * only a non-empty one redraws the chart; an empty list leaves the old bars in place.
     */
    private void hotSpot() {
        Log.e("RetrofitFactory1", "" + BaseConfig.aMapLocation.getAdCode());
        RetrofitFactory.getInstence().API()
                .hotSpot(new HotSpotResBean(BaseConfig.aMapLocation.getCityCode(), BaseConfig.aMapLocation.getAdCode()))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<HotSpotDataBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<HotSpotDataBean>> baseEntity) throws Exception {

                        hotList = baseEntity.getData();
                        Log.e("2323010", new Gson().toJson(baseEntity));

                        if (hotList.size() > 0) {

                            initBarChart(barChart, hotList);
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<HotSpotDataBean>> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }


    /**
     * only one datas
     *
     * @param hotSpotDataBeans
     */
    public void showBarChart(List<HotSpotDataBean> hotSpotDataBeans) {


        // Turns each hot spot into one x-axis label from its area and one bar value from its order
        // count, in list order. It then hands them to the single-data-set overload with the
        // textblue color.
        Log.e("2323", "showBarChart");
        Log.e("2323", "showBarChart:" + hotSpotDataBeans.size());
        LinkedHashMap<String, List<Float>> valueList = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        List<String> xValue = new ArrayList<String>();
        List<Float> valueList1 = new ArrayList<Float>();
        Integer[] beanColors = {getResources().getColor(R.color.titleBarColor), getResources().getColor(R.color.titleBarColor)};
        List<Integer> colorList = Arrays.asList(beanColors);

        List<Integer> valueList2 = new ArrayList<Integer>();
        for (HotSpotDataBean item : hotSpotDataBeans) {
            xValue.add(item.getArea());
            valueList2.add(item.getOrderCount());
        }
        showBarChart(valueList2, "454545", getResources().getColor(R.color.textblue), xValue);

    }

    /**
     * Runs before every draw from hotSpot(). It disables all interaction, switches off the right
     * axis, and hides the legend with a NONE form and transparent text. It also stores the axes in
     * fields, which the showBarChart overloads need before they run.
     */
    private void initBarChart(BarChart barChart, List<HotSpotDataBean> list) {

        barChart.setNoDataText("暂无数据");
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setDragEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setScaleEnabled(false);

        barChart.setBorderColor(Color.WHITE);
        barChart.setDrawBorders(false);

        Description description = new Description();
        description.setEnabled(true);
        barChart.setDescription(description);

        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);

        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();

        //x-axis
        xAxis.setDrawAxisLine(true);
        //left axis
        leftAxis.setDrawAxisLine(false);
        //right axis
        rightAxis.setDrawAxisLine(false);


        //left axis
        leftAxis.setEnabled(true);
        //right axis
        rightAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);

        legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(11f);
        legend.setTextColor(Color.TRANSPARENT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        showBarChart(list);

    }

    /**
     * Shows a single bar data set labelled with the given x values.
     *
     * @param valueList
     * @param name
     * @param color
     */
    public void showBarChart(List<Integer> valueList, String name, int color, List<String> xValue) {
        // Creates one BarEntry per value at x = index, and also keeps the value as the entry's
        // data object.
        Log.e("2323", "showBarChart3:" + xValue.size());
        Log.e("2323", "showBarChart4:" + valueList.size());
        List<BarEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            entries1.add(new BarEntry(i, valueList.get(i), valueList.get(i)));
        }
        BarDataSet set1;
        set1 = new BarDataSet(entries1, name);
        initBarDataSet(set1, color);

        xAxis.setTextColor(Color.WHITE);
        // Labels map the axis position back to an area through modulo: with three areas, position
        // 2 gives the third label, and position 5 wraps to index 2 as well.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("456:0", value + "*");
                Log.e("456:0", xValue.size() + "*");
                Log.e("456:0", 0 + "*");
                Log.e("456:0", (int) value % xValue.size() + "*");
                return xValue.get((int) value % xValue.size());
            }
        });

        BarData data = new BarData(set1);
        // Bar width is measured in x-axis units; bars sit one unit apart, so 0.15 leaves most of
        // each slot empty.
        data.setBarWidth(0.15f); // set custom bar width
        barChart.setData(data);
        // Both notify calls let the chart recompute its data bounds for the new entries before it
        // redraws.
        barChart.removeAllViews();
        ((BarData) barChart.getData()).notifyDataChanged();
        barChart.notifyDataSetChanged();

        // The description enabled in initBarChart is switched off here, once the data is set.
        barChart.getDescription().setText("");
        barChart.getDescription().setEnabled(false);
        leftAxis.setTextColor(Color.WHITE);

    }


    /**
     * Applies the bar color and draws each bar's value in white at text size 10.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextColor(getResources().getColor(R.color.white));
        barDataSet.setValueTextSize(10f);
    }


    /**
     * Grouped variant: it builds a data set from the first entry of valueList only, using the map
     * key as the set's name and colorList's first color.
     */
    public void showBarChart(final List<String> xValue, LinkedHashMap<String, List<Float>> valueList, @ColorRes List<Integer> colorList) {
        float value;
        List<IBarDataSet> dataSets = new ArrayList<>();

        Iterator iterator = valueList.entrySet().iterator();
        int j = 0;
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String name = (String) entry.getKey();
            List<Float> list = (List<Float>) entry.getValue();
            List<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                value = list.get(i);
                entries.add(new BarEntry(i, value));
            }
            BarDataSet set;
            set = new BarDataSet(entries, name);

            set.setBarShadowColor(Color.WHITE);
            set.setBarShadowColor(Color.WHITE);
            initBarDataSet(set, colorList.get(j));
            dataSets.add(set);
            j++;
        }

        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // abs keeps the index non-negative: position -1 with three labels maps to index 1.
                return xValue.get((int) Math.abs(value) % xValue.size());
            }
        });

        // Right-axis labels drop the fraction and add a percent sign, so 42.8 becomes "42%".
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "%";
            }
        });

        BarData data = new BarData(dataSets);
        // Width is 0.7 divided by the number of map entries, and groupBars adds 0.3 group space
        // and no bar space. With one entry a group spans 0.7 + 0.3 = 1.0, matching one x unit per
        // label between the axis minimum 0 and the maximum xValue.size().
        data.setBarWidth(0.7f / valueList.size());
        data.groupBars(0f, 0.3f, 0f);
        barChart.setData(data);

        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xValue.size());
        xAxis.setCenterAxisLabels(true);

    }

    /**
     * Records privacy consent in the map SDK before creating GeocodeSearch, then installs the
     * reverse-geocoding listener that the "Location" handler relies on.
     */
    public void location() {

        try {
            ServiceSettings.updatePrivacyShow(getActivity(), true, true);
            ServiceSettings.updatePrivacyAgree(getActivity(), true);
            geocoderSearch = new GeocodeSearch(getActivity());
        } catch (AMapException e) {
            e.printStackTrace();
        }

        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                                      @Override
                                                      public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                                          // Failed codes and empty results are dropped
                                                          // silently, leaving the previous city and area codes
                                                          // in place.
                                                          if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                                              return;
                                                          }
                                                          // 解析result获取地址描述信息
                                                          String areaCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                                                          String city = regeocodeResult.getRegeocodeAddress().getCity();

                                                          // Writes the resolved codes into the shared
                                                          // BaseConfig.aMapLocation and BaseConfig.areaCode,
                                                          // then reloads the chart and notices, which read
                                                          // those codes.
                                                          BaseConfig.aMapLocation.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                                                          BaseConfig.aMapLocation.setAdCode(areaCode);
                                                          BaseConfig.areaCode = areaCode;
                                                          title_left.setText(city);
                                                          hotSpot();
                                                          setGonggao();
                                                      }

                                                      @Override
                                                      public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                                          Log.e("aMapLocation1", "*****8");


                                                      }
                                                  }
        );
    }

    //接收消息获取定位信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regeocodeQuery(MessageEvent<String> message) {
        // Handles a new fix; BaseConfig.aMapLocation must already hold it when "Location" is
        // posted.
        switch (message.getId()) {
            case "Location":

                title_left.setText(BaseConfig.aMapLocation.getCity());
                lat = BaseConfig.aMapLocation.getLatitude();
                lng = BaseConfig.aMapLocation.getLongitude();
                // An empty city name starts a reverse geocode within 500 m, and its callback fills
                // in the codes; otherwise the area code is uploaded once, if it is present.
                if (BaseConfig.aMapLocation.getCity().equals("")) {
                    Log.e("aMapLocation", "RegeocodeQuery");
                    LatLonPoint latLonPoint = new LatLonPoint(BaseConfig.aMapLocation.getLatitude(), BaseConfig.aMapLocation.getLongitude());

                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);//参数二表示范围多少米，参数三表示是百度经纬度还是高德经纬度
                    geocoderSearch.getFromLocationAsyn(query);//发起异步逆地理编码请求
                    Log.e("aMapLocation", "RegeocodeQuery1");
                } else if (!isUpdata && BaseConfig.areaCode.trim().length() != 0) {
                    isUpdata = true;
                    upload();
                }

                // These run right away with whatever codes the fix carries; after a reverse
                // geocode they run again from its callback with the resolved codes.
                hotSpot();
                setGonggao();
                // While taking orders, each new fix is sent both as an accept request and as a
                // location update.
                if (BaseConfig.isAcceptOrder) {
                    acceptOrder();
                    updateLocation();
                }


                break;
            case "getUserinfo":


                break;
            default:
        }
    }

    /**
     * Does nothing without a login token. Otherwise it sends BaseConfig.areaCode to the user
     * profile, and errors are only logged.
     */
    public void upload() {
        if (BaseConfig.TOKEN.equals("")) {
            return;
        }
        Log.e("GeocodeSearch", "GeocodeSearch" + BaseConfig.areaCode);
        RetrofitFactory.getInstence().API()
                .user_edit(new UploadAreaCodeBean(BaseConfig.areaCode))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                    }

                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("!1", "22");

                    }

                });

    }

    //接收消息停止接单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopOnline(MessageEvent<String> message) {
        switch (message.getId()) {
            case "stopOnline":
                // The flags and the button image are reset here. The server state is left
                // unchanged.
                btn_jiedan.setImageResource(R.mipmap.kaishiganhuo);
                isAcceptOrder = false;
                BaseConfig.isAcceptOrder = false;
                break;

            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        // Re-checks the online state on every resume, so the button matches the server after
        // returning from another screen.
        ifOnline1();
    }

    /**
     * Makes the same query as ifOnline(), but its online branch shows no toast and resends accept
     * only under the guard below.
     */
    private void ifOnline1() {
        RetrofitFactory.getInstence().API()
                .ifOnline()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccees(BaseEntity<Boolean> baseEntity) throws Exception {
                        // Brings the button and both accept flags in line with the server's online
                        // state on every resume. An offline result still sends a stop request, and
                        // an online result sends accept again with the current lat and lng once user
                        // info and a location fix are available.
                        if (!baseEntity.getData()) {
                            btn_jiedan.setImageResource(R.mipmap.kaishiganhuo);
                            isAcceptOrder = false;
                            BaseConfig.isAcceptOrder = false;
                            stopacceptOrder();
                        } else {
                            btn_jiedan.setImageResource(R.mipmap.xiaotingyihui);
                            isAcceptOrder = true;
                            BaseConfig.isAcceptOrder = true;
                            if (BaseConfig.userInfo != null && (lat != 0 || lng != 0)) {
                                acceptOrder();
                            }

                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Boolean> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }


}
