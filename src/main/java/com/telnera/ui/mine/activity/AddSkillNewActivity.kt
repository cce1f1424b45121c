/*
 * Lets the user browse skill categories, pick child skills into a server-side cart, and then go on
 * to checkout. Two RecyclerViews work as a linked pair. The left one lists categories. The right
 * one shows each category with a three-column grid of its child skills. Tapping a left item
 * scrolls the right list to the matching category, and scrolling the right list by hand highlights
 * the matching left item. onResume fetches the cart first and only then loads the categories, so
 * child check marks can be set against it. Each child toggle adds or removes that skill on the
 * server and then refetches the cart totals.
 */
package com.telnera.ui.mine.activity

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserSkillNotAddedSkillApi
import com.telnera.ui.old.activity.SelectSkillSearchActivity
import com.telnera.ui.old.api.SkillsCartAddApi
import com.telnera.ui.old.api.SkillsCartDelByIdApi
import com.telnera.ui.old.api.SkillsCartListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class AddSkillNewActivity : AppActivity() {

    /**
     * Lazy lookups run findViewById on first access, so neither list may be touched before the
     * content view from layoutId exists.
     */
    val mRvLeftList by lazy { findViewById<RecyclerView>(R.id.rv_left_list) }
    val mRvRightList by lazy { findViewById<RecyclerView>(R.id.rv_right_list) }


    /**
     * Cart contents from SkillsCartListApi, replaced whole on every cart fetch. Its size decides
     * whether the pay and selection screens open, and its skillIds decide which child skills show
     * as checked.
     */
    var mSkillList = mutableListOf<SkillsCartListApi.DataBean>()
    /**
     * getSkill fills mLeftList and mRightList with the same DataBean references in the same order.
     * Index i names one category in both lists, so positions can pass straight between the two
     * RecyclerViews and flags set through one list show up in the other.
     */
    var mLeftList = mutableListOf<UserSkillNotAddedSkillApi.DataBean>()
    var mRightList = mutableListOf<UserSkillNotAddedSkillApi.DataBean>()


    private var searchContent = ""
    /**
     * Set while a left-item tap drives the right list's scroll, so onScrolled does not overwrite
     * the tapped selection. It is cleared when the right list settles to idle.
     */
    var inClick = false


    override fun getLayoutId(): Int = R.layout.activity_add_skill_new


    override fun initView() {
        CommonConfig.refreshRecommendVideo = false
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        // A non-empty query opens the search screen. Empty text instead focuses the field and
        // raises the soft keyboard.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            searchContent = findViewById<EditText>(R.id.et_search).text.toString()
            if (searchContent != "") {
                SelectSkillSearchActivity.start(this, searchContent)
            } else {
                showIME(findViewById<EditText>(R.id.et_search))
            }
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search action passes the field text on as it stands, empty
                // included. Returning true consumes the action, and any other action returns false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SelectSkillSearchActivity.start(this@AddSkillNewActivity, findViewById<EditText>(R.id.et_search).text.toString())
                    return true
                }
                return false
            }
        })
        findViewById<ShapeTextView>(R.id.tv_open_skill).setOnClickListener {
            if (mSkillList.size > 0) {
                // The whole cart goes to the pay screen as a Gson JSON array, along with the
                // literal "1".
                val json = Gson().toJson(mSkillList)
                SkillPayActivity.start(this, json, "1")
            } else {
                toast("请选择要购买的技能!")
            }
        }

        findViewById<ImageView>(R.id.iv_skill_num).setOnClickListener {
            if (mSkillList.size > 0) {
                // Same JSON hand-off as checkout, but to the selection screen; an empty cart only
                // shows a toast.
                val json = Gson().toJson(mSkillList)
                SelectSkillActivity.start(this, json)
            } else {
                toast("您还未选择技能!")
            }
        }
        mRvRightList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once the right list comes to rest, any tap-driven scroll is over, so manual
                // scrolling syncs the left list again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    inClick = false
                }
            }

            // 右侧列表手动滑动时同步左侧的选中项
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!inClick) {
                    // The first attached child is the topmost visible category. Its layout
                    // position is also its index in mLeftList. For example, if category 3 sits at
                    // the top of the right list, left item 3 is scrolled into view and
                    // highlighted.
                    val childAdapterPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    mRvLeftList!!.scrollToPosition(childAdapterPosition)

                    // Clearing every flag before setting one keeps exactly one left item selected.
                    // Reassigning models makes BRV rebind the rows with the new flags.
                    for (item in mLeftList) {
                        item.isSelect = false
                    }
                    mLeftList[childAdapterPosition].isSelect = true
                    mRvLeftList?.models = mLeftList
                }
            }
        })
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so cart changes made on the pay or selection
        // screens show up in the totals and check marks.
        EasyHttp.get(this)
            .api(SkillsCartListApi())
            .request(object : HttpCallback<HttpData<MutableList<SkillsCartListApi.DataBean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<SkillsCartListApi.DataBean>>) {
                    mSkillList.clear()
                    // The total is a Float sum of signPrice, shown with Float.toString. For
                    // example, prices 10 and 20 give "30.0", while an empty cart shows the fixed
                    // text "0.00".
                    var total = 0f
                    if (data.getData() != null && !data.getData()!!.isEmpty()) {
                        mSkillList = data.getData()!!
                        for (item in mSkillList) {
                            total += item.signPrice
                        }
                        findViewById<TextView>(R.id.tv_skill_num).setText(mSkillList.size.toString())
                        findViewById<TextView>(R.id.tv_total_amount).setText(total.toString())
                    } else {
                        findViewById<TextView>(R.id.tv_skill_num).setText("0")
                        findViewById<TextView>(R.id.tv_total_amount).setText("0.00")
                    }
                    // An empty mRightList means categories were never loaded, so getSkill fetches
                    // them. Calling it only after the cart has arrived matters, because it marks
                    // children against mSkillList.
                    if (mRightList.size > 0) {
                        if (mSkillList.size > 0) {
                            // Each child is checked only if some cart entry's skillId equals the
                            // child's id. An empty cart takes the else branch and clears every
                            // check mark.
                            for (itemList in mRightList) {
                                for (item in itemList.child) {
                                    item.isIfCheck = false
                                    for (item2 in mSkillList)
                                        if (item2.skillId == item.id) {
                                            item.isIfCheck = true
                                        }
                                }
                            }
                        } else {
                            for (itemList in mRightList) {
                                for (item in itemList.child) {
                                    item.isIfCheck = false
                                }
                            }
                        }
                        // Rebuilds the whole right adapter, including each nested child grid, so
                        // the recomputed isIfCheck flags are drawn.
                        setRvRightList()
                    } else {
                        getSkill()
                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })

    }

    /**
     * A null EditText is ignored. Otherwise the field is focused before the InputMethodManager is
     * asked to show the keyboard, with flags 0.
     */
    fun showIME(editText: EditText?) {
        if (null == editText) return
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }


    /**
     * Posts a JSON body built from RequestBean and logs it. The shared cart state is not touched
     * here; only mLeftList and mRightList are refilled.
     */
    fun getSkill() {
        WaitDialog.show("加载中...")
        val data = UserSkillNotAddedSkillApi.RequestBean("")
        val json = Gson().toJson(data)
        Log.i("http------------", json)
        EasyHttp.post(this)
            .api(UserSkillNotAddedSkillApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<MutableList<UserSkillNotAddedSkillApi.DataBean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<UserSkillNotAddedSkillApi.DataBean>>) {
                    // A null or empty response leaves both lists as they were and only dismisses
                    // the wait dialog.
                    if (data.getData() != null && !data.getData()!!.isEmpty()) {
                        mLeftList.clear()
                        mRightList.clear()
                        // The same objects go into both lists. This shared identity is what keeps
                        // isSelect and isIfCheck consistent across the two RecyclerViews.
                        for (item in data.getData()!!) {
                            mLeftList.add(item)
                            mRightList.add(item)
                        }
                        // The first category starts out highlighted, which matches the right list
                        // opening at its top.
                        mLeftList[0].isSelect = true

                        // Same marking rule as onResume: a child is checked when its id appears as
                        // a skillId in the current cart.
                        for (itemList in mRightList) {
                            for (item in itemList.child) {
                                item.isIfCheck = false
                                for (item2 in mSkillList)
                                    if (item2.skillId == item.id) {
                                        item.isIfCheck = true
                                    }
                            }
                        }
                        WaitDialog.dismiss()
                        setRvLeftList()
                        setRvRightList()
                    } else {
                        WaitDialog.dismiss()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                    WaitDialog.dismiss()
                }
            })
    }

    fun setRvLeftList() {
        // linear() gives the left list a vertical layout, and setup registers one item type. The
        // layout manager is replaced further down.
        mRvLeftList?.linear()?.setup {
            addType<UserSkillNotAddedSkillApi.DataBean> { R.layout.layout_left_skill_item }
            onBind {
                // 这个 model 是数据的对象由 itemType 決定
                val model = getModel<Any?>()

                // 在 onBind 里通过 itemPosition 能够得到数据的位置
                // 而 modelPosition 则取得的是当前数据在 mutableListOf 里的位置
                if (model is UserSkillNotAddedSkillApi.DataBean) {
                    findView<TextView>(R.id.tv_skill_name).text = model.skillName
                    findView<TextView>(R.id.tv_skill_name_red).text = model.skillName
                    // Each row holds two name views, and only one is visible at a time. The red
                    // one is shown for the selected category.
                    if (model.isSelect) {
                        findView<TextView>(R.id.tv_skill_name_red).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_skill_name).visibility = View.GONE
                    } else {
                        findView<TextView>(R.id.tv_skill_name_red).visibility = View.GONE
                        findView<TextView>(R.id.tv_skill_name).visibility = View.VISIBLE
                    }
                    // Only the last row shows tv_empty. Every other row hides it, since rows are
                    // recycled.
                    if (modelPosition == mLeftList.size - 1) {
                        findView<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                    } else {
                        findView<TextView>(R.id.tv_empty).visibility = View.GONE
                    }
                }
            }
            onClick(R.id.tv_skill_name) {
                // inClick must be set before the scroll starts. Otherwise the right list's
                // onScrolled would move the highlight back to whatever category passes the top
                // during the animation.
                inClick = true
                for (item in mLeftList) {
                    item.isSelect = false
                }
                mLeftList[modelPosition].isSelect = true
                mRvLeftList?.models = mLeftList
                // Left index equals right index, so the tapped position is passed as is to the
                // right list.
                smoothMoveToPosition(mRvRightList!!, modelPosition)
            }
        }!!.models = mLeftList

        // A single-span GridLayoutManager replaces the one set by linear(), so the rows still
        // stack vertically. This manager is what the list ends up using.
        val manager = object : GridLayoutManager(this, 1) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvLeftList!!.layoutManager = manager
    }


    /**
     * Carries the target and a pending flag from the third case of smoothMoveToPosition to its
     * idle callback.
     */
    private var mToPosition = 0
    private var mShouldScroll = false

    /**
     * Scrolls so that the target item ends up at the top. Example with items 4 to 7 visible: a
     * target of 2 uses smoothScrollToPosition. A target of 6 is child index 2, and the list
     * scrolls by that child's top. A target of 10 first scrolls until item 10 is attached, then on
     * idle calls itself again, lands in the middle case and aligns the item to the top.
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见项之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // getTop is measured from the RecyclerView's top edge, so scrolling by exactly
                // that amount brings the child flush with the top.
                val top = mRecyclerView.getChildAt(movePosition).getTop()
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The listener removes itself at its first idle event, and clearing
                    // mShouldScroll before the recursive call keeps other listeners from
                    // repeating it.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        recyclerView.removeOnScrollListener(this)
                        if (mShouldScroll) {
                            mShouldScroll = false
                            smoothMoveToPosition(mRecyclerView, mToPosition)
                        }
                    }
                }
            })
        }
    }

    fun setRvRightList() {
        // Each right-hand row is one category. It shows its images, its name, and a nested grid of
        // child skills that can be toggled.
        mRvRightList?.linear()?.setup {
            addType<UserSkillNotAddedSkillApi.DataBean> { R.layout.layout_right_skill_item }
            onBind {
                // 这个 item 是数据的对象由 itemType 決定
                val item = getModel<Any?>()

                if (item is UserSkillNotAddedSkillApi.DataBean) {
                    item.apply {
                        val skillImg = skillImg
                        // skillImg is a comma-separated list of image URLs. All image views are
                        // hidden first because rows are recycled. Only lists of exactly 1, 3 or 5
                        // URLs are shown, and any other count leaves every image hidden. For
                        // example, "a,b,c" fills three views in order.
                        skillImg.apply {
                            findView<ImageView>(R.id.iv_pic).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_one).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_two).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_three).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_four).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_five).visibility = View.GONE
                            findView<ImageView>(R.id.iv_pic_six).visibility = View.GONE
                            if (skillImg == null || skillImg == "") {
                            } else {
                                val imgUrls = skillImg.split(",")

                                if (imgUrls.size == 1) {
                                    findView<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[0]).into(findView<ImageView>(R.id.iv_pic))
                                }
                                if (imgUrls.size == 3) {
                                    findView<ImageView>(R.id.iv_pic_one).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_two).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_three).visibility = View.VISIBLE
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[0]).into(findView<ImageView>(R.id.iv_pic_one))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[1]).into(findView<ImageView>(R.id.iv_pic_two))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[2]).into(findView<ImageView>(R.id.iv_pic_three))
                                }
                                // The five-image case reuses two of the views from the three-image
                                // case and adds iv_pic_four, iv_pic_five and iv_pic_six.
                                if (imgUrls.size == 5) {
                                    findView<ImageView>(R.id.iv_pic_one).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_three).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_four).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_five).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.iv_pic_six).visibility = View.VISIBLE
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[0]).into(findView<ImageView>(R.id.iv_pic_one))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[1]).into(findView<ImageView>(R.id.iv_pic_three))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[2]).into(findView<ImageView>(R.id.iv_pic_four))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[3]).into(findView<ImageView>(R.id.iv_pic_five))
                                    Glide.with(this@AddSkillNewActivity).load(imgUrls[4]).into(findView<ImageView>(R.id.iv_pic_six))
                                }
                            }
                        }

                        findView<TextView>(R.id.tv_skill_name).text = skillName

                        // Only the last category row shows tv_empty, just like the left list.
                        if (modelPosition == mRightList.size - 1) {
                            findView<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        } else {
                            findView<TextView>(R.id.tv_empty).visibility = View.GONE
                        }
                        // Each bind rebuilds the nested adapter on that row's RecyclerView and
                        // points it at this category's child list.
                        findView<RecyclerView>(R.id.rv_child_list)?.linear()?.setup {
                            addType<UserSkillNotAddedSkillApi.DataBean.ChildBean> { R.layout.layout_right_skill_child_item }
                            onBind {
                                val model = getModel<Any?>()
                                if (model is UserSkillNotAddedSkillApi.DataBean.ChildBean) {
                                    findView<TextView>(R.id.tv_skill_child_name).text = model.skillName
                                    // Blue background for children in the cart, gray for the rest,
                                    // taken from the isIfCheck flag on the shared ChildBean.
                                    if (model.isIfCheck) {
                                        findView<TextView>(R.id.tv_skill_child_name).background = ContextCompat.getDrawable(this@AddSkillNewActivity, R.drawable.shape_blue_3dp)
                                    } else {
                                        findView<TextView>(R.id.tv_skill_child_name).background = ContextCompat.getDrawable(this@AddSkillNewActivity, R.drawable.shape_gray_3dp)
                                    }
                                }
                            }
                            onClick(R.id.tv_skill_child_name) {
                                // The flag and background change at once, before the server
                                // replies. Because ChildBean is shared with mRightList, the change
                                // lasts through rebinds until onResume or getSkill recomputes it
                                // from the cart.
                                item.child[modelPosition].isIfCheck = !item.child[modelPosition].isIfCheck
                                if (item.child[modelPosition].isIfCheck) {
                                    findView<TextView>(R.id.tv_skill_child_name).background = ContextCompat.getDrawable(this@AddSkillNewActivity, R.drawable.shape_blue_3dp)
                                    addCartSkill(item.child[modelPosition].id)
                                } else {
                                    findView<TextView>(R.id.tv_skill_child_name).background = ContextCompat.getDrawable(this@AddSkillNewActivity, R.drawable.shape_gray_3dp)
                                    delCartSkill(item.child[modelPosition].id)
                                }
                            }
                        }!!.models = item.child
                        // Three-column grid for child skills inside each category row.
                        val manager = object : GridLayoutManager(this@AddSkillNewActivity, 3) {
                            override fun canScrollVertically(): Boolean {
                                return true
                            }
                        }
                        findView<RecyclerView>(R.id.rv_child_list).layoutManager = manager
                    }
                }
            }
        }!!.models = mRightList


        val manager = object : GridLayoutManager(this, 1) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvRightList!!.layoutManager = manager
    }

    /**
     * Adds one skill to the cart using a GET with skillId as the parameter. Success refetches cart
     * totals through getSelectSkill, and failure toasts the exception message.
     */
    fun addCartSkill(skillId: Int) {

        EasyHttp.get(this)
            .api(SkillsCartAddApi().apply { setParam(skillId) })
            .request(object : HttpCallback<HttpData<SkillsCartAddApi.DataBean>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<SkillsCartAddApi.DataBean>) {
                    getSelectSkill()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    setChildCheck(skillId, false)
                    toast(e!!.message)
                }
            })
    }


    fun delCartSkill(skillId: Int) {

        // Removes one skill from the cart using an HTTP DELETE. It refreshes the same way as
        // addCartSkill.
        EasyHttp.delete(this)
            .api(SkillsCartDelByIdApi().apply { setParam(skillId) })
            .request(object : HttpCallback<HttpData<SkillsCartDelByIdApi.DataBean>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<SkillsCartDelByIdApi.DataBean>) {
                    getSelectSkill()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    setChildCheck(skillId, true)
                    toast(e!!.message)
                }
            })

    }

    private fun setChildCheck(skillId: Int, checked: Boolean) {
        for (itemList in mRightList) {
            for (child in itemList.child) {
                if (child.id == skillId) child.isIfCheck = checked
            }
        }
        mRvRightList?.adapter?.notifyDataSetChanged()
    }

    /**
     * Same cart fetch and totals as onResume, but it does not touch mRightList or rebind anything.
     * The toggled child has already flipped its own flag and background.
     */
    fun getSelectSkill() {
        EasyHttp.get(this)
            .api(SkillsCartListApi())
            .request(object : HttpCallback<HttpData<MutableList<SkillsCartListApi.DataBean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<SkillsCartListApi.DataBean>>) {
                    // Same total rule as onResume: a Float sum of signPrice, or "0" and "0.00" for
                    // an empty or missing cart.
                    mSkillList.clear()
                    var total = 0f
                    if (data.getData() != null && !data.getData()!!.isEmpty()) {
                        mSkillList = data.getData()!!
                        for (item in mSkillList) {
                            total += item.signPrice
                        }
                        findViewById<TextView>(R.id.tv_skill_num).setText(mSkillList.size.toString())
                        findViewById<TextView>(R.id.tv_total_amount).setText(total.toString())
                    } else {
                        findViewById<TextView>(R.id.tv_skill_num).setText("0")
                        findViewById<TextView>(R.id.tv_total_amount).setText("0.00")

                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }
}
