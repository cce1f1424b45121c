/*
 * Loads the user's skills that are not yet added and shows each one as a row that can be folded
 * open to a three-column grid of child skills with check boxes. initData calls getData, which
 * replaces mList with the server list, and setRvList then binds that list. Check and unfold state
 * is written onto the beans themselves. When Next is pressed, every group with at least one
 * checked child is sent as JSON to SkillPayActivity with "1", and then this screen finishes.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserSkillNotAddedSkillApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 描述：技能注册
 */
class AddSkillActivity : AppActivity() {
    /**
     * The view is looked up lazily on first use, so it runs after getLayoutId's layout is in
     * place.
     */
    private val mRvList by lazy { findViewById<RecyclerView?>(R.id.rv_list) }
    /**
     * Each bind of an outer row overwrites this with that row's child list and uses the value
     * straight away.
     */
    private var rvChildList: RecyclerView? = null
    /**
     * Replaced as a whole by the response list, and also given to the outer adapter as its models,
     * so modelPosition indexes the same bean in both.
     */
    var mList: MutableList<UserSkillNotAddedSkillApi.DataBean> = ArrayList()
    private val mCheckList: MutableList<UserSkillNotAddedSkillApi.DataBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_add_skill
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.b_next).setOnClickListener {
            // Clearing first means pressing Next again never adds a group twice.
            mCheckList.clear()
            // A group is kept whole, unchecked children included, if any child is checked. For
            // example, children checked as [false, true, false] send all three children.
            for (bean in mList) {
                var i: Boolean = false
                for (bean1 in bean.child) {
                    if (bean1.isIfCheck == true) {
                        i = true
                    }
                }
                if (i == true) {
                    mCheckList.add(bean)
                }
            }
            // If nothing is checked, the screen stays open and only a toast is shown.
            if (mCheckList.size > 0) {
                // The isIfCheck flags go along inside the JSON because they live on the child
                // beans.
                var json: String = Gson().toJson(mCheckList)
                SkillPayActivity.start(this@AddSkillActivity, json, "1")
                finish()
            } else {
                toast("请选择要注册的技能!")
            }
        }

    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        EasyHttp.get(this)
            .api(UserSkillNotAddedSkillApi())
            .request(object : HttpCallback<HttpData<List<UserSkillNotAddedSkillApi.DataBean>>>(this) {
                // These empty overrides do not call super, so nothing from the base callback runs
                // at the start or end of the request.
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<List<UserSkillNotAddedSkillApi.DataBean>>) {
                    // A null payload leaves mList as it was and the list unbound.
                    if (data.data != null) {
                        // The response list object itself is kept, so later check toggles change
                        // the same beans that Next serializes.
                        mList = data.data as MutableList<UserSkillNotAddedSkillApi.DataBean>
                        setRvList()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })

    }

    /**
     * Binds mList to the outer list. Each outer row builds its own child adapter over that group's
     * child list.
     */
    fun setRvList() {
        mRvList?.linear()?.setup {
            addType<UserSkillNotAddedSkillApi.DataBean>(R.layout.activity_add_skill_list_item)
            onBind {
                val model = model
                if (model is UserSkillNotAddedSkillApi.DataBean) {
                    findView<TextView>(R.id.tv_skill).text = model.skillName
                    var childData = model.child
                    rvChildList = findView<RecyclerView>(R.id.rv_child_list)
                    // Every bind shows or hides the child grid and sets the arrow to match
                    // isUnfold; a tap on ll_unfold flips it.
                    rvChildList?.visibility = if (model.isUnfold) View.VISIBLE else View.GONE
                    findView<ImageView>(R.id.iv_unfold).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@AddSkillActivity,
                            if (model.isUnfold) R.mipmap.icon_triangle_h else R.mipmap.icon_down_black
                        )
                    )
                    // A new linear setup is made on each bind, and the grid layout manager set
                    // below replaces it.
                    val childAdapter = rvChildList?.linear()?.setup {
                        addType<UserSkillNotAddedSkillApi.DataBean.ChildBean>(R.layout.activity_add_skill_list_child_item)
                        onBind {
                            val model = model
                            if (model is UserSkillNotAddedSkillApi.DataBean.ChildBean) {
                                //二级的标题显示
                                findView<TextView>(R.id.tv_skill_name).text = model.skillName
                                findView<ImageView>(R.id.icon_check).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@AddSkillActivity,
                                        if (model.isIfCheck) R.mipmap.icon_circle_yes else R.mipmap.icon_circle_no
                                    )
                                )
                            }
                        }
                        onClick(R.id.rl_check) {
                            // childData is the same list given to the child adapter as models, so
                            // the toggle lands on the bean that the Next handler reads.
                            childData[modelPosition].isIfCheck = !childData[modelPosition].isIfCheck
                            if (childData[modelPosition].isIfCheck) {
                                // The icon is set here on tap; the child onBind also sets it from
                                // isIfCheck.
                                findView<ImageView>(R.id.icon_check).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@AddSkillActivity,
                                        R.mipmap.icon_circle_yes
                                    )
                                )
                            } else {
                                findView<ImageView>(R.id.icon_check).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@AddSkillActivity,
                                        R.mipmap.icon_circle_no
                                    )
                                )
                            }
                        }
                    }
                    childAdapter!!.models = childData
                    // Three columns, and vertical scrolling is turned off so the grid does not
                    // take scroll gestures itself.
                    val manager: GridLayoutManager =
                        object : GridLayoutManager(this@AddSkillActivity, 3) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    rvChildList!!.layoutManager = manager
                }
            }
            // Flips isUnfold on the bean and swaps the arrow icon and the grid's visibility to
            // match. A bean with isUnfold false is shown open and set to true.
            onClick(R.id.ll_unfold) {
                if (mList!![modelPosition].isUnfold) {
                    findView<ImageView>(R.id.iv_unfold).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@AddSkillActivity,
                            R.mipmap.icon_down_black
                        )
                    )
                    findView<RecyclerView>(R.id.rv_child_list).visibility = View.GONE
                    mList!![modelPosition].isUnfold = false
                } else {
                    findView<ImageView>(R.id.iv_unfold).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@AddSkillActivity,
                            R.mipmap.icon_triangle_h
                        )
                    )
                    findView<RecyclerView>(R.id.rv_child_list).visibility = View.VISIBLE
                    mList!![modelPosition].isUnfold = true
                }
            }
        }!!.models = mList
        // Vertical scrolling is turned off here too, so the outer list does not scroll by itself.
        val manager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.layoutManager = manager
    }
}
