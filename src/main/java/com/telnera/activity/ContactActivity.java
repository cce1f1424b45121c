/*
 * Shows two customer-service contact values read from preferences and copies either one to the
 * clipboard. initData loads the values into the qq and wx fields. The long-press handlers set up
 * in initView read those fields only when they fire, so each press copies the current value. The
 * ClipboardManager is fetched lazily on first use and cached in cm, which every copy path shares.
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
import com.telnera.utils.PreferencesUtil;
import com.telnera.views.TitleBar;

public class ContactActivity extends HRBaseActivity implements View.OnClickListener {
    private TextView txt_email;
    private TitleBar titleBar;
    private Switch switch1;
    private String passwordTitle;
    /**
     * Clipboard service; stays null until the first copy.
     */
    private ClipboardManager cm;
    private TextView txt_qq;
    private TextView txt_wx;
    /**
     * Contact values loaded from preferences; each is an empty string when its key is missing.
     */
    private String wx;
    private String qq;
    private ClipData mClipData;

    @Override
    public int initLayout() {
        return  R.layout.activity_contact;
    }


    @Override
    public void initView() {
        titleBar=findViewById(R.id.titleBar);
        txt_qq=findViewById(R.id.txt_qq);
        txt_wx=findViewById(R.id.txt_wx);
           txt_qq.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View view) {        if (cm == null) {
                   // Fetched only once; later presses reuse the cached manager.
                   cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
               }
               // The clip label is fixed, and only the clip text carries the contact value.
               mClipData = ClipData.newPlainText("Label", qq);
                   cm.setPrimaryClip(mClipData);
                   showText("复制成功");

                   // Returning false reports the long press as not consumed.
                   return false;
               }
           });
        txt_wx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (cm == null) {
                    cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                }
                mClipData = ClipData.newPlainText("Label", wx);
                cm.setPrimaryClip(mClipData);
                showText("复制成功");

                return false;
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(ContactActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("联系客服");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // The customer_service_wechat key feeds wx and customer_service_oicq feeds qq, each
        // defaulting to an empty string that is then shown and copied.
        wx=PreferencesUtil.getString(this,"customer_service_wechat","");
        qq=PreferencesUtil.getString(this,"customer_service_oicq","");
        txt_qq.setText(qq);
        txt_wx.setText(wx);
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");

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
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            // This click path copies the value without showing the confirmation prompt the
            // long-press handlers show.
            case R.id.txt_qq:
                if (cm == null) {
                    cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                }
                mClipData = ClipData.newPlainText("Label", qq);
                cm.setPrimaryClip(mClipData);
                break;
            case R.id.txt_wx:
                if (cm == null) {
                    cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                }
                mClipData = ClipData.newPlainText("Label", wx);
                cm.setPrimaryClip(mClipData);
                break;
        }
    }






}
