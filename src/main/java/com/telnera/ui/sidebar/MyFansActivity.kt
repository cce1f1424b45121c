/*
 * Shows the signed-in user's fan totals and their list of fans. initData sends two independent
 * requests: a GET for totals that fills three counters, and a POST with a JSON page request whose
 * records replace mList and go to setRvList. setRvList binds each record to a row and opens
 * UserInfoActivity when a row is clicked, reading mList at the clicked position. Because of that
 * lookup, mList must stay the same list the adapter holds as its models. Whether records came back
 * decides if the empty view or the list is visible.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.WebActivity
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.sidebar.api.UserMyFansSumApi
import com.telnera.ui.video.api.UserMyFansListApi
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

class MyFansActivity : AppActivity(){
    /**
     * Looked up lazily on first use; nullable, so most calls go through ?. while setRvList uses
     * !!.
     */
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Page 1 with a size of 1000 means a single request fetches up to 1000 fans; no further page
     * is ever requested.
     */
    private var mCurrent = 1
    private var mSize = 1000
    @JvmField
    var mList: List<UserMyFansListApi.DataBean.RecordsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_fans
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }

        // The text and the icon open the same help page.
        findViewById<TextView>(R.id.tv_energy_value_desc).setOnClickListener {
            WebActivity.start(this@MyFansActivity,"social_influence","设圈影响力说明")
        }

        findViewById<ImageView>(R.id.iv_icon).setOnClickListener {
            WebActivity.start(this@MyFansActivity,"social_influence","设圈影响力说明")
        }
    }

    override fun initData() {

        // When the response carries no data, the counters keep whatever the layout shows.
        EasyHttp.get(this).api(UserMyFansSumApi()).request(object : HttpCallback<HttpData<UserMyFansSumApi.DataBean?>>(this){
            override fun onSucceed(data: HttpData<UserMyFansSumApi.DataBean?>) {
                if (data.data != null){
                    
                    findViewById<ShapeTextView>(R.id.tv_distribute_num).text = data.data!!.fansSum.toString()

                    findViewById<ShapeTextView>(R.id.tv_skill_num).text = data.data!!.skillSum.toString()

                    // The energy value is fansSum × skillSum when skills are positive, otherwise
                    // just fansSum; for example, 12 fans and 3 skills give 36, and 12 fans with 0
                    // skills give 12.
                    if (data.data!!.skillSum!! > 0){
                        findViewById<ShapeTextView>(R.id.tv_energy_value).text = (data.data!!.fansSum!! * data.data!!.skillSum!!).toString()
                    }else{
                        findViewById<ShapeTextView>(R.id.tv_energy_value).text = (data.data!!.fansSum).toString()
                    }
                }
            }

            override fun onStart(call: Call) {

            }

            override fun onEnd(call: Call) {
            }

            // Base handling runs first, then the exception message is shown as a toast.
            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }
        })


        val mRequestBean = UserMyFansListApi.RequestBean(mCurrent, mSize)

        // Gson turns the page request into the JSON string sent as the POST body.
        val s = Gson().toJson(mRequestBean)



        EasyHttp.post(this).api(UserMyFansListApi()).body(JsonBody(s)).request(object : HttpCallback<HttpData<UserMyFansListApi.DataBean?>>(this) {
            override fun onSucceed(data: HttpData<UserMyFansListApi.DataBean?>) {
                // Only a null data or null records shows the empty view; an empty but non-null
                // records list still shows the RecyclerView, with no rows.
                if (data.data !=null && data.data!!.records != null){
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    mRvList?.visibility  = View.VISIBLE

                    mList = data.data!!.records!!
                    for (bean in mList) {
                        if (bean.skillNum !=null) bean.skillNum!!.toInt()
                    }
                    setRvList()
                }else{
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    mRvList?.visibility  = View.GONE
                }
            }

            override fun onStart(call: Call) {

            }

            override fun onEnd(call: Call) {
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }
        })
    }

    /**
     * BRV setup registers one row layout, a binder and a click handler, then the models are set to
     * mList.
     */
    fun setRvList(){
        mRvList?.linear()?.setup{
            addType<UserMyFansListApi.DataBean.RecordsBean>(R.layout.activity_my_fans_list_item)
            onBind {
                val mModel = this.getModel<Any?>()
                // The model is fetched untyped, so the type check guards the binding.
                if (mModel is UserMyFansListApi.DataBean.RecordsBean) {
                    val imageView = findView<ImageView>(R.id.iv_icon)
                    if (imageView != null) {
                        GlideApp.with(context)
                            .load(mModel.headUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                )
                            )
                            .into(imageView)
                    }

                    findView<TextView>(R.id.tv_name).text = mModel.name

                    findView<TextView>(R.id.tv_xz_id).text = mModel.id.toString()

                    // The skill count label is written only when skillNum is present.
                    if (mModel.skillNum != null){
                        findView<TextView>(R.id.tv_crowd_num).text = "注册技能数量:" +  mModel.skillNum
                    }
                }


            }
            onClick(R.id.ll_distribute_item_layout){
                // The index is used on mList rather than on the adapter's models, which is correct
                // only because the two are the same list.
                val mModel = mList[modelPosition]
                UserInfoActivity.start(this@MyFansActivity, mModel.id.toString(), "1")
            }

        }!!.models =  mList

        // 创建一个自定义的线性布局管理器
        val layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            // The manager set here replaces the one that linear() installed, while the adapter
            // created by setup stays in place.
            override fun canScrollVertically(): Boolean {
                // 不允许垂直滚动
                return false
            }
        }

        mRvList!!.layoutManager = layoutManager


    }
}
