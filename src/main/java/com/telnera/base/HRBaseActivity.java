/*
 * Base activity for screens that share a fixed start-up order, a full-screen loading dialog,
 * XPopup dialogs, navigation helpers, and permission and map shortcuts. onCreate registers the
 * WeChat API once per process, creates the loading dialog, sets the subclass layout and then calls
 * initView, initData and initListener in that order, so views exist by the time data and listeners
 * are set up. Messages posted through mHandler are forwarded to handlerMsg, and pending ones are
 * cleared in onDestroy. The loading dialog is dismissed on pause and on destroy. Subclasses call
 * the helpers directly, and HRBaseFragment reaches them through its activity field.
 */
package com.telnera.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.bean.MessageEvent;
import com.telnera.utils.MapUtil;
import com.telnera.views.CurrencyOkView;
import com.telnera.views.CurrencyView;
import com.telnera.views.CurrencyView1;
import com.telnera.views.DaohangView;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class HRBaseActivity extends RxFragmentActivity {

    /**
     * The simple class name of the concrete subclass, used as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set to this in onCreate before the loading dialog is built, and null until then.
     */
    protected HRBaseActivity mContext;
    /**
     * Every message is forwarded to handlerMsg. Returning false means the callback does not mark
     * the message as consumed.
     */
    protected WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            handlerMsg(message);
            return false;
        }
    });
    private AlertDialog mDialogLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regToWx();
        LogUtils.d(String.format("%s onCreate", TAG));
        mContext = this;
        // Must come after mContext is assigned, because initLoading builds the dialog with
        // mContext.
        initLoading();
        // initLayout supplies the layout id, and the views must exist before initView runs.
        setContentView(initLayout());
        initView();
        initData();
        initListener();
    }

    private void regToWx() {
        // The API object is static on MyApplication, so only the first activity created registers
        // it and later ones return here.
        if (MyApplication.api != null) return;
        MyApplication.api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

        // 将该app注册到微信
        MyApplication.api.registerApp("WX_APP_ID_PLACEHOLDER");

    }

    /**
     * Requires the current layout to contain a view with id title_bar. The back button hides the
     * loading dialog before calling finish.
     */
    private void initTitleBar() {
        HRTitleBar titleBar = new HRTitleBar(findViewById(R.id.title_bar));
        titleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);
        titleBar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        titleBar.setLeftLayoutMargins(getResources().getDimensionPixelSize(R.dimen.dp11), 0, 0, 0);
        titleBar.setLeftImageResource(R.mipmap.back);
        titleBar.showLeftImageView(true);
        titleBar.showLeftTextView(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                finish();
            }
        });
        titleBar.showRightImageView(false);
        titleBar.showRightTextView(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(String.format("%s onNewIntent", TAG));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(String.format("%s onResume", TAG));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any loading dialog so it is not left showing when the activity leaves the
        // foreground.
        hideLoading();
        LogUtils.d(String.format("%s onPause", TAG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(String.format("%s onDestroy", TAG));
        hideLoading();
        // A null token clears every pending message and callback, so handlerMsg is not called
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载布局资源文件
     *
     * @return layoutId
     */
    public abstract int initLayout();

    /**
     * Empty by default. Subclasses override it to handle messages sent through getHandler.
     */
    public void handlerMsg(Message msg) {
    }

    /**
     * 此处编写界面上View及View相关逻辑
     */
    public abstract void initView();

    /**
     * 此处编写与获取数据逻辑
     */
    public abstract void initData();

    /**
     * 此处绑定监听
     */
    public abstract void initListener();

    /**
     * 初始化Loading
     */
    private void initLoading() {
        // Built once per activity and shown only by the showLoading methods. Touches outside do
        // not dismiss it, but the back key still can.
        mDialogLoading = new AlertDialog.Builder(mContext).create();
        mDialogLoading.setCanceledOnTouchOutside(false);
    }

    public void showLoading() {

        // The isShowing check makes repeated calls do nothing while the dialog is up.
        if (mDialogLoading != null && !mDialogLoading.isShowing()) {
            mDialogLoading.show();
            // The content is set after show(), replacing the layout AlertDialog installs on first
            // show, and a fresh progress view is inflated each time. The window is then stretched
            // to full screen with a transparent, unpadded background, so only the progress layout
            // is visible.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
            mDialogLoading.setContentView(view);
            mDialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogLoading.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

            //去除边角
            mDialogLoading.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Same as showLoading except that the background is 0x00FFFFFF, which also has zero alpha.
     */
    public void showLoading1() {

        if (mDialogLoading != null && !mDialogLoading.isShowing()) {
            mDialogLoading.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
            mDialogLoading.setContentView(view);
            mDialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogLoading.getWindow().getDecorView().setBackgroundColor(0x00FFFFFF);

            //去除边角
            mDialogLoading.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        }
    }

    /**
     * Can be called at any time, since it dismisses only a dialog that is showing.
     */
    public void hideLoading() {
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }

    public WeakHandler getHandler() {
        return mHandler;
    }

    /**
     * 跳转页面
     *
     * @param clazz
     */
    public void turnToActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        //跳转Activity
        startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     * @param bundle
     */
    public void turnToActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // The started activity reads this with getBundleExtra("extra").
        intent.putExtra("extra", bundle);
        //跳转Activity
        startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz      要跳转的Activity
     * @param bundle     要携带参数
     * @param requestway 请求码
     */
    public void turnToActivityResult(Class<?> clazz, Bundle bundle, int requestway) {
        // The bundle is optional, and requestway comes back to this activity's onActivityResult.
        Intent intent = new Intent(this, clazz);
        // 如果intent中有bundle时携带Bundle
        if (null != bundle) {
            intent.putExtra("extra", bundle);
        }
        startActivityForResult(intent, requestway);
    }

    /**
     * 跳转页面
     *
     * @param clazz      要跳转的Activity
     * @param requestway 请求码
     */
    public void turnToActivityResult(Class<?> clazz, int requestway) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestway);
    }

    /**
     * Returns true and shows str1 centred when str is empty, meaning the check failed. Otherwise
     * returns false. str must not be null.
     */
    public Boolean showErr(String str, String str1) {
        if (str.length() == 0) {
            Toast toast = Toast.makeText(this, str1, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();//显示toast信息
            return true;
        }
        return false;
    }

    public void showDelete3(String title, CurrencyView.onClickListener onclick, CurrencyView.onClickListener no) {
        // Unlike showDelete, touches outside do not dismiss this popup, and isClickThrough is set.
        new XPopup.Builder(this)
                .isClickThrough(true)
                .dismissOnTouchOutside(false)
                .asCustom(new CurrencyView(this, title, onclick, no))
                .show();
    }

    public void showDelete(String title, CurrencyView.onClickListener onclick, CurrencyView.onClickListener no) {
        new XPopup.Builder(this)
                .asCustom(new CurrencyView(this, title, onclick, no))
                .show();
    }

    public void showDelete1(String title, CurrencyView1.onClickListener top, CurrencyView1.onClickListener end, String a, String b) {
        new XPopup.Builder(this)
                .asCustom(new CurrencyView1(this, title, top, end, a, b))
                .show();
    }

    /**
     * Same popup as showDelete1, but touches outside do not dismiss it and isClickThrough is set.
     */
    public void showDelete2(String title, CurrencyView1.onClickListener top, CurrencyView1.onClickListener end, String a, String b) {
        new XPopup.Builder(this)
                .isClickThrough(true)
                .dismissOnTouchOutside(false)
                .asCustom(new CurrencyView1(this, title, top, end, a, b))
                .show();
    }

    /**
     * 获取版本号
     */
    public static long getAppVersionCode(Context context) {
        // Returns 0 when the package lookup fails. API 28 and above use the long version code, and
        // older releases use the int versionCode.
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    public void showOk(String title, CurrencyOkView.onClickListener onclick) {
        new XPopup.Builder(this)
                .asCustom(new CurrencyOkView(this, title, onclick))
                .show();
    }

    public void showText(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();//显示toast信息
    }

    public void log(String str) {
        Log.e(TAG, str);
    }

    /**
     * ACTION_DIAL only opens the dialer with num filled in; the user places the call.
     */
    public void callPhone(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Collects every installed package name and then checks membership, so the cost grows with the
     * number of installed packages.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * Shows a DaohangView picker. Choices 1, 2 and 3 open an installed map app through its URI
     * scheme with a route to lat and lng, and show a toast when that app is missing. Any other
     * value does nothing.
     */
    public void goMap(double lat, double lng, String end) {
        Log.e("goMap", "lat:" + lat);
        Log.e("lng", "lat:" + lng);


        new XPopup.Builder(this)
                .asCustom(new DaohangView(this, new DaohangView.onClickListener() {
                    @Override
                    public void onClick(int a) {
                        switch (a) {
                            case 1:
                                if (MapUtil.isGdMapInstalled()) {
                                    //高德地图导航
                                    Uri gdUri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng +
                                            "&dname=" + Uri.encode(end) + "&dev=0&t=0");

                                    Intent intent = new Intent("android.intent.action.VIEW", gdUri);
                                    startActivity(intent);

                                } else {
                                    showText("尚未安装高德地图");
                                }
                                break;
                            case 2:
                                // MapUtil takes lng first, and the result's index 1 is written
                                // before index 0 in the latlng field.
                                if (MapUtil.isBaiduMapInstalled()) {
                                    //百度地图导航
                                    //百度地图需要用百度的经纬度坐标，这里通过工具类由高德坐标转换
                                    double[] bdMap = MapUtil.gaoDeToBaidu(lng, lat);
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" +
                                            bdMap[1] + "," + bdMap[0] + "|name:" + end + "&mode=driving");
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    startActivity(intent);
                                } else {
                                    showText("尚未安装百度地图");
                                }
                                break;
                            case 3:
                                //腾讯地图导航
                                if (MapUtil.isTencentMapInstalled()) {
                                    Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=drive" + "&tocoord=+" + lat + "," + lng + "&policy=1");
                                    Intent intent = new Intent("android.intent.action.VIEW", tencentUri);
                                    startActivity(intent);
                                } else {
                                    showText("尚未安装腾讯地图");
                                }
                                break;
                        }
                    }
                }))
                .show();
    }

    /**
     * Decodes the image at nowUri and writes a copy into the app files directory, named by the
     * current time in milliseconds. It first writes a 120x120 centre thumbnail at quality 80, then
     * reopens the same path, which truncates it, and writes the full bitmap at quality 20, so the
     * file ends up holding the latter. Returns the new path, or fileName unchanged if any step
     * throws; a failed decode also ends in an exception.
     */
    public String qualityCompress(Uri nowUri, String fileName) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(nowUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // 存储新图片地址
            String newFile = mContext.getFilesDir().getAbsolutePath() + File.separator + new Date().getTime() + ".png";
            Log.e("3233", newFile);
            //文件转存
            FileOutputStream outputStream = new FileOutputStream(new File(newFile));

            //裁剪图像
            //使用extractThumbnail方法裁剪图片
            Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, 120, 120);
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
            // 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            //写入新地址
            try {
                outputStream = new FileOutputStream(new File(newFile));
                outputStream.write(baos.toByteArray());
                outputStream.flush();
                outputStream.close();
                return newFile;
            } catch (Exception e) {
                e.printStackTrace();
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
    }


    public String ishttp(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return "http://" + url;
        }
    }

    /**
     * 5 gives "05" and 42 gives "42". Zero and negatives such as -3 both give "00".
     */
    public String buzero(int a) {
        if (a >= 10) {
            return a + "";
        } else if (a > 0) {
            return "0" + a;
        } else {
            return "00";
        }
    }

    /**
     * Returns true at once when the location permissions checked here are granted. Otherwise it
     * shows a prompt and returns false straight away, and the outcome arrives later: a grant posts
     * a MessageEvent with id "startLocation" on the default EventBus, and a denial shows a toast.
     * Cancelling the prompt does nothing.
     */
    public Boolean islocation() {
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //用户不允许获取定位权限
            showDelete("请点击确定获取定位权限以保证应用正常使用", new CurrencyView.onClickListener() {
                @Override
                public void onClick() {
                    PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(@NonNull UtilsTransActivity activity, @NonNull ShouldRequest shouldRequest) {
                            Log.e("11", "ee1");
                            // again(true) continues the permission request after the rationale
                            // step.
                            shouldRequest.again(true);
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            Log.e("11", "ee2");
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setId("startLocation");
                            EventBus.getDefault().post(messageEvent);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            Log.e("11", "ee3");
                            showText("请重新获取权限");
                        }
                    }).request();
                }
            }, new CurrencyView.onClickListener() {
                @Override
                public void onClick() {

                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测单个的权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission for the calling process or this app.
        int permitted = context.checkCallingOrSelfPermission(permission);
        Log.e("hasPermission", permitted + "**");
        return permitted == PackageManager.PERMISSION_GRANTED;
    }

    public void openBrowser(String path) {
        if (path == null) return;
        if (path.length() == 0) return;
        Intent intent = new Intent();
        //指定动作
        intent.setAction(Intent.ACTION_VIEW);
        //设置数据
        if(path.indexOf("http") == -1){
            intent.setData(Uri.parse("https://"+path));
        }else{
            intent.setData(Uri.parse(path));
        }


        if (intent.resolveActivity(getPackageManager()) != null) {
            Log.e("suyan = ", ""+intent.resolveActivity(getPackageManager()).getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(this, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
