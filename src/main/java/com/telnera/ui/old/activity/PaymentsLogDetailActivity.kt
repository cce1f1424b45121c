/*
 * Shows the detail screen for one payment log entry, with the layout chosen by the "type" extra
 * that start packs into the Intent. For types 2 to 6, initData fills a shared payment panel
 * straight from the extras before any network call. Type 1 is filled only after UserPaymentsLogApi
 * returns the entry named by the "id" extra. The returned record is kept in mLogData, and every
 * successful non-null response writes its paymentLogId over the tv_no text set earlier. Destroying
 * the screen clears the shared CommonConfig.bankInfo.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserPaymentsLogApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call

class PaymentsLogDetailActivity : AppActivity() {
    /**
     * Holds the entry from the request in initData; it is null until a response arrives, and stays
     * null if the response carries no data.
     */
    var mLogData: UserPaymentsLogApi.DataBean? = null
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { v: View? ->
            finish()
        }
        // Opens BankCardActivity with the argument "0", then finishes this screen so it is no
        // longer on the back stack.
        findViewById<ShapeTextView>(R.id.tv_again).setOnClickListener { v: View? ->
            BankCardActivity.start(this, "0")
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_log
    }

    override fun initData() {
        // Each type check is a separate if rather than else-if, but the values are distinct, so at
        // most one branch runs. Type "1" matches none of them and is handled in onSucceed instead.
        if (getString("type").toString() == "2") {
            findViewById<TextView>(R.id.tv_no).setText("")
            findViewById<TextView>(R.id.tv_name).setText(getString("name").toString())
            findViewById<TextView>(R.id.tv_title).setText("购买详情")
            findViewById<TextView>(R.id.tv_succeed_msg).setText("购买成功")
            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
            // payMoney already carries two decimals, because start formats it with DecimalFormat
            // before putting it in the Intent.
            findViewById<TextView>(R.id.tv_money_two).setText(getString("payMoney").toString())
            // payType must parse as an Int, or toInt throws. Values other than 1, 2 and 3 leave
            // tv_pay_type as the layout defines it.
            when (getString("payType").toString().toInt()) {
                1 -> findViewById<TextView>(R.id.tv_pay_type).setText("余额支付")
                2 -> findViewById<TextView>(R.id.tv_pay_type).setText("微信支付")
                3 -> findViewById<TextView>(R.id.tv_pay_type).setText("支付宝支付")
            }
            findViewById<TextView>(R.id.tv_pay_time).setText(getString("time").toString())
        }
        if (getString("type").toString() == "3") {
            // The prefix text reads the shared CommonConfig.payNo. It is replaced by the bare
            // paymentLogId once the request succeeds with data.
            findViewById<TextView>(R.id.tv_no).setText("充值流水: " + CommonConfig.payNo)
            findViewById<TextView>(R.id.tv_name).setText("充值金额")
            findViewById<TextView>(R.id.tv_left_type).setText("充值方式")
            findViewById<TextView>(R.id.tv_left_time).setText("充值时间")
            findViewById<TextView>(R.id.tv_title).setText("充值详情")
            findViewById<TextView>(R.id.tv_succeed_msg).setText("充值成功")
            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_money_two).setText(getString("payMoney").toString())
            findViewById<TextView>(R.id.tv_pay_type).setText(getString("name").toString())
            findViewById<TextView>(R.id.tv_pay_time).setText(getString("time").toString())
        }
        if (getString("type").toString() == "4") {
            findViewById<TextView>(R.id.tv_no).setText("")
            findViewById<TextView>(R.id.tv_name).setText(getString("name").toString())
            findViewById<TextView>(R.id.tv_left_type).setText("发放至")
            findViewById<TextView>(R.id.tv_left_time).setText("发放时间")
            findViewById<TextView>(R.id.tv_title).setText("详情")
            findViewById<TextView>(R.id.tv_succeed_msg).setText("到账成功")
            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_money_two).setText(getString("payMoney").toString())
            // Unlike the other branches, the method label here is a fixed string rather than the
            // "name" extra.
            findViewById<TextView>(R.id.tv_pay_type).setText("示例钱包")
            findViewById<TextView>(R.id.tv_pay_time).setText(getString("time").toString())
        }
        if (getString("type").toString() == "5") {
            findViewById<TextView>(R.id.tv_no).setText("")
            findViewById<TextView>(R.id.tv_name).setText("接单支付")
            findViewById<TextView>(R.id.tv_left_type).setText("付款方式")
            findViewById<TextView>(R.id.tv_left_time).setText("付款时间")
            findViewById<TextView>(R.id.tv_title).setText("付款详情")
            findViewById<TextView>(R.id.tv_succeed_msg).setText("付款成功")
            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_money_two).setText(getString("payMoney").toString())
            findViewById<TextView>(R.id.tv_pay_type).setText(getString("name").toString())
            findViewById<TextView>(R.id.tv_pay_time).setText(getString("time").toString())
        }
        if (getString("type").toString() == "6") {
            findViewById<TextView>(R.id.tv_no).setText("")
            findViewById<TextView>(R.id.tv_name).setText("退款金额")
            findViewById<TextView>(R.id.tv_left_type).setText("退款来源")
            findViewById<TextView>(R.id.tv_left_time).setText("退款时间")
            findViewById<TextView>(R.id.tv_title).setText("退款详情")
            findViewById<TextView>(R.id.tv_succeed_msg).setText("退款成功")
            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_money_two).setText(getString("payMoney").toString())
            findViewById<TextView>(R.id.tv_pay_type).setText(getString("name").toString())
            findViewById<TextView>(R.id.tv_pay_time).setText(getString("time").toString())
        }
        // The request runs for every type and needs "id" to parse as an Int. Types 2 to 6 still
        // show their extras-based text if the request fails.
        EasyHttp.get(this)
            .api(UserPaymentsLogApi().setParam(getString("id").toString().toInt()))
            .request(object : HttpCallback<HttpData<UserPaymentsLogApi.DataBean?>>(this) {
                override fun onSucceed(data: HttpData<UserPaymentsLogApi.DataBean?>) {
                    mLogData = data.getData()
                    if (data.getData() != null) {
                        // This overwrites tv_no for every type, including the prefixed text that
                        // type 3 set before the request.
                        findViewById<TextView>(R.id.tv_no).setText(mLogData!!.paymentLogId.toString())
                        if (getString("type").toString() == "1") {
                            findViewById<TextView>(R.id.tv_title).setText("提现进度")
                            findViewById<LinearLayout>(R.id.ll_withdraw).setVisibility(View.VISIBLE)
                            findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.GONE)
                            // The text is "¥ " plus the value formatted with two decimals;
                            // for example, withdrawalMoney 12.5 shows "¥ 12.50".
                            findViewById<TextView>(R.id.tv_money).setText("¥ " + DecimalFormat("#0.00").format(mLogData!!.withdrawalMoney.toString().toDouble()))
                            // withdrawalMethod 2 and 3 each set their own label. Any other value
                            // leaves tv_type unchanged.
                            if (mLogData!!.withdrawalMethod == 2) {
                                findViewById<TextView>(R.id.tv_type).setText("支付宝")
                            }
                            if (mLogData!!.withdrawalMethod == 3) {
                                findViewById<TextView>(R.id.tv_type).setText("储蓄卡")
                            }
                            findViewById<TextView>(R.id.tv_account_num).setText(mLogData!!.accountNum)
                            // SimpleDateFormat built from a pattern alone uses the device's
                            // default locale and time zone, so the shown time follows the phone's
                            // settings.
                            val df = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                            // The padded string parses back to the same number, which Date then
                            // reads as milliseconds since the epoch.
                            val createTime =
                                String.format("%010d", (mLogData!!.createTime)).toLong()
                            findViewById<TextView>(R.id.tv_time)
                                .setText(df.format(Date(createTime)))
                            // handleStatus picks which of the three step icons is blue: 1
                            // highlights the first, 2 the second, and 4 the third. Status 3 keeps
                            // the first highlighted and also reveals the failure text. Any other
                            // value leaves the icons as the layout draws them.
                            if (mLogData!!.handleStatus == 1) {
                                findViewById<ImageView>(R.id.iv_one)
                                    .setImageResource(R.mipmap.icon_yuan_blue)
                                findViewById<ImageView>(R.id.iv_two)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                findViewById<ImageView>(R.id.iv_three)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                            } else if (mLogData!!.handleStatus == 2) {
                                findViewById<ImageView>(R.id.iv_one)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                findViewById<ImageView>(R.id.iv_two)
                                    .setImageResource(R.mipmap.icon_yuan_blue)
                                findViewById<ImageView>(R.id.iv_three)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                            } else if (mLogData!!.handleStatus == 4) {
                                findViewById<ImageView>(R.id.iv_one)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                findViewById<ImageView>(R.id.iv_two)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                findViewById<ImageView>(R.id.iv_three)
                                    .setImageResource(R.mipmap.icon_yuan_blue)
                                // Only status 4 reveals the success panel.
                                findViewById<LinearLayout>(R.id.ll_succeed).setVisibility(View.VISIBLE)
                            } else if (mLogData!!.handleStatus == 3) {
                                findViewById<ImageView>(R.id.iv_one)
                                    .setImageResource(R.mipmap.icon_yuan_blue)
                                findViewById<ImageView>(R.id.iv_two)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                findViewById<ImageView>(R.id.iv_three)
                                    .setImageResource(R.mipmap.icon_yuan_gray)
                                // Only status 3 reveals the remarks block, filled from the entry's
                                // remarks field.
                                findViewById<LinearLayout>(R.id.ll_remarks).setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.tv_msg_fail).setVisibility(View.VISIBLE)
                                findViewById<ShapeTextView>(R.id.tv_remarks).setText(mLogData!!.remarks)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast after the base class has handled
                    // the failure.
                    toast(e!!.message)
                }

                // These are left empty, so nothing in this class reacts when the request starts or
                // ends.
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // bankInfo is cleared on every destroy, including when leaving through the tv_again button
        // to BankCardActivity.
        CommonConfig.bankInfo = null
    }

    companion object {
        private const val INTENT_ID = "id"
        private const val INTENT_PAY_TYPE = "payType"
        private const val INTENT_PAY_MONEY = "payMoney"
        private const val INTENT_NAME = "name"
        private const val INTENT_TIME = "time"
        private const val INTENT_TYPE = "type"
        /**
         * Every argument travels as a String extra. Only payMoney is reformatted; the rest are
         * read back unchanged in initData.
         */
        fun start(
            context: Context,
            id: String,
            type: String,
            name: String,
            payMoney: String,
            payType: String,
            time: String
        ) {
            var decimalFormat = DecimalFormat("#0.00")
            val intent = Intent(context, PaymentsLogDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_NAME, name)
            intent.putExtra(INTENT_PAY_MONEY, decimalFormat.format(payMoney.toDouble()))
            intent.putExtra(INTENT_PAY_TYPE, payType)
            intent.putExtra(INTENT_TIME, time)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity, such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
