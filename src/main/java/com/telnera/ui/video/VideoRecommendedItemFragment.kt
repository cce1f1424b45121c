/*
 * Shows a vertically paged feed of videos, moving one shared VideoView into whichever page is
 * selected and opening a comment dialog for the current video. startPlay depends on initVideoView
 * and initViewPager having run. It also needs mPreloadManager, which is only assigned when
 * onResume takes its refresh path. The feed is fetched through a logged-in or an anonymous
 * request, and reaching five items from the end fetches more. EventBus events open comments or
 * force a reload. Comment fields are shared with the callback classes, which read and reset them
 * after a post.
 */
package com.telnera.ui.video

import android.content.Context
import android.os.Bundle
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
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.CommentApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoRecommendedApi
import com.telnera.ui.video.api.VideoRecommendedOpApi
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * Bundle key under which newInstance stores the list type.
 */
private const val ARG_PARAM1 = "param1"

class VideoRecommendedItemFragment : AppFragment<AppActivity>() {
  /**
   * Looked up on first access, so it must not be read before the layout is inflated.
   */
  val mViewPager: ViewPager2? by lazy {
    findViewById<ViewPager2>(R.id.vp2)
  }
  private val KEY_INDEX = "index"

  /**
   * Index of the page now playing. onPageSelected compares against it to avoid restarting the same
   * video, and preloading is paused or resumed around it.
   */
  // 标记当前播放的Position
  var mCurPos = 0
  /**
   * Cleared whenever onResume performs a refresh.
   */
  // 标记ViewPager是否已创建
  var mIsCreateViewPager = false
  private var isRefresh = false
  private var mVideoView: VideoView? = null
  private var mController: TikTokController? = null
  private var mPreloadManager: PreloadManager? = null

  private var mVideoListAdapter: VideoListAdapter? = null
  var mVideoList: MutableList<VideoGetListApi.DataBean.RecordsBean> = mutableListOf()
  var mCommentList: MutableList<CommentListApi.DataBean.RecordsBean> = mutableListOf()

  /**
   * Rendered as "<n>条评论" in the dialog header and incremented by the reply callback on success.
   */
  var mCommentQuantity = 0
  var tvCount: TextView? = null
  // 评论输入框
  var etContent: EditText? = null
  var rvList: RecyclerView? = null

  /**
   * mVideoId, commentId, content, mentionUserIds and replyUser together form the body that
   * comment() sends.
   */
  var mVideoId = 0
  var commentId = 0
  // 待发送的评论内容
  var content = ""
  private var mentionUserIds: String = ""
  var replyUser = ""
  var mModelPosition = 0

  /**
   * Chooses which callback handles the comment() response. The reply callback sets it back to
   * false.
   */
  var mIsCommentChild = false
  var mChildCommentRv: RecyclerView? = null

  /**
   * Set in onPause and cleared in onResume. The state listener in startPlay uses it to pause a
   * video that reaches PLAYING while the fragment is paused.
   */
  private var isPause = false

  private val mStateChangeListener = object : BaseVideoView.OnStateChangeListener {
    override fun onPlayerStateChanged(playerState: Int) {}
    override fun onPlayStateChanged(playState: Int) {
      if (playState == BaseVideoView.STATE_PLAYING && isPause) {
        mVideoView?.pause()
      }
    }
  }

  companion object {
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment VideoRecommendedItemFragment.
     */
    @JvmStatic
    fun newInstance(param1: String): VideoRecommendedItemFragment {
      val fragment = VideoRecommendedItemFragment()
      val args = Bundle()
      args.putString("param1", param1)
      fragment.arguments = args
      return fragment
    }
  }

  override fun getLayoutId(): Int = R.layout.fragment_video_list

  override fun initView() {
    EventBus.getDefault().register(this)
  }

  override fun initData() {

  }

  /**
   * ViewPager2's internal RecyclerView (its child 0). startPlay scans its attached children to
   * find the holder for a position.
   */
  var mViewPagerImpl: RecyclerView? = null
  private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

  /**
   * A single looping player is created once and reused for every page.
   */
  fun initVideoView() {
    mVideoView = VideoView(requireActivity())
    mVideoView!!.setLooping(true)

    //设置视频渲染View工厂，用于创建自定义SurfaceView、TextureView或GLSurfaceView等
    mVideoView!!.setRenderViewFactory(TikTokRenderViewFactory.create())
    mController = TikTokController(requireActivity())
    mVideoView!!.setVideoController(mController)
  }

