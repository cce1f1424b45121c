/*
 * Binds the video share dialog by choosing a title and description from the activity's mType and
 * wiring the two buttons. Both buttons share the same link, which carries userId and userMeCode,
 * along with the head bitmap. One button sends it to a WeChat friend and the other to Moments, and
 * each click then closes the dialog.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.utils.WxShareAndLoginUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class VideoShareDialogBinder(
        private val activity: UserInfoActivity
) : OnBindView<CustomDialog>(R.layout.video_share_dialog) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val item_wx = v.findViewById<LinearLayout>(R.id.item_wx)
        val item_pyq = v.findViewById<LinearLayout>(R.id.item_pyq)
        var share_title = ""
        var share_desc = ""
        //不同类型的分享文案
        when(activity.mType){
            //接单
            1 -> {
                share_title = "在线接单中，请速与我联系…"
                share_desc = "技能：${activity.mUserData.userLabel}"
            }
            //商家
            2 -> {
                share_title = activity.mStoreData!!.businessName+"\n" +"我已入驻平台，有空到本店铺看看"
                // The description appears only for a non-empty label, so a label "X" gives "建材：X"
                // and a null or empty label gives "".
                share_desc = if(activity.mUserData.userLabel != null && activity.mUserData.userLabel != ""){
                    "建材：${activity.mUserData.userLabel}"
                }else{
                    ""
                }
            }
            //公司
            3 -> {
                // The title is companyName, then a line break, then the fixed slogan.
                share_title = activity.mUserData!!.companyName+"\n" +"我已入驻平台，服务好顾客是我们的第一使命"
                share_desc = if(activity.mUserData.userLabel != null && activity.mUserData.userLabel != ""){
                    "业务：${activity.mUserData.userLabel}"
                }else{
                    ""
                }
            }
        }
        item_wx.setOnClickListener {
            // The link is built when the button is clicked, so a userMeCode that arrives after the
            // dialog opens is still included. The title and description were already fixed when
            // the dialog was bound.
            WxShareAndLoginUtils.WxUrlShare1(
                activity,
                "http://share.shop.example/#/Home?userId=${activity.mUserData.userId}&meCode=${activity.userMeCode}",
                share_title,
                share_desc,
                activity.mHeadBitmap,
                WxShareAndLoginUtils.WECHAT_FRIEND
            )
            dialog.dismiss()
        }
        item_pyq.setOnClickListener {
            // Sends the same link and text as the other button, but to WeChat Moments.
            WxShareAndLoginUtils.WxUrlShare1(
                activity,
                "http://share.shop.example/#/Home?userId=${activity.mUserData.userId}&meCode=${activity.userMeCode}",
                share_title,
                share_desc,
                activity.mHeadBitmap,
                WxShareAndLoginUtils.WECHAT_MOMENT
            )
            dialog.dismiss()
        }
    }
}
