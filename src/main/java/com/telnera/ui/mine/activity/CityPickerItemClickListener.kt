/*
 * Saves a city picker choice into MyInfoActivity's user record, then persists it with a success
 * message.
 */
package com.telnera.ui.mine.activity

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData

/**
 * 城市选择回调
 * */
class CityPickerItemClickListener(private val activity: MyInfoActivity) :
    OnCustomCityPickerItemClickListener() {
    override fun onSelected(
        province: CustomCityData,
        city: CustomCityData,
        district: CustomCityData
    ) {
        // The id stored is the district's, while the name joins province and district, leaving out
        // the city.
        activity.mUserData.regionId = district.id.toInt()
        val districtName: String = district.name
        activity.mUserData.regionName = "${province.name}$districtName"
        activity.updateUserInfo("保存成功")
    }


}
