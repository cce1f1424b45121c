/*
 * Bottom sheet for choosing a map app to navigate with. On creation it reads the stored
 * destination latitude, longitude and address once from MMKV. Each map entry passes those values
 * to MapNavigationUtil and then dismisses the sheet, while cancel only dismisses.
 */
package com.telnera.popup

import android.content.Context
import android.view.View
import com.telnera.R
import com.telnera.utils.MMKVUtil
import com.telnera.utils.MapNavigationUtil
import com.lxj.xpopup.core.BottomPopupView

class CustomTimeBottomPop(context: Context):BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.custom_map_dialog
    }

    override fun onCreate() {
        super.onCreate()
        val lat = MMKVUtil.getString("NAV_LAT", "39.22")
        val lng = MMKVUtil.getString("NAV_LNG", "116.39")
        val addres = MMKVUtil.getString("NAV_ADDRES", "");
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_gaode).setOnClickListener {
            MapNavigationUtil.goGaodeMap(context,lat.toDouble(),lng.toDouble(),addres)
            dismiss()
        }
        findViewById<View>(R.id.tv_baidu).setOnClickListener {
            MapNavigationUtil.goBaiduMap(context,lat.toDouble(),lng.toDouble(),addres)
            dismiss()
        }
    }


}
