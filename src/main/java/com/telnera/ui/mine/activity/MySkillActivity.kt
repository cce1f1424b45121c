/*
 * Shows the user's skill categories, each holding child skills that are switched on or off.
 * getData, run from initData, loads the categories from UserSkillListApi into mList and then calls
 * setRvList to bind them in a two-level RecyclerView. mList is shared by the outer adapter and the
 * expand handler, and each bean's open flag records whether its child list is showing. Every
 * switch tap changes the child's added flag locally first and then sends it to UserSkillSaveApi
 * through saveSkill.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserSkillListApi
import com.telnera.ui.mine.api.UserSkillSaveApi
import com.telnera.widget.SwitchButton
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

/*
*团队-我的技能
* */
class MySkillActivity : AppActivity()  {

    companion object {
        // 类参数
        private const val INTENT_TYPE = "type"

        /**
         * Stores type under INTENT_TYPE. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, because Android needs a task to start the screen in.
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context,type:String) {
            val intent = Intent(context, MySkillActivity::class.java)
            intent.putExtra(INTENT_TYPE,type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Filled only by getData and used as the outer adapter's models. The expand click reads it by
     * modelPosition, so its order must match the rows on screen.
     */
    internal val mList: MutableList<UserSkillListApi.DataBean> = java.util.ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_skill
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ShapeTextView>(R.id.pay_skill).setOnClickListener {
            startActivity(AddSkillNewActivity::class.java)
        }

    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        // Cleared before the request, so a repeated load does not add the same categories twice.
        // If the request fails, the list stays empty.
        mList.clear()
        EasyHttp.get(this)
            .api(UserSkillListApi())
            .request(object : HttpCallback<HttpData<List<UserSkillListApi.DataBean>?>>(this) {
                override fun onSucceed(data: HttpData<List<UserSkillListApi.DataBean>?>) {
                    // A null list and an empty list both show the empty view and hide the
                    // add-skill row. The early return skips setRvList.
                    if (data.data == null || data.data!!.isEmpty()){
                        findViewById<LinearLayout>(R.id.ll_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_add_skill).visibility = View.GONE
                        return
                    }
                    // The add-skill row is made visible only when tagManagerType is 0. Otherwise
                    // it keeps whatever visibility it already had.
                    if ( CommonConfig.tagManagerType == 0) {
                        findViewById<LinearLayout>(R.id.ll_add_skill).visibility = View.VISIBLE
                    }
                    findViewById<LinearLayout>(R.id.ll_list).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    for (bean in data.data!!){
                        // Every category starts out expanded.
                        bean.open = true
                        mList.add(bean)
                    }
                    setRvList()
                }

                override fun onEnd(call: Call) {
                }
                override fun onStart(call: Call) {
                }

                // After the base failure handling, the exception message is shown as a toast.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }
            })
    }

    // 设置RV列表
    internal fun setRvList() {
        // Registers the row type and the bind and click handlers first, then hands mList over as
        // models. The trailing !! throws if rv_list is not found.
        mRvList?.linear()?.setup {

            addType<UserSkillListApi.DataBean>(R.layout.activity_my_skill_list_item)

            onBind {
                val item = getModel<Any>()
                if (item is UserSkillListApi.DataBean) {
                    findView<TextView>(R.id.tv_skill).text = item.skillName
                    findView<ImageView>(R.id.iv_up).setImageDrawable(ContextCompat.getDrawable(this@MySkillActivity,
                        if (item.open) R.mipmap.icon_down_black else R.mipmap.icon_up_black))
                    findView<RecyclerView>(R.id.rv_child_list).visibility = if (item.open) View.VISIBLE else View.GONE
                    // Every time an outer row is bound, a new adapter is built for its nested
                    // list, with that category's child list as models.
                    findView<RecyclerView>(R.id.rv_child_list)?.linear()?.setup {
                        addType<UserSkillListApi.DataBean.ChildBean>(R.layout.activity_my_skill_list_child_item)
                        onBind {
                            val item = getModel<Any>()
                            if (item is UserSkillListApi.DataBean.ChildBean) {
                                findView<TextView>(R.id.tv_skill).text = item.skillName
                                // A null added counts as off, so the switch shows unchecked.
                                if (item.added != null && item.added!!) {
                                    findView<SwitchButton>(R.id.sb_skill).isChecked = true
                                }else{
                                    findView<SwitchButton>(R.id.sb_skill).isChecked = false
                                }
                            }
                        }
                        // Flips the child's added in the model itself, then saves the new value
                        // with the child's id. For example, a child with added = false is set to
                        // true, and saveSkill(true, id) is sent.
                        onClick(R.id.sb_skill){
                            item.child[modelPosition].added = item.child[modelPosition].added != true
                            saveSkill(item.child[modelPosition].added!!,item.child[modelPosition].id!!)
                        }
                    }!!.models = item.child
                    findView<RecyclerView>(R.id.rv_child_list).layoutManager = object : LinearLayoutManager(this@MySkillActivity, LinearLayoutManager.VERTICAL, false){
                    }

                }
            }
            // Toggles open on the tapped category. Collapsing shows the up icon and hides the
            // child list; expanding shows the down icon and the child list again.
            onClick(R.id.ll_skill) {//展开/收起
                if (mList[modelPosition].open){
                    mList[modelPosition].open = false
                    findView<ImageView>(R.id.iv_up).setImageDrawable(ContextCompat.getDrawable(this@MySkillActivity,
                        R.mipmap.icon_up_black))
                    findView<RecyclerView>(R.id.rv_child_list).visibility = View.GONE
                }else{
                    mList[modelPosition].open = true
                    findView<ImageView>(R.id.iv_up).setImageDrawable(ContextCompat.getDrawable(this@MySkillActivity,
                        R.mipmap.icon_down_black))
                    findView<RecyclerView>(R.id.rv_child_list).visibility = View.VISIBLE
                }
            }
        }!!.models = mList
        mRvList!!.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
        }
    }

    //保存按钮状态
    internal fun saveSkill(b:Boolean,id:Int) {
        // RequestBean(b, id) is turned into a JSON string with Gson, logged, and posted as the
        // request body.
        val requestSkillApi = UserSkillSaveApi.RequestBean(b,id)
        val gson = Gson()
        val s = gson.toJson(requestSkillApi)
        Log.i("http------------",s)
        EasyHttp.post(this)
            .api(UserSkillSaveApi())
            .body(JsonBody(s))
            .request(object : HttpCallback<HttpData<UserSkillSaveApi.DataBean?>>(this) {
                // The response is not used. On failure the added flag flipped before the call is
                // set back, the list is bound again, and the exception message is shown as a toast.
                override fun onSucceed(data: HttpData<UserSkillSaveApi.DataBean?>) {

                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    for (bean in mList) {
                        bean.child.find { it.id == id }?.added = !b
                    }
                    mRvList?.adapter?.notifyDataSetChanged()
                    toast(e.message)
                }
            })
    }

}
