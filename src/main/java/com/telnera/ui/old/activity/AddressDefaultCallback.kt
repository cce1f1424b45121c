/*
 * Handles the address-list response for SelectServiceActivity. It refills the activity's mList
 * with the returned addresses and picks defaultAddress from them. When CommonConfig holds a
 * location, it first gives each address a distance from GetDistanceUtil. The start and end hooks
 * do nothing, and failures are shown as a toast.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserAddressListApi
import com.telnera.utils.GetDistanceUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class AddressDefaultCallback(private val  activity: SelectServiceActivity): HttpCallback<HttpData<List<UserAddressListApi.DataBean>>>(activity){
    override fun onStart(call: Call) {
    }
    override fun onSucceed(data: HttpData<List<UserAddressListApi.DataBean>>) {
        // A null or empty list leaves mList and defaultAddress as they were.
        if (data.data!=null&&data.data!!.isNotEmpty()){
            activity.mList.clear()
            for (item in data.data as MutableList<UserAddressListApi.DataBean>){
                if (CommonConfig.aMapLocation!=null){
                    // GetDistanceUtil takes the current longitude and latitude first, then the
                    // address's lng and lat.
                    item.distance = GetDistanceUtil().getDistances(CommonConfig.aMapLocation!!.longitude, CommonConfig.aMapLocation!!.latitude, item.lng, item.lat)
                }
                activity.mList.add(item)
            }
            // With a known location the nearest address becomes the default
            activity.defaultAddress = if (CommonConfig.aMapLocation!=null){
                activity.mList.sortedBy { it.distance }[0]
            }else{
                // Without a location, the first address in server order becomes the default.
                activity.mList[0]
            }
        }
    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
