/*
 * Shows a vertically paged list of videos with a single VideoView that is moved into whichever
 * page is selected. createData starts the VideoGetListApi request. Its callbacks fill mVideoList
 * and call initViewPager and initVideoView once, then startPlay. Selecting a page refreshes the
 * pages at the edges of the preload range and plays that page. A finished video advances the pager
 * by one, and the lifecycle hooks pause, resume and release the player.
 */
package com.telnera.ui.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.dueeeke.videoplayer.player.VideoView
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.EasyHttp

/**
 * Bundle key under which newInstance stores the list type.
 */
private const val ARG_PARAM1 = "param1"

class VideoRecommendedItemFragment : VideoRecommendedViewBindingFragment() {
    /**
     * 1 selects RecommendedOpAdapter in initViewPager; any other value selects RecommendedAdapter.
     */
    private var videoListType: Int = 0

    // 标记当前播放的Position
    open var mCurPos = 0

    // 标记ViewPager是否已创建
    open var mIsCreateViewPager: Boolean = false

    open var mViewPager: ViewPager2? = null
    private var mVideoView: VideoView<*>? = null

    /**
     * The request callbacks append to this list, and both adapters are given this same instance.
     */
    open var mVideoList: ArrayList<VideoGetListApi.DataBean.RecordsBean> = ArrayList()
    private var mVideoRecyclerView: RecyclerView? = null

    // 评论输入框
    var etContent: EditText? = null

    // 待发送的评论内容
    var content: String = ""

    override fun createData() {
        super.createData()
        videoListType = arguments?.getInt(ARG_PARAM1, videoListType) ?: videoListType
        // The response is handled by VideoListCallback, which builds the pager on the first data.
        EasyHttp.get(this)
            .api(VideoGetListApi().setVideoPager(true))
            .request(VideoListCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first stops page changes from calling startPlay once the player has been
        // released.
        mViewPager?.unregisterOnPageChangeCallback(mOnPageChangeCallback)
        mVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // mVideoView stays null until initVideoView runs, so nothing happens before the first data
        // arrives.
        mVideoView?.let {
            if (!it.isPlaying) {
                it.resume()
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
        fun newInstance(param1: Int) =
            VideoRecommendedItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                    // This sets the fragment's own field directly, in addition to storing the
                    // value in the arguments.
                    videoListType = param1
                }
            }
    }

    open fun initViewPager() {
        mViewPager = getBinding()!!.videoRecommendedViewPager

        // ViewPager2's first child is its internal RecyclerView; the layout manager and cache size
        // are set on it directly.
        mVideoRecyclerView = mViewPager!![0] as RecyclerView
        mVideoRecyclerView!!.layoutManager =
            LinearLayoutManager(this.requireActivity(), RecyclerView.VERTICAL, false)
        //不缓存离屏的ItemView
        mVideoRecyclerView!!.setItemViewCacheSize(0)

        // 预加载1个
        mViewPager!!.offscreenPageLimit = 1
        if (videoListType == 1) {
            mViewPager!!.setAdapter(RecommendedOpAdapter(this, mVideoList))
        } else {
            mViewPager!!.setAdapter(
                RecommendedAdapter(this, mVideoList)
            )
        }

        mViewPager!!.registerOnPageChangeCallback(mOnPageChangeCallback)
    }

    // ViewPager2页面滚动监听器
    private val mOnPageChangeCallback: OnPageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // 刷新预加载范围两端的页面
            val adapter = mViewPager!!.getAdapter()
            // With offscreenPageLimit 1 and current item 3, pages 2 and 4 are refreshed. The
            // bounds checks skip index -1 on the first page and index itemCount on the last.
            val index = mViewPager!!.getCurrentItem() - mViewPager!!.getOffscreenPageLimit()
            if (index >= 0) {
                adapter!!.notifyItemChanged(index)
            }

            val nextIndex = mViewPager!!.getCurrentItem() + mViewPager!!.getOffscreenPageLimit()
            if (nextIndex <= adapter!!.itemCount - 1) {
                adapter!!.notifyItemChanged(nextIndex)
            }

            // Each selected page moves the shared player there and starts its video.
            startPlay(position)
        }
    }

    open fun initVideoView() {
        // One VideoView serves the whole fragment; startPlay moves it from page to page.
        mVideoView = VideoView(getContext())
        mVideoView!!.setOnStateChangeListener(mOnStateChangeListener)
        mVideoView!!.setEnableOrientation(true)
        val playerController =
            VideoRecommendedController(
                getContext()
            )
        playerController.setEnableOrientation(true)
        mVideoView!!.setVideoController(playerController)
    }

    private val mOnStateChangeListener: VideoView.OnStateChangeListener =
        object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                if (playState == VideoView.STATE_IDLE) {
                    mVideoView!!.release()
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    // 300 ms after a video completes, the pager scrolls smoothly to the next page,
                    // which fires onPageSelected and plays that page.
                    mVideoRecyclerView!!.postDelayed(Runnable {
                        mViewPager!!.setCurrentItem(
                            mViewPager!!.getCurrentItem() + 1,
                            true
                        )
                    }, 300)
                }
            }
        }

    // 在指定位置的页面中播放视频
    open fun startPlay(position: Int) {
        // 对应的页面可能还没添加到ViewPager2中，因此延后到视图渲染完毕再执行播放
        mViewPager!!.post(Runnable {
            // 优先获取新的VH
            var itemView = mViewPager!!.getChildAt(0) as RecyclerView
            // The pager's first child is its internal RecyclerView; view holders are looked up on
            // it.
            if (position == 0) {
                (itemView.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = true
            }

            // A page not yet laid out has no view holder, so the play request is dropped.
            val viewHolder = itemView.findViewHolderForLayoutPosition(position)
            if (viewHolder == null) {
                return@Runnable
            }
            var parent = (viewHolder as RecommendedOpAdapter.ViewHolder?)!!.PlayerContainer
            // 当不是GONE时不处理
            if (parent.visibility != View.GONE) {
                return@Runnable
            }
            mVideoView!!.release()

            // 清空VideoView所在各级父布局（直到RecyclerView为止）中的所有子View
            var vvParent: ViewParent? = mVideoView!!.getParent()
            while (vvParent != null && vvParent !is RecyclerView) {
                if (vvParent is ViewGroup) {
                    (vvParent as ViewGroup).setTag(0)
                    (vvParent as ViewGroup).removeAllViews()
                }
                vvParent = vvParent.getParent()
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val playerContainer =
                viewHolder.PlayerContainer
            // 重新将容器的显示状态改为VISIBLE
            playerContainer.visibility = View.VISIBLE
            playerContainer.removeAllViews()
            playerContainer.addView(mVideoView, params)

            // The URL is taken from mVideoList at the same position as the view holder.
            mVideoView!!.setUrl(
                mVideoList[position]
                    .videoUrl
            )
            mVideoView!!.start()
            // After addView, the player's layout params are replaced with full-size
            // ConstraintLayout params.
            mVideoView!!.layoutParams =
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        })
    }

}
