/*
 * Resets the payment password from a phone number, an SMS code and a new password typed twice. The
 * resend button runs sendCaptcha, which starts a one-second countdown and at the same time fetches
 * a server RSA key, then sends an encrypted captcha request. The submit button runs getRegister,
 * which RSA-encrypts the form with BaseConfig.KEY, posts it, and on success broadcasts a
 * "getUserinfo" event and closes the screen. canSend and count are shared by the countdown ticks
 * and the captcha callbacks, and together decide what the resend button shows.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.ReqCodeBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.bean.ResetPasswordBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ChangePayActivity extends HRBaseActivity implements View.OnClickListener {

    public TextView btAfresh;
    public EditText et_mm, et_mm1, et_phone, et_yzm;
    /**
     * Latest field values, read in onClick; phone is also read inside the captcha flatMap when the
     * key response arrives, so it holds whatever was read at the last click.
     */
    public String meCode, smsCode, password, password1, phone, areaCode;
    private String code = "";
    private TitleBar titleBar;
    /**
     * Seconds left in the resend countdown. It is reset to BaseConfig.count in initData, when a
     * send starts and in both captcha callbacks.
     */
    private int count = BaseConfig.count;
    /**
     * Gate for the send button: false from the moment a captcha is requested until the countdown
     * reaches zero or the server refuses the send.
     */
    private boolean canSend = true;
    /**
     * Set when the interval starts so that repeated sends do not start a second interval on top of
     * the running one.
     */
    private Boolean isinterval = false;
    private ImageView iv_top;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        et_mm = findViewById(R.id.et_mm);
        et_mm1 = findViewById(R.id.et_mm1);
        btAfresh = findViewById(R.id.btAfresh);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        iv_top = findViewById(R.id.img_top);
        setTopImg();
    }


    /**
     * The header image URL comes from the "login_img_url" preference; when nothing is stored,
     * Glide gets the empty default.
     */
    private void setTopImg(){
        String topimg = PreferencesUtil.getString(this,"login_img_url","");
        Glide.with(this).load(topimg).into(iv_top);
    }

    @Override
    public void initData() {
        Log.e("BaseConfig", BaseConfig.KEY + "");
        count = BaseConfig.count;
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setLeftVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // Expects the starting Intent to carry a bundle under "extra"; getBundleExtra returns null
        // without it, and getString would then throw.
        Bundle bundle = getIntent().getBundleExtra("extra");
        String title = bundle.getString("title");
        titleBar.setTitle(title);
        // Back taps reach onClick as R.id.title_left, which finishes the screen.
        titleBar.setOnLeftClickListener(this);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_changepay;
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

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Fields are checked in screen order, and each showErr that returns true ends the click,
        // so only the first failing field is reported.
        if (i == R.id.b_next) {
            phone = et_phone.getText().toString();
            if (showErr(phone, "请输入手机号")) return;
            smsCode = et_yzm.getText().toString();
            if (showErr(smsCode, "请输入验证码")) return;
            password = et_mm.getText().toString();
            if (showErr(password, "请输入密码")) return;
            password1 = et_mm1.getText().toString();
            if (showErr(password1, "请再次输入密码")) return;
            // Only an exact match passes: "abc1" and "abc1 " count as different and show the
            // mismatch prompt.
            if (password.equals(password1)) {
                getRegister(phone, password, smsCode);
            } else {
                showText("请确认密码无误");
            }

        } else if (i == R.id.btAfresh) {
            // The number is read again on every resend, so an edited number is the one the code is
            // sent to.
            phone = et_phone.getText().toString();
            if (showErr(phone, "请输入手机号")) return;
            sendCaptcha();
            Log.e("1111", "111");
        } else if (i == R.id.title_left) {
            finish();
        }
    }



    /**
     * The name parameter carries the phone number. The bean is serialized with Gson and
     * RSA-encrypted with PKCS#1 padding and a 1024-bit setting under the Base64-decoded built-in
     * key. The Base64 result is then wrapped in a ReqSmsBean.
     */
    private void getRegister(String name, String password, String smsCode) {
        ResetPasswordBean resetPasswordBean = new ResetPasswordBean(name, password, smsCode);
        Log.e("BaseConfig", BaseConfig.KEY + "");
        // The request body is RSA-encrypted with the app's public key
        byte[] encrypt = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(resetPasswordBean).getBytes(), Base64.decode(BaseConfig.KEY, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        // encryptRSA2Base64 returns Base64 bytes, so this string is plain ASCII text.
        String encryptStr = new String(encrypt);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so late
        // replies don't reach a closed screen.
        RetrofitFactory.getInstence().API()
                .resetPayPassword(new ReqSmsBean(encryptStr))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> t) throws Exception {
                        Log.e("!1", "22");
                        showText("重置成功");
                        // The event goes out before finish(), so subscribers elsewhere can refresh
                        // user info as this screen closes.
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<RegisterBean> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                });

    }

    private void sendCaptcha() {
        // Needs exactly 11 characters; for example a 10-digit entry is rejected with the same
        // prompt as an empty field.
        if (phone.length() != 11) {
            showText("请输入手机号");
            return;
        }
        // Taps while the gate is closed are ignored without any message.
        if (!canSend)
            return;
        // The gate closes and the countdown starts before the network call, so a slow request, or
        // one that fails in transit, still blocks resends for the full interval.
        canSend = false;
        // count is reset before countDown. If an interval is already running, countDown returns at
        // once and the running interval counts down from this fresh value.
        count = BaseConfig.count;
        countDown();
        // Fetch the server's RSA key first, then send the encrypted captcha request
        RetrofitFactory.getInstence().API().getCaptchaKey().flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
            @Override
            public Flowable<BaseEntity<String>> apply(BaseEntity<String> stringBaseEntity) throws Exception {
                // A code of 200001 is the only case treated as holding a usable key. In every
                // other case the key response is passed on unchanged, so onCodeError shows the
                // server's message.
                if (stringBaseEntity.getCode() == 200001) {
                    String key = stringBaseEntity.getData();
                    // The server's current time from the key response goes into the encrypted
                    // payload along with the phone.
                    String currentTime = stringBaseEntity.getCurrentTime() + "";
                    // This request is encrypted with the key just returned by the server, not with
                    // BaseConfig.KEY.
                    byte[] encrypt = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(new ReqCodeBean(phone, 1, currentTime)).getBytes(), android.util.Base64.decode(key, android.util.Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
                    String encryptStr = new String(encrypt);
                    return RetrofitFactory.getInstence().API().sendCaptcha(new ReqSmsBean(encryptStr));
                } else {
                    return Flowable.just(stringBaseEntity);
                }
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        showText("发送成功");
                        canSend = false;
                        count = BaseConfig.count;
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                        canSend = true;
                        count = BaseConfig.count;
                        btAfresh.setText("重新发送");
                    }
                });
    }

    /**
     * One interval serves the whole activity lifetime. It ticks every second until destroy, and
     * ticks change nothing while canSend is true.
     */
    private void countDown() {
        if (isinterval)
            return;
        isinterval = true;
        Flowable.interval(1, 1, TimeUnit.SECONDS)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isinterval = true;
                        // Trace with count 2 and the gate closed: the first tick shows "(1)", the
                        // next shows "(0)", and the third reopens the gate and restores the full
                        // count. The last step therefore lasts one tick more than the number
                        // shown.
                        if (count <= 0 && !canSend) {
                            count = BaseConfig.count;
                            canSend = true;
                            btAfresh.setText("重新发送");
                        } else if (count > 0 && !canSend) {
                            count--;
                            btAfresh.setText("重新发送" + "(" + count + ")");
                        }
                    }
                });
    }
}
