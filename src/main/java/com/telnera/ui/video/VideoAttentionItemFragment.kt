/*
 * Shows a vertically paged feed of videos from followed users and plays them with one shared
 * VideoView that moves into whichever page is selected. onResume decides what happens: when the
 * shared refresh flag is set it stops playback, clears the list and requests the first page again;
 * otherwise it only resumes, and first re-fetches details of the current item if
 * CommonConfig.isEditVideoInfo is set. initViewPage builds the pager, adapter and player once, and
 * later calls only replay. Page selection posts startPlay, which asks for more followed videos at
 * the last item, or for recommended ones once mIsMore is false. EventBus events open a comment
 * dialog, whose state lives in fields that comment() and getCommentList() read, or start a delayed
 * reload.
 */
package com.telnera.ui.video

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
import com.telnera.ui.video.api.VideoRecommendedApi
import com.telnera.ui.video.api.VideoStarListApi
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/*
 * Declares ARG_PARAM1, a file-private string key constant.
 */
private const val ARG_PARAM1 = "param1"

class VideoAttentionItemFragment : AppFragment<AppActivity>() {
    private val mViewPager by lazy {
        findViewById<ViewPager2>(R.id.vp2)
    }

    //当前播放位置
    private val KEY_INDEX = "index"
    /**
     * Paging for the followed feed: mCurrent is the page number and goes back to 1 on every
     * refresh, and mSize is the number of items asked for per page.
     */
    var mCurrent = 1
    var mSize = 50

    /**
     * The only player in the fragment; startPlay detaches it from the previous page and adds it to
     * the new one, so it never sits in two containers at once.
     */
    private var mVideoView: VideoView? = null
    /**
     * Index in mVideoList of the item now playing; onPageSelected ignores any selection equal to
     * it.
     */
    var mCurPos = 0
    var mModelPosition = 0
    private var mVideoListAdapter: VideoListAdapter? = null
    private var mController: TikTokController? = null

