/*
 * Shows a horizontal strip of company categories and, below it, a vertical list of companies for
 * the selected category in the current area code. initData fetches the categories first. On
 * success it pads them with a placeholder at each end, marks the first real category checked,
 * requests its companies and binds the strip. A tap on a category, or a strip scroll that settles,
 * clears every isChecked flag, marks one entry and rebinds the strip. It then calls
 * getCompanyList, which empties mCompanyList, refills it and rebinds the company list. The
 * isChecked flags in mAttributeList and the index mPosition hold the shared selection state.
 */
package com.telnera.ui.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.CompanyAttributeApi
import com.telnera.ui.home.api.CompanyListApi
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 默认企业列表
 */
class CompanyListActivity  : AppActivity(){
    companion object {

        /**
         * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
         * flag is added only in that case.
         */
        @CheckNet
        @Log
        fun start(context: Context) {
            val intent = Intent(context, CompanyListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    private val mRvCompanyList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    val mAttributeRvList by lazy { findViewById<RecyclerView>(R.id.rv_company_list) }
    /**
     * Backing list of the company adapter, since setRvList assigns it as models; the item click
     * handler reads userId from it by adapter position.
     */
    val mCompanyList = mutableListOf<CompanyListApi.DataBean>()
    val mAttributeList = mutableListOf<CompanyAttributeApi.DataBean>()

    /**
     * Index into mAttributeList used when the strip goes idle. It starts at 1, the first real
     * category after the leading placeholder, and only onScrolled changes it.
     */
    private var mPosition = 1

    private var mCompanyRequestId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_company_list
    }

    override fun initView() {

        statusBarConfig.statusBarDarkFont(true).init()

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        getCompanyAttribute()
    }

    fun getCompanyList(attr:String) {
        // Only the reply to the latest request replaces the companies; earlier replies are
        // ignored.
        val requestId = ++mCompanyRequestId
        EasyHttp.post(this)
            .api(CompanyListApi().setParam(attr,CommonConfig.areaCode))
            .request(object : HttpCallback<HttpData<MutableList<CompanyListApi.DataBean>>>(this) {

                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<CompanyListApi.DataBean>>) {
                    // A null payload and an empty list both show the empty view. In every success
                    // case setRvList runs afterwards and rebinds whatever mCompanyList holds.
                    if (requestId != mCompanyRequestId) return
                    mCompanyList.clear()
                    data.getData()?.let {
                        if (it.isNotEmpty()){
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            for (bean in it) {
                                mCompanyList.add(bean)
                            }
                        } else{
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        }
                    }?: kotlin.run {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }

                    setRvList()
                }

                // On failure the error message and the empty view are shown, but the company list
                // is not rebound here.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 获取企业分类
     */
    private fun getCompanyAttribute(){
        EasyHttp.get(this)
            .api(CompanyAttributeApi())
            .request(object : HttpCallback<HttpData<MutableList<CompanyAttributeApi.DataBean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<CompanyAttributeApi.DataBean>>) {
                    data.getData()?.let {
                        if (it.isNotEmpty()){
                            // Builds the padded list. For example, a server reply [A, B] becomes
                            // [pad, A, B, pad], so index 1 is A. Placeholders have id 0 and are
                            // hidden in the strip's onBind.
                            mAttributeList.clear()
                            // 首尾各加一个占位项
                            mAttributeList.add(CompanyAttributeApi.DataBean(0,"","",3))
                            for (bean in it) {
                                mAttributeList.add(bean)

                            }
                            mAttributeList.add(CompanyAttributeApi.DataBean(0,"","",3))

                            // Requests companies for index 1, the first real category, which is
                            // then drawn with the selected border.
                            getCompanyList(mAttributeList[1].attributeName)
                            mAttributeList[1].isChecked = 1
                            setImgRvList()
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 加载列表数据
     */
    fun setRvList() {
        // Each call reconfigures the adapter and the layout manager from scratch and assigns
        // mCompanyList as its models.
        mRvCompanyList?.linear()?.setup {
            addType<CompanyListApi.DataBean>(R.layout.fragment_mine_ranking_list_item)
            onBind {
                val model = getModel<Any>()
                if (model is CompanyListApi.DataBean) {
                    findView<ImageView>(R.id.iv_user_head)?.let {
                        GlideApp.with(context).load(model.headUrl).transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()))).into(it)
                    }

                    findView<TextView>(R.id.tv_user_name).text = model.userName
                    findView<TextView>(R.id.tv_user_num).text = model.userId.toString()

                    // The count shown is fansNum times skillNum when skillNum is positive,
                    // otherwise fansNum. For example, 20 fans and 3 skills show "60". If either
                    // value is null the text is not set.
                    if (model.skillNum != null && model.fansNum != null){
                        if (model.skillNum!! > 0){
                            findView<TextView>(R.id.tv_await_order).text = (model.fansNum!!.times(model.skillNum!!)).toString()
                        } else{
                            findView<TextView>(R.id.tv_await_order).text = model.fansNum.toString()
                        }
                    }

                    // Only adapter positions 0 to 2 get a rank label, numbered 1 to 3; later rows
                    // clear tv_index.
                    if (modelPosition < 3){
                        findView<TextView>(R.id.tv_index).let {
                            it.text = "本地 TOP："+(modelPosition+1)+" "
                        }
                    } else {
                        findView<TextView>(R.id.tv_index).text = ""
                    }

                    // 最多取前四个标签
                    val labelList = mutableListOf<String>()
                    // Pieces are indexed before empty ones are dropped, so the cap counts raw
                    // pieces. For example, "a,,b,c,d" gives a, b, c, because d sits at index 4.
                    model.labels.split(",").forEachIndexed { index, s ->
                        if (!s.equals("") && index < 4) {
                            labelList.add(s)
                        }
                    }

                    // findView searches inside this item's view, so this rv_list is the nested tag
                    // list, not the outer company list.
                    findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                        addType<String>(R.layout.skill_item_two)
                        onBind {
                            val model = getModel<Any>()
                            if (model is String) {
                                findView<TextView>(R.id.tv_user_name).let {
                                    it.text = model
                                }
                            }
                        }
                    }!!.models = labelList


                    // This flow layout manager replaces the linear one that linear() set just
                    // above.
                    var manager :SearchFlowLayoutManager? = null
                    manager = SearchFlowLayoutManager(3, 5, 12)
                    findView<RecyclerView>(R.id.rv_list)!!.let {
                        it.layoutManager = manager
                    }
                }
            }

            // Opens the profile of the tapped company's user, passing its userId as a string and
            // "1".
            onClick(R.id.designerView){
                UserInfoActivity.start(this@CompanyListActivity,mCompanyList[modelPosition].userId.toString(),"1")

            }
        }!!.models = mCompanyList

        val layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {

        }
        mRvCompanyList!!.layoutManager = layoutManager
    }

    fun setImgRvList() {
        // Added each time setImgRvList runs, which happens once per successful category fetch.
        mAttributeRvList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滚动状态改变 newState 每个状态的标识
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState){
                    // When scrolling stops, companies are loaded for mAttributeList[mPosition]. If
                    // no onScrolled update moved it, that is the previous value.
                    RecyclerView.SCROLL_STATE_IDLE->{//滑动停止时按当前选中的分类加载企业列表
                        getCompanyList(mAttributeList[mPosition].attributeName)

                    }
                }
            }
            // 滚动中 dx 水平滚动距离 dy 垂直滚动距离
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Selects the entry just before the last fully visible one. For example, if
                // entries 0 to 3 are on screen and 3 is the last fully visible, mPosition becomes
                // 2. The check for a value above 1 keeps mPosition at 1 or more, so the leading
                // placeholder is never chosen. Because the trailing placeholder is at most the
                // last fully visible entry, the result never goes past the last real category.
                val linearLayoutManager = mAttributeRvList!!.layoutManager as LinearLayoutManager
                val findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (findLastCompletelyVisibleItemPosition > 1){
                    for (bean in mAttributeList) {
                        bean.isChecked = 0
                    }
                    mPosition = findLastCompletelyVisibleItemPosition - 1
                    mAttributeList[mPosition].isChecked = 1
                    // setModels passes the whole list again so that every border is redrawn for
                    // the new selection.
                    mAttributeRvList?.setModels(mAttributeList)
                }
            }
        })


