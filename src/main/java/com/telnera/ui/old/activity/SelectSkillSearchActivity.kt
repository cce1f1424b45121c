/*
 * Lets the user search skills by keyword, shows the matches in a four-column grid and moves each
 * one in or out of a cart kept on the server. onResume loads the cart into mSelectSkillList and
 * updates the count and total. It then either re-marks the already loaded mSkillList or runs
 * getSkill for the first search. getSkill flattens the grouped search result into mSkillList,
 * flags entries whose id matches a cart skillId, and hands the list to setRvList. Tapping a cell
 * flips its flag and sends an add or delete request, after which getSelectSkill reloads the cart
 * totals.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.SelectSkillActivity
import com.telnera.ui.mine.activity.SkillPayActivity
import com.telnera.ui.mine.api.UserSkillNotAddedSkillApi
import com.telnera.ui.old.api.SkillsCartAddApi
import com.telnera.ui.old.api.SkillsCartDelByIdApi
import com.telnera.ui.old.api.SkillsCartListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call
import java.util.Locale

class SelectSkillSearchActivity : AppActivity() {
    /**
     * Keyword sent with every search. It is first taken from the launch intent in initData, then
     * replaced with the edit text's contents on each explicit search.
     */
    private var searchContent = ""
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    /**
     * Cart contents as returned by the server. Each reload replaces the whole list rather than
     * merging into it. Its skillId values are compared with ChildBean.id to decide which cells are
     * highlighted, and the list is passed as JSON to the pay and review screens.
     */
    var mSelectSkillList = mutableListOf<SkillsCartListApi.DataBean>()
    /**
     * Flat list of child skills from the latest search. It serves directly as the grid's models,
     * so modelPosition in the click handler indexes into this list.
     */
    var mSkillList = mutableListOf<UserSkillNotAddedSkillApi.DataBean.ChildBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_select_skill_search
    }

    override fun initView() {
        CommonConfig.refreshRecommendVideo =false
        statusBarConfig
                .statusBarDarkFont(true)
                .init()

        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        // Reads the edit text at tap time, so a keyword edited after launch is what gets searched.
        findViewById<TextView>(R.id.tv_search).setOnClickListener(View.OnClickListener {
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            getSkill()
        })

        findViewById<ShapeTextView>(R.id.tv_open_skill).setOnClickListener {
            // Proceeds only with a non-empty cart; otherwise a toast is shown and no screen opens.
            // The pay screen also receives "1" as its third argument.
            if(mSelectSkillList.size > 0){
                SkillPayActivity.start(this,Gson().toJson(mSelectSkillList),"1")
            } else{
                toast("请选择要购买的技能!")
            }

        }
        findViewById<ImageView>(R.id.iv_skill_num).setOnClickListener {
            if(mSelectSkillList.size > 0){
                SelectSkillActivity.start(this,Gson().toJson(mSelectSkillList))
            } else{
               toast("您还未选择技能!")
            }
        }

        // Only the keyboard's search action is consumed by returning true; any other action
        // returns false so default handling continues.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                        getSkill()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun initData() {
        // The !! throws if no value comes back for this key. No search starts here; the first one
        // runs from onResume while mSkillList is still empty.
        searchContent = getString(INTENT_SEARCH_CONTENT)!!
        findViewById<EditText>(R.id.et_search).setText(searchContent)
    }

    /**
     * Runs on every return to this screen, so cart changes made on the pay or review screens show
     * up in the counts and highlights.
     */
    override fun onResume() {
        super.onResume()
        EasyHttp.get(this)
            .api(SkillsCartListApi())
            .request(object : HttpCallback<HttpData<List<SkillsCartListApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<List<SkillsCartListApi.DataBean>>) {
                    // Summed as Float from each signPrice, e.g. 9.5 and 20.0 give 29.5, shown
                    // with two decimals in the same "0.00" format used for an empty cart.
                    var total = 0f
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        mSelectSkillList = data.data as MutableList<SkillsCartListApi.DataBean>
                        for (bean in mSelectSkillList) {
                            total += bean.signPrice
                        }
                        findViewById<TextView>(R.id.tv_skill_num).text = mSelectSkillList.size.toString()
                        findViewById<TextView>(R.id.tv_total_amount).text = String.format(Locale.US, "%.2f", total)
                    } else {
                        mSelectSkillList = mutableListOf()
                        findViewById<TextView>(R.id.tv_skill_num).text = "0"
                        findViewById<TextView>(R.id.tv_total_amount).text = "0.00"
                    }
                    // On the first resume mSkillList is empty, so a search runs instead. Later
                    // resumes reuse the loaded results and only recompute the flags. A search that
                    // returned nothing leaves the list empty, so every resume searches again.
                    if (mSkillList.size > 0) {
                        // Mark the skills that are already in the cart
                        for (bean in mSkillList) {
                            // Reset before matching so a skill removed from the cart elsewhere
                            // loses its mark.
                            bean.setEnable(false)
                            for (selectBean in mSelectSkillList) {
                                if(selectBean.skillId == bean.id){
                                    bean.setEnable(true)
                                }
                            }
                        }
                        setRvList()
                    } else {
                        getSkill()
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
    fun getSkill(){
        // Cleared before the request so results from an earlier search never pile up with the new
        // ones.
        mSkillList.clear()
        mRvList.adapter?.notifyDataSetChanged()
        // The keyword is wrapped in RequestBean and serialized by Gson into the JSON body.
        val bean = UserSkillNotAddedSkillApi.RequestBean(searchContent)
        var s = Gson().toJson(bean)
        Log.i("http------------",s)
        EasyHttp.post(this).api(UserSkillNotAddedSkillApi())
            .body(JsonBody(s))
            .request(object : HttpCallback<HttpData<List<UserSkillNotAddedSkillApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<List<UserSkillNotAddedSkillApi.DataBean>>) {
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        val list = data.data!!
                        mSkillList.clear()
                        // The response is grouped; only each group's child entries are kept, and
                        // the group objects themselves are dropped.
                        for (item in list) {
                            for (itemSkill in item.child) {
                                mSkillList.add(itemSkill)
                            }
                        }
                        // Enable the skills that are already in the cart
                        for (bean in mSkillList) {
                            // Every entry starts as false, so only a matching cart skillId turns
                            // it on.
                            bean.setEnable(false)
                            for (selectBean in mSelectSkillList) {
                                if(selectBean.skillId == bean.id){
                                    bean.setEnable(true)
                                }
                            }
                        }
                        setRvList()
                    }else{
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        setRvList()
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    // Shows the failure message; the !! assumes the callback always receives an
                    // exception.
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {
                }
            })
    }
    fun setRvList(){
        mRvList?.linear()?.setup {
            addType<UserSkillNotAddedSkillApi.DataBean.ChildBean>(R.layout.layout_right_skill_child_item)
            onBind {
                // Only ChildBean models are bound, matching the single type registered above.
                val model = getModel<Any>()
                if (model is UserSkillNotAddedSkillApi.DataBean.ChildBean) {
                    val skillName = findView<TextView>(R.id.tvSkillName)
                    skillName.text = model.skillName
                    // isEnable picks the background: blue for a flagged skill, gray otherwise.
                    if (model.isEnable) {
                        findView<TextView>(R.id.tvSkillName).background = ContextCompat.getDrawable(this@SelectSkillSearchActivity, R.drawable.shape_blue_3dp)
                    } else {
                        findView<TextView>(R.id.tvSkillName).background = ContextCompat.getDrawable(this@SelectSkillSearchActivity, R.drawable.shape_gray_3dp)
                    }
                }
            }
            onClick(R.id.tvSkillName) {
                // The flag is flipped in the model list before any request. Its new value chooses
                // the request (add when now set, delete when now cleared) and keeps the right
                // background when the cell is rebound.
                mSkillList.get(modelPosition).setEnable(!mSkillList.get(modelPosition).isEnable)
                if (mSkillList.get(modelPosition).isEnable) {
                    findView<TextView>(R.id.tvSkillName).background = ContextCompat.getDrawable(this@SelectSkillSearchActivity, R.drawable.shape_blue_3dp)
                    addCartSkill(mSkillList.get(modelPosition).id)

                } else {
                    findView<TextView>(R.id.tvSkillName).background = ContextCompat.getDrawable(this@SelectSkillSearchActivity, R.drawable.shape_gray_3dp)
                    delCartSkill(mSkillList.get(modelPosition).id)
                }
            }
        }!!.models = mSkillList
        // Four cells per row; canScrollVertically always returns true.
        val manager = object : GridLayoutManager(this@SelectSkillSearchActivity, 4) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        // Assigned after setup so the grid replaces the manager that linear() installed.
        mRvList!!.layoutManager = manager
    }

    /**
     * Sends skillId as the parameter of a GET request. On success only the cart totals are
     * reloaded, because the tapped cell already shows its new state.
     */
    fun addCartSkill(skillId: Int) {
        EasyHttp.get(this)
            .api(SkillsCartAddApi().apply {
                setParam(skillId)
            })
            .request(object : HttpCallback<HttpData<SkillsCartAddApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<SkillsCartAddApi.DataBean>) {
                    getSelectSkill()
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    for (bean in mSkillList) {
                        if (bean.id == skillId) {
                            bean.setEnable(false)
                        }
                    }
                    mRvList.adapter?.notifyDataSetChanged()
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Same flow as addCartSkill, sent as a DELETE request, except that a failure does not restore
     * the flag.
     */
    fun delCartSkill(skillId: Int) {
        EasyHttp.delete(this)
            .api(SkillsCartDelByIdApi().apply {
                setParam(skillId)
            })
            .request(object : HttpCallback<HttpData<SkillsCartDelByIdApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<SkillsCartDelByIdApi.DataBean>) {
                    getSelectSkill()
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
     * Same cart reload as onResume, but it neither touches the flags in mSkillList nor starts a
     * search, since the tapped cell was already updated locally.
     */
    fun getSelectSkill() {
        EasyHttp.get(this)
            .api(SkillsCartListApi())
            .request(object : HttpCallback<HttpData<List<SkillsCartListApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<List<SkillsCartListApi.DataBean>>) {
                    var total = 0f
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        // The returned list is cast and kept as the live cart, replacing the
                        // previous list object.
                        mSelectSkillList = data.data as MutableList<SkillsCartListApi.DataBean>
                        for (bean in mSelectSkillList) {
                            total += bean.signPrice
                        }


                        findViewById<TextView>(R.id.tv_skill_num).text = mSelectSkillList.size.toString()
                        findViewById<TextView>(R.id.tv_total_amount).text = String.format(Locale.US, "%.2f", total)
                    } else {
                        mSelectSkillList = mutableListOf()
                        findViewById<TextView>(R.id.tv_skill_num).text = "0"
                        findViewById<TextView>(R.id.tv_total_amount).text = "0.00"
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

    companion object {
        private const val INTENT_SEARCH_CONTENT = "content"

        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, content: String) {
            // An empty keyword launches nothing, so the screen always opens with content to
            // search.
            if (TextUtils.isEmpty(content)) {
                return
            }
            val intent = Intent(context, SelectSkillSearchActivity::class.java)
            intent.putExtra(INTENT_SEARCH_CONTENT,content)
            // A Context that is not an Activity can only start an activity with
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
