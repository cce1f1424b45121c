/*
 * Tops up the user's balance through one of two payment paths chosen by the "type" extra: 1 uses
 * method 2 and wxpay, and any other value uses method 3 and zfb. The entered amount goes to
 * recharge, and the string it returns is passed to the chosen path. Completion arrives as a
 * "zfbpay" or "wxpay" EventBus event, which posts "getUserinfo" and closes the screen. initData
 * uses titleBar, which initView looks up, so initView has to run first; initData also loads the
 * "recharge" label text into txt_remarks.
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
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BankListBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.RechargeBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends HRBaseActivity implements View.OnClickListener {

    @Override
    public int initLayout() {
        return R.layout.activity_recharge;
    }

    private TitleBar titleBar;

    private TextView txt_bankname,txt_remarks,txt_money;

    private EditText et_money;
    /**
     * Read from the extra in initData; 1 selects the wxpay path and every other value the zfb
     * path.
     */
    private int type;

    @Override
    public void initView() {

        // Registration is needed for payFinish to receive the payment result events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        txt_money = findViewById(R.id.txt_money);
        titleBar = findViewById(R.id.titleBar);
        txt_remarks = findViewById(R.id.txt_remarks);
        txt_bankname = findViewById(R.id.txt_bankname);
        findViewById(R.id.b_next).setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        // Shows the current balance from BaseConfig.userInfo as the screen opens; it is not
        // refreshed while the screen stays open.
        txt_money.setText(BaseConfig.userInfo.getBalance());
    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 when "type" is absent, which counts as non-1, so the zfb path is
        // used. Example: type 1 gives payMethod 2 and the title 微信充值; type 0 gives payMethod 3 and
        // 支付宝充值.
        type = getIntent().getBundleExtra("extra").getInt("type");
        payMethod = type == 1 ? 2 : 3;

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        titleBar.setTitle(type == 1 ? "微信充值" : "支付宝充值");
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * b_next stops when showErr reports the amount as missing; otherwise the raw text goes to
     * serAddCashWithdrawal, which parses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_next:
                String money = et_money.getText().toString();
                if (showErr(money, "请输入充值金额")) {
                    return;
                }
                serAddCashWithdrawal(money);
                break;
            case R.id.btn_all:
                et_money.setText(BaseConfig.userInfo.getBalance());
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Request 20001 with RESULT_OK carries a BankListBean as JSON under "data"; the label shows
     * the bank followed by the account number in parentheses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==20001&&resultCode==RESULT_OK){
            String str = data.getExtras().getString("data");
         bankListBean = new Gson().fromJson(str,BankListBean.class);
         txt_bankname.setText(bankListBean.getBank()+"("+bankListBean.getAccountNum()+")");
        }
    }

    private BankListBean bankListBean;
    private int payMethod;

    /**
     * Loads the text stored under the "recharge" label and renders its HTML into txt_remarks; on
     * an error code only the message is shown.
     */
    public void getByLabel() {
        RetrofitFactory.getInstence().API().getByLabel("recharge")
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<LabelBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("!1", "22");
                        txt_remarks.setText(Html.fromHtml(t.getData().getContent()));
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }
    /**
     * The amount is parsed with Double.valueOf; input such as "." or "1e" shows the prompt
     * and sends nothing.
     */
    public void serAddCashWithdrawal(String money) {
        RechargeBean rechargeBean = new RechargeBean();
        Double needPay;
        try {
            needPay = Double.valueOf(money);
        } catch (NumberFormatException e) {
            showText("请输入充值金额");
            return;
        }
        // Example: "12.5" is sent as needPay 12.5 together with payMethod 2 or 3.
        rechargeBean.setNeedPay(needPay);
        rechargeBean.setPayMethod(payMethod);
        Log.e("RechargeBean", new Gson().toJson(rechargeBean));
        RetrofitFactory.getInstence().API().recharge(rechargeBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        // Like payMethod, any type other than 1 is treated as 支付宝.
                        if (type!=1){
                            zfb((String) t.getData());
                        }else if (type==1){
                            wxpay((String) t.getData());
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }




    /**
     * Same flow as the order popup: the recharge result string goes to aliWebPay, and
     * WebPayActivity opens with the returned content and that string as "payNo".
     */
    private void zfb(String s) {
        RetrofitFactory.getInstence().API().aliWebPay(s)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", t.getData());
                        bundle.putString("payNo", s);
                        turnToActivity(WebPayActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                    }
                });

    }


    /**
     * Fills a WeChat PayReq from the nested wxPrePay data and sends it through MyApplication.api;
     * the result comes back later as a "wxpay" event.
     */
    private void wxpay(String s) {
        RetrofitFactory.getInstence().API().wxPrePay(s)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> t) throws Exception {

                        PayReq req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = t.getData().getData().getPartnerid();
                        req.prepayId = t.getData().getData().getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = t.getData().getData().getNoncestr();
                        req.timeStamp = "" + t.getData().getData().getTimestamp();
                        req.sign = t.getData().getData().getSign();
                        MyApplication.api.sendReq(req);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });

    }

    /**
     * Both result ids show 支付成功, post "getUserinfo" and close the screen; no server call is made
     * here, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(final MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent1);
            finish();
        } else if (messageEvent.getId().equals("wxpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent1);
            finish();
        }
    }

}
