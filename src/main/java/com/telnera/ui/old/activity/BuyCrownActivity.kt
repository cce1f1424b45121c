/*
 * Screen for buying a yearly crown membership: it loads a description article, the price and the
 * current crown period, lets the user pick one of three payment types, and places the order.
 * initData starts three separate GET requests, and their results fill mDesc and the price and date
 * labels. Submitting requires the clause checkbox first. toPay then posts the order: type 1
 * collects a password through a popup first, while types 2 and 3 hand the returned order number to
 * pay. Completion of types 2 and 3 arrives later as a MessageEvent handled by payFinish, which
 * closes the screen.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.bean.MessageEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.old.api.CrownBuyApi
import com.telnera.ui.old.api.CrownGetOfflineLaborApi
import com.telnera.ui.old.api.SysSettingApi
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BuyCrownActivity : AppActivity() {
    /**
     * Set only by the iv_clause toggle; the submit handler refuses to go on while it is false.
     */
    private var mIsClause = false
    /**
     * Created only in the type 1 submit branch. toPay dereferences it with !! when mPayType is 1
     * or when the server reports a password error, which relies on that branch having run.
     */
    override var passInputPopWindow: PassValitationPopwindow? = null
    /**
     * Payment type sent in the order body. 2 is the starting choice and matches view_pay_wx, 3 is
     * set by view_pay_ali and 1 by view_pay_hy; only 1 goes through the password popup.
     */
    var mPayType = 2
    /**
     * Filled only by the password popup callback, then serialized with mPayType in toPay; for
     * types 2 and 3 it keeps whatever an earlier popup entry left in it.
     */
    private var mPwd = ""
    /**
     * HTML description loaded by getArticle("crown_buy_desc") and rendered when btn_buy is tapped;
     * a tap before that request succeeds shows the initial value.
     */
    var mDesc = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_buy_crown
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { _ -> finish() }
        // Shows the description in a centred dialog; Html.fromHtml turns the stored HTML into
        // styled text for a plain TextView.
        findViewById<ImageView>(R.id.btn_buy).setOnClickListener { _ ->
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_text_detail_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                    val vb_content = v.findViewById<TextView>(R.id.tv_content)
                    tvTitle.text = "功能介绍"
                    vb_content.text = Html.fromHtml(mDesc)
                }
            })
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
       // The three payment rows act as a radio group: each click sets mPayType and swaps the three
       // indicator icons, so exactly one row shows the selected drawable.
       findViewById<RelativeLayout>(R.id.view_pay_wx).setOnClickListener {
            mPayType = 2
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_yes))
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))

        }
       findViewById<RelativeLayout>(R.id.view_pay_ali).setOnClickListener {
            mPayType = 3
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_yes))
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))

        }

       findViewById<RelativeLayout>(R.id.view_pay_hy).setOnClickListener {
            mPayType = 1
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_yes))
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_circle_no))


        }
        // Flips mIsClause and its icon together, so the icon always mirrors the flag.
        findViewById<ImageView>(R.id.iv_clause).setOnClickListener {
            if (mIsClause) {
                mIsClause = false
                findViewById<ImageView>(R.id.iv_clause).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_circle_no
                    )
                )
            } else {
                mIsClause = true
                findViewById<ImageView>(R.id.iv_clause).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_circle_yes
                    )
                )
            }
        }
       // Each policy link fetches its article again on every tap through showArticle; nothing is
       // cached.
       findViewById<TextView>(R.id.tv_skills_buy).setOnClickListener {
           showArticle("购买守则", "skills_buy")
        }
        findViewById<TextView>(R.id.tv_cancel_policy).setOnClickListener {
           showArticle("取消政策", "cancel_policy")
        }
        findViewById<TextView>(R.id.tv_refund_policy).setOnClickListener { showArticle("退款政策", "refund_policy") }
        findViewById<ShapeTextView>(R.id.tv_submie).setOnClickListener { v ->
            if (!mIsClause) {
                toast("请先同意购买规则条款")
                return@setOnClickListener
            }
            // Any other mPayType value does nothing here, but only 1, 2 and 3 are ever assigned by
            // the rows above.
            when (mPayType) {
                1 -> {
                    // With a pay password set, pay_bg is shown behind the popup and hidden again
                    // when the popup is dismissed; the entered code becomes mPwd before toPay
                    // runs.
                    if (CommonConfig.hasPayPwd) {

                        findViewById<TextView>(R.id.pay_bg).visibility=View.VISIBLE
                        passInputPopWindow =
                            PassValitationPopwindow(this, findViewById<ShapeTextView>(R.id.tv_submie)) { code ->
                                mPwd = code
                                toPay()
                            }
                        passInputPopWindow!!.setOnDismissListener {
                            findViewById<TextView>(R.id.pay_bg).visibility=View.GONE
                        }
                    } else {
                        // Without a pay password the order is not sent; a non-cancelable dialog
                        // offers to open SetPayPwdActivity instead.
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                            override fun onBind(dialog: CustomDialog, v: View) {
                                val tvTitle =
                                    v.findViewById<TextView>(R.id.tv_title)
                                val tvContent =
                                    v.findViewById<TextView>(R.id.tv_content)
                                val btnCancel =
                                    v.findViewById<TextView>(R.id.btn_cancel)
                                val btnAffirm =
                                    v.findViewById<TextView>(R.id.btn_affirm)
                                tvTitle.text = "未设置支付密码"
                                tvContent.text = "请先设置支付密码完成余额支付"
                                btnCancel.setOnClickListener { dialog.dismiss() }
                                btnAffirm.text = "前往设置"
                                btnAffirm.setOnClickListener {
                                    dialog.dismiss()
                                    startActivity(SetPayPwdActivity::class.java)
                                }
                            }
                        })
                            .setCancelable(false)
                            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
                    }
                }
                // Types 2 and 3 post the order directly; the outside payment starts only after the
                // server returns an order number.
                2, 3 -> toPay()
            }
        }
    }

    /**
     * Runs on the main thread for posted MessageEvents. An id of "zfbpay" counts as final success.
     * An id of "wxpay" first calls SysCallBackApi with the current payNo and reports success only
     * when that request succeeds. Either path finishes the screen one second after the toast, and
     * other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinish(messageEvent: MessageEvent<String?>) {
        if (messageEvent.id.equals("zfbpay")) {
            toast("支付成功")
            postDelayed({ finish() }, 1000)
        } else if (messageEvent.id.equals("wxpay")) {
            EasyHttp.get(this)
                .api(SysCallBackApi().setPayNo(payNo))
                .request(object : HttpCallback<HttpData<SysCallBackApi.DataBean?>?>(this) {
                    override fun onStart(call: Call) {}
                    override fun onSucceed(data: HttpData<SysCallBackApi.DataBean?>?) {
                        toast("支付成功")
                        postDelayed({ finish() }, 1000)
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        toast(e.message)
                    }

                    override fun onEnd(call: Call) {}
                })
        }
    }

    /**
     * Serializes RequestBean(mPayType, mPwd) with Gson into a JSON body and posts it to
     * CrownBuyApi.
     */
    private fun toPay() {
        val baody = Gson().toJson(CrownBuyApi.RequestBean(mPayType, mPwd))
        EasyHttp.post(this)
            .api(CrownBuyApi())
            .body(JsonBody(baody))
            .request(object : HttpCallback<HttpData<String?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<String?>?) {
                    // A non-null data field is the order number, stored with setPayNo before the
                    // code branches on the payment type.
                    if (data!!.data != null) {
                        payNo = data.data!!
                        // For type 1 the order is already paid, so the popup and backdrop are
                        // removed and the screen closes after a delay; pay is never called.
                        if (mPayType == 1) {
                            passInputPopWindow!!.dismiss()
                            findViewById<TextView>(R.id.pay_bg).visibility=View.GONE
                            postDelayed({
                                toast("已开通成功")
                                postDelayed({ finish() }, 1000)
                                finish()
                            }, 1000)
                        } else {
                            pay(mPayType, payNo)
                        }
                    } else {
                        toast(data.msg)
                        if (data.isOrderPwdError) {
                            passInputPopWindow!!.clearnNumber()
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    e?.let { toast(it.message) }
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * The three requests are independent and may finish in any order; each writes only its own
     * views or field.
     */
    override fun initData() {
        getArticle("crown_buy_desc")
        getOfflineLabor()
        getCrownPrice()
    }

    private fun getCrownPrice() {
        EasyHttp.get(this)
            .api(SysSettingApi().apply { setKey("crown_price") })
            .request(object : HttpCallback<HttpData<String?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<String?>?) {
                    if (data!!.data != null) {
                        findViewById<TextView>(R.id.txt_money2).text = "资费：" + data.data + "元/全年"
                        findViewById<TextView>(R.id.txt_money3).text = "小计：" + data.data + "元"
                        findViewById<TextView>(R.id.tv_amount).text = data.data!!.toDouble().toString()
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Shows the crown period start and end. When crownTime is 0, the start shows today's date.
     * Otherwise the start is crownTime. Either way the end falls exactly 365 days later, which is one day
     * short of a calendar year when the span contains 29 February.
     */
    private fun getOfflineLabor() {
        EasyHttp.get(this)
            .api(CrownGetOfflineLaborApi())
            .request(object : HttpCallback<HttpData<CrownGetOfflineLaborApi.Bean?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<CrownGetOfflineLaborApi.Bean?>?) {
                    if (data!!.data != null) {
                        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                        val now = Date().time
                        val timeStr1 = simpleDateFormat.format(if (data.data!!.crownTime == 0L) now else data.data!!.crownTime)
                        findViewById<TextView>(R.id.time3).text = timeStr1
                        // 365 × 24 × 60 × 60 = 31,536,000 still fits in Int, and multiplying by
                        // 1000L promotes the product to Long. The result is 31,536,000,000 ms,
                        // which would overflow if kept in Int.
                        val timeStr2 = simpleDateFormat.format((if (data.data!!.crownTime == 0L) now else data.data!!.crownTime) + 365 * 24 * 60 * 60 * 1000L)
                        findViewById<TextView>(R.id.time4).text = timeStr2
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

     /**
      * Only stores the article content in mDesc; nothing is displayed until btn_buy is tapped.
      */
     private fun getArticle(articleLabel: String) {
         EasyHttp.get(this)
             .api(ArticleGetByLabelApi().setParam(articleLabel))
             .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean?>?>(this) {
                 override fun onStart(call: Call) {}
                 override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean?>?) {
                     if (data!!.data != null) {
                         val content = data.data!!.content
                      mDesc=content
                     }
                 }

                 override fun onFail(e: Exception) {
                     super.onFail(e)
                     toast(e.message)
                 }

                 override fun onEnd(call: Call) {}
             })
     }

    /*
 显示
 */
    private fun showArticle(title: String, articleLabel: String) {
        // Fetches the article for the given label and opens a centred dialog titled with the given
        // title only when content comes back; on a failed request just the error message is
        // toasted.
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi().setParam(articleLabel))
            .request(object : HttpCallback<HttpData<ArticleGetByLabelApi.Bean?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean?>?) {
                    if (data!!.data != null) {
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_text_detail_white_dialog) {
                            override fun onBind(dialog: CustomDialog, v: View) {
                                val tvTitle =
                                    v.findViewById<TextView>(R.id.tv_title)
                                val vb_content =
                                    v.findViewById<WebView>(R.id.vb_content)
                                tvTitle.text = title
                                val settings = vb_content.settings
                                // Text zoom is a percentage, so page text renders at 80% of its
                                // normal size.
                                settings.setTextZoom(80)
                                // The HTML string is loaded directly as UTF-8 text with no base
                                // URL, so it is shown as-is rather than fetched from a location.
                                vb_content.loadDataWithBaseURL(
                                    null,
                                    data.data!!.content,
                                    "text/html",
                                    "UTF-8",
                                    null
                                )
                                vb_content.webViewClient = object : WebViewClient() {
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        // Once the page has loaded, measuring with UNSPECIFIED
                                        // specs for both width and height recomputes the WebView's
                                        // measured size from its loaded content.
                                        val w = View.MeasureSpec.makeMeasureSpec(
                                            0,
                                            View.MeasureSpec.UNSPECIFIED
                                        )
                                        val h = View.MeasureSpec.makeMeasureSpec(
                                            0,
                                            View.MeasureSpec.UNSPECIFIED
                                        )
                                        //重新测量
                                        vb_content.measure(w, h)
                                        super.onPageFinished(view, url)
                                    }
                                }
                            }
                        })
                            .setAlign(CustomDialog.ALIGN.CENTER)
                            .setMaskColor(ContextCompat.getColor(this@BuyCrownActivity, R.color.black30))
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * start puts skillList and type as extras under the same keys as the two constants. It adds
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires when
     * starting an activity from a non-Activity context.
     */
    companion object {
        private const val INTENT_SKILL_LIST = "skillList"
        private const val INTENT_TYPE = "type"

        fun start(context: Context, skillList: String, type: String) {
            val intent = Intent(context, BuyCrownActivity::class.java)
            intent.putExtra("skillList", skillList)
            intent.putExtra("type", type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