        mAttributeRvList?.linear()?.setup {
            addType<CompanyAttributeApi.DataBean>(R.layout.item_company_img)
            onBind {
                val model = getModel<Any>()
                if (model is CompanyAttributeApi.DataBean) {

                    // Placeholder entries with id 0 collapse to GONE, so only real categories are
                    // visible.
                    if (model.id != 0){
                        findView<LinearLayout>(R.id.ll_item).visibility = View.VISIBLE
                    } else{
                        findView<LinearLayout>(R.id.ll_item).visibility = View.GONE
                    }

                    findView<ImageView>(R.id.iv_item)?.let {
                        GlideApp.with(context).load(model.attributeImg).transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt()))).into(it)
                    }

                    // isChecked 1 draws the selected border and 0 draws the white one. Any other
                    // value leaves the background as it was.
                    if(model.isChecked == 1){
                        findView<LinearLayout>(R.id.ll_item).background = ContextCompat.getDrawable(this@CompanyListActivity, R.drawable.item_border_img)
                    }

                    if(model.isChecked == 0){
                        findView<LinearLayout>(R.id.ll_item).background = ContextCompat.getDrawable(this@CompanyListActivity, R.drawable.item_border_img_white)
                    }
                }
            }


            // A tap selects the tapped entry and loads its companies at once, but it does not
            // change mPosition, which a later idle scroll still uses.
            onClick(R.id.ll_item){
                for (bean in mAttributeList) {
                    bean.isChecked = 0
                }
                mAttributeList[modelPosition].isChecked = 1
                mAttributeRvList!!.setModels(mAttributeList)
                getCompanyList(mAttributeList[modelPosition].attributeName)


            }
        }!!.models = mAttributeList

        // The category strip scrolls horizontally in normal, non-reversed order.
        val layoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {

        }
        mAttributeRvList!!.layoutManager = layoutManager
    }


}
