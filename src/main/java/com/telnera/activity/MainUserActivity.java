/*
 * The main screen for the user role: it hosts a two-page pager (home and "me") whose pages mirror
 * a radio group, and it starts push, crash reporting, location tracking and several server calls
 * when it opens. Shared state lives in static BaseConfig fields (token, user ID, user info,
 * registration ID, location), which the network callbacks fill and the later steps read. initView
 * must run before initData, because initData and getUser_2 build the push alias "rid_userId" from
 * the rid set in initView. Other screens talk to this one through EventBus MessageEvents, each
 * handler filtering by event id. Role-switch results decide whether this screen restarts or the
 * laborer screen opens.
 */
package com.telnera.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.adapters.IndexFragmentPageAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AppVersionBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.UploadUserBean;
import com.telnera.bean.UserBean;
import com.telnera.bean.UserVerifiedBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.config.BaseConfig;
import com.telnera.fragment.HomeFragment;
import com.telnera.fragment.MeFragment;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.JWebSocketClient;
import com.telnera.net.RetrofitFactory;
import com.telnera.service.TcpService;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.LaborSwitchView;
import com.telnera.views.NoScrollViewPager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainUserActivity extends HRBaseActivity implements View.OnClickListener, AMapLocationListener {
    private NoScrollViewPager viewPager;
    private RadioGroup radioIndex;
    private IndexFragmentPageAdapter indexFragmentPageAdapter;
    private List<Fragment> fragmentList;

    private TcpService.JWebSocketClientBinder binder;
    private JWebSocketClient client;
    private TcpService jWebSClientService;
    private String rid;

    /**
     * Message codes for mHandler: MSG_SET_ALIAS carries the alias string in msg.obj, while
     * MSG_DELETE_ALIAS ignores its obj and clears the alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_DELETE_ALIAS = 1002;
    /**
     * Receives the outcome of each JPush alias request; code 0 is only logged, 6002 schedules a
     * retry through mHandler, and any other code is logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);

                    // Retries with the same alias as msg.obj after 1000 * 60 = 60,000 ms, so a run
                    // of 6002 results keeps re-queuing itself once a minute until the handler's
                    // messages are removed in onDestroy.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }
        }

    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * JPush calls below run on the main thread; delayed retries and immediate sends share this
     * queue.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The cast is safe for setAlias callers because setAlias builds msg.obj by
                    // string concatenation, so it is always a String.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    Log.e("getSequence:setAlias", msg.obj+"");
                    break;
                case MSG_DELETE_ALIAS:
                    Log.d(TAG, "Set alias in handler.1");
                    // Deleting is done by setting an empty alias with null tags, reusing the same
                    // callback, so a 6002 here would retry with the empty alias.
                    JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
                    Log.e("getSequence:setAlias", msg.obj+"");
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * timer drives the periodic setAlias calls and timer1 drives the location check; onDestroy
     * cancels both if they exist.
     */
    public  Timer timer;
    public  Timer timer1;

    @Override
    public void initView() {
        // Push and crash-report setup failures are caught and only logged, so the rest of the
        // screen is still built.
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }catch (Exception e){
          Log.e("initView","Exception");
        }
        // Closes every other activity so this main screen is left as the only one in the stack.
        ActivityUtils.finishAllActivitiesExceptNewest();
        // rid is the JPush registration ID; initData and getUser_2 join it with the user ID to
        // form the alias and server registration ID.
        rid = JPushInterface.getRegistrationID(getApplicationContext());
        Log.e(TAG, rid);
        viewPager = findViewById(R.id.view_pager);
        radioIndex = findViewById(R.id.radio_index);
        new DecimalFormat("#.00");
        // A java.util.Timer runs its task on its own background thread, so the task hops to the UI
        // thread before calling setAlias, whose handler touches JPush.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAlias();
                    }
                });
            }
        };
        // First run after 15,000 ms, then every 15,000 ms until onDestroy cancels the timer.
        timer.schedule(timerTask, 15000,15000);
        islocation();
    }

    /**
     * Re-sends BaseConfig.registrationId as the alias on each call; the value is set by getUser_2,
     * so calls before that succeeds use whatever BaseConfig held.
     */
    public void setAlias(){
        Log.e("setAlias++","id:"+ BaseConfig.USER_ID);
        Log.e("setAlias++","id:" + BaseConfig.registrationId);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + BaseConfig.registrationId));
    }

    @Override
    public void initData() {
        // Registration must precede the posts that other screens send back here; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        location();
        getKey();
        // Only a logged-in user (non-empty TOKEN) gets the user fetch and registration upload;
        // with rid "abc" and USER_ID "42", the upload sends "abc_42", and getUser_2 uploads the
        // same shape again once fresh user data arrives.
        if (!BaseConfig.TOKEN.equals("")){
            getUser_2();
            if (!"".equals(BaseConfig.USER_ID)) {
                upload(rid + "_" + BaseConfig.USER_ID);
            }
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Page index 0 is the home fragment and 1 the "me" fragment; initListener maps these
        // indices to the tag_home and home_me radio ids.
        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MeFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        indexFragmentPageAdapter = new IndexFragmentPageAdapter(fragmentManager, fragmentList);
        // Swiping is disabled so pages change only through the radio group, and an offscreen limit
        // of 2 keeps both fragments alive.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(indexFragmentPageAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        appVersion();
    }

    /**
     * Fetches the current user; on success it updates the shared user ID and user info, broadcasts
     * "updata_Userinfo", runs the pending ischeck if a button press requested it, then refreshes
     * the registration ID on the server and the push alias.
     */
    public void getUser_2() {
        RetrofitFactory.getInstence()
                .API()
                .userinfo()
                .compose(TransformerUtil.<BaseEntity<UserBean>>setFlowableThread())
                .compose(this.<BaseEntity<UserBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserBean>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccees(BaseEntity<UserBean> t) throws Exception {
                        Log.e("!21","22");
                        // Prefixing with "" turns the numeric id into the string form that the
                        // other BaseConfig checks compare against "".
                        BaseConfig.USER_ID = "" + t.getData().getId();
                        BaseConfig.userInfo = t.getData();
                        Log.e("!1w", new Gson().toJson(t));
                        Log.e("!1d", new Gson().toJson(BaseConfig.userInfo));
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("updata_Userinfo");
                        EventBus.getDefault().post(messageEvent);
                            // ischeck is set to true only by the b_next1 click, so a plain user
                            // refresh does not trigger the role check; ischeck() resets the flag
                            // itself.
                            if (ischeck){
                                ischeck();
                            }

                        // For rid "abc" and user id 42 this becomes "abc_42", which is both
                        // uploaded and used as the JPush alias.
                        BaseConfig.registrationId = rid + "_" + BaseConfig.USER_ID;
                        upload(BaseConfig.registrationId);
                        setAlias();
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onCodeError(BaseEntity<UserBean> t) throws Exception {
                        Log.e("ee","key1");
                        // Server-side error codes are shown to the user as the message text
                        // returned by the server.
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Binds to TcpService and, once bound, opens a new WebSocket client whose path ends with the
     * current user ID; incoming messages of type 2 are re-posted as "ReceivingOrders" events.
     */
    public void setSocket() {
        ServiceConnection conn = new ServiceConnection() {

            /**
             * 服务与活动成功绑定
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                Log.e("MainActivity", "服务与活动成功绑定");
                binder = (TcpService.JWebSocketClientBinder) iBinder;
                jWebSClientService = binder.getService();
                client = jWebSClientService.client;
                // The URI is built from BaseConfig.USER_ID at connect time, so the user ID must
                // already be set; an empty ID leaves the path ending in "/websocket/".
                URI uri = URI.create("ws://203.0.113.10:8098/websocket/" + BaseConfig.USER_ID);

                client = new JWebSocketClient(uri){
                    @Override
                    public void onMessage(String message) {
                        Log.e("JWebSClientService", message);
                        // Every message is parsed as a WebScoketBean; only type 2 is forwarded,
                        // with its data re-serialized to JSON as the event body, and other types
                        // are dropped after logging.
                        WebScoketBean webScoketBean = new Gson().fromJson(message, WebScoketBean.class);
                        if (webScoketBean.getType() == 2){
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setId("ReceivingOrders");
                            messageEvent.setBody(new Gson().toJson(webScoketBean.getData()));
                            EventBus.getDefault().post(messageEvent);
                        }

                    }
                };

                try {
                    // connectBlocking blocks the calling thread until the handshake completes or
                    // fails; an interrupt is only printed and the client is left as it is.
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            /**
             * 服务与活动断开
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("MainActivity", "服务与活动成功断开");
            }
        };

        Intent bindIntent = new Intent(this, TcpService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running, so the connection
        // callback above fires once the service is up.
        bindService(bindIntent, conn, BIND_AUTO_CREATE);
    }

    /**
     * EventBus delivers every MessageEvent to every subscriber here regardless of its generic
     * type, so each handler checks the event id first and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivingOrders(MessageEvent<String> event) {
        if (event.getId().equals("ReceivingOrders")) {
            log("ReceivingOrders");
            // The JSON body from the socket is decoded and re-encoded under the "data" key for
            // LaborInformationActivity.
            WebScoketBean.DataBean dataBean = new Gson().fromJson(event.getBody(),WebScoketBean.DataBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", new Gson().toJson(dataBean));
            turnToActivity(LaborInformationActivity.class, bundle);
        }
    }

    /**
     * Sends the given registration ID to the user edit endpoint; success is only logged, and a
     * server error code shows its message.
     */
    public void upload(String id) {
        UploadUserBean uploadUserBean = new UploadUserBean();
        uploadUserBean.setRegistrationId(id);
        RetrofitFactory.getInstence()
                .API()
                .user_edit(uploadUserBean)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("registrationId", "registrationId更新成功");
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * The radio group and pager keep each other in sync: a radio change moves the pager, and a
     * page change checks the matching radio button.
     */
    @Override
    public void initListener() {
        findViewById(R.id.b_next1).setOnClickListener(this);
        radioIndex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.home_me:
                        // A guest picking "me" gets a login prompt and the radio is snapped back
                        // to home, so the checked button still matches page 0.
                        if (BaseConfig.TOKEN.equals("")){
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
                            radioIndex.check(R.id.tag_home);
                        }else {
                            viewPager.setCurrentItem(1);
                        }
                        break;
                    case R.id.tag_home:
                        viewPager.setCurrentItem(0);

                        break;
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two fragments added in initData.
                switch (position) {
                    case 0:
                        radioIndex.check(R.id.tag_home);
                        break;
                    case 1:
                        radioIndex.check(R.id.home_me);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Push is resumed on every return to the foreground, and any exception from it is
            // ignored.
            JPushInterface.resumePush(getApplicationContext());
        }catch (Exception e){

        }
    }


    @Override
    protected void onDestroy() {
        // Pending alias messages, including 60-second retries, are dropped so they cannot run
        // after the activity is gone.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        // The location client is stopped before it is released and then set to null, so
        // startLocation and startLocation1 see that it no longer exists.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
        // Unregistering here balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts location with GPS preferred, but only while a client exists; after onDestroy the
     * null check makes this a no-op.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLocation1(MessageEvent<String> event){
        if (!event.getId().equals("startLocation1")){
            return;
        }
        if (mLocationClient!=null){
            location1();
        }
    }

    /**
     * A "getUserinfo" event re-runs the user fetch, which also refreshes the registration ID and
     * the alias.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        if (!event.getId().equals("getUserinfo")){
            return;
        }
        getUser_2();
    }

    /**
     * A "loginLabor" event just closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginLabor(MessageEvent<String> event) {
        if (!event.getId().equals("loginLabor")){
            return;
        }
        finish();
    }

    /**
     * On "login_out" the alias is cleared, the stored token and role are reset, every shared login
     * field in BaseConfig is emptied, and a fresh copy of this screen opens as a guest before this
     * one finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(MessageEvent<String> event) {
        if (!event.getId().equals("login_out")){
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DELETE_ALIAS, ""));
        PreferencesUtil.putString(this,"TOKEN","");
        PreferencesUtil.putInt(this,"userRole",0);
        BaseConfig.USER_ID = "";
        BaseConfig.registrationId = "";
        BaseConfig.TOKEN = "";
        BaseConfig.userInfo = null;
        BaseConfig.isAcceptOrder = false;
        turnToActivity(MainUserActivity.class);
        // The socket client exists only if setSocket has connected, hence the null check before
        // closing it.
        if (client != null) {
            client.close();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onswitching(MessageEvent<Integer> event) {
        if (!event.getId().equals("switching")){
            return;
        }
        switch (event.getBody()) {
            case 1:
                switchingRole(2);
                break;
            case 2:
                switchingRole(6);
                break;
            case 3:
                switchingRole(3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For a logged-in user this sets ischeck and re-fetches the user, so ischeck() runs on
            // fresh role data from the getUser_2 success path rather than on cached data.
            case R.id.b_next1:
                if (BaseConfig.TOKEN.equals("")){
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
                }else {
                    ischeck = true;
                    getUser_2();
                }
                break;
            // These cases repeat the radio group rules: guests get the login prompt, others move
            // to the matching page.
            case R.id.home_me:
                if (BaseConfig.TOKEN.equals("")){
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
                }else {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.tag_home:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Flag set by the b_next1 click and read by getUser_2's success path to decide whether to run
     * the role check once.
     */
    public Boolean ischeck = false;
    /**
     * Decides what the button does from the comma-separated role string: a "5" anywhere shows the
     * merchant notice, no "2", "3" or "6" leads to the verification lookup, and otherwise a role
     * switch. For example, "1,4" goes to userUserVerified and "1,2" goes to switching.
     */
    public void ischeck() {
        ischeck = false;
        // userInfo stays null until getUser_2 succeeds, so the user is asked to wait instead of
        // the roles being read.
        if (BaseConfig.userInfo != null) {
            if (BaseConfig.userInfo.getUserRoles().indexOf("5") != -1){
                showText("您已是商家身份");
                return;
            }
            // The split and the log lines that follow only print diagnostics; the decision below
            // uses indexOf on the whole string.
            String[] split = BaseConfig.userInfo.getUserRoles().split(",");
            log((BaseConfig.userInfo.getUserRoles().indexOf("2") == -1 ? true : false) + "]");
            log(split.length + "");
            log(BaseConfig.userInfo.getUserRoles() + "");
            if (BaseConfig.userInfo.getUserRoles().indexOf("2") == -1 && BaseConfig.userInfo.getUserRoles().indexOf("3") == -1 && BaseConfig.userInfo.getUserRoles().indexOf("6") == -1) {
                userUserVerified();
            } else {
                switching();
            }
        } else {
            showText("正在获取用户信息请稍后。。。。");
        }
    }

    /**
     * Looks up the user's verification records and either reports an existing role, reports an
     * application under review, or offers a dialog that leads to ApplicationChannelActivity.
     */
    private void userUserVerified() {
        RetrofitFactory.getInstence()
                .API()
                .userUserVerified()
                .compose(TransformerUtil.<BaseEntity<UserVerifiedBean>>setFlowableThread())
                .compose(this.<BaseEntity<UserVerifiedBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserVerifiedBean>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccees(BaseEntity<UserVerifiedBean> t) throws Exception {
                        UserVerifiedBean.WorkerInfoDTOBean workerInfoDTO = t.getData().getWorkerInfoDTO();
                        t.getData().getAgentInfoDTO();
                        UserVerifiedBean.CompanyInfoDTO companyInfoDTO = t.getData().getCompanyInfoDTO();
                        t.getData().getBusinessInfoDTO();
                        // The roles are re-checked from the cached userInfo in order 2, 3, 5, and
                        // the first match shows its notice and stops.
                        if (BaseConfig.userInfo.getUserRoles().indexOf("2") != -1){
                            showText("您已经拥有个人技能");
                            return;
                        }else if (BaseConfig.userInfo.getUserRoles().indexOf("3") != -1){
                            showText("您已是企业身份");
                            return;
                        }else if (BaseConfig.userInfo.getUserRoles().indexOf("5") != -1){
                            showText("您已是商家身份");
                            return;
                        }
                        // Status 0 is shown as "under review"; the worker record is checked before
                        // the company record, so if both are 0 only the worker message appears.
                        if (workerInfoDTO != null && workerInfoDTO.getVerifiesStatus() == 0) {
                            showText("您已提交申请个人技能，等待审核中…");
                        } else if (companyInfoDTO != null && companyInfoDTO.getVerifiesStatus() == 0) {
                            showText("您已提交申请企业，等待审核中…");
                        } else {
                            showDelete("请先申请入驻", new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    turnToActivity(ApplicationChannelActivity.class);
                                }
                            }, new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                        }
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onCodeError(BaseEntity<UserVerifiedBean> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }


    /**
     * Fetches the captcha key; the flatMap stores the key and the server's current time in
     * BaseConfig when the code is 200001, and then passes the result on unchanged.
     */
    public void getKey() {
        RetrofitFactory.getInstence()
                .API()
                .getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> result) throws Exception {
                        if (result.getCode() == 200001) {
                            BaseConfig.KEY = result.getData();
                            BaseConfig.currentTime = result.getCurrentTime();
                            Log.e("ee", "key:" + BaseConfig.KEY);
                            Log.e("ee", "key:" + BaseConfig.KEY);
                        }
                        // Re-emits the same result so that the subscriber still receives it
                        // whatever its code.
                        return Flowable.just(result);
                    }
                })
                .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.<BaseEntity<String>>setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                    }
                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {

                    }
                });
    }


    /**
     * Picks the role to switch to: without "2" it is role 3; with "2" and "6" a popup lets the
     * user choose 2 or 6 and the method returns; with "2" but no "6" it is role 2. For example,
     * "1,2,6" opens the popup and "1,2" switches to 2.
     */
    public void switching() {
        int role = 3;
        if (BaseConfig.userInfo.getUserRoles().indexOf("2") == -1) {
            role = 3;
        } else {
            role = 2;
            if (BaseConfig.userInfo.getUserRoles().indexOf("6") != -1) {
                new XPopup.Builder(this)
                        .asCustom(new LaborSwitchView(this, new LaborSwitchView.onClickListener() {
                            @Override
                            public void onClick(int id) {
                                switch (id) {
                                    case 1:
                                        switchingRole(2);
                                        break;
                                    case 2:
                                        switchingRole(6);
                                        break;
                                }

                            }
                        })).show();
                return;
            }
        }
        switchingRole(role);
    }

    /**
     * Asks the server to switch to the given role and routes on the reply: a business manager is
     * stored as role 6 and sent to the laborer screen, roles 1 and 4 restart this screen, and any
     * other role goes to the laborer screen.
     */
    public void switchingRole(int role) {
        RetrofitFactory.getInstence()
                .API()
                .switching(role)
                .compose(TransformerUtil.<BaseEntity<UserBean>>setFlowableThread())
                .compose(this.<BaseEntity<UserBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserBean>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccees(BaseEntity<UserBean> t) throws Exception {
                        // The business-manager case returns early, so it skips storing
                        // getUserRole() and is recorded as 6 in both the preferences and
                        // BaseConfig.
                        if (t.getData().getIfBusinessManager()){
                            PreferencesUtil.putInt(MainUserActivity.this, "userRole", 6);
                            turnToActivity(MainLaborerAcivity.class);
                            BaseConfig.userRole = 6;
                            finish();
                            return;
                        }
                        PreferencesUtil.putInt(MainUserActivity.this, "userRole", t.getData().getUserRole());
                        // Each branch starts the next screen and then finishes this one, so the
                        // new screen is already launched when this one closes.
                        if (t.getData().getUserRole() == 1 || t.getData().getUserRole() == 4) {
                            turnToActivity(MainUserActivity.class);
                            finish();
                        } else {
                            turnToActivity(MainLaborerAcivity.class);
                            finish();
                        }
                        BaseConfig.userRole = t.getData().getUserRole();
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onCodeError(BaseEntity<UserBean> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Starts continuous location updates every 6,000 ms with address lookup, after the map SDK's
     * privacy flags are set ahead of client construction, and starts a 15-second check for a first
     * fix.
     */
    public void location() {
        try {
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setInterval(6000);
            mLocationClient.setLocationOption(mLocationOption);
            if (mLocationClient != null) {
                Log.e("123", "startLocation");
                mLocationClient.setLocationListener(this);
                mLocationClient.startLocation();
            } else {
                Log.e("123", "stopLocation");
            }
            // 每15秒检查一次是否已获取到定位，未获取则提示并重新定位
            timer1 = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          Log.e("13","定位");
                            // No fix is stored until onLocationChanged receives a good result, so
                            // a null value here means still no location: the permission dialog is
                            // shown and location is retried with GPS first, every 15 seconds until
                            // a fix arrives.
                            if (BaseConfig.aMapLocation == null){
                                showDelete("请前往系统界面给与定位权限", new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        // 打开系统定位设置
                                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                }, new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                                location1();
                            }else {
                                Log.e("13","定位成功");
                                // Once a fix exists the check timer stops itself, so the dialog
                                // cannot appear again from this timer.
                                timer1.cancel();
                            }
                        }
                    });
                }
            };
            timer1.schedule(timerTask, 15000,15000);
        }catch (Exception e){
            Log.e("Exception122","*44456465");
            Log.e("Exception",e.toString());
            e.printStackTrace();
        }
    }

    /**
     * With no client it runs the full setup; otherwise it restarts the existing client after
     * setting GPS-first on the option object.
     */
    public void location1() {
        if (mLocationClient == null) {
            location();
        }else {
            mLocationClient.stopLocation();
            mLocationOption.setGpsFirst(true);
            mLocationClient.startLocation();
        }
    }

        /**
         * A "startLocation" event creates the client if needed, or else starts the existing one
         * without changing its options.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLocation(MessageEvent<String> event){
        if (!event.getId().equals("startLocation")){
            return;
        }

        if (mLocationClient == null) {
            location();
        }else {
            mLocationClient.startLocation();
        }
    }

    @Override
    public int initLayout() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_mian_user;
    }

    //声明定位客户端
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Ignores null results and any nonzero error code, so BaseConfig.aMapLocation stays null until
     * the first good fix; a good fix stores the area code and location and broadcasts "Location".
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Log.e("onLocationChanged", "location error: " + (aMapLocation == null ? "null" : aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo()));
            return;
        }
        BaseConfig.areaCode = aMapLocation.getAdCode();
        BaseConfig.aMapLocation = aMapLocation;
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setId("Location");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Requests version information with argument 1 and, when the installed version code differs
     * from the server's number, shows the server's description with a button that opens the
     * download page in a browser.
     */
    public void appVersion() {
        RetrofitFactory.getInstence()
                .API()
                .appVersion(1)
                .compose(TransformerUtil.<BaseEntity<AppVersionBean>>setFlowableThread())
                .compose(this.<BaseEntity<AppVersionBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<AppVersionBean>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccees(BaseEntity<AppVersionBean> t) throws Exception {

                        // Any mismatch counts, not only an older install: local 12 against server
                        // 13 shows the dialog, and so does local 14 against 13.
                        if (getAppVersionCode(MainUserActivity.this)!=t.getData().getNo()) {
                            showDelete(t.getData().getDescription(), new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    openBrowser("https://a.app.qq.com/o/simple.jsp?pkgname=com.telnera");
                                }
                            }, new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                        }
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onCodeError(BaseEntity<AppVersionBean> t) throws Exception {
                        // A version-check error is only logged, so the user sees nothing in that
                        // case.
                        Log.e("ee","key1");
                    }
                });
    }
}
