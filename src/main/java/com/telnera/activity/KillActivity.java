/*
 * Shows a four-column grid of skills returned by getSkill, filtered by a name typed in the search
 * box. Tapping an item opens SelectServiceActivity with that item's id and its JSON. getTeamBean
 * tracks the page: search and pull-to-refresh reset it to 1, load-more adds one, and getMyTeam
 * reads it only to decide whether to clear the list before adding the reply. The request itself
 * sends only name. The list is shared between the adapter and the request callback, so the
 * callback calls notifyDataSetChanged after changing it.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.KillAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.SkillBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class KillActivity extends HRBaseActivity {
    private EditText et_search;
    private MyRecyclerViewGroup rvg;
    /**
     * The adapter's backing list, changed in place by getMyTeam so the adapter keeps the same
     * instance.
     */
    private List<SkillBean> list;
    private KillAdapter killAdapter;
    /**
     * Paging settings; of these this activity reads only current, which the reply handler uses to
     * choose between replacing and appending.
     */
    private GetTeamBean getTeamBean;
    private boolean showDelet = false;
    /**
     * Search term sent to getSkill; it is empty until the first search, so the first load uses "".
     */
    private String name = "";

    @Override
    public int initLayout() {
        return R.layout.activity_kill;
    }

    @Override
    public void initView() {
        rvg = findViewById(R.id.rvg);
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action starts a search; other editor actions return false so
                // the default handling runs. The page number is reset to 1 here, so a search
                // replaces the listed results instead of appending to them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    name = et_search.getText().toString();
                    getTeamBean.setCurrent(1);
                    getMyTeam();
                    // Load-more is turned back on here because each reply with data switches it
                    // off.
                    rvg.setEnableLoadMore(true);
                    return true;
                }
                return false;
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        killAdapter = new KillAdapter(this, R.layout.layout_grid_item, list);
        rvg.setAdapter(killAdapter);
        // Four columns, laid out vertically and not reversed.
        rvg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        killAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter displays, so the id and JSON belong
                // to the tapped item.
                bundle.putInt("id", list.get(position).getId());
                bundle.putString("data", new Gson().toJson(list.get(position)));
                turnToActivity(SelectServiceActivity.class, bundle);
            }
        });
        // Starts at page 1, so the first reply replaces the empty list.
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
                // Refresh resets to page 1 so the reply replaces the list, and re-enables
                // load-more that a previous reply disabled.
                getTeamBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply handler sees a page above
                // 1 and appends instead of clearing.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API().getSkill(name)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SkillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<SkillBean>> t) throws Exception {
                        // Ends both the refresh and load-more indicators, whichever one started
                        // this request.
                        rvg.finishAll();
                        // On page 1 the list is cleared first, so a search or refresh replaces the
                        // results.
                        if (getTeamBean.getCurrent() == 1)
                            list.clear();
                        // With null data the empty view is shown only when nothing is listed; on
                        // later pages the existing items stay as they are.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                killAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // After any reply with data, load-more stays off until a refresh or a new
                        // search turns it on again.
                        rvg.setEnableLoadMore(false);
                        list.addAll(t.getData());
                        killAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SkillBean>> t) throws Exception {
                        // On an error only the indicators stop; the list and page number are left
                        // as they were.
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
    }
}
