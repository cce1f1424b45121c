/*
 * Binds the login dialog for switching to a saved account. The phone number comes from itemAccount
 * and is locked, and the send button requests a captcha key. Cancel restores the previous session,
 * and Login starts SMS login. Both close this dialog and the outer mDialog.
 */
package com.telnera.ui

import android.view.View
import android.widget.EditText
import com.telnera.R
import com.telnera.other.CommonConfig
import com.telnera.ui.common.UserAccountBean
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.jvm.internal.Ref

class AccountSwitchLoginDialog(
    private val fragment: MineFragment,
    private val itemAccount: Ref.ObjectRef<UserAccountBean>,
    private val mDialog: CustomDialog?
) :
    OnBindView<CustomDialog>(
        R.layout.login_dialog
    ) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        fragment.tvSendSms = v!!.findViewById(R.id.tv_send_sms)

        val etPhone = v.findViewById<EditText>(R.id.et_phone)
        val etPhoneStr = v.findViewById<EditText>(R.id.et_sms_code)
        etPhone.setText(itemAccount.element.phone.toString())
        etPhone.setEnabled(false)
        // The fragment receives the phone text once, at bind time. The field is disabled, so the
        // text cannot change afterwards.
        fragment.etPhoneStr = etPhone.text.toString()
        fragment.tvSendSms!!.setOnClickListener {
            EasyHttp.post(fragment.requireActivity())
                .api(CaptchaKeyApi())
                .request(CaptchaKeyCallback(fragment))
        }

        //取消
        v.findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener {
            // Cancelling restores the previous session. The fragment's mIsLoginToken goes back
            // into the HTTP token header and MMKV, and the login flag is set. The chosen account
            // is dropped from the saved list, the list is rewritten as JSON, and onResume
            // refreshes the fragment.
            mDialog!!.dismiss()
            dialog!!.dismiss()
            CommonConfig.isShowCut = false
            EasyConfig.getInstance().addHeader("token", fragment.mIsLoginToken)
            MMKVUtil.putString("TOKEN", fragment.mIsLoginToken)
            MMKVUtil.putBoolean("IS_LOGIN", true)
            fragment.mAccountList.remove(itemAccount.element)
            val account = Gson().toJson(fragment.mAccountList)
            MMKVUtil.putString("user_account_list", account)
            fragment.onResume()

        }

        //登录
        v.findViewById<ShapeTextView>(R.id.tv_login).setOnClickListener {
            // An empty code only shows a toast and keeps the dialog open. Otherwise smsLogin runs
            // before both dialogs close.
            if (etPhoneStr.text.toString() == "") {
                fragment.toast("请输入验证码")
            } else {
                fragment.smsLogin(etPhoneStr.text.toString())
                mDialog!!.dismiss()
                CommonConfig.isShowCut = false
                dialog!!.dismiss()
            }

        }

    }
}
