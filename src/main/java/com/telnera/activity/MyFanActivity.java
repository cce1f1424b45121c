/*
 * Shows a paged list of the user's fans together with the fan and skill totals. One GetTeamBean
 * query (page 1, size 10, descending, empty condition) is shared by every list request.
 * Pull-to-refresh resets it to page 1 and also reloads the totals. Load-more advances the page,
 * and getMyTeam appends the results, clearing the list only for page 1. The activity registers
 * with EventBus in initView and unregisters in onDestroy. A "bank_refresh" event reloads page 1,
 * and a "bank_delete" event opens a confirmation dialog that calls delAccount and reloads on
 * success.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.adapters.MyfanListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MyFanSumBean;
import com.telnera.bean.MyfanBean;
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

public class MyFanActivity extends HRBaseActivity {
    private MyRecyclerViewGroup rvg;
    /**
     * The adapter holds this same list instance, so every change below is followed by
     * notifyDataSetChanged rather than by replacing the list.
     */
    private List<MyfanBean.RecordsBean> list;
    private MyfanListAdapter myfanListAdapter;
    /**
     * Holds the shared query. Its current page is read and changed by refresh, load-more, error
     * rollback, the bank events and deletion.
     */
    private GetTeamBean getTeamBean;
    private TitleBar titleBar;
    private TextView txt_mf1, txt_mf2;
    private boolean showDelet = false;
    @Override
    public void initView() {
        // Registering here pairs with unregistering in onDestroy. Events posted before this point
        // are not received.
        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        txt_mf1 = findViewById(R.id.txt_mf1);
        txt_mf2 = findViewById(R.id.txt_mf2);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_myfan;
    }

    @Override
    public void initData() {
        titleBar.setTitle("我的粉丝");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(MyFanActivity.this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        myfanListAdapter = new MyfanListAdapter(this, R.layout.item_fanlist, list);
        rvg.setAdapter(myfanListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        // The page size of 10 is the threshold getMyTeam uses to detect the last page.
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam();
        haveSkill();
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTeamBean.setCurrent(1);
                getMyTeam();
                // A short page may have disabled load-more, so a refresh turns it back on.
                rvg.setEnableLoadMore(true);
                haveSkill();
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request. A request that fails with an
                // error code rolls it back in getMyTeam.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API().myFansList(getTeamBean)
                .compose(TransformerUtil.<BaseEntity<MyfanBean>>setFlowableThread())
                .compose(this.<BaseEntity<MyfanBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MyfanBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MyfanBean> t) throws Exception {
                        // finishAll is called on both success and code error, so the refresh or
                        // load-more state ends however the request turns out.
                        rvg.finishAll();
                        // Page 1 replaces the list, and later pages append to it.
                        if(getTeamBean.getCurrent()==1) {
                            list.clear();
                        }
                        // When there are no records, the existing entries are kept. The empty view
                        // appears only when the list holds nothing at all. Load-more is not
                        // disabled on this path.
                        if (t.getData().getRecords() == null) {
                            if(list.size()==0){
                                rvg.showEmptyView();
                                myfanListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // A page with fewer than 10 records is treated as the last one. For
                        // example, 7 records disable load-more until the next pull-to-refresh.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myfanListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MyfanBean> t) throws Exception {
                        rvg.finishAll();
                        // This undoes the increment made by load-more. For example, a failed
                        // request for page 3 sets current back to 2. Page 1 is never lowered.
                        if (getTeamBean.getCurrent() > 1) {
                            getTeamBean.setCurrent(getTeamBean.getCurrent() - 1);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> messageEvent) {
        // EventBus dispatches by the raw MessageEvent class, so both handlers here receive every
        // MessageEvent whatever its generic type. This id check is what separates them.
        if (!messageEvent.getId().equals("bank_refresh")) {
            return;
        }
        // This resets to page 1 so that the list is reloaded rather than appended to.
        getTeamBean.setCurrent(1);
        getMyTeam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> messageEvent) {
        if (!messageEvent.getId().equals("bank_delete")) {
            return;
        }
        // The Integer body is unboxed to int here.
        shouDelete(messageEvent.getBody());
    }
    public void shouDelete(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除银行卡");
        // The positive button carries the label "否" and only dismisses the dialog. The deletion is
        // on the negative button labelled "是".
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteCard(id);
            }
        });
        builder.show();
    }

    private void deleteCard(int id) {
        RetrofitFactory.getInstence().API().delAccount(id)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        // Deletion reloads from page 1 but, unlike pull-to-refresh, does not
                        // re-enable load-more.
                        getTeamBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }



    /**
     * Fetches the fan and skill totals for the two header texts. A code error leaves the previous
     * text unchanged.
     */
    private void haveSkill() {
        RetrofitFactory.getInstence().API().haveSkill()
                .compose(TransformerUtil.<BaseEntity<MyFanSumBean>>setFlowableThread())
                .compose(this.<BaseEntity<MyFanSumBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MyFanSumBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MyFanSumBean> t) throws Exception {
                        txt_mf1.setText("我的粉丝（"+t.getData().getFansSum()+"人）");
                        txt_mf2.setText("技能数（"+t.getData().getSkillSum()+"个）");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MyFanSumBean> t) throws Exception {
                    }
                });
    }

}
