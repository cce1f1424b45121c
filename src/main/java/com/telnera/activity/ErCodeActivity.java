package com.telnera.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.utils.WxShareAndLoginUtils;
import com.telnera.views.ShareView;
import com.telnera.views.TitleBar;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ErCodeActivity extends HRBaseActivity implements View.OnClickListener {

    private ClipboardManager cm;
    private ClipData mClipData;
    private TitleBar titleBar;
    private ImageView zxingview;
    /**
     * Host and path without a scheme, taken from the "share_url" setting; it stays null until a
     * getShare request succeeds.
     */
    private String shareUrl;
    private String passwordTitle;

    /**
     * Assigns titleBar and zxingview, which initData and getShare later use, and attaches handlers
     * for the close button and the share button.
     */
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        zxingview = findViewById(R.id.zxingview);
        findViewById(R.id.title_left1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share popup is only usable after getShare() has filled shareUrl; until
                // then, the request is made again and no popup is shown.
                if (shareUrl == null) {
                    getShare();
                    return;
                }
                // ShareView reports the chosen target as an int: 1 shares to a WeChat friend and 2
                // to WeChat moments; any other value does nothing.
                new XPopup.Builder(ErCodeActivity.this)
                        .asCustom(new ShareView(ErCodeActivity.this, new ShareView.onClickListener() {
                            @Override
                            public void onClick(int type) {
                                switch (type) {
                                    case 1:
                                        showLoading();
                                        // The share call runs off the main thread, and the loading
                                        // indicator is hidden once WxUrlShare returns.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WxShareAndLoginUtils.WxUrlShare(mContext,"https://"+shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode(),
                                                        "\u706b\u8681\u751f\u6d3b",
                                                        "\u52a0\u5165\u706b\u8681\u751f\u6d3b\uff0c\u5929\u5929\u6709\u6d3b\uff01",
                                                        R.mipmap.logo,
                                                        WxShareAndLoginUtils.WECHAT_FRIEND);

                                                hideLoading();
                                            }
                                        }).start();

                                        break;
                                    case 2:
                                        // Same as case 1, but the target is WECHAT_MOMENT.
                                        showLoading();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WxShareAndLoginUtils.WxUrlShare(mContext, "https://" + shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode(),
                                                        "\u706b\u8681\u751f\u6d3b",
                                                        "\u52a0\u5165\u706b\u8681\u751f\u6d3b\uff0c\u5929\u5929\u6709\u6d3b\uff01",
                                                        R.mipmap.logo,
                                                        WxShareAndLoginUtils.WECHAT_MOMENT);
                                                hideLoading();
                                            }
                                        }).start();
                                        break;

                                }
                            }
                        }))
                        .show();
            }
        });

    }

    /**
     * Uses titleBar, which initView assigns, so initView must run first or setTitle gets a null
     * reference.
     */
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("推广二维码");
        // Left clicks go to this activity's onClick, which only finishes for the id title_left.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        getShare();

    }

    /**
     * The call is bound to ActivityEvent.DESTROY, so the stream ends when the activity is
     * destroyed and a late response is not delivered to a dead screen.
     */
    private void getShare() {
        RetrofitFactory.getInstence().API()
                .sysSetting("share_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                        shareUrl = baseEntity.getData();
                        // The QR image is fetched as a URL whose data parameter is the share link,
                        // so scanning the code and sharing give the same meCode.
                        Glide.with(mContext).load("https://api.qrserver.com/v1/create-qr-code/?chld=L|3&data=https://" + shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode()).into(zxingview);
                        Log.e("ee", "key11111");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }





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
    public void onClick(View v) {
        // Only the title_left id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }

    }

    public int initLayout() {
        return R.layout.activity_ercode;
    }


}
