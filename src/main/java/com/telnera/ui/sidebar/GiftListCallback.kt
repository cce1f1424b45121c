/*
 * Fills the project detail screen from a gift-activity response: header images, share data, title
 * and publish date, the HTML body in the activity's WebView, the apply section, the entry count
 * and the gift list. All state lives on ActivityProjectDetailActivity. This callback only writes
 * its fields and views, and later readers depend on those writes: ShareDialogBind, CallDialogBind,
 * TagSelectDialogBind and GiftItemBind. A response whose data is null changes nothing, and a
 * failure only shows the exception message as a toast.
 */
package com.telnera.ui.sidebar

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.R
import com.telnera.adapter.ImageAdapter
import com.telnera.http.HttpData
import com.telnera.ui.sidebar.api.OperationGiftApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeImageView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

/**
 * Reads and writes activity fields directly, such as mBanner, mWebView, imageUrls and mGiftList.
 * The views behind mBanner and mWebView must exist before the response arrives, or the non-null
 * assertions throw.
 */
class GiftListCallback (private val activity: ActivityProjectDetailActivity) : HttpCallback<HttpData<OperationGiftApi.DataBean>>(activity) {
    public override fun onStart(call: Call) {
    }

    @SuppressLint("SetTextI18n")
    public override fun onSucceed(data: HttpData<OperationGiftApi.DataBean>) {

        if (data.data != null) {
            val bean = data.data
            // imgUrl is a comma-separated list, and an empty string shows neither a banner nor a
            // top image. For example, "a.jpg,b.jpg" splits into two entries and uses the banner,
            // while "a.jpg" gives one entry and uses iv_top.
            if (bean!!.imgUrl != "") {
                val list = bean.imgUrl.split(",")
                if (list.size > 1) {
                    activity.mBanner!!.visibility = View.VISIBLE
                    for (s in list) {
                        // URLs are appended to activity.imageUrls, and the banner adapter is built
                        // on that same list.
                        activity.imageUrls.add(s)
                    }
                    (activity.mBanner as Banner<String, ImageAdapter>)
                        .addBannerLifecycleObserver(activity) //添加生命周期观察者
                        .setIndicator(RectangleIndicator(activity))
                        .setAdapter(ImageAdapter(activity.imageUrls))
                } else {
                    activity.findViewById<ShapeImageView>(R.id.iv_top).visibility = View.VISIBLE
                    // A single image is centre-cropped first and then given rounded corners with
                    // the dp_8 radius, so the corners apply to the cropped result.
                    GlideApp.with(activity).load(bean.imgUrl)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    activity.resources.getDimension(com.lib.base.R.dimen.dp_8).toInt()
                                )
                            )
                        )
                        .into(activity.findViewById<ShapeImageView>(R.id.iv_top) as ImageView)
                }
            }
            // The share image is decoded to a Bitmap and stored in mHeadBitmap, which
            // ShareDialogBind sends as the share thumbnail. Until the load finishes, mHeadBitmap
            // keeps whatever value it held before.
            if (bean.shareImg != null && bean.shareImg != "") {
                GlideApp.with(activity).asBitmap().load(bean.shareImg).transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                activity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                            )
                        )
                    ).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            activity.mHeadBitmap = resource!!
                        }
                    })
            }
            val s=activity.findViewById<TextView>(R.id.tv_title)
            s.text=bean.operationTheme
            activity.findViewById<TextView>(R.id.tv_title_two).text=bean.operationTheme
            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
            // Date(long) reads milliseconds since the epoch. Zero-padding to ten digits and
            // parsing back leaves the number unchanged: 1700000000000 stays 1700000000000, and 42
            // becomes "0000000042" and then 42.
            val date = Date(String.format("%010d", bean.createTime).toLong())
            activity.findViewById<TextView>(R.id.tv_time).text =
                "发表于:" + simpleDateFormat.format(date)
            // shareTitle and shareContent are read later by ShareDialogBind when the user taps a
            // share target.
            activity.shareTitle=bean.operationTheme
            activity.shareContent="看更多活动，上示例商城。"
            // A textZoom of 100 keeps the HTML at its own font size regardless of the system font
            // scale.
            activity.mWebView!!.settings.textZoom = 100
            activity.mWebView!!.settings.userAgentString = "1"
            //自动播放
            activity.mWebView!!.settings.mediaPlaybackRequiresUserGesture = false
            // The check is strictly greater than 21, so mixed content mode is set only on API 22
            // and above.
            if (Build.VERSION.SDK_INT > 21) {
                activity.mWebView!!.settings.mixedContentMode =WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            val gift = bean.content
            // Inline styles keep media inside the view's width. For example, <img src="x"> becomes
            // <img style="max-width:100%;height:auto" src="x">, and <video> tags get the same
            // treatment.
            val htmlText = gift.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                .replace("<video", "<video style=\"max-width:100%;height:auto\"")
            // No base URL is given, so the body is loaded as standalone UTF-8 HTML text.
            activity.mWebView!!.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null)
            activity.mWebView!!.webViewClient = object : WebViewClient() {
                // Once the page finishes, the WebView is measured again with UNSPECIFIED width and
                // height so it can recompute its size from the loaded content.
                override fun onPageFinished(view: WebView?, url: String?) {
                    //重新测量
                    val w = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val h = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    activity.mWebView!!.measure(w, h)
                    super.onPageFinished(view, url)
                }
            }
            // Returning true for ACTION_MOVE consumes drags, so the WebView does not scroll its
            // own content. Taps and all other actions are not consumed.
            activity.mWebView!!.setOnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE }
            // API 19 and above get a hardware layer, and anything below 19 gets a software layer.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.mWebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.mWebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            } else if (Build.VERSION.SDK_INT < 19) {
                activity.mWebView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // A null operationPhone leaves the previous mOperationPhone in place; CallDialogBind
            // shows and dials that value.
            if (bean.operationPhone != null) {
                activity.mOperationPhone = bean.operationPhone
            }
            // ll_gift and ll_apply change only when the activity's "status" string is "2". If
            // userFlag is true both are hidden; if it is false or null both are shown. For any
            // other status, their layout visibility stays as it was.
            if (activity.getString("status").toString() == "2") {
                if (bean.userFlag != null) {
                    if (bean.userFlag) {
                        activity.findViewById<LinearLayout>(R.id.ll_gift).visibility =View.GONE
                        activity.findViewById<LinearLayout>(R.id.ll_apply).visibility =View.GONE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.ll_gift).visibility =View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.ll_apply).visibility =View.VISIBLE
                    }
                }else{
                    activity.findViewById<LinearLayout>(R.id.ll_gift).visibility =View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_apply).visibility =View.VISIBLE
                }
            }

            activity.findViewById<TextView>(R.id.tv_num).setText( "已报名人数:" + bean.entryNum)
            activity.mGiftList = bean.giftList
            // With exactly one gift, that gift is preselected. Its classify string feeds
            // TagSelectDialogBind, the spec stays empty until a tag is picked, and its id becomes
            // mGiftId. With several gifts, the choice is left to GiftItemClick.
            if (activity.mGiftList.isNotEmpty() && activity.mGiftList.size == 1) {
                activity.mGiftClassify = activity.mGiftList[0].giftClassify
                activity.findViewById<TextView>(R.id.tv_specification).text = "请选择礼品规格"
                activity.mGiftSpec = ""
                activity.mGiftId = activity.mGiftList[0].id!!.toInt()
            }
            // setRvList is called only after mGiftList is replaced and any single gift is
            // preselected, so it sees the new list.
            activity.setRvList()
        }
    }
    /**
     * The base handler runs first, then the exception message is toasted. The non-null assertion
     * on e throws if no exception is passed.
     */
    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {
    }

}
