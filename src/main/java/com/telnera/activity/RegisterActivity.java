/*
 * Runs the registration screen: it checks the typed phone number, password pair, SMS code and
 * agreement box, encrypts the form as JSON with an RSA public key and posts it, then stores the
 * returned token and opens the main user screen. Requesting an SMS code is a two-step chain that
 * first fetches a public key and then sends the encrypted phone number. While that runs, a
 * one-second ticker driven by count and canSend relabels the resend button. Registration needs
 * BaseConfig.areaCode, which this screen fills from the location callback, so a location client
 * runs alongside a permission request. A 15-second timer keeps switching the client to GPS-first
 * and prompting until a fix is stored.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.ReqCodeBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.bean.SmsSignBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.SoftKeyboardUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends HRBaseActivity implements View.OnClickListener, AMapLocationListener {

    private TitleBar titleBar;
    public EditText et_phone,et_yzm,et_mm,et_mm1,et_yqm;//手机号   验证码    密码  再次输入的密码  邀请码
    private ImageView iv_top;
    public CheckBox cb_check;
    private String code="";
    /**
     * Seconds left in the resend countdown; it is reset from BaseConfig.count before each send and
     * when a countdown ends.
     */
    private int count = BaseConfig.count;
    /**
     * False from a resend tap until the countdown reaches zero; it keeps a second send from
     * starting while one countdown is active.
     */
    private boolean canSend = true;
    /**
     * Copied from BaseConfig.areaCode when the next button is tapped, so it holds whatever the
     * location callback stored by then.
     */
    public String areaCode = "";//定位取得的区号
    /**
     * Filled from the input fields on each tap, not while typing.
     */
    public String phone,smsCode,meCode,password,password1;
    public TextView btAfresh;

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        et_mm = findViewById(R.id.et_mm);
        et_mm1 = findViewById(R.id.et_mm1);
        et_yqm = findViewById(R.id.et_yqm);
        cb_check=findViewById(R.id.cb_check);
        btAfresh=findViewById(R.id.btAfresh);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        findViewById(R.id.btn_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_xieyi1).setOnClickListener(this);

        iv_top = findViewById(R.id.img_top);
        setTopImg();

        SoftKeyboardUtil.hideSoftKeyboard(this);//自动隐藏键盘

        getLocation();//定位
    }

    private void setTopImg() {
        String imgUrl = PreferencesUtil.getString(this,"login_img_url","");
        // The URL comes from the preference saved under login_img_url and Glide loads it into the
        // top image view.
        Glide.with(this).load(imgUrl).into(iv_top);
    }

    @Override
    public void initData() {
        // Resets the countdown so a fresh screen starts from the full wait time.
        count = BaseConfig.count; // 验证码等待时间
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setLeftVisibility(View.VISIBLE);
        // Starts the location client and the 15-second watchdog timer that checks for a fix.
        location();
    }

    @Override
    public void initListener() {

        titleBar.setTitle("注册");
        titleBar.setOnLeftClickListener(this);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // The timer is cancelled so its task cannot post dialogs after the screen is gone; the
        // location client is stopped before it is destroyed and then dropped.
        super.onDestroy();
        if(timer1!=null){
            timer1.cancel();
        }
        mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        mLocationClient = null;

    }
    @Override
    public void onClick(View view) {
        // Every click listener registered in initView and initListener is routed through this
        // switch.
        switch (view.getId()) {
            case R.id.b_next:
                // Nothing is read or sent unless the agreement box is ticked.
                if(cb_check.isChecked()) {
                    phone = et_phone.getText().toString();
                    // Each check returns as soon as showErr returns true, so only the first
                    // failing field is reported.
                    if (showErr(phone, "请输入手机号")) {
                        return;
                    }
                    password = et_mm.getText().toString();
                    // Passwords shorter than eight characters are rejected here; for example
                    // "abc1234" has seven and stops at this message.
                    if(password.length()<8){
                        showText("请输入“八位”数字或大小写英文登陆密码");
                        return;
                    }
                    password = et_mm.getText().toString();
                    if (showErr(password, "请输入密码")) {
                        return;
                    }
                    password1 = et_mm1.getText().toString();
                    if (showErr(password1, "请再次输入密码")) {
                        return;
                    }

                    smsCode = et_yzm.getText().toString();
                    if (showErr(smsCode, "请输入验证码")) {
                        return;
                    }
                    meCode = et_yqm.getText().toString();
                    areaCode = BaseConfig.areaCode;
                    // A missing area code only shows a message and asks for location again. The
                    // code returns here, so registration does not go on with the empty
                    // value.
                    if (areaCode.trim().length() == 0) {
                        showText("请获取定位权限");
                        getLocation();//重新定位
                        return;
                    }

                    // The two passwords are compared only after every field has passed, and a
                    // mismatch shows a message without sending a request.
                    if (password.equals(password1)) {
                        getRegister(phone, password, smsCode, meCode, areaCode);
                    } else {
                        showText("请确认密码无误");
                    }
                }else{
                    showText("请同意用户协议");
                }

                break;
            case R.id.btAfresh:  //重新发送
                phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号")) {
                    return;
                }
                // canSend is cleared before sendCaptcha runs; sendCaptcha sets it back only when
                // the number has the wrong length, otherwise the countdown restores it.
                if (canSend) {
                    canSend = false;
                    sendCaptcha();
                }
                Log.e("1111","111");
                break;
            case R.id.title_left:
                // The back button in the title bar goes to the login screen and closes this one
                // instead of just returning.
                turnToActivity(LoginActivity.class);
                finish();
                break;
            case R.id.btn_xieyi:
                getByLabel();
                break;
            case R.id.btn_xieyi1:
                getByLabel();
                break;
        }
    }

    public void getByLabel(){
        // Both agreement buttons open the same web page, passing its title and the label
        // user_agreement in a bundle.
        Bundle extra = new Bundle();
        extra.putString("title","用户协议、隐私协议");
        extra.putString("label","user_agreement");
        turnToActivity(WebActivity.class,extra);
    }

    private void getRegister(String phone, String password, String smsCode, String meCode, String areaCode) {
        // The form is serialized with Gson, encrypted with the Base64-decoded BaseConfig.KEY as a
        // 1024-bit RSA key with PKCS1 padding, and the Base64 result is sent as the only field of
        // ReqSmsBean.
        SmsSignBean myData = new SmsSignBean(phone,password,smsCode,meCode,areaCode);

        String publicKey = BaseConfig.KEY;
        String currentTime = BaseConfig.currentTime+"";
        byte[] s=EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(myData).getBytes(),
                android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP),1024,
                "RSA/ECB/PKCS1Padding");
        String myKey =new String(s);
        // Work runs on the threads set by TransformerUtil and is bound to DESTROY, so a reply that
        // arrives after the screen closes is not delivered.
        RetrofitFactory.getInstence().API().smsSign(new ReqSmsBean(myKey))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> baseEntity) throws Exception {
                        Log.e("!1","22");
                        // The token is kept both in preferences under TOKEN and in
                        // BaseConfig.TOKEN before moving on to the main screen.
                        PreferencesUtil.putString(RegisterActivity.this,"TOKEN",baseEntity.getData().getToken());
                        BaseConfig.TOKEN = baseEntity.getData().getToken();

                        turnToActivity(MainUserActivity.class);  //注册成功,去首页
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<RegisterBean> baseEntity) throws Exception {
                        Log.e("ee","key1");
                        // The server's own message is shown, and the form stays filled so the user
                        // can correct it and retry.
                        showText(baseEntity.getMsg());
                    }
                });
    }


    private void sendCaptcha() {

        // A number that is not exactly 11 characters, such as a 10-digit one, is refused and
        // canSend is restored so the button works again.
        if(phone.length()!=11){
            showText("请输入手机号");
            canSend = true;
            return;
        }
        // The countdown starts before the network call, so the button counts down even if the send
        // later fails.
        count = BaseConfig.count;
        countDown();
        //1 获取公钥key
        RetrofitFactory.getInstence().API().getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> baseEntity) throws Exception {
                        // Only code 200001 carries a usable public key. Any other code passes
                        // the key response on unchanged, so the subscriber's onCodeError runs
                        // instead of a send.
                        if (baseEntity.getCode() == 200001) {

                            String publicKey = baseEntity.getData();
                            //2 生成加密
                            String timestamp = baseEntity.getCurrentTime()+"";

                            // The timestamp comes from the key response's currentTime rather than
                            // the device clock.
                            ReqCodeBean myData = new ReqCodeBean(phone, 1, timestamp);

                            byte[] s=EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(myData).getBytes(),
                                    android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP),1024,
                                    "RSA/ECB/PKCS1Padding");
                            // The encrypted bytes are Base64 text, so turning them into a String
                            // keeps them intact for the request body.
                            String myKey =new String(s);
                            //3 请求发送验证码
                            return RetrofitFactory.getInstence().API().sendCaptcha(new ReqSmsBean(myKey));
                        }
                        return Flowable.just(baseEntity);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                        // Only a message is shown; the countdown started earlier keeps running
                        // either way.
                        showText("发送成功");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                        showText("发送失败");
                    }
                });
    }


    /**
     * Set on the first tick; after that countDown returns at once, so a single interval
     * subscription serves every later send.
     */
    private Boolean isinterval = false;//避免重复发送

     // 验证码倒计时
    private void countDown() {
        // Returning here is what keeps later sends from starting more tickers.
        if(isinterval){
            return;
        }
        // The first tick comes one second after subscribing and then one per second until DESTROY.
        // Each tick acts only while canSend is false: with BaseConfig.count at 3, ticks show (2),
        // (1), (0), then the fourth tick restores the count, sets canSend and shows the plain
        // label.
        Flowable.interval(1, 1, TimeUnit.SECONDS)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isinterval = true;
                        if ((count <= 0 && !canSend)){
                            count = BaseConfig.count;
                            canSend = true;
                            btAfresh.setText("重新发送");
                        }else if (count > 0 && !canSend) {
                            count--;
                            btAfresh.setText("重新发送(" + count + ")");
                        }
                    }
                });
    }


    //手机定位

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The privacy flags are set before the client is created, and a failure in the constructor is
     * caught and logged.
     */
    public void location() {

        try {
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);

            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The options ask for continuous updates every 6000 ms with address data, which is what
        // carries the adcode read in onLocationChanged.
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(6000);//6秒定位1次

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        if(mLocationClient!=null) {
            Log.e("123", "startLocation");
            // This activity is the listener, so each result arrives in onLocationChanged.
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }else{
            Log.e("123", "stopLocation");
        }

        // The task first runs 15000 ms after scheduling and again every 15000 ms, and it posts to
        // the UI thread because it shows a dialog.
        timer1 = new Timer();//创建一个定时器
        timer1.schedule(new TimerTask() {//使用定时器的schedule(TimerTask task, long delay, long period)方法
            @Override
            public void run() {//复写TimerTask的run方法

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("13", "定位");
                        // The check reads the static BaseConfig.aMapLocation, so any stored
                        // successful result ends the timer, not only one from this client.
                        if(BaseConfig.aMapLocation==null) {

                            showDelete("请前往系统界面给与定位权限", new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    // The confirm action opens the system location settings; the
                                    // cancel action does nothing.
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));//跳转位置界面
                                }
                            }, new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                            // Each failed check also restarts the client in GPS-first mode, so
                            // this happens every 15 seconds until a fix is stored.
                            location1();

                        }else{
                            Log.e("13", "定位成功");
                            // Cancelling inside the task stops all later runs of the timer.
                            timer1.cancel();//取消定时器
                        }
                    }
                });//这里可以进行相关的操作（如修改ui）
            }
        }, 15000, 15000);
    }

    //15秒内未取得定位时，改用GPS优先重新定位

    public void location1() {

        // Locating is stopped and started again around the option change. The changed option is
        // passed back to the client before restarting.
        mLocationClient.stopLocation();
        // The flag is set on the shared option object, so it stays on for every later restart of
        // the client.
        mLocationOption.setGpsFirst(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // The whole result is logged as JSON before any checks, including results that carry an
        // error code.
        Log.e("aMapLocation", new Gson().toJson(aMapLocation));
        Log.e("aMapLocation", aMapLocation.getAdCode());
        // An empty adcode does not overwrite an area code found earlier. A result with an error
        // code is neither stored nor announced.
        if (aMapLocation.getAdCode().trim().length()>0){
            BaseConfig.areaCode = aMapLocation.getAdCode();
        }

        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Stored in the static BaseConfig so the timer check in location() sees that a fix has
        // arrived.
        BaseConfig.aMapLocation = aMapLocation;

        // Posts an event with id Location on the default EventBus and sets no data on it.
        MessageEvent<String> event = new MessageEvent<String>();
        event.setId("Location");
        EventBus.getDefault().post(event);
    }
    /**
     * Created in location(); cancelled once a fix is stored or when the screen is destroyed.
     */
    public Timer timer1 ;//一个自定义定时器

    //获取手机定位权限
    public void getLocation(){
        // Requests the LOCATION permission group. A rationale shows a message and asks again, a
        // grant only logs because the client is started elsewhere, and a denial shows a dialog
        // whose confirm action calls getQx.
        PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                //提示用户为什么需要这些权限(可能是这个权限遭到了"拒绝")
                Log.e("11","ee1");

                showText( "请重新获取权限");
                shouldRequest.again(true);//默认再次询问权限
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                //授予了所有请求的权限也会调用这个地方
                Log.e("11","ee2");

            }
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {//permissionsDeniedForever 不再询问
                //永久拒绝(using "never ask again")
                Log.e("11","ee3");
                showDelete("如果不能获取定位权限，将无法正常注册", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        getQx();

                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        }).request();
    }

    //重新获取权限
    private void getQx(){

        // Repeats the same permission request, but a denial now only shows a message, so the retry
        // chain ends after this second round.
        PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                //提示用户为什么需要这些权限(可能是这个权限遭到了"拒绝")
                Log.e("11","ee1");
                showText("请重新获取权限");
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                //授予了所有请求的权限也会调用这个地方
                Log.e("11","ee2");

            }
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                //永久拒绝(using "never ask again")
                Log.e("11","ee3");
                showText("请重新获取权限");
            }
        }).request();

    }

}
