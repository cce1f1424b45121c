/*
 * Binds the confirm dialog that asks whether to keep the picked video as a draft before leaving
 * SendVideoActivity. Closing just dismisses the dialog and finishes the activity. Confirming
 * builds a LocalVideoBean from the activity's video size, video path and cover path plus the
 * logged-in user's loginName, appends it to mLocalVideoList and stores the whole list as JSON in
 * MMKV.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.other.CommonConfig
import com.telnera.ui.video.LocalVideoBean
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * 类说明：提示存草稿弹窗绑定
 *
 */
class SaveDraftDialogBinder(private val activity: SendVideoActivity) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "提示"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "是否保存视频到草稿箱？"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = "关闭"
        btnCancel.setOnClickListener {
            dialog!!.dismiss()
            activity.finish()
        }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.text = "确认"
        btnAffirm.setOnClickListener {
            dialog!!.dismiss()
            val mLocalVideoBean = LocalVideoBean()
            mLocalVideoBean.videoSize = activity.mVideoSize
            mLocalVideoBean.videoUrl = activity.mVideoPath
            mLocalVideoBean.img = activity.mImgPath
            mLocalVideoBean.account = CommonConfig.userinfoData!!.loginName
            activity.mLocalVideoList.add(mLocalVideoBean)
            val gson = Gson()
            val jsonStr = gson.toJson(activity.mLocalVideoList)
            // The JSON replaces whatever was stored under this key, so earlier drafts survive only
            // if they are already in mLocalVideoList.
            MMKVUtil.putString("LOCAL_VIDEO_LIST", jsonStr)
            activity.toast("视频已保存，我的页面视频草稿箱可查看")
            // The activity finishes one second after the toast is shown.
            activity.postDelayed({ activity.finish() }, 1000)
        }
    }
}
