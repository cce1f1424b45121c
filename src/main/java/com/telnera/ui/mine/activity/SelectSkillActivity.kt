/*
 * Shows the user's skill cart as a list with a total price, lets single items be deleted, and
 * passes the whole cart on to payment. initData fetches the cart, replaces mSkillList, writes the
 * total and then calls setRvList, which binds the rows and wires each delete button to a server
 * call that reruns initData on success. mSkillList is shared by the row models, the total and the
 * JSON sent to SkillPayActivity, so all three reflect the last successful fetch.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.old.api.SkillsCartDelByIdApi
import com.telnera.ui.old.api.SkillsCartListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView

import okhttp3.Call

/**
 * @desc选择技能
 */
class SelectSkillActivity : AppActivity() {
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    /**
     * Starts empty; it is replaced when a fetch succeeds, with a new empty list if the cart is empty.
     */
    var mSkillList: MutableList<SkillsCartListApi.DataBean> = ArrayList()
    override fun initView() {
        statusBarConfig!!.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_open_skill).setOnClickListener {
            // An empty cart only shows a toast. Otherwise the cart is serialized with Gson for
            // SkillPayActivity and this screen closes.
            if (mSkillList.size > 0) {
                SkillPayActivity.start(this, Gson().toJson(mSkillList), "1")
                finish()
            } else {
                toast("请选择要开通技能!")
            }
        }

    }

    override fun initData() {
        // The empty response replaces the list with a new empty one below, so after the last item
        // is deleted the old items are neither shown nor sent to payment.
        EasyHttp.get(this).api(SkillsCartListApi()).request(object : HttpCallback<HttpData<MutableList<SkillsCartListApi.DataBean?>?>>(this) {
            override fun onStart(call: Call) {}
            override fun onEnd(call: Call) {}
            override fun onSucceed(data: HttpData<MutableList<SkillsCartListApi.DataBean?>?>) {
                if (data.data != null && data.data!!.isNotEmpty()) {
                   // This replaces the list reference rather than copying it. setRvList then hands
                   // the new list to the adapter.
                   mSkillList = data.data as MutableList<SkillsCartListApi.DataBean>
                    // The prices are summed as decimals and shown with two decimal places, like
                    // the "0.00" shown for an empty cart.
                    var toalPrice = java.math.BigDecimal.ZERO;
                    for (skillListBean in mSkillList){
                        toalPrice = toalPrice.add(java.math.BigDecimal(skillListBean.signPrice.toString()))
                    }
                    findViewById<TextView>(R.id.tv_total_amount).text = toalPrice.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
                } else {
                    mSkillList = ArrayList()
                    findViewById<TextView>(R.id.tv_total_amount).text = "0.00"
                }
                // This runs on both branches, so the list is rebound even when the cart is now
                // empty.
                setRvList()
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
            }
        })

    }

    fun setRvList() {
        if (mRvList == null)
            return
        mRvList?.linear()?.setup {
            addType<SkillsCartListApi.DataBean> { R.layout.activity_select_skills_list_item }
            onBind {
                val model = getModel<Any>()
                when (model) {
                    is SkillsCartListApi.DataBean -> {
                        findView<TextView>(R.id.tv_name).text = model.skillName
                    }
                }
            }
            onClick(R.id.tv_del) {
                EasyHttp.delete(this@SelectSkillActivity)
                    .api(SkillsCartDelByIdApi().apply { setParam(mSkillList[modelPosition].skillId) })
                    .request(object : HttpCallback<HttpData<SkillsCartDelByIdApi.DataBean?>>(this@SelectSkillActivity) {
                        override fun onStart(call: Call) {}
                        override fun onEnd(call: Call) {}
                        override fun onSucceed(data: HttpData<SkillsCartDelByIdApi.DataBean?>) {
                            toast(data.msg)
                            // Fetching again refreshes both the rows and the total after a
                            // deletion.
                            initData()
                        }

                        override fun onFail(e: java.lang.Exception?) {
                            super.onFail(e)
                            toast(e!!.message)
                        }
                    })
            }
        }!!.models = mSkillList

        // This replaces the manager set by linear() with a plain vertical manager that is not
        // reversed.
        val lineShapeManager = object : LinearLayoutManager(this@SelectSkillActivity, VERTICAL, false) {}
        mRvList!!.layoutManager = lineShapeManager

    }

    override fun getLayoutId(): Int = R.layout.activity_select_skill

    companion object {

        private const val INTENT_SKILL_LIST = "skillList"
        @CheckNet
        @Log
        fun start(context: Context, skillList: String) {
            val intent = Intent(context, SelectSkillActivity::class.java)
            intent.putExtra(INTENT_SKILL_LIST, skillList)
            // A context that is not an Activity, such as an application context, needs NEW_TASK to
            // start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
