/*
 * Reacts to the skill-match check for the selected order and starts payment. A true result opens a
 * PayView showing the amount from activity.taskHallData and the user's balance from CommonConfig.
 * The channel picked there sets activity.payType and calls activity.payOrder, and PayOrderCallback
 * handles that reply. A false result shows AddSkillDialogBinder instead. taskHallData must already
 * be set, which RecordTypeClickHandler does before it calls haveSkill.
 */
package com.telnera.ui.old.activity

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.popup.PayView
import com.telnera.widget.PassValitationPopwindow
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.lxj.xpopup.XPopup
import okhttp3.Call

/** 匹配技能  */
internal class HaveSkillCallback(private val activity: MissionHallActivity) :
    HttpCallback<HttpData<Boolean?>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}

    override fun onSucceed(data: HttpData<Boolean?>) {
        // A null data field is ignored entirely: no popup, no dialog and no toast.
        if (data.data != null) {
            if (data.data!!) {
                XPopup.Builder(activity)
                    .asCustom(
                        PayView(
                            activity,
                            "支付金额" + activity.taskHallData!!.payMoney + "元",
                            false, "",
                            CommonConfig.userinfoData!!.balance.toString(),
                            { payChannel ->
                                when (payChannel) {
                                    // Channels 0 and 1 need no password, so payOrder gets an empty
                                    // string; only payType differs, with 3 for channel 0 and 2 for
                                    // channel 1.
                                    0 -> {
                                        activity.payType = 3
                                        activity.payOrder("")
                                    }
                                    1 -> {
                                        activity.payType = 2
                                        activity.payOrder("")
                                    }
                                    2 -> {
                                        // Channel 2 is gated by a payment password. Without one,
                                        // the user is sent to PayPwdNotSetDialogBinder instead of
                                        // paying.
                                        if (CommonConfig.userinfoData!!.hasPayPwd!!) { // 设置过密码
                                            activity.setDarkWindow(true)
                                            // The popup is kept on the activity because
                                            // PayOrderCallback later dismisses it or clears its
                                            // digits. payType 1 marks this path.
                                            activity.passInputPopWindow = PassValitationPopwindow(
                                                activity,
                                                activity.findViewById<LinearLayout>(R.id.rl_empty)
                                            ) { password ->
                                                activity.payType = 1
                                                activity.payOrder(password)
                                            }
                                            // Undoes the setDarkWindow(true) dimming however the
                                            // popup gets closed.
                                            activity.passInputPopWindow!!.setOnDismissListener {
                                                activity.setDarkWindow(
                                                    false
                                                )
                                            }
                                        } else {
                                            CustomDialog.show(PayPwdNotSetDialogBinder(activity))
                                                .setCancelable(false) // 设置不可以取消
                                                .setMaskColor(
                                                    ContextCompat.getColor(activity, R.color.black30)
                                                ) //设置遮罩背景色
                                        }
                                    }
                                }
                            })
                    )
                    .show()
            } else {
                // Non-cancelable, so only the dialog's own buttons can close it.
                CustomDialog.show(AddSkillDialogBinder(activity))
                    .setCancelable(false) // 设置不可以取消
                    .setMaskColor(
                        ContextCompat.getColor(activity, R.color.black30)
                    ) //设置遮罩背景色
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
