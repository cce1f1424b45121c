/*
 * Handles the picture-selector result for the video cover. It takes the cropped path of the first
 * picked item, falling back to that item's compressed path. The chosen path is stored as mImgPath
 * on SendVideoActivity and shown with Glide in whichever cover views exist in the layout. When
 * neither path is usable, it toasts an error.
 */
package com.telnera.ui.video.activity

import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.utils.glide.GlideApp
import com.hjq.shape.view.ShapeImageView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class ImagePickCallback(private val activity: SendVideoActivity) : OnResultCallbackListener<LocalMedia?> {
    override fun onResult(result: MutableList<LocalMedia?>) {
        // 图片选择结果回调
        var cropPath = result[0]!!.cutPath
        if (cropPath == null || TextUtils.isEmpty(cropPath)) {
            // Example: an empty cutPath with compressPath set makes the compressed file the cover.
            cropPath = result[0]!!.compressPath
        }
        if (null != cropPath && !TextUtils.isEmpty(cropPath)) {
            if (!TextUtils.isEmpty(cropPath)) {
                activity.mImgPath = cropPath
                val img = activity.findViewById<ShapeImageView>(R.id.upload_img)
                // Each view is looked up by id and skipped when the current layout lacks it.
                if (null != img) {
                    // Center-cropped and rounded by the dp_50 dimension.
                    GlideApp.with((activity as FragmentActivity)).load(activity.mImgPath).transform(
                            MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                            )
                    ).into(img)
                }
                val coverImg = activity.findViewById<ImageView>(R.id.iv_cover_pic)
                if (null != coverImg) {
                    // Same image, but rounded by the dp_1 dimension.
                    GlideApp.with((activity as FragmentActivity)).load(activity.mImgPath).transform(
                            MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                            )
                    ).into(coverImg)
                }
            }
        } else {
            activity.toast("选择错误")
        }
    }

    override fun onCancel() {
        // 取消
    }
}
