/*
 * Shows a paged list of city headlines for the area code in BaseConfig.aMapLocation, with search,
 * pull-to-refresh, load-more, sharing and item detail. A single request body, cityHeadBadyBean,
 * holds the page number, a page size of 10 and the filter condition. The initial load, a search, a
 * refresh, load-more, an event and a delete all change that body and then call getMyTeam.
 * getMyTeam's callbacks replace or extend the shared list, and on failure they step the page back.
 * initData and initListener use views found in initView, so initView must run first. The share
 * link is fetched separately into shareUrl, and item share clicks depend on it having arrived.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.telnera.adapters.CityHeadlinesAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.CityHeadBadyBean;
import com.telnera.bean.CityHeadBean;
import com.telnera.bean.MessageEvent;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同城头条
 */
public class CityHeadlinesActivikty extends HRBaseActivity {

    private MyRecyclerViewGroup rvg;
    private CityHeadlinesAdapter cityHeadlinesAdapter;
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear, addAll)
     * and then followed by notifyDataSetChanged; assigning a new list would detach it from the
     * adapter.
     */
    private List<CityHeadBean.RecordsBean> list;
    private ImageView img_gif;
    private boolean showDelet=false;
    private TitleBar titleBar;
    /**
     * Shared request state: each load path sets the page and condition here before calling
     * getMyTeam, and the response handlers read the page back to decide between replacing and
     * appending.
     */
    private CityHeadBadyBean cityHeadBadyBean;
    private EditText et_search;
    /**
     * Stays null until getShare succeeds; share clicks check it and refetch instead of building a
     * link.
     */
    private String shareUrl;//分享链接
    /**
     * Overwritten on every item click; the share listener reads this field when an option is
     * picked, so it always refers to the most recently clicked item.
     */
    private CityHeadBean.RecordsBean recordsBean;
    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so the subscriber methods below stop receiving
        // events once the screen is gone.
        EventBus.getDefault().register(this);
        img_gif = findViewById(R.id.img_gif);
        // The loading gif stays visible until getMyTeam's first answer hides it and shows the
        // list.
        Glide.with(this).asGif().load(R.mipmap.img_nonet).into(img_gif);

        rvg = findViewById(R.id.rvg);
        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {//设置软键盘的动作按钮响应
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action starts a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    String key= et_search.getText().toString();
                    // An empty field shows a prompt and consumes the action without a request;
                    // text of spaces has length above zero and is sent as a search.
                    if (key.length()==0){
                        showText("请输入搜索内容");
                        return true;
                    }
                    // A fresh condition carries the search title plus the area code, and resetting
                    // to page 1 makes onSuccees clear the old results. Load-more is re-enabled
                    // because an earlier short page may have switched it off.
                    CityHeadBadyBean.ConditionBean conditionBean=new CityHeadBadyBean.ConditionBean();
                    conditionBean.setTitle(key);
                    conditionBean.setAreaCode(BaseConfig.aMapLocation.getAdCode());
                    cityHeadBadyBean.setCondition(conditionBean);
                    cityHeadBadyBean.setCurrent(1);
                    getMyTeam();
                    rvg.setEnableLoadMore(true);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        cityHeadlinesAdapter = new CityHeadlinesAdapter(this, R.layout.item_city_toutiao, list);
        rvg.setAdapter(cityHeadlinesAdapter);
        cityHeadlinesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//点击分享或打开详情
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty token is treated as not logged in: the dialog offers the login screen,
                // its second action does nothing, and the click goes no further.
                if (BaseConfig.TOKEN.equals("")){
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
                // The adapter position indexes the shared list directly, so it assumes the list
                // and adapter are in step.
                recordsBean=list.get(position);
                switch (view.getId()){
                    case R.id.img_share:
                        // Without a link the user is told it is being fetched and getShare is
                        // retried; the user has to tap share again once it arrives.
                        if (shareUrl!=null){
                            XPopup.Builder builder = new XPopup.Builder(CityHeadlinesActivikty.this);
                            ShareView.onClickListener onClickListener = new ShareView.onClickListener() {
                                @Override
                                public void onClick(int i) {
                                    switch (i){
                                        case 1:
                                            try {
                                                // The view stored in the clicked view's tag is
                                                // snapshotted as the share thumbnail. Any exception,
                                                // such as a tag that is not a View, a null tag, or a
                                                // view with zero width or height, falls back to
                                                // sharing with the app logo resource.
                                                Bitmap bitmap = createViewBitmap((View) view.getTag(), CityHeadlinesActivikty.this);
                                                WxShareAndLoginUtils.WxUrlShare1(CityHeadlinesActivikty.this,"http://"+shareUrl+"/?id="+recordsBean.getId()+"&code="+ BaseConfig.userInfo.getMeCode(), recordsBean.getTitle(),"火蚁生活",bitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                                            } catch (Exception e) {
                                                WxShareAndLoginUtils.WxUrlShare(CityHeadlinesActivikty.this,"http://"+shareUrl+"/?id="+recordsBean.getId()+"&code="+ BaseConfig.userInfo.getMeCode(), recordsBean.getTitle(),"火蚁生活",R.mipmap.logo, WxShareAndLoginUtils.WECHAT_FRIEND);
                                            }
                                            break;
                                        case 2:
                                            try {
                                            Bitmap bitmap = createViewBitmap((View) view.getTag(), CityHeadlinesActivikty.this);
                                            WxShareAndLoginUtils.WxUrlShare1(CityHeadlinesActivikty.this,"http://"+shareUrl+"/?id="+recordsBean.getId()+"&code="+ BaseConfig.userInfo.getMeCode(), recordsBean.getTitle(),"火蚁生活",bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                                        } catch (Exception e) {
                                            WxShareAndLoginUtils.WxUrlShare(CityHeadlinesActivikty.this,"http://"+shareUrl+"/?id="+recordsBean.getId()+"&code="+ BaseConfig.userInfo.getMeCode(), recordsBean.getTitle(),"火蚁生活",R.mipmap.logo, WxShareAndLoginUtils.WECHAT_MOMENT);
                                        }
                                            break;
                                        default:
                                            break;
                                    }
                                    // The share callback to the server runs after whichever option
                                    // was chosen, including the default branch, which shares
                                    // nothing.
                                    messageShare(recordsBean.getId());
                                }
                            };
                            builder.asCustom(new ShareView(CityHeadlinesActivikty.this, onClickListener)).show();
                        }else {
                            showText("正在获取分享链接");
                            getShare();
                        }
                        break;
                        case R.id.item_city:
                            // A non-blank external link opens in a browser; a null or blank link
                            // falls through to the in-app detail screen, which receives the item
                            // id.
                            if (recordsBean.getExternalLinks()!=null){
                                if (recordsBean.getExternalLinks().trim().length()>0){
                                    openBrowser(recordsBean.getExternalLinks().trim());
                                }else {
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("id",recordsBean.getId());
                                    turnToActivity(MessageCityDetailActivity.class,bundle);
                                }
                            }else {
                                Bundle bundle=new Bundle();
                                bundle.putInt("id",recordsBean.getId());
                                turnToActivity(MessageCityDetailActivity.class,bundle);
                            }

                            break;
                    default:
                        break;
                }

            }
        });

        // The request body is built after the adapter is attached, and the first page is requested
        // at the end together with the share link.
        rvg.setLayoutManager(new LinearLayoutManager(this));
        cityHeadBadyBean=new CityHeadBadyBean();
        cityHeadBadyBean.setCurrent(1);
        cityHeadBadyBean.setSize(10);
        CityHeadBadyBean.ConditionBean conditionBean=new CityHeadBadyBean.ConditionBean();
        conditionBean.setAreaCode(BaseConfig.aMapLocation.getAdCode());
        cityHeadBadyBean.setCondition(conditionBean);
        getMyTeam();
        getShare();
    }

    /**
     * 同城头条分享回调
     * @param id
     */
    private void messageShare(int id){
        // Reports that the item was shared; both callbacks are empty, so the result never reaches
        // the screen.
        RetrofitFactory.getInstence().API().messageShare(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {

                    }
                });
    }

    /**
     * 获取分享链接
     */
    private void getShare() {
        RetrofitFactory.getInstence().API().sysSetting("share_city_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseBean) throws Exception {
                        // Once set, this value is reused for every later share.
                        shareUrl=baseBean.getData();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A width or height
     * of 0 makes createBitmap throw, which the share code above catches.
     */
    public static Bitmap createViewBitmap(View v, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
    @Override
    public void initListener() {
        Log.e("!!","33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh builds a condition with only the area code, so any search title set
                // earlier is dropped.
                CityHeadBadyBean.ConditionBean conditionBean=new CityHeadBadyBean.ConditionBean();
                // The list stays hidden and the loading gif stays visible until the answer, or a
                // failure, swaps them back.
                rvg.setVisibility(View.GONE);
                img_gif.setVisibility(View.VISIBLE);
                conditionBean.setAreaCode(BaseConfig.aMapLocation.getAdCode());
                cityHeadBadyBean.setCondition(conditionBean);
                // Page 1 makes the success handler clear the list instead of appending.
                cityHeadBadyBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onCodeError or
                // onError steps it back so the next load-more asks for the same page again.
                cityHeadBadyBean.setCurrent(cityHeadBadyBean.getCurrent()+1);
                getMyTeam();
            }
        });
    }

    /**
     * 获取同城头条列表
     */
    private void getMyTeam() {
        // Logs the full request body as JSON before each list request.
        Log.e("sdfsdf",new Gson().toJson(cityHeadBadyBean));
        RetrofitFactory.getInstence().API()
                .messageList(cityHeadBadyBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<CityHeadBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<CityHeadBean> baseBean) throws Exception {
                        // Ends whichever refresh or load-more animation is running, on success and
                        // on both failure paths alike.
                        rvg.finishAll();
                        rvg.setVisibility(View.VISIBLE);
                        img_gif.setVisibility(View.GONE);
                        // Page 1 replaces the list; any later page is appended after the existing
                        // rows.
                        if (cityHeadBadyBean.getCurrent()==1){
                            list.clear();
                        }
                        // With no data, the empty view appears only if nothing is listed yet; on
                        // later pages the existing rows stay and load-more remains enabled.
                        if (baseBean.getData()==null){
                            if (list.size()==0){
                                rvg.showEmptyView();
                                cityHeadlinesAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        // Fewer than 10 records, matching the page size set in initData, marks the
                        // last page; for example 7 records disables load-more. A last page of
                        // exactly 10 leaves it on, and the next empty page then disables it.
                        if(baseBean.getData().getRecords().size()<10){
                            rvg.setEnableLoadMore(false);
                        }
                        list.addAll(baseBean.getData().getRecords());
                        cityHeadlinesAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<CityHeadBean> baseBean) throws Exception {
                        rvg.finishAll();
                        rvg.setVisibility(View.VISIBLE);
                        img_gif.setVisibility(View.GONE);
                        // Page 1 is never stepped below 1; higher pages go back by one so the
                        // failed page can be retried.
                        if (cityHeadBadyBean.getCurrent()>1){
                            cityHeadBadyBean.setCurrent(cityHeadBadyBean.getCurrent()-1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure the base class does not pass to onCodeError (no connection)
                        // shows the list again and steps the page back too.
                        int current = cityHeadBadyBean.getCurrent();
                        super.onError(t);
                        if (cityHeadBadyBean.getCurrent() == current) {
                            rvg.finishAll();
                            rvg.setVisibility(View.VISIBLE);
                            img_gif.setVisibility(View.GONE);
                            if (current > 1) {
                                cityHeadBadyBean.setCurrent(current - 1);
                            }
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

    /**
     * Because generic types are erased, EventBus delivers every MessageEvent to both subscriber
     * methods here; the id string alone decides which one acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_refresh(MessageEvent<String> event) {
        switch (event.getId()) {
            case "Order_refresh"://订单的
                // Reloads page 1 with an area-only condition, dropping any search title, and
                // re-enables load-more; any other id is ignored.
                CityHeadBadyBean.ConditionBean conditionBean=new CityHeadBadyBean.ConditionBean();
                conditionBean.setAreaCode(BaseConfig.aMapLocation.getAdCode());
                cityHeadBadyBean.setCondition(conditionBean);
                cityHeadBadyBean.setCurrent(1);
                getMyTeam();
                rvg.setEnableLoadMore(true);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bank_delete(MessageEvent<Integer> event) {
        switch (event.getId()) {
            case "bank_delete":
                 // Unboxes the event body as the id to delete; an event with this id must carry an
                 // Integer body.
                 shouDelete(event.getBody().intValue());
                break;
        }
    }

    /**
     * 删除弹窗
     * @param id
     */
    public void shouDelete(int id){
        // The positive button only dismisses the dialog; the negative button is the one that calls
        // deleteCard.
        AlertDialog.Builder wDialog = new AlertDialog.Builder(this);
        wDialog.setTitle("是否删除银行卡");
        wDialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        wDialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        wDialog.show();
    }

    /**
     * 删除银行卡
     */
    private void deleteCard(int id) {
        // On success the list reloads from page 1 but keeps the current condition, including any
        // search title, and does not re-enable load-more. On failure the server message is shown.
        RetrofitFactory.getInstence().API().delAccount( id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {
                        showText("删除成功");
                        cityHeadBadyBean.setCurrent(1);
                        getMyTeam();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {
                        showText(baseBean.getMsg());
                    }
                });
    }

    @Override
    public int initLayout() {
        // Layout inflated by the base activity; it must contain the views looked up in initView.
        return R.layout.activity_cityheadlines;
    }
}
