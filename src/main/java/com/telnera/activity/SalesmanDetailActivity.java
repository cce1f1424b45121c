/*
 * Shows one salesman's added skills and offers actions on that salesman. initData reads the user
 * id, phone number and name from the "extra" bundle, binds list to the adapter and loads the
 * skills with getMyTeam(int). Tapping a skill opens SalemanKillDetailActivity with that skill as
 * JSON. The "kill_refresh" event that the detail screen posts after a save or removal triggers a
 * reload here. The other buttons add a skill, open the labour card with the phone number, or
 * delete the salesman, which posts "MySalesman" and closes the screen. "address_DELETE" events
 * open a confirmation dialog and then delete an address.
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
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.MyRecyclerViewGroup;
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

public class SalesmanDetailActivity extends HRBaseActivity {

    private boolean showDelet=false;
    private MykillListAdapter mykillListAdapter;
    /**
     * Backing list shared with the adapter. Replies clear and refill it in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<MykillBean> list;
    private MyRecyclerViewGroup rvg;

    /**
     * Holds the paging values that refresh and load-more change. The request in getMyTeam(int)
     * sends only the user id.
     */
    private GetTeamBean getTeamBean;
    private TextView title;


    private String mobile;

    @Override
    public int initLayout() {
        return R.layout.activity_salesman_detail;
    }


    @Override
    public void initView() {

        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        title = findViewById(R.id.title);
        //技能修改
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The add-skill screen receives the user id under the key "id".
                bundle.putInt("id",userId);
                turnToActivity(AddSalesmanKillAcivity.class,bundle);
            }
        });
        findViewById(R.id.btn_labor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workCard();
            }
        });

        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete("是否删除该业务员", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        // Only the confirming callback deletes the salesman; the other callback
                        // does nothing.
                        delBusiness();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {

                    }
                });

            }
        });


        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void delBusiness() {

        // Deletes by userId. On success it posts "MySalesman" and closes; on error it stops the
        // spinners and shows the server message.
        RetrofitFactory.getInstence().API()
                .delBusiness(userId)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        MessageEvent<String> refresh_kill=new MessageEvent<>();
                        refresh_kill.setId("MySalesman");
                        EventBus.getDefault().post(refresh_kill);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        rvg.finishAll();
                        showText(t.getMsg());

                    }
                });
    }

    /**
     * Stays 0 until initData reads the "id" extra. It is used by getMyTeam, delBusiness, the
     * refresh listeners and the item click.
     */
    private int userId=0;
    @Override
    public void initData() {
        // Needs the intent's "extra" bundle to carry "id", "mobile" and "title"; without the
        // bundle the chained calls throw.
        userId=getIntent().getBundleExtra("extra").getInt("id");
        mobile=getIntent().getBundleExtra("extra").getString("mobile");
        String name=getIntent().getBundleExtra("extra").getString("title");
        title.setText(name);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // The list must exist before the adapter is built, because the adapter is given this same
        // list.
        list=new ArrayList<>();
        mykillListAdapter=new MykillListAdapter(this,R.layout.item_mykill_list,list);
        rvg.setAdapter(mykillListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        mykillListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Writes the "data" and "userId" keys that SalemanKillDetailActivity reads back in
                // its initData.
                bundle.putString("data",new Gson().toJson(list.get(position)));
                bundle.putInt("userId",userId);
                turnToActivity(SalemanKillDetailActivity.class,bundle);
            }
        });
        // Initial paging values: page 1, size 10, descending, with an empty condition.
        getTeamBean=new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam(userId);
    }


    @Override
    public void initListener() {
        Log.e("!!","33333");

        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the page to 1, reloads and turns load-more back on.
                // Load-more is turned off again after the next successful reply that carries data.
                getTeamBean.setCurrent(1);
                getMyTeam(userId);
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page and reloads. Because the request carries only the user
                // id, the reply replaces the whole list.
                getTeamBean.setCurrent(getTeamBean.getCurrent()+1);
                getMyTeam(userId);
            }
        });
    }


    private void getMyTeam(int userId) {
        RetrofitFactory.getInstence().API()
                .businessaddedSkill(userId)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MykillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<MykillBean>> t) throws Exception {
                        rvg.finishAll();
                        // The list is cleared before the null check, so the size test below is
                        // always true and a null payload always shows the empty view.
                        list.clear();
                        if(t.getData()==null){
                            if(list.size()==0){
                                rvg.showEmptyView();
                                mykillListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // Load-more is disabled after every reply that carries data; only
                        // pull-to-refresh turns it back on.
                        rvg.setEnableLoadMore(false);
                        mykillListAdapter.setPosition(t.getData().size());
                        list.addAll(t.getData());
                        mykillListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MykillBean>> t) throws Exception {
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
        // Reloads only for "kill_refresh", the id posted by SalemanKillDetailActivity after a save
        // or removal.
        if (!event.getId().equals("kill_refresh")) {
            return;
        }
        getMyTeam(userId);
    }

    /**
     * EventBus matches subscribers by erased type, so this method and address_refresh both receive
     * every MessageEvent. The id check comes before the body is read as an int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("address_DELETE")) {
            return;
        }
        shouDelete(event.getBody());
    }
    public void  shouDelete(int id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除该地址");
        // The positive button only closes the dialog, while the negative button calls deleteCard
        // with the id from the event.
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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
     * Deletes the address by id and, on success, reloads the skill list for the current userId.
     */
    private void deleteCard(int addressId) {
        RetrofitFactory.getInstence().API()
                .addressDel(addressId)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        getMyTeam(userId);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }

    private void workCard() {
       // The labour card screen receives the phone number from the "mobile" extra.
       Bundle bundle=new Bundle();
       bundle.putString("mobile",mobile);
       turnToActivity(LaborCardActivity.class,bundle);
    }
}
