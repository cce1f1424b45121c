/*
 * A login screen for a username and password. idlogin checks both fields and serializes them as a
 * PhoneLoginBean to JSON. It encrypts the JSON with RSA using the key in BaseConfig.KEY and sends
 * the Base64 result to userLogin. On success it stores the token and role in preferences and in
 * BaseConfig. It then opens either the user home or the laborer home, based on the
 * business-manager flag and the role. The other buttons switch to the registration screen or to
 * another login screen.
 */
package com.telnera.activity;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.PhoneLoginBean;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.SoftKeyboardUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class IdLoginActivity extends HRBaseActivity implements View.OnClickListener {


    /**
     * Holds the username, despite the field name.
     */
    private EditText et_phone;
    /**
     * Holds the password.
     */
    private EditText et_yzm;
    private TitleBar titleBar;
    private ImageView iv_top;

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.textRegister).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.phoneLogin).setOnClickListener(this);
        findViewById(R.id.idLogin).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        iv_top = (ImageView) findViewById(R.id.img_top);
        setTopImg();
        SoftKeyboardUtil.hideSoftKeyboard(this);


    }

    /**
     * Loads the image URL stored under the preference key "login_img_url" into the top image.
     */
    private void setTopImg() {
        String img_url = PreferencesUtil.getString(IdLoginActivity.this, "login_img_url", "");
        Glide.with(IdLoginActivity.this).load(img_url).into(iv_top);

    }


    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

    }

    @Override
    public void initListener() {
        titleBar.setTitle("便利号登录");
        titleBar.setOnLeftClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * These fields keep the last submitted username and password and are overwritten on each
     * idlogin call.
     */
    public String id_user;
    public String id_mm;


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
        // Each navigation case opens another activity and then finishes this one, so this screen
        // does not stay on the back stack.
        switch (v.getId()) {
            case R.id.textRegister:
                turnToActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.b_next:
                idlogin();
                break;
            case R.id.phoneLogin:
                turnToActivity(LoginActivity.class);
                finish();
                break;
            case R.id.idLogin:
                turnToActivity(PhoneloginActivity.class);
                finish();
                break;


        }
    }

    public void idlogin() {
        id_user = et_phone.getText().toString();
        // The username is checked first, so an empty username is reported even when the password
        // is also short.
        if (id_user.length() == 0) {
            showText("请输入用户名");
            return;
        }
        id_mm = et_yzm.getText().toString();
        // Passwords under six characters are rejected: "12345" stops here, and "123456" goes on.
        if (id_mm.length() < 6) {
            showText("密码太短");
            return;
        }
        PhoneLoginBean phoneLoginBean = new PhoneLoginBean(id_user, id_mm);
        // BaseConfig.KEY holds a Base64 public key, which is decoded with NO_WRAP before
        // encryption.
        String rna = BaseConfig.KEY;
        String tim = BaseConfig.currentTime + "";
        // login payload is RSA-encrypted with the public key; the result is already Base64 text
        byte[] encryptRSA2Base64 = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(phoneLoginBean).getBytes(), Base64.decode(rna, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding");
        // The Base64 output is ASCII, so this default-charset String keeps it intact; it is sent
        // wrapped in a ReqSmsBean.
        String x =new String(encryptRSA2Base64);
        RetrofitFactory.getInstence().API()
                .userLogin(new ReqSmsBean(x))
                .compose(TransformerUtil.<BaseEntity<RegisterBean>>setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<RegisterBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<RegisterBean> baseEntity) throws Exception {
                        // The token and role go to preferences, for later launches, and to
                        // BaseConfig, for the running process.
                        PreferencesUtil.putString(IdLoginActivity.this, "TOKEN", baseEntity.getData().getToken());
                        PreferencesUtil.putInt(IdLoginActivity.this, "userRole", baseEntity.getData().getUserRole());
                        BaseConfig.userRole = baseEntity.getData().getUserRole();
                        BaseConfig.TOKEN = baseEntity.getData().getToken();
                        // The business-manager flag is checked before the role and overrides it
                        // with 6. For example, server role 1 with the flag set is stored as 6 and
                        // opens the laborer home, not the user home.
                        if (baseEntity.getData().isIfBusinessManager()) {
                            PreferencesUtil.putInt(IdLoginActivity.this, "userRole", 6);
                            BaseConfig.userRole = 6;
                            turnToActivity(MainLaborerAcivity.class);
                            // A MessageEvent with id "loginLabor" is posted on the default
                            // EventBus after the laborer home is started.
                            MessageEvent<String> messageEvent = new MessageEvent<>();
                            messageEvent.setId("loginLabor");
                            EventBus.getDefault().post(messageEvent);
                            finish();
                            return;
                        }
                        // Roles 0, 1 and 4 open the user home. Any other role, for example 2,
                        // opens the laborer home and posts the same "loginLabor" event.
                        if (baseEntity.getData().getUserRole() == 0 || baseEntity.getData().getUserRole() == 1 || baseEntity.getData().getUserRole() == 4) {
                            turnToActivity(MainUserActivity.class);
                            finish();
                        } else {
                            turnToActivity(MainLaborerAcivity.class);
                            MessageEvent<String> messageEvent = new MessageEvent<>();
                            messageEvent.setId("loginLabor");
                            EventBus.getDefault().post(messageEvent);

                            finish();
                            return;
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<RegisterBean> baseEntity) throws Exception {
                        android.util.Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });


    }

    public int initLayout() {
        return R.layout.activity_idlogin;
    }


}
