/*
 * Shows one city news item as a list whose first row is the item itself and whose later rows are
 * its comments, with like, comment and share buttons in a bottom bar. initData reads the item id
 * and starts two requests: messageGetById builds the header row and bar state, and getShare
 * fetches the host used in share links. The activity hands itself to the adapter as SetWebview, so
 * setWebview receives the header row's web view and initializePlayer receives its player.
 * Whichever of these finishes first starts getMyTeam, which appends comment pages of ten. Likes,
 * new comments and pull-to-refresh all rebuild state through the shared list, the paging bean
 * messageBean and the onstart flag.
 */
package com.telnera.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.adapters.MessageCityDetailAdapter;
import com.telnera.adapters.SetWebview;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.CityMessageBean;
import com.telnera.bean.MessageCityBean;
import com.telnera.bean.MessageCommentBean;
import com.telnera.bean.MsgCityDetailBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.SoftKeyboardUtil;
import com.telnera.utils.TextUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.utils.WxShareAndLoginUtils;
import com.telnera.views.MyPlayer;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.NoScrollWebView;
import com.telnera.views.ShareView;
import com.telnera.views.TitleBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Serves as click listener for the title back arrow and the bottom-bar buttons, and as the
 * SetWebview callback the adapter is constructed with.
 */
public class MessageCityDetailActivity extends HRBaseActivity implements View.OnClickListener, SetWebview {
    private TitleBar titleBar;
    /**
     * Item id from the launching intent's "extra" bundle; it is used by the detail, like, comment
     * and share requests and in the share link.
     */
    private int id;
    private MyRecyclerViewGroup rvg;
    /**
     * Adapter backing list: after messageGetById it holds the header record at index 0, followed
     * by comment records in page order.
     */
    private List<MsgCityDetailBean.RecordsBean> list;
    private MessageCityDetailAdapter messageCityDetailAdapter;
    /**
     * Header row built from the detail response. Refresh and a new comment rebuild the list from
     * it, and refresh and load more do nothing while it is still null.
     */
    private MsgCityDetailBean.RecordsBean recordsBean;
    /**
     * Paging query for the comment list: current page, size 10, and condition set to the item id.
     * getMyTeam sends it as it stands, so callers set the page before calling.
     */
    private CityMessageBean messageBean;
    /**
     * Latest detail response, replaced by both messageGetById and updatta; the share actions read
     * its share image from here.
     */
    private MessageCityBean messageCityBean;
    private boolean isPause; //是否在暂停中
    private ImageView img_share, img_dianzan;
    private boolean isPlay;
    private MyPlayer detailPlayer;
    private int newProgress;
    private TextView txt_cnum, txt_dnum;
    /**
     * Kept so onDestroy can detach and destroy the web view that setWebview configured.
     */
    private NoScrollWebView webView;
    private EditText et_text;
    private OrientationUtils orientationUtils;

    /**
     * Local copies of the counts. messageLike moves likeQuantity by one for instant feedback, and
     * updatta then overwrites both counts with server values.
     */
    private int likeQuantity, commentQuantity;


    private View view1;

    /**
     * Boxed Boolean that stays null until messageGetById succeeds. A like that succeeds before
     * then only calls updatta to read the state from the server.
     */
    private Boolean ifLike;

