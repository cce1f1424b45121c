/*
 * Shows a paged list of nearby task orders. Two tabs pick the order category, each order shows a
 * countdown that updates every second, and the first page reloads in the background every 30
 * seconds. initData reads the tab type from the intent, builds a TallListBean query (page 1, size
 * 10, location, category 2 + type), and getMyTeam posts it and merges the reply into the list the
 * adapter shows. A tap on an item button stores that row in records, which the cancel, payment and
 * accept calls later read. Payment runs showPay, then payYer, then zfb or wxpay for third-party
 * methods; the balance path runs the password overload of payYer, then confirmAccept. The timers
 * and the EventBus registration are set up in initData and released in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.adapters.TallOrderAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AcceptOrderBean;
import com.telnera.bean.AcceptOrderPaymentBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.TallListBean;
import com.telnera.bean.TallOrderBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.PassValitationPopwindow;
import com.telnera.views.PayView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so the title bar's left button and both tab buttons route into
 * onClick.
 */
public class MissionHallActivity extends HRBaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private TextView btn_1;
    private TextView btn_2;
     private MyRecyclerViewGroup rvg;
     /**
      * Query sent on every list fetch. Refresh, load-more, the tabs, cancel, the Location event
      * and the 30-second timer all change its page and condition in place, so every fetch shares
      * one paging state.
      */
     private TallListBean tallListBean;
     private TallOrderAdapter tallOrderAdapter;
     /**
      * The adapter is given this same list. getMyTeam clears it and appends to it, and the
      * countdown timer rewrites rows, so the screen only changes after notifyDataSetChanged.
      */
     private List<TallOrderBean.RecordsBean> list;
     /**
      * Read only by shoeDeleteText, whose right title text depends on whether the set is empty.
      */
     private HashSet<Integer> deleteSet;
     private Boolean isEdit = false;
     /**
      * Created lazily by setDarkWindow and kept for reuse.
      */
     private View mDialogView;
     /**
      * Kept as a field so the asynchronous success callback of payYer(int) can branch on the
      * method chosen when the request was sent.
      */
     public int payType ;
    /**
     * timer updates the countdowns every second; timer1 reloads page 1 every 30 seconds.
     */
    public Timer timer;
    public Timer timer1;
    private String passwordTitle;
    /**
     * Row of the last tapped item button. The cancel, payment and accept callbacks read it when
     * they run, so a tap on another row in the meantime changes which order they use.
     */
    private TallOrderBean.RecordsBean records;
     /**
      * Starts at 2 when the intent has no extra bundle or no key, and the tabs set it to 2 or 3;
      * the query category is 2 + type.
      */
     private int type;

    @Override
    public int initLayout() {
        return R.layout.activity_missionhall;
    }

    @Override
    public void initView() {

         // setTypeView, the title setup and the adapter in initData all use the views found here.
         titleBar = findViewById(R.id.titleBar);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
         btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);

        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);


    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Registered before any fetch, so a Location event posted while no location is known
        // reaches onWeChatLoginSuccess; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent().getBundleExtra("extra")!=null){
            type = getIntent().getBundleExtra("extra").getInt("type",2);
        }else {
            type =2;
        }
        // Colours the tabs to match the starting type before any data loads.
        setTypeView(type);

        titleBar.setTitle("任务大厅");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        list = new ArrayList<>();
        tallOrderAdapter = new TallOrderAdapter(this, R.layout.item_tall_order, list);
        rvg.setAdapter(tallOrderAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));

        // The tapped row is saved to records before branching, so the cancel dialog's confirm
        // action cancels that order.
        tallOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TallOrderBean.RecordsBean recordsBean = list.get(position);
                records=recordsBean;
                switch (view.getId()) {
                    case R.id.btn_canel:
                        showDelete("确定取消订单", new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {
                                canelOrder();
                            }
                        }, new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });

                        break;
                    case R.id.btn_meet:
                        // indexOf is a substring search on the role string, so "2" matches
                        // anywhere in it, for example in "12". A match shows a prompt to switch
                        // modes, and confirming posts a switching event with body 1; no match
                        // shows a toast asking the user to apply.
                        if (type==2){
                            if (BaseConfig.userInfo.getUserRoles().indexOf("2")!=-1){
                                showDelete("请您切换至个人技能模式，进行接单", new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        MessageEvent messageEvent = new MessageEvent();
                                        messageEvent.setId("switching");
                                        messageEvent.setBody(1);
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                }, new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                            }else {
                                showText("请申请个人技能");

                            }
                        }else {
                            // Role "3" is checked before "6". A string holding both gets the
                            // enterprise prompt and body 3, one holding only "6" gets body 2, and
                            // one holding neither shows a toast.
                            if (BaseConfig.userInfo.getUserRoles().indexOf("3")!=-1 ||BaseConfig.userInfo.getUserRoles().indexOf("6")!=-1){

                                if (BaseConfig.userInfo.getUserRoles().indexOf("3")!=-1){
                                    showDelete("请您切换至企业端，进行接单", new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            MessageEvent messageEvent = new MessageEvent();
                                            messageEvent.setId("switching");
                                            messageEvent.setBody(3);
                                            EventBus.getDefault().post(messageEvent);
                                        }
                                    }, new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {

                                        }
                                    });
                                }else {
                                    showDelete("请您切换至业务员模式，进行接单", new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            MessageEvent messageEvent = new MessageEvent();
                                            messageEvent.setId("switching");
                                            messageEvent.setBody(2);
                                            EventBus.getDefault().post(messageEvent);
                                        }
                                    }, new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {

                                        }
                                    });
                                }


                            }else {
                                showText("请申请成为企业或者业务员");
                            }
                        }


                        break;
                }
            }
        });

        Log.e("!!","33333");

        // Going back to page 1 makes getMyTeam clear the list on success. Load-more is turned back
        // on because an earlier short page may have switched it off.
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                tallListBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Moves to the next page before fetching; getMyTeam appends whenever current is
                // not 1.
                tallListBean.setCurrent(tallListBean.getCurrent() + 1);
                getMyTeam();
            }
        });

         // The listeners above read this only when they fire, after initData has returned on the
         // main thread.
         tallListBean = new TallListBean();
        tallListBean.setCurrent(1);
        // Size 10 matches the check in getMyTeam where fewer than 10 rows ends paging.
        tallListBean.setSize(10);

        // With no known location no condition is set and nothing is fetched here. The first list
        // then comes from the Location event handler or from the 30-second timer.
        if (BaseConfig.aMapLocation!=null){
            TallListBean.ConditionBean conditionBean = new TallListBean.ConditionBean();
            conditionBean.setLat(BaseConfig.aMapLocation.getLatitude());
            conditionBean.setLng(BaseConfig.aMapLocation.getLongitude());
            conditionBean.setCity(BaseConfig.aMapLocation.getCity());
            // Type 2 gives category 4 and type 3 gives 5, the same values the tab handlers write.
            conditionBean.setType(2+type);

            tallListBean.setCondition(conditionBean);
            getMyTeam();
        }




        settime();
    }
    /*支付金额view*/
    public void showPay(String price){
        // PayView index 0 pays by method 3 and index 1 by method 2, both through payYer(int).
        // Index 2 pays from balance: if a pay password exists, a password popup over the dimmed
        // screen passes the entered text to payYer(String); otherwise the user is sent to
        // ChangePayActivity to set one, and no payment is made.
        new XPopup.Builder(this)
                .asCustom(new PayView(this, "支付金额" + price + "元", false, "", BaseConfig.userInfo.getBalance(), new PayView.onClickListener() {
                    @Override
                    public void onClick(int index) {
                        switch (index){
                            case 0:
                                payYer(3);
                                break;
                            case 1:
                                payYer(2);
                                break;
                            case 2:
                                if (BaseConfig.userInfo.isHasPayPwd()){
                                    setDarkWindow(true);
                                    new PassValitationPopwindow(MissionHallActivity.this, titleBar,new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                        @Override
                                        public void onSuccess(String text) {
                                            payYer(text);
                                        }
                                    }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            setDarkWindow(false);
                                        }
                                    });
                                }
                                else {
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
     * Balance payment uses method 1 with the stored row's amount and id and entrance 1. The JSON
     * is logged before the password is set, so the password is not in the logged text.
     */
    private void payYer(String paymentPassword) {
        AcceptOrderPaymentBean acceptOrderPaymentBean = new AcceptOrderPaymentBean();
        acceptOrderPaymentBean.setPayMethod(1);
        acceptOrderPaymentBean.setCost(records.getPayMoney());
        acceptOrderPaymentBean.setOrderId(records.getId());
        acceptOrderPaymentBean.setEntrance(1);
        log(new Gson().toJson(acceptOrderPaymentBean));
        acceptOrderPaymentBean.setPaymentPassword(paymentPassword);
        RetrofitFactory.getInstence().API()
                .acceptOrderPayment(acceptOrderPaymentBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("已成功接单");
                        // Accepting by balance needs a second call, so success goes on to
                        // confirmAccept with the same row's id.
                        confirmAccept(records.getId()+"");

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }


    /*微信支付*/
    private void wxpay(String PAT_PAYNO) {
        // Gets prepay parameters for the payment number returned by acceptOrderPayment and passes
        // them to the WeChat SDK through MyApplication.api; packageValue is the fixed value the
        // WeChat pay request uses.
        RetrofitFactory.getInstence().API()
                .wxPrePay(PAT_PAYNO)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> t) throws Exception {
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = t.getData().getData().getPartnerid();
                        req.prepayId = t.getData().getData().getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = t.getData().getData().getNoncestr();
                        // PayReq fields are strings, so the numeric timestamp is turned into text.
                        req.timeStamp = t.getData().getData().getTimestamp() + "";
                        req.sign = t.getData().getData().getSign();
                        MyApplication.api.sendReq(req);

                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /*按所选支付方式（3 支付宝，2 微信）下单付款*/
    private void payYer(int i) {
        // Saved before the request so the success callback knows which channel to open. The
        // callback then casts the response data to String and uses it as the payment number.
        payType = i;
        AcceptOrderPaymentBean acceptOrderPaymentBean = new AcceptOrderPaymentBean();
        acceptOrderPaymentBean.setPayMethod(i);
        acceptOrderPaymentBean.setCost(records.getPayMoney());
        acceptOrderPaymentBean.setOrderId(records.getId());
        acceptOrderPaymentBean.setEntrance(1);
        log(new Gson().toJson(acceptOrderPaymentBean));
        RetrofitFactory.getInstence().API()
                .acceptOrderPayment(acceptOrderPaymentBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        if (payType==3){
                            zfb((String) t.getData());
                        }else if (payType==2){
                            wxpay((String) t.getData());
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }

    /*支付宝支付*/
    private void zfb(String PAT_PAYNO) {


        // Asks the server for Alipay web content for this payment number and opens WebPayActivity
        // with that content and the number.
        RetrofitFactory.getInstence().API()
                .aliWebPay(PAT_PAYNO)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {

                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", t.getData());
                        bundle.putString("payNo",PAT_PAYNO);
                        turnToActivity(WebPayActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Second step of balance acceptance. It sends the order id, the current coordinates as strings
     * (left unset when no location is known) and entrance 2. On success it opens
     * ReceivingOrdersActivity with the stored row as JSON and its id.
     */
    private void confirmAccept(String id) {
        AcceptOrderBean acceptOrderBean = new AcceptOrderBean();
        // Parses the id string that the caller built from records.getId().
        acceptOrderBean.setId(Long.valueOf(id));
        if (BaseConfig.aMapLocation != null) {
            acceptOrderBean.setLat(""+BaseConfig.aMapLocation.getLatitude());
            acceptOrderBean.setLng(""+BaseConfig.aMapLocation.getLongitude());
        }
        acceptOrderBean.setEntrance(2);
        RetrofitFactory.getInstence().API()
                .confirmAccept(acceptOrderBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("已成功接单");
                        WebScoketBean.DataBean acceptOrderBeancc = new WebScoketBean.DataBean();
                        WebScoketBean.DataBean.AcceptUserInfoBean acceptUserInfo = new WebScoketBean.DataBean.AcceptUserInfoBean();
                        WebScoketBean.DataBean.PublishUserInfoBean publishUserInfo = new WebScoketBean.DataBean.PublishUserInfoBean();
                        WebScoketBean.DataBean.TaskOrderDTOBean taskOrderDTO = new WebScoketBean.DataBean.TaskOrderDTOBean();
                        acceptUserInfo.setName(BaseConfig.userInfo.getName());
                        acceptUserInfo.setHeadUrl(BaseConfig.userInfo.getHeadUrl());

                        Bundle bundle = new Bundle();
                        bundle.putString("data",new Gson().toJson(records));
                        bundle.putString("id",""+records.getId());
                        turnToActivity(ReceivingOrdersActivity.class,bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    public void setDarkWindow(boolean isShow) {
        // The overlay is built once and added to the window's content frame; later calls only
        // switch its visibility, and GONE hides it without removing it.
        if (mDialogView == null) {
            // 创建出来这个view 盖住整个activity
            mDialogView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(layoutParams);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            // Black at 0.6 alpha dims the screen behind the password popup.
            mDialogView.setAlpha(0.6f);
            // 相当于给原来的activty添加了一个布局
            FrameLayout contentView = (FrameLayout) getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            contentView.addView(mDialogView);
        }
        if(isShow){
            mDialogView.setVisibility(View.VISIBLE);
        }else{
            mDialogView.setVisibility(View.GONE);
        }

    }


    /**
     * 取消订单
     */
    private void canelOrder () {
        // Cancels the stored row's order. On success it reloads page 1 and turns load-more back
        // on, so the list reflects the cancellation.
        RetrofitFactory.getInstence().API()
                .cancelOrder(records.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("取消成功");
                        tallListBean.setCurrent(1);
                        getMyTeam();
                        rvg.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }


    /**
     * Runs on the main thread for every MessageEvent, but only id "Location" acts: it rebuilds the
     * condition from BaseConfig.aMapLocation with category 2 + type and fetches, leaving the
     * current page number unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("Location")){
            TallListBean.ConditionBean conditionBean = new TallListBean.ConditionBean();
            conditionBean.setLat(BaseConfig.aMapLocation.getLatitude());
            conditionBean.setLng(BaseConfig.aMapLocation.getLongitude());
            conditionBean.setCity(BaseConfig.aMapLocation.getCity());
            conditionBean.setType(2+type);

            tallListBean.setCondition(conditionBean);
            getMyTeam();
        }


    }
    /**
     * Posts the shared query. A reply for page 1 replaces the list and later pages are appended,
     * with load-more and the empty view set from what came back.
     */
    private void getMyTeam () {
        Log.e("hallOorderList",new Gson().toJson(tallListBean));
        RetrofitFactory.getInstence().API()
                .hallOorderList(tallListBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<TallOrderBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<TallOrderBean> t) throws Exception {
                        // Stops the refresh or load-more animation first; the error path does the
                        // same.
                        rvg.finishAll();

                        // Clearing only on page 1 lets load-more keep the rows already shown.
                        if (tallListBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // A reply with no data shows the empty view only when nothing is listed;
                        // the rows already shown stay untouched.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                tallOrderAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // No records with rows already shown is treated as the end of paging.
                        if (t.getData().getRecords() == null ) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                tallOrderAdapter.notifyDataSetChanged();

                            }else{
                                rvg.setEnableLoadMore(false);
                            }
                            return;
                        }
                        // For example, page 1 returns 10 rows and load-more stays on; page 2
                        // returns 4, the list grows to 14 and load-more turns off.
                        if (t.getData().getRecords().size() < 10){
                            rvg.setEnableLoadMore(false);
                        }

                        list.addAll(t.getData().getRecords());

                        if (list.size() == 0) {
                            rvg.showEmptyView();
                        } else {
                            rvg.hideEmptyView();
                        }

                        tallOrderAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<TallOrderBean> t) throws Exception {
                        // Only the loading indicator is stopped. The list and the page number stay
                        // as they were, including any increment from load-more.
                        Log.e("1111","5552226");
                        rvg.finishAll();
                    }
                });
    }

    /**
     * Right title text reads delete while the set has entries and done when it is empty.
     */
    public void shoeDeleteText() {

        Log.e("size", deleteSet.size() + "  ***");
        if (deleteSet.size() > 0) {
            titleBar.setRightTxt("删除");
        } else {
            titleBar.setRightTxt("完成");
        }
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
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
        // Cancels both timers so their tasks stop posting list updates and fetches after the
        // screen is gone, then unregisters from EventBus to match the registration in initData.
        super.onDestroy();
        timer.cancel();
        if (timer1!=null){
            timer1.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Timer tasks run on background threads and post their work with runOnUiThread, because the
     * list and adapter are only touched on the UI thread.
     */
    public void settime(){
        timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (int i = 0; i < list.size(); i++) {

                            TallOrderBean.RecordsBean recordsBean = list.get(i);

                            long nowtime = new Date().getTime();

                            // Remaining seconds are split into hours, minutes and seconds. For
                            // example, 3,725,000 ms ahead of now gives time 3725, so s 5, f 2 and
                            // h 1; each part goes through buzero and the parts are joined with
                            // colons.
                            int time = (int) ((recordsBean.getTransferTime() - nowtime) / 1000);
                            int s = time % 60;
                            int f = time / 60 % 60;
                            int h = time / 3600;
                            Log.e("123:", h + ":" + f + ":" + s);

                            // Zero or negative remaining time shows the timeout text instead of a
                            // clock.
                            if (time<=0){
                                recordsBean.setTxtTime("订单已超时");
                            }else {
                                recordsBean.setTxtTime((buzero(h)) + ":" + buzero(f) + ":" + buzero(s));
                            }


                            list.set(i, recordsBean);
                            tallOrderAdapter.notifyDataSetChanged();

                        }
                    }
                });
            };
        }, 0,1000);

        // Reloads page 1 every 30 seconds, the first time after 30 seconds, so new orders appear
        // without a pull; this also drops the list back to page 1 after load-more.
        timer1 = new Timer();
        timer1.schedule(new TimerTask(){
            public void run(){
                runOnUiThread(new Runnable() {
                    public void run() {
                        tallListBean.setCurrent(1);
                        getMyTeam();
                    }
                });
            };
        }, 30000,30000);
    }

    /**
     * Type 2 gives btn_2 the blue background with white text and btn_1 white with black text; any
     * other value reverses them.
     */
    private void setTypeView(int position) {
        if (position == 2) {
            btn_1.setTextColor(getResources().getColor(R.color.black));
            btn_1.setBackgroundColor(getResources().getColor(R.color.white));
            btn_2.setTextColor(getResources().getColor(R.color.white));
            btn_2.setBackgroundColor(getResources().getColor(R.color.textblue));

        } else {
            btn_2.setTextColor(getResources().getColor(R.color.black));
            btn_2.setBackgroundColor(getResources().getColor(R.color.white));
            btn_1.setTextColor(getResources().getColor(R.color.white));
            btn_1.setBackgroundColor(getResources().getColor(R.color.textblue));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // Each tab writes its category (4 for type 2, 5 for type 3) only when a condition
            // exists. Without a location only type is stored, and the Location handler later uses
            // it through 2 + type.
            case R.id.btn_1:
                type = 2;
                setTypeView(type);

                if (tallListBean.getCondition() != null) {
                    tallListBean.getCondition().setType(4);
                }
                tallListBean.setCurrent(1);
                getMyTeam();
                // Switching tabs starts from page 1, so load-more is re-enabled in case the
                // previous tab's last page turned it off.
                rvg.setEnableLoadMore(true);
                break;
            case R.id.btn_2:
                type = 3;
                setTypeView(type);

                if (tallListBean.getCondition() != null) {
                    tallListBean.getCondition().setType(5);
                }
                tallListBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);

                break;
        }
    }
}
