/*
 * Shows a searchable grid of skills and opens service selection for the tapped one. initData loads
 * skills with an empty search string, and pressing the keyboard search action reloads them with
 * the typed text. Each non-empty response replaces mList and rebuilds the grid through setRvList.
 * Tapping an icon requires login: the chosen skill is stored in CommonConfig,
 * SelectServiceActivity is started with its id, and this screen finishes.
 */
package com.telnera.ui.old.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class KillActivity:AppActivity() {

    /**
     * Lazily resolved on first access, so it must not be read before the layout is set in the
     * activity.
     */
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * This list backs the grid and is indexed by modelPosition on click. It is public because
     * KillActivityGetSkillCallback and KillActivitySetRvListOnClick read and replace it too.
     */
    val mList = mutableListOf<UserGetSkillApi.DataBean>()

    /**
     * Starts empty, so the first request from initData is sent with an empty search parameter.
     */
    private var searchContent =""
    override fun getLayoutId() = R.layout.activity_kill

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()

        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
                finish()
        }

       findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean { // 判断是否是搜索键
                // Only the IME search action triggers a reload. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent=  findViewById<EditText>(R.id.et_search).text.toString()
                    getSkill()
                    return true
                }
                return false
            }
        })


    }

    override fun initData() {
        // The first load runs here with the current searchContent, which is still empty.
        getSkill()
    }


    private fun getSkill() {

        // The request is bound to this activity and passes searchContent as the query parameter.
        EasyHttp.get(this)
            .api(UserGetSkillApi().setParam(searchContent))
            .request(object : HttpCallback<HttpData<List<UserGetSkillApi.DataBean>>>(this) {
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<List<UserGetSkillApi.DataBean>>) {
                    if (data.data!=null){
                        // A null or empty result leaves the previous mList and grid unchanged, so
                        // a search with no matches keeps showing the old skills.
                        if (data.data!!.isNotEmpty()){

                            // The old entries are cleared before copying, so the list holds
                            // exactly the latest response.
                            mList.clear()
                            data.data!!.forEach {
                                mList.add(it)
                            }

                            setRvList()
                        }
                    }
                }

                override fun onEnd(call: Call) {}

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // This assumes the exception and its message are non-null, because e!! throws
                    // otherwise.
                    toast(e!!.message)
                }

            })
    }

    /**
     * Every call builds a new adapter on mRvList and assigns mList as its models. It is called
     * again after each successful fetch.
     */
    fun setRvList() {
        mRvList?.linear()?.setup {
            addType<UserGetSkillApi.DataBean>(R.layout.layout_grid_item)
            onBind {
              val item =  getModel<Any?>()
                if (item is UserGetSkillApi.DataBean) {
                    // The skill icon is center-cropped and given corners rounded by the dp_1
                    // dimension.
                    findView<ImageView>(R.id.home_grid_img)?.let { GlideApp.with(context)
                        .load(item.skillIcon)
                        .transform(MultiTransformation(CenterCrop(),
                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()) )
                        )
                        .into(it) }
                    findView<TextView>(R.id.home_grid_txt).text = item.skillName
                }
            }

            onClick(R.id.home_grid_img){
                if (isLogin()){
                    // modelPosition indexes mList directly, which works because the adapter's
                    // models are mList itself.
                    CommonConfig.selectServiceInfo = mList[modelPosition]
                    SelectServiceActivity.start(this@KillActivity,mList[modelPosition].id.toString())
                    finish()
                }else{
                  showLogin()
                }

            }
        }!!.models = mList
        // A four-column grid with vertical scrolling disabled replaces the linear manager from
        // linear(), so it is set after setup.
        mRvList!!.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }


    }


}
