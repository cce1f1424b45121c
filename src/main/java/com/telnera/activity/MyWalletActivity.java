/*
 * Shows the signed-in user's wallet balance and a server-supplied tip text, and offers withdrawal
 * and recharge choices through XPopup dialogs that start the matching screens. The balance is read
 * from the shared BaseConfig.userInfo by updata, both at start-up and whenever an EventBus
 * MessageEvent with id "updata_Userinfo" arrives on the main thread. initData registers with
 * EventBus, posts a "getUserinfo" event and loads the tip, and onDestroy unregisters. initView
 * must run before initData, because initData uses the titleBar field that initView assigns.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.bean.MessageEvent;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.RechargeView;
import com.telnera.views.TitleBar;
import com.telnera.views.WithdrawalView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Balance label, written only by updata.
     */
    private TextView txt_money;
    private TextView txt_remarks;

    @Override
    public void initView() {
        txt_remarks = (TextView) findViewById(R.id.txt_remarks);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        txt_money = (TextView) findViewById(R.id.txt_money);
        // Both buttons, and the title bar's left button set in initData, are routed to this
        // activity's single onClick.
        this.findViewById(R.id.btn_withdawal).setOnClickListener(this);
        this.findViewById(R.id.btn_Recharge).setOnClickListener(this);
        // 角色 0、4、1 不显示充值按钮
        if (BaseConfig.userRole == 0 ||
                BaseConfig.userRole == 4
                || BaseConfig.userRole == 1
        ) {
            // The choice is made from the static BaseConfig.userRole each time initView runs; the
            // click listener stays attached even when the button is hidden.
            this.findViewById(R.id.btn_Recharge).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.btn_Recharge).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Registering before the post at the end of this method lets an "updata_Userinfo" event
        // sent in reply reach onWeChatLoginSuccess; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("我的钱包");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setRightTxt("账单");
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(PaymentsLogListActivity.class);
            }
        });

        // With no cached user info the balance label keeps its layout text until an update event
        // arrives.
        if (BaseConfig.userInfo != null) {
            updata();
        }
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setId("getUserinfo");
        EventBus.getDefault().post(messageEvent);

        getByLabel();
    }

    public void getByLabel() {
        // Loads the content stored under the label "wallet_tips". Binding to DESTROY disposes the
        // request when the activity is destroyed, so a late reply does not write into a dead view.
        RetrofitFactory.getInstence().API().getByLabel("wallet_tips")
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("!1", "22");
                        // The content is HTML and is rendered into styled text by Html.fromHtml
                        // rather than shown as raw markup.
                        txt_remarks.setText(Html.fromHtml(t.getData().getContent()));

                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("ee", "key1");
                        // A reply carrying an error code shows the server's message instead of
                        // changing the tip text.
                        showText(t.getMsg());
                    }
                });
    }

    public void updata() {
        txt_money.setText(BaseConfig.userInfo.getBalance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        switch (event.getId()) {
            case "updata_Userinfo":
                updata();
                break;
        }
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
        // Without this call EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_withdawal:
                /**
                 * 0：银行卡 1：支付宝
                 */
                new XPopup.Builder(this)
                        .asCustom(new WithdrawalView(this, new WithdrawalView.onClickListener() {
                            @Override
                            public void onClick(int type) {
                                // The popup reports 0 or 1, as noted above; any other value closes
                                // the popup without opening a screen.
                                switch (type) {
                                    case 0:
                                        turnToActivity(WithdrawalBankActivity.class);//银行卡
                                        break;
                                    case 1:
                                        turnToActivity(WithdrawalZfbActivity.class);//支付宝
                                        break;
                                }
                            }
                        }))
                        .show();
                break;
            case R.id.btn_Recharge:
                new XPopup.Builder(this)
                        .asCustom(new RechargeView(this, new RechargeView.onClickListener() {
                            @Override
                            public void onClick(int type) {
                                Bundle bundle = new Bundle();
                                // The popup choice is shifted by one before it reaches
                                // RechargeActivity: choice 0 sends type 1 and choice 1 sends type
                                // 2. Other values build the bundle but start nothing.
                                switch (type) {
                                    case 0:
                                        bundle.putInt("type", 1);
                                        turnToActivity(RechargeActivity.class,bundle);
                                        break;
                                    case 1:
                                        bundle.putInt("type", 2);
                                        turnToActivity(RechargeActivity.class,bundle);
                                        break;
                                }
                            }
                        }))
                        .show();
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet;
    }
}
