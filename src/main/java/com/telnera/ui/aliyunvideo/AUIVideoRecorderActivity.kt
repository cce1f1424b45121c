/*
 * Records a short video for a share task (opened from ShareFriendActivity). The Aliyun recorder
 * draws its preview into the surface view; the record button starts and stops a clip (the time
 * shows the seconds recorded), the finish button ends the recording and the recorder's onFinish
 * opens PreviewVideoActivity with the recorded file. Flash and camera switch go to the recorder.
 * Camera, microphone and storage permissions are asked before the first clip.
 */
package com.telnera.ui.aliyunvideo

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback
import com.aliyun.svideosdk.common.struct.recorder.FlashType
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo
import com.aliyun.svideosdk.recorder.AliyunIRecorder
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator
import com.hjq.toast.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.telnera.R
import com.telnera.ui.video.activity.PreviewVideoActivity
import java.io.File

/**
 * Keeps two pieces of state shared by the recorder callbacks and the click handlers: mRecording,
 * which is flipped with every start or stop call, and mDuration, the total length of finished
 * clips, which gates the finish button. The preview follows the lifecycle. onResume starts it,
 * onPause stops any running clip and then the preview, and onDestroy releases the recorder. All
 * recorder setup (media info, display view, callback and output path) happens in onCreate, before
 * any of these can run.
 */
class AUIVideoRecorderActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "AUIVideoRecorder"
    }

    private lateinit var mRecorder: AliyunIRecorder
    private lateinit var mRecordTime: TextView
    private var mRecording = false
    /**
     * This is a local flag only. Each flash tap flips it and sends TORCH or OFF, so the first tap
     * turns the torch on.
     */
    private var mFlashOn = false

    /** Milliseconds recorded in finished clips. */
    private var mDuration = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ugsv_recorder_activity_layout)
        mRecordTime = findViewById(R.id.ugsv_recorder_record_time)

        mRecorder = AliyunRecorderCreator.getRecorderInstance(this)
        val info = MediaInfo()
        info.setFps(30)
        info.setCrf(6)
        info.setVideoWidth(720)
        info.setVideoHeight(1280)
        mRecorder.setMediaInfo(info)
        mRecorder.setDisplayView(findViewById<SurfaceView>(R.id.ugsv_recorder_recordview))
        mRecorder.setOnRecordCallback(object : OnRecordCallback {
            override fun onClipComplete(validClip: Boolean, clipDuration: Long) {
                // Adds each finished clip's length. After clips of 3000 and 2500 ms, mDuration is
                // 5500 and the time reads 00:05.
                mDuration += clipDuration
                // runOnUiThread is used because the TextView may only be changed on the UI thread.
                runOnUiThread { showTime(mDuration) }
            }

            override fun onFinish(outputPath: String?) {
                runOnUiThread {
                    // A null path skips the preview but still closes this screen.
                    if (outputPath != null) {
                        PreviewVideoActivity.start(this@AUIVideoRecorderActivity, outputPath, "")
                    }
                    finish()
                }
            }

            override fun onProgress(duration: Long) {
                // Shows the finished clips plus the running clip's progress. With 5500 ms done and
                // 1200 ms into the current clip, 6700 ms shows as 00:06.
                runOnUiThread { showTime(mDuration + duration) }
            }

            override fun onMaxDuration() {
                Log.i(TAG, "onMaxDuration")
            }

            override fun onError(errorCode: Int) {
                Log.i(TAG, "onError : $errorCode")
            }

            override fun onInitReady() {
                Log.i(TAG, "onInitReady")
            }
        })
        // The timestamped name is fixed once per screen instance, when onCreate runs.
        mRecorder.setOutputPath(
            Constants.SDCardConstants.getDir(applicationContext) + File.separator +
                    "record_${System.currentTimeMillis()}.mp4"
        )

        findViewById<View>(R.id.ugsv_recorder_back).setOnClickListener {
            // A clip still running is stopped before the screen closes.
            if (mRecording) {
                mRecorder.stopRecording()
                mRecording = false
            }
            finish()
        }
        findViewById<View>(R.id.ugsv_recorder_record_btn).setOnClickListener {
            // Permissions are requested on every tap. Only when all three are granted does the tap
            // start or stop a clip.
            PermissionX.init(this).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).request { allGranted, _, _ ->
                if (!allGranted) {
                    ToastUtils.show("录制视频需获取相机和麦克风权限")
                } else if (!mRecording) {
                    mRecorder.startRecording()
                    mRecording = true
                    // Finish is hidden while a clip runs, so finishing is only offered between
                    // clips.
                    findViewById<View>(R.id.ugsv_recorder_finish_btn).visibility = View.GONE
                } else {
                    mRecorder.stopRecording()
                    mRecording = false
                    findViewById<View>(R.id.ugsv_recorder_finish_btn).visibility = View.VISIBLE
                }
            }
        }
        findViewById<View>(R.id.ugsv_recorder_finish_btn).setOnClickListener {
            // mDuration grows only in onClipComplete, so finishing is refused until at least one
            // clip has reported its length.
            if (mDuration <= 0) {
                ToastUtils.show("请先录制视频")
                return@setOnClickListener
            }
            mRecorder.finishRecording()
        }
        findViewById<View>(R.id.ugsv_recorder_flash).setOnClickListener {
            mFlashOn = !mFlashOn
            mRecorder.setLight(if (mFlashOn) FlashType.TORCH else FlashType.OFF)
        }
        findViewById<View>(R.id.ugsv_recorder_camera_switch).setOnClickListener {
            // Switching is refused mid-clip, judged by mRecording.
            if (mRecording) {
                ToastUtils.show("拍摄中不可切换摄像头")
            } else {
                mRecorder.switchCamera()
            }
        }
        showTime(0)
    }

    private fun showTime(duration: Long) {
        // Leftover milliseconds are dropped. 75400 ms gives 75 s, shown as 01:15.
        val seconds = duration / 1000
        mRecordTime.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onResume() {
        super.onResume()
        mRecorder.startPreview()
    }

    override fun onPause() {
        // Resetting mRecording here means the next record tap after resuming starts a new clip
        // instead of stopping one.
        if (mRecording) {
            mRecorder.stopRecording()
            mRecording = false
        }
        mRecorder.stopPreview()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mRecorder must not be used after this release.
        mRecorder.release()
    }
}
