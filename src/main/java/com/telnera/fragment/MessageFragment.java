/*
 * Shows the user's message list with paged loading, pull-to-refresh, mark-all-read and
 * multi-select delete. The list field backs the adapter: getMyTeam fetches the page held in
 * messageBean into it, where page 1 replaces the contents and later pages append. Tapping a
 * message opens a screen chosen by its class, type and role. It also marks the message read
 * locally and fetches it from the server, which posts an unread event. The title bar's right
 * button toggles edit mode, in which item checkboxes collect ids into deleteSet for a confirmed
 * bulk delete; mark-all-read, delete and an external "msgNum" event all reload from page 1.
 */
package com.telnera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.activity.InviteSalesmanActivity;
import com.telnera.activity.MsgDetailsActvity;
import com.telnera.activity.MyOraderActivity;
import com.telnera.adapters.MyMessageAdapter;
import com.telnera.base.HRBaseFragment;
import com.telnera.base.HRTitleBar;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageBean;
import com.telnera.bean.MessageDetailsBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MsgDetailBean;
import com.telnera.bean.OrderBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends HRBaseFragment implements View.OnClickListener {
    private TextView btn_1, btn_2;
    private MyRecyclerViewGroup rvg;
    /**
     * Passed to MyMessageAdapter at construction and changed here only in place (clear, addAll,
     * set), each change followed by notifyDataSetChanged.
     */
    private List<MsgDetailBean.RecordsBean> list;
    /**
     * Ids of messages ticked in edit mode; being a set, each tap toggles membership and the delete
     * request gets each id once. Cleared whenever page 1 arrives.
     */
    private HashSet<Integer> deleteSet;
    private MyMessageAdapter myMessageAdapter;
    private TitleBar titleBar;
    /**
     * Paging request sent to userMsgList: current is the 1-based page and size is 10. The refresh,
     * load-more, event and reload paths all read and reset it.
     */
    private MessageBean messageBean;
    /**
     * Switched only by the title bar's right button; drives the adapter's checkbox display and
     * whether shoeDeleteText relabels the button.
     */
    private Boolean isEdit = false;// 默认不是编辑

    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View view) {
        rvg = view.findViewById(R.id.rvg);
        titleBar = view.findViewById(R.id.titleBar);
        btn_1 = view.findViewById(R.id.btn_1);
        btn_2 = view.findViewById(R.id.btn_2);
        // Both tabs are handled in onClick, switched on view id.
        view.findViewById(R.id.btn_1).setOnClickListener(this);
        view.findViewById(R.id.btn_2).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; MessageEvents reach onWeChatLoginSuccess on the
        // main thread.
        EventBus.getDefault().register(this);
        titleBar.setTitle("消息");
        titleBar.setRightTxt("编辑");
        // Both title buttons route to this fragment's onClick, through the title_left/txt_left and
        // title_right ids.
        titleBar.setOnRightClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setLeftText("全部标记已读");
        titleBar.setOnLeftClickListener(this);

        list = new ArrayList<>();
        deleteSet = new HashSet<>();
        myMessageAdapter = new MyMessageAdapter(getActivity(), R.layout.item_msglist, list);
        myMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, so the tapped record is read
                // directly from it.
                MsgDetailBean.RecordsBean recordsBean = list.get(position);
                switch (view.getId()) {
                    case R.id.img_icon:
                    case R.id.ln_item:
                        // Routing: class 0 opens either the invite screen (type 7 with role 2,
                        // passing the raw extras and content) or the details screen by id; any
                        // other class is treated as an order message whose extras hold JSON.
                        if (recordsBean.getMsgClass() == 0) {
                            if (recordsBean.getMsgType() == 7) {
                                if (recordsBean.getUserRole() == 2) {
                                    {
                                        //获取邀请数据
                                        Bundle bundle = new Bundle();
                                        Log.e("asdas", recordsBean.getExtras());
                                        Log.e("asdas", new Gson().toJson(recordsBean));
                                        bundle.putString("extras", recordsBean.getExtras());
                                        bundle.putString("title", recordsBean.getContent());
                                        turnToActivity(InviteSalesmanActivity.class, bundle);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", recordsBean.getId());
                                    turnToActivity(MsgDetailsActvity.class, bundle);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", recordsBean.getId());
                                turnToActivity(MsgDetailsActvity.class, bundle);
                            }
                        } else {
                            Log.e("ddd", recordsBean.getExtras());
                            // extras is parsed into a DataBean; selected task-order and
                            // accepting-user fields are copied into an OrderBean.RecordsBean, and
                            // both objects go to MyOraderActivity as JSON strings inside one
                            // Bundle under the "extra" key.
                            WebScoketBean.DataBean dataBean = new Gson().fromJson(recordsBean.getExtras(), WebScoketBean.DataBean.class);
                            OrderBean.RecordsBean records = new OrderBean.RecordsBean();
                            records.setId(dataBean.getTaskOrderDTO().getId());
                            records.setSkillName(dataBean.getTaskOrderDTO().getSkillName());
                            records.setAddress(dataBean.getTaskOrderDTO().getAddress());
                            records.setCustomerName(dataBean.getAcceptUserInfo().getName());
                            records.setCustomerMobile(dataBean.getAcceptUserInfo().getMobile());
                            records.setCreateTime(dataBean.getTaskOrderDTO().getCreateTime());
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(records));
                            bundle.putString("data1", new Gson().toJson(dataBean));
                            Intent intent = new Intent(getActivity(), MyOraderActivity.class);
                            intent.putExtra("extra", bundle);
                            startActivity(intent);
                        }
                        // Whichever screen opened, the message is fetched from the server and
                        // flagged read locally, so the row updates without a reload.
                        userMsgGetById(recordsBean.getId());
                        recordsBean.setReadState(true);
                        list.set(position, recordsBean);
                        myMessageAdapter.notifyDataSetChanged();
                        break;
                    case R.id.r_check:
                        // The CheckBox is taken from the clicked view's tag; the tap toggles the
                        // id in deleteSet and mirrors it in the record's ifSelect flag so a
                        // rebound row shows the same tick.
                        CheckBox checkBox = ((CheckBox) view.getTag());
                        if (deleteSet.contains(recordsBean.getId())) {
                            deleteSet.remove(recordsBean.getId());
                            checkBox.setChecked(false);
                            list.get(position).setIfSelect(false);
                        } else {
                            deleteSet.add(recordsBean.getId());
                            checkBox.setChecked(true);
                            list.get(position).setIfSelect(true);
                        }
                        // Relabels the right title button for the new selection count.
                        shoeDeleteText();
                        break;
                }
            }
        });
        rvg.setAdapter(myMessageAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("!!","33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and re-enables load more, which a short page
                // may have switched off.
                messageBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page before requesting; after pages 1 and 2, current
                // becomes 3.
                messageBean.setCurrent(messageBean.getCurrent() + 1);
                getMyTeam();
            }
        });

        // The listeners above read messageBean only on user gestures, so creating it here still
        // precedes every request; the first fetch is page 1 with 10 per page.
        messageBean = new MessageBean();
        messageBean.setCurrent(1);
        messageBean.setSize(10);
        getMyTeam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        // Only the "msgNum" id is handled, by reloading from page 1; other ids are ignored.
        switch (messageEvent.getId()) {
            case "msgNum":
                messageBean.setCurrent(1);
                getMyTeam();
                break;
        }
    }

    /**
     * The response body is unused: success only posts a MessageEvent with id "userMsgUnread", and
     * errors are dropped.
     */
    private void userMsgGetById(int id) {
        // Each request runs through the shared thread transformer and is bound to the fragment's
        // DESTROY event, so its callbacks stop once the fragment is destroyed.
        RetrofitFactory.getInstence().API().userMsgGetById(id).
                compose(TransformerUtil.setFlowableThread()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseSubscriber<MessageDetailsBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MessageDetailsBean> t) throws Exception {
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("userMsgUnread");
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MessageDetailsBean> t) throws Exception {

                    }
                });
    }

    private void getMyTeam() {
        RetrofitFactory.getInstence().API().userMsgList(messageBean).
                compose(TransformerUtil.setFlowableThread()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseSubscriber<MsgDetailBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MsgDetailBean> t) throws Exception {
                        // The refresh and load-more indicators are finished on both the success
                        // and the error path.
                        rvg.finishAll();
                        // Page 1 replaces everything including the selection, so ids ticked
                        // against earlier rows are dropped with them.
                        if (messageBean.getCurrent() == 1) {
                            list.clear();
                            deleteSet.clear();
                            shoeDeleteText();
                        }
                        // A null data body ends the load; the empty view appears only if nothing
                        // is shown yet, and load more is left as it was.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myMessageAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // Null records with rows already shown turn load more off; with no rows
                        // the empty view is shown instead.
                        if (t.getData().getRecords() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myMessageAdapter.notifyDataSetChanged();
                            } else {
                                rvg.setEnableLoadMore(false);
                            }
                            return;
                        }
                        // A page shorter than the requested 10 is taken as the last: 10 records
                        // keep load more on, 4 turn it off. When the total is an exact multiple of
                        // 10, one more request is needed, and its shorter result turns it off.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myMessageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MsgDetailBean> t) throws Exception {
                        rvg.finishAll();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Relabels only in edit mode: "删除" when at least one id is selected, otherwise "完成", matching
     * what the right button does next.
     */
    public void shoeDeleteText() {
        if (!isEdit) {
            return;
        }
        Log.e("size", deleteSet.size() + "  ***");
        if (deleteSet.size() > 0) {
            titleBar.setRightTxt("删除");
        } else {
            titleBar.setRightTxt("完成");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either tab swaps the highlight colors, clears the list at once, and reloads page 1
            // with the same messageBean.
            case R.id.btn_1:
                btn_1.setTextColor(getResources().getColor(R.color.black));
                btn_1.setBackgroundColor(getResources().getColor(R.color.white));
                btn_2.setTextColor(getResources().getColor(R.color.white));
                btn_2.setBackgroundColor(getResources().getColor(R.color.textblue));
                list.clear();
                myMessageAdapter.notifyDataSetChanged();
                messageBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
                break;
            case R.id.btn_2:
                btn_2.setTextColor(getResources().getColor(R.color.black));
                btn_2.setBackgroundColor(getResources().getColor(R.color.white));
                btn_1.setTextColor(getResources().getColor(R.color.white));
                btn_1.setBackgroundColor(getResources().getColor(R.color.textblue));
                list.clear();
                myMessageAdapter.notifyDataSetChanged();
                messageBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
                break;
            case R.id.title_left:
            case R.id.txt_left:
                // Mark-all-read asks for confirmation first; the cancel callback does nothing.
                showDelete("是否全部标记为已读", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        readAll();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                break;
            // Not editing: enter edit mode, label "完成". Editing with a selection: confirm the
            // delete and stay in edit mode, since the break skips the toggle. Editing with nothing
            // selected: leave edit mode, label "编辑".
            case R.id.title_right:
                if (isEdit) {
                    if (deleteSet.size() > 0) {
                        showDelete("是否删除选中的消息", new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {
                                // The set is copied into an Integer array of its size, the form
                                // userMsgDeleteByIds takes.
                                Integer[] ss = new Integer[deleteSet.size()];
                                Integer[] ddd = deleteSet.toArray(ss);
                                userMsgDeleteByIds(ddd);
                            }
                        }, new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });
                        break;
                    }
                    titleBar.setRightTxt("编辑");
                } else {
                    titleBar.setRightTxt("完成");
                }
                isEdit = !isEdit;
                // The adapter shows or hides checkboxes by this flag, and the notify rebinds every
                // row.
                myMessageAdapter.setShowDeleta(isEdit);
                myMessageAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * On success reloads from page 1, so read states come from the server; errors are ignored.
     */
    private void readAll() {
        RetrofitFactory.getInstence().API().readAll().
                compose(TransformerUtil.setFlowableThread()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        messageBean.setCurrent(1);
                        getMyTeam();
                        rvg.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                    }
                });
    }

    /**
     * On success reloads page 1, which also clears deleteSet; on failure the server's message is
     * shown. Edit mode stays on either way.
     */
    private void userMsgDeleteByIds(Integer[] ids) {
        RetrofitFactory.getInstence().API().userMsgDeleteByIds(ids).
                compose(TransformerUtil.setFlowableThread()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        messageBean.setCurrent(1);
                        getMyTeam();
                        rvg.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Does nothing; the title is set on the layout's titleBar in initData.
     */
    @Override
    public void setTitleBar(HRTitleBar bar) {
    }
}
