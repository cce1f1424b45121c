/*
 * Runs a screen for signing in with a phone number and an SMS code, and offers WeChat login, id
 * login and registration as alternatives. A code request first fetches a server key, RSA-encrypts
 * a JSON request with it, and then starts a one-second ticker that drives the resend button
 * through the shared count, canSend and isinterval fields. Login encrypts the phone, code and area
 * code with BaseConfig.KEY, stores the returned token and role in preferences and BaseConfig, and
 * opens a main screen chosen by role. Meanwhile location() starts repeated AMap updates whose
 * adCode feeds BaseConfig.areaCode, which the login tap reads, plus a 15-second timer that prompts
 * and retries GPS-first while no fix is stored. The EventBus registration in initView and the
 * unregistration in onDestroy bound the lifetime of the WeChat result subscriber.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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
import com.telnera.bean.LoginBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.ReqCodeBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.bean.SmsBean;
import com.telnera.bean.SmsSignBean;
import com.telnera.bean.TokenBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.SoftKeyboardUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.utils.WxShareAndLoginUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click and location listeners itself, so button taps and AMap results both arrive
 * at this instance and share its fields.
 */
public class PhoneloginActivity extends HRBaseActivity implements View.OnClickListener, AMapLocationListener {

    private TitleBar titleBar;
    private ImageView iv_top;
    private TextView btAfresh; //发送验证码
    private String phone;
    /**
     * Holds the last entered verification code and is overwritten by bindPhone; doWeChatLogin's
     * parameter of the same name shadows it.
     */
    private String code = "";
    private EditText et_phone, et_yzm;// 输入手机号、验证码

    /**
     * Seconds left on the resend countdown: reset to BaseConfig.count by initView, by each resend
     * tap and by each successful send, and decremented by the ticker in countDown.
     */
    private int count = BaseConfig.count;
    /**
     * True once a countdown has finished and a new code may be requested; it only blocks taps
     * together with isinterval.
     */
    private boolean canSend = true;
    public String areaCode = "";
    /**
     * Becomes true when the ticker starts and is never set back to false in this class, so it
     * stays true for the rest of the activity's life.
     */
    private Boolean isinterval = false;

    @Override
    public int initLayout() {
        return R.layout.activity_loginphone;
    }

    @Override
    public void initView() {
        // Must happen before WeChat login can report back, because the result arrives as a bus
        // event handled by onWeChatLoginSuccess.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.textRegister).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.phoneLogin).setOnClickListener(this);
        findViewById(R.id.idLogin).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        btAfresh = findViewById(R.id.btAfresh);

        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        // canSend starts false, yet the first resend tap still goes through because isinterval is
        // also still false at that point.
        canSend = false;
        count = BaseConfig.count;
        iv_top = findViewById(R.id.img_top);
        setTopImg();
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }

    private void setTopImg() {
        // The image URL comes from preferences under "login_img_url", with an empty string as the
        // default when nothing is stored.
        String url = PreferencesUtil.getString(this, "login_img_url", "");
        Glide.with(this).load(url).into(iv_top);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Location is started when the screen opens, so an area code may already be known by the
        // time the user taps login.
        location();
    }

