/*
 * Binds the share dialog. Both WeChat rows send the same link, the shareTitle and shareContent,
 * and mHeadBitmap from the activity, differing only in the target scene, and each closes the
 * dialog after sharing.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.other.CommonConfig
import com.telnera.utils.WxShareAndLoginUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class ShareDialogBind(private val activity: ActivityProjectDetailActivity) :
    OnBindView<CustomDialog>(R.layout.video_share_dialog) {
    override fun onBind(dialog: CustomDialog, v: View) {
    //微信好友
    val itemWx: LinearLayout = v.findViewById(R.id.item_wx)
    //微信朋友圈
    val itemPyq:LinearLayout =v.findViewById(R.id.item_pyq)
        // mShareType 1 selects the operation page and any other value selects the gift page. Both
        // links carry mId and the user's meCode, so CommonConfig.userinfoData must be non-null or
        // binding throws.
        val mUrl= if (activity.mShareType==1){
            "http://share.example/#/Operation?id=${activity.mId}&meCode=${CommonConfig.userinfoData!!.meCode}"
        }else{
            "http://share.example/#/Gift?id=${activity.mId}&meCode=${CommonConfig.userinfoData!!.meCode}"
        }
    // Shares to a WeChat friend chat, then dismisses the dialog.
    itemWx.setOnClickListener {
        WxShareAndLoginUtils.WxUrlShare1(
            activity,
            mUrl,
            activity.shareTitle,
            activity.shareContent,
            activity.mHeadBitmap,
            WxShareAndLoginUtils.WECHAT_FRIEND
        )
        dialog.dismiss()
    }
    // Shares to the WeChat timeline, then dismisses the dialog.
    itemPyq.setOnClickListener {
        WxShareAndLoginUtils.WxUrlShare1(
            activity,
            mUrl,
            activity.shareTitle,
            activity.shareContent,
            activity.mHeadBitmap,
            WxShareAndLoginUtils.WECHAT_MOMENT
        )
        dialog.dismiss()
    }
}

}