  fun initViewPager() {
    // Keeps one page on each side laid out, so a neighbour's holder is already attached when it is
    // selected.
    // 预加载1个
    mViewPager!!.offscreenPageLimit = 1
    mVideoListAdapter = VideoListAdapter(requireActivity(), mVideoList, getString("param1"), mCurPos)
    mViewPager!!.adapter = mVideoListAdapter
    mViewPager!!.overScrollMode = ViewPager2.OVER_SCROLL_NEVER
    // ViewPager2页面滚动监听器
    mPageChangeCallback?.let { mViewPager!!.unregisterOnPageChangeCallback(it) }
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      // mCurItem is the page when a drag began. mIsReverseScroll tells the preload manager which
      // direction to preload.
      private var mCurItem = 0
      private var mIsReverseScroll = false
      override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int
      ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // position is the upper page in view. For example, dragging back from page 3 reports 2,
        // and 2 < 3 marks a reverse scroll.
        if (position == mCurItem) {
          return
        }
        mIsReverseScroll = position < mCurItem
      }

      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == mCurPos) return
        // Deferred with post so the selected page's holder is attached before startPlay scans for
        // it.
        // 对应的页面可能还没添加到ViewPager2中，因此延后到视图渲染完毕再执行播放
        mViewPager!!.post {
          startPlay(position)
        }
      }

      override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
          mCurItem = mViewPager!!.currentItem
        }
        // Preloading pauses while the pager drags or settles and resumes once it is idle.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
          mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
        } else {
          mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)
        }
      }
    }
    mPageChangeCallback = pageChangeCallback
    mViewPager!!.registerOnPageChangeCallback(pageChangeCallback)
    mViewPagerImpl = mViewPager!!.getChildAt(0) as RecyclerView
  }

  // 在指定位置的页面中播放视频
  fun startPlay(position: Int) {
    // Fires only on exact equality: with 20 items, the fetch runs on selecting index 15.
    if (position == mVideoList.size - 5){
      if (isLogin()){
        getVideoList()
      }else{
        getVideoListOp()
      }
    }
    //获取当前条目
    val itemCount = mViewPagerImpl!!.childCount
    var i = 0
    // If no attached child has a matching mPosition, nothing is played and mCurPos is unchanged.
    while (i < itemCount) {
      val itemView = mViewPagerImpl?.getChildAt(i)
      // Assumes every page view's tag is its VideoListAdapter.ViewHolder.
      val viewHolder = itemView?.tag as VideoListAdapter.ViewHolder
      if (viewHolder.mPosition != position) {
        i++
        continue
      }
      //释放之前的资源
      mVideoView?.release()
      // The player is detached from its previous page because a View can have only one parent
      // before addView.
      Utils.removeViewFormParent(mVideoView)
      val videoBean = mVideoList[position]
      //边播放边缓存
      val proxyUrl =
          mPreloadManager!!.getPlayUrl(videoBean.videoUrl)
      L.i("startPlay: position: $position  url: $proxyUrl")
      //设置视频地址
      mVideoView?.setUrl(proxyUrl)
      mController!!.addControlComponent(viewHolder.mTikTokView, true)
      //将播放器添加到view中
      viewHolder.mPlayerContainer.addView(mVideoView, 0)
      //开始播放
      mVideoView?.start()
      mVideoView?.removeOnStateChangeListener(mStateChangeListener)
      mVideoView?.addOnStateChangeListener(mStateChangeListener)
      // mCurPos moves only after playback starts, then the detail for this video is requested.
      mCurPos = position
      getVideoDetail(videoBean.id!!)
      break
    }
  }

  fun getVideoDetail(videoId: Int) {
    // Detail is fetched only for logged-in users; VideoRecommendedDetailCallback handles the
    // response.
    if (isLogin()){
      EasyHttp.get(this@VideoRecommendedItemFragment)
          .api(VideoGetByIdApi().setVideoId(videoId))
          .request(VideoRecommendedDetailCallback(this))
    }
  }

  private fun getVideoList(){
    // mVideoList is emptied before fetching only when CommonConfig.sendVideo is non-null.
    if (CommonConfig.sendVideo != null){
      mVideoList.clear()
    }
    EasyHttp.get(this)
        .api(VideoRecommendedApi())
        .request(VideoRecommendedListCallback(this))
  }

  /**
   * Anonymous variant used when isLogin() is false.
   */
  private fun getVideoListOp(){
    EasyHttp.get(this)
        .api(VideoRecommendedOpApi())
        .request(VideoRecommendedOpListCallback(this))
  }

  override fun onResume() {
    isPause = false
    // The refresh path resets position, list and preload tasks, then refetches. The flag is
    // cleared at once so the next resume does not reload again. Otherwise the player resumes, and
    // the current video's detail is refetched if it was edited.
    if (CommonConfig.refreshRecommendVideo){
      if (!isRefresh){
        WaitDialog.show("正在加载中~")
      }else{
        isRefresh = false
      }
      mIsCreateViewPager = false
      CommonConfig.refreshRecommendVideo = false
      mCurPos = 0
      mVideoList.clear()
      // The only assignment of mPreloadManager; startPlay and the scroll callback dereference it.
      mPreloadManager = PreloadManager.getInstance(requireActivity())
      mPreloadManager?.removeAllPreloadTask()
      if (isLogin()){
        getVideoList()
      }else{
        getVideoListOp()
      }
    }else{
      mVideoView?.resume()
      if (CommonConfig.isEditVideoInfo){
        // Skipped when mVideoList holds no entry at mCurPos.
        mVideoList.getOrNull(mCurPos)?.let { getVideoDetail(it.id!!) }
        CommonConfig.isEditVideoInfo = false
      }
    }
    super.onResume()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration in initView.
    EventBus.getDefault().unregister(this)
    mPreloadManager?.removeAllPreloadTask()
    mVideoView?.release()
  }

  override fun onPause() {
    super.onPause()
    isPause = true
    mVideoView?.pause()
  }

  @Subscribe
  fun receiveEvent(event: BaseEvent) {
    when (event.action) {
      // 写评论
      "video_list_comment" -> {
        val updateBean = event.data as VideoUpdateBean
        // Only the instance created with the same param1 reacts, so several feeds can share one
        // event stream.
        if (updateBean.param == getString("param1")) {
          val position = updateBean.position
          // position indexes mVideoList directly and must be in range.
          mVideoId = mVideoList[position].id!!
          showCommentListDialog()
        }
      }
      "video_list_refresh" -> {
        WaitDialog.show("正在为您刷新~")
        mVideoView?.pause()
        isRefresh = true
        // After 500 ms it raises the refresh flag and calls onResume directly so the reload path
        // runs.
        postDelayed({
          mCurPos = 0
          CommonConfig.refreshRecommendVideo = true
          onResume()
        }, 500)
      }
    }
  }

  private fun showCommentListDialog() {
    // Dialog views are kept in fields so the comment callbacks can update the count and lists.
    CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.video_comment_dialog) {
      override fun onBind(dialog: CustomDialog?, v: View) {
        v.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
              dialog!!.dismiss()
            }
        v.findViewById<TextView>(R.id.layout_null)
            .setOnClickListener {
              dialog!!.dismiss()
            }
        tvCount = v.findViewById(R.id.tv_count)
        etContent = v.findViewById(R.id.comment_edit)
        etContent?.setOnEditorActionListener(VideoRecommendedEditorActionListener(this@VideoRecommendedItemFragment))
        rvList = v.findViewById(R.id.rv_list)
        // After 300 ms the header is filled and the comment list for mVideoId is requested.
        postDelayed({
          tvCount!!.text = mCommentQuantity.toString() + "条评论"
          getCommentList()
        }, 300)
      }
    }).setAlign(CustomDialog.ALIGN.BOTTOM)
        .setMaskColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.black30
            )
        )
  }

  fun showIME(editText: EditText?) {
    if (editText == null) return
    editText.requestFocus()
    editText.isFocusableInTouchMode = true
    val imm =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editText, 0)
  }

  fun hideIME(editText: EditText?) {
    if (editText == null) return
    editText.clearFocus()
    val imm =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // hideSoftInputFromWindow with HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
    imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
  }

  /**
   * Serialises the shared comment fields into JSON. mIsCommentChild decides whether the reply or
   * the top-level callback handles the result.
   */
  fun comment() {
    val requestStr = Gson().toJson(
        CommentApi.RequestBean(
            commentId,
            content,
            mentionUserIds,
            replyUser,
            mVideoId
        )
    )
    Log.i("http------------",requestStr)
    if (mIsCommentChild){
      EasyHttp.post(requireActivity())
          .api(CommentApi()).body(JsonBody(requestStr))
          .request(VideoRecommendedChildCommentCallback(this))
    }else{
      EasyHttp.post(requireActivity())
          .api(CommentApi()).body(JsonBody(requestStr))
          .request(VideoRecommendedTopCommentCallback(this))
    }
  }

  private fun getCommentList() {
    // The list for mVideoId is requested in one call with fixed arguments 0 and 1000.
    val requestStr = Gson().toJson(
        CommentListApi.RequestBean(
            CommentListApi.RequestBean.ConditionBean(0, mVideoId), 0, 1000
        )
    )
    Log.i("http------------",requestStr)
    EasyHttp.post(requireActivity())
        .api(CommentListApi()).body(JsonBody(requestStr))
        .request(VideoRecommendedCommentListCallback(this))
  }

}
