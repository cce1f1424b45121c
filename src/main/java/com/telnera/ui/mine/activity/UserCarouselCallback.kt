/*
 * Collects the carousel image URLs from the response into SkillPayActivity.imageUrls. It then sets
 * up the activity's banner with a lifecycle observer, a rectangle indicator, an image adapter over
 * those URLs and a click listener. Tapping a slide opens the image preview at that position. Null
 * data leaves the banner unconfigured, and failures show the exception message.
 */
package com.telnera.ui.mine.activity

import com.telnera.adapter.ImageAdapter
import com.telnera.http.HttpData
import com.telnera.ui.common.ImagePreviewActivity
import com.telnera.ui.common.api.UserCarouselApi
import com.hjq.http.listener.HttpCallback
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import okhttp3.Call

class UserCarouselCallback(private val activity: SkillPayActivity): HttpCallback<HttpData<List<UserCarouselApi.Bean>?>>(activity) {
    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }

    override fun onSucceed(data: HttpData<List<UserCarouselApi.Bean>?>) {
        if (data.data!=null){
            for (item: UserCarouselApi.Bean in data.data!!) {
                activity.imageUrls.add(item.imgUrl)
            }
            (activity.mBanner as Banner<String, ImageAdapter>).addBannerLifecycleObserver(activity) //添加生命周期观察者
                .setIndicator(RectangleIndicator(activity))
                .setAdapter(ImageAdapter(activity.imageUrls))
                .setOnBannerListener(OnBannerListener<String> { _, position ->
                    /**        活动的跳转启动       */
                    ImagePreviewActivity.start(activity,activity.imageUrls.toMutableList(),position)
                })
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
