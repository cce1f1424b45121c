/*
 * Turns the region tree returned by the server into three-level province, city and district data
 * for a wheel picker. It then builds and configures that picker on the owning MyInfoActivity and
 * flags it as ready. onSucceed writes the activity's mProvinceListData, customCityPicker and
 * mShowPicker fields, and changes nothing when the response carries no data. Failures are shown as
 * a toast.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserRegionApi
import com.hjq.http.listener.HttpCallback
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import okhttp3.Call

class UserRegionCallback(private val activity: MyInfoActivity) :
    HttpCallback<HttpData<List<UserRegionApi.DataBean?>>>(activity) {
    override fun onSucceed(result: HttpData<List<UserRegionApi.DataBean?>>) {
        if (result.data != null) {
            activity.customCityPicker = CustomCityPicker(activity)
            // Each top-level bean becomes one entry whose list holds its children, and each
            // child's list holds its own children, so the three nesting levels map to province,
            // city and district; area codes are stored as strings.
            for (bean in result.data!!) {
                val province = CustomCityData(bean!!.areaCode.toString() + "", bean.areaName)
                val cities: MutableList<CustomCityData> = java.util.ArrayList()
                for (cityBean in bean.child) {
                    val city = CustomCityData(cityBean.areaCode.toString() + "", cityBean.areaName)
                    val districts: MutableList<CustomCityData> = ArrayList()
                    for (districtBean in cityBean.child) {
                        val customCityData =
                            CustomCityData(districtBean.areaCode.toString() + "", districtBean.areaName)
                        districts.add(customCityData)
                    }
                    city.list = districts
                    cities.add(city)
                }
                province.list = cities
                // Appends to the activity's list instead of replacing it, and this method never
                // clears it, so every successful response adds its provinces after any already
                // present.
                activity.mProvinceListData.add(province)
            }

            val customConfig: CustomConfig = CustomConfig.Builder().title("选择城市")
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .showBackground(true) //设置显示半透明背景还是白色背景 默认true 半透明背景
                .setLineColor("#efefef") //中间横线的颜色
                .cancelTextColor("#4D90FF")
                .confirTextColor("#4D90FF")
                .visibleItemsCount(6) //显示item的数量
                .setCityData(activity.mProvinceListData) //添加地区数据
                .provinceCyclic(false) //省份滚轮是否可以循环滚动
                .cityCyclic(false) //城市滚轮是否可以循环滚动
                .districtCyclic(false) //地区（县）滚轮是否可以循环滚动
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS) // 级数数量
                .build()


            // The picker created before the loop is the same instance that receives this config
            // and the item-click listener, which is given the activity.
            activity.customCityPicker!!.setCustomConfig(customConfig)

            activity.customCityPicker!!.setOnCustomCityPickerItemClickListener(
                CityPickerItemClickListener(activity))

            // Set last, so mShowPicker becomes true only once the picker has its data, config and
            // listener.
            activity.mShowPicker = true
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Shows the exception message as a toast after the base failure handling has run.
        activity.toast(e!!.message)
    }

    // Intentionally empty: the default end handling is not used
    override fun onEnd(call: Call) {
    }

    // Intentionally empty: the default start handling is not used
    override fun onStart(call: Call) {
    }
}
