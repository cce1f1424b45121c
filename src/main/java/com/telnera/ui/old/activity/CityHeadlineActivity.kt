/*
 * Shows a list of city headline posts for the current area code, with an optional title search.
 * `initData` and the keyboard search action both call `getMessageList`. It posts a JSON request
 * with the area code, the search title, a page number and a page size. On success it replaces
 * `mMessageList` with the returned records and calls `setRvList`, which rebuilds the adapter and
 * binds each record to one of three cover-image layouts. Tapping a row opens its detail screen
 * only when the user is logged in.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.http.HttpData
import com.telnera.ui.old.api.MessageListApi
import com.telnera.ui.old.api.MessageListApi.DataBean.RecordsBean
import com.telnera.ui.old.api.MessageListApi.RequestBean
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CityHeadlineActivity : AppActivity() {

    /**
     * Looked up lazily on first access; `setRvList` dereferences it with `!!` at the end, so the
     * layout must contain `rv_list`.
     */
    private val mRvList:RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * `mCurrent` and `mSize` go into every request, and nothing in this class changes them, so
     * each load asks for page 1 with up to 20 records.
     */
    private var mCurrent=1
    private var mSize=20

    /**
     * This title filter is empty on the first load from `initData` and is replaced only when the
     * keyboard search action fires.
     */
    private var searchContent = ""

    /**
     * `setRvList` hands this list to the adapter as its models. The click handler indexes into it
     * by `modelPosition`, so it must be the list the adapter is showing.
     */
    var mMessageList: MutableList<RecordsBean> =ArrayList()

    override fun getLayoutId():Int{
        return R.layout.activity_city_headline
    }

    override fun initView(){
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }
        // Returning true consumes the search action. Any other IME action returns false and falls
        // through to the default handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            // 点击键盘搜索键时按标题搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //处理事件
                searchContent = findViewById<EditText>(R.id.et_search).text.toString()
                getMessageList()
                true
            } else {
                false
            }
        }
    }

    override fun initData(){
        getMessageList()
    }

    private fun getMessageList() {
        // The list is cleared before the request is sent, so it stays empty until a successful
        // response assigns the new records.
        mMessageList.clear()
        mRvList?.adapter?.notifyDataSetChanged()
        val bean = RequestBean.ConditionBean()
        bean.areaCode = CommonConfig.areaCode
        bean.title = searchContent
        // For example, area code A, title "news", page 1 and size 20 become a `RequestBean` that
        // Gson serializes as the JSON body.
        val requestBean = RequestBean(bean,mCurrent,mSize)
        val requestJson = Gson().toJson(requestBean)
        EasyHttp.post(this).api(MessageListApi()).body(JsonBody(requestJson)).request(object : HttpCallback<HttpData<MessageListApi.DataBean>>(this) {
            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }
            override fun onSucceed(result: HttpData<MessageListApi.DataBean>) {
                val date:MessageListApi.DataBean?=result.getData();
                // If the data or its records are null, the list stays cleared and the RecyclerView
                // is not rebuilt.
                if (date!=null&&date.records!=null){
                    mMessageList=date.records!!
                    setRvList()
                }
            }
            override fun onFail(e: Exception) {
                super.onFail(e)
            }
        })
    }

    /**
     * Each call runs `setup` again and installs a new layout manager, so repeated searches rebuild
     * the adapter instead of updating it.
     */
    fun setRvList(){
        mRvList?.linear()?.setup{
            addType<RecordsBean>(R.layout.item_city_toutiao)
            onBind {
                when(val model=getModel<Any?>()){
                    is RecordsBean->{
                        // All three image containers are hidden first because row views are
                        // reused. Each branch below then re-shows only the container it needs.
                        findView<ImageView>(R.id.img_one).visibility = View.GONE
                        findView<LinearLayout>(R.id.ln_img).visibility = View.GONE
                        findView<RelativeLayout>(R.id.view_img).visibility = View.GONE

                        // 封面图url地址，多张图片使用,分割
                        val coverImg = model.coverImg
                        // The cover field holds comma-separated URLs. For example, "a.jpg,b.jpg"
                        // splits into two entries.
                        val coverImgSplit = coverImg.split(",")
                        // In large-image mode, only the first URL is loaded into `img_big`, and
                        // any further URLs are ignored.
                        if (model.isSmgType){
                            //大图
                            findView<RelativeLayout>(R.id.view_img).visibility = View.VISIBLE
                            if (coverImgSplit.isNotEmpty()){
                                findView<ImageView>(R.id.img_big)?.let {
                                    GlideApp.with(context).load(coverImgSplit[0]).into(it)
                                }
                            }
                            findView<ImageView>(R.id.img_one).visibility = View.GONE
                        }else{
                            //小图
                            findView<LinearLayout>(R.id.ln_img).visibility = View.VISIBLE
                            findView<RelativeLayout>(R.id.view_img).visibility = View.GONE
                            if (coverImgSplit.isNotEmpty()){
                                // Two URLs fill `img_1` and `img_2` and hide `img_3`. Three or
                                // more URLs also fill `img_3`, and any URLs after the third are
                                // not shown.
                                if (coverImgSplit.size>1){
                                    // 多图
                                    findView<ImageView>(R.id.img_one).visibility = View.GONE
                                    findView<LinearLayout>(R.id.ln_img).visibility = View.VISIBLE

                                    findView<ImageView>(R.id.img_1).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.img_2).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.img_3).visibility = View.GONE
                                    findView<ImageView>(R.id.img_1)?.let {
                                        GlideApp.with(context).load(coverImgSplit[0]).into(it)
                                    }
                                    findView<ImageView>(R.id.img_2)?.let {
                                        GlideApp.with(context).load(coverImgSplit[1]).into(it)
                                    }
                                    if (coverImgSplit.size>2){
                                        findView<ImageView>(R.id.img_3).visibility = View.VISIBLE
                                        findView<ImageView>(R.id.img_3)?.let {
                                            GlideApp.with(context).load(coverImgSplit[2]).into(it)
                                        }
                                    }
                                }else{
                                    // With a single URL, the three-image strip is hidden and the
                                    // URL goes into the standalone `img_one` view.
                                    findView<LinearLayout>(R.id.ln_img).visibility = View.GONE
                                    findView<ImageView>(R.id.img_one).visibility = View.VISIBLE
                                    findView<ImageView>(R.id.img_one)?.let {
                                        GlideApp.with(context).load(coverImgSplit[0]).into(it)
                                    }
                                }
                            }else{
                                findView<ImageView>(R.id.img_one).visibility = View.GONE
                            }
                        }
                        // 是否置顶
                        if (model.isIfTop){
                            findView<TextView>(R.id.txt_top).visibility = View.VISIBLE
                        }else{
                            findView<TextView>(R.id.txt_top).visibility = View.GONE
                        }
                        // 标题
                        findView<TextView>(R.id.text_tetil).text = model.title
                        // 用户名
                        findView<TextView>(R.id.txt_name).text = model.userName
                        // 点赞数量
                        findView<TextView>(R.id.txt_like).text = "${model.likeQuantity}赞"
                        // 分享数量
                        findView<TextView>(R.id.txt_share).text = "${model.shareQuantity}分享"
                        // 浏览数量
                        findView<TextView>(R.id.txt_look).text = "${model.viewQuantity}"
                        // 评论数量
                        findView<TextView>(R.id.txt_contect).text = "${model.commentQuantity}评论"
                        // 外链
                        if (model.externalLinks!=null && model.externalLinks.isNotEmpty()){
                            findView<TextView>(R.id.txt_contect).visibility = View.GONE
                            findView<TextView>(R.id.txt_like).visibility = View.GONE
                            findView<ImageView>(R.id.img_share).visibility = View.VISIBLE
                        }else{
                            findView<TextView>(R.id.txt_contect).visibility = View.VISIBLE
                            findView<TextView>(R.id.txt_like).visibility = View.VISIBLE
                            findView<ImageView>(R.id.img_share).visibility = View.GONE
                        }
                    }
                }
            }
            onClick(R.id.item_city){
                // Guests are sent to the login prompt. Only logged-in users reach the detail
                // screen, which receives the record id as a string.
                if (isLogin()){
                    CityHeadlineDetailActivity.start(this@CityHeadlineActivity,mMessageList[modelPosition].id.toString())
                }else{
                    showLogin()
                }

            }
        }!!.models = mMessageList

        // 禁用掉 RecyclerView 自带的滚动功能
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.setLayoutManager(layoutManager)
    }

}
