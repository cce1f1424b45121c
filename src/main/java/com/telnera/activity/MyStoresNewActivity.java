/*
 * Shows one store's page: header details, a two-column paged product grid, and buttons for
 * calling, map navigation, opening the store homepage and sharing. initData reads the launching
 * bundle, sets up the grid and calls getData. Its success fills the header, builds
 * productListRequestBean and loads the first page through getMyTeam. Refresh, load-more, EventBus
 * events and deletions all reuse that request object by resetting or advancing its page. For the
 * owner (isMe), an edit button and a title-bar delete-mode toggle appear; delete mode keeps a
 * placeholder record at index 0 of the shared list that opens the add-product screen.
 */
package com.telnera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.MyStoresNewAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MIssionBean;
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
import com.telnera.views.TitleBarImgNew;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the header buttons wired in initView all route to the single
 * onClick switch.
 */
public class MyStoresNewActivity extends HRBaseActivity implements View.OnClickListener {

    private MyRecyclerViewGroup rvg;
    private MyStoresNewAdapter myStoresAdapter;
    private TitleBarImgNew titleBar;
    private View btn_edit;
    /**
     * Store passed in by the caller as JSON; its id goes to the add-product and edit screens, and
     * its distance feeds txt_distannow for visitors.
     */
    private RecommendMerchantsBean recommendMerchantsBean;
    /**
     * Backing list shared with myStoresAdapter, so each change is followed by
     * notifyDataSetChanged; in delete mode index 0 holds a placeholder record rather than a
     * product.
     */
    private List<ProductListBean.RecordsBean> list;
    private TextView txt_address;
    private TextView txt_time;
    private TextView txt_distan;
    private TextView txt_distannow;
    private StoreGetDataBean storeGetDataBean;
    private ImageView img_dz;
    private TextView txt_zan;
    /**
     * Like state for btn1, set only by addLike and cancelLike on success.
     */
    private Boolean ifLike = false;
    /**
     * Delete-mode flag toggled by the title-bar right button; while true, list.get(0) is the
     * placeholder record.
     */
    private boolean showDelet = false;
    private boolean isMe = false;
    /**
     * Starts as an empty bean so the getBusinessName() checks in the click handlers can run before
     * getData returns; it is replaced by server data on success.
     */
    private MIssionBean mIssionBean = new MIssionBean();
    /**
     * Values from here through phone, and title below, are copied from mIssionBean in getData for
     * later use by the header buttons.
     */
    private String businessUrl;
    private double lng;
    private double lat;
    private String phone;
    private ImageView img_headurl;
    private TextView txt_name;
    private TextView txt_phone;
    private View l5;
    private String title;
    /**
     * Paging request, null until getData succeeds; getMyTeam sends it as is, so callers set its
     * current page before calling.
     */
    private ProductListRequestBean productListRequestBean;
    private TextView txt_autograph;
    /**
     * Host and path for share links, filled asynchronously by getShare and null until that
     * succeeds.
     */
    private String shareUrl;
    @Override
    public void initView() {
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_daohang).setOnClickListener(this);
        findViewById(R.id.btn_zhuye).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        // btn1 gets the shared listener above, which drives the like toggle in onClick, and is
        // then hidden.
        findViewById(R.id.btn1).setVisibility(View.GONE);
        txt_autograph = findViewById(R.id.txt_autograph);
        img_dz = findViewById(R.id.img_dz);
        btn_edit = findViewById(R.id.btn_edit);
        img_headurl = findViewById(R.id.img_headurl);
        txt_name = findViewById(R.id.txt_name);
        txt_phone = findViewById(R.id.txt_phone);
        txt_address = findViewById(R.id.txt_address);
        txt_time = findViewById(R.id.txt_time);
        txt_distan = findViewById(R.id.txt_distan);
        txt_distannow = findViewById(R.id.txt_distannow);
        txt_zan = findViewById(R.id.txt_zan);
        l5 = findViewById(R.id.l5);
    }

    @Override
    public void initData() {
        getShare();
        EventBus.getDefault().register(this);
        // Both values come from the "extra" bundle of the launching intent: "isMe" defaults to
        // false, and "data" holds the store as JSON.
        isMe = getIntent().getBundleExtra("extra").getBoolean("isMe", false);
        recommendMerchantsBean = new Gson().fromJson(getIntent().getBundleExtra("extra").getString("data"), RecommendMerchantsBean.class);

        // Header image from the passed store; getData later loads mIssionBean.getImg() into the
        // same view.
        Glide.with(mContext).load(recommendMerchantsBean.getImgUrl()).into(img_headurl);
        // Only the owner sees the edit button and, through setRightVisibility1 below, the
        // delete-mode toggle.
        btn_edit.setVisibility(isMe ? View.VISIBLE : View.GONE);
        if (isMe) {
            titleBar.setTitle("我的店铺 ");

        } else {
            titleBar.setTitle(recommendMerchantsBean.getBusinessTittle());
        }
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setimg_right(R.mipmap.img234);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard shared by several handlers: a null business name means store info has not
                // loaded or came without a name, so nothing is changed.
                if (mIssionBean.getBusinessName() == null) {
                    showText("店铺信息异常，请联系客服");
                    return;
                }
                // The branch tests the old state because the flag flips afterwards: leaving delete
                // mode removes the index-0 placeholder, entering inserts one with showDelete true,
                // and the adapter flag is set alongside so item layouts match.
                if (showDelet) {
                    list.remove(0);
                    myStoresAdapter.setShowDelete(false);
                    myStoresAdapter.notifyDataSetChanged();
                } else {
                    ProductListBean.RecordsBean recordsBean = new ProductListBean.RecordsBean();
                    recordsBean.setShowDelete(true);
                    list.add(0, recordsBean);
                    myStoresAdapter.setShowDelete(true);
                    myStoresAdapter.notifyDataSetChanged();
                }
                showDelet = !showDelet;
            }
        });
        titleBar.setRightVisibility1(isMe ? View.VISIBLE : View.GONE);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // list must exist and be bound to the adapter before getData, whose success path calls
        // getMyTeam to fill it.
        list = new ArrayList<>();
        myStoresAdapter = new MyStoresNewAdapter(MyStoresNewActivity.this, R.layout.layout_commodity_item_new, list);
        rvg.setAdapter(myStoresAdapter);
        rvg.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        myStoresAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In delete mode position 0 is the placeholder, so tapping it opens
                // AddCommodityActivity with the store id as a string; any other tap passes the
                // tapped record as JSON to ShopEditDetailActivity.
                if (showDelet && position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", recommendMerchantsBean.getId() + "");
                    turnToActivity(AddCommodityActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", new Gson().toJson(list.get(position)));
                    turnToActivity(ShopEditDetailActivity.class, bundle);
                }
            }
        });
        myStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks act only past position 0, which in delete mode is the placeholder;
                // the confirmation dialog then deletes by that record's id.
                if (position != 0) {
                    shouDelete(list.get(position).getId());
                }

            }
        });
        // Starts the chain: store info first, then the first product page from inside getData.
        getData(recommendMerchantsBean.getId());
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Until getData has built the request, both listeners just call finishAll so the
                // refresh or load-more indicator stops.
                if (productListRequestBean == null) {
                    rvg.finishAll();
                    return;
                }
                // Pull-to-refresh restarts at page 1 and re-enables load-more, which getMyTeam
                // turns off after a short page.
                productListRequestBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (productListRequestBean == null) {
                    rvg.finishAll();
                    return;
                }
                // The page is advanced before the request; onCodeError steps it back if the
                // request fails.
                productListRequestBean.setCurrent(productListRequestBean.getCurrent() + 1);
                getMyTeam();
            }
        });
    }

    /**
     * Fetches the page named by productListRequestBean and merges it into list: page 1 replaces
     * the contents, later pages append.
     */
    private void getMyTeam() {
        Log.e("productListRequestBean", new Gson().toJson(productListRequestBean));
        RetrofitFactory.getInstence().API()
                .productList(productListRequestBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ProductListBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<ProductListBean> t) throws Exception {
                        rvg.finishAll();
                        if (productListRequestBean.getCurrent() == 1) {
                            // On page 1 the list is rebuilt, and the placeholder is put back first
                            // when delete mode is on so position 0 keeps its meaning.
                            list.clear();
                            if (showDelet) {
                                ProductListBean.RecordsBean recordsBean = new ProductListBean.RecordsBean();
                                recordsBean.setShowDelete(true);
                                list.add(0, recordsBean);
                            }
                        }
                        if (t.getData() == null) {
                            // With a placeholder present the list has one item, so the empty view
                            // stays hidden in delete mode.
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                myStoresAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // Page size is 10 (set in getData), so a shorter page marks the end.
                        // Example: page 1 returns 10 records and load-more stays on; page 2
                        // returns 4, the list holds 14 and load-more is off until the next
                        // refresh.
                        if (t.getData().getRecords().size() < 10) {
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(t.getData().getRecords());
                        myStoresAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<ProductListBean> t) throws Exception {
                        rvg.finishAll();
                        // Undoes the advance from onLoadMore so the same page is asked for next
                        // time; e.g. a failed page 3 resets current to 2, and the next load-more
                        // requests 3 again.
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
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handlers run on the main thread and ignore events with other ids; "MyStores"
     * reloads products from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("MyStores")) {
            return;
        }
        productListRequestBean.setCurrent(1);
        getMyTeam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        // "UP_DATA" reloads store info, which also rebuilds the request and reloads page 1.
        if (!event.getId().equals("UP_DATA")) {
            return;
        }
        getData(recommendMerchantsBean.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void product_delete(MessageEvent<Integer> event) {
        // "product_delete" carries a product id in its body and opens the same confirmation as the
        // grid's delete button.
        if (!event.getId().equals("product_delete")) {
            return;
        }
        shouDelete(event.getBody());
    }

    /**
     * Shows a confirmation through showDelete; the first callback deletes the product, the second
     * (cancel) does nothing.
     */
    public void shouDelete(long id) {
        showDelete("是否该商品", new CurrencyView.onClickListener() {
            @Override
            public void onClick() {
                deleteCard(id);
            }
        }, new CurrencyView.onClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Deletes a product by id; on success the list is reloaded from page 1, which also rebuilds
     * the placeholder, and on error the server message is shown.
     */
    private void deleteCard(long id) {
        RetrofitFactory.getInstence().API().productDel(id).compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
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


    //店铺相关信息
    private void getData(long id) {
        // Loads the store record with storeMine(); everything past the header image depends on
        // this succeeding.
        RetrofitFactory.getInstence().API().storeMine()
                .compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MIssionBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MIssionBean> t) throws Exception {
                        mIssionBean = t.getData();
                        // Without a business name it stops here: fields stay unset,
                        // productListRequestBean stays null, and the button guards keep blocking.
                        if (mIssionBean.getBusinessName() == null) {
                            showText("您当前未获取定位，请您重新登录获取定位信息");
                            return;

                        }
                        Log.e("businessUrl", mIssionBean.getBusinessUrl() + "");
                        businessUrl = mIssionBean.getBusinessUrl();
                        phone = mIssionBean.getMobile();
                        Glide.with(mContext).load(mIssionBean.getImg()).into(img_headurl);
                        txt_name.setText(mIssionBean.getBusinessName());
                        txt_phone.setText(mIssionBean.getMobile());
                        txt_address.setText(mIssionBean.getAddress());

                        // Opening hours are shown as opening time, a hyphen, then closing time.
                        txt_time.setText(mIssionBean.getOpeningTime() + "-" + mIssionBean.getClosingTime());
                        // Status 0 reveals the txt_xiuxi label; any other status hides it.
                        findViewById(R.id.txt_xiuxi).setVisibility(mIssionBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
                        txt_distan.setText(mIssionBean.getDistributionDistance() + "公里");
                        // The owner view hides the distance from the user; visitors see the passed
                        // store's distance formatted by TextUtil.transformation with a kilometre
                        // suffix.
                        if (isMe) {
                            txt_distannow.setVisibility(View.GONE);
                        } else {
                            txt_distannow.setText((TextUtil.transformation(recommendMerchantsBean.getDistance()) + "公里"));
                        }
                        lng = mIssionBean.getLng();
                        lat = mIssionBean.getLat();
                        title = mIssionBean.getBusinessName();
                        // A new request is built on each success, so a repeated load (UP_DATA or a
                        // like change) restarts at page 1, size 10, filtered by this store's id
                        // and business id.
                        productListRequestBean = new ProductListRequestBean();
                        productListRequestBean.setCurrent(1);
                        productListRequestBean.setSize(10);
                        ProductListRequestBean.ConditionBean conditionBean = new ProductListRequestBean.ConditionBean();
                        conditionBean.setStoreId(mIssionBean.getId());
                        conditionBean.setBusinessId(mIssionBean.getBusinessId());
                        productListRequestBean.setCondition(conditionBean);
                        getMyTeam();
                        txt_zan.setText(mIssionBean.getLikeAmount() + "");
                        l5.setVisibility(View.GONE);
                        // A fixed fallback text is shown when the store has no signature.
                        if (mIssionBean.getSignature() != null) {
                            txt_autograph.setText(mIssionBean.getSignature());
                        } else {

                            txt_autograph.setText("该商家暂无个性签名");
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MIssionBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_stores_new;
    }

    @Override
    public void onClick(View view) {
        // Every action except like and share first checks that store info has loaded, using the
        // business name as the marker.
        switch (view.getId()) {
            case R.id.btn_edit:
                if (mIssionBean.getBusinessName() == null) {
                    showText("店铺信息异常，请联系客服");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", recommendMerchantsBean.getId() + "");
                turnToActivity(StoreInformationActivity.class, bundle);
                break;
            case R.id.btn_call:
                if (mIssionBean.getBusinessName() == null) {
                    showText("店铺信息异常，请联系客服");
                    return;
                }
                // Null and empty numbers get the same message; only a non-empty phone reaches
                // callPhone.
                if (phone == null) {
                    showText("该商家暂未设置号码");
                    return;
                }

                if (phone.length() == 0) {
                    showText("该商家暂未设置号码");
                } else {
                    callPhone(phone);
                }

                break;
            case R.id.btn_daohang:
                if (mIssionBean.getBusinessName() == null) {
                    showText("店铺信息异常，请联系客服");
                    return;
                }
                // Uses the coordinates and title copied from mIssionBean in getData.
                goMap(lat, lng, title);
                break;
            case R.id.btn_zhuye:

                if (mIssionBean.getBusinessName() == null) {
                    showText("店铺信息异常，请联系客服");
                    return;
                }
                // Same null-or-empty pattern as the phone check; only a non-empty homepage address
                // reaches openBrowser.
                if (businessUrl == null) {
                    showText("该商家暂未设置主页");
                    return;
                }

                if (businessUrl.length() == 0) {
                    showText("该商家暂未设置主页");
                } else {
                    openBrowser(businessUrl);
                }

                break;
            case R.id.btn1:
                // btn1 toggles the like state: liked cancels, not liked adds.
                if (ifLike) {
                    cancelLike();
                } else {
                    addLike();
                }
                break;
            case R.id.btn3:
                // Sharing needs shareUrl; while it is still null the user gets a message and
                // getShare is retried so a later tap can proceed.
                if (shareUrl != null) {
                    showLoading();
                    new XPopup.Builder(this).asCustom(new ShareView(this, new ShareView.onClickListener() {
                        @Override
                        public void onClick(int type) {


                            switch (type) {
                                case 1:
                                    WxShareAndLoginUtils.WxUrlShare(MyStoresNewActivity.this, "https://" + shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode(),
                                            "火蚁生活", "加入火蚁生活，天天有活！"
                                            , R.mipmap.logo, WxShareAndLoginUtils.WECHAT_FRIEND);
                                    break;
                                case 2:
                                    WxShareAndLoginUtils.WxUrlShare(MyStoresNewActivity.this, "https://" + shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode(),
                                            "火蚁生活", "加入火蚁生活，天天有活！"
                                            , R.mipmap.logo, WxShareAndLoginUtils.WECHAT_MOMENT);
                                    break;


                            }
                        }
                    })).show();
                    hideLoading();
                } else {
                    showText("正在获取分享链接");
                    getShare();
                }

                break;
            default:
                break;

        }
    }

    /**
     * Opens url in an external app through ACTION_VIEW, showing a message instead when no app can
     * handle the resulting Uri.
     */
    @Override
    public void openBrowser(String url) {
//启动外部浏览器的代码
        Intent intent = new Intent();
        //系统默认的action，用来打开默认的浏览器
        intent.setAction(Intent.ACTION_VIEW);
        //将url转换成uri
        if (url.indexOf("http") == -1) {
            intent.setData(Uri.parse("https://" + url));

        } else {
            intent.setData(Uri.parse(url));

        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            //如果Intent.resolveActivity()的返回结果为空，就意味着没有浏览器应用，这时再调用startActivity()就会引起应用程序的崩溃
            Log.e("suyan = ", intent.resolveActivity(getPackageManager()).getClassName() + "");
            // A chooser is shown so the user picks the browser on each call.
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            showText("链接错误或无浏览器");
            return;
        }
    }

    /**
     * Fetches the "share_url" system setting into shareUrl; called once from initData and again
     * from the share button while it is still null.
     */
    private void getShare() {
        RetrofitFactory.getInstence().API().sysSetting("share_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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

    private void addShare() {
        RetrofitFactory.getInstence().API().addShare(recommendMerchantsBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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

    //点赞
    private void addLike() {
        // On success marks the store liked, swaps the icon, and reloads store info, which
        // refreshes the like count in txt_zan.
        RetrofitFactory.getInstence().API().addLike(storeGetDataBean.getId() + "")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        ifLike = true;
                        img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                        showText("点赞成功");
                        getData(recommendMerchantsBean.getId());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    //取消点赞
    private void cancelLike() {
        // Mirror of addLike: on success clears the like flag, restores the plain icon and reloads
        // store info for the new count.
        RetrofitFactory.getInstence().API().cancelLike(storeGetDataBean.getId() + "")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        ifLike = false;
                        img_dz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));
                        showText("取消点赞成功");
                        getData(recommendMerchantsBean.getId());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

}
