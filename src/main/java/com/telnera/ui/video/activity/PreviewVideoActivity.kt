/*
 * Previews a local video file before it is sent on. start() passes a video path and a picture path
 * through the Intent. initData() reads them and calls getPic(), which takes the first frame to
 * record its size and saves it as a JPEG cover on a worker thread. It then plays the video on a
 * loop under a StandardVideoController. The next button hands the path, size and cover path to
 * SendVideoActivity and closes this screen.
 */
package com.telnera.ui.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Build
import android.text.TextUtils
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.aliyunvideo.Constants
import com.telnera.ui.aliyunvideo.utils.BitmapUtil
import com.telnera.ui.aliyunvideo.utils.ThreadUtils
import com.telnera.ui.aliyunvideo.utils.UriUtils
import com.hjq.shape.view.ShapeTextView
import java.io.File
import java.io.IOException
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class PreviewVideoActivity : AppActivity() {

    private var mVideoPath: String = ""
    /**
     * Starts as the passed-in picture path. It is replaced by the saved cover path only after the
     * background JPEG write succeeds.
     */
    private var mPicPath: String = ""
    private val mPlayers by lazy {
        findViewById<VideoView>(R.id.player)
    }
    /**
     * Frame size as "width*height". It stays empty when the file is missing or no frame can be
     * read.
     */
    private var mVideoSize: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ShapeTextView>(R.id.tv_next).setOnClickListener {
            // Clears the shared localVideo flag before handing off.
            CommonConfig.isLocalVideo = false
            // Passes whatever mPicPath and mVideoSize hold at tap time. If the background save has
            // not finished, that is still the original picture path.
            SendVideoActivity.start(this, mVideoPath, mVideoSize, mPicPath)
            finish() }
    }

    override fun initData() {
        mVideoPath = getString(INTENT_VIDEO_URL)!!
        mPicPath = getString(INTENT_PIC_URL)!!
        // With an empty path, only a toast is shown, and the player is never configured or
        // started.
        if (mVideoPath == "") {
            toast("视频获取异常")
        } else {
            getPic(mVideoPath)
            mPlayers?.setUrl(mVideoPath)
            val controller = StandardVideoController(this)
            controller.addDefaultControlComponent("", false)
            mPlayers?.setVideoController(controller);
            mPlayers?.setPlayerFactory(ExoMediaPlayerFactory.create())
            mPlayers?.start()
            mPlayers?.setLooping(true)
        }
    }

    /**
     * 获取视频的封面
     */
    private fun getPic(url: String) {
        // The retriever is released on both exits: the missing-file return and right after the
        // frame is read.
        val retriever = MediaMetadataRetriever()
        if (!File(url).exists()) {
            toast("文件不存在")
            retriever.release()
            return
        }
        // Asks for the frame at time 0 microseconds. The result can be null, which leads to the
        // failure toast below.
        val bitmap = try {
            retriever.setDataSource(url)
            retriever.getFrameAtTime(0)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
        if (bitmap != null) {
            // For example, a 1080 by 1920 frame gives "1080*1920".
            mVideoSize = bitmap.width.toString() + "*" + bitmap.height
            ThreadUtils.runOnSubThread {
                // The file name uses the current millisecond timestamp, so each call writes a new
                // file in the SD-card directory returned by Constants.
                val path = Constants.SDCardConstants.getDir(applicationContext) + File.separator + System.currentTimeMillis() + "-photo.jpg"
                try {
                    BitmapUtil.generateFileFromBitmap(bitmap, path, "jpg")

                    // 添加到系统相册数据库
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                        ThreadUtils.runOnSubThread {
                            UriUtils.saveImgToMediaStore(applicationContext, path)
                        }
                    }else{
                        MediaScannerConnection.scanFile(applicationContext, arrayOf(path), arrayOf("image/jpeg"),null)
                    }
                    // Reached only when generateFileFromBitmap did not throw IOException. On
                    // failure, the original picture path is kept.
                    mPicPath = path
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            toast("获取视频缩略图失败！")
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is only paused here. The player is released in onDestroy.
        mPlayers!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayers!!.release()

    }

    companion object {
        private const val INTENT_VIDEO_URL = "vUrl"
        private const val INTENT_PIC_URL = "pUrl"

        @CheckNet
        @Log
        fun start(context: Context, videoUrl: String, picUrl: String) {
            // An empty or null path returns without opening the preview.
            if (TextUtils.isEmpty(videoUrl)) return
            val intent = Intent(context, PreviewVideoActivity::class.java)
            intent.putExtra(INTENT_VIDEO_URL, videoUrl)
            intent.putExtra(INTENT_PIC_URL, picUrl)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
