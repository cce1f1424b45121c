/*
 * Shows a paged list of hall orders near the user's last known location, each with a live
 * countdown, and lets the user accept or cancel an order. initData builds the query, wires the
 * adapter and the refresh and load-more listeners, then starts two timers: one ticks the
 * countdowns every second and one reloads page one every 30 seconds. Accepting first asks the
 * server whether the user has the order's skill, then opens a pay dialog. Password payment accepts
 * directly, while the other two methods fetch a pay number and finish when an EventBus event makes
 * payFinish call confirmAccept. The tapped order is kept in the records field, which every later
 * step reads.
 */
package com.telnera.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.activity.AddKillAcivity;
import com.telnera.activity.ChangePayActivity;
import com.telnera.activity.ReceivingOrdersActivity;
import com.telnera.activity.SettingActivity;
import com.telnera.activity.WebPayActivity;
import com.telnera.adapters.TallOrderAdapter;
import com.telnera.base.HRBaseFragment;
import com.telnera.base.HRTitleBar;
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
import com.telnera.views.CurrencyOkView;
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
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TallFragment extends HRBaseFragment implements View.OnClickListener {

    private MyRecyclerViewGroup rvg;
    private TallOrderAdapter tallOrderAdapter;
    /**
     * Backing list handed to the adapter by reference in initData; getMyTeam and the countdown
     * timer change it in place and then notify the adapter, so it must not be replaced by a new
     * list.
     */
    private List<TallOrderBean.RecordsBean> list;
    /**
     * Order last tapped in the list; haveSkill, both payYer overloads, payFinish, confirmAccept
     * and canelOrder read it, so a new tap redirects any later step to that order.
     */
    private TallOrderBean.RecordsBean records;
    /**
     * Dimming overlay, created lazily by setDarkWindow and reused afterwards.
     */
    private View mDialogView;
    /**
     * Per-second countdown timer started in settime and cancelled in onDestroy.
     */
    public Timer timer;
    /**
     * Reloads page one every 30 seconds; started in settime and cancelled in onDestroy.
     */
    public Timer timer1;
    private TitleBar titleBar;
    /**
     * Request body for hallOorderList: page number, page size 10 and a location condition; the
     * paging listeners change its current page before each load.
     */
    private TallListBean tallListBean;
    /**
     * Order type sent in the query condition, chosen from the user role in initData.
     */
    private int type;
    private int total = 0;

    @Override
    public void initView(View view) {
        rvg = view.findViewById(R.id.rvg);
        titleBar = view.findViewById(R.id.titleBar);
    }

    @Override
    public void initData() {
        // Roles 6 and 3 query type 5; any other role, e.g. 1, queries type 4.
        if (BaseConfig.userRole == 6 || BaseConfig.userRole == 3) {
            type = 5;
        } else {
            type = 4;
        }
        // Pairs with the unregister in onDestroy; until then payFinish and onWeChatLoginSuccess
        // receive events on the main thread.
        EventBus.getDefault().register(this);
        titleBar.setTitle("任务大厅");
        list = new ArrayList<>();
        tallOrderAdapter = new TallOrderAdapter(getActivity(), R.layout.item_tall_order, list);
        rvg.setAdapter(tallOrderAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(getActivity()));
        tallOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, and the order is stored in the
                // field because the following steps are asynchronous and read it later.
                TallOrderBean.RecordsBean records = list.get(position);
                TallFragment.this.records = records;
                switch (view.getId()) {

                    case R.id.btn_meet:
                        // Accepting needs the online flag; without it only a notice with a no-op
                        // button is shown and no request is made.
                        if (!BaseConfig.isAcceptOrder) {
                            showOk("请先上线，才能使用接单功能", new CurrencyOkView.onClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                            return;
                        }
                        haveSkill();
                        break;
                    case R.id.btn_canel:

                        // Cancelling is confirmed in a dialog; only the first listener calls
                        // canelOrder, and the second does nothing.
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
                }
            }
        });
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh needs a known location for its query, so it is skipped when none is
                // known.
                if (BaseConfig.aMapLocation == null) {
                    return;
                }
                // A pull refresh restarts at page one, which makes getMyTeam clear the list, and
                // re-enables load more, which a short page may have turned off.
                tallListBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; getMyTeam appends the result because the page is no
                // longer 1.
                tallListBean.setCurrent(tallListBean.getCurrent() + 1);
                getMyTeam();
            }
        });
        // Page size 10 matches the under-10 check in getMyTeam that stops further loading.
        tallListBean = new TallListBean();
        tallListBean.setCurrent(1);
        tallListBean.setSize(10);
        // The first load happens here only if a location is already known; otherwise it waits for
        // the Location event handled by onWeChatLoginSuccess.
        if (BaseConfig.aMapLocation != null) {
            TallListBean.ConditionBean conditionBean = new TallListBean.ConditionBean();
            conditionBean.setLat(BaseConfig.aMapLocation.getLatitude());
            conditionBean.setLng(BaseConfig.aMapLocation.getLongitude());
            conditionBean.setCity(BaseConfig.aMapLocation.getCity());
            conditionBean.setType(type);
            tallListBean.setCondition(conditionBean);
            getMyTeam();
        }
        // The timers start whether or not a location is known; the countdown just walks an empty
        // list until orders arrive.
        settime();
    }

    /**
     * Opens the payment dialog with the amount and the user's balance and maps its choice to a
     * payment path: option 0 goes to payYer(3), option 1 to payYer(2), and option 2 to password
     * payment.
     */
    public void showPay(String money) {

        new XPopup.Builder(getActivity())
                .asCustom(new PayView(getActivity(), "支付金额" + money + "元", false, "", BaseConfig.userInfo.getBalance(), new PayView.onClickListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type) {
                            case 0:
                                payYer(3);
                                break;
                            case 1:
                                payYer(2);
                                break;
                            case 2:


                                // Password payment needs a payment password; without one the user
                                // is sent to set it and no payment starts.
                                if (!BaseConfig.userInfo.isHasPayPwd()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "设置支付密码");
                                    turnToActivity(ChangePayActivity.class, bundle);
                                    return;
                                }
                                // Dims the screen under the password popup; the dismiss listener
                                // removes the dimming however the popup closes.
                                setDarkWindow(true);

                                new PassValitationPopwindow(getActivity(), titleBar, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                    @Override
                                    public void onSuccess(String number) {
                                        payYer(number);
                                    }
                                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        setDarkWindow(false);
                                    }
                                });
                                break;
                        }
                    }
                }))
                .show();
    }

    /**
     * Pays for the tapped order with payment method 1 and the entered password; no outside step
     * follows, so success goes straight to confirmAccept.
     */
    private void payYer(String number) {
        AcceptOrderPaymentBean body = new AcceptOrderPaymentBean();
        body.setPayMethod(1);
        body.setPaymentPassword(number);
        body.setCost(records.getPayMoney());
        body.setOrderId(records.getId());
        body.setEntrance(2);
        RetrofitFactory.getInstence().API()
                .acceptOrderPayment(body)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("已成功接单");
                        confirmAccept("" + records.getId());
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        // A getUserinfo event lets listeners elsewhere reload the user data after
                        // the charge.
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        // On a failed payment the message is shown and the password popup opens
                        // again, so each retry calls this method anew with the new entry.
                        showText(t.getMsg());
                        setDarkWindow(true);
                        new PassValitationPopwindow(getActivity(), titleBar, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                            @Override
                            public void onSuccess(String number) {
                                payYer(number);
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setDarkWindow(false);
                            }
                        });
                        // User data is reloaded after a failure as well.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);
                    }
                });


    }

    /**
     * Payment method of the last payYer(int) call; the response callback reads it to pick the
     * follow-up.
     */
    public int payType;

    private void payYer(int type) {
        // Stored before the request because the subscriber below runs only after the response
        // arrives.
        this.payType = type;

        AcceptOrderPaymentBean body = new AcceptOrderPaymentBean();
        body.setPayMethod(type);
        body.setCost(records.getPayMoney());
        body.setOrderId(records.getId());
        body.setEntrance(2);
        log(new Gson().toJson(body));

        RetrofitFactory.getInstence().API()
                .acceptOrderPayment(body)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        // The response data is cast to the pay number that the follow-up call
                        // needs; method 3 goes to zfb, 2 to wxpay, and any other value does
                        // nothing.
                        String payNo = (String) t.getData();
                        if (payType == 3) {
                            zfb(payNo);
                        } else if (payType == 2) {
                            wxpay(payNo);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Fetches page content for the pay number and opens WebPayActivity with it, its title and the
     * pay number; payFinish reacts to a zfbpay event.
     */
    private void zfb(String payNo) {
        RetrofitFactory.getInstence().API()
                .aliWebPay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<String>>bindUntilEvent(FragmentEvent.DESTROY))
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
     * Requests prepay data for the pay number and hands a PayReq built from it to the api held by
     * MyApplication; payFinish reacts to a wxpay event.
     */
    private void wxpay(String payNo) {
        RetrofitFactory.getInstence().API()
                .wxPrePay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<WxPrePayResBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> t) throws Exception {
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        // The fields come from the data object nested inside the response data.
                        request.partnerId = t.getData().getData().getPartnerid();
                        request.prepayId = t.getData().getData().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = t.getData().getData().getNoncestr();
                        // PayReq takes the timestamp as a string, so the number is concatenated
                        // onto an empty string.
                        request.timeStamp = t.getData().getData().getTimestamp() + "";
                        request.sign = t.getData().getData().getSign();
                        MyApplication.api.sendReq(request);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });

    }

    /**
     * Both ids end the same way, with a success notice and confirmAccept for the order in records;
     * any other event id is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void payFinish(MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("zfbpay")) {
            showText("支付成功");
            confirmAccept("" + records.getId());
        } else if (messageEvent.getId().equals("wxpay")) {
            showText("支付成功");
            confirmAccept("" + records.getId());
        }
    }

    /**
     * Confirms acceptance of the order, sending the current coordinates; on success it opens
     * ReceivingOrdersActivity with the order as JSON and its id. The id arrives as a string, e.g.
     * "1024", and Long.valueOf turns it back into 1024L; a non-numeric string would throw
     * NumberFormatException.
     */
    private void confirmAccept(String number) {
        AcceptOrderBean body = new AcceptOrderBean();
        body.setId(Long.valueOf(number));
        // Reads the current location, so one must be known; the coordinates are sent as decimal
        // strings.
        body.setLat(BaseConfig.aMapLocation.getLatitude() + "");
        body.setLng(BaseConfig.aMapLocation.getLongitude() + "");
        body.setEntrance(2);
        RetrofitFactory.getInstence().API()
                .confirmAccept(body)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("已成功接单");
                        WebScoketBean.DataBean dataBean = new WebScoketBean.DataBean();
                        WebScoketBean.DataBean.AcceptUserInfoBean acceptUserInfoBean = new WebScoketBean.DataBean.AcceptUserInfoBean();
                        WebScoketBean.DataBean.PublishUserInfoBean publishUserInfoBean = new WebScoketBean.DataBean.PublishUserInfoBean();
                        WebScoketBean.DataBean.TaskOrderDTOBean taskOrderDTOBean = new WebScoketBean.DataBean.TaskOrderDTOBean();
                        acceptUserInfoBean.setName(BaseConfig.userInfo.getName());
                        acceptUserInfoBean.setHeadUrl(BaseConfig.userInfo.getHeadUrl());


                        Bundle bundle = new Bundle();
                        // The whole tapped order is serialized so the next screen has it without
                        // another request.
                        bundle.putString("data", new Gson().toJson(records));
                        bundle.putString("id", records.getId() + "");
                        turnToActivity(ReceivingOrdersActivity.class, bundle);
                        Log.e("5632","465465");

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("5632","465465");
                        showText(t.getMsg());
                    }
                });
    }


    /**
     * Covers the activity with a black view at 60 percent opacity. The view is created and added
     * to the content frame only on the first call; later calls only switch it between VISIBLE and
     * GONE, so repeated calls never stack overlays.
     */
    public void setDarkWindow(boolean show) {
        if (null == mDialogView) {
            mDialogView = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // 宽
                    LinearLayout.LayoutParams.MATCH_PARENT); // 高
            mDialogView.setLayoutParams(layoutParams);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha((float) 0.6);
            FrameLayout frame = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            frame.addView(mDialogView);
        }
        if (show) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }
    }


    /**
     * Cancels the current order and reloads the list from the first page on success.
     */
    private void canelOrder() {
        RetrofitFactory.getInstence().API()
                .cancelOrder(records.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("取消成功");
                        tallListBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_tall;
    }


    /**
     * Left empty; the title is set on the layout's titleBar in initData.
     */
    @Override
    public void setTitleBar(HRTitleBar titleBar) {

    }

    @Override
    public void onClick(View view) {
        // Only the me_setting view is handled, opening SettingActivity; other ids do nothing.
        switch (view.getId()) {
            case R.id.me_setting:
                turnToActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Handles only Location events: it rebuilds the query condition from the current location and
     * role type and reloads, keeping the current page number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("Location")) {
            TallListBean.ConditionBean conditionBean = new TallListBean.ConditionBean();
            conditionBean.setLat(BaseConfig.aMapLocation.getLatitude());
            conditionBean.setLng(BaseConfig.aMapLocation.getLongitude());
            conditionBean.setCity(BaseConfig.aMapLocation.getCity());
            conditionBean.setType(type);
            tallListBean.setCondition(conditionBean);
            getMyTeam();
        }
    }

    /**
     * Loads one page of hall orders with tallListBean and merges it into list. Page 1 replaces the
     * list and later pages append; a page of fewer than 10 records turns off load more, e.g. 23
     * orders arrive as 10, 10 and 3, and the third page stops paging. The total is posted as an
     * onRead event before the list is touched.
     */
    private void getMyTeam() {
        Log.e("hallOorderList", new Gson().toJson(tallListBean));
        RetrofitFactory.getInstence().API()
                .hallOorderList(tallListBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<TallOrderBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<TallOrderBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<TallOrderBean> t) throws Exception {
                        log(new Gson().toJson(t));
                        MessageEvent event = new MessageEvent();
                        event.setId("onRead");
                        if (t.getData() != null) {
                            event.setBody(t.getData().getTotal() + "");

                            EventBus.getDefault().post(event);
                        }
                        // Ends the refresh or load-more animation; the error branch below does the
                        // same.
                        rvg.finishAll();
                        // Clearing before adding is what turns a page-one load into a replace.
                        if (tallListBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // With no data, the empty view shows only if nothing is left after
                        // clearing; a later page with no data keeps the items already listed.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                tallOrderAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        log(new Gson().toJson(t));
                        // Null records show the empty view and stop here without adding anything.
                        if (t.getData().getRecords() == null) {
                            rvg.showEmptyView();
                            tallOrderAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Fewer records than the page size means this was the last page.
                        if (t.getData().getRecords().size() < 10) {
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
                        Log.e("1111", "552256");
                        rvg.finishAll();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (timer1 != null)
            timer1.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts two timers whose tasks run on a background thread and pass their work to the UI
     * thread through the activity. The first runs at once and then every 1000 ms, rewriting each
     * order's countdown text; the second waits 30000 ms and then repeats every 30000 ms, reloading
     * page one.
     */
    public void settime() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.size(); i++) {
                            TallOrderBean.RecordsBean carSearchBean = list.get(i);
                            // waitingTime is used as a deadline in epoch milliseconds and compared
                            // with the current time.
                            long curTime = new Date().getTime();//当前时间
                            long cueLong = carSearchBean.getWaitingTime();
                            int tollTimeAllSecondes = (int) ((cueLong - curTime) / 1000);

                            // The remaining seconds are split into hours, minutes and seconds,
                            // e.g. 3725 s gives 1, 2 and 5, and each part is passed through
                            // buzero.
                            int tollSecondes = tollTimeAllSecondes % 60;
                            int tollMinutes = tollTimeAllSecondes / 60 % 60;
                            int tollHours = tollTimeAllSecondes / 3600;
                            // Zero or fewer seconds left shows the timeout text instead of a
                            // countdown.
                            if (tollTimeAllSecondes <= 0) {
                                carSearchBean.setTxtTime("订单已超时");
                            } else {
                                Log.e("订单", buzero(tollHours) + ":" + buzero(tollMinutes) + ":" + buzero(tollSecondes));
                                carSearchBean.setTxtTime(buzero(tollHours) + ":" + buzero(tollMinutes) + ":" + buzero(tollSecondes));
                            }
                            // The bean was changed in place, so set writes back the same object
                            // and the adapter redraws it with the new text.
                            list.set(i, carSearchBean);
                            tallOrderAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }, 0L, 1000L);

        timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The periodic reload restarts from page one, so the list shrinks back to
                        // the first page of results.
                        tallListBean.setCurrent(1);
                        getMyTeam();
                    }
                });

            }
        }, 30000L, 30000L);
    }


    /**
     * Asks the server whether the user has the skill the tapped order needs. If yes, the pay
     * dialog opens with the order's amount. If not, role 6 is told to have the enterprise add it;
     * other roles are first sent to set a payment password if they have none, and otherwise are
     * offered a move to AddKillAcivity.
     */
    private void haveSkill() {
        RetrofitFactory.getInstence().API()
                .haveSkill(records.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Boolean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccees(BaseEntity<Boolean> t) throws Exception {
                        if (t.getData()) {
                            showPay(records.getPayMoney() + "");
                        } else {
                            if (BaseConfig.userRole == 6) {
                                showText("请联系企业添加技能");
                            } else {
                                if (!BaseConfig.userInfo.isHasPayPwd()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "设置支付密码");
                                    turnToActivity(ChangePayActivity.class, bundle);
                                    return;
                                }
                                showDelete("请前往技能添加界面添加此技能", new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        turnToActivity(AddKillAcivity.class);
                                    }
                                }, new CurrencyView.onClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                            }

                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Boolean> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }
}
