/*
 * Lists the user's orders in a refreshable list and sends each order's buttons to other screens,
 * chosen by the order's status, its pay status and the global user role. When the launching intent
 * carries an order's JSON under "extra"/"data", only that order is shown, after its status is
 * re-read from the order-details endpoint. Otherwise pages are fetched with one request object
 * whose page number is shared by refresh, load-more, the event-bus refresh and the delete flow.
 * The adapter is built on the same list object that is later changed in place before each notify
 * call.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MyOrderAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetOraderBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.OrderBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOraderNewActivity extends HRBaseActivity {
    private boolean showDelet = false;
    private MyRecyclerViewGroup rvg;
    private TitleBar titleBar;
    /**
     * Rows shown by the adapter. They are filled either with the single order from orderDetails or
     * with pages gathered by getMyTeam, and the click listener reads them by position.
     */
    private List<OrderBean.RecordsBean> list;
    private MyOrderAdapter myfanListAdapter;
    /**
     * Paged request body: page 1, size 10, empty condition. After initData only the current page
     * number is changed.
     */
    private GetOraderBean getOraderBean;
    /**
     * Payload forwarded to PopupActivity; it stays null unless the intent carried "data1".
     */
    WebScoketBean.DataBean dataBean1;
    /**
     * Raw JSON of the single order passed in. orderDetails parses it again on each response
     * instead of reusing the copy parsed in initData.
     */
    private String data;
    private String data1;

    @Override
    public void initView() {
        // This registration is undone in onDestroy, and both @Subscribe handlers below depend on
        // it.
        EventBus.getDefault().register(this);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);

    }

    @Override
    public void initData() {
        titleBar.setTitle("我的订单");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        // The adapter receives the same list object that getMyTeam and orderDetails later clear
        // and fill before calling notifyDataSetChanged.
        myfanListAdapter = new MyOrderAdapter(this, R.layout.item_orderlist, list);
        rvg.setAdapter(myfanListAdapter);
        myfanListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                // position indexes list directly, so the row must still be present when the click
                // arrives.
                OrderBean.RecordsBean recordsBean = list.get(position);
                switch (view.getId()) {
                    case R.id.btn_order:
                        // Roles 2, 3 and 6 open the popup for a new, unpaid order
                        if (BaseConfig.userRole == 2 || BaseConfig.userRole == 3 || BaseConfig.userRole == 6) {
                            if (recordsBean.getStatus() == 0) {
                                if (recordsBean.getPayStatus() == 0 && dataBean1 != null) {
                                    bundle = new Bundle();
                                    // dataBean1 comes from the "data1" extra, so on the paged list
                                    // path it is null and the order takes the route below.
                                    bundle.putString("data", new Gson().toJson(dataBean1));
                                    Intent intent1 = new Intent(MyOraderNewActivity.this, PopupActivity.class);
                                    intent1.putExtra("extra", bundle);
                                    // With NEW_TASK and CLEAR_TOP, if PopupActivity is already in
                                    // the task, the activities above it are closed rather than
                                    // stacking a second one.
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // dataBean1 is non-null here: the screen opened with a single
                                    // order plus "data1".
                                    Log.e("dd", new Gson().toJson(dataBean1.getAcceptUserInfo()));
                                    startActivity(intent1);
                                    // This break leaves the whole switch, so an order that opens
                                    // the popup does not also reach the SeekLaborerActivity route
                                    // below.
                                    break;
                                }

                            }
                        }
                        // Reached for every other role, and for roles 2, 3 and 6 when the order is
                        // new but already paid or has no "data1" payload, or has another status.
                        if (recordsBean.getStatus() == 0) {
                            // The whole order goes as JSON, together with its type, to the screen
                            // for new orders.
                            bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            bundle.putInt("type", recordsBean.getType());
                            turnToActivity(SeekLaborerActivity.class, bundle);
                        } else if (recordsBean.getStatus() == 1) {
                            if (BaseConfig.userRole == 0 || BaseConfig.userRole == 1 || BaseConfig.userRole == 4) {
                                bundle = new Bundle();
                                bundle.putString("id", recordsBean.getId() + "");
                                turnToActivity(LaborInformationActivity.class, bundle);
                            } else {
                                bundle = new Bundle();
                                bundle.putString("id", recordsBean.getId() + "");
                                turnToActivity(ReceivingOrdersActivity.class, bundle);
                            }
                        }

                        break;
                    case R.id.btn_eve:
                        // Roles 0, 1 and 4 go to MyEvaluateActivity and all other roles to
                        // ComplaintActivity, each with the whole order as JSON, whatever the
                        // order's status.
                        if (BaseConfig.userRole == 0 || BaseConfig.userRole == 1 || BaseConfig.userRole == 4) {
                            bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            turnToActivity(MyEvaluateActivity.class, bundle);
                        } else {
                            bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            turnToActivity(ComplaintActivity.class, bundle);
                        }

                        break;
                    default:
                        break;


                }
            }
        });
        rvg.setLayoutManager(new LinearLayoutManager(this));
        getOraderBean = new GetOraderBean();
        getOraderBean.setCurrent(1);
        getOraderBean.setSize(10);
        getOraderBean.setCondition(new GetOraderBean.ConditionBean());
        // Both keys come from the same "extra" bundle. If the bundle is missing, data and data1
        // stay null and the paged list is loaded.
        if (getIntent().getBundleExtra("extra") != null) {
            data = getIntent().getBundleExtra("extra").getString("data", null);
            data1 = getIntent().getBundleExtra("extra").getString("data1", null);

        }
        // A single order passed in is shown alone; otherwise the full order list is loaded
        if (data != null) {
            Log.e("data**:", data);
            OrderBean.RecordsBean recordsBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
            // Gson returns null for a null string, so without "data1" dataBean1 stays null and the
            // popup branch in the click listener is skipped.
            dataBean1 = new Gson().fromJson(data1, WebScoketBean.DataBean.class);
            // Only the id is sent. The rest of the row is rebuilt from the passed JSON when the
            // response arrives.
            orderDetails(recordsBean.getId() + "");

        } else {
            getMyTeam();
        }


    }

    /**
     * Shows one row built from the passed-in JSON, with status values from the server copied over.
     * Example: the JSON has status 0 and payStatus 0, and the server reports payStatus 1. The row
     * then shows payStatus 1, so the click listener skips the popup and takes the status-0 route.
     * list is not cleared here; the only call is from initData.
     */
    private void orderDetails(String id) {
        RetrofitFactory.getInstence().API().orderDetails(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WebScoketBean.DataBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        OrderBean.RecordsBean recordsBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
                        recordsBean.setPayStatus(t.getData().getTaskOrderDTO().getPayStatus());
                        recordsBean.setStatus(t.getData().getTaskOrderDTO().getStatus());
                        list.add(recordsBean);
                        myfanListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        // On an error code the status is still taken from the response body, but
                        // payStatus keeps the value from the passed JSON.
                        OrderBean.RecordsBean recordsBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
                        recordsBean.setStatus(t.getData().getTaskOrderDTO().getStatus());
                        list.add(recordsBean);
                        myfanListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        // Pull-to-refresh restarts at page 1. getMyTeam clears list on page 1, so this also
        // replaces a single order shown from the intent with the paged list. Load-more is
        // re-enabled because a short earlier page may have switched it off.
        rvg.setOnRefreshListener(new OnRefreshListener() {
                                     @Override
                                     public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                         getOraderBean.setCurrent(1);
                                         getMyTeam();
                                         rvg.setEnableLoadMore(true);
                                     }
                                 }
        );
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. A failed request rolls it back, so the
                // next load-more asks for the same page again.
                getOraderBean.setCurrent(getOraderBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    /**
     * Requests the page held in getOraderBean and merges it: page 1 replaces the list and later
     * pages append. Load-more is switched off when a page has fewer than 10 records, the same size
     * set in initData, so the two numbers must change together. Example: page 1 returns 10 rows,
     * so list has 10 and load-more stays on; page 2 returns 4, so list has 14 and load-more goes
     * off.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence().API().myorder(getOraderBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OrderBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<OrderBean> t) throws Exception {
                        // Stops the refresh or load-more animation first, so it also ends on the
                        // early returns below.
                        rvg.finishAll();
                        if (getOraderBean.getCurrent() == 1) {
                            list.clear();
                        }
                        if (t.getData() == null) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The empty view shows only when the page is empty and nothing is listed
                        // yet. An empty later page keeps the existing rows, hides the empty view
                        // and switches load-more off because 0 is below 10.
                        if (t.getData().getRecords() != null && t.getData().getRecords().size() == 0 && list.size() == 0) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();
                        } else if (t.getData().getRecords() == null) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();
                            return;
                        } else
                            rvg.hideEmptyView();
                        if (t.getData().getRecords().size() < 10)
                            rvg.setEnableLoadMore(false);
                        list.addAll(t.getData().getRecords());
                        myfanListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<OrderBean> t) throws Exception {
                        // Rolls back only above page 1, so the page number never drops below the
                        // first page.
                        rvg.finishAll();
                        if (getOraderBean.getCurrent() > 1) {
                            getOraderBean.setCurrent(getOraderBean.getCurrent() - 1);
                        }
                    }
                });
    }


    @Override
    public int initLayout() {
        return R.layout.activity_myorder;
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
     * Generic types are erased, so EventBus delivers every MessageEvent to both handlers and each
     * one filters by id. This reload matches pull-to-refresh: page 1, then load-more re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (event.getId().equals("Order_refresh")) {
            getOraderBean.setCurrent(1);
            getMyTeam();
            rvg.setEnableLoadMore(true);
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        // Only "bank_delete" events open the dialog. The body is unboxed to the int id that
        // deleteCard receives.
        if (event.getId().equals("bank_delete")) {
            shouDelete(event.getBody());
        } else {
            return;
        }
    }

    /**
     * The button that calls deleteCard is set as the negative button; the positive button only
     * closes the dialog.
     */
    public void shouDelete(final int id) {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);
        normalDialog.setTitle("是否删除银行卡");
        normalDialog.setPositiveButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        normalDialog.setNegativeButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCard(id);
                    }
                });
        normalDialog.show();
    }

    /**
     * Sends delAccount with the id. On success it shows a toast and reloads the list from page 1;
     * on an error code it shows the server's message and leaves the list as it is.
     */
    private void deleteCard(int id) {
        RetrofitFactory.getInstence().API().delAccount(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        getOraderBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }


}
