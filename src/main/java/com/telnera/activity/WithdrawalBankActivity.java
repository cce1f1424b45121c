/*
 * Runs a screen for withdrawing money to a bank card. It shows the user's balance, loads the
 * withdrawal rules as HTML and lets the user pick a card from BankListActivity. The card comes
 * back as JSON through onActivityResult under request code 20001. Submitting sends the typed
 * amount and the card fields to the server. On success it posts a "getUserinfo" event and closes.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class WithdrawalBankActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    private String passwordTitle;
    private TextView txt_bankname;
    /**
     * Stays null until a card is returned from BankListActivity, and submitting is refused while
     * it is null.
     */
    private BankListBean bankListBean;
    private TextView txt_remarks;
    private EditText et_money;
    private TextView txt_money;

    @Override
    public void initView() {
        txt_money = ((TextView) findViewById(R.id.txt_money));
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        txt_remarks = (TextView) findViewById(R.id.txt_remarks);

        txt_bankname = (TextView) findViewById(R.id.txt_bankname);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_all).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.et_money);
        // BaseConfig.userInfo must already be set when this screen opens, because the balance is
        // read from it straight away.
        txt_money.setText(BaseConfig.userInfo.getBalance());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdrawal_bank;
    }

    @Override
    public void initData() {
        //改变沉浸式给状态栏颜色。
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("提现");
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
    public void onClick(View v) {
        switch (v.getId()) {
        // This is the title bar's left button, wired in initData through
        // setOnLeftClickListener(this).
        case R.id.title_left:
            finish();

            break;
        case R.id.btn_1:
            Bundle bundle = new Bundle();
            // isOnclick=true is passed to the list screen. The request code 20001 must match the
            // one checked in onActivityResult.
            bundle.putBoolean("isOnclick", true);
            turnToActivityResult(BankListActivity.class, bundle, 20001);
            break;
        case R.id.btn_all:
            // Copies the balance text into the amount field as is, without any formatting.
            et_money.setText(BaseConfig.userInfo.getBalance());
            break;
        case R.id.b_next:
            // The amount is sent to the server as raw text; the only checks here are showErr and
            // that a card has been chosen.
            String money = et_money.getText().toString();
            if (showErr(money, "请输入提现金额")) {
                return;
            }
            if (bankListBean == null) {
                showText("请选择提现银行卡");
                return;
            }
            serAddCashWithdrawal(money);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so any card picked earlier stays selected. The
        // returned extra "data" holds the card as JSON, and it is shown as "bank(account number)".
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            String str = data.getExtras().getString("data");
            bankListBean = new Gson().fromJson(str, BankListBean.class);
            txt_bankname.setText(bankListBean.getBank() + "(" + bankListBean.getAccountNum() + ")");
        }
    }

    public void getByLabel() {
        // Loads the rule text stored under the label "cash_out_rule" and renders its HTML content
        // into txt_remarks.
        RetrofitFactory.getInstence().API().getByLabel("cash_out_rule")
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<LabelBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> backData) throws Exception {
                        Log.e("!1", "22");
                        txt_remarks.setText(Html.fromHtml(backData.getData().getContent()));
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> backData1) throws Exception {
                        Log.e("ee", "key1");
                        showText(backData1.getMsg());
                    }
                });
    }



    public void  serAddCashWithdrawal(String money){
        AddCashWithdrawalBean addCashWithdrawalBean = new AddCashWithdrawalBean();
        addCashWithdrawalBean.setMoney(money);
        addCashWithdrawalBean.setAccountName(bankListBean.getAccountName());
        addCashWithdrawalBean.setAccountNum(bankListBean.getAccountNum());
        addCashWithdrawalBean.setBank(bankListBean.getBank());
        // Withdrawal method is always sent as 3 from this screen; the account name, number and
        // bank are copied from the selected card.
        addCashWithdrawalBean.setWithdrawalMethod(3);
        RetrofitFactory.getInstence().API().serAddCashWithdrawal(addCashWithdrawalBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> backData) throws Exception {
                        showText("提现已经提交");
                        // Posts a MessageEvent with id "getUserinfo" on the default EventBus
                        // before closing. On a server error only the message is shown and the
                        // screen stays open for another try.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> backData1) throws Exception {
                        Log.e("ee", "key1");
                        showText(backData1.getMsg());
                    }
                });
    }
}