    @Override
    public void initView() {

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        img_share = (ImageView) findViewById(R.id.img_share);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_contect).setOnClickListener(this);
        findViewById(R.id.btn_dianzhan).setOnClickListener(this);
        findViewById(R.id.btn_contect).setOnClickListener(this);
        view1 = findViewById(R.id.view1);
        txt_cnum = (TextView) findViewById(R.id.txt_cnum);
        txt_dnum = (TextView) findViewById(R.id.txt_dnum);
        img_dianzan = (ImageView) findViewById(R.id.img_dianzan);
        et_text = (EditText) findViewById(R.id.et_text);
        // Submitting from the keyboard is the only path in this class that posts a comment.
        et_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the editor action with code 4 submits; any other action returns false so
                // the field keeps its default handling.
                if (actionId == 4) {
                    String string = et_text.getText().toString();
                    // An empty field shows a prompt and returns before the hide call, so the
                    // keyboard stays open for typing.
                    if (string.length() == 0) {
                        showText("请输入评论");
                        return true;
                    } else {
                        // The field is cleared only when the request succeeds, so a failed post
                        // leaves the text in place for another try.
                        messageComment(string);

                    }
                    SoftKeyboardUtil.hideSoftKeyboard(MessageCityDetailActivity.this);


                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("城市头条");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // The launching intent must carry an "extra" bundle; getInt yields 0 if it has no "id"
        // key.
        id = getIntent().getBundleExtra("extra").getInt("id");


        list = new ArrayList<>();
        messageCityDetailAdapter = new MessageCityDetailAdapter(this, list, this);
        rvg.setAdapter(messageCityDetailAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        messageBean = new CityMessageBean();
        // Pages start at 1. The size of 10 is also the threshold getMyTeam uses to detect the last
        // page.
        messageBean.setCurrent(1);
        messageBean.setSize(10);
        messageBean.setCondition(id);

        // The detail and share-host requests run in parallel and do not depend on each other;
        // comments wait until the header row has rendered.
        messageGetById(id);
        getShare();

    }

    /**
     * Fetches the share host under the setting key share_city_url. Until this succeeds shareUrl is
     * null, and the share button retries the request instead of opening the panel.
     */
    private void getShare() {
        RetrofitFactory.getInstence()
                .API().sysSetting("share_city_url")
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

    /**
     * Gates the first comment request. Whichever of onPageFinished or initializePlayer runs first
     * while it is false sets it and calls getMyTeam, so later page finishes do not append
     * duplicate pages. Refresh sets it back to false to allow one more load.
     */
    boolean onstart = false;

    @Override
    public void setWebview(final NoScrollWebView mWebView, String content) {
        webView = mWebView;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true);  //支持缩放，是下面那个的前提。
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        // Network images are blocked during setup and unblocked again just before the content is
        // loaded below.
        settings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        settings.setAllowFileAccess(false); //设置不可以访问文件
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setDomStorageEnabled(true);    //设置适应Html5 的一些方法
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Later layout algorithm calls overwrite earlier ones, so SINGLE_COLUMN is the value in
        // effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false); // 关闭缓存
        settings.setDatabaseEnabled(false); // 关闭数据库存储
        settings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With no cache and with app cache and database storage off, every load fetches its
        // resources from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this app-launch prefix go to an external activity through ACTION_VIEW.
                // If no activity can handle it, the exception is logged and the URL is still
                // consumed.
                if (url.startsWith("alipays://platformapi/startApp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("shouldOverrideUrlLoading", e + "");
                    }
                    return true;

                } else {
                    // Any other URL is loaded into the same view by hand, and false is then
                    // returned to the framework.
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Matching URLs are delegated to the string overload, so the external launch
                    // logic lives in one place. Any other URL loads in the view, and this overload
                    // reports it as handled.
                    if (request.getUrl().toString().startsWith("alipays://platformapi/startApp")) {
                        return shouldOverrideUrlLoading(view, request.getUrl().toString());
                    }
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onProgressChanged", "onPageStarted:");

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                Log.e("onProgressChanged", "onPageFinished:");


                // Only the first finished page starts the comment load; the flag is shared with
                // initializePlayer and cleared by refresh.
                if (!onstart) {
                    onstart = true;

                    getMyTeam();
                }

            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stops rather than
                // continuing.
                handler.cancel();// 证书校验失败时不继续加载
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("onProgressChanged", "onProgressChanged:" + newProgress);


            }
        });
        // Mixed content compatibility mode is applied only when the SDK level is above 21.
        if (Build.VERSION.SDK_INT > 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        StringBuilder sb = new StringBuilder();
        // The viewport meta turns off user scaling. The style stretches images to full width with
        // proportional height and removes default margins, so the server HTML fits the row width.
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + " <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head>" +
                "<body>";
        sb.append(head).append(content).append("</body>" +
                "</html>");
        // Loaded with no base URL, so the markup resolves against about:blank and only absolute
        // resource URLs can load.
        mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

    }


