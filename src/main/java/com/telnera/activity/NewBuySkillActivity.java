/*
 * Checkout screen for buying or renewing skills, with an optional yearly crown add-on. initView
 * binds views and fetches the crown price. initData decodes the SkillPayBean passed in the "extra"
 * bundle, lists the skills, fills the price labels and agreement text, and fetches the crown
 * dates. setMoney recomputes totals and term dates whenever the period, the crown switch or the
 * data changes. On commit, the checked payment row selects payYer (balance plus password) or payWx
 * (a server order followed by the WeChat or Alipay flow); a bean of type 1 goes to orderPayment
 * and any other type to skillSkillRenew1, and every successful path ends in goSuccess.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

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
import com.telnera.bean.LabelBean;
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBuySkillActivity extends HRBaseActivity implements View.OnClickListener {
    /**
     * Selected period: 3 is monthly (30 days), 2 is half-year (184 days), 1 is yearly (365 days).
     * The same value is sent as skillDuration, and monthly is preselected.
     */
    private int onIndex = 3;
    private double price = 0;
    /**
     * Crown add-on price used until the crown_price setting arrives in getShare, which overwrites
     * it.
     */
    private double priceCrown = 600;
    /**
     * Sum of price and, when isCrown is set, priceCrown; this is the amount sent as both money and
     * cost.
     */
    private double priceAll = 0f;
    private TextView time1;
    private TextView time2;
    private TextView time3;
    private TextView time4;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView txt_money;
    private TextView moneyAll;
    private TextView txt_money2;
    private TextView txt_money3;
    private TitleBar titleBar;
    private ImageView btn1;
    private ImageView btn2;
    private ImageView btn3;
    private View priceBtn1;
    private View priceBtn2;
    private View priceBtn3;
    private View btn_commit;
    private RecyclerView rvList;
    public TextView txt_content;
    /**
     * Changed only by the btn_label toggle; btn_commit refuses to pay while it is false.
     */
    private Boolean isAgree = false;
    private View iv_check;
    private View iv_check1;
    private TextView introduce;
    private Switch switch3;
    /**
     * Position of the checked payment row: 0 WeChat, 1 Alipay, 2 balance. The default of 0 agrees
     * with the row checked when the rows are built.
     */
    private int payIndex = 0;
    /**
     * String handed to the third payment row when the rows are built; the row keeps the value it
     * got then, so reassigning this field later does not reach it.
     */
    private String yue = "0";
    private LinearLayout kill_list;
    private LinearLayout killline2;
    private Boolean isCrown = false;
    private LinearLayout killline1;
    private List<PayItem> payItemList;
    SkillPayBean skillPayBean;
    PayItemAdapter payItemAdapter;
    /**
     * Payment method code reported to PaySuccessActivity: 2 WeChat, 3 Alipay, 1 balance, set in
     * the btn_commit branch before paying.
     */
    private int patType;
    /**
     * Wires click handlers and builds the three payment rows. It uses rvList, which initView
     * assigns, so it has to run after initView.
     */
    @Override
    public void initListener() {
        findViewById(R.id.img_more1).setOnClickListener(this);
        findViewById(R.id.kill_list).setOnClickListener(this);
        findViewById(R.id.priceBtn1).setOnClickListener(this);
        findViewById(R.id.priceBtn2).setOnClickListener(this);
        findViewById(R.id.priceBtn3).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_label).setOnClickListener(this);
        // Row order fixes the meaning of payIndex; the first row starts checked so it agrees with
        // payIndex 0.
        payItemList = new ArrayList<>();
        payItemList.add(new PayItem(R.mipmap.img_payicon1, "", true));
        payItemList.add(new PayItem(R.mipmap.img_payicon2, "", false));
        payItemList.add(new PayItem(R.mipmap.img_payicon3, "", yue, false));
        payItemAdapter = new PayItemAdapter(R.layout.item_pay1, payItemList);
        rvList.setAdapter(payItemAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        payItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every row is cleared, the tapped one is checked and
                // the whole list is redrawn.
                for (PayItem item : payItemList) {
                    item.setCheck(false);
                }
               payIndex=position;
               payItemList.get(position).setCheck(true);
                payItemAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.img_more).setOnClickListener(this);
    }

    /**
     * Loads the HTML content for the crown_buy_desc label into introduce; tapping introduce opens
     * the same label in WebActivity. bindUntilEvent(DESTROY) drops the response if the screen is
     * already destroyed.
     */
    public void getByLabel() {
        RetrofitFactory.getInstence().API().getByLabel("crown_buy_desc").compose(TransformerUtil.setFlowableThread()).compose(this.<BaseEntity<LabelBean>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<LabelBean>() {
            @Override
            protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                // Html.fromHtml turns the label's markup into styled text rather than showing raw
                // tags.
                introduce.setText(Html.fromHtml(t.getData().getContent()));
            }

            @Override
            protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                Log.e("ee","key1");
                showText(t.getMsg());
            }
        });
        introduce.setOnClickListener(this);

    }

    /**
     * Reads the crown_price setting, shows it as the yearly fee and subtotal, and stores it in
     * priceCrown. It does not call setMoney, so a total already on screen keeps the old crown
     * price until the period or the switch changes.
     */
    private void getShare() {
        RetrofitFactory.getInstence().API().sysSetting("crown_price").compose(TransformerUtil.setFlowableThread()).compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<String>() {
            @Override
            protected void onSuccees(BaseEntity<String> t) throws Exception {
                txt_money2.setText("资费："+t.getData() + "元/全年");
                txt_money3.setText("小计："+t.getData() + "元");
                // A value that is not a number makes Double.valueOf throw here, after both labels
                // have already been updated.
                priceCrown=Double.valueOf(t.getData());
            }

            @Override
            protected void onCodeError(BaseEntity<String> t) throws Exception {
                Log.e("ee","key1");
                showText(t.getMsg());
            }
        });
    }

    /**
     * Binds views, registers this screen with EventBus (undone in onDestroy) and starts the crown
     * price request.
     */
    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        EventBus.getDefault().register(this);
        switch3 = findViewById(R.id.switch3);
        txt_money2 = findViewById(R.id.txt_money2);
        txt_money3 = findViewById(R.id.txt_money3);
        killline2 = findViewById(R.id.killline2);
        killline1 = findViewById(R.id.killline1);
        kill_list = findViewById(R.id.kill_list);

        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("技能支付页面");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);

        priceBtn1 = findViewById(R.id.priceBtn1);
        priceBtn2 = findViewById(R.id.priceBtn2);
        priceBtn3 = findViewById(R.id.priceBtn3);

        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        time4 = findViewById(R.id.time4);

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);
        rvList = findViewById(R.id.rv_list);
        txt_content = findViewById(R.id.txt_content);
        iv_check = findViewById(R.id.iv_check);
        iv_check1 = findViewById(R.id.iv_check1);
        introduce = findViewById(R.id.introduce);
        txt_money = findViewById(R.id.txt_money);
        moneyAll = findViewById(R.id.moneyAll);
        // Toggling the crown switch adds or removes priceCrown from the total through setMoney,
        // which reads skillPayBean as assigned in initData.
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCrown = b;
                setMoney();
            }
        });

        getShare();
    }

    /**
     * Recomputes subtotal, total, the period marker and the start and end dates from onIndex,
     * isCrown and skillPayBean. The subtotal adds the selected period's price once per entry in
     * the order list, reading it from the first entry each time. For example, two skills at a
     * monthly price of 90 give 180, and with the crown at 600 the total is 780.
     */
    public void setMoney() {
        price = 0;
        for (int i = 0; i < skillPayBean.getSkillOrderList().size(); i++) {
            if (onIndex == 3) {
                price += skillPayBean.getSkillOrderList().get(0).getSignPriceMonth();
            } else if (onIndex == 2) {
                price += skillPayBean.getSkillOrderList().get(0).getSignPriceHalf();

            } else {
                price += skillPayBean.getSkillOrderList().get(0).getSignPrice();

            }
        }
        txt_money.setText("小计："+price + "元");
        priceAll = price + (isCrown ? priceCrown : 0);
        moneyAll.setText(priceAll+"");
        // Only the marker for the selected period stays visible: btn1 monthly, btn2 half-year,
        // btn3 yearly.
        btn1.setVisibility(onIndex == 3 ? View.VISIBLE : View.GONE);
        btn2.setVisibility(onIndex == 2 ? View.VISIBLE : View.GONE);
        btn3.setVisibility(onIndex == 1 ? View.VISIBLE : View.GONE);
        long timeGetTime = 0;
        // Type 1 starts the term now. Other types continue from the first order's effectiveTime
        // (yyyy-MM-dd), or from now if that date has already passed.
        if (skillPayBean.getType()==1){
            timeGetTime = new Date().getTime();
        }else {
            Log.e("timeGetTime", skillPayBean.getSkillOrderList().get(0).getEffectiveTime());
            String effectiveTime = skillPayBean.getSkillOrderList().get(0).getEffectiveTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormat.parse(effectiveTime);
                // renewal starts today if the current term has already expired
                timeGetTime = date.getTime() < new Date().getTime() ? new Date().getTime() : date.getTime();
            } catch (ParseException e) {
                // When the date cannot be parsed, timeGetTime stays 0 and both shown dates count
                // from the epoch.
                e.printStackTrace();
            }
        }

        // 30, 184 or 365 days in milliseconds
        long buynowTimeAdd = 0;
        // The period length follows onIndex. For example, an effectiveTime ten days ahead with the
        // half-year option gives an end date 194 days from today.
        if (onIndex == 3) {
            buynowTimeAdd = 2592000000L;
        } else if (onIndex == 2) {
            buynowTimeAdd = 15897600000L;
        } else {
            buynowTimeAdd = 31536000000L;
        }

        // time1 shows the start and time2 the start plus the period, both formatted for the device
        // locale; goSuccess later copies both texts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String format = simpleDateFormat.format(
                timeGetTime
        );
        String format2 = simpleDateFormat.format(
                timeGetTime + buynowTimeAdd
        );
        if (skillPayBean.getType()==1){
            time1.setText(format);
        }else {
            time1.setText(format);
        }

        time2.setText(format2);
    }

    /**
     * Decodes the SkillPayBean JSON from the "extra" bundle, and everything else on the screen
     * reads that object. The order list must have at least one entry, because all prices are taken
     * from entry 0.
     */
    @Override
    public void initData() {
        getByLabel();
        String skillPayBeanString = getIntent().getBundleExtra("extra").getString("skillPayBean");
        skillPayBean = new Gson().fromJson(skillPayBeanString, SkillPayBean.class);
        // Only the first three skills get a row here; the full list opens through
        // KillListActivity.
        for (int i = 0; i < skillPayBean.getSkillOrderList().size(); i++) {
            if (i < 3) {
                SkillPayBean.SkillOrderListBean skillOrderListBean = skillPayBean.getSkillOrderList().get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_addkill1, null);
                TextView txt_skillname = view.findViewById(R.id.skillname);
                CheckBox cb_check = view.findViewById(R.id.cb_check);
                // Checkboxes are forced on and made non-clickable, so the rows are display-only.
                cb_check.setChecked(true);
                cb_check.setClickable(false);
                txt_skillname.setText(skillOrderListBean.getSkillName());
                kill_list.addView(view);

            }
        }
        // The initial total uses the monthly default and whatever priceCrown holds at this moment.
        setMoney();
        DecimalFormat df = new DecimalFormat("#0.00");
        // The int cast truncates period prices to whole numbers, so 89.9 shows as 89.
        text1.setText((int)(skillPayBean.getSkillOrderList().get(0).getSignPriceMonth())+"");
        text2.setText((int)(skillPayBean.getSkillOrderList().get(0).getSignPriceHalf())+"");
        text3.setText((int)(skillPayBean.getSkillOrderList().get(0).getSignPrice())+"");
        // Per-day averages divide by 30, 184 and 365, matching the period lengths in setMoney; a
        // monthly price of 90 shows 3.00.
        text4.setText("平均每天只花"+df.format(skillPayBean.getSkillOrderList().get(0).getSignPriceMonth()/30.0)+"元");
        text5.setText("平均每天只花"+df.format(skillPayBean.getSkillOrderList().get(0).getSignPriceHalf()/184.0)+"元");
        text6.setText("平均每天只花"+df.format(skillPayBean.getSkillOrderList().get(0).getSignPrice()/365.0)+"元");

        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append("我同意购买守则，取消政策和退款政策，我也同意支付以下所示的总金额（含服务费）");
        //对部分文字点击跳转
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "购买守则");
                bundle.putString("label", "skills_buy");
                turnToActivity(WebActivity.class, bundle);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "取消政策");
                bundle.putString("label", "cancel_policy");
                turnToActivity(WebActivity.class, bundle);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "退款政策");
                bundle.putString("label", "refund_policy");
                turnToActivity(WebActivity.class, bundle);
            }
        };
        // Offsets 3–7, 8–12 and 13–17 cover the three four-character policy names in the sentence
        // above, so editing that sentence means moving these offsets too. Each span opens
        // WebActivity with the matching label.
        spannableStr.setSpan(clickableSpan1, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(clickableSpan2, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(clickableSpan3, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Three separate color span objects are created because one span instance can be attached
        // to a Spannable at only one range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#155DEC"));
        spannableStr.setSpan(foregroundColorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(foregroundColorSpan1, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(foregroundColorSpan2, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置可交互，必须设置
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set after the spans and the LinkMovementMethod are in place, so taps on the
        // colored ranges reach the ClickableSpans.
        txt_content.setText(spannableStr);
        updata();
    }

    /**
     * Shows the crown term. time3 is the stored crownTime, or now when that is 0; time4 is time3
     * plus 365 days. For example, a crownTime of 0 shows today and the same date one 365-day year
     * later.
     */
    public void updata() {
        RetrofitFactory.getInstence().API().getOfflineLabor().compose(TransformerUtil.setFlowableThread()).compose(NewBuySkillActivity.this.<BaseEntity<LaborBean>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<LaborBean>() {
            @Override
            protected void onSuccees(BaseEntity<LaborBean> t) throws Exception {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                long l = new Date().getTime();
                String format = simpleDateFormat.format(
                        t.getData().getCrownTime() == 0 ? l : t.getData().getCrownTime()
                );
                time3.setText(format);
                // one year after the crown start
                String format1 = simpleDateFormat.format(
                        (t.getData().getCrownTime() == 0 ? l : t.getData().getCrownTime()) + 31536000000L
                );

                time4.setText(format1);
            }

            @Override
            protected void onCodeError(BaseEntity<LaborBean> t) throws Exception {

                showText(t.getMsg());

            }
        });
    }

    /**
     * Single handler for every view registered with this listener. The period buttons change
     * onIndex and recompute; btn_commit checks the agreement and then dispatches on payIndex.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_more1:
            case R.id.kill_list:
                bundle = new Bundle();
                // KillListActivity receives the whole bean as JSON, including any skills beyond
                // the three shown here.
                bundle.putString("skillPayBean",new Gson().toJson(skillPayBean));
                turnToActivity(KillListActivity.class, bundle);
                break;
            case R.id.introduce:
            case R.id.img_more:
                bundle = new Bundle();
                bundle.putString("title", "功能介绍");
                bundle.putString("label", "crown_buy_desc");
                turnToActivity(WebActivity.class, bundle);
                break;
            case R.id.priceBtn1:
                onIndex = 3;
                setMoney();
                break;
            case R.id.priceBtn2:
                onIndex = 2;
                setMoney();
                break;
            case R.id.priceBtn3:
                onIndex = 1;
                setMoney();
                break;
            case R.id.btn_buy:
                bundle = new Bundle();
                bundle.putString("title", "信息流开通介绍");
                bundle.putString("label", "crown_desc");
                turnToActivity(WebActivity.class, bundle);
                break;
            case R.id.btn_commit:
                // Paying is blocked until the agreement toggle under btn_label is on.
                if (!isAgree) {
                    showText("请先同意购买规则条款");
                    return;
                }
                // payIndex is translated into the server's method code. WeChat and Alipay both go
                // through payWx, which chooses the client flow from that code.
                switch (payIndex) {
                    case 0://记录选中的是微信支付
                        patType=2;
                        payWx(2);
                        break;
                    case 1://记录选中的是支付宝支付
                        patType=3;
                        payWx(3);
                        break;
                    case 2://记录选中的是余额支付
                        patType=1;
                        // Balance payment needs a payment password. Without one, the user is sent
                        // to set it instead of paying. With one, the dim overlay stays until the
                        // popup's dismiss listener removes it.
                        if (BaseConfig.userInfo.isHasPayPwd()) {
                            setDarkWindow(true);
                            PassValitationPopwindow passValitationPopwindow = new PassValitationPopwindow(this,
                                    btn_commit,
                                    new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                        @Override
                                        public void onSuccess(String code) {
                                            payYer(code);
                                        }

                                    });
                            passValitationPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setDarkWindow(false);
                                }
                            });
                        } else {
                            bundle = new Bundle();
                            bundle.putString("title", "设置支付密码");
                            turnToActivity(ChangePayActivity.class, bundle);
                        }

                        break;
                }
                break;
            case R.id.btn_label:
                // Flips the agreement state; iv_check visible means agreed, iv_check1 visible
                // means not agreed.
                if (isAgree) {
                    iv_check.setVisibility(View.GONE);
                    iv_check1.setVisibility(View.VISIBLE);
                    isAgree = false;
                } else {
                    iv_check.setVisibility(View.VISIBLE);
                    iv_check1.setVisibility(View.GONE);
                    isAgree = true;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so payFinish stops receiving events once the
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private View mDialogView;

    /**
     * The first call adds a full-screen black view at 60% opacity to the content FrameLayout;
     * later calls only show or hide that same view.
     */
    public void setDarkWindow(boolean show) {
        if (mDialogView == null) {
            mDialogView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(params);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha(0.6f);
            ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content))
                    .addView(mDialogView);
        }
        if (show) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }

    }

    /**
     * Balance payment: fills the bean with method 1, the password, crown id 1 or null, the
     * duration and the total. It then calls orderPayment for type 1 or skillSkillRenew1 otherwise.
     * On success it posts kill_refresh and getUserinfo, finishes and opens the success screen; on
     * error it still posts getUserinfo.
     */
    private void payYer(String pass) {
        skillPayBean.setPayMethod(1);
        skillPayBean.setPaymentPassword(pass);
        skillPayBean.setCrownId(isCrown?1:null);
        skillPayBean.setSkillDuration(onIndex);
        skillPayBean.setMoney(priceAll);
        skillPayBean.setCost(priceAll);
        log("skillPayBean");
        if (skillPayBean.getType()==1){
            RetrofitFactory.getInstence().API().orderPayment(
                    skillPayBean
            )
                    .compose(TransformerUtil.setFlowableThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        protected void onSuccees(BaseEntity<Object> t) throws Exception {
                            showText("已成功添加");
                            MessageEvent<String> messageEvent = new MessageEvent<>();
                            messageEvent.setId("kill_refresh");
                            EventBus.getDefault().post(messageEvent);
                            // finish only schedules closing, so goSuccess below can still read the
                            // date views and start PaySuccessActivity.
                            finish();
                            MessageEvent getUserinfo = new MessageEvent();
                            getUserinfo.setId("getUserinfo");
                            EventBus.getDefault().post(getUserinfo);
                            goSuccess();
                        }

                        @Override
                        protected void onCodeError(BaseEntity<Object> t) throws Exception {
                            showText(t.getMsg());
                            MessageEvent getUserinfo = new MessageEvent();
                            getUserinfo.setId("getUserinfo");
                            EventBus.getDefault().post(getUserinfo);
                        }
                    });
        }else {
            RetrofitFactory.getInstence().API().skillSkillRenew1(
                    skillPayBean
            )
                    .compose(TransformerUtil.setFlowableThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        protected void onSuccees(BaseEntity<Object> t) throws Exception {
                            showText("已成功添加");
                            MessageEvent<String> messageEvent = new MessageEvent<>();
                            messageEvent.setId("kill_refresh");
                            EventBus.getDefault().post(messageEvent);
                            finish();
                            MessageEvent getUserinfo = new MessageEvent();
                            getUserinfo.setId("getUserinfo");
                            EventBus.getDefault().post(getUserinfo);
                            goSuccess();
                        }

                        @Override
                        protected void onCodeError(BaseEntity<Object> t) throws Exception {
                            showText(t.getMsg());
                            MessageEvent getUserinfo = new MessageEvent();
                            getUserinfo.setId("getUserinfo");
                            EventBus.getDefault().post(getUserinfo);
                        }
                    });
        }

    }

    /**
     * Sends the same request body as payYer, without a password and with type 2 or 3 as the
     * method. The response data is cast to an order number string and passed to zfb for 3 or to
     * wxpay for 2. Completion of those external flows is handled by payFinish through the wxpay
     * and zfbpay events.
     */
    private void payWx(final int type) {
        skillPayBean.setPayMethod(type);
        skillPayBean.setCrownId(isCrown?1:null);
        skillPayBean.setSkillDuration(onIndex);
        skillPayBean.setMoney(priceAll);
        skillPayBean.setCost(priceAll);
        if (skillPayBean.getType()==1){
            RetrofitFactory.getInstence().API().orderPayment(
                    skillPayBean
            )
                    .compose(TransformerUtil.setFlowableThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        protected void onSuccees(BaseEntity<Object> t) throws Exception {
                            if (type == 3) {
                                zfb((String) t.getData());
                            } else if (type == 2) {
                                wxpay((String) t.getData());
                            }
                        }

                        @Override
                        protected void onCodeError(BaseEntity<Object> t) throws Exception {
                            showText(t.getMsg());
                        }
                    });
        }else{
            RetrofitFactory.getInstence().API().skillSkillRenew1(
                     skillPayBean
            )
                    .compose(TransformerUtil.setFlowableThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        protected void onSuccees(BaseEntity<Object> t) throws Exception {
                            if (type == 3) {
                                zfb((String) t.getData());
                            } else if (type == 2) {
                                wxpay((String) t.getData());
                            }
                        }

                        @Override
                        protected void onCodeError(BaseEntity<Object> t) throws Exception {
                            showText(t.getMsg());
                        }
                    });
        }

    }

    /**
     * Handles the completion events of the external payment flows. Both ids post bank_refresh,
     * show success, open the success screen and close this one; any other id is ignored. It runs
     * on the main thread, so it can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(MessageEvent<String> event) {
        if (event.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent);
            goSuccess();
            finish();
        } else if (event.getId().equals("wxpay")) {
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent);
            showText("支付成功");
            goSuccess();
            finish();
        }
    }

    /**
     * Exchanges the order number for Alipay web payment content and opens WebPayActivity with that
     * content and the order number.
     */
    private void zfb(final String payNo) {
        RetrofitFactory.getInstence().API().aliWebPay(
                payNo
        ).compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", t.getData());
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
     * Fetches WeChat prepay data for the order number and builds a PayReq from it. packageValue is
     * fixed to Sign=WXPay and the timestamp is turned into a string; the request then goes out
     * through MyApplication.api.
     */
    private void wxpay(String setPayNo) {
        RetrofitFactory.getInstence().API().wxPrePay(
                setPayNo
        ).compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> t) throws Exception {
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = t.getData().getData().getPartnerid();
                        request.prepayId = t.getData().getData().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = t.getData().getData().getNoncestr();
                        request.timeStamp = t.getData() .getData().getTimestamp() + "";
                        request.sign = t.getData() .getData().getSign();
                        MyApplication.api.sendReq(request);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Builds the receipt for PaySuccessActivity. It records the method code and the crown id as 1
     * or 0 (the payment requests used null instead of 0), plus the duration. It also sets money1
     * to the first skill's price for the selected period, money to the total, and copies the four
     * date texts. It then posts killFinish.
     */
    public void goSuccess() {
        Bundle bundle = new Bundle();
        skillPayBean.setPayMethod(patType);
        skillPayBean.setCrownId(isCrown?1:0);
        skillPayBean.setSkillDuration(onIndex);
       if(onIndex==3){
            skillPayBean.setMoney1(skillPayBean.getSkillOrderList().get(0).getSignPriceMonth());
        }else if(onIndex==2){
            skillPayBean.setMoney1(skillPayBean.getSkillOrderList().get(0).getSignPriceHalf());

        }else{
            skillPayBean.setMoney1(skillPayBean.getSkillOrderList().get(0).getSignPrice());

        }
        skillPayBean.setMoney(priceAll);
       // The dates are taken from the views as displayed, so setMoney and updata must already have
       // filled them.
       skillPayBean.setTime1(time1.getText().toString());
        skillPayBean.setTime2(time2.getText().toString());
        skillPayBean.setTime3(time3.getText().toString());
        skillPayBean.setTime4(time4.getText().toString());
        bundle.putString("skillPayBean",new Gson().toJson(skillPayBean));
        turnToActivity(PaySuccessActivity.class, bundle);
        MessageEvent<String> messageEvent = new MessageEvent<>();
        messageEvent.setId("killFinish");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_new_buykill;
    }
}
