/*
 * Plays the shared viewing-history video list in a vertical ViewPager2, one video per page, and
 * shows a bottom comment dialog for the selected video. After a delay, initData builds the pager
 * and a single VideoView, then jumps to the starting index. Each selected page goes through
 * startPlay, which moves that one VideoView into the page's container and then calls
 * getVideoDetail to refresh the page's counters. An EventBus event sets mVideoId and opens the
 * dialog; comment() posts either a reply or a top-level comment depending on the reply fields.
 * CommonConfig.ViewingHistoryList and mCurPos are the state every step reads.
 */
package com.telnera.ui.sidebar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.VideoUpdateBean
import com.telnera.ui.video.ViewHistoryVideoListAdapter
import com.telnera.ui.video.api.CommentApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.PersonalVideoHistoryApi
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe

import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

class ViewingHistoryVideoActivity : AppActivity() {
    private val mViewPager: ViewPager2 by lazy { findViewById(R.id.vp2) }
    /**
     * Only one player exists; startPlay detaches it from the previous page and adds it to the
     * selected page's container, so only one page can play at a time.
     */
    private var mVideoView: VideoView? = null
    private var mController: TikTokController? = null
    private var mVideoListAdapter: ViewHistoryVideoListAdapter? = null
    /**
     * The list index that is playing now; onPageSelected skips a page equal to it, and preloading
     * is paused and resumed around it.
     */
    internal var mCurPos = 0
    private var mPreloadManager: PreloadManager? = null
    private val KEY_INDEX = "index"
    /**
     * ViewPager2's internal RecyclerView; startPlay and getVideoDetail find page holders through
     * its attached children's tag.
     */
    internal var mViewPagerImpl: RecyclerView? = null
    /**
     * When mIsCommentChild is true, comment() appends the new reply to
     * mCommentList[mModelPosition].records and rebinds mChildCommentRv, so both must point at the
     * same comment before a reply is sent.
     */
    var mModelPosition = 0
    var mCommentList: MutableList<CommentListApi.DataBean.RecordsBean> = ArrayList()
    /**
     * commentId, content, mentionUserIds, replyUser and mVideoId are packed in that order into
     * CommentApi.RequestBean by comment().
     */
    var commentId = 0
    var content: String = ""
    private var mentionUserIds: String = ""
    var replyUser: String = ""
    var mIsCommentChild = false
    var mChildCommentRv: RecyclerView? = null
    /**
     * These are bound in the dialog's onBind and stay null until the dialog has been shown once;
     * the later code dereferences them with !!.
     */
    var tvCount: TextView? = null
    var etContent: EditText? = null
    var rvList: RecyclerView? = null
    var mVideoId = 0
    /**
     * The shown code only raises this count by one per successful post; it is the number rendered
     * in tvCount.
     */
    var mCommentQuantity = 0
    override fun onResume() {
        super.onResume()
        // The flag forces a single detail refetch for the current item on return, and clearing it
        // stops later resumes from repeating it.
        if (CommonConfig.IsEditVideoInfo) {
            val videoId: Int = CommonConfig.viewingHistoryList[mCurPos].id
            getVideoDetail(videoId)
            CommonConfig.IsEditVideoInfo = false
        }
        // Resumes the player that onPause paused.
        if (mVideoView != null) {
            mVideoView!!.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops preload tasks and releases the player when the screen ends.
        if (mPreloadManager != null) {
            mPreloadManager!!.removeAllPreloadTask()
        }
        if (mVideoView != null) {
            mVideoView!!.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mVideoView != null) {
            mVideoView!!.pause()
        }
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view_history_video_list
    }

    override fun initData() {
        mPreloadManager = PreloadManager.getInstance(this)
        // The pager and player are built 500 ms after initData. The extra is a string parsed with
        // toInt, so a non-numeric value throws NumberFormatException.
        postDelayed({
            initViewPager()
            initVideoView()
            val index: Int = getString(INTENT_INDEX)!!.toInt()
            // Posting waits for the pager's first layout so that page holders exist. Index 0 is
            // started directly, because the pager already shows page 0 and onPageSelected skips
            // any position equal to mCurPos, which starts at 0. Any other index goes through
            // setCurrentItem, which fires onPageSelected.
            mViewPager!!.post {
                if (index == 0) {
                    startPlay(getString(INTENT_INDEX)!!.toInt())
                } else {
                    mViewPager!!.setCurrentItem(index, false)
                }
            }
        }, 500)
    }

    private fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView!!.setLooping(true)
        mVideoView!!.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(this)
        mVideoView!!.setVideoController(mController)
    }

