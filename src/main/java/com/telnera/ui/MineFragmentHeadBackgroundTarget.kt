/*
 * Glide target that makes the avatar bitmap the background of ll_head and then blurs it. The view
 * is looked up in the constructor, so the fragment's view must exist when MineFragmentUserDataCallback
 * creates this target. Clearing or a failed load removes the background.
 */
package com.telnera.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MineFragmentHeadBackgroundTarget(private val fragment: MineFragment) : CustomViewTarget<LinearLayout, Bitmap?>(fragment.requireView().findViewById(R.id.ll_head)){
    /**
     * 资源被清除时会回调此方法
     * @param errorDrawable
     */
    override fun onResourceCleared(errorDrawable: Drawable?) {
        //移除占位图
        this.view.background = null
    }

    /**
     * The placeholder Glide passes is shown while loading. When the bitmap is ready, fastblur is
     * subscribed on the io scheduler and observed on the main thread, with two 5f values.
     */
    override fun onResourceLoading(placeholderDrawable: Drawable?) {
        this.view.background = placeholderDrawable
    }

    /**
     * A failure leaves no background rather than an old image.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        //移除占位图
        this.view.background = null
    }

    /**
     * 加载成功的时候回调，在这个方法中将返回的bitmap类型的资源设置给target
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        //资源准备完毕后会调用
        //将加载的图片设为背景
        this.view.background = BitmapDrawable(null, resource)
        //设置磨砂
        RealTimeBlurTechnique.fastblur(fragment.context, this.view, 5f, 5f)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

}
