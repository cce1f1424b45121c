/*
 * Shows a vertically paged, full-screen video list whose source is chosen by a numeric type code,
 * and a bottom sheet for reading and posting comments on the current video. start packs type,
 * index and userId into the launch intent. The first onResume fetches the list for that type, and
 * the request listeners receive this activity and work through its internal fields. initViewPager
 * binds mList to the adapter. Each page change posts startPlay, which moves the single shared
 * VideoView into the selected page and requests that video's detail. A "video_list_comment" event
 * sets mVideoId and opens the comment dialog, whose posts go through comment().
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.MineVideoListAdapter
import com.telnera.ui.mine.api.VideoGetByLikeApi
import com.telnera.ui.mine.api.VideoGetByStarApi
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.ui.video.VideoUpdateBean
import com.telnera.ui.video.api.CommentApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import org.greenrobot.eventbus.Subscribe

import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

class MineVideoActivity : AppActivity() {
    private var mVideoView: VideoView? = null
    private var mController: TikTokController? = null
    internal var mViewPagerImpl: RecyclerView? = null
    internal val mViewPager: ViewPager2 by lazy {
        findViewById<ViewPager2>(R.id.vp2)
    }
    private var mType: String = ""
    /**
     * Same key string as INTENT_INDEX, so initViewPager reads back the index that start stored.
     */
    private val KEY_INDEX: String = "index"

    /**
     * mCurrent and mSize are sent unchanged in every list request, so the whole list is asked for
     * as one page of up to 10000 items.
     */
    private var mCurrent: Int = 1
    private var mSize: Int = 10000
    /**
     * Every list fetch clears this list first, and the adapter is built on this same list object.
     */
    internal var mList: MutableList<VideoGetMyListApi.DataBean.RecordsBean> = mutableListOf<VideoGetMyListApi.DataBean.RecordsBean>()
    internal var mCommentList: MutableList<CommentListApi.DataBean.RecordsBean> = mutableListOf<CommentListApi.DataBean.RecordsBean>()
    /**
     * Position of the page whose video is playing; startPlay updates it, and it centres preloading
     * and the detail refresh in onResume.
     */
    internal var mCurPos: Int = 0
    internal var mModelPosition: Int = 0
    private var mVideoListAdapter: MineVideoListAdapter? = null
    private var mPreloadManager: PreloadManager? = null

    internal var content: String = ""
    private var mentionUserIds: String = ""
    internal var replyUser: String = ""
    internal var mVideoId: Int = 0
    internal var commentId: Int = 0
    internal var mIsCreateViewPager: Boolean = false
    /**
     * Chooses which listener comment() attaches to the post request.
     */
    internal var mIsCommentChild: Boolean = false
    internal var mCommentQuantity: Int = 0
    internal var tvCount: TextView? = null
    internal var etContent: EditText? = null
    internal var rvList: RecyclerView? = null
    internal var mChildCommentRv: RecyclerView? = null
    internal var mIsUserVideo: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_video_list
    }

    override fun initView() {
        statusBarConfig
            .statusBarDarkFont(false)
            .init()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    /**
     * An empty list marks the first entry or a failed load, so the list is fetched; with items
     * present, returning to the screen only resumes playback.
     */
    override fun onResume() {
        if (mList.isNotEmpty()) {
            mVideoView?.resume()
            // The flag is cleared after one refresh, so each time it is set, only the current
            // video's detail is fetched again.
            if(CommonConfig.isEditVideoInfo){
                getVideoDetail(mList[mCurPos].id)
                CommonConfig.isEditVideoInfo = false
            }
        } else {
            // Clears preload tasks left from earlier use before the new list loads; the page
            // callbacks below dereference this manager with !!.
            mPreloadManager = PreloadManager.getInstance(this)
            mPreloadManager?.removeAllPreloadTask()
            getVideoList()
        }
        super.onResume()
    }

    /**
     * Stops preloading and frees the shared player when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPreloadManager?.removeAllPreloadTask()
        mVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    /**
     * Creates the one looping player reused for every page; startPlay moves it between pages
     * instead of creating more.
     */
    internal fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView?.setLooping(true)

        mVideoView?.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(this)
        mVideoView?.setVideoController(mController)
    }

    /**
     * Needs mType to hold a numeric string, which getVideoList sets, because it is passed to the
     * adapter via toInt().
     */
    internal fun initViewPager() {
        mIsCreateViewPager = true
        // Keeps one neighbouring page attached, so startPlay can usually find the new page's view
        // holder among the attached children.
        mViewPager.offscreenPageLimit = 1
        mVideoListAdapter = MineVideoListAdapter(this, mList, getString(KEY_INDEX), mType.toInt(), mCurPos)
        mViewPager.adapter = mVideoListAdapter
        mViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var mCurItem = 0
            private var mIsReverseScroll = false

            // mCurItem is the page held when dragging began; a smaller reported position means a
            // backward scroll, e.g. dragging from page 3 reports 2, giving mIsReverseScroll =
            // true.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips reselection of the page already playing; post defers startPlay until the
                // new page's views are laid out.
                if (position == mCurPos) return
                mViewPager.post({
                    startPlay(position)
                });
            }

            // Preloading pauses while the pager drags or settles and resumes once it is idle, both
            // around mCurPos in the last scroll direction.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.currentItem
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })

        // ViewPager2's first child is its internal RecyclerView, whose attached children startPlay
        // scans.
        mViewPagerImpl = mViewPager.getChildAt(0) as RecyclerView
    }

    /**
     * Finds the attached item view whose holder has this position, moves the player into it and
     * starts playback. If no attached holder matches, nothing plays and mCurPos stays unchanged.
     */
    internal fun startPlay(position: Int) {
        val mViewPagerImpl = mViewPagerImpl!!
        val count = mViewPagerImpl.childCount
        var i = 0
        while (i < count) {
            val itemView = mViewPagerImpl?.getChildAt(i)
            val viewHolder = itemView?.tag as MineVideoListAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                mVideoView?.release()
                // The player must leave its previous page's container before it can be added to
                // the new one.
                Utils.removeViewFormParent(mVideoView)
                val videoBean = mList[position]
                val url = mPreloadManager!!.getPlayUrl(videoBean.videoUrl)
                L.i("startPlay: position: $position  url: $url")
                mVideoView?.setUrl(url)
                mController!!.addControlComponent(viewHolder.mTikTokView, true)
                // Index 0 places the player first in the container, beneath the container's other
                // children.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                mVideoView?.start()
                // mCurPos is updated only after playback starts, so onPageSelected treats later
                // selections of this page as repeats.
                mCurPos = position
                getVideoDetail(videoBean.id)
                break;
            }
            i++
        }
    }

    private fun getMyVideoList() {
        mList.clear()
        val videoGetMyListApi = VideoGetMyListApi.RequestBean(mCurrent, mSize)
        val jsonString = Gson().toJson(videoGetMyListApi)
        EasyHttp.post(this).api(VideoGetMyListApi()).body(JsonBody(jsonString)).request(MyVideoListCallback(this))
    }

    private fun getLikeVideoList() {
        mList.clear()
        val videoGetByLikeApi = VideoGetByLikeApi.RequestBean(mCurrent, mSize)
        val jsonString = Gson().toJson(videoGetByLikeApi)
        EasyHttp.post(this).api(VideoGetByLikeApi()).body(JsonBody(jsonString)).request(LikeVideoListCallback(this))
    }

    private fun getCollectVideoList() {
        mList.clear()
        val videoGetByStarApi = VideoGetByStarApi.RequestBean(mCurrent, mSize)
        val jsonString = Gson().toJson(videoGetByStarApi)
        EasyHttp.post(this).api(VideoGetByStarApi()).body(JsonBody(jsonString)).request(CollectVideoListCallback(this))
    }

    /**
     * Type 5 needs the userId extra to parse as an Int; the list is filtered on that user.
     */
    private fun getUserVideoList() {
        mList.clear()
        val userId: Int = getString(INTENT_USERID)!!.toInt()
        val conditionBean = VideoGetListApi.RequestBean.ConditionBean(userId)
        val videoGetListApi = VideoGetListApi.RequestBean(conditionBean, mCurrent, mSize)
        val jsonString = Gson().toJson(videoGetListApi)
        EasyHttp.post(this).api(VideoGetListApi()).body(JsonBody(jsonString)).request(UserVideoListCallback(this))
    }

    /**
     * Types 4 and 6 load one video by CommonConfig.mVideoDetailId instead of a list.
     */
    private fun getVideoDetail() {
        mList.clear()
        EasyHttp.get(this).api(VideoGetByIdApi().setVideoId(CommonConfig.mVideoDetailId)).request(VideoDetailCallback(this))
    }

    /**
     * Refreshes one video's detail without clearing the list; startPlay and onResume call it.
     */
    internal fun getVideoDetail(videoId: Int) {
        EasyHttp.get(this).api(VideoGetByIdApi().setVideoId(videoId)).request(VideoDetailByIdListener(this))
    }

    /**
     * Maps the type extra to a request: 1 my list, 2 like, 3 star, 5 by user, 4 and 6 single
     * detail. Any other value sends nothing, so the list stays empty and every onResume tries
     * again.
     */
    private fun getVideoList() {
        mType = getString(INTENT_TYPE)!!
        when (mType.toInt()) {
            1 -> {
                getMyVideoList()
            }
            2 -> {
                getLikeVideoList()
            }
            3 -> {
                getCollectVideoList()
            }
            4 -> {
                getVideoDetail()
            }
            5 -> {
                getUserVideoList()
            }
            6 -> {
                getVideoDetail()
            }
            else -> {

            }
        }
    }

    /**
     * "video_list_comment" carries a VideoUpdateBean whose position indexes mList; "video_update"
     * shows a toast after 1000 ms and finishes the screen.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (event.action == "video_list_comment") {
            val videoListBean: VideoUpdateBean = event.data as VideoUpdateBean
            val position = videoListBean.position
            // mVideoId is the target used by both getCommentList and comment.
            mVideoId = mList[position].id
            showCommentListDialog()
        }
        if (event.action == "video_update") {
            postDelayed({
                toast("删除成功")
                finish()
            }, 1000)
        }
    }

    /**
     * Stores the dialog's count, input and list views in fields so other methods can update them
     * after the dialog is bound.
     */
    internal fun showCommentListDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_comment_dialog) {
            override fun onBind(dialog: CustomDialog?, rootView: View?) {
                rootView!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                    dialog!!.dismiss()
                }
                rootView.findViewById<TextView>(R.id.layout_null).setOnClickListener {
                    dialog!!.dismiss()
                }

                tvCount = rootView.findViewById(R.id.tv_count)
                etContent = rootView.findViewById(R.id.et_content)
                etContent?.setOnEditorActionListener(CommentEditorActionListener(this@MineVideoActivity))

                rvList = rootView.findViewById(R.id.rv_list)

                // The 300 ms delay sets the count text from mCommentQuantity as it stands when the
                // delay ends, then loads the comments.
                postDelayed({
                    tvCount!!.text = "${mCommentQuantity}条评论"
                    getCommentList()
                }, 300)
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Does nothing for null; otherwise focuses the field and asks the input method to show the
     * keyboard.
     */
    fun showIME(et: EditText?) {
        if (et == null) {
            return
        }
        et.requestFocus()
        et.isFocusableInTouchMode = true

        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)

    }

    /**
     * Clears focus first, then hides the keyboard with HIDE_NOT_ALWAYS.
     */
    fun hideIME(et: EditText?) {
        if (et == null) {
            return
        }
        et.clearFocus()
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Sends commentId, content, mentionUserIds, replyUser and mVideoId as they stand, so callers
     * set these fields before calling.
     */
    internal fun comment() {
        val commentApi = CommentApi.RequestBean(commentId, content, mentionUserIds, replyUser, mVideoId)
        val jsonString = Gson().toJson(commentApi)
        Log.i("http------------",jsonString)
        if (mIsCommentChild) {
            EasyHttp.post(this).api(CommentApi()).body(JsonBody(jsonString)).request(CommentChildCallback(this))
        } else {
            EasyHttp.post(this).api(CommentApi()).body(JsonBody(jsonString)).request(CommentCallback(this))
        }
    }

    /**
     * Condition (0, mVideoId) with page 0 and size 1000 requests the comments for the current
     * video in one call.
     */
    private fun getCommentList() {
        val conditionBean = CommentListApi.RequestBean.ConditionBean(0, mVideoId)
        val commentListApi = CommentListApi.RequestBean(conditionBean, 0, 1000)
        val jsonString = Gson().toJson(commentListApi)
        Log.i("http------------",jsonString)
        EasyHttp.post(this).api(CommentListApi()).body(JsonBody(jsonString)).request(CommentListCallback(this))
    }

    companion object {
        private const val INTENT_TYPE: String = "type"
        private const val INTENT_USERID: String = "userId"
        private const val INTENT_INDEX: String = "index"
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, type: String, index: String, userId: String) {
            // An empty type returns without starting the screen, since getVideoList could not
            // parse it.
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, MineVideoActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_INDEX, index)
            intent.putExtra(INTENT_USERID, userId)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
