// Stand-in for the AMap 3D map (com.amap.api.maps), which has no served build that runs here: a plain
// stand-in, no map is drawn and no native renderer is loaded. Records whether the user has been shown
// the privacy notice and has agreed to it, and passes it on to the served location SDK, which in AMap's
// combined SDK shares this one privacy consent.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    static boolean privacyContains;
    static boolean privacyShown;
    static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(context, isAgree);
    }
}
