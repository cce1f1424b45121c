/*
 * Shows the image whose URL arrives as "imgUrl" in the intent's "extra" bundle, in a zoomable
 * PhotoView loaded by Glide, and the left title button closes the screen. initData also fetches
 * the "share_city_url" system setting into shareUrl. When the QR ImageView field is set, it builds
 * a QR-code image request from that value and the current user's meCode and loads it with Glide.
 */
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
import com.telnera.views.TitleBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Shows an image full screen with zoom support.
 *
 */
public class BigImageActivity extends HRBaseActivity implements View.OnClickListener {
    private ClipData mClipData;
    private ClipboardManager cm;
    /**
     * The Zxingview.
     */
    private ImageView zxingview;
    /**
     * The Share url.
     */
    private String shareUrl;
    /**
     * The Password title.
     */
    private String passwordTitle;
    /**
     * The Title bar.
     */
    private TitleBar titleBar;

    @Override
    public void initView() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PhotoView photoView = findViewById(R.id.photo_view);
        // The intent must carry an "extra" bundle, otherwise this call throws. Glide loads the URL
        // asynchronously into the zoomable view.
        String imgUrl=getIntent().getBundleExtra("extra").getString("imgUrl");
        Glide.with(mContext).load(imgUrl).into(photoView);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        getShare();
    }

    private void getShare() {
        // Bound to DESTROY so that the success callback never loads into views after the activity
        // is gone.
        RetrofitFactory.getInstence().API()
                .sysSetting("share_city_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        shareUrl = t.getData();
                        if (zxingview != null) {
                            Glide.with(mContext).load("https://api.qrserver.com/v1/create-qr-code/?chld=L|3&data=https://" + shareUrl + "?meCode=" + BaseConfig.userInfo.getMeCode())
                                    .into(zxingview);
                        }
                        Log.e("ee", "key11111");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                        // On an error code shareUrl stays null and the server's message is shown.
                        showText(t.getMsg());
                    }
                });
    }


    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_big_image;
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

    /**
     * Finishes only for title_left and ignores every other id. initView also gives title_left its
     * own listener that finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

}
