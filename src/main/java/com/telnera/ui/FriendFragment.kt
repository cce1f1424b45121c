/*
 * Runs a vertically paged video feed in which each RecyclerView page is one video, and a single
 * VideoView is moved into the selected page's container whenever ViewPagerLayoutManager reports a
 * selection. Pages come from VideoFriendApi while mIsMore is true and from VideoRecommendedApi
 * otherwise. The next fetch starts when five items remain. When CommonConfig.refreshFriendVideo is
 * set, onResume clears the list and reloads from page one. An EventBus event opens a comment sheet
 * that loads the comments for mVideoId and posts new top-level comments or replies, updating
 * mCommentList and the counter in place.
 */
package com.telnera.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.VideoListAdapter
import com.telnera.ui.video.VideoUpdateBean
import com.telnera.ui.video.api.CommentApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean
import com.telnera.ui.video.api.VideoFriendApi
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoRecommendedApi
import com.telnera.ui.video.controller.OnViewPagerListener
import com.telnera.ui.video.controller.ViewPagerLayoutManager
import com.telnera.ui.video.play.PreloadManager
import com.telnera.ui.video.play.TikTokController
import com.telnera.ui.video.play.TikTokRenderViewFactory
import com.telnera.ui.video.play.Utils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import xyz.doikki.videoplayer.player.VideoView

/**
 * initView builds the player and RecyclerView once, while the first data load happens in onResume,
 * so the list starts empty.
 */
class FriendFragment : AppFragment<AppActivity>() {

