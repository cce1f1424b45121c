/*
 * Shows the signed-in user's skill list in a pull-to-refresh list and sends the user on to add,
 * view or related screens. initView wires the views and click handlers and registers with
 * EventBus. initData builds the adapter over a shared list and starts the first load. initListener
 * hooks refresh and load-more to getMyTeam, and each successful load replaces the whole list.
 * EventBus messages from other screens close this one, reload the list, or open a delete dialog
 * whose confirmation calls a delete endpoint and reloads.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MykillListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MykillBean;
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

/**
 * 我的技能
 */
public class MyKillActivity extends HRBaseActivity {

    private List<MykillBean> list;
    private MyRecyclerViewGroup rvg;
    private TitleBar titleBar;
    private MykillListAdapter mykillListAdapter;
    private GetTeamBean getTeamBean;
    private TextView title_right;

    /**
     * Every MessageEvent<String> posted reaches both this method and address_refresh, since
     * EventBus matches on the parameter type; each one acts only on its own id and ignores the
     * rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killFinish(MessageEvent<String> event) {
        switch (event.getId()) {
            case "killFinish":
                finish();
                break;
        }
    }

    public int initLayout() {
        return R.layout.activity_mykilllist;
    }

    private boolean showDelet = false;
    public void initView() {
        // Registration here is paired with the unregister in onDestroy; killFinish or kill_refresh
        // events posted before this call are not delivered.
        EventBus.getDefault().register(this);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        title_right = findViewById(R.id.title_right);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("开通皇冠信息");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActivity(BuyCrownActivity.class);
            }
        });
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The pay-password check comes before the role check, so a user without one is sent
               // to set it up whatever their role. BaseConfig.userInfo must be loaded before this
               // click, as it is read without a null check.
               if(  BaseConfig.userInfo.isHasPayPwd()){
                   if(BaseConfig.userRole==6){
                       showText("请联系企业添加技能");
                   }else {
                       turnToActivity(AddKillAcivity.class);
                   }


               }else {
                   // ChangePayActivity receives its title through the bundle key "title".
                   Bundle bundle = new Bundle();
                   bundle.putString("title","设置支付密码");
                   turnToActivity(ChangePayActivity.class,bundle);
               }

            }
        });

    }

    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // The list is handed to the adapter once and from then on only changed in place, followed
        // by notifyDataSetChanged, so the adapter and this field keep pointing at the same
        // contents.
        list = new ArrayList();
        mykillListAdapter = new MykillListAdapter(this, R.layout.item_mykill_list, list);
        rvg.setAdapter(mykillListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        mykillListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row goes to KillDetailActivity as a JSON string under "data";
                // position indexes the same list the adapter shows.
                bundle.putString("data",new Gson().toJson(list.get(position)));
                turnToActivity(KillDetailActivity.class,bundle);
            }
        });

        // Paging state starts at page 1 with 10 per page, descending order and an empty condition;
        // the refresh and load-more listeners change its current page.
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);

        getTeamBean.setCondition("");
        getMyTeam();


    }

    public void initListener() {
        Log.e("!!","33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh resets the page to 1 and turns load-more back on; getMyTeam
                // turns it off again after each successful load.
                getTeamBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page counter by one before reloading, for example from 1
                // to 2.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API().userSkilllist()
                .compose(TransformerUtil.<BaseEntity<List<MykillBean>>>setFlowableThread())
                .compose(this.<BaseEntity<List<MykillBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MykillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<MykillBean>> t) throws Exception {
                        Log.e("getMyTeam",new Gson().toJson(t.getData()));
                        // finishAll is called first in both the success and the error callback,
                        // before the reply is looked at.
                        rvg.finishAll();
                        // The list is cleared on every success, so each reply replaces the
                        // previous contents instead of adding to them.
                        list.clear();
                        if (t.getData() == null) {
                            // Right after the clear the size is always 0, so a null data always
                            // shows the empty view and redraws the now empty list.
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                mykillListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }

                            // Any non-null list, even one with no items, hides the empty view.
                            rvg.hideEmptyView();
                        // Load-more is switched off after each successful load; only a pull to
                        // refresh turns it back on.
                        rvg.setEnableLoadMore(false);
                        // The adapter is told the item count before the items are added; a reply
                        // of 3 skills gives setPosition(3) and then 3 rows.
                        mykillListAdapter.setPosition(t.getData().size());
                        list.addAll(t.getData());
                        mykillListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MykillBean>> t) throws Exception {
                        // On an error code the list keeps its previous items.
                        rvg.finishAll();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> event) {
        switch (event.getId()) {
            case "kill_refresh":
                // Reloads without touching the page counter; the list is replaced as in any
                // successful load.
                getMyTeam();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_delete(MessageEvent<Integer> event) {
        switch (event.getId()) {
            case "address_DELETE":
                // The body is unboxed to int here, so the event must carry a non-null id.
                shouDelete(event.getBody());
                break;
        }
    }

    public void shouDelete(int id) {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(MyKillActivity.this);
        dialog.setTitle("是否删除该地址");
        // The positive button only closes the dialog; the delete runs from the negative button.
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
        // Success shows a toast and reloads the list; an error code shows the server's message and
        // leaves the list as it is.
        RetrofitFactory.getInstence().API().addressDel(i)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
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
