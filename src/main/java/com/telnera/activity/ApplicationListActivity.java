/*
 * Shows the user's applications as a paged list and opens the tapped entry's title and content in
 * WebActivity. initData builds the list, the adapter and a GetTeamBean query (page 1, size 10,
 * descending, empty condition), then loads the first page. The pull-to-refresh and load-more
 * listeners change the query's current page and call getMyTeam again; getMyTeam clears the shared
 * list on page 1 and appends on later pages. From initView until onDestroy the activity is
 * registered on EventBus, so a "bank_refresh" event reloads page 1 and a "bank_delete" event opens
 * a confirmation dialog that deletes by id and reloads.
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
import com.telnera.adapters.ApplicationAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.ApplicationBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的申请记录
 *
 */
public class ApplicationListActivity extends HRBaseActivity {
    private MyRecyclerViewGroup rvg;
    private ApplicationAdapter applicationAdapter;
    private TitleBar titleBar;
    private GetTeamBean getTeamBean;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place so that
     * notifyDataSetChanged shows the changes, and assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<ApplicationBean> list;
    private boolean showDelet = false;

    @Override
    public void initView() {
        // Registered before any event can arrive and unregistered in onDestroy, so the @Subscribe
        // methods below are called only while this screen exists.
        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void initData() {
        titleBar.setTitle("我已申请的使用条款");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        applicationAdapter = new ApplicationAdapter(this, R.layout.item_applicationlist, list);
        rvg.setAdapter(applicationAdapter);
        applicationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into list, which matches the adapter's rows
                // because the adapter was built on this same list instance.
                ApplicationBean applicationBean=list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title",applicationBean.getTitle());
                bundle.putString("content",applicationBean.getContent());
                turnToActivity(WebActivity.class, bundle);
            }
        });
        rvg.setLayoutManager(new LinearLayoutManager(this));
        // One query object is reused for every request, and only its current page changes after
        // this point.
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
                // Refresh goes back to page 1 and turns load-more back on, because onSuccees turns
                // it off once a short page arrives.
                getTeamBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter is advanced before the request is sent, so it holds the new
                // page number whether or not that request succeeds.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        // Sends the query through the shared threading transformer and binds it to DESTROY, so the
        // callbacks below do not run once the activity is destroyed.
        RetrofitFactory.getInstence().API()
                .getMyArticle(getTeamBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<ApplicationBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<ApplicationBean>> t) throws Exception {
                        // Stops the refresh or load-more animation whichever one started this
                        // request, and onCodeError does the same.
                        rvg.finishAll();
                        // Page 1 replaces the list and later pages append to it. For example, page
                        // 1 with 10 items and then page 2 with 4 items leaves 14 rows, and
                        // load-more is switched off.
                        if (getTeamBean.getCurrent() == 1) list.clear();
                        // With null data the current rows stay. The empty view appears only when
                        // nothing is loaded, for example on a first page that came back null.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                applicationAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // The literal 10 matches the page size set in initData, so a page shorter
                        // than that is taken as the last one; change both values together.
                        if (t.getData().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData());
                        applicationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<ApplicationBean>> t) throws Exception {
                        // On an error code the list and the page counter keep their current
                        // values.
                        rvg.finishAll();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_applicationlist;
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
     * Both subscribers take MessageEvent, and generic types are erased at runtime, so EventBus
     * passes every MessageEvent to both. The id check is what filters them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("bank_refresh")) return;
        getTeamBean.setCurrent(1);
        getMyTeam();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("bank_delete")) return;
        // getBody is unboxed to int, so a "bank_delete" event must carry a non-null Integer body.
        shouDelete(event.getBody());
    }

    /**
     * The dialog's positive button ("否") only dismisses it. The negative button ("是") is the one
     * that calls deleteCard with the given id.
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
     * Calls delAccount for the id. On success it shows a toast and reloads from page 1, and on an
     * error code it shows the server's message.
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
                        getTeamBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

}
