/*
 * Shows one store's page. It decodes a merchant from the launching intent, fetches the store
 * details with getData, and then builds a paged product request from those details to fill a
 * two-column grid that supports pull-to-refresh and load-more. Several fields are shared across
 * callbacks: the adapter's backing list, the request object (null until details arrive), and the
 * edit-mode flag, which keeps a placeholder record at list index 0. Buttons handle calling, map
 * navigation, opening the homepage, toggling a like and sharing. EventBus subscriptions,
 * registered in initData and removed in onDestroy, trigger reloads and delete prompts.
 */
package com.telnera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MyStoresAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.ProductListBean;
import com.telnera.bean.ProductListRequestBean;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.bean.StoreGetDataBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TextUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.utils.WxShareAndLoginUtils;
import com.telnera.views.CurrencyView;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.ShareView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStoresActivity extends HRBaseActivity implements View.OnClickListener {

    private MyRecyclerViewGroup rvg;
    private TitleBar titleBar;
    /**
     * Decoded from the intent's "data" JSON. Its id is passed to storeGet, userBusiness and
     * addShare, and is sent in the bundles for the add-product and store-info screens.
     */
    private RecommendMerchantsBean recommendMerchantsBean;
    private TextView txt_autograph;
    private MyStoresAdapter myStoresAdapter;
    /**
     * Backing list shared with the adapter. In edit mode, index 0 holds a blank placeholder record
     * with showDelete set, so real products start at index 1.
     */
    private List<ProductListBean.RecordsBean> list;
    /**
     * Stays null until getData succeeds. Refresh, load-more and the "MyStores" event all return
     * early while it is null.
     */
    private ProductListRequestBean productListRequestBean;
    /**
     * Mirrors the server's like state, set in getData. onClick uses it to choose between addLike
     * and cancelLike.
     */
    private Boolean ifLike = false;
    private ImageView img_dz;
    /**
     * Last store details received. addLike does nothing while this is null.
     */
    private StoreGetDataBean  storeGetDataBean;
    private String phone;
    private View btn_edit;
    /**
     * Edit-mode flag toggled by the title bar's right button. It must stay in step with the
     * placeholder at list index 0, which getMyTeam re-adds after a page-1 reload.
     */
    private boolean showDelet=false;
    private ImageView img_headurl;
    private TextView txt_name;
    private TextView txt_phone;
    private TextView txt_address;
    private TextView txt_time;
    private TextView txt_distan;
    private TextView txt_distannow;
    /**
     * Filled in getData. A null or empty value makes the homepage button show a notice instead of
     * opening a browser.
     */
    private  String  businessUrl ;
    /**
     * Coordinates stay 0.0 until getData succeeds, so navigation before then passes zeros to
     * goMap.
     */
    private double lng,lat;
    private String title;
    /**
     * True for the owner's own store. It shows the edit button and the manage action, and hides
     * the current-distance label.
     */
    private boolean isMe = false;
    /**
     * Null until getShare succeeds. While it is null, the share button fetches it again instead of
     * opening the share popup.
     */
    private String shareUrl;

    private View l5;
    private TextView txt_zan;

    @Override
    public void initView() {
        // Every button registered here routes to the single onClick switch below.
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_daohang).setOnClickListener(this);
        findViewById(R.id.btn_zhuye).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);

        findViewById(R.id.btn3).setOnClickListener(this);



        txt_autograph = (TextView) findViewById(R.id.txt_autograph);
        img_dz = (ImageView) findViewById(R.id.img_dz);
        btn_edit = findViewById(R.id.btn_edit);
        img_headurl = (ImageView) findViewById(R.id.img_headurl);
        txt_name  = (TextView)findViewById(R.id.txt_name);
        txt_phone  = (TextView)findViewById(R.id.txt_phone);
        txt_address  = (TextView)findViewById(R.id.txt_address);
        txt_time  = (TextView)findViewById(R.id.txt_time);
        txt_distan  = (TextView)findViewById(R.id.txt_distan);
        txt_distannow = (TextView)findViewById(R.id.txt_distannow);

        txt_zan = (TextView)findViewById(R.id.txt_zan);
        l5 = (View)findViewById(R.id.l5);

    }

    /**
     * On API 19 and up, makes the status and navigation bars translucent so the layout draws
     * beneath them, then grows the title bar by the status-bar height. Posting the change waits
     * for layout, because getHeight returns 0 before the view is measured. For example, a measured
     * height of 144 plus a status bar of 72 gives 216. The cast assumes the title bar's parent is
     * a LinearLayout.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //获取系统状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            final TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            final int statusHeight = getStatusBarHeight();
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    int top = titleBar.getHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                    params.height = top + statusHeight;
                    titleBar.setLayoutParams(params);
                }
            });
        }
    }
    /**
     * Looks up the resource id of the platform's status_bar_height dimension by reflection and
     * converts it to pixels. Any exception is printed and 0 is returned, in which case the title
     * bar keeps its own height.
     */
    public int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void initData() {

        // Started first so that shareUrl is likely to be ready before the user taps share.
        getShare();


        EventBus.getDefault().register(this);


        // Requires the launching intent to carry an "extra" bundle. Its "isMe" flag defaults to
        // false, and its "data" string must be merchant JSON, because getBundleExtra or the
        // decoded bean being null would fail here.
        isMe =  getIntent().getBundleExtra("extra").getBoolean("isMe",false);

        recommendMerchantsBean =  new Gson().fromJson(getIntent().getBundleExtra("extra").getString("data"),RecommendMerchantsBean.class);

        // Shows the merchant's image at once. getData later replaces it with the store's own
        // image.
        Glide.with(mContext)
                .load(  recommendMerchantsBean.getImgUrl() )
                .into(img_headurl);



        btn_edit.setVisibility( isMe ? View.VISIBLE : View.GONE);

        if(isMe){
            titleBar.setTitle("我的店铺 ");
        }else{
            titleBar.setTitle(recommendMerchantsBean.getBusinessTittle());
        }


        //左侧图标展示与点击事件
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //右侧文字展示与点击事件
        titleBar.setRightTxt("管理");
        // Entering edit mode inserts the placeholder at index 0 and switches the adapter into
        // delete mode. Leaving edit mode removes index 0 again. The flag is flipped only after the
        // branch, so the branch reads the old state.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showDelet){
                    //编辑中切换至完成
                    titleBar.setRightTxt("管理");
                    list.remove(0);
                    myStoresAdapter.setShowDelete(false);
                    myStoresAdapter.notifyDataSetChanged();
                }else{
                    //完成切换至编辑中
                    ProductListBean.RecordsBean recordsBean = new  ProductListBean.RecordsBean();
                    recordsBean.setShowDelete(true);
                    list.add(0,recordsBean);

                    myStoresAdapter.setShowDelete(true);
                    myStoresAdapter.notifyDataSetChanged();
                    titleBar.setRightTxt("完成");
                }

                showDelet = !showDelet;
            }
        });

        titleBar.setRightVisibility( isMe ? View.VISIBLE : View.GONE);


        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        // The right-button listener above reads list only at click time, so creating the list here
        // is early enough.
        list = new ArrayList<>();
        myStoresAdapter = new MyStoresAdapter(this, R.layout.layout_commodity_item, list);
        rvg.setAdapter(myStoresAdapter);
        rvg.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));


        // In edit mode, position 0 is the placeholder and opens the add-product screen with the
        // store id. Other positions pass the record as JSON to the edit screen in edit mode, or to
        // the detail screen otherwise. For example, tapping position 3 in edit mode sends
        // list.get(3), the third real product.
        myStoresAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(showDelet && position == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("id", recommendMerchantsBean.getId() + "");
                    turnToActivity(AddCommodityActivity.class,bundle);
                }else{
                    if(showDelet){
                        Bundle bundle = new Bundle();
                        bundle.putString("data",new Gson().toJson(list.get(position)));
                        turnToActivity(ShopEditDetailActivity.class,bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("data",new Gson().toJson(list.get(position)));
                        turnToActivity(ShopDetailActivity.class,bundle);
                    }
                }
            }
        });



        // Child-view clicks prompt for deletion of that row's product id. Position 0 is never
        // passed on, since in edit mode it holds the placeholder.
        myStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               if( position != 0){
                   shouDelete( list.get(position).getId()  );
               }
            }
        });


        // getData loads the header and then the first product page. The userBusiness response is
        // ignored.
        getData(      recommendMerchantsBean.getId() );
        userBusiness( recommendMerchantsBean.getId() );


    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        // Restarts at page 1 and re-enables load-more, which getMyTeam turns off after a short
        // page.
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (productListRequestBean == null) {
                    rvg.finishAll();
                    return;
                }
                productListRequestBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (productListRequestBean == null) {
                    rvg.finishAll();
                    return;
                }
                // The page is advanced before the request. onCodeError steps it back if the call
                // fails.
                productListRequestBean.setCurrent( productListRequestBean.getCurrent() + 1 );
                getMyTeam();
            }
        });

    }


    /**
     * Posts the shared request and merges the returned page into list. bindUntilEvent(DESTROY)
     * disposes the request when the activity is destroyed, so late responses do not reach its
     * views.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence().API()
                .productList(productListRequestBean)
                .compose(TransformerUtil.<BaseEntity<ProductListBean>>setFlowableThread())
                .compose(this.<BaseEntity<ProductListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ProductListBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<ProductListBean> t) throws Exception {
                        // Both outcomes stop the refresh and load-more indicators.
                        rvg.finishAll();
                        // Page 1 replaces the list, and the placeholder is re-added when in edit
                        // mode, so index 0 keeps its meaning after a refresh or a delete.
                        if (productListRequestBean.getCurrent() == 1) {
                            list.clear();
                            if(showDelet){
                                ProductListBean.RecordsBean recordsBean = new  ProductListBean.RecordsBean();
                                recordsBean.setShowDelete(true);
                                list.add(0,recordsBean);
                            }
                        }
                        // With no data, the empty view is shown only if the list is empty. In edit
                        // mode the placeholder keeps the size at 1, so the empty view stays
                        // hidden.
                        if (t.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myStoresAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // A page shorter than the size of 10 set in getData is treated as the last
                        // page. For example, 7 records turn load-more off.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myStoresAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<ProductListBean> t) throws Exception {
                        rvg.finishAll();
                        // Rolls the page back so the next load-more retries it. For example, if
                        // page 3 fails, current returns to 2 and the next pull asks for 3 again.
                        // Page 1 is never decremented.
                        if (productListRequestBean.getCurrent() > 1) {
                            productListRequestBean.setCurrent(productListRequestBean.getCurrent() - 1);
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
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches subscribers by the raw MessageEvent class, so all three subscribers here
     * receive every MessageEvent. The id string is the only filter, and it also guards the Integer
     * body read in product_delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> data) {

        if (!data.getId().equals("MyStores") || productListRequestBean == null) {
            return;
        }
        // Reloads from page 1, but only once getData has built the request.
        productListRequestBean.setCurrent(1);
        getMyTeam();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> data) {

        if (!data.getId().equals("UP_DATA")) {
            return;
        }
       // Refetches the store details, which rebuilds the request and reloads page 1 as well.
       getData(       recommendMerchantsBean.getId() );
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void product_delete(MessageEvent<Integer> data) {

        if (!data.getId().equals("product_delete")) {
            return;
        }
        // The body carries the product id to confirm and delete.
        shouDelete( data.getBody().intValue() );
    }


    /**
     * Shows a confirmation dialog. Confirming calls deleteCard, and cancelling does nothing.
     */
    public void shouDelete(long id ){
        showDelete("是否该商品", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {

                        deleteCard( id);

                    }
                }
                , new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
    }

    /**
     * 删除商品
     */
    private void deleteCard(long id) {
        // On success, shows a message and reloads page 1. On failure, shows the server's message
        // and leaves the list unchanged.
        RetrofitFactory.getInstence().API()
                .productDel(id)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        //刷新列表

                       showText("删除成功");
                        productListRequestBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }



    /**
     * 获得商家详情
     * @param id
     */
    private void getData(long id){
        // Fills the header, stores the phone, homepage, coordinates and title for the buttons,
        // then creates a fresh request at page 1, size 10, filtered by the store and business ids,
        // and loads products. Because each call replaces the request, any load-more position is
        // reset, including after likes and "UP_DATA" events.
        RetrofitFactory.getInstence().API()
                .storeGet(id)
                .compose(TransformerUtil.<BaseEntity<StoreGetDataBean>>setFlowableThread())
                .compose(this.<BaseEntity<StoreGetDataBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<StoreGetDataBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<StoreGetDataBean> t) throws Exception {
                        storeGetDataBean = t.getData();

                        Log.e("businessUrl", String.valueOf(storeGetDataBean.getBusinessUrl())  );
                        businessUrl = storeGetDataBean.getBusinessUrl();
                        phone = storeGetDataBean.getMobile();

                        Glide.with(mContext)
                                .load(  storeGetDataBean.getImg() )
                                .into(img_headurl);

                        txt_name.setText(storeGetDataBean.getBusinessName());
                        txt_phone.setText(storeGetDataBean.getMobile());
                        txt_address.setText(storeGetDataBean.getAddress());
                        // The opening and closing times are joined with a hyphen.
                        txt_time.setText(storeGetDataBean.getOpeningTime()+"-"+storeGetDataBean.getClosingTime());
                        // A status of 0 shows the resting label. Any other value hides it.
                        findViewById(R.id.txt_xiuxi).setVisibility( storeGetDataBean.getStatus() == 0 ? (View.VISIBLE) :(View.GONE)   );
                        // The delivery distance is shown with a kilometre suffix.
                        txt_distan.setText(storeGetDataBean.getDistributionDistance()+"公里");

                        if(isMe){
                            txt_distannow.setVisibility(View.GONE);
                        }else{
                            // The distance from the merchant bean is formatted by
                            // TextUtil.transformation. It is shown only to visitors.
                            txt_distannow.setText( TextUtil.transformation( recommendMerchantsBean.getDistance() ) +"公里");
                        }


                        lng = storeGetDataBean.getLng();
                        lat = storeGetDataBean.getLat();
                        title = storeGetDataBean.getBusinessName();

                        productListRequestBean = new ProductListRequestBean();
                        productListRequestBean.setCurrent(1);
                        productListRequestBean.setSize(10);

                        ProductListRequestBean.ConditionBean conditionBean =   new ProductListRequestBean.ConditionBean();
                        conditionBean.setStoreId(storeGetDataBean.getId());
                        conditionBean.setBusinessId(storeGetDataBean.getBusinessId());
                        productListRequestBean.setCondition( conditionBean );

                        getMyTeam();
                        txt_zan.setText(storeGetDataBean.getLikeAmount()  +"");

                        ifLike = storeGetDataBean.isIfLike();
                        //根据点赞状态切换图标
                        if (ifLike) {
                            img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                        } else {
                            img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));
                        }


                        // The delivery row is visible only when the store offers distribution.
                        l5.setVisibility( storeGetDataBean.getIfDistribution() ? View.VISIBLE : View.GONE  );

                        // A null signature shows a fixed placeholder text. An empty string is
                        // shown as is.
                        if(storeGetDataBean.getSignature() !=null){
                            txt_autograph.setText(storeGetDataBean.getSignature());
                        }else{
                            txt_autograph.setText("该商家暂无个性签名");
                        }






                    }

                    @Override
                    protected void onCodeError(BaseEntity<StoreGetDataBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }



    /**
     * Sends the store id to the userBusiness endpoint. Both the success and error responses are
     * ignored.
     */
    private void userBusiness(long storeId){
        RetrofitFactory.getInstence().API()
                .userBusiness(storeId)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {

                    }
                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {

                    }
                });
    }
    @Override
    public int initLayout() {
        return R.layout.activity_my_stores;
    }


    @Override
    public void onClick(View v) {
        // Single dispatcher for the buttons registered in initView.
        switch (v.getId()){
            case R.id.btn_edit:
                Bundle bundle = new Bundle();
                // The store-info screen receives the merchant id as a string.
                bundle.putString("id",  recommendMerchantsBean.getId()+"");
                turnToActivity(StoreInformationActivity.class,bundle);
                break;
            case R.id.btn_call:
                // A null phone and an empty phone both show the same notice.
                if(phone !=null ){
                    if(phone.length() != 0){
                        callPhone(phone);
                    }else{
                        showText("该商家暂未设置号码");
                    }
                }else{
                    showText("该商家暂未设置号码");
                }
                break;
            case R.id.btn_daohang:
                // Passes the coordinates and store name saved by getData.
                goMap(lat,lng,title);
                break;
            case R.id.btn_zhuye:
                //跳转至商家主页

                if(businessUrl !=null ){
                    if(businessUrl.length() != 0){
                        openBrowser(businessUrl);
                    }else{
                        showText("该商家暂未设置主页");
                    }
                }else{
                    showText("该商家暂未设置主页");
                }
                break;

            // ifLike decides whether this tap adds or removes the like.
            case R.id.btn1:
                //判断添加点赞还是取消点赞
                if (ifLike) {
                    //取消点赞
                    cancelLike();
                } else {
                    //添加点赞
                    addLike();
                }

                break;
            case R.id.btn3:
                if(shareUrl!=null){
                    showLoading();
                    addShare();
                    XPopup.Builder builder = new XPopup.Builder(this);
                    builder.asCustom(new ShareView(this, new ShareView.onClickListener() {
                        @Override
                        public void onClick(final int type) {
                            switch (type) {
                                case 1:
                                    WxShareAndLoginUtils.WxUrlShare(MyStoresActivity.this, "https://" + shareUrl +"?meCode="+BaseConfig.userInfo.getMeCode(),
                                            "火蚁生活", "加入火蚁生活，天天有活！",
                                            R.mipmap.logo, WxShareAndLoginUtils.WECHAT_FRIEND);
                                    break;
                                case 2:
                                    WxShareAndLoginUtils.WxUrlShare(MyStoresActivity.this, "https://" + shareUrl +"?meCode="+BaseConfig.userInfo.getMeCode(),
                                            "火蚁生活", "加入火蚁生活，天天有活！",
                                            R.mipmap.logo, WxShareAndLoginUtils.WECHAT_MOMENT);
                                    break;


                            }
                        }
                    })).show();
                }else{
                    //再次拉一次  shareUrl
                    showText("正在获取分享链接");
                    // Asks the user to wait and starts a new fetch, so a later tap can share.
                    getShare();
                }

                break;
        }
    }
    @Override
    public void openBrowser(String href) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if(href.indexOf("http") == -1){
            intent.setData(Uri.parse("https://" + href));
        }else{
            intent.setData(Uri.parse(href));
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            Log.e("browser = ",""+ intent.resolveActivity(getPackageManager()).getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            showText("链接错误或无浏览器");
        }
    }


    /**
     * 获取分享设置地址
     *
     */
    private void getShare() {
        // Reads the "share_url" system setting into shareUrl. On error, the server message is
        // shown and shareUrl stays unchanged.
        RetrofitFactory.getInstence().API()
                .sysSetting("share_url")
                .compose(TransformerUtil.<BaseEntity<String>>setFlowableThread())
                .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        shareUrl = t.getData();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * 添加分享次数
     */
    private void addShare() {
        // Records a share for the merchant id. Both outcomes hide the loading indicator that the
        // share button showed.
        RetrofitFactory.getInstence().API()
                .addShare(recommendMerchantsBean.getId())
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {

                        hideLoading();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                        hideLoading();
                    }
                });
    }

    /**
     * 点赞
     *
     */
    private void addLike() {
        // Does nothing until store details are loaded. On success, the flag and icon update at
        // once, then getData refreshes the like count, which also reloads page 1 of the products.
        if (storeGetDataBean == null) {
            return;
        }
        RetrofitFactory.getInstence().API()
                .addLike(storeGetDataBean.getId()+"")
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        //添加点赞成功
                        ifLike = true;
                        img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                        showText("点赞成功");
                        getData(recommendMerchantsBean.getId());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        //添加点赞失败
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * 取消点赞
     *
     */
    private void cancelLike() {
        // Mirrors addLike: on success it clears the flag, swaps the icon and refetches the
        // details, which also resets the product list to page 1.
        RetrofitFactory.getInstence().API()
                .cancelLike(storeGetDataBean.getId()+"")
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        //取消点赞成功
                        ifLike = false;
                        img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));
                        showText("取消点赞成功");
                        getData(recommendMerchantsBean.getId());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        //取消点赞失败
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }
}
