/*
 * Shows an order offer, parsed from JSON in the launching intent, and lets the user accept it by
 * paying its payMoney or decline it. PayView choices 0 and 1 call payYer(int) with method 3 or 2,
 * and the string it returns goes on to zfb or wxpay. Choice 2 takes a payment password and calls
 * payYer(String) with method 1. Payment success leads to confirmAccept, either directly or through
 * a "zfbpay"/"wxpay" EventBus event, and confirmAccept posts "turnActivity" and finishes. EventBus
 * registration lasts from initView to onDestroy, and the activity handles its own "turnActivity"
 * event by opening ReceivingOrdersActivity.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AcceptOrderBean;
import com.telnera.bean.AcceptOrderPaymentBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.WebScoketBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TextUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.PassValitationPopwindow;
import com.telnera.views.PayView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopupActivity extends HRBaseActivity implements View.OnClickListener {


    /**
     * txt_juli shows the distance between the accepting user and the publisher; the other three
     * show publisher name, skill name and skill content name.
     */
    private TextView txt_1, txt_2, txt_3, txt_juli;

    /**
     * Set once in initView; every later request reads the order id and payMoney from it, so no
     * click handler can run before it is parsed.
     */
    private WebScoketBean.DataBean dataBean;
    /**
     * Root view of the popup: tapping it closes the activity, and it is the anchor view passed to
     * every PassValitationPopwindow.
     */
    private View view_mian;
    @Override
    public void initView() {
        // Registered before anything else so payFinish and turnActivity can receive events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // A missing "extra" bundle or "data" string ends in a NullPointerException, here or when
        // dataBean is first read, because Gson returns null for a null input.
        String str = getIntent().getBundleExtra("extra").getString("data");
        dataBean = new Gson().fromJson(str, WebScoketBean.DataBean.class);

        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_juli = findViewById(R.id.txt_juli);

        txt_1.setText(dataBean.getPublishUserInfo().getName());
        txt_2.setText(dataBean.getTaskOrderDTO().getSkillName());
        txt_3.setText(dataBean.getTaskOrderDTO().getSkillContentName());
        view_mian = findViewById(R.id.view_mian);
        // Tapping outside the content closes the offer without posting any event, unlike btn_bq.
        findViewById(R.id.view_mian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Arguments are accepting user first, publisher second, each as latitude then longitude;
        // the result is put between 距离 and 公里 in the label.
        String v_juli = TextUtil.DistanceOfTwoPoints1(dataBean.getAcceptUserInfo().getLat(),
                dataBean.getAcceptUserInfo().getLng(),
                dataBean.getPublishUserInfo().getLat(),
                dataBean.getPublishUserInfo().getLng());
        txt_juli.setText("距离" + v_juli + "公里");


        findViewById(R.id.btn_qq).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // payMoney is turned into a string only for the PayView label; the payment
                // requests read payMoney from dataBean again.
                showPay("" + dataBean.getTaskOrderDTO().getPayMoney());
            }
        });
        findViewById(R.id.btn_bq).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                // Declining posts a "finish" event for other subscribers before closing; payFinish
                // and turnActivity here ignore that id.
                MessageEvent<String> messageEvent = new MessageEvent<>();
                messageEvent.setId("finish");
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }


    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_order_popup;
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only R.id.title_left is handled; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * PayView gets the label text and the current balance from BaseConfig.userInfo, and its
     * callback gives the index of the chosen option.
     */
    public void showPay(String amount) {
        new XPopup.Builder(this)
                .asCustom(new PayView(this, "支付金额" + amount + "元", false, "", BaseConfig.userInfo.getBalance(), new PayView.onClickListener() {
                    @Override
                    public void onClick(int i) {
                        switch (i) {
                            // Index 0 sends method 3 and index 1 sends method 2; payYer(int) later
                            // routes 3 to zfb and 2 to wxpay.
                            case 0:
                                payYer(3);
                                break;
                            case 1:
                                payYer(2);
                                break;
                            case 2:
                                // Without a payment password no payment is made: ChangePayActivity
                                // opens titled 设置支付密码 and the user has to choose again after
                                // returning.
                                if (BaseConfig.userInfo.isHasPayPwd()) {
                                    // The dim overlay is shown before the popup opens; the dismiss
                                    // listener hides it again, so dismissal also covers a
                                    // successful entry.
                                    setDarkWindow(true);
                                    PassValitationPopwindow pwd = new PassValitationPopwindow(PopupActivity.this, view_mian, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                        @Override
                                        public void onSuccess(String fullCode) {
                                            // The full entered code is sent as the payment
                                            // password with method 1.
                                            payYer(fullCode);
                                        }
                                    });
                                    pwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            setDarkWindow(false);
                                        }
                                    });
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "设置支付密码");
                                    turnToActivity(ChangePayActivity.class, bundle);
                                }

                                break;
                        }
                    }
                }))
                .show();
    }

    /**
     * Password payment needs no external step, so success goes straight to confirmAccept with the
     * same order id used for the payment.
     */
    private void payYer(String str) {
        AcceptOrderPaymentBean acceptOrderPayment = new AcceptOrderPaymentBean();
        acceptOrderPayment.setPayMethod(1);
        acceptOrderPayment.setPaymentPassword(str);
        acceptOrderPayment.setCost(dataBean.getTaskOrderDTO().getPayMoney());
        acceptOrderPayment.setOrderId(dataBean.getTaskOrderDTO().getId());
        acceptOrderPayment.setEntrance(1);
        RetrofitFactory.getInstence().API().acceptOrderPayment(acceptOrderPayment)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        // Acceptance is started first, then "getUserinfo" is posted; both happen
                        // on every success.
                        confirmAccept("" + dataBean.getTaskOrderDTO().getId());
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                        // Code 600006 opens a new password popup on view_mian so the user can
                        // retry, and each retry re-enters this method; any other error code closes
                        // the activity after showing the message.
                        if (t.getCode() == 600006) {
                            PassValitationPopwindow popwindow = new PassValitationPopwindow(PopupActivity.this, view_mian, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                @Override
                                public void onSuccess(String fullCode) {
                                    payYer(fullCode);
                                }

                            });
                            popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setDarkWindow(false);
                                }
                            });
                        } else {
                            finish();
                        }
                        // "getUserinfo" is posted after any error as well, not only after success.
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                    }
                });

    }

    /**
     * Written by payYer(int) and read by its success callback, so the callback sees the value of
     * the most recent call, not the one that sent its request.
     */
    public int payType;

    /**
     * Unlike the password path, this does not accept the order; acceptance waits for the "zfbpay"
     * or "wxpay" event handled in payFinish.
     */
    private void payYer(int payType) {
        this.payType = payType;

        AcceptOrderPaymentBean acceptOrderPayment = new AcceptOrderPaymentBean();
        acceptOrderPayment.setPayMethod(payType);
        acceptOrderPayment.setCost(dataBean.getTaskOrderDTO().getPayMoney());
        acceptOrderPayment.setOrderId(dataBean.getTaskOrderDTO().getId());
        acceptOrderPayment.setEntrance(1);
        log(new Gson().toJson(acceptOrderPayment));
        RetrofitFactory.getInstence().API().acceptOrderPayment(acceptOrderPayment)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        // The response data is cast to String and handed on; payType values other
                        // than 3 and 2 start no follow-up.
                        if (PopupActivity.this.payType == 3) {
                            zfb((String) t.getData());
                        } else if (PopupActivity.this.payType == 2) {
                            wxpay((String) t.getData());
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });

    }

    /**
     * Sends the string from acceptOrderPayment to aliWebPay, then opens WebPayActivity with the
     * returned content, that same string as "payNo" and the title 支付宝支付.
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
     * Builds a WeChat PayReq from the doubly nested data of the wxPrePay response and sends it
     * through MyApplication.api; the timestamp is turned into a string and packageValue is fixed.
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
     * Every MessageEvent<String> reaches both subscribers here, so each filters by id; "zfbpay"
     * and "wxpay" are handled the same way and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(final MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("zfbpay")) {
            showText("支付成功");
            confirmAccept("" + dataBean.getTaskOrderDTO().getId());
        } else if (messageEvent.getId().equals("wxpay")) {
            showText("支付成功");
            confirmAccept("" + dataBean.getTaskOrderDTO().getId());
        }
    }


    /**
     * Reached after confirmAccept posts "turnActivity": the offer is serialized back to JSON as
     * "data" with the order id as "id" for ReceivingOrdersActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnActivity(final MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("turnActivity")) {
            Bundle bundle = new Bundle();
            String str = new Gson().toJson(dataBean);
            bundle.putString("data", str);
            bundle.putString("id", "" + dataBean.getTaskOrderDTO().getId());
            turnToActivity(ReceivingOrdersActivity.class, bundle);
        }
    }


    /**
     * Callers build id as "" plus the order id, and Long.valueOf parses it back; a non-numeric
     * value such as "null" throws NumberFormatException. Coordinates come from
     * BaseConfig.aMapLocation at call time.
     */
    private void confirmAccept(String id) {
        AcceptOrderBean acceptOrder = new AcceptOrderBean();
        acceptOrder.setId(Long.valueOf(id));
        acceptOrder.setLat("" + BaseConfig.aMapLocation.getLatitude());
        acceptOrder.setLng("" + BaseConfig.aMapLocation.getLongitude());
        acceptOrder.setEntrance(1);
        Log.e(TAG, new Gson().toJson(acceptOrder));
        RetrofitFactory.getInstence().API().confirmAccept(acceptOrder)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("turnActivity");
                        // "turnActivity" is posted before finish(), while this activity is still
                        // registered, so its own turnActivity handler can open the next screen.
                        EventBus.getDefault().post(messageEvent);

                        showText("已成功接单");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Created on the first setDarkWindow call and kept for the activity's lifetime; later calls
     * only change its visibility.
     */
    private View mDialogView;

    /**
     * The first call adds a full-size black view at alpha 0.6 to the content FrameLayout, over the
     * existing content. Later calls toggle VISIBLE/GONE. If the first call passes false, the view
     * is created and then hidden at once.
     */
    public void setDarkWindow(boolean isShow) {
        if (mDialogView == null) {
            mDialogView = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            mDialogView.setLayoutParams(lp);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha(0.6f);
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            frameLayout.addView(mDialogView);
        }

        if (isShow) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }
    }
}
