/*
 * Runs AMap continuous location in a started service and copies each fix into CommonConfig and
 * MMKV storage. onCreate marks the service as running, sets the AMap privacy flags, builds the
 * client and options, and starts locating with this service as listener. Each successful callback
 * stores the area code, coordinates and city, every callback restarts locating, and onDestroy
 * stops and destroys the client.
 */
package com.telnera.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.telnera.other.CommonConfig;
import com.telnera.utils.MMKVUtil;
import com.google.gson.Gson;

public class LocationService extends Service implements AMapLocationListener {


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public static final float LOCATION_UPDATE_MIN_DISTANCE = 5;
    public static final long LOCATION_UPDATE_MIN_TIME = 10000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the client is built, so the flag is true even when client creation fails.
        CommonConfig.INSTANCE.setStartLocationService(true);
        try {
            // The privacy calls are made before the client is constructed; construction sits in
            // the try because AMapLocationClient's constructor declares an exception, leaving
            // mLocationClient null on failure.
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            //初始化声明高德地图定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setWifiActiveScan(true);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //禁止模拟定位
        mLocationOption.setMockEnable(false);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(150000);

        //设置定位间隔（10秒定位一次）
        mLocationOption.setInterval(10000);
        //关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);
        if (mLocationClient != null) {
            Log.e("123", "startLocation");
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting restarts locating with the options set just above.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }else {
            Log.e("123", "stopLocation");
        }
    }

    /**
     * 销毁动作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("LocationService", "onDestroy");
        // The running flag is cleared whether or not a client exists.
        CommonConfig.INSTANCE.setStartLocationService(false);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    /**
     * 定位到数据
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("aMapLocation", new Gson().toJson(aMapLocation));
        Log.e("aMapLocation", aMapLocation.getAdCode());
        // Values go into MMKV as strings, so a longitude of 116.4 is stored as "116.4" and readers
        // must parse it back.
        if (aMapLocation.getErrorCode() == 0) {
            CommonConfig.INSTANCE.setAreaCode(aMapLocation.getAdCode());
            CommonConfig.INSTANCE.setAMapLocation(aMapLocation);
            MMKVUtil.putString("areaCode",aMapLocation.getAdCode());
            MMKVUtil.putString("location_lng",aMapLocation.getLongitude()+"");
            MMKVUtil.putString("location_lat",aMapLocation.getLatitude()+"");
            MMKVUtil.putString("city",aMapLocation.getCity());
        }
        // Stop then start restarts the request cycle after every fix, keeping the 10000 ms
        // interval set in onCreate.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }
}