    @Override
    public void initListener() {
        titleBar.setTitle("手机验证码登录");
        titleBar.setOnLeftClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View view) {
                finish();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the 15-second check from calling runOnUiThread and location1 after the
        // screen is gone.
        if (timer1 != null) {
            timer1.cancel();
        }
        // The client is null when its constructor threw in location(); otherwise it is stopped and
        // then released.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_next://登录
                // areaCode is read from BaseConfig before the empty check, so this login sends
                // the value onLocationChanged last stored, or the default when none is known. The
                // default is written to BaseConfig and to this field.
                areaCode = BaseConfig.areaCode;
                if (areaCode.trim().length() == 0) {
                    BaseConfig.areaCode = "440303";
                    areaCode = BaseConfig.areaCode;
                }
                phone = et_phone.getText().toString();
                // Only the length is checked, and it must be exactly 11, so a 10-digit entry is
                // rejected while 11 non-digit characters would pass.
                if (phone.length() != 11) {
                    showText("请输入手机号");
                    return;
                }
                bindPhone();
                break;
            case R.id.btAfresh://获取手机验证码
                // A tap is ignored only while the ticker exists and the countdown has not ended;
                // the first tap, and any tap after the label returns to plain text, go through.
                if (isinterval && !canSend) {
                    break;
                }
                phone = et_phone.getText().toString();
                // sendCaptcha only issues the request, so the countdown below starts before any
                // server reply arrives.
                sendCaptcha();
                canSend = false;
                count = BaseConfig.count;
                countDown();
                Log.e("1111", "111");
                break;
            case R.id.phoneLogin:
                // Starts WeChat authorization; its outcome comes back later as a
                // "wx_login_success" MessageEvent carrying the auth code.
                WxShareAndLoginUtils.WxLogin(this);
                break;
            case R.id.idLogin:
                turnToActivity(IdLoginActivity.class);
                // Finishing leaves only the chosen login screen on the back stack.
                finish();
                break;
            case R.id.textRegister:
                turnToActivity(RegisterActivity.class);
                finish();
                break;
        }
    }

    /**
     * 获取微信登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        // Only "wx_login_success" is acted on. The bus also carries other ids, including
        // "Location" and "loginLabor", which this class itself posts and receives while
        // registered.
        switch (messageEvent.getId()) {
            case "wx_login_success":
                doWeChatLogin(messageEvent.getBody());
                break;
            default:
                break;
        }
    }


    /**
     * 微信登录
     */
    private void doWeChatLogin(String code) {
        // Binding until DESTROY keeps the callbacks from running after the activity has been
        // destroyed.
        RetrofitFactory.getInstence().API().weChatLogin(code).compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<TokenBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<TokenBean> response) throws Exception {
                        // When the response's phone flag is set, the token and role are adopted
                        // here; otherwise the WeChat code and token are passed on to
                        // BindPhoneActivity.
                        if (response.getData().isPhoneFlag()) {
                            BaseConfig.TOKEN = response.getData().getToken();
                            PreferencesUtil.putString(PhoneloginActivity.this, "TOKEN", response.getData().getToken());
                            BaseConfig.userRole = response.getData().getUserRole();
                            PreferencesUtil.putInt(PhoneloginActivity.this, "userRole", response.getData().getUserRole());
                            // The business-manager flag overrides the server role: role 6 is
                            // written after the server role, so both preferences and BaseConfig
                            // end up holding 6.
                            if (response.getData().isIfBusinessManager()) {
                                PreferencesUtil.putInt(PhoneloginActivity.this, "userRole", 6);
                                BaseConfig.userRole = 6;
                                turnToActivity(MainLaborerAcivity.class);
                                MessageEvent<String> messageEvent = new MessageEvent<>();
                                messageEvent.setId("loginLabor");
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            } else {
                                // Roles 0, 1 and 4 open the user main screen; any other role, for
                                // example 2, opens the laborer screen and posts "loginLabor".
                                if (response.getData().getUserRole() == 0 || response.getData().getUserRole() == 1 || response.getData().getUserRole() == 4) {
                                    turnToActivity(MainUserActivity.class);
                                    finish();
                                } else {
                                    turnToActivity(MainLaborerAcivity.class);
                                    MessageEvent<String> messageEvent = new MessageEvent<>();
                                    messageEvent.setId("loginLabor");
                                    EventBus.getDefault().post(messageEvent);
                                    finish();
                                }
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            // This code is the method parameter, the WeChat auth code, not the SMS
                            // code field.
                            bundle.putString("code", code);
                            bundle.putString("token", response.getData().getToken());
                            turnToActivity(BindPhoneActivity.class, bundle);
                            finish();
                        }


                    }

                    @Override
                    protected void onCodeError(BaseEntity<TokenBean> response) throws Exception {
                        showText(response.getMsg());
                    }
                });
    }


    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        // The same exact-length check as at login, repeated because this method reads the phone
        // independently.
        if (phone.length() != 11) {
            showText("请输入手机号");
            return;
        }

        // Two chained requests: first fetch a Base64 public key, then send the encrypted code
        // request with it.
        RetrofitFactory.getInstence()
                .API()
                .getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> stringBaseEntity) throws Exception {
                        // Only code 200001 triggers the second request; any other response is
                        // passed downstream unchanged, so the subscriber receives the key response
                        // itself.
                        if (stringBaseEntity.getCode() == 200001) {
                            String key = stringBaseEntity.getData();
                            // The server's current time from the key response is embedded in the
                            // request body beside the phone number and the constant 1.
                            String time = "" + stringBaseEntity.getCurrentTime();
                            ReqCodeBean reqbean = new ReqCodeBean(phone, 1, time);
                            String pwdSign3 = GsonUtils.toJson(reqbean);
                            byte[] b = pwdSign3.getBytes();//加密的内容
                            // The key is Base64-decoded to raw key bytes and the JSON is encrypted
                            // with 1024-bit RSA and PKCS#1 padding, which caps the plaintext at
                            // 128 - 11 = 117 bytes; the ciphertext is returned Base64-encoded.
                            byte[] publicEncrypt = EncryptUtils.encryptRSA2Base64(b, Base64.decode(key, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
                            String password = new String(publicEncrypt);
                            return RetrofitFactory.getInstence().API().sendCaptcha(new ReqSmsBean(password));
                        }
                        return Flowable.just(stringBaseEntity);
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    protected void onSuccees(BaseEntity<String> response) throws Exception {
                        showText("发送成功");
                        // Resetting count on success restarts the countdown from full; if three
                        // ticks have passed before the reply, the display jumps back up.
                        canSend = false;
                        count = BaseConfig.count;

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> response) throws Exception {
                        showText(response.getMsg());

                    }
                });


    }

    /**
     * Emits one tick per second after a one-second delay until the activity is destroyed.
     */
    private void countDown() {
        // A single interval is shared by every resend tap. The flag is raised when the ticker starts,
        // so later taps only reset count and canSend and reuse the running ticker instead of
        // starting a second one that would count down twice as fast.
        if (isinterval) {
            return;
        }
        isinterval = true;
        Flowable.interval(1, 1, TimeUnit.SECONDS).compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isinterval = true;
                        // Tracing with count 3 after a tap: ticks show 2, 1 and 0, and the next
                        // tick resets count, sets canSend and restores the plain label. While
                        // canSend is true, ticks change nothing.
                        if (count <= 0 && !canSend) {
                            count = BaseConfig.count;
                            canSend = true;
                            btAfresh.setText("重新发送");
                        } else {
                            if (count > 0 && !canSend) {
                                count--;
                                btAfresh.setText("重新发送(" + count + ")");
                            }
                        }
                    }
                });

    }

    /**
     * 登录
     */
    private void bindPhone() {

        code = et_yzm.getText().toString();
        // Any code of six or more characters is accepted; shorter input stops before any request
        // is made.
        if (code.length() < 6) {
            showText("请输入验证码");
            return;
        }

        new SmsBean(phone, code);
        // The payload carries the phone, a constant sign value, the code, an empty field and the
        // area code. It is encrypted with the fixed BaseConfig.KEY, so no key request precedes
        // login, and the same 117-byte RSA limit applies.
        String pwdSign2 = GsonUtils.toJson(new SmsSignBean(phone, "YOUR_SMS_SIGN_KEY", code, "", areaCode));
        byte[] b = pwdSign2.getBytes();//加密的内容
        byte[] publicEncrypt = EncryptUtils.encryptRSA2Base64(b, Base64.decode(BaseConfig.KEY, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        String password = new String(publicEncrypt);
        RetrofitFactory.getInstence()
                .API()
                .smsSignOrLogin(new ReqSmsBean(password))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new BaseSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LoginBean> response) throws Exception {
                        // The token and role are stored in both preferences and BaseConfig before
                        // routing, and the routing mirrors the WeChat flow: business managers
                        // become role 6, roles 0, 1 and 4 go to the user screen, and all others go
                        // to the laborer screen.
                        PreferencesUtil.putString(PhoneloginActivity.this, "TOKEN", response.getData().getToken());
                        PreferencesUtil.putInt(PhoneloginActivity.this, "userRole", response.getData().getUserRole());
                        BaseConfig.userRole = response.getData().getUserRole();
                        BaseConfig.TOKEN = response.getData().getToken();
                        if (response.getData().isIfBusinessManager()) {
                            PreferencesUtil.putInt(PhoneloginActivity.this, "userRole", 6);
                            BaseConfig.userRole = 6;
                            turnToActivity(MainLaborerAcivity.class);
                            MessageEvent<String> messageEvent = new MessageEvent<>();
                            messageEvent.setId("loginLabor");
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        } else {
                            if (response.getData().getUserRole() == 0 || response.getData().getUserRole() == 1 || response.getData().getUserRole() == 4) {
                                turnToActivity(MainUserActivity.class);
                                finish();
                            } else {
                                turnToActivity(MainLaborerAcivity.class);
                                MessageEvent<String> messageEvent = new MessageEvent<>();
                                messageEvent.setId("loginLabor");
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LoginBean> response) throws Exception {
                        showText(response.getMsg());
                    }
                });
    }


    /**
     * Stays null if the constructor in location() threw; location1 and onDestroy check for that.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created by location() and cancelled either on the first check that finds a stored fix or in
     * onDestroy.
     */
    public Timer timer1;

    public void location() {
        try {
            // The privacy-show and privacy-agree calls come before the client is built; the
            // constructor is the call inside try that can throw.
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setNeedAddress(true);
        // Locates continuously, every 6000 ms, with address lookup enabled so that results carry
        // an adCode.
        mLocationOption.setOnceLocation(false);

        mLocationOption.setInterval(6000);
        // With a null client no updates start, but the timer below is still scheduled and will
        // keep prompting.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            Log.e("123", "startLocation");
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } else {
            Log.e("123", "stopLocation");
        }

        timer1 = new Timer();

        // 每15秒检查一次是否已定位，未定位则提示并改用GPS优先重新定位
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("13", "定位");
                        if (BaseConfig.aMapLocation == null) {
                            showDelete("请前往系统界面给与定位权限", new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    // Opens the system location settings; the second listener is
                                    // empty, so that choice only closes the dialog.
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            }, new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                            // Each failed check restarts locating with GPS first, so a prompt and
                            // a retry repeat every 15 s until a fix is stored.
                            location1();
                        } else {
                            Log.e("13", "定位成功");
                            timer1.cancel();
                        }
                    }
                });

            }
        }, 15000, 15000);

    }

    /**
     * Does nothing when the client failed to construct; otherwise it stops locating, sets the
     * GPS-first flag on the shared option object and starts again.
     */
    public void location1() {
        if (mLocationClient == null) {
            return;
        }
        mLocationClient.stopLocation();
        mLocationOption.setGpsFirst(true);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("aMapLocation", new Gson().toJson(aMapLocation));
        Log.e("aMapLocation", aMapLocation.getAdCode());
        // An empty adCode does not replace an area code that is already known. A fix without an
        // error code is stored, so the timer sees that a location has arrived; a result with an
        // error code is neither stored nor announced.
        if (aMapLocation.getAdCode().trim().length() > 0) {
            BaseConfig.areaCode = aMapLocation.getAdCode();
        }
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Storing the fix in static BaseConfig is what the 15-second timer checks to stop
        // prompting.
        BaseConfig.aMapLocation = aMapLocation;
        MessageEvent<String> messageEvent = new MessageEvent<>();
        messageEvent.setId("Location");
        // Announces the new fix to other subscribers; this class's own bus handler ignores the
        // "Location" id.
        EventBus.getDefault().post(messageEvent);
    }


    //===================================获取定位权限===========================
    public void getLocation() {
        // Requests the LOCATION permission group. The rationale asks again, and a denial shows a
        // dialog whose confirm button makes one more request through getQx.
        PermissionUtils.permission("LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity utilsTransActivity, @NonNull ShouldRequest shouldRequest) {
                        Log.e("11", "ee1");
                        showText("请重新获取权限");
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Log.e("11", "ee2");
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Log.e("11", "ee3");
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
                })
                .request();

    }

    /**
     * A second request whose rationale only shows a message, and whose denial shows a message
     * instead of another dialog, so the request chain ends here.
     */
    private void getQx() {
        PermissionUtils.permission("LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity utilsTransActivity, @NonNull ShouldRequest shouldRequest) {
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
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Log.e("11", "ee3");
                        showText("请重手动权限");
                    }
                })
                .request();
    }
}