    private fun initViewPager() {
        // Keeping one page attached on each side means neighbouring holders already exist when a
        // swipe settles.
        mViewPager!!.setOffscreenPageLimit(1)
        mVideoListAdapter = ViewHistoryVideoListAdapter(this,
            CommonConfig.viewingHistoryList, getString(INTENT_INDEX)!!.toInt())
        mViewPager!!.setAdapter(mVideoListAdapter)
        mViewPager!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        mViewPager!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // mCurItem is the page where the current drag began. mIsReverseScroll is true when
            // moving to a lower index; for example, dragging back from page 5 reports position 4,
            // which sets it true.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // While dragging forward, the reported position stays at mCurItem, so the previous
                // direction is kept.
                if (position == mCurItem) {
                    return
                }
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == mCurPos) return
                // Posting lets the new page's view attach before startPlay looks for its holder.
                mViewPager!!.post { startPlay(position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager!!.getCurrentItem()
                }
                // Preloading is paused while the pager moves and resumed around mCurPos once idle;
                // the direction tells the preloader which neighbours come next.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
        // ViewPager2's first child is the RecyclerView that holds the pages.
        mViewPagerImpl = mViewPager!!.getChildAt(0) as RecyclerView
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {
        // Only attached children are searched; if no attached holder has the requested position,
        // nothing plays and mCurPos keeps its old value.
        val count = mViewPagerImpl!!.childCount
        loop@ for (i in 0 until count) {
            val itemView = mViewPagerImpl?.getChildAt(i)
            val holder = itemView?.tag as ViewHistoryVideoListAdapter.ViewHolder
            if (holder.mPosition == position) {
                // The view must leave its old parent before addView, since ViewGroup throws
                // IllegalStateException for a child that already has a parent.
                mVideoView?.release()
                Utils.removeViewFormParent(mVideoView)
                val model: PersonalVideoHistoryApi.DataBean.RecordsBean =
                    CommonConfig.viewingHistoryList[position]
                // The played URL comes from PreloadManager for the model's videoUrl, not from the
                // model directly.
                val playUrl: String? = mPreloadManager!!.getPlayUrl(model.videoUrl)
                L.i("startPlay: position: $position  url: $playUrl")
                mVideoView?.setUrl(playUrl)
                // The page's TikTokView becomes a control component, and index 0 places the video
                // beneath the container's other children.
                mController!!.addControlComponent(holder.mTikTokView, true)
                holder.mPlayerContainer.addView(mVideoView, 0)
                mVideoView?.start()
                // mCurPos changes only after the player is attached, and then the video's details
                // are fetched.
                mCurPos = position
                val id: Int = model.id
                getVideoDetail(id)
                break@loop
            }
        }
    }

    /**
     * Fetches the video by id and passes the result to the comment, collect, follow and like
     * setters of a page's TikTokView.
     */
    internal fun getVideoDetail(videoId: Int) {
        EasyHttp.get(this)
            .api(VideoGetByIdApi().setVideoId(videoId))
            .request(object : OnHttpListener<HttpData<VideoGetByIdApi.DataBean?>>, HttpCallback<HttpData<VideoGetByIdApi.DataBean?>>(this) {
                override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean?>) {
                    // The holder is taken from the attached child of the pager's RecyclerView
                    // whose item has this video id.
                    val holder = (0 until mViewPagerImpl!!.childCount)
                        .map { mViewPagerImpl!!.getChildAt(it).tag as ViewHistoryVideoListAdapter.ViewHolder }
                        .firstOrNull { CommonConfig.viewingHistoryList[it.mPosition].id == videoId } ?: return
                    holder.mTikTokView.setComment(data.data)
                    holder.mTikTokView.setCollect(data.data)
                    holder.mTikTokView.setFollow(data.data)
                    holder.mTikTokView.setLike(data.data)
                }
            })
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (event.action == "view_history_video_list_comment") {
            val bean = event.data as VideoUpdateBean
            val position = bean.position
            val model: PersonalVideoHistoryApi.DataBean.RecordsBean =
                CommonConfig.viewingHistoryList[position]
            mVideoId = model.id
            showCommentListDialog()
        }
    }

