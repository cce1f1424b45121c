/*
 * Lists nearby merchants in a two-column grid, with a header banner of recommended merchants,
 * pull-to-refresh, load-more paging and a keyword search. Every list and banner request reads the
 * current location from BaseConfig.aMapLocation and is skipped with a toast while that location is
 * missing or zero. The field list backs the adapter, and getTeamBean carries the page counter
 * shared by refresh, load-more and the "bank_refresh" event. For users whose roles contain "5",
 * getData loads their own store and shows the title-right button, and goStore uses the state
 * getData stored. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.telnera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.telnera.adapters.MissionListAdapter;
import com.telnera.adapters.MissionPagerAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MIssionBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MissionListBean;
import com.telnera.bean.MissionListDataBean;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.MyNewRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionListActivity extends HRBaseActivity {
    private TitleBar titleBar;
    private MyNewRecyclerViewGroup rvg;
    private boolean showDelet = false;
    /**
     * Backing list of the grid adapter; page 1 and search results replace its contents, later
     * pages append to it.
     */
    private List<RecommendMerchantsBean> list;
    private MissionListAdapter missionListAdapter;
    private EditText et_search;
    /**
     * Paging request for getMyTeam; its current page is reset to 1 by refresh and by
     * "bank_refresh", and increased by load-more.
     */
    private MissionListBean getTeamBean;
    private View title_right;
    private String businessName;
    private UltraViewPager ultraViewPager;
    private List<RecommendMerchantsBean> bannerList;
    private MissionPagerAdapter missionPagerAdapter;
    /**
     * Search keyword, set only when the keyboard search action is fired with non-empty text.
     */
    private String name = "";
    /**
     * Own store built by getData from the storeMine response; it stays null until that call
     * succeeds.
     */
    private RecommendMerchantsBean recommendMerchantsBean;
    /**
     * Review state of the own store: 3 blocks opening the store with a pending message, and 2
     * shows verifiesRemark but still opens it.
     */
    private int verifiesStatus;
    private String verifiesRemark;


    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rvg = (MyNewRecyclerViewGroup) findViewById(R.id.rvg);
        title_right = findViewById(R.id.title_right);
        findViewById(R.id.title_left).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_phone);
        // Only the IME search action is handled. Empty text shows a toast and consumes the event,
        // and any other action returns false so default handling runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = et_search.getText().toString();
                    if (str.length() == 0) {
                        showText("请输入搜索内容");
                        return true;
                    }
                    name = str;
                    // The search results replace the paged list through a separate endpoint, and
                    // that endpoint does not page.
                    getMyTeam1();
                    return true;
                }
                return false;
            }
        });
        sys_setting();

    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(MissionListActivity.this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        missionListAdapter = new MissionListAdapter(MissionListActivity.this, R.layout.layout_item_mission, list);
        // The banner layout is inflated without a parent and added to rvg as a header view above
        // the grid.
        View headView = LayoutInflater.from(mContext).inflate(R.layout
                .item_head_banner, null);
        ultraViewPager = (UltraViewPager) headView.findViewById(R.id.ultra_viewpager);
        rvg.addNewView(headView);
        rvg.setAdapter(missionListAdapter);
        // Vertical scrolling is turned off in the grid and nested scrolling is disabled below, so
        // the outer rvg container does all the scrolling.
        rvg.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvg.getList().setNestedScrollingEnabled(false);
        rvg.getList().setHasFixedSize(true);
        rvg.getList().setFocusable(false);
        missionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty token means the user is not logged in. The dialog's first callback
                // opens login, and the second does nothing.
                if (BaseConfig.TOKEN.equals("")) {
                    showDelete("请先登录以体验更多内容", new CurrencyView.onClickListener() {
                        @Override
                        public void onClick() {
                            turnToActivity(LoginActivity.class);
                        }
                    }, new CurrencyView.onClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    RecommendMerchantsBean recommendMerchantsBean = list.get(position);
                    Bundle bundle = new Bundle();
                    // The tapped merchant goes to the next screen as JSON under "data", and "isMe"
                    // is only set when user info is loaded.
                    bundle.putString("data", new Gson().toJson(recommendMerchantsBean));
                    if (BaseConfig.userInfo != null) {
                        bundle.putBoolean("isMe", BaseConfig.userInfo.getId() == recommendMerchantsBean.getUserId());
                    }
                    // A tap on the user's own merchant goes through goStore, which passes
                    // recommendMerchantsBean from getData, not the tapped item.
                    if (BaseConfig.userInfo != null && BaseConfig.userInfo.getId() == recommendMerchantsBean.getUserId()) {
                        goStore();
                    } else {
                        turnToActivity(MyStoresActivity.class, bundle);
                    }

                }

            }
        });
        getTeamBean = new MissionListBean();
        // The page size of 10 matches the under-10 last-page check in getMyTeam.
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition(new MissionListBean.ConditionBean());
        getMyTeam();
        userRecommend();
        // Only users whose roles contain "5" get the own-store button; onResume repeats this same
        // setup.
        if (BaseConfig.userInfo != null && BaseConfig.userInfo.getUserRoles().indexOf("5") != -1) {
            getData();
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (verifiesStatus == 3) {
                        showText("店铺信息待审核中");
                        return;
                    }
                    // Status 2 has no return, so the failure reason is shown and the store screen
                    // still opens.
                    if (verifiesStatus == 2) {
                        showText("审核失败原因：" + verifiesRemark);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("data", new Gson().toJson(recommendMerchantsBean));
                    bundle.putBoolean("isMe", true);
                    turnToActivity(MyStoresNewActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 判定广告开关
     */
    private void sys_setting() {
        // Fetches the "advertising_switch" setting and logs the value; error responses are
        // ignored. Binding to DESTROY stops the callbacks once the activity is destroyed.
        RetrofitFactory.getInstence().API().sys_setting("advertising_switch").compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<String>() {
            @Override
            protected void onCodeError(BaseEntity<String> t) throws Exception {
            }

            @Override
            protected void onSuccees(BaseEntity<String> t) throws Exception {
                Log.e("initAd", t.getData());
                t.getData().equals("true");
            }

        });
    }

    /**
     * Sends the id of a tapped banner merchant to the server; both callbacks are empty, so the
     * response is not used.
     */
    private void userBusiness(long businessId) {
        RetrofitFactory.getInstence().API().userBusiness(businessId).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<Object>() {
            @Override
            protected void onCodeError(BaseEntity<Object> t) throws Exception {

            }

            @Override
            protected void onSuccees(BaseEntity<Object> t) throws Exception {

            }
        });
    }


    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and reloads the banner too. It also re-enables
                // load-more, which a short or failed page may have turned off.
                getTeamBean.setCurrent(1);

                getMyTeam();
                userRecommend();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request, so two load-mores after a refresh ask
                // for page 3.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam();

            }
        });


    }


    /**
     * 获取任务列表
     */
    private void getMyTeam() {
        // These three location guards return before any request, so no list callback runs and the
        // refresh spinner is not finished here.
        if (BaseConfig.aMapLocation == null) {
            showText("请等待定位成功");
            return;
        }
        if (BaseConfig.aMapLocation.getLatitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        if (BaseConfig.aMapLocation.getLongitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        // Latitude and longitude are sent as strings built by concatenation; the area code is sent
        // as returned.
        getTeamBean.getCondition().setLat(BaseConfig.aMapLocation.getLatitude() + "");
        getTeamBean.getCondition().setLng(BaseConfig.aMapLocation.getLongitude() + "");
        getTeamBean.getCondition().setAreaCode(BaseConfig.aMapLocation.getAdCode());
        RetrofitFactory.getInstence().API().userGetBusiness2(getTeamBean).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<MissionListDataBean>() {
            @Override
            protected void onCodeError(BaseEntity<MissionListDataBean> t) throws Exception {
                rvg.finishAll();
                rvg.setEnableLoadMore(false);
            }

            @Override
            protected void onSuccees(BaseEntity<MissionListDataBean> t) throws Exception {
                rvg.finishAll();
                // On page 1 the old items are cleared before appending, so a refresh replaces the
                // list instead of growing it.
                if (getTeamBean.getCurrent() == 1) {
                    list.clear();
                }
                // With null data the empty view shows only if nothing is left in the list; a null
                // later page keeps the items already shown.
                if (t.getData() == null) {
                    if (list.size() == 0) {
                        rvg.showEmptyView();
                        missionListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                rvg.hideEmptyView();
                // A short page marks the end: 7 records turn load-more off, while a full page of
                // 10 leaves it on for the next page.
                if (t.getData().getRecords().size() < 10) {
                    rvg.setEnableLoadMore(false);
                }
                list.addAll(t.getData().getRecords());
                missionListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取任务列表
     */
    private void getMyTeam1() {
        // Uses the same location guards as getMyTeam, then queries by the name keyword with no
        // paging.
        if (BaseConfig.aMapLocation == null) {
            showText("请等待定位成功");
            return;
        }
        if (BaseConfig.aMapLocation.getLatitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        if (BaseConfig.aMapLocation.getLongitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        RetrofitFactory.getInstence().API().getAllBusiness(BaseConfig.aMapLocation.getLatitude() + "", BaseConfig.aMapLocation.getLongitude() + "", BaseConfig.aMapLocation.getAdCode(), name).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<List<RecommendMerchantsBean>>() {
            @Override
            protected void onCodeError(BaseEntity<List<RecommendMerchantsBean>> t) throws Exception {
                rvg.finishAll();
                rvg.setEnableLoadMore(false);

            }

            @Override
            protected void onSuccees(BaseEntity<List<RecommendMerchantsBean>> t) throws Exception {
                rvg.finishAll();
                // The list is cleared before the null check, so a null result always ends in the
                // empty view.
                list.clear();
                if (t.getData() == null) {
                    if (list.size() == 0) {
                        rvg.showEmptyView();
                        missionListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                rvg.hideEmptyView();
                Log.e("ghjhjg2:", BaseConfig.aMapLocation.getLongitude() + "");
                Log.e("ghjhjg2:", BaseConfig.aMapLocation.getLatitude() + "");
                Log.e("ghjhjg1:", BaseConfig.aMapLocation.getAdCode() + "");
                Log.e("ghjhjg2:", t.getData().size() + "");
                Log.e("ghjhjg1:", getTeamBean.getCurrent() + "");
                // Load-more is turned off because the search returns one unpaged list;
                // pull-to-refresh goes back to getMyTeam, whose request does not include the
                // keyword.
                rvg.setEnableLoadMore(false);


                list.addAll(t.getData());
                missionListAdapter.notifyDataSetChanged();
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
        // Each resume fetches the store info again and installs the same click handler that
        // initData sets.
        if (BaseConfig.userInfo != null && BaseConfig.userInfo.getUserRoles().indexOf("5") != -1) {
            getData();
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (verifiesStatus == 3) {
                        showText("店铺信息待审核中");
                        return;
                    }
                    if (verifiesStatus == 2) {
                        showText("审核失败原因：" + verifiesRemark);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("data", new Gson().toJson(recommendMerchantsBean));
                    bundle.putBoolean("isMe", true);
                    turnToActivity(MyStoresNewActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Opens the user's own store with "isMe" true, gated by verifiesStatus as stored by getData.
     */
    public void goStore() {
        if (verifiesStatus == 3) {
            showText("店铺信息待审核中");
            return;
        }
        if (verifiesStatus == 2) {
            showText("审核失败原因：" + verifiesRemark);
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(recommendMerchantsBean));
        bundle.putBoolean("isMe", true);
        turnToActivity(MyStoresNewActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        // The event bus delivers every String MessageEvent here, so only the "bank_refresh" id is
        // acted on. The reload starts again from page 1.
        if (!event.getId().equals("bank_refresh")) return;
        getTeamBean.setCurrent(1);
        // As on pull-to-refresh, load-more is re-enabled because a shorter earlier page may have
        // turned it off.
        rvg.setEnableLoadMore(true);
        getMyTeam();
    }

    /**
     * 商圈推荐
     */
    private void userRecommend() {
        // Same location guards as the list requests; the coordinates are logged before the zero
        // checks.
        if (BaseConfig.aMapLocation == null) {
            showText("请等待定位成功");
            return;
        }
        Log.e("userRecommend1:", BaseConfig.aMapLocation.getLatitude() + "");
        Log.e("userRecommend2:", BaseConfig.aMapLocation.getLongitude() + "");
        Log.e("userRecommend3:", BaseConfig.aMapLocation.getAdCode() + "");
        if (BaseConfig.aMapLocation.getLatitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        if (BaseConfig.aMapLocation.getLongitude() == 0) {
            showText("请等待定位成功");
            return;
        }
        RetrofitFactory.getInstence().API().userRecommend(BaseConfig.aMapLocation.getLatitude() + "", BaseConfig.aMapLocation.getLongitude() + "", BaseConfig.aMapLocation.getAdCode()).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<List<RecommendMerchantsBean>>() {
            @Override
            protected void onCodeError(BaseEntity<List<RecommendMerchantsBean>> t) throws Exception {
                Log.e("ee", "key1");
                // The server's message is shown as a toast.
                showText(t.getMsg());
            }

            @Override
            protected void onSuccees(BaseEntity<List<RecommendMerchantsBean>> t) throws Exception {
                Log.e("!1", "22");
                // A null or empty result keeps the banner already shown.
                if (t.getData() != null && t.getData().size() != 0) {
                    setBanner(t.getData());
                }
            }
        });
    }


    /**
     * Each call copies the data into a new bannerList and a new adapter. The click handler reads
     * bannerList by the current item index, so it always sees the latest banner data.
     */
    private void setBanner(List<RecommendMerchantsBean> data) {
        bannerList = new ArrayList<>();
        bannerList.addAll(data);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        missionPagerAdapter = new MissionPagerAdapter(bannerList, this);
        missionPagerAdapter.setOnBannerClickListener(new MissionPagerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(int currentItem) {
                RecommendMerchantsBean recommendMerchantsBean = bannerList.get(currentItem);
                // Blank URLs are ignored: null, "" and a string of only spaces such as "  " all
                // return, because the spaces are removed before the length check.
                if (recommendMerchantsBean.getBusinessUrl() == null) return;
                if (recommendMerchantsBean.getBusinessUrl().length() == 0) return;
                if (recommendMerchantsBean.getBusinessUrl().replace(" ", "").length() == 0)
                    return;
                Log.e("getBusinessUrl", recommendMerchantsBean.getBusinessUrl());
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The URL is passed through ishttp before parsing, then opened with ACTION_VIEW
                // through a browser chooser.
                Uri content_url = Uri.parse(ishttp(recommendMerchantsBean.getBusinessUrl()));
                intent.setData(content_url);
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                // The click is sent to the server after the browser intent starts.
                userBusiness(recommendMerchantsBean.getId());
            }
        });
        ultraViewPager.setAdapter(missionPagerAdapter);

        // The indicator is set up after the adapter, then the banner loops and scrolls every 2000
        // ms.
        ultraViewPager.initIndicator();

        ultraViewPager.setInfiniteLoop(true);
        ultraViewPager.setAutoScroll(2000);
    }

    /**
     * Loads the user's own store. It keeps a RecommendMerchantsBean holding only the image and
     * business id, stores the review status and remark, and only then shows the title-right
     * button.
     */
    private void getData() {
        RetrofitFactory.getInstence().API().storeMine().compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<MIssionBean>() {
            @Override
            protected void onCodeError(BaseEntity<MIssionBean> t) throws Exception {

            }

            @Override
            protected void onSuccees(BaseEntity<MIssionBean> t) throws Exception {
                MIssionBean data = t.getData();
                Log.e("title_right", new Gson().toJson(data));
                RecommendMerchantsBean recommendMerchantsBean = new RecommendMerchantsBean();
                recommendMerchantsBean.setImgUrl(data.getImg());
                recommendMerchantsBean.setId(data.getBusinessId());
                MissionListActivity.this.recommendMerchantsBean = recommendMerchantsBean;
                verifiesStatus = data.getVerifiesStatus();
                verifiesRemark = data.getVerifiesRemark();
                Log.e("title_right", "title_right");
                title_right.setVisibility(View.VISIBLE);
                businessName = data.getBusinessName();
            }
        });
    }

    /**
     * Layout that initView reads rvg, the title views and et_phone from.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_missionlist;
    }


}
