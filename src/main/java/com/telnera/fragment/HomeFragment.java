/*
 * Builds the home screen: a skill grid, a banner pager, a scrolling notice line, an auto-scrolling
 * list of nearby businesses and server-configured image entries. Each part is filled by its own
 * Retrofit request, composed with bindUntilEvent(DESTROY). The banner, business and notice
 * requests read BaseConfig.aMapLocation, so they run only once a location exists, either at
 * initData or when an EventBus message with id Location arrives. That handler also
 * reverse-geocodes a blank city, uploads the area code once and announces a city change. Most taps
 * require a non-empty BaseConfig.TOKEN and show a login dialog otherwise. The verification buttons
 * fetch the user's verification records and either open an application screen or show a message.
 */
package com.telnera.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.activity.ApplicationChannelActivity;
import com.telnera.activity.CityAgentTrialActivity;
import com.telnera.activity.CityHeadlinesActivikty;
import com.telnera.activity.KillActivity;
import com.telnera.activity.KillSeacrchActivity;
import com.telnera.activity.LoginActivity;
import com.telnera.activity.MattersNeedingActivity;
import com.telnera.activity.MissionHallActivity;
import com.telnera.activity.MissionListActivity;
import com.telnera.activity.SelectServiceActivity;
import com.telnera.adapters.HomeGridAdapter;
import com.telnera.adapters.MallPagerAdapter;
import com.telnera.base.HRBaseFragment;
import com.telnera.base.HRTitleBar;
import com.telnera.bean.BannerBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.BusinessBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MessageNoticeBean;
import com.telnera.bean.SettingListBean;
import com.telnera.bean.SkillBean;
import com.telnera.bean.UploadAreaCodeBean;
import com.telnera.bean.UserVerifiedBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.AutoPollAdapter;
import com.telnera.views.AutoPollRecyclerView;
import com.telnera.views.CurrencyOkView;
import com.telnera.views.CurrencyView;
import com.telnera.views.ScrollTextView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.gson.Gson;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends HRBaseFragment implements View.OnClickListener {
    private static final int BIND_AUTO_CREATE = 2;
    public ArrayList courseList;
    private SwipeRefreshLayout swipeRefreshLayout;
    public AutoPollRecyclerView mRecyclerView;
    private GridView gridView;
    private LinearLayout ln_ggw;
    private ScrollTextView scrollTextView1;
    private ImageView img_top;
    private MallPagerAdapter mallItemAdapter;
    private HomeGridAdapter homeGridAdapter;
    private List<SkillBean> skilData;
    private List<BannerBean> bannerList;
    private List<BusinessBean> mData;
    private List<String> stringList;
    /**
     * Set true only after notices load successfully; the Location handler reloads notices while it
     * is false, and a startLocation message clears it again.
     */
    private boolean isGonggao = false;
    private TextView title_left;
    /**
     * Holds which verification button was pressed (1, 2 or 3); it is a field because
     * userUserVerified's success callback reads it later, after the request returns.
     */
    private int Verifiedtype;
    private UltraViewPager ultraViewPager;
    /**
     * lat and lng are copied from BaseConfig.aMapLocation each time a Location message is handled.
     */
    public double lat;
    public double lng;
    /**
     * Created on the first reverse-geocode request and reused afterwards, so its listener is
     * attached only once.
     */
    private GeocodeSearch geocoderSearch;
    private String city;
    /**
     * Guards upload() so the area code is sent at most once per fragment instance; it is set
     * before upload() runs, so a call skipped for lack of a token is not retried.
     */
    private Boolean isUpdata = false;
    private SimpleMarqueeView<String> tvGonggao;

    @Override
    public void setTitleBar(HRTitleBar titleBar) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }


    /**
     * Looks up and caches the views and wires their listeners; initData uses gridView and
     * title_left from here, so it must run after this method.
     */
    @Override
    public void initView(View view) {
        // Every subscriber method below takes MessageEvent<String>, so each one filters on the
        // message id; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ultraViewPager = view.findViewById(R.id.ultra_viewpager);
        scrollTextView1 = view.findViewById(R.id.scrollTextView1);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (AutoPollRecyclerView) view.findViewById(R.id.history_list2);
        ln_ggw = view.findViewById(R.id.ln_ggw);
        img_top = view.findViewById(R.id.img_top);
        title_left = view.findViewById(R.id.title_left);
        // The city label doubles as a retry control: with no location yet, a tap posts a
        // startLocation1 message and shows a toast; once a location exists the tap does nothing.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseConfig.aMapLocation == null) {
                    MessageEvent<String> messageEvent=new MessageEvent<>();
                    messageEvent.setId("startLocation1");
                    EventBus.getDefault().post(messageEvent);
                    showText("正在重新获取定位");
                }

            }
        });
        gridView = view.findViewById(R.id.gridView);
        // Each of these views is routed through this fragment's onClick switch below.
        view.findViewById(R.id.home_l1).setOnClickListener(this);
        view.findViewById(R.id.home_l2).setOnClickListener(this);
        view.findViewById(R.id.home_l3).setOnClickListener(this);
        view.findViewById(R.id.home_l4).setOnClickListener(this);
        view.findViewById(R.id.home_l5).setOnClickListener(this);
        view.findViewById(R.id.et_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_1).setOnClickListener(this);
        view.findViewById(R.id.btn_2).setOnClickListener(this);
        view.findViewById(R.id.btn_3).setOnClickListener(this);
        view.findViewById(R.id.btn_moreshop).setOnClickListener(this);
        view.findViewById(R.id.btn_moreshop1).setOnClickListener(this);

        // A pull-to-refresh always reloads skills and the image entries, but reloads
        // location-based content only when a location exists. Only getSkill's callbacks stop the
        // spinner, so it stops when the skill request finishes, whatever happens to the other
        // requests.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSkill();
                getGgw();
                if (BaseConfig.aMapLocation != null) {
                    userRecommend();
                    getBanner();
                    setGonggao();
                }
            }
        });
        initListView();
    }

    /**
     * Starts the grid with an empty list and adapter so it exists before the skill response;
     * getSkill later swaps in the server list. Location-based loads run here only if a location is
     * already known.
     */
    @Override
    public void initData() {
        skilData = new ArrayList<>();
        homeGridAdapter = new HomeGridAdapter(getActivity().getBaseContext(), skilData);
        gridView.setAdapter(homeGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemClick", position + "");
                // An empty TOKEN means no login: the dialog's first listener opens LoginActivity,
                // the second does nothing. TOKEN must be non-null, since equals is called on it.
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
                    return;
                }
                // The tap position maps to a skill index, except for one cell that opens
                // KillActivity. With 12 skills, position 9 opens KillActivity and positions 0 to 8
                // open that skill. With 4 skills, positions 0 to 3 open skills and position 4, one
                // past the last, opens KillActivity.
                if (skilData.size() >= 10) {
                    if (position == 9) {
                        turnToActivity(KillActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // Passes both the id and the whole bean as JSON, so the service screen
                        // receives the full skill.
                        bundle.putInt("id", skilData.get(position).getId());
                        bundle.putString("data", new Gson().toJson(skilData.get(position)));
                        turnToActivity(SelectServiceActivity.class, bundle);
                    }
                } else {
                    if (position == skilData.size()) {
                        turnToActivity(KillActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", skilData.get(position).getId());
                        bundle.putString("data", new Gson().toJson(skilData.get(position)));
                        turnToActivity(SelectServiceActivity.class, bundle);
                    }
                }
            }
        });

        stringList = new ArrayList<>();
        getSkill();
        getGgw();
        // Without a location, these loads wait for the Location message handled in
        // onWeChatLoginSuccess.
        if (BaseConfig.aMapLocation != null) {
            getBanner();
            userRecommend();
            setGonggao();
            title_left.setText(BaseConfig.aMapLocation.getCity());
        }
    }

    /**
     * Fetches the notices for the current ad code and joins them into a single scrolling string.
     * BaseConfig.aMapLocation must be non-null here. A null ad code returns without a request and
     * leaves isGonggao false, so a later Location message retries.
     */
    private void setGonggao() {

        if (BaseConfig.aMapLocation.getAdCode() == null) {
            return;
        }
        Log.e("setGonggao", "setGonggao");
        RetrofitFactory.getInstence().API().messageNotice(BaseConfig.aMapLocation.getAdCode()).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MessageNoticeBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<MessageNoticeBean>> t) throws Exception {

                        Log.e("!1", "22");
                        isGonggao = true;
                        String str = "";
                        // Each notice becomes its title in brackets followed by its content and
                        // seven spaces; notices with titles A and B and contents x and y give
                        // 【A】x, spaces, then 【B】y, spaces.
                        for (MessageNoticeBean x : t.getData()) {
                            str = str + "【" + x.getTitle() + "】" + x.getContent() + "       ";
                        }
                        scrollTextView1.setText(str);
                        scrollTextView1.setSpeed(-5);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MessageNoticeBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });

    }

    /**
     * Unregisters from EventBus to match initView, stops the list's auto-scroll and drops the
     * reference to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRecyclerView.stop();
        mRecyclerView = null;
    }

    /**
     * Loads the skill list with an empty argument and stops the refresh spinner on both success
     * and error.
     */
    private void getSkill() {
        RetrofitFactory.getInstence().API().getSkill("").compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SkillBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<SkillBean>> t) throws Exception {
                        Log.e("homeGridAdapter", "22");
                        // skilData is reassigned, not filled in place, so the grid click handler
                        // indexes the same list the adapter now shows.
                        skilData = t.getData();
                        Log.e("homeGridAdapter", "22:" + skilData.size());
                        homeGridAdapter.setList(skilData);
                        // Invalidating, rather than just notifying a change, makes the grid
                        // rebuild all of its item views from the new list.
                        homeGridAdapter.notifyDataSetInvalidated();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SkillBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });


    }

    /**
     * Runs on the main thread for messages with id Location. It first loads whatever
     * location-based content is still missing, then updates the title and coordinates. A blank
     * city triggers a reverse geocode; otherwise the area code is uploaded once. Finally the city
     * is compared with the one stored in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        if (!messageEvent.getId().equals("Location")) return;
        Log.e("setGonggao", "onWeChatLoginSuccess");
        // mData is assigned only when a non-empty business list arrives, so empty or failed
        // responses are requested again on every Location message.
        if (mData == null) userRecommend();
        if (bannerList == null) getBanner();
        if (!isGonggao) {
            setGonggao();
        }
        title_left.setText(BaseConfig.aMapLocation.getCity());
        lat = BaseConfig.aMapLocation.getLatitude();
        lng = BaseConfig.aMapLocation.getLongitude();
        if (BaseConfig.aMapLocation.getCity().equals("")) {
            Log.e("aMapLocation", "RegeocodeQuery");
            LatLonPoint latLonPoint = new LatLonPoint(BaseConfig.aMapLocation.getLatitude(), BaseConfig.aMapLocation.getLongitude());
            // Reverse-geocodes the raw coordinates with a radius of 500; location() fills in the
            // ad code and title when the result comes back.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            location(query);
            Log.e("aMapLocation", "RegeocodeQuery1");
        } else {

            Log.e("aMapLocation", "RegeocodeQuery1:" + BaseConfig.areaCode);
            // Uploads only when the area code is non-blank and no upload has happened yet in this
            // fragment.
            if (!isUpdata && BaseConfig.areaCode.trim().length() != 0) {
                isUpdata = true;
                upload();
            }
        }
        String city = PreferencesUtil.getString(getActivity(), "city", "");
        // A blank city returns before the preferences step, so it never overwrites the stored
        // city.
        if (BaseConfig.aMapLocation.getCity().trim().length() == 0) return;
        // The first non-blank city is stored silently. Later, a different city shows a one-button
        // dialog and replaces the stored value. Example: stored A, new B gives a dialog and stores
        // B; the next message with B shows nothing.
        if (city.trim().length() == 0) {
            PreferencesUtil.putString(getActivity(), "city", BaseConfig.aMapLocation.getCity());
        } else {
            Log.e("BaseConfig.aMapLocation", city);
            Log.e("BaseConfig.aMapLocation", BaseConfig.aMapLocation.getCity());
            if (!BaseConfig.aMapLocation.getCity().trim().equals(city)) {

                showOk("地理位置已从" + city + "切换至" + BaseConfig.aMapLocation.getCity(), new CurrencyOkView.onClickListener() {
                    @Override
                    public void onClick() {

                    }
                });

                PreferencesUtil.putString(getActivity(), "city", BaseConfig.aMapLocation.getCity());
            }

        }
    }

    /**
     * Lets any component show the login dialog by posting a message with id checklogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckLogin(MessageEvent<String> messageEvent) {
        if (!messageEvent.getId().equals("checklogin")) return;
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
    }

    /**
     * Clearing isGonggao makes the next Location message reload the notices; this id differs from
     * the startLocation1 posted by the title tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLocation(MessageEvent<String> messageEvent) {
        if (!messageEvent.getId().equals("startLocation")) return;
        isGonggao = false;

    }

    /**
     * Loads businesses for the current coordinates and ad code into the auto-scrolling list. A
     * missing or empty ad code paints the list black only if nothing has loaded yet, so an earlier
     * list stays visible.
     */
    @SuppressLint("ResourceAsColor")
    private void userRecommend() {
        if (BaseConfig.aMapLocation.getAdCode() == null) {
            if (mData == null) mRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
            return;
        }
        if (BaseConfig.aMapLocation.getAdCode().length() == 0) {
            if (mData == null) mRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
            return;
        }
        Log.e("aMapLocation:ad", BaseConfig.aMapLocation.getAdCode() + "**");
        Log.e("aMapLocation:l", BaseConfig.aMapLocation.getLatitude() + "**");
        Log.e("aMapLocation:lo", BaseConfig.aMapLocation.getLongitude() + "**");
        // Latitude and longitude are sent as strings, built by concatenating each double with an
        // empty string.
        RetrofitFactory.getInstence().API().userGetBusiness(BaseConfig.aMapLocation.getLatitude() + "", BaseConfig.aMapLocation.getLongitude() + "", BaseConfig.aMapLocation.getAdCode()).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BusinessBean>>() {

                    @SuppressLint("ResourceAsColor")
                    @Override
                    protected void onSuccees(BaseEntity<List<BusinessBean>> t) throws Exception {

                        Log.e("!1", "22");
                        // A null list paints the background black. An empty list paints it black
                        // and stops scrolling. A non-empty list clears the background, is kept in
                        // mData and starts scrolling.
                        if (t.getData() != null) {
                            if (t.getData().size() == 0) {
                                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
                                mRecyclerView.stop();
                            } else {
                                mRecyclerView.setBackground(null);
                                mData = t.getData();
                                // Each non-empty response gets a fresh adapter and a horizontal
                                // layout manager, replacing the previous ones before scrolling
                                // restarts.
                                AutoPollAdapter pollAdapter = new AutoPollAdapter(getContext(), t.getData());
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                mRecyclerView.setAdapter(pollAdapter);
                                mRecyclerView.start();
                            }
                        } else mRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BusinessBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Requests banner type 1 for the current ad code; BaseConfig.aMapLocation must be non-null
     * here.
     */
    private void getBanner() {
        RetrofitFactory.getInstence().API().getBanner(1, BaseConfig.aMapLocation.getAdCode()).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BannerBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<BannerBean>> t) throws Exception {
                        setBanner(t.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BannerBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Copies the server list into a new bannerList. The list then counts as loaded even when
     * empty, so later Location messages stop requesting banners. The adapter and indicator are
     * then rebuilt around it.
     */
    private void setBanner(List<BannerBean> list) {
        bannerList = new ArrayList<>();
        bannerList.addAll(list);
        //控制滑动方向(显示普通的viewpager)
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        //initialize UltraPagerAdapter，and add child view to UltraViewPager
        mallItemAdapter = new MallPagerAdapter(bannerList, getActivity());
        ultraViewPager.setAdapter(mallItemAdapter);
        //调用initIndicator()后，必须调用build并且是在参数都设置之后调用。
        ultraViewPager.initIndicator();
        //设置指示器样式
        ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.GREEN)
                .setNormalColor(Color.WHITE)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        //设置对齐方式
        ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        //调用build生效
        ultraViewPager.getIndicator().build();

        ultraViewPager.setInfiniteLoop(true);//设置是否需要无限循环
        ultraViewPager.setAutoScroll(2000);//设置自动滚动间隔时间
    }

    @TargetApi(23)
    private void initListView() {
    }

    /**
     * home_l4, home_l2 and the two more-shop buttons open without a login. Every other id first
     * requires a non-empty TOKEN and otherwise shows the login dialog and stops.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.home_l4 || v.getId()==R.id.home_l2||v.getId()==R.id.btn_moreshop||v.getId()==R.id.btn_moreshop1){

        }else {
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
                return;
            }
        }

        switch (v.getId()) {
            case R.id.home_l1:
                turnToActivity(KillActivity.class);
                break;
            case R.id.btn_1:
                // The type is stored before the request because the asynchronous success callback
                // reads it to choose the branch.
                Verifiedtype = 1;
                userUserVerified();

                break;
            case R.id.btn_2:
                Verifiedtype = 2;
                userUserVerified();

                break;
            case R.id.btn_3:
                Verifiedtype = 3;
                userUserVerified();

                break;
            case R.id.btn_moreshop1:
            case R.id.btn_moreshop:
            case R.id.home_l2:
                // These entries need a location fix; until one exists they only show a wait toast.
                if (BaseConfig.aMapLocation == null) {
                    showText("正在加载请稍后");
                    return;
                }
                turnToActivity(MissionListActivity.class);
                break;
            case R.id.home_l3:
                turnToActivity(MissionHallActivity.class);
                break;
            case R.id.home_l4:
                if (BaseConfig.aMapLocation == null) {
                    showText("正在加载请稍后");
                    return;
                }
                // The headlines screen needs both a location and its ad code; the ad code can
                // still be null while the reverse geocode runs.
                if (BaseConfig.aMapLocation.getAdCode() == null) {
                    showText("正在加载请稍后");
                    return;
                }
                turnToActivity(CityHeadlinesActivikty.class);
                break;
            case R.id.home_l5:
                turnToActivity(ApplicationChannelActivity.class);
                break;
            case R.id.et_phone:
                turnToActivity(KillSeacrchActivity.class);
                break;
        }

    }

    /**
     * Fetches the user's worker, agent, company and business verification records. Together with
     * Verifiedtype and BaseConfig.userInfo's roles, these decide between a message and an
     * application screen. Type 3 is handled by the first branch; types 1 and 2 go through the role
     * checks and the switch.
     */
    private void userUserVerified() {
        RetrofitFactory.getInstence().API()
                .userUserVerified()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserVerifiedBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<UserVerifiedBean> t) throws Exception {
                        UserVerifiedBean.WorkerInfoDTOBean workerInfoDTO = t.getData().getWorkerInfoDTO();
                        UserVerifiedBean.AgentInfoDTO agentInfoDTO = t.getData().getAgentInfoDTO();
                        UserVerifiedBean.CompanyInfoDTO companyInfoDTO = t.getData().getCompanyInfoDTO();
                        UserVerifiedBean.BusinessInfoDTO businessInfoDTO = t.getData().getBusinessInfoDTO();
                        if (Verifiedtype == 3) {
                            // For type 3, a role list containing 4 ends with a message. Otherwise
                            // the agent record decides: none applies, 0 or 5 shows the
                            // under-review message, 1 opens CityAgentTrialActivity, 3 shows the
                            // already-agent message, and 2 or 4 shows a failure toast and
                            // reapplies.
                            if (BaseConfig.userInfo.getUserRoles().indexOf("4") != -1) {
                                showText("您已是城市代理身份");
                            } else {
                                if (agentInfoDTO == null) {
                                    goApplication("agent_join", Verifiedtype);
                                } else {
                                    if (agentInfoDTO.getVerifiesStatus() == 0 || agentInfoDTO.getVerifiesStatus() == 5) {
                                        showText("城市代理正在审核中，请勿重复申请");
                                    } else if (agentInfoDTO.getVerifiesStatus() == 1) {
                                        turnToActivity(CityAgentTrialActivity.class);
                                    } else if (agentInfoDTO.getVerifiesStatus() == 3) {
                                        showText("您已是城市代理");

                                    } else if (agentInfoDTO.getVerifiesStatus() == 2 || agentInfoDTO.getVerifiesStatus() == 4) {
                                        showText("审核失败");
                                        goApplication("agent_join", Verifiedtype);

                                    }
                                }
                            }
                        } else {


                            // Roles are checked in the order 2, 3, 5; the first one present ends
                            // the flow with its message, before any record is looked at.
                            if (BaseConfig.userInfo.getUserRoles().indexOf("2") != -1) {
                                showText("您已经拥有个人技能");
                                return;
                            }
                            if (BaseConfig.userInfo.getUserRoles().indexOf("3") != -1) {
                                showText("您已是企业身份");
                                return;
                            }
                            if (BaseConfig.userInfo.getUserRoles().indexOf("5") != -1) {
                                showText("您已是商家身份");
                                return;
                            }
                            switch (Verifiedtype) {
                                case 1:

                                    // Type 1 first stops on a company or business record with
                                    // status 1 or 0. Example: company status 0 shows the
                                    // under-review message and no application opens, even when
                                    // there is no worker record.
                                    if (companyInfoDTO != null) {
                                        if (companyInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已是企业身份");
                                            return;
                                        } else if (companyInfoDTO.getVerifiesStatus() == 0) {
                                            showText("商户正在审核中，请勿重复申请");
                                            return;
                                        }
                                    }
                                    if (businessInfoDTO != null) {
                                        if (businessInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已是商家身份");
                                            return;
                                        } else if (businessInfoDTO.getVerifiesStatus() == 0) {
                                            showText("商户正在审核中，请勿重复申请");
                                            return;
                                        }
                                    }
                                    // The worker record then decides: none or status 2 opens
                                    // worker_join, 0 and 1 show messages, and any other status
                                    // does nothing.
                                    if (workerInfoDTO != null) {
                                        if (workerInfoDTO.getVerifiesStatus() == 0) {
                                            showText("个人技能正在审核中，请勿重复申请");
                                        } else if (workerInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已拥有个人技能");
                                        } else if (workerInfoDTO.getVerifiesStatus() == 2) {
                                            goApplication("worker_join", Verifiedtype);
                                        }
                                    } else {
                                        goApplication("worker_join", Verifiedtype);
                                    }
                                    break;
                                case 2:
                                    // Type 2 first stops when the worker record has status 1 or 0.
                                    if (workerInfoDTO != null) {
                                        if (workerInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已拥有个人技能");
                                            return;
                                        } else if (workerInfoDTO.getVerifiesStatus() == 0) {
                                            showText("个人技能正在审核中，请勿重复申请");
                                            return;
                                        }
                                    }
                                    // A company record with status 2 falls through to the business
                                    // record, as does a missing company record. Example: company
                                    // status 2 with no business record opens company_join with
                                    // type 2; both records missing does the same.
                                    if (companyInfoDTO != null) {
                                        if (companyInfoDTO.getVerifiesStatus() == 0) {
                                            showText("企业正在审核中，请勿重复申请");
                                        } else if (companyInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已是企业");
                                        } else if (companyInfoDTO.getVerifiesStatus() == 2) {
                                            if (businessInfoDTO != null) {
                                                if (businessInfoDTO.getVerifiesStatus() == 0) {
                                                    showText("正在审核中，请勿重复申请");
                                                } else if (businessInfoDTO.getVerifiesStatus() == 1) {
                                                    showText("您已是商户");
                                                } else if (businessInfoDTO.getVerifiesStatus() == 2) {

                                                    goApplication("company_join", 2);
                                                }
                                            } else {

                                                goApplication("company_join", 2);
                                            }
                                        }
                                    } else if (businessInfoDTO != null) {
                                        if (businessInfoDTO.getVerifiesStatus() == 0) {
                                            showText("商户正在审核中，请勿重复申请");
                                        } else if (businessInfoDTO.getVerifiesStatus() == 1) {
                                            showText("您已是商户");
                                        } else if (businessInfoDTO.getVerifiesStatus() == 2) {

                                            goApplication("company_join", 2);
                                        }
                                    } else {
                                        goApplication("company_join", 2);
                                    }
                                    break;
                                case 3:
                                    if (agentInfoDTO != null) {
                                        if (agentInfoDTO.getVerifiesStatus() == 0 || agentInfoDTO.getVerifiesStatus() == 5) {
                                            showText("正在审核中，请勿重复申请");
                                        } else if (agentInfoDTO.getVerifiesStatus() == 1) {
                                            turnToActivity(CityAgentTrialActivity.class);
                                        } else if (agentInfoDTO.getVerifiesStatus() == 3) {
                                            showText("您已是城市代理");

                                        } else if (agentInfoDTO.getVerifiesStatus() == 2 || agentInfoDTO.getVerifiesStatus() == 4) {
                                            showText("审核失败");
                                            goApplication("agent_join", Verifiedtype);

                                        }
                                    } else {
                                        goApplication("agent_join", Verifiedtype);
                                    }
                                    break;
                            }
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserVerifiedBean> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Opens MattersNeedingActivity with the label and type as extras; every caller here passes a
     * join label.
     */
    public void goApplication(String label, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putInt("type", type);
        turnToActivity(MattersNeedingActivity.class, bundle);
    }

    /**
     * Rebuilds the server-configured image entries and the header image from the settings list.
     * The container is cleared before the request, so a refresh never duplicates entries, and it
     * stays empty if the request fails.
     */
    private void getGgw() {
        ln_ggw.removeAllViews();
        RetrofitFactory.getInstence().API().settingList().compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<SettingListBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<SettingListBean>> t) throws Exception {

                        int h = 0;
                        // The cast requires ln_ggw to sit inside a LinearLayout; these params are
                        // resized after both passes.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ln_ggw.getLayoutParams();
                        Log.e("ee", layoutParams.weight + "");
                        Log.e("ee", layoutParams.height + "");
                        for (SettingListBean x : t.getData()) {
                            // Every setting, not only the ones drawn here, is written to
                            // preferences under its sysKey.
                            PreferencesUtil.putString(getContext(), x.getSysKey(), x.getValue());
                            if (x.getSysKey().equals("task_hall")) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ggw, ln_ggw, false);
                                ImageView img = view.findViewById(R.id.img_view);
                                // The tag carries the key, and the click listener reads it:
                                // task_hall needs a login and opens MissionHallActivity; any other
                                // key needs a location and ad code and opens
                                // CityHeadlinesActivikty.
                                view.setTag(x.getSysKey());
                                view.findViewById(R.id.btn_111).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (((String) v.getTag()).equals("task_hall")) {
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
                                                return;
                                            }
                                            turnToActivity(MissionHallActivity.class);
                                        } else {
                                            if (BaseConfig.aMapLocation == null) {
                                                showText("正在加载请稍后");
                                                return;
                                            }
                                            if (BaseConfig.aMapLocation.getAdCode() == null) {
                                                showText("正在加载请稍后");
                                                return;
                                            }
                                            turnToActivity(CityHeadlinesActivikty.class);
                                        }
                                    }
                                });
                                Glide.with(getContext()).load(x.getValue()).into(img);
                                ln_ggw.addView(view);
                                // Inflating with ln_ggw as the parent but not attaching it gives
                                // the view LinearLayout params from item_ggw's root, so
                                // getLayoutParams() returns them here and their height is added to
                                // the total.
                                h = h + view.getLayoutParams().height;

                            }
                            if (x.getSysKey().equals("top_img_url")) {
                                Glide.with(getContext()).load(x.getValue()).into(img_top);
                            }

                        }
                        // A second pass places city_message entries after all task_hall entries,
                        // whatever order the server returns.
                        for (SettingListBean x : t.getData()) {
                            if (x.getSysKey().equals("city_message")) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ggw, ln_ggw, false);
                                ImageView img = view.findViewById(R.id.img_view);
                                view.setTag(x.getSysKey());
                                view.findViewById(R.id.btn_111).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (((String) v.getTag()).equals("task_hall")) {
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
                                                return;
                                            }
                                            turnToActivity(MissionHallActivity.class);
                                        } else {
                                            if (BaseConfig.aMapLocation == null) {
                                                showText("正在加载请稍后");
                                                return;
                                            }
                                            if (BaseConfig.aMapLocation.getAdCode() == null) {
                                                showText("正在加载请稍后");
                                                return;
                                            }
                                            turnToActivity(CityHeadlinesActivikty.class);
                                        }
                                    }
                                });
                                Glide.with(getContext()).load(x.getValue()).into(img);
                                ln_ggw.addView(view);
                                h = h + view.getLayoutParams().height;
                            }

                        }
                        // Entries whose layout wraps its content (height -2) make the sum
                        // negative; the container then wraps its entries instead.
                        layoutParams.height = h < 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : h;
                        ln_ggw.setLayoutParams(layoutParams);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<SettingListBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Sends BaseConfig.areaCode through user_edit when logged in; success and error are only
     * logged, so a failure is not retried or shown.
     */
    public void upload() {
        if (BaseConfig.TOKEN.equals("")) return;
        RetrofitFactory.getInstence().API().user_edit(new UploadAreaCodeBean(BaseConfig.areaCode)).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");

                    }
                });
    }

    /**
     * Reverse-geocodes a point for the Location handler. The privacy flags are set before
     * GeocodeSearch is constructed, whose constructor can throw AMapException. The listener is
     * attached only when the searcher is first created.
     */
    public void location(RegeocodeQuery query) {
        if (geocoderSearch == null) {
            try {
                ServiceSettings.updatePrivacyShow(getContext(), true, true);
                ServiceSettings.updatePrivacyAgree(getContext(), true);
                geocoderSearch = new GeocodeSearch(getActivity().getBaseContext());
            } catch (AMapException e) {
                e.printStackTrace();
            }
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override

                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    // A failed code, a null result or a missing address ends the callback without
                    // changing anything.
                    if (i != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) return;

                    String adCode = result.getRegeocodeAddress().getAdCode();
                    String city = result.getRegeocodeAddress().getCity();
                    // Writes the ad code back into the shared location and BaseConfig.areaCode, so
                    // later notice, business and headlines checks find it, then shows the city and
                    // uploads the area code once.
                    BaseConfig.aMapLocation.setAdCode(adCode);
                    BaseConfig.areaCode = adCode;
                    title_left.setText(city);

                    if (!isUpdata && BaseConfig.areaCode.trim().length() != 0) {
                        isUpdata = true;
                        upload();
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                    Log.e("aMapLocation1", "*****8");

                }
            });
        }
        // Each call sends a new asynchronous query, and its result arrives through the listener
        // attached when the searcher was created.
        geocoderSearch.getFromLocationAsyn(query);
    }
}
