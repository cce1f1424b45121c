/*
 * Shows the user's message list one page at a time and lets them open, select, delete or mark all
 * messages read. Taps on a row send the user to one of three screens depending on the message's
 * class, type, title and role, then mark the row read both locally and on the server. The fields
 * list, deleteSet, isEdit and messageBean are shared by the click handlers and the network
 * callbacks: messageBean holds the page being asked for, list is the adapter's own backing list,
 * and deleteSet holds the ids ticked in edit mode. Every successful delete or mark-all-read resets
 * to page 1 and reloads through getMyTeam, which replaces the list on page 1 and appends on later
 * pages.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MyMessageAdapter;
import com.telnera.base.HRBaseActivity;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initView must run before initData, because initData sets up titleBar and rvg, which initView
 * looks up.
 */
public class MessageActivity extends HRBaseActivity implements View.OnClickListener {

    private TextView btn_1, btn_2;
    private MyMessageAdapter myMessageAdapter;
    private MyRecyclerViewGroup rvg;
    private String passwordTitle;
    /**
     * The adapter is built on this same list object, so rows are changed by editing this list and
     * then calling notifyDataSetChanged, and click positions index straight into it.
     */
    private List<MsgDetailBean.RecordsBean> list;
    /**
     * Boxed flag for edit mode; it decides whether shoeDeleteText changes the title text and
     * whether the adapter shows the selection checkboxes.
     */
    private Boolean isEdit = false;
    private TitleBar titleBar;
    /**
     * Request body for userMsgList, carrying the current page and a page size of 10; the refresh,
     * load-more and reset paths change its page before calling getMyTeam.
     */
    private MessageBean messageBean;
    /**
     * Ids of the ticked messages; as a set, ticking the same id twice cannot add a duplicate, and
     * it is emptied whenever page 1 is reloaded.
     */
    private HashSet<Integer> deleteSet;

