/*
 * Shows one city headline item by its id and lets the user like it, share it and comment on it.
 * initData reads the id, then fires three independent asynchronous requests: the item detail, the
 * first page of comments and the share host setting. The detail response picks either a WebView
 * for HTML content or a VideoView for video, and seeds the like state, title and counters. The
 * like, share and comment handlers set up in initView then read and update that shared state: mId,
 * ifLike, likeQuantity, title and shareUrl. After each comment is sent, the comment list is
 * reloaded.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.MessageCommentApi
import com.telnera.ui.old.api.MessageCommentListApi
import com.telnera.ui.old.api.MessageGetByIdApi
import com.telnera.ui.old.api.MessageLikeApi
import com.telnera.ui.old.api.SysSettingApi
import com.telnera.utils.DateTimeUtils
import com.telnera.utils.TextUtil
import com.telnera.utils.WxShareAndLoginUtils
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.util.Date
import okhttp3.Call
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class CityHeadlineDetailActivity : AppActivity() {
    private val mRvList by lazy<RecyclerView?> { findViewById(R.id.rv_list) }
    /**
     * Like counter, set from the detail response and then changed by one on each successful like
     * toggle. Example: 3 with ifLike false becomes 4 after a tap.
     */
    private var likeQuantity: Int = 0
    /**
     * Item id parsed in initData. It stays 0 until then, and every request and the share link use
     * it.
     */
    private var mId = 0
    private val mWebView by lazy<WebView?> { findViewById(R.id.webview) }
    private val mPlayer by lazy<VideoView?> { findViewById(R.id.player) }

    /**
     * Whether the current user has liked the item. It starts true and is replaced by isIfLike from
     * the detail response. The like handler reads it to decide whether a tap likes or unlikes.
     */
    private var ifLike = true
    /**
     * Share host from the "share_city_url" setting. It stays empty if that request returns null
     * data or fails.
     */
    private var shareUrl = ""
    /**
     * Title from the detail response, used as the share title.
     */
    private var title = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_city_headline_detail
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Sends a comment when the keyboard's send action fires. The text is read again from the
        // same view rather than from v.
        findViewById<ShapeEditText>(R.id.et_text).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Blank input is rejected with a toast and no request is made. Only the empty
                // string counts as blank, so whitespace is sent.
                if (findViewById<ShapeEditText>(R.id.et_text).text.toString() != "") {
                    commentContent(findViewById<ShapeEditText>(R.id.et_text).text.toString())
                } else {
                    toast("请输入要评论的内容!")
                }
                // Returning true consumes the send action. Any other action returns false so the
                // system handles it.
                return@OnEditorActionListener true
            }
            false
        })
        // The same MessageLikeApi call both likes and unlikes. Which one happened is decided
        // locally from ifLike when the call succeeds, not from the response body.
        findViewById<RelativeLayout>(R.id.btn_dianzhan).setOnClickListener {
            EasyHttp.get(this@CityHeadlineDetailActivity).api(MessageLikeApi().setId(mId.toString())).request(
                object : HttpCallback<HttpData<MessageLikeApi.DataBean?>>(this@CityHeadlineDetailActivity) {
                    override fun onStart(call: Call) {}
                    override fun onEnd(call: Call) {}
                    override fun onSucceed(data: HttpData<MessageLikeApi.DataBean?>) {
                        // When ifLike is false, a success means the item is now liked: the counter
                        // goes up and the filled icon is shown. Otherwise the counter goes down
                        // and the outline icon is shown.
                        if (!ifLike) {
                            toast("点赞成功")
                            likeQuantity++
                            //点赞人数变多
                            findViewById<ImageView>(R.id.img_dianzan).setImageDrawable(
                                resources.getDrawable(
                                    R.mipmap.dianzan2
                                )
                            )
                            findViewById<View>(R.id.txt_dnum).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.txt_dnum).setText(likeQuantity.toString())
                        } else {
                            toast("取消成功")
                            likeQuantity--
                            //点赞人数变少
                            findViewById<ImageView>(R.id.img_dianzan).setImageDrawable(
                                resources.getDrawable(
                                    R.mipmap.dianzan
                                )
                            )
                            findViewById<TextView>(R.id.txt_dnum).setText(likeQuantity.toString())
                        }
                        // Flipped only after success, so a failed request leaves the icon, the
                        // count and the state unchanged.
                        ifLike = !ifLike
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }
                })
        }

        //分享
        findViewById<RelativeLayout>(R.id.btn_share).setOnClickListener {
            // Bottom-aligned dialog with two share targets. Each target builds the same link and
            // differs only in the WxShareAndLoginUtils target constant.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val wx = v.findViewById<LinearLayout>(R.id.item_wx)
                    val pyq = v.findViewById<LinearLayout>(R.id.item_pyq)
                    wx.setOnClickListener {
                        WxShareAndLoginUtils.WxUrlShare(
                            this@CityHeadlineDetailActivity,
                            "http://" + shareUrl + "/?id=" + mId +"&code=" + CommonConfig.userinfoData!!.meCode ,
                            title,
                            "找工易|同城快速找师傅",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_FRIEND
                        )
                        // The dialog closes after the share call returns.
                        dialog.dismiss()
                    }
                    pyq.setOnClickListener {
                        WxShareAndLoginUtils.WxUrlShare(
                            this@CityHeadlineDetailActivity,
                            "http://" + shareUrl + "/?id=" + mId +"&code=" + CommonConfig.userinfoData!!.meCode,
                            title,
                            "找工易|同城快速找师傅",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_MOMENT
                        )
                        dialog.dismiss()
                    }
                }
            })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(ContextCompat.getColor(this@CityHeadlineDetailActivity, R.color.black30))
        }
    }

    override fun initData() {
        // The "id" extra is put by start(). A missing extra becomes the string "null", and any
        // non-numeric value makes toInt throw.
        mId = getString("id").toString().toInt()     //获取传过来的id

        // The detail and comment requests run in parallel, and their callbacks can arrive in
        // either order.
        getMessageDetail()
        getMessageList()
         // Loads the share host independently of the detail request. Sharing before this returns
         // uses an empty host.
         EasyHttp.get(this).api(SysSettingApi().setKey("share_city_url")).request(object : HttpCallback<HttpData<String?>>(this) {
             override fun onStart(call: Call) {
             }

             override fun onEnd(call: Call) {
             }

             override fun onSucceed(data: HttpData<String?>) {
                 // Null data leaves shareUrl as it was.
                 if (data.data!=null) {
                     shareUrl = data.data.toString()
                 }
             }

             override fun onFail(e: Exception?) {
                 super.onFail(e)
                 // e is force-unwrapped for its message.
                 toast(e!!.message)
             }
         })
    }

    /**
     * 发送评论
     */
    private fun commentContent(content: String) {
        // The body is the Gson JSON of a RequestBean holding the text and mId.
        val requestBean = MessageCommentApi.RequestBean()
        requestBean.content = content
        requestBean.messageId = mId
        EasyHttp.post(this).api(MessageCommentApi()).body(JsonBody(Gson().toJson(requestBean)))
            .request(object : HttpCallback<HttpData<MessageCommentApi.DataBean?>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<MessageCommentApi.DataBean?>) {
                    toast("发布成功!")
                    // Reloads the whole comment list so the new comment and the new count appear.
                    getMessageList()      //发送评论之后刷新数据
                    // Hides the keyboard and clears the input only after success, so a failed send
                    // keeps the typed text.
                    hideIME(findViewById<ShapeEditText>(R.id.et_text))
                    findViewById<ShapeEditText>(R.id.et_text).setText("")
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    //隐藏键盘
    fun hideIME(mEdit: EditText?) {
        // A null field is ignored.
        if (mEdit == null) {
            return
        }
        mEdit.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Clearing focus does not close the keyboard by itself, so the input method is toggled
        // with HIDE_NOT_ALWAYS.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Fetches the item by mId. Null data leaves every view untouched. Otherwise isSmgType chooses
     * between video (true) and HTML (false) before the shared like, title and counter fields are
     * filled in.
     */
    private fun getMessageDetail() {
        EasyHttp.get(this).api(MessageGetByIdApi().setId(mId.toString())).request(object :
            HttpCallback<HttpData<MessageGetByIdApi.DataBean?>>(this) {
            override fun onStart(call: Call) {
            }

            override fun onEnd(call: Call) {
            }

            override fun onSucceed(data: HttpData<MessageGetByIdApi.DataBean?>) {
                if (data.data != null) {
                    //图文内容用webview显示
                    if (!data.data!!.isSmgType) {
                        // Text zoom is fixed at 100 so the system font-size setting does not scale
                        // the HTML.
                        val settings: WebSettings = mWebView!!.getSettings()
                        //webview文字缩放100%
                        settings.setTextZoom(100)
                        // The HTML string is loaded directly with no base URL, so relative links
                        // in it have nothing to resolve against.
                        mWebView!!.loadDataWithBaseURL(null, data.data!!.content, "text/html", "UTF-8", null)
                        // The client is attached after loading starts. It is still in place before
                        // onPageFinished can be delivered, because that callback arrives later on
                        // the main thread.
                        mWebView!!.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // Re-measures the WebView with unspecified width and height once
                                // the page has loaded, so it takes the size of its content.
                                val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                mWebView!!.measure(w, h)
                                super.onPageFinished(view, url)
                            }
                        }

                        // For HTML items the author-name view is shown and the video header is
                        // hidden. The video branch does the reverse.
                        findViewById<View>(R.id.txt_name_t).setVisibility(View.VISIBLE)
                        findViewById<View>(R.id.city_top).setVisibility(View.GONE)
                        findViewById<LinearLayout>(R.id.layout_web).setVisibility(View.VISIBLE)
                        findViewById<LinearLayout>(R.id.layout_video).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.txt_name_t).setText(data.data!!.userName)
                    } else {
                        //视频
                        mPlayer?.setUrl(data.data!!.videoUrl)
                        // The default control components are added with an empty title.
                        val controller = StandardVideoController(this@CityHeadlineDetailActivity)
                        controller.addDefaultControlComponent("", false)
                        mPlayer?.setVideoController(controller)
                        // The ExoPlayer factory is set before start(), so playback uses it.
                        mPlayer?.setPlayerFactory(ExoMediaPlayerFactory.create())
                        mPlayer?.start()

                        findViewById<View>(R.id.city_top).setVisibility(View.VISIBLE)
                        findViewById<View>(R.id.txt_name_t).setVisibility(View.GONE)
                        findViewById<View>(R.id.layout_video).setVisibility(View.VISIBLE)
                        findViewById<LinearLayout>(R.id.layout_web).setVisibility(View.GONE)
                    }


                    //处理点赞
                    ifLike = data.data!!.isIfLike
                    // The filled icon means liked and the outline icon means not liked, matching
                    // the like handler.
                    if (ifLike) {
                        findViewById<ImageView>(R.id.img_dianzan).setImageDrawable(resources.getDrawable(R.mipmap.dianzan2))
                    } else {
                        findViewById<ImageView>(R.id.img_dianzan).setImageDrawable(
                            resources.getDrawable(R.mipmap.dianzan)
                        )
                    }

                    // Stored for the share dialog.
                    title = data.data!!.title
                    // The local counter is reset to the server value, so later toggles count from
                    // it.
                    likeQuantity = data.data!!.likeQuantity
                    // The counter view is hidden when there are zero likes. The like handler
                    // shows it again when a like succeeds.
                    if (data.data!!.likeQuantity > 0) {
                        findViewById<View>(R.id.txt_dnum).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.txt_dnum).text=TextUtil.twan(data.data!!.likeQuantity) + ""
                    } else {
                        findViewById<View>(R.id.txt_dnum).setVisibility(View.GONE)
                    }
                    findViewById<TextView>(R.id.txt_name).text=data.data!!.title
                    findViewById<TextView>(R.id.txt_seenum).text = data.data!!.viewQuantity.toString()
                    findViewById<TextView>(R.id.txt_time).text =
                        TextUtil.getTimeFormatText(Date(data.data!!.createTime))
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
            }
        })
    }

    /**
     * Page number for the comment request. Nothing else changes it, so only page 1 is fetched.
     */
    private var mCurrent = 1
    /**
     * Page size, so at most 50 comments are loaded and counted.
     */
    private var mSize = 50

    /**
     * Backing list bound to the RecyclerView. It is replaced with the server's records list on
     * each successful load.
     */
    private var mMessageCommentList: MutableList<MessageCommentListApi.DataBean.RecordsBean?> =
        ArrayList()

    /**
     * 评论列表
     */
    private fun getMessageList() {
        // Empties the list before the request. The previously set adapter shares this reference,
        // so it is notified and shows the empty list until new data arrives.
        mMessageCommentList.clear()
        mRvList?.adapter?.notifyDataSetChanged()
        // RequestBean takes the item id, page and size in that order.
        val requestBean = MessageCommentListApi.RequestBean(mId, mCurrent, mSize)
        val json: String = Gson().toJson(requestBean)
        EasyHttp.post(this).api(MessageCommentListApi()).body(JsonBody(json))
            .request(object :
                HttpCallback<HttpData<MessageCommentListApi.DataBean?>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<MessageCommentListApi.DataBean?>) {
                    // With no data or null records, only the count is hidden and the old list
                    // stays bound.
                    if (data.data != null && data.data!!.records != null) {
                        findViewById<View>(R.id.txt_cnum).setVisibility(View.VISIBLE)
                        // The count shown is the size of this page, not a server total. For
                        // example, 60 comments still display 50.
                        mMessageCommentList = data.data!!.records
                        findViewById<TextView>(R.id.txt_cnum).setText(mMessageCommentList.size.toString())

                        setRvList()
                    } else {
                        findViewById<View>(R.id.txt_cnum).setVisibility(View.GONE)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }


    /**
     * Sets up the adapter and binds mMessageCommentList. It runs after every successful comment
     * load, so the setup and the layout manager are replaced each time.
     */
    fun setRvList() {
        // linear() sets a layout manager, but it is replaced by the non-scrolling one below.
        mRvList?.linear()?.setup {
            addType<MessageCommentListApi.DataBean.RecordsBean> { R.layout.item_city_comment }
            onBind {
                // Only RecordsBean models are bound. The avatar is center-cropped with size_8
                // rounded corners.
                when (val model = getModel<Any?>()) {
                    is MessageCommentListApi.DataBean.RecordsBean -> {
                        findView<ImageView>(R.id.user_icon)?.let {
                            GlideApp.with(context)
                                .load(model.headUrl)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.size_8).toInt())
                                    )
                                )
                                .into(it)
                        }

                        findView<TextView>(R.id.user_name).text = model.userName
                        findView<TextView>(R.id.txt_comtect).text = model.content
                        // createTime is formatted as "yyyy-MM-dd HH:mm".
                        findView<TextView>(R.id.txt_comtect_time).text =
                            DateTimeUtils.getDate(model.createTime, "yyyy-MM-dd HH:mm")
                    }
                }
            }
        }!!.models = mMessageCommentList

        //竖向禁止滑动
        val llm = object : LinearLayoutManager(this@CityHeadlineDetailActivity) {
            // Returning false means the list never scrolls vertically by itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Set last, replacing the manager that linear() installed.
        mRvList!!.layoutManager = llm

    }

    override fun onPause() {
        // The player is released rather than paused, so video playback does not resume when the
        // activity returns. The call throws if the player view is missing from the layout.
        mPlayer!!.release()
        super.onPause()
    }

    override fun onDestroy() {
        // Released again on destroy.
        mPlayer!!.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Must match the key read by getString in initData.
         */
        private const val INTENT_ID = "id"
        fun start(context: Context, id: String) {
            val intent = Intent(context, CityHeadlineDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)

            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
