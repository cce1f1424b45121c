/*
 * Reacts to the server's yes/no answer on whether the user has the skill a tapped task needs. True
 * opens a PayView popup that shows the task's payMoney and the user's balance, and the chosen
 * option index is turned into a payType for TaskListFragment.payOrder. False shows the add-skill
 * prompt, and a null answer does nothing. The balance option needs a pay password: if one is set,
 * a password popup sends the entry as payOrder(1, pwd); if not, the set-password prompt appears.
 */
package com.telnera.ui.home.fragment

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

class HaveSkillCallback(private val owner: TaskListFragment) :
    HttpCallback<HttpData<Boolean>>(owner) {
    override fun onStart(call: Call?) {
    }

    override fun onSucceed(data: HttpData<Boolean>) {
        // A null data field is ignored, so neither the payment popup nor the add-skill prompt
        // appears.
        if (data.data != null) {
            if (data.data!!) {
                val paymentDialog = XPopup.Builder(owner.activity).asCustom(
                    PayView(
                        owner.requireActivity(),
                        "支付金额" + owner.taskHallData!!.payMoney + "元",
                        false,
                        "",
                        CommonConfig.userinfoData!!.balance.toString()
                    ) { index ->
                        when (index) {
                            // The index maps to a payType: 0 becomes 3 and 1 becomes 2, both with
                            // an empty password. PayOrderCallback then sends any type other than 1
                            // into owner.pay.
                            0 -> {
                                owner.payOrder(3, "")
                            }
                            1 -> {
                                owner.payOrder(2, "")
                            }
                            // balance payment, needs the pay password
                            2 -> {
                                if (CommonConfig.userinfoData!!.hasPayPwd) {
                                    // The window is darkened while the password popup is open and
                                    // restored by its dismiss listener. The popup is stored on the
                                    // fragment rather than kept local because PayOrderCallback
                                    // later dismisses it or clears its digits.
                                    owner.setDarkWindow(true)
                                    owner.passInputPopWindow =
                                        PassValitationPopwindow(owner.requireActivity(), owner.view!!.findViewById<LinearLayout>(
                                            R.id.rl_empty)) {
                                            owner.payOrder(1, it)
                                        }
                                    owner.passInputPopWindow!!.setOnDismissListener {
                                        owner.setDarkWindow(false)
                                    }
                                }else{
                                    CustomDialog.show(SetPayPwdPromptBinder(owner))
                                        .setCancelable(false)
                                        .setMaskColor(
                                            ContextCompat.getColor(
                                                owner.requireActivity(),
                                                R.color.black30
                                            )
                                        )
                                }
                            }
                        }
                    }
                )
                paymentDialog.show()
            } else {
                CustomDialog.show(AddSkillPromptBinder(owner))
                    .setCancelable(false)
                    .setMaskColor(
                        ContextCompat.getColor(
                            owner.requireActivity(),
                            R.color.black30
                        )
                    )
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        owner.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