    @Override
    public int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        rvg = findViewById(R.id.rvg);
        titleBar=findViewById(R.id.titleBar);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        // Every click, including the title bar's, goes to this activity's onClick, which switches
        // on the view id.
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.yjyd).setOnClickListener(this);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(MessageActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("消息");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // The right title text starts as "编辑" and then changes with edit mode and selection; see
        // onClick and shoeDeleteText.
        titleBar.setRightTxt("编辑");
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setOnRightClickListener(this);

        // The list is created before the adapter because the adapter is handed this exact
        // reference.
        list = new ArrayList<>();
        deleteSet = new HashSet<>();
        myMessageAdapter = new MyMessageAdapter(this, R.layout.item_msglist, list);
        myMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MsgDetailBean.RecordsBean recordsBean = list.get(position);
                int id = view.getId();
                // Tapping the icon or the row opens the message; tapping the checkbox only toggles
                // its selection.
                if (id == R.id.img_icon || id == R.id.ln_item) {
                    // Class 0 messages go to the invite screen or the detail screen; every other
                    // class carries an order payload as JSON in extras.
                    if (recordsBean.getMsgClass() == 0) {
                        // For type 7, the invite screen opens when the title is "业务员邀请" or,
                        // failing that, when the user role is 2; otherwise the detail screen opens
                        // with the message id.
                        if (recordsBean.getMsgType() == 7) {
                            log("recordsBean.getMsgType():" + recordsBean.getMsgType());
                            if (recordsBean.getTitle().equals("业务员邀请")) {
                                Bundle bundle = new Bundle();
                                Log.e("asdas", recordsBean.getExtras());
                                Log.e("asdas", new Gson().toJson(recordsBean));
                                bundle.putString("extras", recordsBean.getExtras());
                                bundle.putString("title", recordsBean.getContent());
                                turnToActivity(InviteSalesmanActivity.class, bundle);
                                // A message opened through the title match also goes on to the
                                // read-marking below.
                            } else {
                                if (recordsBean.getUserRole() == 2) {
                                    Bundle bundle = new Bundle();
                                    Log.e("asdas", recordsBean.getExtras());
                                    Log.e("asdas", new Gson().toJson(recordsBean));
                                    bundle.putString("extras", recordsBean.getExtras());
                                    bundle.putString("title", recordsBean.getContent());
                                    turnToActivity(InviteSalesmanActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", recordsBean.getId());
                                    turnToActivity(MsgDetailsActvity.class, bundle);
                                }
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", recordsBean.getId());
                            turnToActivity(MsgDetailsActvity.class, bundle);
                        }
                    } else {
                        // The extras JSON is parsed as a socket data bean, and its task order and
                        // accepting user's name and mobile are copied into an order record. Both
                        // objects go on as JSON strings under "data" and "data1", inside a Bundle
                        // passed as the intent extra "extra".
                        WebScoketBean.DataBean dataBean = new Gson().fromJson(recordsBean.getExtras(), WebScoketBean.DataBean.class);
                        OrderBean.RecordsBean dataBean1 = new OrderBean.RecordsBean();
                        dataBean1.setId(dataBean.getTaskOrderDTO().getId());
                        dataBean1.setSkillName(dataBean.getTaskOrderDTO().getSkillName());
                        dataBean1.setAddress(dataBean.getTaskOrderDTO().getAddress());
                        dataBean1.setCustomerName(dataBean.getAcceptUserInfo().getName());
                        dataBean1.setCustomerMobile(dataBean.getAcceptUserInfo().getMobile());
                        dataBean1.setCreateTime(dataBean.getTaskOrderDTO().getCreateTime());
                        Bundle extras = new Bundle();
                        extras.putString("data", new Gson().toJson(dataBean1));
                        extras.putString("data1", new Gson().toJson(dataBean));

                        Intent it = new Intent(MessageActivity.this, MyOraderActivity.class);
                        it.putExtra("extra", extras);
                        startActivity(it);
                    }
                    // The server read call is made whichever screen was opened, and the row is
                    // marked read at once without waiting for the reply.
                    userMsgGetById(recordsBean.getId());
                    recordsBean.setReadState(true);
                    list.set(position, recordsBean);
                    myMessageAdapter.notifyDataSetChanged();
                } else if (id == R.id.r_check) {
                    // The CheckBox is taken from the clicked view's tag. Example: id 42 not in the
                    // set is added and ticked, and a second tap removes it and unticks it.
                    CheckBox tag = (CheckBox) view.getTag();
                    if (deleteSet.contains(recordsBean.getId())) {
                        deleteSet.remove(recordsBean.getId());
                        tag.setChecked(false);
                    } else {
                        deleteSet.add(recordsBean.getId());
                        tag.setChecked(true);
                    }
                    // Updates the right title text to match the new selection size.
                    shoeDeleteText();
                }
            }
        });
        rvg.setAdapter(myMessageAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));


        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {

            //下啦刷新的回调
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //让面板第1页面
                messageBean.setCurrent(1);
                //重新获取面板数据
                getMyTeam();
                // Load-more is turned back on because a short or empty page may have turned it off
                // earlier.
                rvg.setEnableLoadMore(true);

            }
        });
        //上拉加载的接口回调
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 2 becomes 3 before the request; onCodeError turns it back to 2 if
                // the server returns an error code.
                messageBean.setCurrent(messageBean.getCurrent() + 1);
                getMyTeam();
            }

        });

        // messageBean is created after the listeners are registered; they only read it when they
        // fire, so the first request here is page 1 with size 10.
        messageBean = new MessageBean();
        messageBean.setCurrent(1);
        messageBean.setSize(10);
        getMyTeam();
    }

    /**
     * Asks for the message by id only for what follows: the returned detail is not used, and on
     * success a MessageEvent with id "userMsgUnread" is posted on the default EventBus for any
     * subscribers that track unread counts.
     */
    private void userMsgGetById(int id) {
        RetrofitFactory.getInstence()
                .API()
                .userMsgGetById(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MessageDetailsBean>() {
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

    /**
     * Loads page messageBean.getCurrent(); page 1 replaces the list and clears the selection, and
     * later pages append to it.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence()
                .API()
                .userMsgList(messageBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MsgDetailBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MsgDetailBean> t) throws Exception {
                        // Stops the refresh and load-more indicators first, so every success path
                        // ends them, including the early returns.
                        rvg.finishAll();
                        // Clearing runs before the null checks, so a page 1 reply with no data
                        // still empties the list and then shows the empty view.
                        if (messageBean.getCurrent() == 1) {
                            list.clear();
                            deleteSet.clear();
                            shoeDeleteText();
                        }
                        // With no data on a later page, the rows already loaded are kept and
                        // load-more stays enabled.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myMessageAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // A null record list on a later page is treated as the end of the data, so
                        // load-more is turned off.
                        if (t.getData().getRecords() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myMessageAdapter.notifyDataSetChanged();
                            } else {
                                rvg.setEnableLoadMore(false);
                            }
                            return;
                        }
                        // 10 matches the page size set in initData. Example: 7 records mean this
                        // is the last page and load-more is turned off. A full page of 10 leaves
                        // it on, and if the next request then returns an empty list, 0 < 10 turns
                        // it off.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myMessageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MsgDetailBean> t) throws Exception {
                        // On an error code a load-more page counter is rolled back, so the failed
                        // page is requested again on the next load-more.
                        if (messageBean.getCurrent() > 1) {
                            messageBean.setCurrent(messageBean.getCurrent() - 1);
                        }
                        rvg.finishAll();
                    }
                });
    }

    /**
     * Does nothing outside edit mode; inside it, the right text is "删除" while at least one message
     * is ticked and "完成" while none are.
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
    public void initListener() {
        Log.e("!!", "33333");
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both tab buttons swap the two highlight colours and reload from page 1 using the
            // same messageBean.
            case R.id.btn_1:
                btn_1.setTextColor(getResources().getColor(R.color.black));
                btn_1.setBackgroundColor(getResources().getColor(R.color.white));
                btn_2.setTextColor(getResources().getColor(R.color.white));
                btn_2.setBackgroundColor(getResources().getColor(R.color.textblue));
                // Clearing and notifying before the request makes the old rows disappear at once,
                // instead of after the reply.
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
                finish();
                break;
            // Not in edit mode, the text becomes "完成" and edit mode starts. In edit mode with
            // nothing ticked, the text goes back to "编辑" and edit mode ends. In edit mode with
            // ticks, a confirm dialog shows and the method returns before the toggle, so edit mode
            // stays on.
            case R.id.title_right:
                if (isEdit) {
                    if (deleteSet.size() > 0) {
                        showDelete("是否删除选中的消息", new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {
                                //删除选中的消息
                                Integer[] list = new Integer[deleteSet.size()];
                                // A successful delete reloads page 1, which empties deleteSet, and
                                // shoeDeleteText then shows "完成".
                                Integer[] array = deleteSet.toArray(list);
                                userMsgDeleteByIds(array);
                            }
                        }, new CurrencyView.onClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });
                        return;
                    } else {
                        titleBar.setRightTxt("编辑");
                    }
                } else {
                    titleBar.setRightTxt("完成");
                }
                // The adapter's checkbox display follows the new edit state and is redrawn at
                // once.
                isEdit = !isEdit;
                myMessageAdapter.setShowDeleta(isEdit);
                myMessageAdapter.notifyDataSetChanged();
                break;
            case R.id.yjyd:
                // Asks for confirmation first; only the confirm button calls readAll, and the
                // second listener does nothing on cancel.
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
        }
    }

    /**
     * On success, reloads from page 1 so the rows show their new read state; an error code is
     * ignored.
     */
    private void readAll() {
        RetrofitFactory.getInstence()
                .API()
                .readAll()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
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
     * On success, reloads from page 1. On an error code, the server's message is shown and
     * deleteSet is left as it is, so the same selection can be deleted again.
     */
    private void userMsgDeleteByIds(Integer[] array) {
        RetrofitFactory.getInstence()
                .API()
                .userMsgDeleteByIds(array)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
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
}
