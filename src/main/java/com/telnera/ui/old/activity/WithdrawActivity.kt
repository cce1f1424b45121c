/*
 * Shows the withdrawal screen: the current balance, the user's default payout account, the
 * service-charge rate and two server-supplied help texts, then submits a withdrawal request.
 * initData fires four independent GET requests, each filling its own views when it returns. The
 * default-account response builds mBankInfo, which the submit handler later completes with the
 * amount and the payment password before posting it as JSON. Submitting needs a payment password
 * to be set; otherwise the user is pointed to SetPayPwdActivity.
 */
package com.telnera.ui.old.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.old.api.GetAccountDefaultApi
import com.telnera.ui.old.api.SysSettingApi
import com.telnera.ui.old.api.UserAddCashWithdrawalApi
import com.telnera.ui.sidebar.SetPayPwdActivity
import com.telnera.widget.PassValitationPopwindow
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call
import java.text.DecimalFormat

class WithdrawActivity : AppActivity() {
    /**
     * Default payout account from the server; stays null until the account request succeeds, and
     * also when the server returns no account.
     */
    var mAccountData: GetAccountDefaultApi.DataBean? = null
    /**
     * Withdrawal request body built from mAccountData in initData; the submit flow only adds money
     * and paymentPassword, so it relies on this having been built first.
     */
    var mBankInfo: UserAddCashWithdrawalApi.RequestBean? = null
    /**
     * Kept as a field so the request callback can clear or dismiss the same popup that collected
     * the password.
     */
    override var passInputPopWindow: PassValitationPopwindow? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<View>(R.id.view_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_all).setOnClickListener {
            // Puts the whole balance, in its plain toString form, into the amount box so the user
            // can withdraw everything.
            findViewById<EditText>(R.id.et_money).setText(CommonConfig.userinfoData!!.balance.toString())
        }
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            if (findViewById<EditText>(R.id.et_money).text.toString() == "") {
                toast("请输入您要提现的金额!")
                return@setOnClickListener
            } else if ((findViewById<EditText>(R.id.et_money).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                toast("请输入比0大且不含小数点的金额!")

                return@setOnClickListener
            } else if (mBankInfo == null) {
                toast("请先设置默认提现账号!")
                return@setOnClickListener
            }
            //隐藏键盘
            hideIME()
            // Only users with a payment password can confirm a withdrawal; the else branch offers
            // a way to set one.
            if (CommonConfig.hasPayPwd) {
                // pay_bg acts as a backdrop while the password popup is open; the dismiss listener
                // below hides it again.
                findViewById<TextView>(R.id.pay_bg).visibility = View.VISIBLE
                // The lambda receives the entered password, and the request is sent only from
                // inside it, so nothing is posted until a password is entered.
                passInputPopWindow = PassValitationPopwindow(this, it) { pwd ->
                    mBankInfo!!.money = findViewById<EditText>(R.id.et_money).text.toString().toDouble()
                    mBankInfo!!.paymentPassword = pwd
                    // Gson serialises the whole request bean, including bank, account and method
                    // fields copied from the default account.
                    val json = Gson().toJson(mBankInfo)
                    //提交提现信息
                    EasyHttp.post(this@WithdrawActivity)
                        .api(UserAddCashWithdrawalApi())
                        .body(JsonBody(json))
                        .request(object : HttpCallback<HttpData<UserAddCashWithdrawalApi.DataBean>>(this@WithdrawActivity) {
                            override fun onStart(call: Call) {
                            }

                            override fun onEnd(call: Call) {
                            }

                            override fun onSucceed(data: HttpData<UserAddCashWithdrawalApi.DataBean>) {
                                toast(data.msg)
                                // On a wrong password the popup stays open and only its digits are
                                // cleared, so the user can retry without starting over.
                                if (data.isOrderPwdError){
                                    passInputPopWindow!!.clearnNumber()
                                }else{
                                    passInputPopWindow!!.dismiss()
                                    findViewById<TextView>(R.id.pay_bg).visibility = View.GONE
                                    // Closing is delayed by 1000 ms so the success toast from
                                    // data.msg is still seen before the screen goes away.
                                    this@WithdrawActivity.postDelayed({ finish() }, 1000)
                                }
                            }

                            override fun onFail(e: Exception?) {
                                super.onFail(e)
                                // Any network or server failure is shown as a toast; the password
                                // popup stays open.
                                toast(e!!.message)
                            }

                        })
                }
                //密码窗体消失
                passInputPopWindow!!.setOnDismissListener {
                    findViewById<TextView>(R.id.pay_bg).visibility = View.GONE
                }
            } else {
                // Shown instead of the password popup when no payment password exists; the dialog
                // text and button label are set in onBind.
                CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                    @SuppressLint("SetTextI18n")
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val title = v!!.findViewById<TextView>(R.id.tv_title)
                        title.setText("未设置支付密码")
                        val content = v.findViewById<TextView>(R.id.tv_content)
                        content.setText("请先设置支付密码完成余额支付")
                        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                        btnCancel.setOnClickListener {
                            dialog!!.dismiss()
                        }
                        val btnAffrim = v.findViewById<TextView>(R.id.btn_affirm)
                        btnAffrim.setText("前往设置")
                        // The confirm button closes the dialog before opening the password-setup
                        // screen, so returning to this screen shows it clean.
                        btnAffrim.setOnClickListener {
                            dialog!!.dismiss()
                            startActivity(SetPayPwdActivity::class.java)
                        }
                    }
                }).setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30))
            }

        }
    }

    private fun hideIME() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus may be null, in which case a null window token is passed.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun initData() {
        // Always two decimals: a balance of 12.5 shows as "¥12.50", and 0.3 as "¥0.30".
        val df = DecimalFormat("#0.00")

        findViewById<TextView>(R.id.txt_money).text =
            "¥" + df.format(CommonConfig.userinfoData!!.balance)
        //获取提现账号默认值
        EasyHttp.get(this)
            .api(GetAccountDefaultApi())
            .request(object : HttpCallback<HttpData<GetAccountDefaultApi.DataBean>>(this@WithdrawActivity) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<GetAccountDefaultApi.DataBean>) {
                    mAccountData = data.data
                    // With no default account, mBankInfo stays null and the account views keep
                    // their layout defaults.
                    if (data.data != null) {
                        this@WithdrawActivity.mBankInfo = UserAddCashWithdrawalApi.RequestBean()
                        mBankInfo!!.bank = mAccountData!!.bank
                        mBankInfo!!.accountName = mAccountData!!.accountName
                        mBankInfo!!.accountNum = mAccountData!!.accountNum
                        // accountType is sent as the withdrawal method and also picks the layout
                        // below.
                        mBankInfo!!.withdrawalMethod = mAccountData!!.accountType
                        // Type 2 shows the payment-service layout with a single account number;
                        // type 3 shows the bank-card layout with bank name, card number and
                        // sub-branch; any other value leaves the layout unchanged.
                        when (mAccountData!!.accountType) {
                            //支付宝
                            2 -> {
                                findViewById<LinearLayout>(R.id.view_item).background =
                                    getDrawable(R.drawable.shape_bank_bg_two)
                                findViewById<ImageView>(R.id.iv_bank_ali).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_bank_union).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_zfb).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_card).visibility = View.GONE
                                findViewById<TextView>(R.id.txt_bankname).text = "支付宝账号"
                                findViewById<TextView>(R.id.tv_zfb_account).text =
                                    mAccountData!!.accountNum
                            }

                            //银行卡
                            3 -> {
                                findViewById<LinearLayout>(R.id.view_item).background =
                                    getDrawable(R.drawable.shape_bank_bg_one)
                                findViewById<ImageView>(R.id.iv_bank_ali).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_bank_union).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_zfb).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_card).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.txt_bankname).text =
                                    mAccountData!!.bank
                                findViewById<TextView>(R.id.txt_banknum).text =
                                    mAccountData!!.accountNum
                                findViewById<TextView>(R.id.tv_sub_bank).text = mAccountData!!.subBank
                            }
                        }
                        // The holder name is set for every account type, outside the when block.
                        findViewById<TextView>(R.id.tv_account_name).text =
                            mAccountData!!.accountName
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
        //获取提现费率
        EasyHttp.get(this)
            .api(SysSettingApi().apply { setKey("withdraw_rate") })
            .request(object : HttpCallback<HttpData<String>>(this@WithdrawActivity) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<String>) {
                    if (data.data != null)
                        findViewById<TextView>(R.id.tv_service_charge).text =
                            "提现服务费:  " + data.data!!.toInt() + " %"
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })

        //提现温馨提示
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi().setParam("cash_out_problem"))
            .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this@WithdrawActivity) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
                    if (data.data != null) {
                        findViewById<ShapeTextView>(R.id.tv_withdraw_msg).text =
                            Html.fromHtml(data.data!!.content)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
        //提现详情
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi().setParam("cash_out_rule"))
            .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(this@WithdrawActivity) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
                    if (data.data != null) {
                        findViewById<TextView>(R.id.tv_withdraw_msg_detail).text =
                            Html.fromHtml(data.data!!.content)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    companion object {
        private const val INTENT_TYPE = "type"
        /**
         * Puts the given type into the intent under the "type" key.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, WithdrawActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a context that is not an Activity, such as an application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared CommonConfig.bankInfo when this screen is destroyed, so no account
        // selection is left behind for the next screen that reads it.
        CommonConfig.bankInfo = null
    }
}
