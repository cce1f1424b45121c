/*
 * Fetches a share host from the server under the setting key "share_url", draws a QR code for that
 * host plus the current user's meCode, and offers a bottom dialog that shares a link to WeChat
 * friends or Moments. initData's callback writes shareUrl, and both share buttons read it when
 * tapped. create2DCode turns the URL into a bitmap that Glide crops, rounds and shows.
 */
package com.telnera.ui.sidebar

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.SysSettingApi
import com.telnera.utils.WxShareAndLoginUtils
import com.telnera.utils.glide.GlideApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call

class ErCodeActivity : AppActivity() {
    /**
     * Written only in onSucceed and read by both share clicks; while it is still empty, a tap on
     * b_next requests the host again and shows no dialog.
     */
    private var shareUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_er_code
    }

    override fun initView() {
        // Passing false asks for light status-bar icons.
        statusBarConfig
            .statusBarDarkFont(false)
            .init()
        findViewById<RelativeLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.b_next).setOnClickListener {
            if (shareUrl.isEmpty()) {
                initData()
                return@setOnClickListener
            }
            // The two items in video_share_dialog send the same link and text; they differ only in
            // the WeChat target constant.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val layout = v.findViewById<LinearLayout>(R.id.item_wx)
                    val layout1 = v.findViewById<LinearLayout>(R.id.item_pyq)
                    layout.setOnClickListener {
                        // The link is built at click time, so it reads the current shareUrl; the
                        // !! throws if no user info is cached.
                        WxShareAndLoginUtils.WxUrlShare(
                            this@ErCodeActivity,
                            "http://${shareUrl}/?meCode=${CommonConfig.userinfoData!!.meCode}",
                            "同城用工找师傅，快速便捷！",
                            "同城用工找师傅，快速便捷！",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_FRIEND
                        )
                        dialog.dismiss()
                    }
                    layout1.setOnClickListener {
                        WxShareAndLoginUtils.WxUrlShare(
                            this@ErCodeActivity,
                            "http://${shareUrl}/?meCode=${CommonConfig.userinfoData!!.meCode}",
                            "同城用工找师傅，快速便捷！",
                            "同城用工找师傅，快速便捷！",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_MOMENT
                        )
                        dialog.dismiss()
                    }
                }
            })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .maskColor =
                ContextCompat.getColor(this, R.color.black30)
        }
    }

    override fun initData() {

        // The callback is tied to this activity, and the reply's data field holds the host.
        EasyHttp.get(this).api(SysSettingApi().setKey("share_url")).request(object :
            HttpCallback<HttpData<String>>(this) {
            override fun onSucceed(data: HttpData<String>) {
                // With null data, shareUrl stays unchanged and no QR code is drawn.
                if (data.data ==null)return
                shareUrl = data.data.toString()
                val url = "https://$shareUrl?meCode=${CommonConfig.userinfoData!!.meCode}"
                Log.e("坚果http",url)
                val ivAvatar = findViewById<ImageView>(R.id.iv_qrcode)
                if (ivAvatar != null) {
                    // The code is center-cropped first, then its corners are rounded by one dp.
                    GlideApp.with(this@ErCodeActivity)
                        .load(create2DCode(url))
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                            )
                        ).into(ivAvatar)
                }
            }

            // These are overridden with empty bodies, so the base callback's start and end
            // handling does not run.
            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }

            override fun onFail(e: Exception) {
                super.onFail(e)
                // The exception message is toasted after the base failure handling.
                toast(e.message)
            }

        })
    }

    /**
     * 生成二维码
     */
    fun create2DCode(str: String): Bitmap? {
        try {
            //生成二维矩阵,编码时指定大小
            val martix = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 240, 240)
            val width = martix.width
            val height = martix.height

            //二维矩阵转为一维像素数组,也就是一直横着排了
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (martix[x, y]) {
                        // Indexing is row-major, so x=3, y=2 at width 240 lands at 483; set
                        // modules become opaque black and other entries stay 0, which is
                        // transparent.
                        pixels[y * width + x] = -0x1000000
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because rows are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            // If encoding fails, the error is printed and the method falls through to return null.
            e.printStackTrace()
        }
        return null
    }

}
