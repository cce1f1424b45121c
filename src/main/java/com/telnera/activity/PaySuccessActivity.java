/*
 * Shows a receipt for a skill payment and lets the user save part of the screen as a JPEG in the
 * shared Pictures collection. initData expects the intent to carry a bundle under "extra" with a
 * JSON string "skillPayBean". It parses that JSON with Gson, fills the text views, and inflates
 * one row per skill order into line1. Tapping btn_commit runs save, which requests storage
 * permission. Only when the permission is granted does it call saveBitmap2Gallery, which snapshots
 * photo_view, inserts it through MediaStore and then scans the written path. initView must run
 * before initData, because initData uses the views that initView assigns.
 */
package com.telnera.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.SkillPayBean;
import com.telnera.config.BaseConfig;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaySuccessActivity extends HRBaseActivity {
    /**
     * Sub-folder of the public Pictures directory whose path is put in the DATA column of each
     * saved image.
     */
    public static final String PIC_DIR_NAME = "wyyyPhotos";
    private TextView txt1, txt2, txt3, txt4, txt5, time1, time2, time3, time4;
    private LinearLayout line1;
    private View photo_view;
    private View ln_time;
    private TitleBar titleBar;
    SkillPayBean skillPayBean;

    @Override
    public void initListener() {

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("技能支付页面");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        line1 = findViewById(R.id.line1);
        ln_time = findViewById(R.id.ln_time);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        time4 = findViewById(R.id.time4);
        photo_view = findViewById(R.id.photo_view);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        // The bundle "extra" and its "skillPayBean" string are expected to be present.
        String data = bundle.getString("skillPayBean");
        skillPayBean = new Gson().fromJson(data, SkillPayBean.class);
        // Appending "" turns the id into a String, so setText shows it as text.
        txt1.setText(BaseConfig.userInfo.getId() + "");
        // Pay method 1 shows balance payment and 2 shows WeChat; every other value, for example 3,
        // shows Alipay.
        txt2.setText(skillPayBean.getPayMethod() == 1 ? "余额支付" :
                (skillPayBean.getPayMethod() == 2 ? "微信支付" : "支付宝支付"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.getDefault());

        String date = format.format(new Date().getTime());
        txt3.setText(date);

        // A crownId of 1 shows a fixed ￥600 and keeps the time block visible. Any other value, for
        // example 2, shows ￥0 and hides ln_time.
        txt4.setText(skillPayBean.getCrownId() == 1 ? "￥600" : "￥0");
        if (skillPayBean.getCrownId() != 1) {
            ln_time.setVisibility(View.GONE);
        }
        txt5.setText("￥" + skillPayBean.getMoney());

        // Each order adds one row after any views already in line1. Every row shows the same
        // getMoney1 amount beside its own skill name, and an empty list adds no rows.
        for (int i = 0; i < skillPayBean.getSkillOrderList().size(); i++) {
            Log.e("getSkillOrderList", "getSkillOrderList");
            SkillPayBean.SkillOrderListBean skillOrderListBean = skillPayBean.getSkillOrderList().get(i);
            // Inflating with a null parent drops the item root's layout parameters, so addView
            // gives the row line1's default parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_paysuccess, null);
            TextView skillname = view.findViewById(R.id.skillname);
            TextView money = view.findViewById(R.id.money);
            money.setText("" + skillPayBean.getMoney1());
            skillname.setText(skillOrderListBean.getSkillName());
            line1.addView(view);

        }

        // The four time labels are filled even when ln_time has been hidden.
        time1.setText(skillPayBean.getTime1());
        time2.setText(skillPayBean.getTime2());

        time3.setText(skillPayBean.getTime3());
        time4.setText(skillPayBean.getTime4());
    }

    public void save() {
        // onGranted is the only path to saveBitmap2Gallery; both the rationale and the denial
        // callbacks just show the retry prompt.
        PermissionUtils.permission(PermissionConstants.STORAGE).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                Log.e("11", "ee1");
                showText("请重新获取权限");
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Log.e("11", "ee2");
                saveBitmap2Gallery();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Log.e("11", "ee3");
                showText("请重新获取权限");
            }
        }).request();
    }

    public void saveBitmap2Gallery() {
        // The millisecond timestamp serves as both the display name and the file name, so a value
        // of 123 gives 123.jpg.
        String title = "" + new Date().getTime();
        // The drawing cache supplies a bitmap of photo_view as it is currently drawn. createBitmap
        // copies it before the cache is turned off again, so the saved image no longer depends on
        // the cache.
        photo_view.setDrawingCacheEnabled(true);
        Bitmap mBitmap = Bitmap.createBitmap(photo_view.getDrawingCache());
        photo_view.setDrawingCacheEnabled(false);
        final File picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_DIR_NAME);
        OutputStream os = null;
        String[] mimeTypes = null;
        String mPicPath = null;
        try {
            // mkdirs returns false both when the folder already exists and when it cannot be made;
            // the result is only logged and saving continues.
            boolean isMk = picDir.mkdirs();
            Log.d("ImageUtils ", "isMk = " + isMk);
            File mPicFile = new File(picDir, title + ".jpg");
            mPicPath = mPicFile.getAbsolutePath();
            Log.d("ImageUtils ", "mPicPath = " + mPicPath);
            mimeTypes = new String[]{"image/jpeg"};
            ContentValues values = new ContentValues();

            ContentResolver cr = mContext.getContentResolver();
            values.put(MediaStore.Images.ImageColumns.DATA, mPicPath);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // The capture time is stored as the decimal string of the current milliseconds.
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "" + System.currentTimeMillis());

            // The file path goes in through the DATA column, and the resolver stream writes the
            // JPEG at quality 100. When insert returns null nothing is written, and "保存失败" is
            // shown.
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                os = cr.openOutputStream(uri);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                Log.d("ImageUtils ", "compress");
                showText("保存成功");
            } else {
                showText("保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showText("保存失败");
        } finally {
            // The flush, close and scan happen only when a stream was actually opened, that is,
            // after a successful insert.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                    Log.d("ImageUtils", "finally close");
                    String[] finalMimeTypes = mimeTypes;
                    String finalMPicPath = mPicPath;

                    // The scan runs after the stream is closed, so the scanner reads the complete
                    // file; the single path is paired with the single MIME type "image/jpeg".
                    MediaScannerConnection.scanFile(mContext, new String[]{finalMPicPath}, finalMimeTypes, new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                            Log.d("ImageUtils", "onScanCompleted  s->" + s);

                        }

                    });
                } catch (IOException e) {
                    // If flush or close fails, the stack trace is printed and the scan is skipped.
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public int initLayout() {
        return R.layout.activity_success;
    }
}
