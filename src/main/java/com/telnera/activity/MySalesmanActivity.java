/*
 * Shows the user's salesmen in a refreshable list, opens a detail screen for a tapped row and
 * opens an add screen from the title bar's right action. Every load calls businessManager(), which
 * returns the whole list in one response. Each successful load clears the list and fills it again,
 * so refresh, load-more, the "MySalesman" event and a successful delete all act as a full reload.
 * Registering with EventBus in initView is paired with unregistering in onDestroy.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MySalesmanAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.BusinessManagerBean;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBarImg;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的业务员
 */
public class MySalesmanActivity extends HRBaseActivity {
    private boolean showDelet = false;
    private MyRecyclerViewGroup rvg;
    private TitleBarImg titleBar;
    /**
     * The same list object the adapter receives; every successful load clears and refills it in
     * place.
     */
    private List<BusinessManagerBean> list;
    private MySalesmanAdapter mySalesmanAdapter;
    private GetTeamBean getTeamBean;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBarImg) findViewById(R.id.titleBar);
    }

    @Override
    public void initData() {
        titleBar.setTitle("我的业务员");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightOnclick(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                turnToActivity(AddSalesmanActivity.class);
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        mySalesmanAdapter = new MySalesmanAdapter(this, R.layout.item_my_salesman, list);
        rvg.setAdapter(mySalesmanAdapter);
        mySalesmanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                // The row is looked up by position in the shared list.
                BusinessManagerBean businessManagerBean = list.get(position);
                switch (view.getId()) {
                    case R.id.btn_item:
                        bundle = new Bundle();
                        // The detail screen gets the user id as an int, plus the mobile number and
                        // the card name; the card name goes under the "title" key.
                        bundle.putInt("id", businessManagerBean.getUserId());
                        bundle.putString("mobile", businessManagerBean.getMobile());
                        bundle.putString("title", businessManagerBean.getCardName());
                        turnToActivity(SalesmanDetailActivity.class, bundle);
                        break;
                    default:
                        break;


                }
            }
        });
        rvg.setLayoutManager(new LinearLayoutManager(this));
        rvg.addItemDecoration(this);
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");

        // The first load runs only after the list and adapter exist, because onSuccees writes to
        // both.
        getMyTeam();
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
                                     @Override
                                     public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                         // Load-more is re-enabled here, but the next successful
                                         // response switches it off again.
                                         getTeamBean.setCurrent(1);
                                         getMyTeam();
                                         rvg.setEnableLoadMore(true);
                                     }
                                 }
        );
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter goes up, but onSuccees clears the list first, so the result
                // replaces the rows instead of adding to them.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    /**
     * Loads the full salesman list. Example: a response with three salesmen hides the empty view,
     * switches load-more off and shows three rows. A null payload instead shows the empty view and
     * returns.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence().API().businessManager()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BusinessManagerBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<BusinessManagerBean>> t) throws Exception {
                        rvg.finishAll();
                        list.clear();
                        if (t.getData() == null) {
                            // list was cleared just above, so this check always passes and a null
                            // payload always leaves an empty screen.
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                mySalesmanAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // The whole list comes in one response, so paging stops here
                        rvg.hideEmptyView();
                        rvg.setEnableLoadMore(false);
                        // An empty but non-null list shows the empty view again.
                        list.addAll(t.getData());
                        if (list.size() == 0) {
                            rvg.showEmptyView();
                        }
                        mySalesmanAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BusinessManagerBean>> t) throws Exception {
                        // On an error code only the animation stops; the rows already shown stay.
                        rvg.finishAll();
                    }
                });
    }


    @Override
    public int initLayout() {
        return R.layout.activity_mysalesman;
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
     * Erased generics mean every MessageEvent reaches both handlers; this one reloads only for the
     * "MySalesman" id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (event.getId().equals("MySalesman")) {
            getMyTeam();
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        // Opens the delete dialog only for "bank_delete" events, unboxing the body to the id.
        if (event.getId().equals("bank_delete")) {
            shouDelete(event.getBody());
        } else {
            return;
        }
    }

    /**
     * deleteCard is wired to the negative button; the positive button only closes the dialog.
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
     * Deletes with delAccount. On success it shows a toast and reloads the whole list; on an error
     * code it shows the server's message.
     */
    private void deleteCard(int id) {
        RetrofitFactory.getInstence().API().delAccount(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }


}
