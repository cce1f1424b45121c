/*
 * Shows the user's payout accounts in a list and lets them select one to delete, set as default or
 * edit, or add a new one. start opens the screen with a non-empty type string. onResume calls
 * getBankList, which rebuilds mList from UserGetBankListApi and shows either the list with its
 * bottom bar or an empty-state message; setRvList then binds mList to the RecyclerView. Tapping a
 * card toggles the single selection held in mSelectId, which swaps the add button for the edit
 * bar. The delete and default buttons send mSelectId to their APIs and reload the list on success,
 * and every reload resets both mList and mSelectId.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.AccountDefaultApi
import com.telnera.ui.old.api.DelAccountApi
import com.telnera.ui.old.api.UserGetBankListApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call

/**
 *    desc   : 银行卡账户列表界面
 */
class BankCardActivity : AppActivity() {
    companion object {

        /**
         * Extra key under which start stores the type; the card click handler later compares the
         * value read under this key with "1".
         */
        private const val INTENT_TYPE = "type"

        @CheckNet
        @Log
        fun start(context: Context, type: String) {
            // An empty type makes start return without opening anything, so the screen is never
            // launched without a type.
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, BankCardActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise the framework throws.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_card
    }

    /**
     * Only wires the status bar and buttons; the account data is loaded in onResume, so it is
     * fetched again each time the screen comes back.
     */
    override fun initView() {

        statusBarConfig
            .statusBarDarkFont(true) //这里是标题栏和布局文字是否为暗色调，灰色
            .init()


        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }

        // The delete button opens a confirmation dialog that outside taps cannot dismiss, and only
        // the confirm button sends the request.
        findViewById<ShapeTextView>(R.id.btn_del).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                    tvTitle.text = "删除账号"
                    tvContent.text = "是否删除当前选择的账号！"

                    val cancel = v.findViewById<TextView>(R.id.btn_cancel)
                    val confirm = v.findViewById<TextView>(R.id.btn_affirm)
                    //取消
                    cancel.setOnClickListener { dialog.dismiss() }
                    //确认
                    confirm.setOnClickListener {
                        dialog.dismiss()
                        // Sends whatever id mSelectId holds when confirm is pressed; on success
                        // the reload resets the selection to 0 and hides the edit bar again.
                        EasyHttp.get(this@BankCardActivity).api(DelAccountApi().apply {
                            setId(mSelectId)
                        }).request(object : HttpCallback<HttpData<DelAccountApi.DataBean?>>(this@BankCardActivity) {
                            override fun onStart(call: Call) {}
                            override fun onSucceed(data: HttpData<DelAccountApi.DataBean?>) {
                                toast(data.msg)
                                getBankList()
                            }

                            // A failure runs the superclass handler first and then toasts the
                            // exception message; the list is not reloaded, so the selection stays
                            // as it was.
                            override fun onFail(e: java.lang.Exception) {
                                super.onFail(e)
                                toast(e.message)
                            }

                            override fun onEnd(call: Call) {}
                        })
                    }
                }
            })
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        // Marks the selected account as default without asking for confirmation, then reloads on
        // success in the same way as delete.
        findViewById<ShapeTextView>(R.id.btn_set).setOnClickListener {
            EasyHttp.get(this@BankCardActivity).api(AccountDefaultApi().apply {
                setId(mSelectId)
            }).request(object : HttpCallback<HttpData<AccountDefaultApi.DataBean?>>(this@BankCardActivity) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<AccountDefaultApi.DataBean?>) {
                    toast(data.msg)
                    getBankList()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {}
            })
        }

        // Both add buttons open the same chooser; btn_add is visible only when the list has data
        // and nothing is selected.
        findViewById<ShapeTextView>(R.id.btn_add_two).setOnClickListener {
            addAccountDialog()
        }
        findViewById<ShapeTextView>(R.id.btn_add).setOnClickListener {
          addAccountDialog()
        }
    }

    /**
     * Bottom-aligned chooser between two account kinds. typeId is local to each dialog binding and
     * starts at 1, matching the first row's initial pick, and it decides which add screen opens on
     * confirm.
     */
    private fun addAccountDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.add_account_dialog) {
            override fun onBind(dialog: CustomDialog, view: View) {
                var typeId = 1
                val btnClose = view.findViewById<ImageView>(R.id.btn_close)
                btnClose.setOnClickListener { dialog.dismiss() }

                val itemOne = view.findViewById<LinearLayout>(R.id.item_one)
                // Each row sets typeId and swaps the two indicator icons, so exactly one row
                // appears selected.
                itemOne.setOnClickListener {
                    typeId = 1
                    view.findViewById<ImageView>(R.id.btn_select).setImageDrawable(
                        ContextCompat.getDrawable(this@BankCardActivity, R.mipmap.icon_new_select_yes))
                    view.findViewById<ImageView>(R.id.btn_select_two).setImageDrawable(
                        ContextCompat.getDrawable(this@BankCardActivity, R.mipmap.icon_new_select_no))
                }
                val itemTwo = view.findViewById<LinearLayout>(R.id.item_two)
                itemTwo.setOnClickListener {
                    view.findViewById<ImageView>(R.id.btn_select_two).setImageDrawable(
                        ContextCompat.getDrawable(this@BankCardActivity, R.mipmap.icon_new_select_yes))
                    view.findViewById<ImageView>(R.id.btn_select).setImageDrawable(
                        ContextCompat.getDrawable(this@BankCardActivity, R.mipmap.icon_new_select_no))
                    typeId = 2
                }
                val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
                // Dismisses first, then opens AddBankZFBActivity for typeId 1 and AddBankActivity
                // otherwise, with no extras, unlike the edit path, which passes the existing
                // account's fields.
                tvConfirm.setOnClickListener {
                    dialog.dismiss()
                    if (typeId == 1) {
                        startActivity(AddBankZFBActivity::class.java)
                    } else {
                        startActivity(AddBankActivity::class.java)
                    }
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    override fun initData() {
    }

    /**
     * Reloading here means that returning from an add or edit screen shows fresh data without
     * needing a result callback.
     */
    override fun onResume() {
        super.onResume()
        getBankList()
    }

    /**
     * Fetches the account list and rebuilds mList from scratch. mSelectId returns to 0 and every
     * item's isSelect is cleared, so no selection survives a reload.
     */
    fun getBankList() {
        EasyHttp.get(this)
            .api(UserGetBankListApi())
            .request(object : HttpCallback<HttpData<List<UserGetBankListApi.DataBean?>?>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<List<UserGetBankListApi.DataBean?>?>) {
                    mList.clear()
                    mSelectId = 0
                    // A null payload and an empty list both take the empty-state branch.
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        for (item in data.data!!) {
                            // Each element is asserted non-null here, so a null entry in the
                            // response throws instead of being skipped.
                            item!!.isSelect = false
                            mList.add(item)
                        }

                        // After a reload nothing is selected, so the edit bar is hidden and the
                        // add button is shown with its label set.
                        findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE
                        findViewById<ShapeTextView>(R.id.btn_add).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        findViewById<ShapeTextView>(R.id.btn_add).text = "新增账户"
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE

                        setRvList()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE

                        // Builds the empty-state prompt with the middle phrase styled through a
                        // ClickableSpan. Because its onClick does nothing, only the phrase's look
                        // changes.
                        val builder = SpannableStringBuilder()
                        builder.append("暂无账号选择，请前往“")
                        val blueText = SpannableString("添加新账号")
                        blueText.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = Color.parseColor("#E60012") // 设置字体颜色
                                ds.bgColor = Color.TRANSPARENT // 设置背景颜色为透明
                                // 添加以下两行设置禁用点击效果的属性
                                ds.linkColor = Color.parseColor("#E60012") // 设置链接颜色与字体颜色相同
                                ds.isUnderlineText = false // 去除下划线
                            }

                            override fun onClick(widget: View) {
                                // 不处理点击事件，从而禁用点击效果
                            }
                        }, 0, blueText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(blueText)
                        builder.append("”！")

                        // LinkMovementMethod routes touches to the span, and the transparent
                        // highlight color keeps a press from drawing a colored box behind the
                        // phrase.
                        findViewById<TextView>(R.id.tv_text).movementMethod = LinkMovementMethod.getInstance()
                        findViewById<TextView>(R.id.tv_text).text = builder
                        findViewById<TextView>(R.id.tv_text).highlightColor = ContextCompat.getColor(this@BankCardActivity, R.color.transparent)

                        // Still binds the now-empty mList, so cards left from an earlier load are
                        // removed.
                        setRvList()
                    }

                }

                // On failure only the empty container is shown; mList and the RecyclerView keep
                // their previous contents.
                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Resolved on first access, which happens after the layout is set in setRvList.
     */
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * Id of the selected account, with 0 meaning none; an account whose id is 0 could therefore
     * never stay selected.
     */
    private var mSelectId = 0
    /**
     * Backing list for the adapter. getBankList clears and refills it, and the click handlers
     * index it by modelPosition, so its order must match the adapter's models.
     */
    private val mList = mutableListOf<UserGetBankListApi.DataBean?>()

    /**
     * Sets up the adapter anew on each call and assigns mList as its models; it is called after
     * every successful load.
     */
    fun setRvList() {
        mRvList?.linear()?.setup {

            addType<UserGetBankListApi.DataBean?>(R.layout.item_banklist)

            onBind {
                val holder = this
                val item = holder.getModel<Any?>()
                // Only accountType 2 and 3 switch the card's background, icons and text rows; any
                // other value leaves those views as the recycled holder last showed them.
                if (item is UserGetBankListApi.DataBean) {
                    holder.findView<TextView>(R.id.tv_name).text = item.accountName
                    //2：支付宝:支付宝账号；3：银行卡:开户银行;
                    when (item.accountType) {
                        2 -> {
                            holder.findView<LinearLayout>(R.id.bg_item).background = holder.context.getDrawable(R.drawable.shape_bank_bg_two)

                            holder.findView<ImageView>(R.id.ic_bank_one).visibility = View.VISIBLE
                            holder.findView<ImageView>(R.id.ic_bank_two).visibility = View.GONE
                            holder.findView<LinearLayout>(R.id.ll_no).visibility = View.VISIBLE
                            holder.findView<LinearLayout>(R.id.ll_bank).visibility = View.GONE
                            holder.findView<TextView>(R.id.tv_type).text = "支付宝账号"
                            holder.findView<TextView>(R.id.tv_num_two).text = item.accountNum

                        }

                        3 -> {

                            holder.findView<LinearLayout>(R.id.bg_item).background = holder.context.getDrawable(R.drawable.shape_bank_bg_one)

                            holder.findView<ImageView>(R.id.ic_bank_one).visibility = View.GONE
                            holder.findView<ImageView>(R.id.ic_bank_two).visibility = View.VISIBLE
                            holder.findView<LinearLayout>(R.id.ll_no).visibility = View.GONE
                            holder.findView<LinearLayout>(R.id.ll_bank).visibility = View.VISIBLE
                            holder.findView<TextView>(R.id.tv_type).text = item.bank
                            holder.findView<TextView>(R.id.tv_num).text = item.accountNum
                            holder.findView<TextView>(R.id.tv_kaihu).text = item.subBank
                        }
                    }

                    // The check mark follows isSelect, which the click handler sets on at most one
                    // item.
                    if (item.isSelect) {
                        holder.findView<ImageView>(R.id.btn_select).visibility = View.VISIBLE
                    } else {
                        holder.findView<ImageView>(R.id.btn_select).visibility = View.GONE
                    }
                }
            }

            onClick(R.id.bg_item) {
                // 类型为 1 时记录所点击的账户
                if (getString(INTENT_TYPE).toString() == "1") {
                    CommonConfig.bankInfo = mList[modelPosition]
                }

                //处理选择事件
                for (data in mList) {
                    data!!.isSelect = false
                }
                if (mSelectId != mList[modelPosition]!!.id) {
                    mList[modelPosition]!!.isSelect = true
                    mSelectId = mList[modelPosition]!!.id
                    findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
                    findViewById<ShapeTextView>(R.id.btn_add).visibility = View.GONE
                } else {
                    mSelectId = 0
                    findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE
                    findViewById<ShapeTextView>(R.id.btn_add).visibility = View.VISIBLE
                }
                // Pushes the modified list back to the adapter so the check marks redraw.
                mRvList!!.setModels(mList)
            }

            // Opens the matching form prefilled with the account's id as a string and its fields:
            // accountType 2 goes to AddBankZFBActivity and every other type goes to
            // AddBankActivity.
            onClick(R.id.btn_edit) {
                val account = mList[modelPosition]
                if (account!!.accountType == 2) {
                    AddBankZFBActivity.start(this@BankCardActivity, account.id.toString(), account.accountName, account.accountNum)
                }else{
                    AddBankActivity.start(this@BankCardActivity, account.id.toString(), account.accountName, account.accountNum, account.bank, account.subBank)
                }
            }
        }!!.models = mList

        // Replaces the layout manager set by linear() with a plain vertical one after the adapter
        // is attached.
        mRvList!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {}

    }
}
