/*
 * Binds a phone number to an account and logs the user in, using the "code" and "token" passed in
 * the launching Intent. Tapping resend runs sendCaptcha, which fetches a key, sends an
 * RSA-encrypted code request, and starts a once-per-second ticker that locks the resend button for
 * BaseConfig.count seconds. Tapping next with the agreement checked runs getRegister, which
 * encrypts the inputs with BaseConfig.KEY, calls bindPhone, saves the returned token and role, and
 * opens MainUserActivity. Location starts in initData: each good fix stores its area code and
 * location in BaseConfig, and a 15-second timer asks for location permission until a fix exists.
 * The area code sent on submit is whatever value BaseConfig holds at that moment.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.BindPhoneBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.ReqCodeBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity handles its own clicks, including the title bar's left button registered in
 * initListener, and receives the location client's callbacks.
 */
public class BindPhoneActivity extends HRBaseActivity implements View.OnClickListener, AMapLocationListener {
    //登录相关
    public EditText et_phone;
    private TitleBar titleBar;
    private ImageView iv_top;
    public String token,password,password1;
    public String code,phone,smsCode,meCode,areaCode;
    public EditText et_yzm;
    public EditText et_yqm;
    public CheckBox cb_check;
    public TextView btAfresh,et_mm,et_mm1;
    /**
     * Seconds left before resend unlocks; each send resets it to BaseConfig.count and each tick
     * lowers it by one.
     */
    private int count = BaseConfig.count;//倒计时时长
    /**
     * False from the moment a send starts until the countdown reaches zero; while false, resend
     * taps are ignored and the ticker counts down.
     */
    private boolean canSend = true;//是否可以发送验证码
    private Boolean isinterval = false;
    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Polling timer created in location; cancelled once a fix exists or in onDestroy.
     */
    public Timer timer1 ;
    @Override
    public int initLayout() {
        return R.layout.actiivity_bindphone;
    }

