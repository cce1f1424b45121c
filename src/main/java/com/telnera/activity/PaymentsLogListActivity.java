/*
 * Shows a paged list of payment records from the server, ten per page, inside a pull-to-refresh
 * recycler group. initData builds the adapter over a shared list and a request object set to page
 * 1, then loads the first page. Refresh resets the page to 1 and load-more moves it forward, and
 * both call getMyTeam. Each response clears the list when it is page 1, appends the records, turns
 * load-more off after a short page and shows or hides the empty view. The listeners rely on the
 * list, adapter and pageBean that initData creates.
 */
package com.telnera.activity;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.adapters.PaymentsListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.PaymentsBean;
import com.telnera.bean.PaymentsListBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class PaymentsLogListActivity extends  HRBaseActivity {

    private Boolean isOnclick;
    private PaymentsListAdapter paymentsListAdapter;
    /**
     * Backing list given to the adapter; the subscriber clears and fills this same instance and
     * then calls notifyDataSetChanged, so it must never be replaced.
     */
    private List<PaymentsListBean.RecordsBean> list;
    private MyRecyclerViewGroup rvg;
    /**
     * Request body reused for every call; its current field is the page number, which refresh,
     * load-more and the error handlers change around getMyTeam.
     */
    private PaymentsBean pageBean;
    private TitleBar titleBar;
    private boolean showDelet=false;


    @Override
    public void initView() {
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void initData() {
        titleBar.setTitle("明细");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));


        list = new ArrayList<>();
        paymentsListAdapter = new PaymentsListAdapter(this, R.layout.item_payment_item, list);
        rvg.setAdapter(paymentsListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        pageBean = new PaymentsBean();
        // Filter sent with every page: currency type 0 and an empty remark; only the page number
        // changes after this.
        PaymentsBean.ConditionBean conditionBean=new PaymentsBean.ConditionBean();
        conditionBean.setCurrencyType(0);
        conditionBean.setRemark("");

        pageBean.setCondition(conditionBean);

        pageBean.setCurrent(1);
        // Page size 10 must match the threshold of 10 in onSuccees that decides whether more pages
        // exist.
        pageBean.setSize(10);
        getMyTeam();
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response handler clear the list; load-more is
                // enabled again because an earlier short page may have turned it off.
                pageBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });

        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request and is rolled back on
                // onCodeError or onError, so a failed load-more asks for the same page next time.
                pageBean.setCurrent(pageBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }


    /**
     * 分页加载收支明细
     */
    private void getMyTeam() {
        // Sends pageBean as it stands, so the page number must be set before each call; the
        // subscription is dropped when the activity is destroyed.
        RetrofitFactory.getInstence().API()
                .userPaymentsLogList(pageBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<PaymentsListBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<PaymentsListBean> baseBean) throws Exception {
                        // Stops the refresh and load-more spinners, whichever one started this
                        // request.
                        rvg.finishAll();
                        // Page 1 means the first load or a refresh, so earlier rows are dropped;
                        // later pages are appended.
                        if (pageBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // With no data the list stays cleared on page 1, or keeps earlier pages,
                        // but the empty view is shown either way.
                        if (baseBean.getData() == null){
                            rvg.showEmptyView();
                            paymentsListAdapter.notifyDataSetChanged();
                            return;
                        }

                        // A short page, for example 7 records when the size is 10, is taken as the
                        // last one, so load-more stays off until the next refresh.
                        if (baseBean.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(baseBean.getData().getRecords());

                        if (list.size() == 0) {
                            rvg.showEmptyView();
                        } else {
                            rvg.hideEmptyView();
                        }
                        paymentsListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<PaymentsListBean> baseBean) throws Exception {
                        rvg.finishAll();
                        // Undoes load-more's increment: a failure on page 3 sets it back to 2, and
                        // page 1 is left as it is.
                        if (pageBean.getCurrent() > 1) {
                            pageBean.setCurrent(pageBean.getCurrent() - 1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure the base class does not pass to onCodeError (no connection,
                        // unreadable body) also stops the spinners and steps the page back.
                        int current = pageBean.getCurrent();
                        super.onError(t);
                        // A changed page number shows that onCodeError already ran inside
                        // super.onError and stepped it back, so nothing is done twice.
                        if (pageBean.getCurrent() == current) {
                            rvg.finishAll();
                            if (current > 1) {
                                pageBean.setCurrent(current - 1);
                            }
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
    }

    @Override
    public int initLayout() {
        return R.layout.activity_paymentslog_list;
    }

}
