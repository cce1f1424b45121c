/*
 * Runs a checkout screen for either a cart of skills or a company or merchant entry fee, chosen by
 * the type extra given to start. initData parses the skill JSON extra, totals it and picks the
 * screen mode, which also fires requests for tags, carousel images and identity settings. initView
 * wires the fold, payment-method, clause, article and submit controls. Submit checks the clause
 * flag, the payment method and the displayed total, may collect a password, then calls skillPay or
 * companyPay, which post JSON bodies and record a SkillPayBean summary. payFinish reacts to later
 * payment events by opening PayResultActivity or calling SysCallBackApi.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.adapter.ImageAdapter
import com.telnera.app.AppActivity
import com.telnera.bean.MessageEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.telnera.ui.common.api.IdentityInfoApi
import com.telnera.ui.common.api.UserCarouselApi
import com.telnera.ui.mine.api.PersonalLabelListApi
import com.telnera.ui.mine.api.PersonalPayApi
import com.telnera.ui.mine.api.SysCallBackApi
import com.telnera.ui.mine.api.UserSkillTaskOrderPaymentApi
import com.telnera.ui.old.api.SkillsCartListApi
import com.telnera.widget.PassValitationPopwindow
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.youth.banner.Banner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SkillPayActivity : AppActivity() {

    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Set by the ll_clause toggle and shown by iv_clause visibility; submit does nothing but toast
     * while it is false.
     */
    private var mIsClause = false
    /**
     * False shows the short lists (mSkillList or mTagList), true shows the full ones; iv_desc
     * flips it.
     */
    var mIsFold = false

    /**
     * Rebuilt on every wallet submit, so only the latest window's dismiss listener hides pay_bg.
     */
    override var passInputPopWindow: PassValitationPopwindow? = null

    /**
     * mSkillList holds at most six beans for the folded view, while mSkillAllList keeps every
     * parsed bean and is what skillPay totals.
     */
    var mSkillList: MutableList<SkillsCartListApi.DataBean> = mutableListOf()
    var mSkillAllList: MutableList<SkillsCartListApi.DataBean> = mutableListOf()

    var mTagList: MutableList<PersonalLabelListApi.DataBean> = mutableListOf()
    var mTagAllList: MutableList<PersonalLabelListApi.DataBean> = mutableListOf()

    /**
     * Payment method code sent to the server: 2 for view_pay_wx (the default), 3 for view_pay_ali,
     * 1 for view_pay_hy.
     */
    var mPayType = 2
    /**
     * Screen mode set in initData from the type extra: "1" gives 0 (skills), "3" gives 1
     * (company), "2" gives 2 (merchant); it stays 2 if the extra matches none.
     */
    var mType = 2
    /**
     * Filled only by the password window callback; it stays empty for methods 2 and 3 and is then
     * sent as-is by companyPay.
     */
    private var mPwd = ""

    //支付数据
    private var requestData: UserSkillTaskOrderPaymentApi.RequestBean =
        UserSkillTaskOrderPaymentApi.RequestBean()
    /**
     * Summary of the last submitted order, filled by skillPay or companyPay and serialized to
     * PayResultActivity by payFinish.
     */
    var SkillPayBean: UserSkillTaskOrderPaymentApi.SkillPayBean =
        UserSkillTaskOrderPaymentApi.SkillPayBean()
    /**
     * Article mark opened by iv_tips; initData replaces it per screen mode.
     */
    private var mTipsArticle = "crown_buy_desc"
    val mBanner: Banner<String, ImageAdapter>? by lazy { findViewById(R.id.banner) }
    var imageUrls: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_skill_pay
    }

    /**
     * Only attaches listeners; all list contents and the total come from initData and the request
     * listeners.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // Swaps the adapter models instead of refiltering, so both the short and full lists must
        // already be filled before the first tap.
        findViewById<ImageView>(R.id.iv_desc).setOnClickListener {
            if (mIsFold) {
                mIsFold = false
                // mType 0 means the skill cart; every other mode uses the tag lists.
                if (mType == 0) {
                    mRvList!!.models = mSkillList
                } else {
                    mRvList!!.models = mTagList
                }
                findViewById<ImageView>(R.id.iv_desc).setImageDrawable(
                    ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_down_black)
                )
            } else {
                mIsFold = true
                if (mType == 0) {
                    mRvList!!.models = mSkillAllList
                } else {
                    mRvList!!.models = mTagAllList
                }

                findViewById<ImageView>(R.id.iv_desc).setImageDrawable(
                    ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_up_black)
                )
            }

        }
        // Each payment row sets mPayType and redraws all three check icons so exactly one shows as
        // checked.
        findViewById<RelativeLayout>(R.id.view_pay_wx).setOnClickListener {
            mPayType = 2
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_check)
            )
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
        }
        findViewById<RelativeLayout>(R.id.view_pay_ali).setOnClickListener {
            mPayType = 3
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_check)
            )
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
        }
        findViewById<RelativeLayout>(R.id.view_pay_hy).setOnClickListener {
            mPayType = 1
            findViewById<ImageView>(R.id.iv_pay_hy).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_check)
            )
            findViewById<ImageView>(R.id.iv_pay_wx).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
            findViewById<ImageView>(R.id.iv_pay_ali).setImageDrawable(
                ContextCompat.getDrawable(this@SkillPayActivity, R.mipmap.icon_pay_uncheck)
            )
        }
        // Toggles agreement with the purchase terms; iv_clause is the visible tick.
        findViewById<RelativeLayout>(R.id.ll_clause).setOnClickListener {
            if (mIsClause) {
                mIsClause = false
                findViewById<ImageView>(R.id.iv_clause).visibility = View.GONE
            } else {
                mIsClause = true
                findViewById<ImageView>(R.id.iv_clause).visibility = View.VISIBLE
            }
        }
        // The three policy links and iv_tips all go through showArticle with a title and an
        // article mark.
        findViewById<TextView>(R.id.tv_skills_buy).setOnClickListener {
            showArticle("购买守则", "skills_buy")
        }
        findViewById<TextView>(R.id.tv_cancel_policy).setOnClickListener {
            showArticle("取消政策", "cancel_policy")
        }
        findViewById<TextView>(R.id.tv_refund_policy).setOnClickListener {
            showArticle("退款政策", "refund_policy")
        }
        findViewById<ImageView>(R.id.iv_tips).setOnClickListener {
            showArticle("购买说明", mTipsArticle)
        }
        // Requires the clause flag first, then branches by screen mode and payment method before
        // any request is sent.
        findViewById<ShapeTextView>(R.id.tv_submie).setOnClickListener {
            if (mIsClause) {
                if (mType == 0) {
                    if (mPayType == 2 || mPayType == 3) {
                        // Reads the total from the on-screen text, so tv_amount must hold a plain
                        // number such as the "80.0" initData writes; methods 2 and 3 refuse a
                        // total of 0.
                        if (findViewById<TextView>(R.id.tv_amount).text.toString().toDouble() > 0) {
                            skillPay()
                        } else {
                            toast("此活动项目价格为0，暂时不支持微信与支付宝付款，请使用蓝鲸钱包支付")
                        }

                    } else if (mPayType == 1) {
                        // Wallet payment needs a payment password on file; the popup callback
                        // stores the typed password and only then calls skillPay.
                        if (CommonConfig.hasPayPwd) {
                            findViewById<TextView>(R.id.pay_bg).visibility = View.VISIBLE
                            passInputPopWindow = PassValitationPopwindow(
                                this@SkillPayActivity,
                                findViewById<ShapeTextView>(R.id.tv_submie)
                            ) { pw ->
                                mPwd = pw
                                skillPay()
                            }
                            passInputPopWindow!!.setOnDismissListener {
                                findViewById<TextView>(R.id.pay_bg).visibility = View.GONE
                            }
                        } else {
                            // Without a stored password, a non-cancelable dialog from
                            // SetPayPwdBinderFirst is shown instead of paying.
                            CustomDialog.show(SetPayPwdBinderFirst(this@SkillPayActivity)).setCancelable(
                                false
                            ).setMaskColor(ContextCompat.getColor(this@SkillPayActivity, R.color.black30))
                        }

                    }
                } else {
                    // Joins ids of enabled tags with a trailing comma, e.g. ids 3 and 7 give
                    // "3,7,", which companyPay trims to "3,7".
                    var list = ""
                    for (bean in mTagList) {
                        if (bean.isEnable) {
                            list += "${bean.id},"
                        }
                    }
                    // Same rules as the skill branch, in reverse order: wallet needs a password,
                    // the other methods need a total above 0.
                    if (mPayType == 1) {
                        if (CommonConfig.hasPayPwd) {
                            findViewById<TextView>(R.id.pay_bg).visibility = View.VISIBLE
                            passInputPopWindow = PassValitationPopwindow(
                                this@SkillPayActivity,
                                findViewById<ShapeTextView>(R.id.tv_submie)
                            ) { pw ->
                                mPwd = pw
                                companyPay(list)
                            }
                            passInputPopWindow!!.setOnDismissListener {
                                findViewById<TextView>(R.id.pay_bg).visibility = View.GONE
                            }
                        } else {
                            CustomDialog.show(SetPayPwdBinderSecond(this@SkillPayActivity)).setCancelable(
                                false
                            ).setMaskColor(ContextCompat.getColor(this@SkillPayActivity, R.color.black30))
                        }
                    } else if (mPayType == 2 || mPayType == 3) {
                        if (findViewById<TextView>(R.id.tv_amount).text.toString().toDouble() > 0) {
                            companyPay(list)
                        } else {
                            toast("此活动项目价格为0，暂时不支持微信与支付宝付款，请使用蓝鲸钱包支付")
                        }
                    }
                }

            } else {
                toast("请先同意购买规则条款")
            }
        }
    }

    /**
     * The skill list is parsed before the type switch, so setSkillRvList can bind it even though
     * mType keeps its default until the switch below.
     */
    override fun initData() {
        if (getString(INTENT_SKILL_LIST).toString() != "") {
            // Gson builds a generic list from the TypeToken, which is then cast to the bean list
            // type.
            mSkillList = Gson().fromJson<Any>(
                getString(INTENT_SKILL_LIST),
                object :
                    TypeToken<MutableList<SkillsCartListApi.DataBean?>?>() {}.type
            ) as MutableList<SkillsCartListApi.DataBean>
            if (mSkillList.size > 0) {
                //计算总金额
                var amount = 0.0
                var payNum = 0
                for (bean in mSkillList) {
                    // Marks every bean enabled, since skillPay only charges for beans with
                    // isEnable set.
                    bean.isEnable = true
                    amount += (bean.signPrice).toDouble()
                    payNum += bean.buyNum
                    mSkillAllList.add(bean)
                }
                //隐藏展开
                if (mSkillList.size > 6) {
                    mSkillList.clear()
                    mSkillAllList.forEachIndexed { index, bean ->
                        if (index < 6) {
                            mSkillList.add(bean)
                        }
                    }
                    findViewById<ImageView>(R.id.iv_desc).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_desc).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_buy_num).text = "已售${payNum}次"
                findViewById<TextView>(R.id.tv_amount).text = amount.toString()

                setSkillRvList()
            }
        }
        // Each mode sets the titles, the tips article and the carousel type; the company and
        // merchant modes also load tags and identity settings with their own codes (3 and 5).
        when (getString(INTENT_TYPE)) {
            "1" -> {
                mType = 0
                findViewById<TextView>(R.id.tv_back).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "技能标签购买服务"
                findViewById<TextView>(R.id.tv_open_skill_type).text = "购买技能标签成为师傅身份"
                findViewById<LinearLayout>(R.id.ll_validity).visibility = View.VISIBLE
                mTipsArticle = "crown_buy_desc"
                findViewById<TextView>(R.id.tv_tag_title).text = "您已选择以下需要购买的技能标签："
                getUserCarousel(1)
            }
            "3" -> {
                mType = 1
                findViewById<TextView>(R.id.tv_title).text = "企业入驻付费"
                findViewById<TextView>(R.id.tv_open_skill_type).text = "开通企业身份入驻平台"
                findViewById<TextView>(R.id.tv_change_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tag_title).text = "设置您的经营产品标签："
                getTags(1)
                mTipsArticle = "company_pay_introduce"

                getUserCarousel(2)
                getSysSetting(3)
            }
            "2" -> {
                mType = 2
                findViewById<TextView>(R.id.tv_title).text = "商户入驻付费"
                findViewById<TextView>(R.id.tv_open_skill_type).text = "开通商户身份入驻平台"
                findViewById<TextView>(R.id.tv_change_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tag_title).text = "设置您的经营产品标签："
                getTags(2)
                mTipsArticle = "business_pay_introduce"
                getUserCarousel(3)
                getSysSetting(5)
            }
            else -> {
            }
        }
    }

    /**
     * Passes the mode code 1 or 2 through setUserId; the response is handled by tagsListener.
     */
    private fun getTags(type: Int) {
        EasyHttp.get(this)
            .api(PersonalLabelListApi()
                .setUserId(type))
            .request(TagsCallback(this))
    }

    /**
     * Binds cart beans into a shared item layout, choosing the image source by the prefix of
     * mainImg.
     */
    private fun setSkillRvList() {
        mRvList?.linear()?.setup {
            addType<SkillsCartListApi.DataBean>(R.layout.activity_pay_skill_list_child_item)
            onBind {
                val model = getModel<SkillsCartListApi.DataBean>()
                findView<TextView>(R.id.tv_skill_name).text = model.skillName
                findView<TextView>(R.id.tv_skill_num).text = "购买次数：${model.buyNum}"
                findView<TextView>(R.id.tv_skill_price).text = "￥${model.signPrice}"
                val massImg = findView<ShapeableImageView>(R.id.iv_server)
                // An empty path shows the loading placeholder; "http" values load directly, values
                // starting with "/9j" go through base64ToBitmap, and anything else is prefixed
                // with CommonConfig.HUOYI_RESOURCE_URL.
                if (model.mainImg != "") {
                    when {
                        model.mainImg.startsWith("http") -> { //判断是否以http开头
                            massImg.loadUrl(model.mainImg, true, R.mipmap.ic_img_loading, context)
                        }
                        model.mainImg.startsWith("/9j") -> {
                            massImg.setImageBitmap(base64ToBitmap(model.mainImg))
                        }
                        else -> {
                            val url = CommonConfig.HUOYI_RESOURCE_URL + model.mainImg
                            massImg.loadUrl(url, true, R.mipmap.ic_img_loading, context)
                        }
                    }
                } else {
                    massImg.setImageResource(R.mipmap.ic_img_loading)
                }
            }
            R.id.iv_delete.onClick {

            }
        }!!.models = mSkillList
        // Replaces the linear manager set up above with a one-row horizontal grid, so items scroll
        // sideways.
        mRvList!!.layoutManager = GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Same binding as setSkillRvList but for label beans, showing the label use count in place of
     * the purchase count; internal so other code in the module can bind tags once they arrive.
     */
    internal fun setTagRvList() {
        mRvList?.linear()?.setup {
            addType<PersonalLabelListApi.DataBean>(R.layout.activity_pay_skill_list_child_item)
            onBind {
                val model = getModel<PersonalLabelListApi.DataBean>()
                findView<TextView>(R.id.tv_skill_name).text = model.labelName
                findView<TextView>(R.id.tv_skill_num).text = "标签使用数：${model.sysTagProductSignCount}"
                findView<TextView>(R.id.tv_skill_price).text = "￥${model.signPrice}"
                val massImg = findView<ShapeableImageView>(R.id.iv_server)
                if (model.labelImg != "") {
                    when {
                        model.labelImg.startsWith("http") -> { //判断是否以http开头
                            massImg.loadUrl(model.labelImg, true, R.mipmap.ic_img_loading, context)
                        }
                        model.labelImg.startsWith("/9j") -> {
                            massImg.setImageBitmap(base64ToBitmap(model.labelImg))
                        }
                        else -> {
                            val url = CommonConfig.HUOYI_RESOURCE_URL + model.labelImg
                            massImg.loadUrl(url, true, R.mipmap.ic_img_loading, context)
                        }
                    }
                } else {
                    massImg.setImageResource(R.mipmap.ic_img_loading)
                }
            }
            R.id.iv_delete.onClick {

            }
        }!!.models = mTagList
        mRvList!!.layoutManager = GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * EventBus delivers payment results on the main thread; only the ids "zfbpay" and "wxpay" are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinish(messageEvent: MessageEvent<String>) {
        if (messageEvent.id == "zfbpay") {
            toast("支付成功")
            // Waits 1000 ms after the success toast, then hands the serialized SkillPayBean and
            // the mode to PayResultActivity and closes this screen.
            postDelayed({
                val s = Gson().toJson(SkillPayBean)
                PayResultActivity.start(this, s, mType.toString())
                finish()
            }, 1000)
        } else if (messageEvent.id == "wxpay") {
            // For this id the outcome is queried through SysCallBackApi using the number from
            // payNo, and PayFinishCallback handles the reply.
            EasyHttp.get(this).api(SysCallBackApi().setPayNo(payNo)).request(PayFinishCallback(this))
        }
    }

    /**
     * Rebuilds the order from mSkillAllList, not the folded list, so hidden beans are still
     * charged when enabled.
     */
    private fun skillPay() {
        var skillList: MutableList<SkillsCartListApi.DataBean> = mutableListOf()
        var amount = 0.0
        for (bean in mSkillAllList) {
            if (bean.isEnable) {
                skillList.add(bean)
                amount += (bean.signPrice).toDouble()
            }
        }
        // The request cost is the total converted with toInt, which drops the fraction (19.9
        // becomes 19); SkillPayBean keeps the exact double for display.
        requestData.cost = amount.toInt()
        requestData.payMethod = mPayType
        if (mPayType == 1) {
            requestData.paymentPassword = mPwd
        }
        SkillPayBean.cost = amount
        SkillPayBean.payMethod = mPayType

        var skillOrderList: MutableList<UserSkillTaskOrderPaymentApi.SkillPayBean.SkillOrderListBean> =
            mutableListOf()
        var skillOrderList2: MutableList<UserSkillTaskOrderPaymentApi.RequestBean.SkillOrderListBean> =
            mutableListOf()
        // Builds two parallel lists from the same beans: name and price for the result screen, and
        // an empty string plus skillId for the request body.
        for (bean in skillList) {
            skillOrderList.add(
                UserSkillTaskOrderPaymentApi.SkillPayBean.SkillOrderListBean(bean.skillName, bean.signPrice.toString())
            )
            skillOrderList2.add(
                UserSkillTaskOrderPaymentApi.RequestBean.SkillOrderListBean("", bean.skillId)
            )
        }
        SkillPayBean.skillOrderList = skillOrderList
        requestData.skillOrderList = skillOrderList2

        val gson = Gson()
        val s = gson.toJson(requestData)
        EasyHttp.post(this)
            .api(UserSkillTaskOrderPaymentApi())
            .body(JsonBody(s))
            .request(SkillPayCallback(this))
    }

    /**
     * Takes the comma-joined tag ids from the submit handler, trims the single trailing comma, and
     * sends them with the method, mode and password.
     */
    private fun companyPay(labelId: String) {
        val tagId = if (labelId == "") "" else labelId.substring(0, labelId.length - 1)
        val requestBean = PersonalPayApi.RequestBean(tagId, mPayType, mType, mPwd)
        val gson = Gson()
        val s = gson.toJson(requestBean)
        // The result summary takes its cost and its single line item from tv_amount, labelled
        // merchant or company by the type extra.
        SkillPayBean.cost = findViewById<TextView>(R.id.tv_amount).text.toString().toDouble()
        SkillPayBean.payMethod = mPayType
        var skillOrderList: MutableList<UserSkillTaskOrderPaymentApi.SkillPayBean.SkillOrderListBean> =
            mutableListOf()
        var typeStr = if (getString(INTENT_TYPE) == "2") "商户付费" else "企业付费"
        skillOrderList.add(
            UserSkillTaskOrderPaymentApi.SkillPayBean.SkillOrderListBean(
                typeStr,
                findViewById<TextView>(R.id.tv_amount).text.toString()
            )
        )
        SkillPayBean.skillOrderList = skillOrderList
        EasyHttp.post(this)
            .api(PersonalPayApi())
            .body(JsonBody(s))
            .request(CompanyPayCallback(this))
    }

    /**
     * Requests identity settings for code 3 (company) or 5 (merchant); sysSettingListener handles
     * the reply.
     */
    private fun getSysSetting(type: Int) {
        EasyHttp.get(this)
            .api(IdentityInfoApi().setParam(type))
            .request(SysSettingCallback(this))
    }


    /**
     * Carousel code 1, 2 or 3 matches the skill, company or merchant mode.
     */
    private fun getUserCarousel(type: Int) {
        EasyHttp.get(this)
            .api(UserCarouselApi()
                .setParam(type))
            .request(UserCarouselCallback(this))
    }

    /**
     * Loads the article stored under mark and passes title to articleListener for display.
     */
    private fun showArticle(title: String, mark: String) {
        EasyHttp.get(this)
            .api(ArticleGetByLabelApi()
                .setParam(mark))
            .request(ShowArticleCallback(this, title))
    }

    companion object {

        private const val INTENT_SKILL_LIST = "skillList"
        private const val INTENT_TYPE = "type"

        /**
         * skillList is the JSON array initData parses, and type is "1", "2" or "3" as mapped in
         * initData.
         */
        fun start(context: Context, skillList: String, type: String) {
            val intent = Intent(context, SkillPayActivity::class.java)
            intent.putExtra(INTENT_SKILL_LIST, skillList)
            intent.putExtra(INTENT_TYPE, type)
            // A context that is not an Activity has no task to join, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start the screen.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
