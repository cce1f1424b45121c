/*
 * Shows a searchable list of SkillBean results fetched by a keyword and lets the user open one in
 * SelectServiceActivity. A typed query, pull-to-refresh, load-more, a "bank_refresh" event and a
 * successful delete all lead into getMyTeam. getMyTeam sends only the stored name, and it uses
 * getTeamBean's current page solely to decide whether list is cleared before new results are
 * appended. list is shared with killSearchAdapter, so each change to it is followed by
 * notifyDataSetChanged. A "bank_delete" event opens a confirmation dialog whose confirming button
 * calls deleteCard, which then reloads from page 1.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.KillSearchAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.SkillBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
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

public class KillSeacrchActivity extends HRBaseActivity {
    private TitleBar titleBar;
    private MyRecyclerViewGroup rvg;
    private KillSearchAdapter killSearchAdapter;
    private List<SkillBean> list;
    private GetTeamBean getTeamBean;
    private EditText et_search;
    private boolean showDelet = false;
    /**
     * Keyword sent by getMyTeam. It is replaced only by a non-empty submitted search and is empty
     * until then, so a refresh before any search sends an empty name.
     */
    private String name = "";


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; until this runs, bank_refresh and bank_delete
        // receive nothing.
        EventBus.getDefault().register(this);
		findViewById(R.id.title_left).setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void OnNoDoubleClick(View v) {
				finish();
			}
		});
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        et_search = findViewById(R.id.et_phone);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_search.getText().toString();
                    // An empty query shows a prompt and is consumed without touching name or the
                    // page, so the previous results stay on screen.
                    if (content.length() == 0) {
                        showText("请输入搜索内容");
                        return true;
                    }
                    name = content;
                    // Resets to page 1 so onSuccees clears the old results instead of appending.
                    // getTeamBean is created in initData, so this handler relies on initData
                    // having run.
                    getTeamBean.setCurrent(1);
                    getMyTeam();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        killSearchAdapter = new KillSearchAdapter(this, R.layout.layout_search_kill_item, list);
        rvg.setAdapter(killSearchAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        killSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes list directly, which matches the adapter because the adapter
                // was built on this same list instance; the item's id and its full JSON form are
                // both passed on.
                bundle.putInt("id", list.get(position).getId());
                bundle.putString("data", new Gson().toJson(list.get(position)));
                turnToActivity(SelectServiceActivity.class, bundle);

            }
        });


        // Paging state starting at page 1 with size 10. In this file only current is read back, by
        // onSuccees and the load-more handler.
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTeamBean.setCurrent(1);
                getMyTeam();
                // Any non-null result disables load-more, so a refresh turns it back on.
                rvg.setEnableLoadMore(true);
            }
        });
        //加载更多
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Advances the page before fetching; because current is then above 1, onSuccees
                // appends rather than clears.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence()
                .API()
                .getSkill(name)
                .compose(TransformerUtil.<BaseEntity<List<SkillBean>>>setFlowableThread())
                .compose(this.<BaseEntity<List<SkillBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SkillBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<SkillBean>> o) throws Exception {
                        showText("搜索成功");
                        // Called on the success and error paths alike, so each response concludes
                        // the refresh or load-more that rvg started.
                        rvg.finishAll();
                        if (getTeamBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // With no data the existing items are kept, and the empty view appears
                        // only when list is empty. For example, a page-1 search that returns null
                        // clears list and shows the empty view.
                        if (o.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                killSearchAdapter .notifyDataSetChanged();
                            }

                            return;
                        } else {
                            rvg.hideEmptyView();
                            // Any non-null result turns load-more off until the next
                            // pull-to-refresh re-enables it. For example, page 1 with three items
                            // clears list, leaves it holding three items and stops further paging.
                            rvg.setEnableLoadMore(false);
                            list.addAll(o.getData());
                            killSearchAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SkillBean>> o) throws Exception {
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

    /**
     * EventBus matches subscribers by event class, and generics are erased, so every posted
     * MessageEvent reaches both subscribers here; the id check is what separates them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("bank_refresh"))
            return;
        getTeamBean.setCurrent(1);
        getMyTeam();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("bank_delete"))
            return;
        // The body is unboxed to int here; only events carrying the "bank_delete" id get this far.
        shouDelete(event.getBody());

    }

    public void shouDelete(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除银行卡");
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // "是" is registered as the negative button and "否" as the positive one, so only the
        // negative button runs deleteCard; the positive one just dismisses the dialog.
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        builder.show();
    }


    private void deleteCard(int id) {
        RetrofitFactory.getInstence()
                .API()
                .delAccount(id)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> o) throws Exception {
                        showText("删除成功");
                        // After deleting, reloads from page 1 so the list is cleared and refetched
                        // rather than appended to.
                        getTeamBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> o) throws Exception {
                        // Failures show the server's message and leave the list unchanged.
                        showText(o.getMsg());
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_searchkill;
    }

}