    /**
     * Resolved lazily on first access, which happens in initRecyclerView, after the layout exists.
     */
    internal val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }


    /**
     * Read from the hosting activity's intent, not from the fragment arguments; a missing extra
     * gives page 0.
     */
    private val KEY_INDEX = "index"
    private var isPause = false
    internal lateinit var mVideoListAdapter : VideoListAdapter
    /**
     * One player instance is shared by all pages; startPlay detaches it from the old page and
     * attaches it to the new one.
     */
    private var mVideoView: VideoView? = null
    /**
     * Index of the item now playing. onPageRelease and onPageSelected compare against it, and
     * onResume uses it to refresh details after an edit.
     */
    internal var mCurPos = 0
    /**
     * Chooses between the friend feed and the recommended feed when startPlay triggers the next
     * fetch.
     */
    internal var mIsMore = true
    private var mIsCreateViewPager = false
    /**
     * When nonzero, landing on this position shows mTextMsg. For example, a value of 12 shows the
     * message on selecting page 12.
     */
    internal var mRecommendedIndex = 0
    /**
     * Emptied by showTextMsg after its first display.
     */
    private var mTextMsg = "朋友发的视频没有更多了\n已为你推荐更多其它视频~"


    /**
     * Page number and page size sent in the VideoFriendApi body; a refresh in onResume resets
     * mCurrent to 1.
     */
    var mCurrent = 1
    var mSize = 10
    var mVideoId = 0
    /**
     * Passed to VideoListAdapter at construction; startPlay, onResume and receiveEvent all index
     * it by page position.
     */
    var mList: MutableList<VideoGetListApi.DataBean.RecordsBean> = mutableListOf()

    private var mPreloadManager: PreloadManager? = null
    private var mController: TikTokController? = null


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FriendFragment().apply {
                // param1 is read back through getString("param1") to tag the adapter and to filter
                // comment events for this feed.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override  fun getLayoutId() = R.layout.fragment_friend

    override fun initView() {
        EventBus.getDefault().register(this)
        initVideoView()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // The flag is cleared as soon as it is seen, so later resumes only resume playback unless
        // something sets it again.
        if (CommonConfig.refreshFriendVideo) {
            WaitDialog.show("正在加载中~")
            mIsCreateViewPager = false
            CommonConfig.refreshFriendVideo = false
            // This is the only assignment of mPreloadManager, and startPlay's getPlayUrl call
            // depends on it.
            mPreloadManager = PreloadManager.getInstance(requireActivity())
            mCurrent = 1
            mList.clear()
            getVideoList()
        } else {
            // After an edit, the current item's details, if any, are re-fetched once and the flag
            // is cleared.
            if (CommonConfig.isEditVideoInfo) {
                mList.getOrNull(mCurPos)?.let { getVideoDetail(it.id) }
                CommonConfig.isEditVideoInfo = false
            }
            mVideoView?.resume()
        }
    }

    /**
     * Unregisters from EventBus, cancels preload tasks and releases the player, matching the setup
     * done in initView and onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPreloadManager?.removeAllPreloadTask()
        mVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        mVideoView?.pause()
    }

    /**
     * Posts a HOME_MSG_COUNT event with no payload.
     */
    override fun initData() {
          EventBus.getDefault().post(BaseEvent("HOME_MSG_COUNT", null))
    }

    private fun initVideoView() {
        // The player is created unattached because startPlay adds it to each page's container in
        // code.
        mVideoView = VideoView(requireActivity())
        // Looping keeps the current video repeating until the page changes.
        mVideoView!!.setLooping(true)

        mVideoView!!.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(requireActivity())
        mVideoView!!.setVideoController(mController!!)
        initRecyclerView()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val index: Int = requireActivity().intent.getIntExtra(KEY_INDEX, 0)
        mRecyclerView!!.scrollToPosition(index)
        mVideoListAdapter = VideoListAdapter(requireActivity(), mList, getString("param1"), index)
        val layoutManager = ViewPagerLayoutManager(requireActivity(), OrientationHelper.VERTICAL)
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.adapter = mVideoListAdapter
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            // Fires once the layout manager finishes its first layout and starts playback at the
            // index read from the intent.
            override fun onInitComplete() {

                startPlay(index)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {

                // Only the page that holds the player releases it, so releasing a neighbouring
                // page does not stop the video that is playing.
                if (mCurPos == position) {
                    mVideoView!!.release()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Re-selecting the current page is ignored so the video does not restart.
                if (mCurPos == position) return
                startPlay(position)
            }
        })

    }

    /**
     * 显示视频列表结束文字
     */
    private fun showTextMsg() {
        toast(mTextMsg)
        mTextMsg = ""
    }

    /**
     * 播放
     *
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {

        if (mRecommendedIndex != 0 && position == mRecommendedIndex) {
            showTextMsg()
        }
        // Load the next page when five items remain
        if (position == mList.size - 5) {
            // Uses exact equality, so with 10 items the fetch fires only on landing at position 5.
            // The source depends on mIsMore.
            if (mIsMore) {
                getVideoList()
            } else {
                getVideoListTwo()
            }
        }

        // The first attached child is taken as the selected page, and its tag holds the adapter's
        // ViewHolder.
        val holder = mRecyclerView!!.getChildAt(0).tag as VideoListAdapter.ViewHolder
        mVideoView!!.release()
        // A View can have only one parent, and addView throws if the player is still attached to
        // the previous page's container.
        Utils.removeViewFormParent(mVideoView)
        // The player receives the URL that PreloadManager returns for the item's videoUrl, not
        // videoUrl itself.
        val playUrl = mPreloadManager!!.getPlayUrl(mList[position].videoUrl)
        mVideoView!!.setUrl(
            playUrl
        )
        mController!!.addControlComponent(holder.mTikTokView, true)
        val viewGroup = holder.mPlayerContainer
        // Index 0 places the video beneath the container's other children.
        viewGroup.addView(mVideoView, 0)
        mVideoView!!.start()
        mCurPos = position

        // Each page change fetches fresh details for the new item.
        getVideoDetail(mList[position].id)
    }


    /* 获取视频列表
    */
    private fun getVideoList() {
        EasyHttp.post(this).api(VideoFriendApi()).apply {
            // For the first page the body serializes RequestBean(1, 10); VideoListCallback
            // receives the response with this fragment.
            body(JsonBody(Gson().toJson(VideoFriendApi.RequestBean(mCurrent,mSize))))
        }.request(VideoListCallback(this))
    }
    fun getVideoListTwo() {
        // A GET with no body, so no page number or size is sent.
        EasyHttp.get(this).api(VideoRecommendedApi()).request(VideoListTwoCallback(this))
    }


    /**
     * Only "video_list_comment" is handled. The event's param must equal this fragment's param1,
     * so events from other feeds are ignored, and data.position indexes mList.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "video_list_comment" -> {
                val data: VideoUpdateBean = event.data as VideoUpdateBean
                if (data.param == getString("param1")) {
                    val position = data.position
                    mVideoId = mList[position].id
                    showCommentListDialog()
                }
            }
            else -> {}
        }
    }


     /**
      * Called on every page change, after an edit and after each posted comment;
      * VideoDetailCallback handles the result.
      */
     fun getVideoDetail(id: Int) {
        EasyHttp.get(this).api(VideoGetByIdApi().setVideoId(id)).request(VideoDetailCallback(this))
    }
    /**
     * These views are null until the first dialog binds, and each new dialog overwrites them.
     */
    var etContent: EditText? = null
    var tvCount: TextView? = null
    var rvList:RecyclerView? = null
    private fun showCommentListDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_comment_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                var ivClose = v!!.findViewById<ImageView>(R.id.iv_close)
                ivClose.setOnClickListener { dialog!!.dismiss() }
                var layoutNull = v.findViewById<TextView>(R.id.layout_null)
                layoutNull.setOnClickListener { dialog!!.dismiss() }
                tvCount = v.findViewById<TextView>(R.id.tv_count)
                etContent = v.findViewById<EditText>(R.id.et_content)
                // CommentEditorActionListener handles the keyboard's action key for this field.
                etContent?.setOnEditorActionListener(CommentEditorActionListener(this@FriendFragment))
                rvList = v.findViewById<RecyclerView>(R.id.rv_list)
                // Waits 300 ms before writing the counter and loading the comment list for
                // mVideoId.
                postDelayed({ tvCount!!.setText("$mCommentQuantity" + "条评论") 
                    getCommentList() }, 300)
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
     * Shown as "N条评论" and incremented on each successful post.
     */
    var mCommentQuantity = 0
    /**
     * Does nothing on null. Otherwise it focuses the field, then asks the input method to show the
     * keyboard with flag 0.
     */
    fun showIME(editText: EditText?) {
        if (editText == null) return
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Does nothing on null. Otherwise it clears focus and hides the keyboard with
     * HIDE_NOT_ALWAYS.
     */
    fun hideIME(editText: EditText?) {
        if (editText == null) return
        editText.clearFocus()
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    /**
     * content, mentionUserIds, commentId and replyUser fill the CommentApi body. A successful post
     * resets commentId to 0 and replyUser to empty.
     */
    var content: String = ""
    private var mentionUserIds: String = ""
    var commentId=0
    var replyUser:String = ""
    /**
     * When true, comment posts a reply; mModelPosition and mChildCommentRv identify which
     * top-level comment's reply list to update.
     */
    var mIsCommentChild = false
    var mChildCommentRv: RecyclerView? = null
    var mModelPosition = 0

    fun comment() {
        val bean = CommentApi.RequestBean(commentId,content,mentionUserIds,replyUser,mVideoId)
        val s: String = Gson().toJson(bean)
        Log.i("http------------",s)
        // The branches differ only in response type and where the result goes: a reply appends a
        // RecordsChildBean to mCommentList[mModelPosition].records, and a top-level comment
        // appends a RecordsBean to mCommentList.
        if (mIsCommentChild){
            EasyHttp.post(requireActivity()).api(CommentApi()).body(JsonBody(s))
                .request(object : HttpCallback<HttpData<RecordsChildBean>>(this) {
                    override fun onSucceed(data: HttpData<RecordsChildBean>) {
                        mCommentQuantity++
                        tvCount!!.setText("${mCommentQuantity}" + "条评论")
                        replyUser = ""
                        commentId=0
                        toast("发布成功")
                        // The reply list is created on first use when the server left it null.
                        if (mCommentList[mModelPosition].records == null){
                            mCommentList[mModelPosition].records = mutableListOf()
                        }
                        mCommentList[mModelPosition].records.add(data.data!!)
                        mChildCommentRv!!.setModels(mCommentList[mModelPosition].records)
                        getVideoDetail(mVideoId)
                        mIsCommentChild = false
                    }

                    // Overridden with empty bodies and no super call, so the base onStart and
                    // onEnd behaviour does not run for this request.
                    override fun onStart(call: Call) {
                    }

                    override fun onEnd(call: Call) {
                    }

                    // Runs the base failure handling, then toasts the exception message.
                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }
                })
        }else {
            EasyHttp.post(requireActivity()).api(CommentApi()).body(JsonBody(s))
                .request(object : HttpCallback<HttpData<RecordsBean>>(this) {
                    // Same flow as the reply branch, but it appends to the top-level list and
                    // rebinds rvList with it.
                    override fun onSucceed(data: HttpData<RecordsBean>) {
                        mCommentQuantity++
                        tvCount!!.setText("${mCommentQuantity}" + "条评论")
                        replyUser = ""
                        commentId=0
                        toast("发布成功")
                        mCommentList.add(data.data!!)
                        rvList!!.setModels(mCommentList)
                        getVideoDetail(mVideoId)
                        mIsCommentChild = false
                    }

                    override fun onStart(call: Call) {
                    }

                    override fun onEnd(call: Call) {
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }
                })
        }
    }

    private fun getCommentList() {
        // The body wraps a condition built from 0 and mVideoId with the values 0 and 1000, is
        // serialized with Gson, logged, and then posted; CommentListCallback receives the
        // result.
        val bean = CommentListApi.RequestBean(CommentListApi.RequestBean.ConditionBean(0,mVideoId),0,1000)
        val s: String = Gson().toJson(bean)
        Log.i("http------------",s)
        EasyHttp.post(requireActivity()).api(CommentListApi()).body(JsonBody(s))
            .request(CommentListCallback(this))
    }

    /**
     * Backs rvList in the comment dialog; reply posts index it by mModelPosition.
     */
    var mCommentList: MutableList<RecordsBean> = mutableListOf()

}
