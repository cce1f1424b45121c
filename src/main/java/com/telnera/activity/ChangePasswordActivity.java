/*
 * Resets the login password using phone number, SMS code and a password entered twice. The resend
 * button fetches an RSA key, encrypts a code request with it and asks for an SMS, while a
 * one-second interval keeps the button locked and counts down. The next button checks that both
 * passwords match, encrypts phone, password and code with BaseConfig.KEY and calls resetPassword,
 * closing the screen on success. The click handler, the callbacks and the timer share canSend,
 * count and isinterval, and initView must run before initData and initListener because they use
 * titleBar.
 */
package com.telnera.activity;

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

public class ChangePasswordActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public String phone;
    public String areaCode;
    public String meCode;
    public String smsCode;
    public String password;
    public String password1;
    public EditText et_phone, et_yzm, et_mm, et_mm1;
    private String code = "";
    /**
     * Seconds left before another code can be requested. It is set back to BaseConfig.count at
     * each send.
     */
    private int count = BaseConfig.count;
    /**
     * canSend gates the countdown display and the resend tap, so a new request waits until the
     * countdown ends.
     */
    private boolean canSend = true;
    /**
     * Becomes true when the interval starts. Later calls to countDown return early, so only one interval
     * runs and repeated sends just reset count.
     */
    private Boolean isinterval = false;
    /**
     * The countdown writes the remaining seconds into this button's label.
     */
    public TextView btAfresh;
    private ImageView iv_top;

    @Override
    public void initView() {
        // Later setup methods use these views, so this method has to run first.
        titleBar=findViewById(R.id.titleBar);
        et_phone=findViewById(R.id.et_phone);
        et_yzm=findViewById(R.id.et_yzm);
        et_mm=findViewById(R.id.et_mm);
        et_mm1=findViewById(R.id.et_mm1);
        btAfresh=findViewById(R.id.btAfresh);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        iv_top=findViewById(R.id.img_top);
        setTopImg();
    }

    /**
     * Loads the image URL saved under login_img_url into iv_top with Glide, so iv_top must already
     * be bound.
     */
    private void setTopImg() {
        //加载顶部图片
        String imgUrl=PreferencesUtil.getString(this,"login_img_url","");
        Glide.with(this).load(imgUrl).into(iv_top);
    }

    @Override
    public void initData() {
        Log.e("BaseConfig","" + BaseConfig.KEY);
        // Starts the first countdown from the full configured value.
        count=BaseConfig.count;
        BarUtils.setStatusBarColor(ChangePasswordActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setLeftVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        titleBar.setTitle("修改登录密码");
        // Left title-bar clicks come back to onClick, where the title_left case closes the screen.
        titleBar.setOnLeftClickListener(this);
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
        switch (v.getId()) {
            case R.id.b_next:
                phone = et_phone.getText().toString();
                // Each showErr check that returns true ends the click before the next field is
                // read.
                if (showErr(phone, "请输入手机号")) return;
                smsCode = et_yzm.getText().toString();
                if (showErr(smsCode, "请输入验证码")) return;
                password = et_mm.getText().toString();
                if (showErr(password, "请输入密码")) return;
                password1 = et_mm1.getText().toString();
                if (showErr(password1, "请再次输入密码")) return;

                // Both fields must match exactly. For example, "abc" and "abd" show the mismatch
                // message and send nothing.
                if (password.equals(password1))
                    getRegister(phone, password,smsCode);
                else showText("请确认密码无误");
                break;
            case R.id.btAfresh:
                // Checked before reading the phone field, so taps during the countdown do nothing.
                if (!canSend) return;
                phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号")) return;
                sendCaptcha();
                Log.e("1111","111");
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serializes a ResetPasswordBean to JSON, encrypts it with RSA using the stored BaseConfig.KEY
     * (1024-bit, PKCS1 padding) and sends the Base64 ciphertext in a ReqSmsBean.
     */
    private void getRegister(String phone,  String password, String smsCode) {
       ResetPasswordBean bean= new ResetPasswordBean(phone,password,smsCode);

        Log.e("BaseConfig","" + BaseConfig.KEY);
        byte[] bytes = EncryptUtils.encryptRSA2Base64(
                GsonUtils.toJson(bean).getBytes(),
                Base64.decode(BaseConfig.KEY,Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        String s = new String(bytes);
        RetrofitFactory.getInstence().API()
                .resetPassword(new ReqSmsBean(s))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> bean) throws Exception {
                        Log.e("!1","22");
                        showText("重置成功");
                        // On success the screen just closes. The session state is left as it is.
                        finish();
                    }
                    @Override
                    protected void onCodeError(BaseEntity<RegisterBean> bean) throws Exception {
                        Log.e("ee","key1");
                        showText(bean.getMsg());
                    }
                });
    }



    private void sendCaptcha() {
        // A number that is not 11 characters long returns before canSend is cleared, so the button
        // stays usable.
        if (phone.length()!=11){
            showText("请输入手机号");
            return;
        }
        canSend=false;
        count=BaseConfig.count;
        // Every send calls this, but only the first call starts the interval. Later calls rely on
        // the count that was just reset.
        countDown();
        RetrofitFactory.getInstence().API()
                .getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> bean) throws Exception {
                        // 200001 marks a valid key response. Otherwise the key response is
                        // passed on, onCodeError shows its message, and no SMS is requested.
                        if (bean.getCode()==200001) {
                            String key = bean.getData();
                            // The server's currentTime is encrypted together with the phone
                            // number.
                            String s1 = "" + bean.getCurrentTime();

                            // The key used here is the one just returned by getCaptchaKey, not
                            // BaseConfig.KEY.
                            byte[] bytes = EncryptUtils.encryptRSA2Base64(
                                    GsonUtils.toJson(new ReqCodeBean(phone, 1,s1)).getBytes(),
                                    Base64.decode(key,Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
                            String s = new String(bytes);

                            return RetrofitFactory.getInstence().API()
                                    .sendCaptcha(new ReqSmsBean(s));
                        }
                        return Flowable.just(bean);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> bean) throws Exception {
                        showText("发送成功");
                        // The lock is kept and count starts again from full, so the wait runs from
                        // the confirmed send.
                        canSend=false;
                        count= BaseConfig.count;
                    }
                    @Override
                    protected void onCodeError(BaseEntity<String> bean) throws Exception {
                        // Only the message is shown. canSend stays false, so the button stays
                        // locked until the countdown ends.
                        showText(bean.getMsg());
                    }
                });
    }
    private void countDown() {
        if (isinterval){
            return;
        }
        isinterval=true;
        Flowable
                .interval(1, 1, TimeUnit.SECONDS)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isinterval=true;
                        // Example with count 3: the ticks show (2), (1) and (0), then the next
                        // tick resets count and unlocks. So the lock lasts count+1 seconds.
                        if (count<=0&&!canSend){
                            count=BaseConfig.count;
                            canSend=true;
                            btAfresh.setText("重新发送");
                        }else if (count>0&&!canSend){
                            count--;
                            btAfresh.setText("重新发送("+count+")");
                        }
                    }
                });
    }
    @Override
    public int initLayout() {
        // The layout that holds the view IDs that initView looks up.
        return R.layout.activity_changepassword;
    }
}
