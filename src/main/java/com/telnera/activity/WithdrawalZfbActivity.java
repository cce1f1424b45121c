/*
 * Screen for requesting a cash withdrawal: it shows the user's balance, loads the withdrawal rule
 * text from the server, and checks amount, name and account number before sending them as an
 * AddCashWithdrawalBean. The base-class hooks fill it in. initView binds the views and the
 * balance, and initData sets up the title bar and starts the rule request, so it relies on views
 * found in initView. A successful submission posts an EventBus event and closes the screen; server
 * errors are shown as text.
 */
package com.telnera.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddCashWithdrawalBean;
import com.telnera.bean.BankListBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.bean.MessageEvent;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalZfbActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView txt_money, txt_remarks;
    private EditText et_name, et_num, et_money;
    private BankListBean bankListBean;
    private String passwordTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_withdrawal_zfb;
    }

    @Override
    public void initView() {
        txt_money = (TextView) findViewById(R.id.txt_money);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        txt_remarks = (TextView) findViewById(R.id.txt_remarks);
        findViewById(R.id.btn_all).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        // The balance is shown as BaseConfig.userInfo holds it when the screen is built; nothing
        // in this class updates txt_money afterwards.
        txt_money.setText(BaseConfig.userInfo.getBalance());
        et_money = (EditText) findViewById(R.id.et_money);
        et_name = (EditText) findViewById(R.id.et_name);
        et_num = (EditText) findViewById(R.id.et_num);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("提现");
        // The activity itself receives the title bar's left click, which onClick handles under the
        // title_left id by finishing.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        getByLabel();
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
    public void onClick(View view) {
        // Dispatches on the clicked view's id; btn_all copies the full balance into the amount
        // field, so the user can withdraw everything without typing it.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_all:
                et_money.setText(BaseConfig.userInfo.getBalance());
                break;
            case R.id.b_next:
                // Fields are checked in the order amount, name, account number; the first showErr
                // call that returns true stops the click before any request is built.
                String money = et_money.getText().toString();
                if (showErr(money, "请输入提现金额")) {
                    return;
                }
                String name = et_name.getText().toString();
                if (showErr(name, "请输入提现人名字")) {
                    return;
                }

                String num = et_num.getText().toString();
                if (showErr(num, "请输入提现支付宝号")) {
                    return;
                }
                serAddCashWithdrawal(money,name,num);
                break;
        }
    }

    /**
     * 提现规则
     */
    public void getByLabel() {
        // Requests the label keyed cash_out_rule; bindUntilEvent(DESTROY) ends the subscription
        // when the activity is destroyed, so neither callback writes to the views after that.
        RetrofitFactory.getInstence().API()
                .getByLabel("cash_out_rule")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("!1", "22");
                        // The label content is treated as HTML and rendered through Html.fromHtml
                        // before it is shown as the rules text.
                        txt_remarks.setText(Html.fromHtml(t.getData().getContent()));
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("ee", "key1");
                        // On an error code the server's message is shown, and the remarks view
                        // keeps whatever it held from the layout.
                        showText(t.getMsg());
                    }
                });
    }

    public void serAddCashWithdrawal(String money,String accountName,String accountNum) {
        // Builds the request from the three validated strings; the amount is sent exactly as
        // typed, with no numeric parsing here.
        AddCashWithdrawalBean cashWithdrawalBean=new AddCashWithdrawalBean();
        cashWithdrawalBean.setMoney(money);
        cashWithdrawalBean.setAccountName(accountName);
        cashWithdrawalBean.setAccountNum(accountNum);
        Gson gson=new Gson();
        // The JSON is built and logged before setWithdrawalMethod(2) runs, so the logged text does
        // not reflect the 2.
        String bean=gson.toJson(cashWithdrawalBean);
        log(bean);
        cashWithdrawalBean.setWithdrawalMethod(2);
        RetrofitFactory.getInstence().API()
                .serAddCashWithdrawal(cashWithdrawalBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        // On success the user sees a confirmation, and a MessageEvent with id
                        // getUserinfo is posted so subscribers can reload user data. Then the
                        // screen closes.
                        showText("提现已经提交");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }
}
