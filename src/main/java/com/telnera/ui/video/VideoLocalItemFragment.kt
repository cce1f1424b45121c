/*
 * Runs a vertical, swipe-driven feed of local-area videos inside a ViewPager2, with one shared
 * VideoView moved into whichever page is selected. onResume decides whether to reload the list,
 * resume playback, or show the login prompt, and it reads and clears flags in CommonConfig.
 * initViewPage builds the pager, its page callback and the player once, and startPlay then handles
 * every page change. When the local list runs out, startPlay switches to recommended feeds. A
 * bottom comment dialog, opened through an EventBus event, fills shared view fields that comment()
 * and getCommentList() use.
 */
package com.telnera.ui.video

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.video.api.CommentApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoGetLocaListApi
import com.telnera.ui.video.api.VideoRecommendedApi
import com.telnera.ui.video.api.VideoRecommendedOpApi
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/*
 * Defines the private key string param1 used by the video item fragment.
 */
private const val ARG_PARAM1 = "param1"

class VideoLocalItemFragment : AppFragment<AppActivity>() {

    /**
     * Makes initViewPage build the pager, adapter and VideoView only once; the refresh path in
     * onResume sets it back to false so the next initViewPage builds them again.
     */
    private var mIsCreateViewPager = false
    private var mController: TikTokController? = null
    private var mPreloadManager: PreloadManager? = null
    /**
     * The single player instance; startPlay detaches it from the old page and adds it to the newly
     * selected page.
     */
    private var mVideoView: VideoView? = null
    private var mVideoListAdapter: VideoListAdapter? = null
    private val mViewPager by lazy { findViewById<ViewPager2>(R.id.vp2) }
    /**
     * Key of the host activity's intent extra that initViewPager reads, defaulting to 0.
     */
    private val KEY_INDEX = "index"
    /**
     * Set by the local refresh event so that onResume does not open a second wait dialog; onResume
     * clears it.
     */
    private var isRefresh = false
    var mViewPagerImpl: RecyclerView? = null
    private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Index of the page that now holds the player; startPlay sets it only after the player is
     * attached, and onPageSelected ignores selections that match it.
     */
    var mCurPos = 0
    var mModelPosition = 0
    /**
     * When nonzero, startPlay shows mTextMsg on reaching this position.
     */
    var mRecommendedIndex = 0
    private var mAreaCode = ""
    var mSize = 50
    var mVideoList: MutableList<VideoGetListApi.DataBean.RecordsBean> = ArrayList()
    /**
     * While true, reaching the last item loads more local videos; once false, startPlay loads a
     * recommended feed instead.
     */
    var mIsMore = true
    /**
     * Shown at most once per load, because showTextMsg empties it after the toast and the refresh
     * path in onResume restores it.
     */
    var mTextMsg = "本地视频已经到底了\n已为你推荐更多其它优质视频~"
    var mCommentQuantity = 0
    /**
     * Video whose comments are listed and posted to; receiveEvent sets it from the event's
     * position.
     */
    var mVideoId = 0
    var mCommentList: MutableList<CommentListApi.DataBean.RecordsBean> = ArrayList()
    /**
     * commentId, content, mentionUserIds, replyUser and mVideoId are passed in this order to
     * CommentApi.RequestBean in comment().
     */
    var commentId = 0
    var content = ""
    private var mentionUserIds = ""
    var replyUser = ""
    var tvCount: TextView? = null
    var etContent: EditText? = null
    var rvList: RecyclerView? = null
    var mChildCommentRv: RecyclerView? = null
    /**
     * Chooses whether comment() reports to the child-comment listener or the root-comment
     * listener.
     */
    var mIsCommentChild = false

