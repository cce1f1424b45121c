/*
 * Shows app version details. Two labels start with string-resource values, then appVersion(1) is
 * fetched, and on success the labels are replaced with the returned name and a formatted publish
 * time. Tapping either label copies the matching resource string to the clipboard, not the fetched
 * text.
 */
package com.telnera.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AppVersionBean;
import com.telnera.bean.BaseEntity;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.DateTimeUtils;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class VersionActivity extends HRBaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private TextView txt_email;
    private Switch switch1;
    private TextView txt_qq;
    private TextView txt_wx;
    /**
     * Obtained from the system on the first copy and reused for later ones.
     */
    private ClipboardManager cm;
    private ClipData mClipData;
    private String passwordTitle;
    /**
     * Resource strings read in initData; the clipboard copies use these, so they never change
     * after the fetch.
     */
    private String wx;
    private String qq;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txt_qq = findViewById(R.id.txt_qq);
        txt_wx = findViewById(R.id.txt_wx);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("版本信息");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        wx = getString(R.string.app_tinme);
        qq = getString(R.string.app_version);
        txt_qq.setText(qq);
        txt_wx.setText(wx);
        getMyTeam();


    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }
    @Override
    public int initLayout() {
        return R.layout.activity_version;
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
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.txt_qq:
                if (cm == null) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                mClipData = ClipData.newPlainText("Label", qq);
                cm.setPrimaryClip(mClipData);
                break;
            case R.id.txt_wx:
                if (cm == null) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // No break here, so control falls into default, which only breaks.
                mClipData = ClipData.newPlainText("Label", wx);
                cm.setPrimaryClip(mClipData);
            default:
                break;
        }
    }
    private void getMyTeam() {
        // The publish time is formatted with the pattern yyyy-MM-dd HH:mm. Error responses are
        // ignored, leaving the resource strings on screen.
        RetrofitFactory.getInstence().API().appVersion(1)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<AppVersionBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<AppVersionBean> t) throws Exception {
                        txt_qq.setText(t.getData().getName());
                        txt_wx.setText("发布时间："+ DateTimeUtils.getDate(t.getData().getPublishTime(),"yyyy-MM-dd HH:mm"));
                    }

                    @Override
                    protected void onCodeError(BaseEntity<AppVersionBean> t) throws Exception {
                    }
                });
    }
}
