/*
 * Lists the user's bank cards, with a title-bar toggle for delete mode and a button that opens
 * AddBankActivity. When the launching intent's "extra" bundle has isOnclick set to true, tapping a
 * card returns it to the caller as JSON with RESULT_OK. getMyTeam fetches the whole card list in
 * one request, replaces the shared list and turns load-more off. While registered on EventBus, a
 * "bank_refresh" event reloads the list, and a "bank_delete" event asks for confirmation, deletes
 * the card and then reloads.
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
import com.telnera.adapters.BankListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BankListBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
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

/**
 * 银行卡管理
 *
 */
public class BankListActivity extends HRBaseActivity {
    private MyRecyclerViewGroup rvg;
    private BankListAdapter bankListAdapter;
    private TitleBar titleBar;
    private GetTeamBean getTeamBean;
    /**
     * Backing list shared with the adapter. Every response clears it and refills it in place.
     */
    private List<BankListBean> list;
    /**
     * Tracks edit mode for the right title button. It starts false, which matches the initial "编辑"
     * text.
     */
    private boolean showDelet = false;
    /**
     * Set once in initData and unboxed in the item-click listener, so it must not be null when a
     * row is tapped.
     */
    private Boolean isOnclick;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        // The list is not reloaded here when AddBankActivity returns. New cards show up after a
        // "bank_refresh" event or a pull-to-refresh.
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(AddBankActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry an "extra" bundle, otherwise this call throws.
        // getBoolean returns false when the key is missing, which means taps do not return a card.
        isOnclick = getIntent().getBundleExtra("extra").getBoolean("isOnclick", false);
        titleBar.setTitle("银行卡列表");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTxt("编辑");
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the old mode and the flip comes after it. For example, from
                // false the text becomes "完成", delete controls show on every row, and showDelet
                // becomes true.
                if (showDelet==false){
                    titleBar.setRightTxt("完成");
                    bankListAdapter.setShowDelete(true);
                    bankListAdapter.notifyDataSetChanged();
                }else{
                    titleBar.setRightTxt("编辑");
                    bankListAdapter.setShowDelete(false);
                    bankListAdapter.notifyDataSetChanged();
                }
                showDelet=!showDelet;
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        bankListAdapter = new BankListAdapter(this, R.layout.item_banklist, list);
        bankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In pick mode a tap returns the card and closes the screen. Otherwise tapping a
                // row does nothing.
                if (isOnclick) {
                    BankListBean yu = list.get(position);
                    Log.e("888", "55454");
                    // Reuses the launching intent as the result data and adds the tapped card
                    // under "data" as Gson JSON, which the caller reads in onActivityResult.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", new Gson().toJson(yu));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        rvg.setAdapter(bankListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        // getBankList takes no arguments, so these paging values are only changed by the listeners
        // and are never sent to the server.
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam();
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh turns load-more back on, and onSuccees turns it off again after any
                // non-null response.
                getTeamBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request carries no page, so this fetches the same full list, which onSuccees
                // then replaces.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API()
                .getBankList()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BankListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<BankListBean>> t) throws Exception {
                        rvg.finishAll();
                        // Every response is the complete set, so the list is always emptied first
                        // and no duplicates build up.
                        list.clear();
                        if (t.getData() == null) {
                            // After the clear this check always passes, so null data always shows
                            // the empty view.
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                bankListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // All cards arrive in one response, so there is never a next page to load.
                        rvg.setEnableLoadMore(false);
                        list.addAll(t.getData());
                        bankListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BankListBean>> t) throws Exception {
                        rvg.finishAll();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_banklist;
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("bank_refresh")) return;
        // Reloads without touching the page counter, since the list request does not use it.
        getMyTeam();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("bank_delete")) return;
        // getBody is unboxed to int, so a "bank_delete" event must carry a non-null Integer body.
        shouDelete(event.getBody());
    }

    /**
     * "否" on the positive button only dismisses the dialog. The negative "是" deletes the card with
     * the given id.
     */
    public void shouDelete(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除银行卡");
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        builder.show();
    }

    /**
     * On success it shows a toast and reloads the full list. On an error code it shows the
     * server's message and leaves the list as it is.
     */
    private void deleteCard(int id) {
        RetrofitFactory.getInstence().API()
                .delAccount(id)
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