    companion object {
        @JvmStatic
        fun newInstance(param1: String): VideoLocalItemFragment {
            // Stores param1 in the arguments; getString("param1") reads it back for the adapter
            // and to match events in receiveEvent.
            return VideoLocalItemFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initView() {
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this)
        findViewById<ShapeTextView>(R.id.tv_login).setOnClickListener { startActivity(LoginActivity::class.java) }
    }

    override fun onResume() {
        mAreaCode = CommonConfig.areaCode
        if (isLogin()) {
            // The reload path runs when CommonConfig.refreshLocalVideo is set, either by initData
            // or by the refresh event.
            if (CommonConfig.refreshLocalVideo) {
                // A manual refresh already shows its own wait dialog
                if (!isRefresh) {
                    WaitDialog.show("正在加载中~")
                }
                isRefresh = false
                // The player is released before the list is cleared, so it is not left playing an
                // entry that is gone.
                mVideoView?.release()
                findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
                mIsCreateViewPager = false
                mCurPos = 0
                // Cleared before fetching, so a later resume without a new trigger takes the
                // resume branch.
                CommonConfig.refreshLocalVideo = false
                mPreloadManager = PreloadManager.getInstance(requireActivity())
                mPreloadManager?.removeAllPreloadTask()
                mTextMsg = "本地视频已经到底了\n已为你推荐更多其它优质视频~"
                mVideoList.clear()
                getVideoList()
            } else {
                if (CommonConfig.isEditVideoInfo) {
                    // Skipped when mCurPos is not a valid index, for example while the list is
                    // empty.
                    mVideoList.getOrNull(mCurPos)?.let { getVideoDetail(it.id!!) }
                    CommonConfig.isEditVideoInfo = false
                }
                mVideoView?.resume()
            }
        } else {
            // Logged-out users only see the login layout; no list is loaded.
            findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.VISIBLE
        }
        super.onResume()
    }

    /**
     * Acts only while fine location is not granted, and marks the list for reload on the next
     * onResume.
     */
    override fun initData() {
        if (!XXPermissions.isGranted(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonConfig.refreshLocalVideo = true
            // The explanatory dialog appears only until its confirm button is pressed once,
            // because the flag is then stored in MMKV.
            if (!MMKVUtil.getBoolean("IS_SHOW_LOCATION_PERMISSION", false)) {
                CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.prompt_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                        btnAffirm.setOnClickListener {
                            MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true)
                            dialog!!.dismiss()
                            PermissionX.init(this@VideoLocalItemFragment).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                                .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                                    if (allGranted) {
                                        MMKVUtil.putBoolean("REJECT_LOCATION_PERMISSION", false)
                                        location(NoopLocationListener)
                                    } else {
                                        // A refusal is remembered, so later launches do not ask
                                        // again through the else branch.
                                        MMKVUtil.putBoolean("REJECT_LOCATION_PERMISSION", true)
                                    }
                                }
                        }
                    }
                }).setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
            } else {
                // On later launches the permission is requested again only if it was not refused
                // after the first prompt.
                if (!MMKVUtil.getBoolean("REJECT_LOCATION_PERMISSION", false)) {
                    PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted) {
                                location(NoopLocationListenerTwo)
                            }
                        }
                }
            }
        }
    }

    /**
     * The controller is attached once here; startPlay adds each page's TikTokView to it.
     */
    private fun initVideoView() {
        mVideoView = VideoView(requireActivity())
        mVideoView?.setLooping(true)
        mVideoView?.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(requireActivity())
        mVideoView?.setVideoController(mController)
    }

    private fun initViewPager() {
        // Keeps one neighbouring page bound on each side of the current page.
        mViewPager.offscreenPageLimit = 1
        val index = requireActivity().intent.getIntExtra(KEY_INDEX, 0)
        mVideoListAdapter = VideoListAdapter(requireActivity(), mVideoList, getString("param1"), index)
        mViewPager.adapter = mVideoListAdapter
        mViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        mPageChangeCallback?.let { mViewPager.unregisterOnPageChangeCallback(it) }
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // mCurItem is the page when dragging began; onPageScrolled compares against it, so
            // dragging from page 5 with a reported position of 4 sets mIsReverseScroll to true.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reselecting the page that already plays is ignored, so playback does not
                // restart.
                if (position == mCurPos) {
                    return
                }
                // Posted so the selected page's view holder is laid out before startPlay searches
                // the RecyclerView's children.
                mViewPager.post { startPlay(position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.currentItem
                }
                // Preloading around mCurPos pauses while the pager is dragged or settling and
                // resumes when it is idle, in the direction last scrolled.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        }
        mPageChangeCallback = pageChangeCallback
        mViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // ViewPager2's first child is its internal RecyclerView, and startPlay walks its children
        // to find holders.
        val child = mViewPager.getChildAt(0)
        mViewPagerImpl = child as RecyclerView
    }

    /**
     * Shows the message and empties it, so the same text does not appear twice.
     */
    private fun showTextMsg() {
        toast(mTextMsg)
        mTextMsg = ""
    }

    private fun startPlay(position: Int) {
        if (mRecommendedIndex != 0 && position == mRecommendedIndex) {
            showTextMsg()
        }
        // Reaching the final item requests more, for example position 9 in a list of 10.
        if (position == mVideoList.size - 1) {
            if (mIsMore) {
                getVideoList()
            } else {
                if (isLogin()) {
                    getVideoListTwo()
                } else {
                    getVideoListOpTwo()
                }
            }
        }
        // Only attached children are searched, and each item view's tag must be its
        // VideoListAdapter.ViewHolder; if no holder matches, nothing plays and mCurPos stays the
        // same.
        for (i in 0 until mViewPagerImpl!!.childCount) {
            val itemView = mViewPagerImpl?.getChildAt(i)
            val viewHolder = itemView?.tag as VideoListAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // A View can have only one parent, so the player is released and detached before
                // it is added to the new page.
                mVideoView?.release()
                Utils.removeViewFormParent(mVideoView)
                val videoBean = mVideoList[position]
                // The URL to play is taken from PreloadManager, given the video's original
                // address.
                val playUrl = mPreloadManager!!.getPlayUrl(videoBean.videoUrl)
                L.i("startPlay: position: $position  url: $playUrl")
                val id = videoBean.id
                getVideoDetail(id!!)
                mVideoView?.setUrl(playUrl)
                mController!!.addControlComponent(viewHolder.mTikTokView, true)
                // Index 0 places the player beneath the page's other children in the container.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                // Starts playback only when CommonConfig.videoIndex is 0; otherwise the player is
                // attached but stays idle.
                if (CommonConfig.videoIndex == 0) {
                    mVideoView?.start()
                }
                mCurPos = position
                break
            }
        }
    }

    /**
     * Does nothing for logged-out users.
     */
    fun getVideoDetail(id: Int) {
        if (isLogin()) {
            EasyHttp.get(this).api(
                VideoGetByIdApi()
                    .setVideoId(id)
            )
                .request(VideoLocalDetailCallback(this))
        }
    }

    /**
     * Sends the area code captured in onResume as the JSON request body.
     */
    private fun getVideoList() {
        EasyHttp.post(this).api(VideoGetLocaListApi())
            .body(JsonBody(Gson().toJson(VideoGetLocaListApi.RequestBean(mAreaCode))))
            .request(VideoListCallback(this))
    }

    fun getVideoListTwo() {
        EasyHttp.get(this).api(VideoRecommendedApi())
            .request(VideoListTwoCallback(this))
    }

    /**
     * On later calls, the player is replayed at mCurPos and the pager is moved there without
     * animation.
     */
    fun initViewPage() {
        if (!mIsCreateViewPager) {
            mIsCreateViewPager = true
            initViewPager()
            initVideoView()
            // Captured before posting, so the posted block uses the position from the moment this
            // method was called.
            val position = mCurPos
            mViewPager.post {
                // Page 0 is already current on a new adapter, so selecting it would not start
                // playback; startPlay is called directly.
                if (position == 0) {
                    startPlay(0)
                } else {
                    mViewPager.setCurrentItem(position, false)
                }
            }
        } else {
            startPlay(mCurPos)
            mViewPager.setCurrentItem(mCurPos, false)
        }
    }

    /**
     * Recommended feed for logged-out users; getVideoListTwo serves logged-in users.
     */
    private fun getVideoListOpTwo() {
        EasyHttp.get(this).api(VideoRecommendedOpApi())
            .request(VideoListOpTwoCallback(this))
    }

    /**
     * Unregisters from EventBus, clears preload tasks and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPreloadManager?.removeAllPreloadTask()
        mVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses; onResume later either resumes or reloads.
        mVideoView?.pause()
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // The event's param must equal this fragment's param1, so only the matching instance opens
        // the dialog; position indexes mVideoList.
        if (event.getAction() == "video_list_comment") {
            val bean = event.data as VideoUpdateBean
            if (bean.param == getString("param1")) {
                val position = bean.position
                mVideoId = mVideoList[position].id!!
                showCommentListDialog()
            }
        }
        if (event.getAction() == "video_list_local_refresh") {
            WaitDialog.show("正在为您刷新~")
            isRefresh = true
            // After 500 ms it sets the reload flag and calls onResume directly to reuse its reload
            // path, with isRefresh stopping a second wait dialog.
            postDelayed({
                mCurPos = 0
                CommonConfig.refreshLocalVideo = true
                onResume()
            }, 500)
        }
    }

    /**
     * Stores the dialog's count view, input and list in fields that other handlers update, and
     * sends the input's editor actions to editorActionListener.
     */
    private fun showCommentListDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.video_comment_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val bnShareOne = v.findViewById<ImageView>(R.id.iv_close)
                bnShareOne.setOnClickListener { dialog!!.dismiss() }
                val layoutNull = v.findViewById<TextView>(R.id.layout_null)
                layoutNull.setOnClickListener { dialog!!.dismiss() }
                tvCount = v.findViewById(R.id.tv_count)
                etContent = v.findViewById(R.id.et_content)
                etContent?.setOnEditorActionListener(VideoLocalEditorActionListener(this@VideoLocalItemFragment))
                rvList = v.findViewById(R.id.rv_list)
                // 300 ms after binding, it fills in the count, for example 12 followed by the
                // suffix, and requests the comments.
                postDelayed({
                    tvCount!!.text = "$mCommentQuantity" + "条评论"
                    getCommentList()
                }, 300)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
    }

    /**
     * Null is ignored; otherwise it focuses the field and asks the input method to show with flags
     * 0.
     */
    fun showIME(et: EditText?) {
        if (et == null) {
            return
        }
        et.requestFocus()
        et.isFocusableInTouchMode = true
        val manager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(et, 0)
    }

    fun hideIME(et: EditText?) {
        if (et == null) {
            return
        }
        // Focus is cleared first, then the keyboard is hidden with HIDE_NOT_ALWAYS.
        et.clearFocus()
        // 隐藏键盘
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun comment() {
        val requestBean =
            CommentApi.RequestBean(commentId, content, mentionUserIds, replyUser, mVideoId)
        val json = Gson().toJson(requestBean)
        Log.i("http------------", json)
        // Both branches post the same body to CommentApi and differ only in the listener.
        if (mIsCommentChild) {
            EasyHttp.post(requireActivity()).api(CommentApi())
                .body(JsonBody(json))
                .request(ChildCommentCallback(this))
        } else {
            EasyHttp.post(requireActivity()).api(CommentApi())
                .body(JsonBody(json))
                .request(CommentCallback(this))
        }
    }

    private fun getCommentList() {
        // Requests comments for mVideoId in one call, built from a condition of 0 and mVideoId
        // followed by 0 and 1000.
        val requestBean = CommentListApi.RequestBean(CommentListApi.RequestBean.ConditionBean(0,mVideoId), 0, 1000)
        val json = Gson().toJson(requestBean)
        Log.i("http------------", json)
        EasyHttp.post(requireActivity()).api(CommentListApi())
            .body(JsonBody(json))
            .request(VideoLocalCommentListCallback(this))
    }
}
