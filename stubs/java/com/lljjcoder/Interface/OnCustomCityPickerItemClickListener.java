// Stand-in for CityPickerView (com.lljjcoder), which no registry serves: receives the province,
// city and district the user picked in CustomCityPicker.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public abstract class OnCustomCityPickerItemClickListener {

    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
    }
}
