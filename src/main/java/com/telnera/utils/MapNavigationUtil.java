/*
 * Starts driving navigation to a point in the AMap or Baidu map app, or tells the user the app
 * is not installed. Coordinates are AMap's (GCJ-02); Baidu gets them converted to BD-09.
 */
package com.telnera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MapNavigationUtil {

    public static void goGaodeMap(Context context, double lat, double lng, String address) {
        if (!MapUtil.isInstalled(MapUtil.PACKAGE_GAODE)) {
            Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
        start(context, new Intent(Intent.ACTION_VIEW, uri).setPackage(MapUtil.PACKAGE_GAODE));
    }

    public static void goBaiduMap(Context context, double lat, double lng, String address) {
        if (!MapUtil.isInstalled(MapUtil.PACKAGE_BAIDU)) {
            Toast.makeText(context, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
            return;
        }
        double[] bd = MapUtil.gaoDeToBaidu(lng, lat);
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + bd[1] + "," + bd[0]
                + "|name:" + Uri.encode(address) + "&coord_type=bd09ll&mode=driving");
        start(context, new Intent(Intent.ACTION_VIEW, uri).setPackage(MapUtil.PACKAGE_BAIDU));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
