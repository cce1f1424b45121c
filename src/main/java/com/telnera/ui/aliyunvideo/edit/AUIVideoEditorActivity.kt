/*
 * Video editor entry (AUIVideoEditor.startEditor): plays the clip named by the "projectJsonPath"
 * extra and, on "next", re-encodes it with the output settings of EditorConfig (width, the clip's
 * own shape, frame rate, key-frame interval, quality, codec, scale mode) through the Aliyun cropper
 * into the app's picture folder. When the cropper reports completion, PreviewVideoActivity opens
 * with the new file; the progress is shown on the next button meanwhile.
 */
package com.telnera.ui.aliyunvideo.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.svideosdk.common.struct.common.MediaType
import com.aliyun.svideosdk.crop.AliyunICrop
import com.aliyun.svideosdk.crop.CropCallback
import com.aliyun.svideosdk.crop.CropParam
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator
import com.aliyun.svideosdk.transcode.NativeParser
import com.hjq.toast.ToastUtils
import com.telnera.R
import com.telnera.ui.aliyunvideo.Constants
import com.telnera.ui.video.activity.PreviewVideoActivity
import java.io.File

class AUIVideoEditorActivity : AppCompatActivity() {

    /**
     * Path of the clip to edit, taken from the "projectJsonPath" extra. onCreate continues past
     * its check only when this names an existing file, so compose always reads a real file.
     */
    private var mInputPath = ""
    private var mCrop: AliyunICrop? = null
    /**
     * Set to true just before startCrop and cleared when the cropper completes, cancels or fails.
     * While true, it blocks a second compose from the next button, and it tells onDestroy whether
     * a job needs cancelling.
     */
    private var mCropping = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ugsv_editor_activity_video_editor)
        mInputPath = intent.getStringExtra("projectJsonPath") ?: ""
        // An empty extra, or a path with no file behind it, shows a toast and closes the screen
        // before any listener is set, so compose can never run without input.
        if (TextUtils.isEmpty(mInputPath) || !File(mInputPath).exists()) {
            ToastUtils.show("视频文件不存在")
            finish()
            return
        }
        findViewById<View>(R.id.ugsv_editor_toolbar).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ugsv_editor_toolbar_next).setOnClickListener {
            if (!mCropping) {
                compose()
            }
        }
        val videoView = findViewById<VideoView>(R.id.v_surface)
        videoView.setVideoPath(mInputPath)
        // VideoView has no looping switch of its own, so looping is set on the MediaPlayer handed
        // to the prepared listener.
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.start()
    }

    /** Re-encodes the clip with EditorConfig's settings. */
    private fun compose() {
        val config = EditorConfig.getInstance()
        var width = 0
        var height = 0
        val parser = NativeParser()
        parser.init(mInputPath)
        try {
            // The values read into width and height are swapped when rotation is 90 or 270, so a
            // clip recorded on its side keeps its upright shape. For example, 1920 by 1080 at 90
            // becomes 1080 by 1920.
            width = parser.getValue(6).toInt()
            height = parser.getValue(7).toInt()
            val rotation = parser.getValue(14).toInt()
            if (rotation == 90 || rotation == 270) {
                val value = width
                width = height
                height = value
            }
        } catch (e: Exception) {
            // the clip's size stays unknown: the output keeps the configured width at 16:9
        } finally {
            // Releasing and disposing in finally frees the parser whether the reads succeeded or
            // threw.
            parser.release()
            parser.dispose()
        }
        val outputWidth = config.resolution
        // A set ratio wins, then the clip's own shape, then the fallback. With the default width
        // of 720 and a 1080 by 1920 clip, 1080 / 1920 = 0.5625 and 720 / 0.5625 = 1280. The
        // fallback gives 720 * 16 / 9 = 1280 as well.
        val outputHeight = when {
            config.ratio != 0f -> (config.resolution / config.ratio).toInt()
            width > 0 && height > 0 -> (config.resolution / (width * 1.0f / height)).toInt()
            else -> config.resolution * 16 / 9
        }
        // The millisecond timestamp in the name keeps each run from overwriting an earlier output.
        val outputPath = Constants.SDCardConstants.getDir(applicationContext) + File.separator +
                "edit_${System.currentTimeMillis()}.mp4"
        val param = CropParam()
        param.inputPath = mInputPath
        param.outputPath = outputPath
        param.outputWidth = outputWidth
        param.outputHeight = outputHeight
        param.mediaType = MediaType.ANY_VIDEO_TYPE
        param.frameRate = config.fps
        param.gop = config.gop
        param.setQuality(config.videoQuality)
        param.setVideoCodec(config.codec)
        param.setScaleMode(config.videoDisplayMode)
        val nextView = findViewById<TextView>(R.id.ugsv_editor_toolbar_next)
        // Frees the cropper left by an earlier attempt before a new one is made for this run.
        mCrop?.dispose()
        mCrop = AliyunCropCreator.createCropInstance(this)
        mCrop!!.setCropParam(param)
        mCrop!!.setCropCallback(object : CropCallback {
            override fun onProgress(progress: Int) {
                // Each callback goes through runOnUiThread because it changes views or mCropping,
                // which the main thread reads.
                runOnUiThread { nextView.text = "$progress%" }
            }

            override fun onComplete(duration: Long) {
                runOnUiThread {
                    mCropping = false
                    // On success the preview opens with the new file and this screen closes, so
                    // the flag is not read again.
                    PreviewVideoActivity.start(this@AUIVideoEditorActivity, outputPath, "")
                    finish()
                }
            }

            override fun onCancelComplete() {
                runOnUiThread { mCropping = false }
            }

            override fun onError(errorCode: Int) {
                runOnUiThread {
                    mCropping = false
                    // Puts back the button label that the progress text replaced.
                    nextView.text = "下一步"
                    ToastUtils.show("视频合成失败($errorCode)")
                }
            }
        })
        mCropping = true
        // A nonzero return is treated as a failed start, so the flag is cleared here to let the
        // next button work again.
        if (mCrop!!.startCrop() != 0) {
            mCropping = false
            ToastUtils.show("视频合成失败")
        }
    }

    override fun onDestroy() {
        // A running job is cancelled first. dispose then frees the cropper in either case, and the
        // field is cleared so nothing uses it after destroy.
        if (mCropping) {
            mCrop?.cancel()
        }
        mCrop?.dispose()
        mCrop = null
        super.onDestroy()
    }
}