    private fun showCommentListDialog() {
        // Each opening inflates a fresh bottom-aligned dialog and rebinds tvCount, etContent and
        // rvList to its views.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.video_comment_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val ivClose = v!!.findViewById<ImageView>(R.id.iv_close)
                ivClose.setOnClickListener { dialog!!.dismiss() }
                val tvNull: TextView = v.findViewById(R.id.layout_null)
                tvNull.setOnClickListener { dialog!!.dismiss() }
                tvCount = v.findViewById(R.id.tv_count)
                etContent = v.findViewById(R.id.et_content)
                // The IME send action copies the text into content, posts it and hides the
                // keyboard; returning true consumes the action, and returning false leaves other
                // actions to the default handling.
                etContent?.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        content = etContent!!.text.toString()
                        comment()
                        hideIME(etContent)
                        true
                    } else {
                        false
                    }
                }
                rvList = v.findViewById(R.id.rv_list)
                // After 300 ms the dialog shows the current count and loads the top-level
                // comments.
                postDelayed(Runnable {
                    tvCount!!.setText(mCommentQuantity.toString() + "条评论")
                    getCommentList()
                }, 300)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    fun showIME(mEditText: EditText?) {
        if (mEditText == null) {
            return
        }
        // Focus is requested before showSoftInput, because the keyboard is shown for the focused
        // editor.
        mEditText.requestFocus()
        mEditText.setFocusableInTouchMode(true)
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, 0)
    }

    /**
     * 隐藏软键盘
     * @param editText
     */
    fun hideIME(editText: EditText?) {
        if (editText == null) {
            return
        }
        editText.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The field's focus is cleared and the keyboard is hidden with HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun comment() {
        // The body reflects whatever reply target and text are set at the time of sending.
        val requestBean = CommentApi.RequestBean(commentId, content, mentionUserIds, replyUser, mVideoId)
        val gson = Gson()
        //转换成json数据格式
        val jsonStr = gson.toJson(requestBean)
        Log.i("http------------", jsonStr)
        // A reply goes into the parent's child list locally; a top-level comment reloads the whole
        // list.
        if (mIsCommentChild) {
            EasyHttp.post(this)
                .api(CommentApi())
                .body(JsonBody(jsonStr))
                .request(object :
                    OnHttpListener<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean?>>, HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean?>>(
                    this
                ) {
                    override fun onSucceed(
                        data: HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean?>,
                    ) {
                        // On success the count goes up, the reply target is cleared, and the new
                        // reply is appended to the parent's records, which are created first if
                        // null.
                        mCommentQuantity++
                        tvCount!!.setText(mCommentQuantity.toString() + "条评论")
                        replyUser = ""
                        commentId = 0
                        toast("发布成功")
                        if (mCommentList[mModelPosition].records == null) {
                            mCommentList[mModelPosition].records = ArrayList()
                        }
                        mCommentList[mModelPosition].records.add(data.data!!)
                        mChildCommentRv!!.setModels(mCommentList[mModelPosition].records)
                        // The details are refetched so the page's comment counter follows the new
                        // post.
                        getVideoDetail(mVideoId)
                        // Clearing the mode makes the next send a top-level comment unless the
                        // reply fields are set again.
                        mIsCommentChild = false
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    // Empty onStart and onEnd replace HttpCallback's handling at those points for
                    // reply requests only.
                    override fun onStart(call: Call) {}
                    override fun onEnd(call: Call) {}
                })
        } else {
            EasyHttp.post(this)
                .api(CommentApi())
                .body(JsonBody(jsonStr))
                .request(object :
                    OnHttpListener<HttpData<CommentListApi.DataBean.RecordsBean?>>, HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean?>>(
                    this
                ) {
                    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean?>) {
                        // On success a top-level post raises the count and then refreshes both the
                        // comment list and the video details.
                        mCommentQuantity++
                        tvCount!!.setText(mCommentQuantity.toString() + "条评论")
                        toast("发布成功")
                        getCommentList()
                        getVideoDetail(mVideoId)
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }
                })
        }
    }

    /**
     * 获取主评论列表
     */
    private fun getCommentList() {
        // The condition pairs 0 with mVideoId, and the request passes the fixed values 0 and 1000.
        val condition = CommentListApi.RequestBean.ConditionBean(0, mVideoId)
        val requestBean = CommentListApi.RequestBean(condition, 0, 1000)
        val gson = Gson()
        //转换成json数据格式
        val jsonStr = gson.toJson(requestBean)
        Log.i("http------------", jsonStr)
        EasyHttp.post(this)
            .api(CommentListApi())
            .body(JsonBody(jsonStr))
            .request(CommentListCallback(this))
    }

    companion object {
        private const val INTENT_INDEX = "index"

        /**
         * @param index   起始位置，0 时直接播放第一条，非0 时切换到该位置
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, index: String) {
            // An empty index returns without starting anything.
            if (TextUtils.isEmpty(index)) {
                return
            }
            context.startActivity(Intent(context, ViewingHistoryVideoActivity::class.java).apply {
                // The index is passed as a string, and initData and initViewPager parse it with
                // toInt.
                putExtra(INTENT_INDEX, index)
                if (context !is Activity) {
                    // 如果不是在 Activity 中启动活动就需要加这个标记
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }
    }
}