    @Override
    public void initListener() {
        Log.e("!!", "33333");
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh rebuilds the list as the header row alone and resets to page 1. It does
                // not call getMyTeam itself; it clears onstart, so the next onPageFinished or
                // initializePlayer call loads page 1. The refresh spinner stops when that request
                // calls finishAll.
                if (recordsBean != null) {
                    messageBean.setCurrent(1);
                    list.clear();
                    list.add(recordsBean);
                    messageCityDetailAdapter.notifyDataSetChanged();
                    onstart = false;
                    rvg.setEnableLoadMore(true);

                }


            }
        });

        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (recordsBean != null) {
                    // The page number is advanced before the request is sent. A request that
                    // fails with an error code steps it back.
                    messageBean.setCurrent(messageBean.getCurrent() + 1);
                    // The new page is appended by getMyTeam after the rows already shown; the
                    // header row stays at index 0.
                    getMyTeam();
                }


            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_message_city_detail;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Tears down the web view and the video player before the base class destroys the activity.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is detached from its parent before destroy. Loading is stopped,
            // JavaScript turned off and history cleared first, so no script runs while it is torn
            // down.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // detailPlayer is released whether or not it has been prepared. Text items leave it
        // null, and release is skipped.
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().release();

        }

        // Stops the orientation listener created in initializePlayer; it stays null for items with
        // no video.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the title back arrow and the three bar buttons; any other view falls through
        // with no action.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_contect:
                // Index 0 is the item itself, so more than one entry means at least one comment
                // row exists to scroll to.
                if (list.size() > 1) {
                    rvg.MoveToPosition(1);

                } else {
                    showText("暂无评论");
                }
                break;
            case R.id.btn_dianzhan:
                // The server decides whether this likes or unlikes; the response handler only
                // updates the local icon and count.
                messageLike(id);
                break;
            case R.id.btn_share:
                // shareUrl is null until getShare succeeds. Clicking before then shows a wait
                // message and retries the request instead of opening the panel.
                if (shareUrl != null) {


                    new XPopup.Builder(this)
                            .asCustom(new ShareView(this, new ShareView.onClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // Position 1 shares to WECHAT_FRIEND and position 2 to
                                    // WECHAT_MOMENT. Each uses the server share image when one is
                                    // set, otherwise a snapshot of img_share.
                                    switch (position) {
                                        case 1:
                                            try {
                                                Log.e("getShareImg", messageCityBean.getShareImg() + "");
                                                // A non-empty share image is turned into a bitmap
                                                // inside networkTask on a new Thread, so that share
                                                // completes after this click handler has returned.
                                                if (messageCityBean.getShareImg() != null && messageCityBean.getShareImg().length() > 0) {
                                                    Log.e("getShareImg1", messageCityBean.getShareImg() + "");
                                                    new Thread(networkTask).start();
                                                } else {
                                                    // Snapshot of the cover image view. If img_share has
                                                    // zero width or height, createBitmap throws and the
                                                    // catch shares with the app logo instead. A null
                                                    // messageCityBean, before the detail has loaded,
                                                    // also ends in that catch.
                                                    Bitmap createViewBitmap = createViewBitmap(img_share, MessageCityDetailActivity.this);
                                                    WxShareAndLoginUtils.WxUrlShare1(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                                                            , "火蚁生活", createViewBitmap, WxShareAndLoginUtils.WECHAT_FRIEND);

                                                }


                                            } catch (Exception e) {
                                                Log.e("getShareImg1Exception", e + "");
                                                WxShareAndLoginUtils.WxUrlShare(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                                                        , "火蚁生活", R.mipmap.logo, WxShareAndLoginUtils.WECHAT_FRIEND);

                                            }

                                            break;
                                        case 2:
                                            try {
                                                if (messageCityBean.getShareImg() != null && messageCityBean.getShareImg().length() > 0) {
                                                    new Thread(networkTask1).start();
                                                } else {
                                                    Bitmap createViewBitmap = createViewBitmap(img_share, MessageCityDetailActivity.this);
                                                    WxShareAndLoginUtils.WxUrlShare1(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                                                            , "火蚁生活", createViewBitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                                                }
                                            } catch (Exception e) {
                                                WxShareAndLoginUtils.WxUrlShare(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                                                        , "火蚁生活", R.mipmap.logo, WxShareAndLoginUtils.WECHAT_MOMENT);
                                            }
                                            break;
                                    }
                                    // The share count request is sent after any panel choice,
                                    // whether or not the background share thread has finished.
                                    messageShare(id);

                                }
                            })).show();
                } else {
                    showText("正在获取分享链接");
                    getShare();
                }

                break;
        }
    }

    private String imgurl;
    /**
     * Started on its own Thread from the share panel. It turns the server share image into a
     * bitmap and passes it to the WECHAT_FRIEND share, using the same link format as the panel.
     */
    Runnable networkTask = new Runnable() {

        @Override

        public void run() {
            Bitmap bitMBitmap = WxShareAndLoginUtils.getBitMBitmap(messageCityBean.getShareImg());
            WxShareAndLoginUtils.WxUrlShare1(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                    , "火蚁生活", bitMBitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
        }

    };

    /**
     * Same steps as networkTask, but it targets WECHAT_MOMENT.
     */
    Runnable networkTask1 = new Runnable() {

        @Override

        public void run() {
            Bitmap bitMBitmap = WxShareAndLoginUtils.getBitMBitmap(messageCityBean.getShareImg());
            WxShareAndLoginUtils.WxUrlShare1(MessageCityDetailActivity.this, "http://" + shareUrl + "/?id=" + id + "&code=" + BaseConfig.userInfo.getMeCode(), title
                    , "火蚁生活", bitMBitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
        }

    };


    //点赞
    private void messageLike(int id) {
        RetrofitFactory.getInstence()
                .API().messageLike(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {

                        if (ifLike == null) {
                            updatta(id);
                            return;
                        }
                        // When ifLike is known, the icon and count change at once from the old
                        // state. With 7 likes and not liked, the count becomes 8 with dianzan2; if
                        // already liked, it becomes 6 with dianzan. Label visibility is not
                        // touched, so a label hidden at zero stays hidden until updatta.
                        if (!ifLike) {
                            showText("点赞成功");
                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                            likeQuantity = likeQuantity + 1;
                            txt_dnum.setText(TextUtil.twan(likeQuantity) + "");
                        } else {
                            showText("取消成功");
                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));
                            likeQuantity = likeQuantity - 1;
                            txt_dnum.setText(TextUtil.twan(likeQuantity) + "");
                        }
                        ifLike = !ifLike;
                        // updatta then overwrites ifLike and both counts with server values, which
                        // corrects any drift from the local step.
                        updatta(id);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }


    /**
     * Share title taken from the detail response; it is null until that response arrives.
     */
    private String title;

    private String shareUrl;

    //获取资讯详情
    private void messageGetById(int id) {
        RetrofitFactory.getInstence()
                .API().messageGetById(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MessageCityBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<MessageCityBean> t) throws Exception {
                        messageCityBean = t.getData();
                        title = messageCityBean.getTitle();
                        recordsBean = new MsgCityDetailBean.RecordsBean();

                        // isSmgType picks the row kind. False gives item type 1 whose content is
                        // the HTML body; true gives type 3 whose content is the video URL.
                        if (!t.getData().isSmgType()) {
                            recordsBean.setContent(t.getData().getContent());
                            recordsBean.setItemType(1);
                            recordsBean.setMessageCityBean(messageCityBean);

                        } else {
                            recordsBean.setContent(t.getData().getVideoUrl());
                            recordsBean.setItemType(3);
                            recordsBean.setMessageCityBean(messageCityBean);
                        }

                        recordsBean.setCreateTime(messageCityBean.getCreateTime());


                        // ifLike becomes non-null here, which turns on the local toggle path in
                        // messageLike.
                        ifLike = messageCityBean.isIfLike();
                        if (ifLike) {

                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                        } else {
                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));

                        }

                        // A count of zero hides its label instead of showing 0; positive counts
                        // are formatted through TextUtil.twan.
                        if (messageCityBean.getCommentQuantity() > 0) {
                            txt_cnum.setVisibility(View.VISIBLE);
                            txt_cnum.setText(TextUtil.twan(messageCityBean.getCommentQuantity()) + "");
                        } else {
                            txt_cnum.setVisibility(View.GONE);
                        }

                        if (messageCityBean.getLikeQuantity() > 0) {
                            txt_dnum.setVisibility(View.VISIBLE);
                            txt_dnum.setText(TextUtil.twan(messageCityBean.getLikeQuantity()) + "");
                        } else {
                            txt_dnum.setVisibility(View.GONE);
                        }
                        likeQuantity = messageCityBean.getLikeQuantity();
                        commentQuantity = messageCityBean.getCommentQuantity();

                        // Replaces the list with the header alone, so a second detail load drops
                        // any comment rows already shown.
                        list.clear();
                        list.add(recordsBean);
                        messageCityDetailAdapter.notifyDataSetChanged();

                        // getCoverImg holds comma-separated URLs. The first is loaded into
                        // img_share with 5 dp rounded corners, and that view is what the share
                        // snapshot draws. A value without commas yields one element, the whole
                        // string.
                        String[] split = messageCityBean.getCoverImg().split(",");
                        if (split.length > 0) {
                            imgurl = split[0];
                            RequestOptions myOptions = new RequestOptions()
                                    .transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
                            Glide.with(MessageCityDetailActivity.this).load(split[0]).apply(myOptions).into(img_share);

                        } else {
                            imgurl = "";
                        }


                    }

                    @Override
                    protected void onCodeError(BaseEntity<MessageCityBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * 创建一个View的缓存图片
     */
    public static Bitmap createViewBitmap(View v, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    //播放视频
    @Override
    public void initializePlayer(MyPlayer MyPlayer, String url) {
        // Sets up the header row's player with a placeholder cover, looping playback and rotation
        // off. It then starts the first comment load if setWebview has not already done so.
        detailPlayer = MyPlayer;
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // OrientationUtils is created disabled, so turning the device does not switch to full
        // screen. The lock listener below enables it only while the screen is unlocked.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        detailPlayer.hideSmallVideo();

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.bgjiedan);

        //设置封面图
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setHideKey(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setLooping(true)
                .setNeedLockFull(true)
                .setStartAfterPrepared(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("测试视频")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // This marks the player as prepared.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {

                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // A lock of true turns orientation following off; false turns it on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
        // startPlayLogic begins preparing the URL, and setStartAfterPrepared(true) makes playback
        // start as soon as it is ready.
        detailPlayer.startPlayLogic();

        // Shares the onstart gate with onPageFinished, so only one first-page request is sent.
        if (!onstart) {
            onstart = true;
            getMyTeam();
        }


    }


    /**
     * Requests the comment page named by messageBean's current page and appends its records after
     * the existing rows. Load more advances the page before calling; a new comment resets it to 1.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence()
                .API().messageCommentList(messageBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MsgCityDetailBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<MsgCityDetailBean> t) throws Exception {
                        hideLoading();
                        view1.setVisibility(View.GONE);

                        rvg.finishAll();
                        if (t.getData() != null && t.getData().getRecords() != null) {
                            rvg.hideEmptyView();
                            // A page shorter than 10 is treated as the last, so load more is
                            // turned off. For example, 23 comments end after page 3 with 3
                            // records. A full last page leaves load more on, and the next empty
                            // page ends it.
                            if (t.getData().getRecords().size() < 10) {
                                rvg.setEnableLoadMore(false);

                            }

                            list.addAll(t.getData().getRecords());
                            messageCityDetailAdapter.notifyDataSetChanged();


                        } else {
                            // Null data or records stops further loading. The empty view appears
                            // only when the list holds not even the header row.
                            if (list.size() == 0) {
                                rvg.showEmptyView();

                            }
                            rvg.setEnableLoadMore(false);
                            messageCityDetailAdapter.notifyDataSetChanged();

                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<MsgCityDetailBean> t) throws Exception {
                        // On an error code the spinners stop, load-more stays enabled and an
                        // advanced page counter is stepped back so the same page is asked again.
                        rvg.finishAll();
                        if (messageBean.getCurrent() > 1) {
                            messageBean.setCurrent(messageBean.getCurrent() - 1);
                        }
                        view1.setVisibility(View.GONE);
                        hideLoading();

                    }
                });
    }

    //评论资讯
    private void messageComment(String msg) {
        Log.e("1321", "454");
        MessageCommentBean bean = new MessageCommentBean();
        bean.setContent(msg);
        bean.setMessageId(id);
        RetrofitFactory.getInstence()
                .API().messageComment(bean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("评论成功");
                        et_text.setText("");
                        // Resets to page 1 with only the header row, then reloads. Load more is
                        // re-enabled right after the request is queued, and a short first page
                        // turns it off again when the response arrives.
                        messageBean.setCurrent(1);
                        list.clear();
                        list.add(recordsBean);
                        messageCityDetailAdapter.notifyDataSetChanged();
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
     * Re-reads the detail after a like and refreshes only the like icon and the two counts; the
     * header row and the list stay as they are.
     */
    private void updatta(int id) {
        RetrofitFactory.getInstence()
                .API().messageGetById(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MessageCityBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<MessageCityBean> t) throws Exception {
                        messageCityBean = t.getData();


                        ifLike = messageCityBean.isIfLike();

                        if (ifLike) {

                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                        } else {
                            img_dianzan.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan));

                        }

                        if (messageCityBean.getCommentQuantity() > 0) {
                            txt_cnum.setVisibility(View.VISIBLE);
                            txt_cnum.setText(TextUtil.twan(messageCityBean.getCommentQuantity()) + "");
                        } else {
                            txt_cnum.setVisibility(View.GONE);
                        }

                        if (messageCityBean.getLikeQuantity() > 0) {
                            txt_dnum.setVisibility(View.VISIBLE);
                            txt_dnum.setText(TextUtil.twan(messageCityBean.getLikeQuantity()) + "");
                        } else {
                            txt_dnum.setVisibility(View.GONE);
                        }
                        likeQuantity = messageCityBean.getLikeQuantity();
                        commentQuantity = messageCityBean.getCommentQuantity();


                    }

                    @Override
                    protected void onCodeError(BaseEntity<MessageCityBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Reports a share of the item. Success and error responses are both ignored, so the screen
     * does not change.
     */
    private void messageShare(int id) {
        RetrofitFactory.getInstence()
                .API().messageShare(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {


                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {

                    }
                });
    }


}
