/*
 * Lets the user cancel their account by phone number and SMS code. The resend button fetches an
 * RSA key from the server, encrypts a code request with it and asks for an SMS, while a one-second
 * interval keeps the button locked and shows the seconds left. The next button encrypts the phone
 * and code with BaseConfig.KEY and calls smsUserCancel. On success it clears the saved token and
 * the session fields in BaseConfig, then opens MainUserActivity. The click handler, the request
 * callbacks and the timer all share canSend, count and isinterval, and initView must run before
 * initData and initListener because they use titleBar.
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
import com.telnera.bean.CancelAccountBean;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.ReqCodeBean;
import com.telnera.bean.ReqSmsBean;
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

public class CancelAccountActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public String phone;
    public String areaCode;
    public String meCode;
    public String smsCode;
    public String password;
    public String password1;
    public EditText et_phone, et_yzm;
    private String code = "";
    /**
     * Seconds left on the resend lock. It is set back to BaseConfig.count before each send, and
     * the timer counts it down.
     */
    private int count = BaseConfig.count;
    /**
     * canSend gates the resend button. It stays false from a request until the countdown reaches
     * zero or the server refuses the send, so taps in that window are ignored.
     */
    private boolean canSend = true;
    /**
     * Set true when the interval starts so countDown never starts a second interval. One timer is
     * then shared by every resend.
     */
    private Boolean isinterval = false;
    /**
     * The countdown writes the remaining seconds into this button's label.
     */
    public TextView btAfresh;
    private ImageView iv_top;

    @Override
    public void initView() {
        // Later setup methods use the views bound here, so this method has to run first.
        titleBar=findViewById(R.id.titleBar);
        et_phone=findViewById(R.id.et_phone);
        et_yzm=findViewById(R.id.et_yzm);
        btAfresh=findViewById(R.id.btAfresh);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btAfresh).setOnClickListener(this);
        iv_top=findViewById(R.id.img_top);
        setTopImg();
    }

    /**
     * Reads the image URL saved under login_img_url and loads it into iv_top with Glide, so iv_top
     * must already be bound.
     */
    private void setTopImg() {
        //加载顶部图片
        String imgUrl=PreferencesUtil.getString(this,"login_img_url","");
        Glide.with(this).load(imgUrl).into(iv_top);
    }

    @Override
    public void initData() {
        Log.e("BaseConfig","" + BaseConfig.KEY);
        // Resets count so the first countdown starts from the full configured value.
        count=BaseConfig.count;
        BarUtils.setStatusBarColor(CancelAccountActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setLeftVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        titleBar.setTitle("注销账号");
        // Clicks on the left of the title bar come back to onClick, where the title_left case
        // closes the screen.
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
                // A true result from showErr ends the click before any request is built.
                if (showErr(phone, "请输入手机号")) return;
                smsCode = et_yzm.getText().toString();
                if (showErr(smsCode, "请输入验证码")) return;
                getRegister(phone,smsCode);
                break;
            case R.id.btAfresh:
                phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号")) return;
                // canSend is cleared before the call so a fast second tap is ignored. sendCaptcha
                // sets it back if it rejects the number.
                if (canSend){
                    canSend=false;
                    sendCaptcha();
                }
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
     * Serializes phone and code to JSON, encrypts it with RSA using the stored BaseConfig.KEY
     * (Base64-decoded, 1024-bit, PKCS1 padding) and posts the Base64 result in a ReqSmsBean. This
     * key is fixed, unlike the one sendCaptcha fetches for each request.
     */
    private void getRegister(String phone,  String smsCode) {
        byte[] bytes = EncryptUtils.encryptRSA2Base64(
                GsonUtils.toJson(new CancelAccountBean(phone,smsCode)).getBytes(),
                Base64.decode(BaseConfig.KEY,Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        // The encrypted bytes are already Base64 text, so turning them into a String gives the
        // payload that is sent.
        String s = new String(bytes);
        RetrofitFactory.getInstence().API()
                .smsUserCancel(new ReqSmsBean(s))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> bean) throws Exception {
                        Log.e("!1","22");
                        showText("注销成功");
                        // Clears the saved TOKEN and the BaseConfig session fields before leaving,
                        // so these stores keep nothing of the cancelled account.
                        PreferencesUtil.putString(
                                CancelAccountActivity.this,"TOKEN", "");
                        BaseConfig.USER_ID="";

                        BaseConfig.registrationId = "";
                        BaseConfig.userInfo = null;
                        BaseConfig.TOKEN = "";
                        // finish() removes this screen from the back stack, so Back from
                        // MainUserActivity does not return to it.
                        turnToActivity(MainUserActivity.class);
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
        // Only an 11-character number goes on. For example, "1380000" has 7 characters, so it
        // shows the prompt and sets canSend back so the button works again.
        if (phone.length()!=11){
            showText("请输入手机号");
            canSend = true;
            return;
        }
        // The countdown starts before the network call, so the button locks even if the request
        // later fails; an error code from the server unlocks it at once. Otherwise the timer
        // unlocks it after BaseConfig.count seconds.
        canSend=false;
        count=BaseConfig.count;
        // Called on every send, but countDown starts its interval only once and later calls just
        // reuse it with the reset count.
        countDown();
        RetrofitFactory.getInstence().API()
                .getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> bean) throws Exception {
                        // Only code 200001 means a key was issued. Any other code passes the
                        // key response on unchanged, so onCodeError shows the server's message
                        // instead of sending.
                        if (bean.getCode()==200001) {
                            String key = bean.getData();
                            // The server's currentTime becomes a string and is encrypted together
                            // with the phone number.
                            String s1 = "" + bean.getCurrentTime();

                            // This key comes from getCaptchaKey on each request, not from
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
                        // On success the lock stays on and count starts again from full, so the
                        // wait is measured from when the send is confirmed.
                        canSend=false;
                        count= BaseConfig.count;
                    }
                    @Override
                    protected void onCodeError(BaseEntity<String> bean) throws Exception {
                        showText(bean.getMsg());
                        // On an error the lock is released at once and the plain label comes back.
                        // The timer then sees canSend true and does nothing more.
                        canSend=true;
                        count=BaseConfig.count;
                        btAfresh.setText("重新发送");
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
                        // Example with count 3: the ticks show (2), (1) and (0), and the fourth
                        // tick finds count at 0, resets it and unlocks. So the lock lasts count+1
                        // seconds.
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
        // The layout that holds every view ID that initView looks up.
        return R.layout.activity_cancelacount;
    }
}
