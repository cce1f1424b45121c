/*
 * Fills the same detail screen as GiftListCallback from an OperationInfoApi response: header
 * images, the share bitmap and share text, title, publish date, phone and the HTML body. It then
 * uses operationType to shape the apply form. Everything is written onto
 * ActivityProjectDetailActivity for later dialogs to read. Null data changes nothing, and a
 * failure toasts the exception message.
 */
package com.telnera.ui.sidebar

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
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
import com.telnera.ui.sidebar.api.OperationInfoApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeImageView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

class OperationInfoCallback(private val activity: ActivityProjectDetailActivity) : HttpCallback<HttpData<OperationInfoApi.DataBean>>(activity) {
    public override fun onStart(call: Call) {
    }

    @SuppressLint("SetTextI18n")
    public override fun onSucceed(data: HttpData<OperationInfoApi.DataBean>) {

        if (data.data != null) {
            val bean = data.data
            // imgUrl is split on commas. Two or more URLs are appended to imageUrls and shown in
            // the banner, one URL goes to iv_top with an 8dp-radius crop, and an empty string
            // shows neither.
            if (bean!!.imgUrl != "") {
                val list = bean.imgUrl.split(",")
                if (list.size > 1) {
                    activity.mBanner!!.visibility = View.VISIBLE
                    for (s in list) {
                        activity.imageUrls.add(s)
                    }
                    (activity.mBanner as Banner<String, ImageAdapter>)
                        .addBannerLifecycleObserver(activity) //添加生命周期观察者
                        .setIndicator(RectangleIndicator(activity))
                        .setAdapter(ImageAdapter(activity.imageUrls))
                } else {
                    activity.findViewById<ShapeImageView>(R.id.iv_top).visibility = View.VISIBLE
                    GlideApp.with(activity).load(bean.imgUrl)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    activity.resources.getDimension(com.lib.base.R.dimen.dp_8).toInt()
                                )
                            )
                        )
                        .into(activity.findViewById<ShapeImageView>(R.id.iv_top))
                }
            }

            // The decoded share image becomes mHeadBitmap, the thumbnail ShareDialogBind sends. It
            // is set only when the load succeeds.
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
            activity.shareTitle=bean.operationTheme
            activity.shareContent="看更多活动，上示例商城。"
            activity.findViewById<TextView>(R.id.tv_title_two).text=bean.operationTheme
            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
            // The zero-padded string parses back to the same number, which Date reads as
            // milliseconds. For example, 1700000000000 is unchanged.
            val date = Date(String.format("%010d", bean.createTime).toLong())
            activity.findViewById<TextView>(R.id.tv_time).text =
                "发表于:" + simpleDateFormat.format(date)
            // sponsorPhone always overwrites mOperationPhone here, even when it is null.
            // CallDialogBind displays and dials this value.
            activity.mOperationPhone = bean.sponsorPhone
            activity.findViewById<TextView>(R.id.tv_title).text = bean.operationTheme
            activity.mWebView!!.settings.textZoom = 100
            val gift = bean.content
            // Width and height styles are injected into every img and video tag so media scales
            // down to the WebView's width.
            val htmlText = gift.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                .replace("<video", "<video style=\"max-width:100%;height:auto\"")
            activity.mWebView!!.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null)
            activity.mWebView!!.webViewClient = object : WebViewClient() {
                // After loading, the WebView is re-measured with UNSPECIFIED specs so its size
                // follows the rendered content.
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

            // Type 1 hides the apply section entirely. Type 2 turns it into a sign-up form with an
            // ID number field and no spec or address rows. Any other type leaves the layout as
            // defined.
            when (bean.operationType) {
                1 -> {
                    activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
                }
                2 -> {
                    //身份证号
                    activity.findViewById<ShapeEditText>(R.id.et_card_no).visibility = View.VISIBLE
                    //礼品规格及邮寄地址隐藏
                    activity.findViewById<ShapeLinearLayout>(R.id.ll_specification).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_apply_title).text = "立即报名"
                    // Only when the "status" string is "2" is ll_apply toggled. userFlag true
                    // hides it, and false or null shows it.
                    if (activity.getString("status").toString() == "2") {
                        if (bean!!.userFlag != null) {
                            if (bean.userFlag) {
                                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
                            } else {
                                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.VISIBLE
                            }
                        }else{
                            activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.VISIBLE
                        }
                    }
                        // The entry count is written only for type 2 operations.
                        activity.findViewById<TextView>(R.id.tv_num).setText(
                            "已报名人数:" + bean.entryNum
                        )

                }

            }
        }
    }
    /**
     * The base failure handling runs first, then the message is toasted. A null exception makes
     * the assertion throw.
     */
    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {
    }
}
