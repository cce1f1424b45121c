/*
 * Runs the settings screen: initView wires each settings row to onClick, picks the
 * payment-password label from BaseConfig.userInfo, ties the audio switch to the stored "isAudio"
 * preference and shows the current cache size. onClick routes by view id, either to another
 * activity (some with a Bundle of title and label) or to a confirmation dialog through showDelete.
 * Logging out is never done here directly; signOut posts "stopacceptOrder" and then "login_out" on
 * the default EventBus for other listeners to handle. The static fields of BaseConfig are the
 * state shared with the rest of the app.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.MessageEvent;
import com.telnera.config.BaseConfig;
import com.telnera.utils.DataCleanManager;
import com.telnera.utils.PreferencesUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Switch switch1;
    private TextView txt_paytext;
    private TextView txt_hc;
    /**
     * Title handed to ChangePayActivity on btn_3; set in initView, and left null when
     * BaseConfig.userInfo is null, in which case btn_3 passes a null title.
     */
    private String passwordTitle;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        txt_paytext = findViewById(R.id.txt_paytext);
        txt_hc = findViewById(R.id.txt_hc);
        // The label and passwordTitle say change (修改) or set (设置) payment password depending on
        // isHasPayPwd; without user info only a re-login prompt is shown.
        if (BaseConfig.userInfo != null) {
            if (BaseConfig.userInfo.isHasPayPwd()) {
                txt_paytext.setText("修改支付密码");
                passwordTitle = "修改支付密码";
            } else {
                txt_paytext.setText("设置支付密码");
                passwordTitle = "设置支付密码";
            }
        } else {
            showText("信息有误请重新登录");
        }

        // Reloads the stored flag into the static BaseConfig.isAudio, defaulting to true when
        // nothing is stored, so the static value matches the preference each time this screen
        // opens.
        BaseConfig.isAudio = PreferencesUtil.getBoolean(SettingActivity.this, "isAudio", true);
        switch1 = findViewById(R.id.switch1);
        // The state is set before the listener is attached, so this initial setChecked does not
        // write the preference back.
        switch1.setChecked(BaseConfig.isAudio);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("23", b + "  v");

                // Every toggle updates both the static flag and the stored preference, so the two
                // stay equal.
                BaseConfig.isAudio = b;
                PreferencesUtil.putBoolean(SettingActivity.this, "isAudio", BaseConfig.isAudio);
            }
        });
        checkHc();
    }

    /**
     * Shows the size reported by DataCleanManager; if computing it throws, "0k" is shown instead.
     */
    public void checkHc() {
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            txt_hc.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            txt_hc.setText("0k");
        }
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("设置");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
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
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_1:
                // With no user info, the password change screen is skipped and a "login_out" event
                // is posted instead.
                if (BaseConfig.userInfo != null) {
                    turnToActivity(ChangePasswordActivity.class);
                } else {
                    MessageEvent event = new MessageEvent();
                    event.setId("login_out");
                    EventBus.getDefault().post(event);
                }
                break;
            case R.id.btn_3:
                Bundle bundle = new Bundle();
                bundle.putString("title", passwordTitle);
                turnToActivity(ChangePayActivity.class, bundle);
                break;

            // Switching account (btn_2) and exiting (b_next) share signOut and differ only in the
            // prompt text.
            case R.id.btn_2:
                signOut("是否切换账号？");
                break;
            case R.id.b_next:
                signOut("确定退出？");
                break;
            case R.id.btn_5:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "用户协议");
                bundle1.putString("label", "user_agreement");
                turnToActivity(WebActivity.class, bundle1);
                break;
            case R.id.btn_6:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "隐私协议");
                bundle2.putString("label", "privacy_agreement");
                turnToActivity(WebActivity.class, bundle2);
                break;
            case R.id.btn_9:

                turnToActivity(VersionActivity.class);

                break;
            case R.id.btn_8:
                // The first listener runs on confirm, the second is empty, so cancelling leaves
                // the cache untouched.
                showDelete("是否清除所有缓存", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            DataCleanManager.clearAllCache(SettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when clearing throws, so the displayed size is refreshed
                        // either way.
                        checkHc();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                break;
            case R.id.btn_7:
                turnToActivity(CancelAccountActivity.class);
                break;
        }
    }


    /**
     * Asks msg in a dialog; on confirm it turns off order acceptance, posts "stopacceptOrder"
     * first and "login_out" second. The cancel listener does nothing.
     */
    public void signOut(String msg) {
        showDelete(msg, new CurrencyView.onClickListener() {
            @Override
            public void onClick() {
                BaseConfig.isAcceptOrder=false;
                MessageEvent event1 = new MessageEvent();
                event1.setId("stopacceptOrder");
                EventBus.getDefault().post(event1);
                MessageEvent event = new MessageEvent();
                event.setId("login_out");
                EventBus.getDefault().post(event);
            }
        }, new CurrencyView.onClickListener() {
            @Override
            public void onClick() {
            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

}
