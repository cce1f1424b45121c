/*
 * A feedback screen where the user picks one of two feedback types, writes text and posts it to
 * the server, after the user's real-name verification status has been checked. initData fills the
 * type list and requests the verification status, and the reply may show a blocking dialog.
 * initView wires the back button and a live character counter. It also wires a bottom dialog that
 * writes the chosen type into mType and the label. The submit button checks mType, the text and mAuthStatus,
 * then posts them as JSON with the current user's id. mType and mAttrList are the state shared
 * between the type dialog and the submit handler.
 */
package com.telnera.ui.sidebar

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.telnera.ui.sidebar.api.UserFeedbackApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView

import okhttp3.Call

class FeedbackActivity : AppActivity() {

    /**
     * 0 means no type chosen yet, and submit refuses it. A choice stores list position plus one,
     * so the first entry becomes 1 and the second becomes 2.
     */
    private var mType: Int = 0
    /**
     * Filled in initData. Entry mType - 1 is the label shown for the chosen type.
     */
    private var mAttrList: MutableList<String> = mutableListOf()
    /**
     * Starts at 2 so a user with no worker info counts as unverified.
     */
    private var mAuthStatus = 2//实名状态 0=审核中 2=未认证

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Checks run in order: the type first, then the text, then the verification status, and
        // the request is sent only when all pass.
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            if (mType==0){
                toast("请选择反馈类型")
                return@setOnClickListener
            }
            // Only an exactly empty string is blocked; text of only spaces still passes.
            if (findViewById<EditText>(R.id.et_content).text.toString()==""){
                toast("请输入您的反馈内容!")
                return@setOnClickListener
            }
            if (mAuthStatus == 0 || mAuthStatus == 2) {
                toast("请先实名后才可提交意见反馈!")
                return@setOnClickListener
            }
            // The wait dialog stays up until the success delay ends or the request fails.
            WaitDialog.show("加载中!")
            // Arguments go in the order type, content, user id. CommonConfig.userinfoData must
            // already be set when submit is tapped.
            val bean = UserFeedbackApi.RequestBean(
                mType,
                findViewById<EditText>(R.id.et_content).text.toString(),
                CommonConfig.userinfoData!!.id
            )
            val json = Gson().toJson(bean)
            Log.i("http------------", json)
            EasyHttp.post(this)
                .api(UserFeedbackApi())
                .body(JsonBody(json))
                .request(object : HttpCallback<HttpData<UserFeedbackApi.DataBean>>(this) {
                    override fun onSucceed(data: HttpData<UserFeedbackApi.DataBean>) {
                        toast("反馈成功")
                        // The toast shows first. After 1000 ms the wait dialog closes and the
                        // screen finishes, so the user sees the confirmation before leaving.
                        postDelayed({
                            WaitDialog.dismiss()
                            finish()
                        }, 1000)
                    }

                    // On failure only the wait dialog is closed. The screen and the typed text
                    // stay, so the user can submit again.
                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        WaitDialog.dismiss()
                    }

                    override fun onEnd(call: Call) {}

                    override fun onStart(call: Call) {}
                })
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length over 300; for example, 12 characters display as
                // "12/300". The 300 is only displayed here and is not enforced by this listener.
                findViewById<TextView>(R.id.tv_text_length).text = "${findViewById<EditText>(R.id.et_content).text.length}/300"
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Each tap builds a new bottom dialog, and its list is bound again from mAttrList.
        findViewById<ShapeLinearLayout>(R.id.ll_type).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_select_attr_dialog){
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val recyclerView = v!!.findViewById<RecyclerView>(R.id.rv_list)
                    val rv = recyclerView.linear().setup {
                        addType<String>(R.layout.dialog_select_attr_item)
                        onBind {
                            val model=getModel<Any>()
                            if (model is String) {
                                findView<TextView>(R.id.tv_txt).text=model
                                // Hides the divider under the last row. With two types, that is
                                // position 1.
                                if (modelPosition==mAttrList.size-1){
                                    findView<View>(R.id.view_line).visibility=View.GONE
                                }
                            }
                        }
                        onClick(R.id.item_view){
                            // Tapping the second row sets mType to 2, copies its label into
                            // tv_type and closes the dialog.
                            mType=modelPosition+1
                            findViewById<ShapeTextView>(R.id.tv_type).text=mAttrList[modelPosition]
                            dialog!!.dismiss()
                        }
                    }
                    // The models are assigned after setup, so rows are bound with the item layout
                    // and handlers set above.
                    rv.models=mAttrList
                    // Replaces the layout manager with one that never scrolls vertically.
                    recyclerView
                        .layoutManager=object :LinearLayoutManager(this@FeedbackActivity){
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }

            }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(resources.getColor(R.color.black30))
        }
    }

    /**
     * The two types are added in order, and that order fixes the numbers 1 and 2 sent as the type.
     * The verification request then starts.
     */
    override fun initData() {
        mAttrList.add("软件建议")
        mAttrList.add("服务建议")
        getRealNameInfo()
    }

    //查询实名认证状态
    private fun getRealNameInfo() {
        EasyHttp.get(this)
            .api(IdentityUserUserVerifiedApi())
            .request(object : HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
                    // Reset to 2 on each reply so that a reply without workerInfoDTO counts as
                    // unverified.
                    mAuthStatus = 2
                    if (data.data!!.workerInfoDTO != null) {
                        mAuthStatus = data.data!!.workerInfoDTO.verifiesStatus
                    }
                    // Only 0 and 2 show a dialog; any other status leaves the form usable.
                    when (mAuthStatus) {
                        0 -> {
                            // Under review: both buttons close the dialog and the whole screen.
                            // setCancelable(false) means the dialog cannot be dismissed any other
                            // way.
                            CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                                    v.findViewById<TextView>(R.id.tv_content).text  ="实名认证正在审核中，认证通过后可提交意见反馈!"
                                    val tvCancel = v.findViewById<TextView>(R.id.btn_cancel)
                                    tvCancel.setOnClickListener {
                                        dialog!!.dismiss()
                                        finish()
                                    }
                                    val tvAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                                    tvAffirm.text  ="确认"
                                    tvAffirm.setOnClickListener {
                                        dialog!!.dismiss()
                                        finish()
                                    }
                                }

                            }).setCancelable(false)
                                .setMaskColor(ContextCompat.getColor(this@FeedbackActivity,R.color.black30))
                        }
                        2->{
                            // Unverified: cancel only closes the dialog and leaves the form open.
                            // Confirm closes it and opens RealAuthenticationActivity with "0".
                            CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<TextView>(R.id.tv_title).text = "实名认证"
                                    v.findViewById<TextView>(R.id.tv_content).text  ="您还未实名，请先实名后才可提交意见反馈!"
                                    val tvCancel = v.findViewById<TextView>(R.id.btn_cancel)
                                    tvCancel.setOnClickListener {
                                        dialog!!.dismiss()
                                    }
                                    val tvAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                                    tvAffirm.text  ="去认证"
                                    tvAffirm.setOnClickListener {
                                        dialog!!.dismiss()
                                        RealAuthenticationActivity.start(this@FeedbackActivity,"0")
                                    }
                                }

                            }).setCancelable(false)
                                .setMaskColor(ContextCompat.getColor(this@FeedbackActivity,R.color.black30))
                        }
                    }
                }

                // A failed status request shows no dialog, so the form stays open.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

                override fun onStart(call: Call) {}
            })
    }
}
