/*
 * Screen for buying a crown. It loads the yearly price from the "crown_price" system setting and
 * the current crown start time from getOfflineLabor, and shows the fee and the 365-day validity
 * window. The user picks one of three payment rows and must tick the agreement before committing.
 * Rows 0 and 1 call crownBuy with payMethod 2 or 3, then hand the returned order string to the
 * WeChat SDK or to a web payment page. Row 2 pays from the balance after a password popup. Success
 * of the external payments arrives later as a MessageEvent in payFinish, which closes the screen.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.adapters.PayItemAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.CrownBuyBean;
import com.telnera.bean.LaborBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.PayItem;
import com.telnera.bean.SkillPayBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.PassValitationPopwindow;
import com.telnera.views.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCrownActivity extends HRBaseActivity implements View.OnClickListener {


    /**
     * The constant 600 below is only the starting value of priceCrown; getShare overwrites it with
     * the server price.
     */
    SkillPayBean skillPayBean;
    PayItemAdapter payItemAdapter;
    /**
     * Three rows built in initView; the row's position becomes payIndex, and onClick maps it to a
     * pay method, so reordering rows changes which payment runs.
     */
    private List<PayItem> payItemList;
    private View mDialogView;
    private TitleBar titleBar;
    public TextView txt_content ;

    private Switch switch3;
    private View btn_commit;
    private RecyclerView rvList;
    /**
     * Balance text handed to the third pay row when the list is built; it is never reloaded
     * afterwards, so that row shows "0" here.
     */
    private String yue = "0";
    /**
     * Starts at 0 to match the first row being created with its check flag true, so the visible
     * selection and the committed method agree before any tap.
     */
    private int payIndex = 0;
    private int patType;
    private TextView txt_money2;
    private TextView txt_money3;
    private TextView time3;
    private TextView time4;
    private View iv_check;
    private View iv_check1;
    private TextView moneyAll;
    /**
     * Agreement state toggled by btn_label; btn_commit refuses to pay while it is false.
     */
    private Boolean isAgree =false;
    private double priceCrown=600;



    @Override
    public void initListener() {
        // Three views share this activity as listener and are told apart by id in onClick.
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.btn_label).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        txt_money2 = findViewById(R.id.txt_money2);
        txt_money3 = findViewById(R.id.txt_money3);
        rvList = findViewById(R.id.rv_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("皇冠开通页面");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_commit = findViewById(R.id.btn_commit);
        txt_content = findViewById(R.id.txt_content);
        time3=findViewById(R.id.time3);
        time4=findViewById(R.id.time4);
        switch3 = findViewById(R.id.switch3);
        iv_check = findViewById(R.id.iv_check);
        iv_check1 = findViewById(R.id.iv_check1);
        moneyAll=findViewById(R.id.moneyAll);

        payItemList = new ArrayList<>();
        // Only the first row starts checked, matching payIndex = 0; the third row also gets the
        // balance string.
        payItemList.add(new PayItem(R.mipmap.img_payicon1,"",true));
        payItemList.add(new PayItem(R.mipmap.img_payicon2,"",false));
        payItemList.add(new PayItem(R.mipmap.img_payicon3,"",yue,false));
        payItemAdapter=new PayItemAdapter(R.layout.item_pay1,payItemList);
        rvList.setAdapter(payItemAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        payItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Single selection: every row is cleared before the tapped one is checked, then
                // the whole list is redrawn so the old check disappears.
                for (PayItem item:payItemList ){
                    item.setCheck(false);
                }
                payIndex=i;
                payItemList.get(i).setCheck(true);
                payItemAdapter.notifyDataSetChanged();
            }
        });
        // The price request starts during view setup, so the fee labels show the layout's defaults
        // until the response arrives.
        getShare();
    }

    /**
     * Fetches the crown price as a string and writes it into the fee line, the subtotal and the
     * total. The subscription is bound to DESTROY so a late response does not touch a destroyed
     * screen.
     */
    private void getShare() {
        RetrofitFactory.getInstence().API()
                .sysSetting("crown_price")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> bean) throws Exception {
                        txt_money2.setText("资费："+bean.getData()+"元/全年");
                        txt_money3.setText("小计："+bean.getData()+"元");
                        // The three labels are set before the string is parsed to a double, so a
                        // value that does not parse still shows as text while priceCrown keeps its
                        // old value.
                        moneyAll.setText(""+bean.getData());
                        priceCrown = Double.valueOf(bean.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }

    @Override
    public void initData() {
        // Loads the validity dates first, then builds the agreement sentence with three clickable
        // policy links.
        updata();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我同意购买守则，取消政策和退款政策，我也同意支付以下所示的总金额（含服务费）");
        //创建点击事件
        ClickableSpan clickableSpanBuy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "购买守则");
                bundle.putString("label", "skills_buy");
                // Each span opens WebActivity with a display title and a server "label" key that
                // picks the policy page; the cancel and refund spans differ only in those two
                // values.
                turnToActivity(WebActivity.class, bundle);

            }
        };
        //创建点击事件
        ClickableSpan clickableSpanCancel = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "取消政策");
                bundle.putString("label", "cancel_policy");
                turnToActivity(WebActivity.class, bundle);
            }
        };
        //创建点击事件
        ClickableSpan clickableSpanRefund = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "退款政策");
                bundle.putString("label", "refund_policy");
                turnToActivity(WebActivity.class, bundle);
            }
        };
        // Offsets index the sentence appended above: characters 3–7 are "购买守则" (purchase rules),
        // 8–12 "取消政策" (cancel policy) and 13–17 "退款政策" (refund policy). Any change to the sentence
        // text must shift these ranges, or the links will cover the wrong words.
        ssb.setSpan(clickableSpanBuy, 3, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpanCancel, 8, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpanRefund, 13, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A separate span object is used per range because one span instance can be attached to
        // only one range of a Spannable.
        ForegroundColorSpan beijinColor = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        ForegroundColorSpan beijinColor2 = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        ForegroundColorSpan beijinColor3 = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        ssb.setSpan(beijinColor, 3, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(beijinColor2, 8, 12, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(beijinColor3, 13, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans render but taps on them do nothing.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        txt_content.setText(ssb);
    }

    /**
     * Reads the user's crown time and shows the period start and end dates.
     */
    public void  updata() {
        RetrofitFactory.getInstence().API()
                .getOfflineLabor()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LaborBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LaborBean> bean) throws Exception {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                        long nowText = new Date().getTime();
                        // A crownTime of 0 means no existing crown, so today is used as the start;
                        // otherwise the stored millisecond timestamp is used.
                        String startTextI=format.format(bean.getData().getCrownTime()==0?nowText:bean.getData().getCrownTime());
                        time3.setText(startTextI);
                        // valid for 365 days from the start time
                        String endTextI=format.format( (bean.getData().getCrownTime()==0?nowText:bean.getData().getCrownTime())+31536000000L);
                        time4.setText(endTextI);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LaborBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });

    }

    /**
     * Dims the screen behind the password popup. The overlay is created and added to the content
     * FrameLayout only on the first call; later calls only toggle its visibility, so repeated
     * show/hide pairs never stack views.
     */
    public void setDarkWindow(boolean visiable){
        if(mDialogView == null){
            mDialogView = new View(this);
            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(params);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            // Black at 0.6 alpha lets the page stay faintly visible under the popup.
            mDialogView.setAlpha(0.6f);
            ((FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content)).addView(mDialogView);
        }

        if(visiable){
            mDialogView.setVisibility(View.VISIBLE);
        }else{
            mDialogView.setVisibility(View.GONE);
        }


    }

    @Override
    public int initLayout() {
        return R.layout.activity_buy_crown;
    }

    @Override
    public void onClick(View view) {
        // Created for every click but used only by the btn_buy branch.
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.btn_label:
                // Exactly one of iv_check and iv_check1 is visible at a time: iv_check while
                // agreed, iv_check1 while not.
                if(isAgree){
                    iv_check.setVisibility(View.GONE);
                    iv_check1.setVisibility(View.VISIBLE);
                    isAgree = false;
                }else{
                    iv_check.setVisibility(View.VISIBLE);
                    iv_check1.setVisibility(View.GONE);
                    isAgree = true;
                }
                break;


            case R.id.btn_buy:
                bundle.putString("title", "信息流开通介绍");
                bundle.putString("label", "crown_desc");
                turnToActivity(WebActivity.class, bundle);

                break;
            case R.id.btn_commit:
                // The agreement gate runs before any payment path, including the balance popup and
                // the redirect to password setup.
                if (!isAgree) {
                    showText("请先同意购买规则条款");
                    return;
                }
                    // Row-to-method mapping: row 0 sends payMethod 2 (WeChat), row 1 sends 3 (web
                    // page), row 2 sends 1 (balance). An index outside 0–2 does nothing.
                    switch (payIndex) {
                        case 0:
                            patType = 2;
                            payWx(2);
                            break;
                        case 1:
                            patType = 3;
                            payWx(3);
                            break;
                        case 2:
                            patType = 1;
                            // Balance payment needs a payment password; without one the user is
                            // sent to ChangePayActivity instead, and the purchase is not resumed
                            // afterwards.
                            if (BaseConfig.userInfo.isHasPayPwd()) {
                                setDarkWindow(true);
                                // The popup is anchored to the commit button and calls payYer with
                                // the entered password; dismissing it in any way removes the dim
                                // overlay.
                                PassValitationPopwindow popwindow = new PassValitationPopwindow(this,
                                        btn_commit,
                                        new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                            @Override
                                            public void onSuccess(String pawdStr) {
                                                payYer(pawdStr);
                                            }
                                        });
                                popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        setDarkWindow(false);
                                    }
                                });
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("title", "设置支付密码");
                                turnToActivity(ChangePayActivity.class, bundle1);
                            }

                            break;
                    }

                break;
        }
    }

    /**
     *购买皇冠余额支付
     */
    private void payYer(String password){
        // payMethod 1 marks a balance payment, and it is the only request that carries the
        // password.
        CrownBuyBean crownBuyBean=new CrownBuyBean();
        crownBuyBean.setPayMethod(1);
        crownBuyBean.setPaymentPassword(password);
        RetrofitFactory.getInstence().API()
                .crownBuy(crownBuyBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> bean) throws Exception {
                        showText("已成功开通");
                        // On success "kill_refresh" is posted, then the screen closes, then
                        // "getUserinfo" is posted. finish() only schedules the close, so the
                        // second post still runs.
                        MessageEvent Event = new MessageEvent();
                        Event.setId("kill_refresh");
                        EventBus.getDefault().post(Event);
                        finish();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                        // "getUserinfo" is posted on failure too, so the user data is refreshed
                        // whatever the outcome.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }

    /**
     * Creates the order for an external payment. The response data is expected to be a String,
     * either a pay number or prepay data depending on type. Only types 3 and 2 are handled, and a
     * successful response for any other type is silently ignored.
     */
    private void payWx(int type) {
        CrownBuyBean crownBuyBean=new CrownBuyBean();
        crownBuyBean.setPayMethod(type);
        RetrofitFactory.getInstence().API()
                .crownBuy(crownBuyBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> bean) throws Exception {
                        if (type == 3) {
                            zfb((String) bean.getData());
                        } else if (type == 2) {
                            wxpay((String) bean.getData());
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Completes external payments. The WeChat and web flows report back through "wxpay" or
     * "zfbpay" events; both branches post "bank_refresh", show success and close the screen, and
     * any other event id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(MessageEvent<String> event) {
        if (event.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent Event = new MessageEvent();
            Event.setId("bank_refresh");
            EventBus.getDefault().post(Event);
            finish();
        } else if (event.getId().equals("wxpay")) {

            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent);
            showText("支付成功");
            finish();
        }
    }
    /**
     * Turns the order number into a web payment page. The returned content and payNo are passed to
     * WebPayActivity, which renders the page and later reports the result as a "zfbpay" event.
     */
    private void zfb(String payNo) {
        RetrofitFactory.getInstence().API()
                .aliWebPay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> bean) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", bean.getData());
                        bundle.putString("payNo", payNo);
                        turnToActivity(WebPayActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Exchanges the order data for WeChat prepay parameters and launches the WeChat app through
     * the shared SDK instance in MyApplication.
     */
    private void wxpay(String prePayData) {
        RetrofitFactory.getInstence().API().
                wxPrePay(prePayData)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> bean) throws Exception {
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        // The fields sit one level deeper than bean.getData(): the server's
                        // WxPrePayResBean wraps its own data object.
                        req.partnerId = bean.getData().getData().getPartnerid();
                        req.prepayId = bean.getData().getData().getPrepayid();
                        // "Sign=WXPay" is the fixed package value that the WeChat app-pay SDK
                        // expects. The sign must have been computed by the server over the same
                        // fields, or WeChat rejects the request.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = bean.getData().getData().getNoncestr();
                        // PayReq takes the timestamp as a string, so the numeric value is
                        // concatenated with an empty string.
                        req.timeStamp = bean.getData().getData().getTimestamp() + "";
                        req.sign = bean.getData().getData().getSign();
                        MyApplication.api.sendReq(req);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

}