    public void initView() {
        iv_top = findViewById(R.id.img_top);

        titleBar = findViewById(R.id.titleBar);
        //登录相关
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        et_yqm = findViewById(R.id.et_yqm);
        cb_check = findViewById(R.id.cb_check);

        btAfresh = findViewById(R.id.btAfresh);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        findViewById(R.id.btn_xieyi).setOnClickListener(this);

        et_mm = findViewById(R.id.et_mm);
        et_mm1 = findViewById(R.id.et_mm1);
    }
    /*
    * 初始化
    * */
    public void initData() {
        // The launching Intent must carry a bundle named "extra", or getString is called on null
        // and initData throws.
        code = getIntent().getBundleExtra("extra").getString("code");
        token = getIntent().getBundleExtra("extra").getString("token");
        count = BaseConfig.count;
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(com.telnera.R.color.transparent));
        titleBar.setLeftVisibility(View.VISIBLE);
        setTopImg();
        // Starts the location client and polling timer that onDestroy later stops.
        location();
    }

    /*
    * 监听
    * */
    public void initListener() {
        titleBar.setTitle("绑定手机号");
        titleBar.setOnLeftClickListener(this);
    }

    /*
    * 设置顶部图片
    * */
    private void setTopImg() {
        // Header image URL comes from the "login_img_url" preference.
        String img_url = PreferencesUtil.getString(this,"login_img_url","");
        Glide.with(this).load(img_url ).into(iv_top);
    }


    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new polling tasks from being queued after the screen is gone.
        if(timer1 != null) {
            timer1.cancel();
        }
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // Nulling the client makes any task already queued on the UI thread return early at its
        // null check.
        mLocationClient = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //立即注册或登录
            case R.id.b_next:
                // The agreement checkbox gates submission; only the SMS code is checked for
                // content here, and showErr returning true stops the submit.
                if (cb_check.isChecked()){
                    phone=et_phone.getText().toString();

                    smsCode=et_yzm.getText().toString();
                    if(showErr(smsCode,"请输入验证码") ){
                        return;
                    }

                    meCode=et_yqm.getText().toString();

                    // Area code is taken from BaseConfig, where onLocationChanged stores the
                    // adcode of each successful fix.
                    areaCode = BaseConfig.areaCode;
                    getRegister(phone,smsCode,meCode,areaCode,password);
                }else {
                    showText("请同意用户协议");
                }
                break;
            //重新发送验证码
            case R.id.btAfresh:

                // A tap during the countdown is dropped, so only one code request runs per
                // countdown.
                if (!canSend) break;
                phone=et_phone.getText().toString();
                sendCaptcha();
                Log.e("1111","111");
                break;
            //用户协议
            case R.id.btn_xieyi:
                getByLabel();
                break;
            //返回上一页面
            case R.id.title_left:
                // Back goes to LoginActivity explicitly, then finishes this screen.
                turnToActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /*
    * 登录接口
    * */
    private void getRegister(String phone,String smsCode,String meCode, String areaCode, String password) {
        // The token from the Intent is sent along with the user's inputs so the server knows which
        // account to bind.
        BindPhoneBean bindPhoneBean = new BindPhoneBean(phone, token ,smsCode, meCode, areaCode, password);
        //登录, 输入框数据进行加密
        String keyVersion = BaseConfig.KEY;
        String currentTime = BaseConfig.currentTime+"";
        //业务key加密
        byte[] encryptData = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(bindPhoneBean).getBytes(), Base64.decode(keyVersion, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        String jsonData = new String(encryptData);

        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks never run on a dead screen.
        RetrofitFactory.getInstence().API()
                .bindPhone(new ReqSmsBean(jsonData))
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> t) throws Exception {
                        // Token and role are saved both in preferences, for later launches, and in
                        // BaseConfig, for the running process.
                        PreferencesUtil.putString(BindPhoneActivity.this,"TOKEN", t.getData().getToken());
                        PreferencesUtil.putInt(BindPhoneActivity.this,"userRole", t.getData().getUserRole());
                        BaseConfig.TOKEN = t.getData().getToken();
                        BaseConfig.userRole = t.getData().getUserRole();

                        turnToActivity(MainUserActivity.class);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<RegisterBean> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }


    /*
    * 获取验证码
    * */
    private void sendCaptcha() {
        // Only the length is checked: exactly 11 characters passes, so "1380013800" (10) is
        // rejected, while non-digit input is not.
        if (phone.length() != 11) {
            showText("请输入手机号");
        } else {
            // The lock and countdown start before the network call, so a quick second tap cannot
            // send twice; the countdown runs even if the request fails.
            canSend = false;// 是否可以发送验证码
            count = BaseConfig.count;
            countDown();
            RetrofitFactory.getInstence().API()
                    .getCaptchaKey()
                    .flatMap((Function<BaseEntity<String>, Flowable<BaseEntity<String>>>)
                            t -> {
                                // The code request is sent only when the key response has code
                                // 200001; any other response is passed on unchanged to the
                                // subscriber, which decides success or error by its own rules.
                                if (t.getCode() == 200001) {
                                    //业务key
                                    String keyVersion = t.getData();
                                    String currentTime = t.getCurrentTime()+"";
                                    //业务key加密
                                    byte[] encryptData = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(new ReqCodeBean(phone,1,currentTime)).getBytes(), Base64.decode(keyVersion, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
                                    String jsonData = new String(encryptData);
                                    return RetrofitFactory.getInstence().API().sendCaptcha(new ReqSmsBean(jsonData));
                                }
                                return Flowable.just(t);
                            })
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(TransformerUtil.setFlowableThread())
                    .subscribe(new BaseSubscriber<String>() {
                        @Override
                        protected void onSuccees(BaseEntity<String> t) throws Exception {
                            showText("发送成功");
                            // Resetting here restarts the countdown at full length, so seconds
                            // spent waiting on the request are given back.
                            canSend = false;
                            count = BaseConfig.count;
                        }

                        @Override
                        protected void onCodeError(BaseEntity<String> t) throws Exception {
                            // Failure does not unlock the button; resend stays blocked until the
                            // countdown ends.
                            showText("发送失败");
                        }
                    });
        }
    }

    /*
    * 倒计时
    * */
    private void countDown() {
        if (isinterval) return;
        isinterval = true;
        // Only one interval may run: isinterval is set when the ticker starts and never cleared, so
        // later sends reuse the running ticker and just reset count and canSend. The ticker runs
        // every second until DESTROY and does nothing while canSend is true.
        io.reactivex.Flowable.interval(1, 1, TimeUnit.SECONDS)
                .compose(TransformerUtil.<Long>setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isinterval = true;
                        // Trace with BaseConfig.count = 3: after a send the ticks show "重新发送(2)",
                        // "(1)", "(0)"; the fourth tick finds count 0, unlocks sending and shows
                        // "重新发送".
                        if (count <= 0 && !canSend) {
                            count = BaseConfig.count;
                            canSend = true;
                            btAfresh.setText("重新发送");
                        } else if (count > 0 && !canSend) {
                            count -= 1;
                            btAfresh.setText("重新发送(" + count + ")");
                        }
                    }
                });
    }



    /*
    * 获取用户协议
    * */
    public void getByLabel() {
        // WebActivity receives a title and the label "user_agreement".
        Bundle bundle=new Bundle();
        bundle.putString("title", "用户协议");
        bundle.putString("label", "user_agreement");
        turnToActivity(WebActivity.class, bundle);
    }

    /*
    * 定位
    * */
    public void location() {
        try {
            //隐私合规
            MapsInitializer.updatePrivacyShow(getApplicationContext(),true,true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(),true);
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            mLocationOption.setNeedAddress(true);
            // Continuous locating every 6000 ms with address data, so each fix carries an adcode.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setInterval(6000);
            mLocationClient.setLocationOption(mLocationOption);

                if (null != mLocationClient) {
                    Log.e("123","startLocation");
                    mLocationClient.setLocationListener(this);
                    mLocationClient.startLocation();
                } else {
                    Log.e("123","stopLocation");
                }
            // 每15秒检查一次是否已定位，未定位则提示开启权限并重新定位
            timer1 = new Timer();
            // First check runs after 15 s, then every 15 s; TimerTask runs on a background thread,
            // so UI work is posted with runOnUiThread.
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After onDestroy has nulled the client, a queued check does nothing.
                            if (mLocationClient == null) return;
                            Log.e("13","定位");
                            // Reads the shared BaseConfig.aMapLocation set by onLocationChanged; a
                            // value already present there also counts as located.
                            if(BaseConfig.aMapLocation == null){
                                // The dialog's confirm opens the system location settings and its
                                // cancel does nothing; it reappears every 15 s until a fix exists.
                                showDelete("请前往系统界面给与定位权限", new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                }, new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                });
                             // Retries right after prompting, with GPS preferred.
                             location1();
                            }else
                            {
                                Log.e("13","定位成功");
                                // A fix exists, so polling stops for good.
                                timer1.cancel();
                            }
                        }
                    });
                }
            }, 15000,15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
 * 定位
 * */
    public void location1( ) {

        // Stops and restarts locating after setting GPS-first on the shared option object.
        mLocationClient.stopLocation();
        mLocationOption.setGpsFirst(true);
        mLocationClient.startLocation();
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("aMapLocation", new Gson().toJson(aMapLocation));
        // Fixes with a nonzero error code are ignored, so they neither update the area code nor
        // stop the 15-second prompt.
        if (aMapLocation.getErrorCode() != 0) return;
        Log.e("aMapLocation", aMapLocation.getAdCode());
        BaseConfig.areaCode = aMapLocation.getAdCode();
        // Setting this is what the timer checks to stop prompting.
        BaseConfig.aMapLocation = aMapLocation;
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setId("Location");
        // Posts an EventBus event with id "Location" so subscribers know a new fix is in
        // BaseConfig.
        EventBus.getDefault().post(messageEvent);
    }
}
