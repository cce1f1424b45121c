/*
 * The service home: a grid of the service categories (UserGetSkillApi) to book a worker from,
 * and the entry to the order-taking home for providers. A category tap keeps the category in
 * CommonConfig.selectServiceInfo and opens SelectServiceNewActivity; booking and order-taking
 * need a login.
 */
package com.telnera.ui.home.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.activity.HomeActivity
import com.telnera.ui.home.activity.ReceiveOrderHomeActivity
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.old.activity.SelectServiceNewActivity
import com.telnera.utils.glide.GlideApp
import okhttp3.Call

/**
 * Hosted by HomeActivity through AppFragment, which supplies findViewById, toast, isLogin and
 * showLogin used below.
 */
class HomeFragment : AppFragment<HomeActivity>() {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Looked up lazily on first use, so it must not be touched before the layout is inflated. It
     * is nullable because the view may be absent.
     */
    private val mRvSkillList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Replaced as a whole rather than edited. Assigning it to CommonConfig.userGetSkillList makes
     * both names refer to the same list object.
     */
    var mSkillList = mutableListOf<UserGetSkillApi.DataBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        // Books from the first category in the list. If the categories have not loaded yet, the
        // toast is shown instead.
        findViewById<View>(R.id.home_ll1).setOnClickListener {
            if (!isLogin()) {
                showLogin()
                return@setOnClickListener
            }
            val first = mSkillList.firstOrNull()
            if (first == null) {
                toast("暂无服务分类")
                return@setOnClickListener
            }
            selectService(first)
        }
        // Order-taking checks login first, then the provider type, and only then opens the
        // order-taking home.
        findViewById<View>(R.id.home_ll2).setOnClickListener {
            if (!isLogin()) {
                showLogin()
                return@setOnClickListener
            }
            // Only verified providers take orders (tagManagerType -2 means no verified role).
            if (CommonConfig.tagManagerType < 0) {
                toast("请先完成技能师傅、商户或企业认证")
                return@setOnClickListener
            }
            ReceiveOrderHomeActivity.start(requireActivity())
        }
    }

    override fun initData() {
        // A list cached from an earlier load is shown at once. getSkill then fetches a fresh one
        // and redraws the list when it arrives.
        if (CommonConfig.userGetSkillList.isNotEmpty()) {
            mSkillList = CommonConfig.userGetSkillList
            setRvList()
        }
        getSkill()
    }

    private fun getSkill() {
        EasyHttp.get(this).api(UserGetSkillApi().setParam(""))
            .request(object : HttpCallback<HttpData<MutableList<UserGetSkillApi.DataBean>>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<MutableList<UserGetSkillApi.DataBean>>) {
                    // The answer can arrive after the view is destroyed, so the list is drawn only
                    // while a view exists. A null answer keeps whatever list is already shown.
                    if (data.data != null && view != null) {
                        mSkillList = data.data!!
                        // Caches the list so that the next initData can show it before the network
                        // answers.
                        CommonConfig.userGetSkillList = mSkillList
                        setRvList()
                    }
                }

                // Only passes the failure to the base callback, so the cached list, if any, stays
                // on screen.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    private fun setRvList() {
        // setup builds a new adapter on every call. The linear layout manager it sets is replaced
        // by the grid below.
        mRvSkillList?.linear()?.setup {
            addType<UserGetSkillApi.DataBean>(R.layout.home_navigation_item)
            onBind {
                // The model is read as Any and checked by type, so a row of another type is left
                // unbound instead of failing a cast.
                val item = getModel<Any>()
                if (item is UserGetSkillApi.DataBean) {
                    findView<TextView>(R.id.tv_home_navigation_title).text = item.skillName
                    GlideApp.with(context).load(item.skillIcon)
                        .into(findView<ImageView>(R.id.iv_home_navigation_icon))
                }
            }
            // Only the title and the icon react to taps. Without a login, the tap opens the login
            // prompt instead of a booking.
            onClick(R.id.tv_home_navigation_title, R.id.iv_home_navigation_icon) {
                if (!isLogin()) {
                    showLogin()
                } else {
                    // modelPosition indexes mSkillList safely because that same list was given as
                    // models. Each reload replaces the list and calls setRvList again, so the two
                    // stay in step.
                    selectService(mSkillList[modelPosition])
                }
            }
        }?.models = mSkillList
        // A four-column grid, so 9 categories fill rows of 4, 4 and 1.
        mRvSkillList?.layoutManager = GridLayoutManager(requireActivity(), 4)
    }

    private fun selectService(skill: UserGetSkillApi.DataBean) {
        // The whole category is kept in the shared CommonConfig, while the activity receives only
        // its id as a string.
        CommonConfig.selectServiceInfo = skill
        SelectServiceNewActivity.start(requireActivity(), skill.id.toString())
    }
}
