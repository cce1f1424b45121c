/*
 * Lists the user's saved addresses from the server, lets them highlight one row and, from the
 * title bar's right button, posts that address as JSON in a "select_address" MessageEvent before
 * closing. The selected index lives in positionS and is mirrored into the adapter on every tap so
 * the list redraws the highlight. Each load goes through getMyTeam, which runs at startup, on
 * pull-to-refresh, on load-more and when an "address_refresh" event arrives. Deletion starts from
 * an "address_DELETE" event, asks for confirmation in a dialog, calls the delete API and then
 * reloads. EventBus registration in initView and unregistration in onDestroy bound when the two
 * subscriber methods can fire.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.AddressListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressItemBean;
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

public class AddreListActivity extends HRBaseActivity {
    private boolean showDelet=false;
    private MyRecyclerViewGroup rvg;
    private AddressListAdapter bankListAdapter;
    private List<AddressItemBean> list;
    /**
     * Paging values that the refresh and load-more listeners change: page 1, size 10, descending,
     * empty condition.
     */
    private GetTeamBean getTeamBean;
    private TitleBar titleBar;
    @Override
    public void initView() {
        // Registration needs at least one @Subscribe method on this class, which address_refresh
        // and address_delete supply; it is undone in onDestroy.
        EventBus.getDefault().register(AddreListActivity.this);
        rvg=(MyRecyclerViewGroup)findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(AddBankActivity.class);
            }
        });
        // A view keeps only its latest click listener, so this one replaces the previous one and a
        // tap on b_next opens AddAddressActivity.
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               turnToActivity(AddAddressActivity.class);
            }
        });
    }
    /**
     * Index of the highlighted row; initData sets it to 0, so the first address starts selected,
     * and it is kept equal to the adapter's copy.
     */
    private int positionS;
    @Override
    public void initData() {
        titleBar.setTitle("地址列表");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddreListActivity.this.finish();
            }
        });
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightTxt("确定");
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards an empty or shrunk list: with no addresses, 0 >= 0 holds, so nothing is
                // posted and the screen stays open.
                if (positionS>=list.size()) return;
                MessageEvent event=new MessageEvent();
                event.setId("select_address");
                // The chosen AddressItemBean travels as a Gson JSON string in the body, so
                // receivers must parse it back.
                event.setBody(new Gson().toJson(list.get(positionS)));
                EventBus.getDefault().post(event);
                AddreListActivity.this.finish();
            }
        });
        positionS=0;
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list=new ArrayList<>();
        bankListAdapter=new AddressListAdapter(this,R.layout.item_address_list,list);
        // The adapter gets the same index before it is attached so the first draw already marks
        // row 0.
        bankListAdapter.setPositionS(positionS);
        rvg.setAdapter(bankListAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        bankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                positionS=position;
                bankListAdapter.setPositionS(positionS);
                // A full redraw is needed because the previously highlighted row must also lose
                // its mark.
                bankListAdapter.notifyDataSetChanged();
            }
        });
        getTeamBean=new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam();
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more, which every successful load
                // with data switches off.
                getTeamBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; the success handler still clears and refills the list,
                // so the result replaces what was shown rather than appending.
                getTeamBean.setCurrent(getTeamBean.getCurrent()+1);
                getMyTeam();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_addresslist;
    }


    private void getMyTeam(){
        RetrofitFactory.getInstence().API().addressList()
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.< BaseEntity<List<AddressItemBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<AddressItemBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<AddressItemBean>> t) throws Exception {
                        // Stops refresh and load-more animations first so every branch below,
                        // including the early return, leaves them finished.
                        rvg.finishAll();
                        // Clearing first makes each response replace the list; positionS is not
                        // reset, so if the new list is shorter the confirm guard stops a stale
                        // index.
                        list.clear();
                        // The list was just cleared, so this inner size check always passes: a
                        // null payload shows the empty view and redraws an empty list.
                        if (t.getData()==null){
                            if (list.size()==0){
                                rvg.showEmptyView();
                                bankListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        if (t.getData().isEmpty()){
                            rvg.showEmptyView();
                        }else {
                            rvg.hideEmptyView();
                        }
                        // The whole address list comes back in one response, so load-more is
                        // turned off after any non-null payload.
                        rvg.setEnableLoadMore(false);
                        list.addAll(t.getData());
                        bankListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<AddressItemBean>> t) throws Exception {
                        // On an error-code response only the animations stop; the current list
                        // stays.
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
        // After this, no further MessageEvent reaches the destroyed activity.
        EventBus.getDefault().unregister(AddreListActivity.this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> event) {
        // EventBus matches on the MessageEvent type alone, so both handlers receive every
        // MessageEvent, including this screen's own "select_address" post, and filter by id.
        if (!event.getId().equals("address_refresh")) return;
        getMyTeam();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("address_DELETE")) return;
        // The Integer body is unboxed into the address id that the confirmation dialog later
        // passes to deleteCard.
        shouDelete(event.getBody());
    }
    /**
     * The positive button has an empty handler and only closes the dialog; the negative button
     * runs deleteCard with the given id.
     */
    public void shouDelete(int id){
        android.app.AlertDialog.Builder customizeDialog = new android.app.AlertDialog.Builder(this);
        customizeDialog.setTitle("是否删除该地址");
        customizeDialog.setPositiveButton("否",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        customizeDialog.setNegativeButton("是",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        customizeDialog.show();
    }
    private void deleteCard(int i){
        RetrofitFactory.getInstence().API().addressDel(i)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.< BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        // Reloading removes the deleted row; positionS is kept, so the highlight
                        // may move to whatever row now sits at that index.
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        // Shows the server's message and leaves the list unchanged.
                        showText(t.getMsg());
                    }
                });
    }
}
