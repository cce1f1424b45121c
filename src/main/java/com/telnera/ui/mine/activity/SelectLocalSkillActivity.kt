/*
 * Lets the user pick labor skills from a two-pane list and save them to the server. getData loads
 * parent categories with their children. It marks which parent is shown and which parents already
 * have chosen children, then fills the left pane through setRvList and the right pane through
 * setChildRvList. Clicking a parent switches the right pane to that parent's children. Clicking a
 * child toggles it, refreshes the left pane, and rebuilds the shared summary string and request
 * list in CommonConfig, which the save button later posts.
 */
package com.telnera.ui.mine.activity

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
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserSkillLaborListApi
import com.telnera.ui.mine.api.UserSkillLaborSaveApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

/**
 * Two flags drive how each parent is drawn: added marks the one parent whose children are showing
 * (highlighted background), and select marks every parent with at least one chosen child (blue
 * text and icons).
 */
class SelectLocalSkillActivity : AppActivity() {
    private val mRvSkillLeftList by lazy {
        findViewById<RecyclerView>(R.id.rv_list_left)
    }
    private val mRvSkillRightList by lazy {
        findViewById<RecyclerView>(R.id.rv_list_right)
    }
    /**
     * Parent categories from the server; both click handlers change their flags in place, and the
     * bind code reads those flags back.
     */
    var mList: List<UserSkillLaborListApi.DataBean> = ArrayList()
    /**
     * Always assigned from some parent's children list, so after a load or a left click it is the
     * same list object as mList[selectIndex].children.
     */
    var mChildList: List<UserSkillLaborListApi.DataBean.ChildrenBean> = ArrayList()
    /**
     * Position in mList of the parent whose children the right pane shows; child clicks use it to
     * update that parent's select flag.
     */
    var selectIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_select_local_skill
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The body is built from CommonConfig.selectLaborSkillList, not from the flags in mList.
        // If no child was clicked on this screen, the body carries whatever that list already
        // held.
        findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener {
            val requestBean = UserSkillLaborSaveApi.RequestBean()
            requestBean.skillList = CommonConfig.selectLaborSkillList
            val json = Gson().toJson(requestBean)
            Log.i("http------------", json)

            val body = JsonBody(json)
            EasyHttp.post(this)
                .api(UserSkillLaborSaveApi())
                .body(body)
                .request(object : HttpCallback<HttpData<UserSkillLaborSaveApi.DataBean>>(this) {
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<UserSkillLaborSaveApi.DataBean>) {
                        toast(data.msg)
                        // Closes the screen 1000 ms after showing the server message.
                        postDelayed({
                            finish()
                        }, 1000)
                    }


                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                })
        }
    }

    override fun initData() {
        getData()
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // Requests the full category tree; nothing is bound until onSucceed runs, and that is also
        // where ll_skill_list is made visible.
        EasyHttp.get(this)
            .api(UserSkillLaborListApi())
            .request(object : HttpCallback<HttpData<List<UserSkillLaborListApi.DataBean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<List<UserSkillLaborListApi.DataBean>>) {
                    // A null payload leaves both lists unbound and the container untouched.
                    if (data.data != null) {
                        mList = data.data as MutableList<UserSkillLaborListApi.DataBean>
                        // Defaults to the first parent's children, with selectIndex still 0; the
                        // loop below replaces this if a parent already has chosen children.
                        mChildList = mList[0].children

                        var isSelect = false

                        // Every parent's added flag is cleared first, while select is only ever
                        // set to true here, never cleared. Example: parents P0, P1 and P2, where
                        // P1 and P2 each have a chosen child, end with P1 added, selectIndex 1,
                        // mChildList set to P1's children, and both P1 and P2 marked select.
                        mList.forEachIndexed { index,it ->
                            // Only the first category with a chosen child stays marked as current
                            it.added=false
                            it.children.forEach { child ->
                                if(child.added!!){
                                    if(!isSelect){
                                        it.added=true
                                        mChildList = it.children
                                        selectIndex=index
                                        isSelect=true
                                    }
                                    it.select=true
                                }
                            }
                        }
                        // With no chosen child anywhere, the first parent is highlighted, which
                        // matches the default mChildList and selectIndex of 0.
                        if(!isSelect){
                            mList[0].added = true
                        }


                        // Both lists are bound only after the flags are settled, because their
                        // bind code reads added and select.
                        setRvList()
                        setChildRvList()
                        findViewById<ShapeLinearLayout>(R.id.ll_skill_list).visibility=View.VISIBLE
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }


    /**
     * 绑定一级列表
     */
    fun setRvList() {
        // Runs the full setup again on every call with mList as models, so each click redraws all
        // left rows from the flags rather than patching single views.
        mRvSkillLeftList?.linear()?.setup {
            addType<UserSkillLaborListApi.DataBean> { R.layout.activity_mine_skill_labor_left_item }
            // The background follows added (the parent being viewed); the text colour and both
            // icons follow select (the parent has chosen children).
            onBind {
                val model = getModel<Any>()
                if (model is UserSkillLaborListApi.DataBean) {
                    findView<TextView>(R.id.tv_name).text = model.skillName
                    if (model.added!!) {
                        findView<LinearLayout>(R.id.ll_level_one).setBackgroundColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.main_skill_item_bg
                            )
                        )
                    } else {
                        findView<LinearLayout>(R.id.ll_level_one).setBackgroundColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.white
                            )
                        )
                    }
                    if (model.select!!) {
                        findView<TextView>(R.id.tv_name).setTextColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.main_skill_item_blue
                            )
                        )
                        findView<ImageView>(R.id.iv_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_select_blue
                            )
                        )
                        findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_skill_arrow_blue
                            )
                        )
                    } else {
                        findView<TextView>(R.id.tv_name).setTextColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.main_skill_item_gray
                            )
                        )
                        findView<ImageView>(R.id.iv_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_select_gray
                            )
                        )
                        findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_skill_arrow_gray
                            )
                        )
                    }
                }
            }
            // A parent that already has chosen children can always be opened. Otherwise the click
            // is refused when two parents are already select, which caps the choices at two
            // parents. Example: with P0 and P2 selected, tapping an unselected P1 shows the toast
            // and leaves the view unchanged.
            onClick(R.id.ll_level_one) {
                if (mList[modelPosition].select!!) {
                    // Exactly one parent ends up added, matched by id rather than by position.
                    mList.forEach {
                        if (it.id == mList[modelPosition].id) {
                            it.added=true
                        } else {
                            it.added=false
                        }
                    }
                    selectIndex = modelPosition
                } else {
                    var count = 0
                    mList.forEach {
                        if (it.select!!) {
                            count++
                        }
                    }
                    if (count >= 2) {
                        toast("左侧一级分类最多可选两项!")
                        return@onClick
                    }
                    mList.forEach {
                        if (it.id == mList[modelPosition].id) {
                            it.added=true
                        } else {
                            it.added=false
                        }
                    }
                    selectIndex = modelPosition
                }

                // Points the right pane at the clicked parent's children; selectIndex was set to
                // the same position, so later child clicks update this parent.
                mChildList = mList[modelPosition].children

                // Rebinding both lists draws the new highlight on the left and the new children on
                // the right.
                setRvList()
                setChildRvList()
            }
        }!!.models = mList

        // Assigned after setup, so this manager, which always reports vertical scrolling as
        // possible, is the one the list ends with.
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvSkillLeftList!!.layoutManager = linearLayoutManager
    }

    /**
     * 绑定二级列表
     */
    fun setChildRvList() {
        mRvSkillRightList?.linear()?.setup {
            // Children reuse the parent row layout, so its ll_level_one container is the click
            // target and the arrow is hidden.
            addType<UserSkillLaborListApi.DataBean.ChildrenBean> { R.layout.activity_mine_skill_labor_left_item }
            onBind {
                val model = getModel<Any>()
                if (model is UserSkillLaborListApi.DataBean.ChildrenBean) {
                    findView<TextView>(R.id.tv_name).text = model.skillName
                    findView<ImageView>(R.id.iv_arrow).visibility = View.GONE
                    // The row's look follows the child's added flag: blue text and icon when
                    // chosen, gray otherwise.
                    if (model.added!!) {
                        findView<TextView>(R.id.tv_name).setTextColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.main_skill_item_blue
                            )
                        )
                        findView<ImageView>(R.id.iv_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_select_blue
                            )
                        )
                        findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_skill_arrow_blue
                            )
                        )
                    } else {
                        findView<TextView>(R.id.tv_name).setTextColor(
                            ContextCompat.getColor(
                                this@SelectLocalSkillActivity,
                                R.color.main_skill_item_gray
                            )
                        )
                        findView<ImageView>(R.id.iv_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_select_gray
                            )
                        )
                        findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@SelectLocalSkillActivity,
                                R.mipmap.icon_skill_arrow_gray
                            )
                        )
                    }
                }
            }

            // Toggles one child and repaints only that row by hand, because the right list is not
            // rebound after the click.
            onClick(R.id.ll_level_one) {

                if (mChildList[modelPosition].added!!) {
                    mChildList[modelPosition].added=false
                    // Because mChildList is mList[selectIndex].children, this writes the same item
                    // as the line above.
                    mList[selectIndex].children[modelPosition].added=false
                    findView<TextView>(R.id.tv_name).setTextColor(
                        ContextCompat.getColor(
                            this@SelectLocalSkillActivity,
                            R.color.main_skill_item_gray
                        )
                    )
                    findView<ImageView>(R.id.iv_select).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SelectLocalSkillActivity,
                            R.mipmap.icon_select_gray
                        )
                    )
                    findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SelectLocalSkillActivity,
                            R.mipmap.icon_skill_arrow_gray
                        )
                    )
                } else {
                    mChildList[modelPosition].added=true
                    mList[selectIndex].children[modelPosition].added=true
                    findView<TextView>(R.id.tv_name).setTextColor(
                        ContextCompat.getColor(
                            this@SelectLocalSkillActivity,
                            R.color.main_skill_item_blue
                        )
                    )
                    findView<ImageView>(R.id.iv_select).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SelectLocalSkillActivity,
                            R.mipmap.icon_select_blue
                        )
                    )
                    findView<ImageView>(R.id.iv_arrow).setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SelectLocalSkillActivity,
                            R.mipmap.icon_skill_arrow_blue
                        )
                    )
                }

                // The viewed parent counts as select while at least one of its children is chosen.
                // The left list is then rebuilt so its colour and icons change.
                var count = 0
                mChildList.forEach {
                    if(it.added!!){
                        count++
                    }
                }
                mList[selectIndex].select = count>0

                setRvList()

                // Rebuilds the request list and the summary text from every select parent, in
                // mList order, on every child click.
                val tempList: MutableList<UserSkillLaborSaveApi.RequestBean.SkillListBean> =
                    mutableListOf()
                var str = ""
                mList.forEach {
                    if (it.select!!) {
                        val skillListBean = UserSkillLaborSaveApi.RequestBean.SkillListBean()
                        // Each entry carries the parent id and a comma-joined list of the chosen
                        // child ids.
                        skillListBean.skillParentId=it.id
                        str += it.skillName + ": "
                        var ids = ""
                        it.children.forEach { its ->
                            if (its.added!!) {
                                str += " " + its.skillName + " /"
                                ids += its.id.toString() + ","

                            }
                        }
                        // Drops the trailing slash and appends four spaces as a separator.
                        // Example: parent A with chosen children x and y builds "A:  x / y /",
                        // which becomes "A:  x / y " followed by four spaces.
                        str = str.substring(0, str.length - 1)
                        str += "    "
                        // Drops the trailing comma: child ids 3 and 5 build "3,5," and end as
                        // "3,5".
                        ids = ids.substring(0, ids.length - 1)
                        skillListBean.skillSubtypeIds=ids
                        tempList.add(skillListBean)
                    }
                }

                // Written on every child click, so these shared values always reflect the latest
                // toggle; the save button posts the list.
                CommonConfig.selectLaborSkillStr=str
                CommonConfig.selectLaborSkillList=tempList
            }
        }!!.models = mChildList

        // Same pattern as the left list: assigned after setup, so this manager is the one the
        // right list ends with.
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvSkillRightList!!.layoutManager = linearLayoutManager
    }
}