    //列表
    var mViewPagerImpl: RecyclerView? = null
    private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    //数据
    var mVideoList: MutableList<VideoGetListApi.DataBean.RecordsBean> = ArrayList()
    /**
     * Makes initViewPage build the pager and player only once; the refresh branch of onResume
     * clears it so the next initViewPage builds them again.
     */
    private var mIsCreateViewPager = false
    private var mPreloadManager: PreloadManager? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_attention_video_list
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_login).setOnClickListener {
            startActivity(LoginActivity::class.java)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        if (isLogin()) {
            // The flag is cleared here, before the reload, so further resumes take the plain
            // resume branch until someone sets it again.
            if (CommonConfig.refreshAttentionVideo) {
                mCurPos = 0
                mVideoView?.release()
                mIsCreateViewPager = false
                CommonConfig.refreshAttentionVideo = false
                // The page callbacks in initViewPager use this manager with !!, so it is assigned
                // here, before the pager can be scrolled.
                mPreloadManager = PreloadManager.getInstance(requireActivity())
                mPreloadManager?.removeAllPreloadTask()
                // 刷新事件已显示过加载框时不再重复显示
                if (!isRefresh) {
                    WaitDialog.show("正在加载中~")
                }
                // receiveEvent sets isRefresh after showing its own "refreshing" dialog; it is
                // reset here so a later reload shows the loading dialog again.
                isRefresh = false
                requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
                mCurrent = 1
                mVideoList.clear()
                getVideoList()
            } else {
                if (CommonConfig.isEditVideoInfo) {
                    mVideoList.getOrNull(mCurPos)?.let { getVideoDetail(it.id) }
                    CommonConfig.isEditVideoInfo = false
                }
                mVideoView?.resume()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.VISIBLE
        }
        super.onResume()
    }

    /**
     * While true, reaching the last item loads the next page of followed videos; once false, it
     * loads the recommended feed instead.
     */
    var mIsMore = true
    private fun getVideoList() {
        EasyHttp.post(this)
            .api(VideoStarListApi())
            .body(JsonBody(Gson().toJson(VideoStarListApi.RequestBean(mCurrent, mSize))))
            .request(GetVideoListCallback(this))
    }

    /**
     * A GET with no paging values, unlike getVideoList, which posts the page number and size as a
     * JSON body.
     */
    fun getVideoListTwo() {
        EasyHttp.get(this)
            .api(VideoRecommendedApi())
            .request(GetVideoListTwoCallback(this))
    }

    /**
     * The player loops each video and uses one TikTokController; startPlay later adds each page's
     * view to that controller.
     */
    private fun initVideoView() {
        mVideoView = VideoView(requireActivity())
        mVideoView?.setLooping(true)
        mVideoView?.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(requireActivity())
        mVideoView?.setVideoController(mController)
    }

    /**
     * 初始化ViewPager2
     * ViewPager 滚动事件监听
     */
    private fun initViewPager() {
        //最多缓存多少个页面（左右两边会多保留一个页面，所以等于该值加2）
        mViewPager.setOffscreenPageLimit(1)
        //默认显示第一个
        val intExtra = requireActivity().intent.getIntExtra(KEY_INDEX, 0)
        mVideoListAdapter = VideoListAdapter(
            requireActivity(),
            mVideoList,
            getString("param1"),
            intExtra
        )
        mViewPager.setAdapter(mVideoListAdapter)
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)
        mPageChangeCallback?.let { mViewPager.unregisterOnPageChangeCallback(it) }
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Scroll direction for the preloader: mCurItem is the page where a drag began, and a
            // reported position below it means a backward scroll, for example dragging from item 3
            // to item 2 gives reverse true.
            private var mIsReverseScroll = false
            private var mCurItem = 0
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                mIsReverseScroll = position < mCurItem
            }

            // A selection equal to mCurPos, such as the one caused by setCurrentItem(mCurPos),
            // returns early so the playing video is not restarted; other selections start play in
            // a posted task.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == mCurPos) {
                    return
                }
                //位置有变化，播放新的视频
                mViewPager.post { startPlay(position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.currentItem
                }
                // Preloading runs around mCurPos only while the pager is idle and is paused during
                // dragging and settling, so it does not compete with the scroll.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)

                }
            }
        }
        mPageChangeCallback = pageChangeCallback
        mViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Child 0 of ViewPager2 is its internal RecyclerView; startPlay walks that view's attached
        // children to find the page for a position.
        mViewPagerImpl = mViewPager.getChildAt(0) as RecyclerView
    }
    /**
     * 0 means no start point is known for recommended videos, so no notice is shown.
     */
    var mRecommendedIndex = 0
    private var mTextMsg = "关注用户视频已经到底了\n已为你推荐更多其它优质视频~"
    /**
     * The notice text is cleared after it is shown, so later calls toast an empty string rather
     * than repeat the notice.
     */
    private fun showTextMsg() {
        toast(mTextMsg)
        mTextMsg= ""
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {

        if (mRecommendedIndex != 0 && position == mRecommendedIndex) {
            showTextMsg()
        }
        // The last loaded item asks for more data; for example, with 50 items, selecting position
        // 49 sends the request.
        if (position == mVideoList.size - 1) {
            if (mIsMore) {
                getVideoList()
            } else {
                getVideoListTwo()
            }
        }

        // Only pages that are already attached are scanned. A holder is matched by the mPosition
        // stored in itemView.tag, and if no page matches, nothing plays and mCurPos stays the
        // same.
        val count = mViewPagerImpl!!.childCount
        for (i in 0 until count) {
            val itemView: View? = mViewPagerImpl?.getChildAt(i)
            val viewHolder = itemView?.tag as VideoListAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // The player is released and removed from its old parent before it is reused,
                // because a view can have only one parent.
                mVideoView?.release()
                Utils.removeViewFormParent(mVideoView)
                val bean = mVideoList[position]
                // The URL for the stream comes from the preload manager, given the item's
                // videoUrl.
                val playUrl = mPreloadManager!!.getPlayUrl(bean.videoUrl)
                L.i("startPlay: position: $position  url: $playUrl")
                getVideoDetail(bean.id)
                mVideoView?.setUrl(playUrl)
                //把视频添加到ViewPager2的子视图中
                mController!!.addControlComponent(viewHolder.mTikTokView, true)
                // Index 0 puts the player under the page's other children in the container.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                mVideoView?.start()
                mCurPos = position
                break
            }
        }
    }

    fun getVideoDetail(videoId: Int) {
        EasyHttp.get(this)
            .api(VideoGetByIdApi().setVideoId(videoId))
            .request(VideoDetailCallback(this))
    }

    /**
     * On the first call, builds everything and starts the saved position in a posted task, after
     * the pager has laid out its pages; on later calls, plays mCurPos at once and moves the pager
     * there without animation.
     */
    fun initViewPage() {
        if (!mIsCreateViewPager) {
            mIsCreateViewPager = true
            initViewPager()
            initVideoView()
            // mCurPos is copied before the post, so the task uses the value from this call.
            val curPos = mCurPos
            mViewPager.post {
                if (curPos == 0) {
                    startPlay(0)
                } else {
                    mViewPager.setCurrentItem(curPos, false)
                }
            }
        } else {
            startPlay(mCurPos)
            mViewPager.setCurrentItem(mCurPos, false)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment VideoAttentionItemFragment.
         */
        @JvmStatic
        fun newInstance(param1: String): VideoAttentionItemFragment {
            val fragment = VideoAttentionItemFragment()
            val args = Bundle()
            args.putString("param1", param1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Unregisters from EventBus, drops pending preload tasks and frees the player, so nothing
     * keeps loading after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPreloadManager?.removeAllPreloadTask()
        mVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    private var isRefresh = false

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // Only events whose param matches this fragment's param1 open the dialog; position picks
        // the video in mVideoList whose comments are shown.
        if (event.action == "video_list_comment") {
            val videoUpdateBean: VideoUpdateBean = event.data as VideoUpdateBean
            if (videoUpdateBean.param == getString("param1")) {
                val position: Int = videoUpdateBean.position
                mVideoId = mVideoList[position].id
                showCommentListDialog()
            }
        }
        // After a 500 ms delay, sets the refresh flag and calls onResume directly, so the refresh
        // branch runs while the fragment stays visible.
        if (event.action == "video_list_attention_refresh") {
            WaitDialog.show("正在为您刷新~")
            isRefresh = true
            postDelayed({
                mCurPos = 0
                CommonConfig.refreshAttentionVideo = true
                onResume()
            }, 500)
        }
    }

    //*******************************评论弹窗********************************
    var mVideoId = 0
    var mCommentQuantity = 0
    var tvCount: TextView? = null
    var etContent: EditText? = null
    var rvList: RecyclerView? = null
    /**
     * The dialog binds its count label, input and list into fields, so the comment listeners can
     * reach them after onBind returns.
     */
    private fun showCommentListDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_comment_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<ImageView>(R.id.iv_close)
                    .setOnClickListener { dialog!!.dismiss() }
                v.findViewById<TextView>(R.id.layout_null)
                    .setOnClickListener { dialog!!.dismiss() }
                tvCount = v.findViewById<TextView>(R.id.tv_count)
                etContent = v.findViewById(R.id.et_content)
                etContent?.setOnEditorActionListener(
                    CommentEditorActionListener(this@VideoAttentionItemFragment)
                )
                rvList = v.findViewById(R.id.rv_list)
                // The count text and the comment list request run 300 ms after binding.
                postDelayed({
                    tvCount!!.text = "${mCommentQuantity}条评论"
                    getCommentList()
                }, 300)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black30
                )
            )
    }

    /**
     * 显示键盘
     */
    fun showIME(et: EditText?) {
        // A null field, for example before the dialog has bound its views, makes this do nothing.
        if (et == null) return
        //设置可获得焦点
        et.requestFocus()
        et.isFocusableInTouchMode = true
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
    }

    /**
     * 隐藏键盘
     */
    fun hideIME(et: EditText?) {
        if (et == null) return
        et.clearFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard with hideSoftInputFromWindow and HIDE_NOT_ALWAYS once focus is gone.
        imm.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * These fields fill the comment request: the comment id, text, mentioned users, reply target
     * and mVideoId.
     */
    var commentId = 0
    var content: String = ""
    private var mentionUserIds: String =""
    var replyUser: String = ""
    var mIsCommentChild = false // 是否是二级评论

    fun comment() {
        val bean = CommentApi.RequestBean(
            commentId,
            content,
            mentionUserIds,
            replyUser,
            mVideoId
        )
        val json = Gson().toJson(bean)
        Log.i("http------------", json)
        // Both branches send the same JSON to CommentApi; only the listener that handles the reply
        // changes, based on mIsCommentChild.
        if (mIsCommentChild) {
            EasyHttp.post(requireActivity())
                .api(CommentApi())
                .body(JsonBody(json))
                .request(CommentChildPostCallback(this@VideoAttentionItemFragment))
        } else {
            EasyHttp.post(requireActivity())
                .api(CommentApi())
                .body(JsonBody(json))
                .request(CommentPostCallback(this@VideoAttentionItemFragment))
        }
    }

    var mCommentList: MutableList<CommentListApi.DataBean.RecordsBean> = ArrayList()
    var mChildCommentRv: RecyclerView? = null
    private fun getCommentList() {
        // Asks for the comments of mVideoId with fixed numbers in the condition and the request,
        // and CommentListListener handles the reply.
        val data = CommentListApi.RequestBean.ConditionBean(0, mVideoId)
        val bean = CommentListApi.RequestBean(data, 0, 1000)
        val json = Gson().toJson(bean)
        Log.i("http------------", json)
        EasyHttp.post(requireActivity())
            .api(CommentListApi())
            .body(JsonBody(json))
            .request(CommentListCallback(this@VideoAttentionItemFragment))
    }
}
