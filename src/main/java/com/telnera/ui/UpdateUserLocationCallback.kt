/*
 * Handles the home profile MainActivity requests once a location fix is available. When the fix's
 * address (province, city, district and street joined with no separator) is not empty and differs
 * from the profile's region name, the profile is sent back through PersonaUserHomeEditApi with
 * that address, the fix's coordinates and the current area code, every other field as the server
 * returned it. Nothing is sent without a fix or without profile data.
 */
package com.telnera.ui

import com.google.gson.Gson
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonaUserHomeEditApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UpdateUserLocationCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
        val bean = data.data ?: return
        val location = CommonConfig.aMapLocation ?: return
        val address = location.province + location.city + location.district + location.street
        if (address == "" || address == bean.regionName) return
        val json = PersonaUserHomeEditApi.RequestBean()
        json.areaCode = CommonConfig.areaCode
        json.imgUrl = bean.imgUrl
        json.userDesc = bean.userDesc
        json.name = bean.userName
        json.lat = location.latitude.toString()
        json.lng = location.longitude.toString()
        json.address = address
        json.labelIds = bean.labelIds ?: ""
        json.headUrl = bean.headUrl
        json.sex = bean.sex
        json.userTelephone = bean.userTelephone
        EasyHttp.post(activity).api(PersonaUserHomeEditApi()).body(JsonBody(Gson().toJson(json)))
            .request(object : HttpCallback<HttpData<PersonaUserHomeEditApi.DataBean>>(activity) {
                override fun onStart(call: Call?) {}
                override fun onSucceed(result: HttpData<PersonaUserHomeEditApi.DataBean>) {}
                override fun onEnd(call: Call?) {}
            })
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
