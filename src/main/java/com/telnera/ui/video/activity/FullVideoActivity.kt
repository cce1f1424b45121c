/*
 * Plays one video full screen on a loop. start() puts the video URL, picture URL and title into an
 * Intent. initView() reads them back, sets up the VideoView with a looping URL, a
 * FullVideoController and an ExoPlayer-backed factory, and then starts playback. The player is
 * released when the screen pauses and again when it is destroyed.
 */
package com.telnera.ui.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.video.controller.FullVideoController
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class FullVideoActivity : AppActivity() {
    private var mVideoUrl = ""
    private var mVideoPic = ""

    private val mPlayer by lazy {
        findViewById<VideoView>(R.id.player)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_full_video
    }

    override fun initView() {
        // Clears the shared CommonConfig.refreshRecommendVideo flag every time this screen opens.
        CommonConfig.refreshRecommendVideo = false
        mVideoUrl = getString(INTENT_VIDEO_URL)!!
        mVideoPic = getString(INTENT_PIC_URL)!!
        mPlayer?.startFullScreen()
        mPlayer?.setLooping(true)
        mPlayer?.setUrl(mVideoUrl)
        val controller = FullVideoController(this)
        // The title extra becomes the controller's label. Like the two URL extras, it is asserted
        // non-null here.
        controller.addDefaultControlComponent(getString(INTENT_TITLE)!!, false)
        mPlayer?.setVideoController(controller)
        mPlayer?.setPlayerFactory(ExoMediaPlayerFactory.create())
        // start() comes last, so the URL, controller and player factory are all in place before
        // playback begins.
        mPlayer?.start()
    }

    override fun initData() {}
    override fun onResume() {
        super.onResume()
        mPlayer?.start()
    }

    override fun onPause() {
        // Release runs on every pause, not only when the screen finishes, and runs a second time
        // in onDestroy.
        mPlayer!!.release()
        super.onPause()
    }

    override fun onDestroy() {
        mPlayer!!.release()
        super.onDestroy()
    }

    companion object {
        private const val INTENT_VIDEO_URL = "vUrl"
        private const val INTENT_PIC_URL = "pUrl"
        private const val INTENT_TITLE = "title"

        @CheckNet
        @Log
        fun start(context: Context, videoUrl: String, picUrl: String, title: String) {
            // An empty or null URL returns without launching anything.
            if (TextUtils.isEmpty(videoUrl)) return
            val intent = Intent(context, FullVideoActivity::class.java)
            intent.putExtra(INTENT_VIDEO_URL, videoUrl)
            intent.putExtra(INTENT_PIC_URL, picUrl)
            intent.putExtra(INTENT_TITLE, title)
            // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context, such as an
            // application context, starts an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
