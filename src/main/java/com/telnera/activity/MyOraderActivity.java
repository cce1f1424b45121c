/*
 * Lists the user's orders page by page, or one order when opened with an order payload, and sends
 * each row's buttons to screens picked by role and status. initData builds the adapter over a
 * shared list, sets up the paging request and chooses the mode: an "extra" bundle holding "data"
 * fetches that order's details and adds one row, otherwise page 1 is loaded. Pull to refresh and
 * the Order_refresh event reload from page 1, load-more appends the next page, and a failed page
 * steps the counter back. Other EventBus messages close the screen, or confirm and run an account
 * delete followed by a reload.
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

public class MyOraderActivity extends HRBaseActivity {

    /**
     * Backing data for the adapter; it is changed in place and followed by notifyDataSetChanged.
     */
    private List<OrderBean.RecordsBean> list;
    private MyRecyclerViewGroup rvg;
    private TitleBar titleBar;
    private MyOrderAdapter myfanListAdapter;
    /**
     * Request body for myorder; its current page is changed by refresh, load-more, failed loads,
     * the Order_refresh event and a successful delete.
     */
    private GetOraderBean getOraderBean;
    /**
     * Raw JSON strings from the "extra" bundle: data holds one order and data1 the payload parsed
     * into dataBean1. Both stay null when the bundle is absent.
     */
    private String data;
    private String data1;
    /**
     * Set only in initData and only when data is present; Gson returns null for a null data1,
     * which keeps the pay popup branch off.
     */
    WebScoketBean.DataBean dataBean1;

    public int initLayout() {
        return R.layout.activity_myorder;
    }

    private boolean showDelet = false;

    public void initView() {
        // Registered here and unregistered in onDestroy; events posted before this call are not
        // delivered.
        EventBus.getDefault().register(this);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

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
        list = new ArrayList();
        myfanListAdapter = new MyOrderAdapter(this, R.layout.item_orderlist, list);
        rvg.setAdapter(myfanListAdapter);
        myfanListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by position in the same list the adapter shows.
                OrderBean.RecordsBean recordsBean = list.get(position);
                switch (view.getId()){
                    case R.id.btn_order:
                        // Roles 2, 3 and 6 with an order that is both status 0 and payStatus 0 get
                        // the pay popup when the order came with its "data1" payload. Other
                        // status-0 orders go to SeekLaborerActivity instead.
                        if ((BaseConfig.userRole == 2||BaseConfig.userRole == 3||BaseConfig.userRole == 6)&&recordsBean.getStatus()==0&& recordsBean.getPayStatus()==0&&dataBean1!=null){
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(dataBean1));
                            Intent intent = new Intent(MyOraderActivity.this, PopupActivity.class);
                            intent.putExtra("extra", bundle);
                            // The popup gets the details payload, not the row, under "data" inside
                            // an "extra" bundle, and starts with NEW_TASK and CLEAR_TOP.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP  );
                            Log.e("dd",new Gson().toJson(dataBean1.getAcceptUserInfo()));
                            startActivity(intent);
                        }else if (recordsBean.getStatus()==0){
                            // SeekLaborerActivity receives the row as JSON plus its type
                            // separately under "type".
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            bundle.putInt("type", recordsBean.getType());

                            turnToActivity(SeekLaborerActivity.class, bundle);
                        }else if (recordsBean.getStatus()==1){
                            if (BaseConfig.userRole==0||BaseConfig.userRole==1||BaseConfig.userRole==4) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", recordsBean.getId() + "");
                                turnToActivity(LaborInformationActivity.class, bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", recordsBean.getId() + "");
                                turnToActivity(ReceivingOrdersActivity.class, bundle);
                            }
                        }



                        break;
                    case R.id.btn_eve:
                        // Same role split as above: roles 0, 1 and 4 open the evaluation screen
                        // and all others the complaint screen, each with the row as JSON under
                        // "data".
                        if (BaseConfig.userRole==0||BaseConfig.userRole==1||BaseConfig.userRole==4){
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            turnToActivity(MyEvaluateActivity.class,bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(recordsBean));
                            turnToActivity(ComplaintActivity.class,bundle);

                        }



                        break;
                }
            }
        });
        rvg.setLayoutManager(new LinearLayoutManager(this));
        // Paging starts at page 1 with 10 per page and an empty condition; getMyTeam compares each
        // reply's length against 10, so both numbers must change together.
        getOraderBean = new GetOraderBean();
        getOraderBean.setCurrent(1);
        getOraderBean.setSize(10);
        getOraderBean.setCondition(new GetOraderBean.ConditionBean());
        // A missing key yields null through the default argument, which leaves the screen in
        // paged-list mode.
        if (getIntent().getBundleExtra("extra") != null) {
             data = getIntent().getBundleExtra("extra").getString("data", null);
             data1 = getIntent().getBundleExtra("extra").getString("data1", null);
        }
        // With an order payload only the detail request runs and getMyTeam is skipped, so the list
        // holds just that order until a refresh loads the paged list.
        if (data != null) {
            Log.e("data**:",data);
            OrderBean.RecordsBean order = new Gson().fromJson(data, OrderBean.RecordsBean.class);
            dataBean1 = new Gson().fromJson(data1, WebScoketBean.DataBean.class);
            // The id is sent as a string, so an id of 57 goes out as "57".
            orderDetails(order.getId()+"");

        } else {
            getMyTeam();
        }
    }

    private void orderDetails(String id) {
        RetrofitFactory.getInstence().API().orderDetails(id)
                .compose(TransformerUtil.<BaseEntity<WebScoketBean.DataBean>>setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WebScoketBean.DataBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        log("111111");

                        // The row is rebuilt from the passed-in JSON, and only its payStatus and
                        // status come from the reply. The reply must carry data and its
                        // taskOrderDTO, which are read here without null checks.
                        OrderBean.RecordsBean order1 = new Gson().fromJson(data, OrderBean.RecordsBean.class);
                        order1.setPayStatus(t.getData().getTaskOrderDTO().getPayStatus());
                        order1.setStatus(t.getData().getTaskOrderDTO().getStatus());
                        // Each call appends one row; nothing clears the list first.
                        list.add(order1);
                        myfanListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<WebScoketBean.DataBean> t) throws Exception {
                        // On an error code, only the status is taken from the reply, when it
                        // carries one. The pay status keeps its passed-in value.
                        OrderBean.RecordsBean order1 = new Gson().fromJson(data, OrderBean.RecordsBean.class);
                        if (t.getData() != null && t.getData().getTaskOrderDTO() != null) {
                            order1.setStatus(t.getData().getTaskOrderDTO().getStatus());
                        }
                        list.add(order1);
                        myfanListAdapter.notifyDataSetChanged();
                    }
                });

    }

    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, which makes getMyTeam clear the list, and turns
                // load-more back on after a short page has turned it off.
                getOraderBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onCodeError steps it back if the
                // request fails.
                getOraderBean.setCurrent(getOraderBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API().myorder(getOraderBean)
                .compose(TransformerUtil.<BaseEntity<OrderBean>>setFlowableThread())
                .compose(this.<BaseEntity<OrderBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OrderBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<OrderBean> t) throws Exception {
                        rvg.finishAll();
                        // Only page 1 clears the list; later pages are appended to what is already
                        // shown.
                        if (getOraderBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // A reply without data shows the empty view and stops before touching
                        // load-more; on page 1 the list has just been cleared.
                        if (t.getData() == null) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();

                            return;
                        }
                        // An empty page shows the empty view only when nothing is listed yet, then
                        // falls through, where the size check turns load-more off and addAll adds
                        // nothing.
                        if (t.getData().getRecords() != null && t.getData().getRecords().size() == 0 && list.size() == 0) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();
                        } else if (t.getData().getRecords() == null) {
                            rvg.showEmptyView();
                            myfanListAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            rvg.hideEmptyView();
                        }


                        // A page shorter than 10 is taken as the last: page 2 returning 4 orders
                        // appends them and disables load-more until the next refresh.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myfanListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<OrderBean> t) throws Exception {
                        Log.e("22", "12122");
                        rvg.finishAll();
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page again; a failed page 3 sets the counter back to 2, while page 1
                        // stays at 1.
                        if (getOraderBean.getCurrent() > 1) {
                            getOraderBean.setCurrent(getOraderBean.getCurrent() - 1);
                        }
                    }
                });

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
     * Each MessageEvent<String> reaches both this method and finishActivity, since EventBus
     * matches on the parameter type; each acts only on its own id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        switch (event.getId()) {
            case "Order_refresh":
                // Same reset as a pull to refresh: page 1, reload, and load-more back on.
                getOraderBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(MessageEvent<String> event) {
        switch (event.getId()) {
            case "finish":
                finish();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        switch (event.getId()) {
            case "bank_delete":
                // The body is unboxed to int, so the event must carry a non-null id.
                shouDelete(event.getBody());
                break;
        }
    }

    public void shouDelete(int id) {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(MyOraderActivity.this);
        dialog.setTitle("是否删除银行卡");
        // The positive button only closes the dialog; the delete call runs from the negative
        // button.
        dialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);

            }
        });
        dialog.show();
    }

    private void deleteCard(int i) {
        // On success the page is reset to 1 before reloading, so the list is replaced rather than
        // extended; an error code shows the server's message and leaves the list unchanged.
        RetrofitFactory.getInstence().API().delAccount(i)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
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
