/*
 * Displays the user's wallet: the balance, the bound payout account with its holder name and
 * number partly masked, and tips text supplied by the server. Every onResume reloads all three. If
 * no account comes back, getAuth fetches the real-name verification status into mAuthStatus. The
 * click handlers wired in initView read mAccountData and mAuthStatus at tap time, so they act on
 * whatever the latest responses left there. Set-account and withdraw act directly once an account
 * exists; otherwise showAuth routes by verification status, while recharge needs neither.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.ui.old.api.GetAccountDefaultApi
import com.telnera.ui.sidebar.RealAuthenticationActivity
import com.telnera.utils.HideDataUtil
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.text.DecimalFormat
import okhttp3.Call

class MyWalletActivity : AppActivity() {
    /**
     * Default account from the latest GetAccountDefaultApi response, reassigned (possibly to null)
     * on every resume. Whether it is non-null decides if set-account and withdraw skip the
     * verification check.
     */
    private var mAccountData : GetAccountDefaultApi.DataBean ?= null

    /**
     * Verification status read by showAuth: 0 shows the under-review dialog, 1 opens the bank-card
     * screen, 2 asks the user to verify. It starts at 1, so until getAuth reports otherwise, a tap
     * without an account goes straight to the bank-card screen.
     */
    private var mAuthStatus = 1

    companion object {

        private const val INTENT_ID = "id"


        /**
         * Opens the wallet, passing the given id as the "id" extra.
         */
        fun start(context: Context, id: String) {

            val intent = Intent(context, MyWalletActivity::class.java)

            intent.putExtra(INTENT_ID, id)

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application or service context.
            if (context !is Activity) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            }

            context.startActivity(intent)

        }

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_my_wallet
    }

    /**
     * Only wires up listeners. Data is loaded in onResume, and each handler reads the fields at
     * the moment it is clicked.
     */
    override fun initView() {
        statusBarConfig
            .statusBarDarkFont(true)
            .init()

        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_bill).setOnClickListener {
            startActivity(BillDetailActivity::class.java)
        }

        // With an account already bound, this goes straight to the bank-card screen with "0".
        // Without one, showAuth decides based on mAuthStatus.
        findViewById<TextView>(R.id.tv_set_account).setOnClickListener {
            if (mAccountData != null) {
                BankCardActivity.start(this, "0")
            } else {
                showAuth()
            }

        }

        // Recharge is offered whatever the account or verification state.
        findViewById<ShapeTextView>(R.id.tv_recharge).setOnClickListener {
            CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.recharge_dialog){
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    // Local to this dialog binding and captured by both option listeners and the
                    // submit listener, so each time the dialog opens it starts again at 1.
                    // Submitting without tapping an option passes "1".
                    var homoServiceType = 1
                    //充值方式
                    v!!.findViewById<LinearLayout>(R.id.item_one).setOnClickListener {
                        homoServiceType = 1
                        // Each option marks its own check icon selected and the other unselected,
                        // so exactly one icon shows as chosen after any tap.
                        v.findViewById<ImageView>(R.id.check_one).setImageDrawable(ContextCompat.getDrawable(this@MyWalletActivity,R.mipmap.icon_new_select_yes))
                        v.findViewById<ImageView>(R.id.check_two).setImageDrawable(ContextCompat.getDrawable(this@MyWalletActivity,R.mipmap.icon_new_select_no))
                    }
                    v.findViewById<LinearLayout>(R.id.item_two).setOnClickListener {
                        v.findViewById<ImageView>(R.id.check_two).setImageDrawable(ContextCompat.getDrawable(this@MyWalletActivity,R.mipmap.icon_new_select_yes))
                        v.findViewById<ImageView>(R.id.check_one).setImageDrawable(ContextCompat.getDrawable(this@MyWalletActivity,R.mipmap.icon_new_select_no))
                        homoServiceType = 2
                    }

                    // Dismisses first, then opens the recharge screen with the chosen method as a
                    // string, "1" or "2".
                    v.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
                        dialog!!.dismiss()
                        RechargeActivity.start(this@MyWalletActivity, homoServiceType.toString())
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(this@MyWalletActivity,R.color.black30))
        }

        // Withdraw shows a bottom sheet describing the bound account. Without an account it falls
        // back to showAuth, the same as the set-account button.
        findViewById<ShapeTextView>(R.id.btn_withdraw).setOnClickListener {
            if (mAccountData != null) {
                CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.withdraw_account_dialog){
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // Type 2 (marked as Alipay in onResume's comment) shows the plain account
                        // row and hides the bank row. Type 3 (bank card) shows the bank name,
                        // number and sub-branch instead. Any other type keeps the layout's default
                        // visibility.
                        when(mAccountData!!.accountType) {
                            2 ->{
                                v!!.findViewById<LinearLayout>(R.id.view_ikunka).background = getDrawable(R.drawable.shape_bank_bg_two)
                                v.findViewById<ImageView>(R.id.img_ikunka).visibility = View.VISIBLE
                                v.findViewById<ImageView>(R.id.img_onlinebank).visibility = View.GONE
                                v.findViewById<LinearLayout>(R.id.view_account).visibility = View.VISIBLE
                                v.findViewById<LinearLayout>(R.id.view_bank).visibility = View.GONE
                                v.findViewById<TextView>(R.id.txt_title).text = "支付宝账号"
                                v.findViewById<TextView>(R.id.tv_account).text = mAccountData!!.accountNum
                            }
                            3 ->{
                                v!!.findViewById<LinearLayout>(R.id.view_ikunka).background = getDrawable(R.drawable.shape_bank_bg_one)
                                v.findViewById<ImageView>(R.id.img_ikunka).visibility = View.GONE
                                v.findViewById<ImageView>(R.id.img_onlinebank).visibility = View.VISIBLE
                                v.findViewById<LinearLayout>(R.id.view_account).visibility = View.GONE
                                v.findViewById<LinearLayout>(R.id.view_bank).visibility = View.VISIBLE
                                v.findViewById<TextView>(R.id.txt_title).text = mAccountData!!.bank
                                v.findViewById<TextView>(R.id.tv_account2).text = mAccountData!!.accountNum
                                v.findViewById<TextView>(R.id.tv_sub_bank).text = mAccountData!!.subBank
                            }
                            else ->{}
                        }
                        // Runs for every account type. Here the accountName appears in full,
                        // unlike the masked form onResume writes on the main screen.
                        v!!.findViewById<TextView>(R.id.tv_balance).text = mAccountData!!.accountName
                        //取消
                        v.findViewById<ImageView>(R.id.img_dismiss).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        //提现
                        v.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
                            dialog!!.dismiss()
                            // Every account type ends up opening the withdraw screen with an empty
                            // argument, after the sheet is dismissed.
                            when(mAccountData!!.accountType) {
                                2 ->{
                                    WithdrawActivity.start(this@MyWalletActivity, "")
                                }
                                else -> WithdrawActivity.start(this@MyWalletActivity, "")
                            }

                        }
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setMaskColor(ContextCompat.getColor(this@MyWalletActivity,R.color.black30))
            } else {
                showAuth()
            }

        }

    }

    /**
     * Fetches the real-name verification status and writes a matching hint into the account title.
     * It is called only from onResume's account callback, when no account is bound.
     */
    fun getAuth() {
        //实名认证信息
        EasyHttp.get(this)
            .api(IdentityUserUserVerifiedApi())
            .request(object : HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(this) {

                override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {


                    // Preset to 2, so a response without workerInfoDTO counts as unverified.
                    // Otherwise the server's verifiesStatus replaces it.
                    mAuthStatus = 2

                    if (data.data!!.workerInfoDTO != null) {
                        mAuthStatus = data.data!!.workerInfoDTO.verifiesStatus
                    }

                    // Statuses 0 and 2 both show the verify-first hint, and 1 says no account is
                    // set yet. Any other value leaves the title unchanged while mAuthStatus still
                    // stores it, so showAuth then matches no branch.
                    when (mAuthStatus) {
                        0 -> {
                            findViewById<TextView>(R.id.tv_account_title).text = "设置账号前先实名认证"
                        }

                        1 -> {
                            findViewById<TextView>(R.id.tv_account_title).text = "暂未设置账号"
                        }

                        2 -> {
                            findViewById<TextView>(R.id.tv_account_title).text = "设置账号前先实名认证"
                        }
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }


                // Start and end hooks are overridden with empty bodies, so nothing extra happens
                // around this request.
                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })

    }

    /**
     * Decides what a tap does when an account is needed but none is bound, based on the last
     * status recorded by getAuth (or the initial 1).
     */
    private fun showAuth() {
        when (mAuthStatus) {
            1-> BankCardActivity.start(this, "0")
            0-> {
                showAuthenticationDialog()
            }
            // Non-cancelable dialog. Its affirm button opens RealAuthenticationActivity with "0"
            // and then dismisses; cancel only dismisses.
            2-> {
                CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.layout_affirm_dialog){
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_title).text = "未实名"
                        v.findViewById<TextView>(R.id.tv_content).text = "未实名认证，请先完成实名认证!"
                        //取消
                        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        //去实名
                        v.findViewById<TextView>(R.id.btn_affirm).text = "去实名"
                        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                            RealAuthenticationActivity.start(this@MyWalletActivity, "0")
                            dialog!!.dismiss()
                        }
                    }
                }).setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(this@MyWalletActivity,R.color.black30))

            }
        }
    }

    /**
     * Fires three independent requests whose callbacks can arrive in any order. Each writes
     * different views; only getAuth, which runs after the account callback, touches
     * tv_account_title again.
     */
    override fun onResume() {
        super.onResume()

        getUserInfo()

        //钱包提示
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi().setParam("wallet_tips"))
            .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
                    // A null body leaves the previous tips in place. The content is parsed as
                    // HTML, so server markup renders as styled text.
                    if (data.data != null) {

                        findViewById<TextView>(R.id.txt_remarks).text = Html.fromHtml(data.data!!.content)
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })

        //查询绑定的账户信息
        EasyHttp.get(this)
            .api(GetAccountDefaultApi())
            .request(object : HttpCallback<HttpData<GetAccountDefaultApi.DataBean>>(this) {

                override fun onSucceed(data: HttpData<GetAccountDefaultApi.DataBean>) {
                    // Assigned before the null check, so if the server stops returning an account,
                    // the stale copy is cleared and the buttons fall back to showAuth.
                    mAccountData = data.data
                    if (data.data!=null) {
                        var newStr = ""
                        // Masks the holder name by length. "A" becomes "A*", "AB" "A*", "ABC"
                        // "A*C", "ABCD" "A**D", and five or more characters keep the first two,
                        // e.g. "ABCDE" becomes "AB**".
                        when(data.data!!.accountName.length) {
                            1,2 ->{
                                newStr = data.data!!.accountName.substring(0, 1) + "*"
                            }
                            3 ->{
                                newStr = data.data!!.accountName.substring(0, 1) + "*" + data.data!!.accountName.substring(2, 3)
                            }
                            4 ->{
                                newStr = data.data!!.accountName.substring(0, 1) + "**" + data.data!!.accountName.substring(3, 4)
                            }
                            else -> {
                                newStr = data.data!!.accountName.substring(0, 2) + "**"
                            }
                        }
                        findViewById<TextView>(R.id.tv_account_name).text =newStr
                        //账户类型：2支付宝，3银行卡
                        when(data.data!!.accountType) {
                            2 ->{
                                findViewById<TextView>(R.id.tv_account_title).text = "支付宝账号"
                                findViewById<TextView>(R.id.tv_account_num).text = HideDataUtil.hidePhoneNo(data.data!!.accountNum)
                            }
                            3 ->{
                                findViewById<TextView>(R.id.tv_account_title).text = "储蓄卡账号"
                                findViewById<TextView>(R.id.tv_account_num).text = HideDataUtil.hideCardNo(data.data!!.accountNum)
                            }
                        }
                    } else {
                        // The verification status is fetched only when no account comes back, so
                        // mAuthStatus keeps its earlier value whenever an account is bound.
                        getAuth()
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }


                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })
    }

    /**
     * Left empty; all loading happens in onResume, so it repeats each time the screen returns.
     */
    override fun initData() {


    }

    /**
     * Loads the profile, stores it in the shared CommonConfig.userinfoData, and shows the balance
     * from that stored copy.
     */
    private fun getUserInfo() {
        //个人信息
        EasyHttp.get(this)
            .api(UserInfoApi())
            .request(object : HttpCallback<HttpData<UserInfoApi.DataBean>>(this) {

                override fun onSucceed(data: HttpData<UserInfoApi.DataBean>) {
                    if (data.data != null) {
                        CommonConfig.userinfoData = data.data!!

                        // "#0.00" always prints two decimals and at least one integer digit: 5
                        // shows "5.00", 0.456 shows "0.46".
                        val moneyFormat = DecimalFormat("#0.00")
                        findViewById<TextView>(R.id.txt_money).text = moneyFormat.format(CommonConfig.userinfoData!!.balance)

                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)

                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })
    }

    /**
     * Shown by showAuth for status 0. Both buttons only dismiss, and setCancelable(false) means
     * they are the only way to close it.
     */
    private fun showAuthenticationDialog() {
        CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.layout_affirm_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                v.findViewById<TextView>(R.id.tv_content).text = "实名认证正在审核中"
                //取消
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog!!.dismiss()
                }
                //确认
                v.findViewById<TextView>(R.id.btn_affirm).text = "确认"
                v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setCancelable(false )
            .setMaskColor(ContextCompat.getColor(this,R.color.black30))
    }

}
