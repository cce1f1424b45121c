/*
 * Loads the user's saved addresses into the activity's mList and picks its defaultAddress: the
 * nearest one when CommonConfig holds a location fix, otherwise the first one the server returned.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserAddressListApi
import com.telnera.utils.GetDistanceUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SelectServiceNewAddressDefaultCallback(
    private val activity: SelectServiceNewActivity,
) : HttpCallback<HttpData<MutableList<UserAddressListApi.DataBean>?>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<MutableList<UserAddressListApi.DataBean>?>?) {
        val beanList = data?.getData()
        // A null or empty result leaves both mList and defaultAddress exactly as they were.
        if (!beanList.isNullOrEmpty()) {
            activity.mList.clear()
            for (bean in beanList) {
                //已获取定位时计算与当前位置的距离
                if (CommonConfig.aMapLocation != null) {
                    bean.distance = GetDistanceUtil().getDistances(
                        CommonConfig.aMapLocation!!.longitude, CommonConfig.aMapLocation!!.latitude, bean.lng, bean.lat
                    ).toDouble()
                }
                activity.mList.add(bean)
            }
            activity.defaultAddress =
                if (CommonConfig.aMapLocation != null) activity.mList.sortedBy { it.distance }[0] else activity.mList[0]
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

}
