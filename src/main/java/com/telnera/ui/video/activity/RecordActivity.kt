/*
 * Shows a camera preview, records clips to timestamped MP4 files and saves snapshot photos to the
 * gallery. One recorder is created in initRecord, and its preview starts only once permissions are
 * held: at creation, in onRequestPermissionsResult, or in onResume after the settings dialog. The
 * record button toggles between Idle and Recording through updateRecordStatus, and getTimer
 * reposts itself each second to update the clock and to stop recording at its limit. The next
 * button calls finishRecording, whose onFinish callback opens the preview screen with the video
 * path and the last photo path and then closes this activity.
 */
package com.telnera.ui.video.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback
import com.aliyun.svideosdk.common.struct.recorder.FlashType
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo
import com.aliyun.svideosdk.recorder.AliyunIRecorder
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator
import com.telnera.R
import com.telnera.ui.aliyunvideo.Constants
import com.telnera.ui.aliyunvideo.utils.BitmapUtil
import com.telnera.ui.aliyunvideo.utils.PermissionUtils
import com.telnera.ui.aliyunvideo.utils.ScreenUtils
import com.telnera.ui.aliyunvideo.utils.ThreadUtils
import com.telnera.ui.aliyunvideo.utils.UriUtils
import com.hjq.http.EasyUtils
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.IOException

/**
 * 录制界面
 */
class RecordActivity : AppCompatActivity() {

    /**
     * Assigned in initRecord during onCreate; every click handler, onResume and onDestroy use it,
     * so none of them may run before initRecord.
     */
    private lateinit var mAliyunRecord: AliyunIRecorder
    private var isReleased = false

    private lateinit var mCameraViiew: SurfaceView
    private lateinit var mRecordBtn: ImageView

    /**
     * Changed only through updateRecordStatus; camera switching and ratio changes are refused
     * unless this is Idle.
     */
    private var mRecordStatus = RecordStatus.Idle

    /**
     * Starts false, meaning the back camera; while true, the flash handler refuses to turn the
     * torch on.
     */
    private var mCameraFront = false
    private var mLightIsOpen = false

    /**
     * mRatioMode is width divided by height and sets the preview height; mRatio is the index 0, 1
     * or 2 that the ratio handler cycles to keep it in step.
     */
    private var mRatioMode = RATIO_MODE_9_16
    private var mRatio = 0 // 宽高比

    /** 倒计时 */
    private var isStop = false
    /**
     * Seconds counted by getTimer, reset to 0 on each start; isStop makes the pending timer run
     * exit without reposting.
     */
    private var timeCount = 0

    /**
     * Matched in onRequestPermissionsResult to recognise the request made by the record button.
     */
    val PERMISSION_REQUEST_CODE = 1000

    var permission = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Set when the settings dialog is shown, so the next onResume rechecks permissions before
     * starting the preview.
     */
    private var isShowOpenAppDet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        mCameraViiew = findViewById(R.id.cameraPreviewView)
        mRecordBtn = findViewById(R.id.btnRecordControl)

        // Each start appends the current millisecond time and ".mp4"; a time of 12345 gives
        // svideo_record_video_12345.mp4 in this folder.
        val filePath = "/storage/emulated/0/DCIM/Camera/svideo_record_video_"

        // 返回按钮
        findViewById<ImageView>(R.id.ugsv_recorder_back).setOnClickListener {
            // While recording, back stops and releases the recorder before finishing; when idle it
            // only finishes.
            if (mRecordStatus == RecordStatus.Recording) {
                //录制时返回直接停止录制并退出
                mAliyunRecord.stopRecording()
                updateRecordStatus(RecordStatus.Idle)
                isStop = true
                mRecordBtn.removeCallbacks(getTimer)
                mAliyunRecord.release()
                isReleased = true
                finish()
            } else {
                finish()
            }
        }

        // 录制按钮
        mRecordBtn.setOnClickListener {
            // Checked on every tap; if anything is missing, the tap only requests permissions and
            // the answer arrives in onRequestPermissionsResult.
            val hasPermission = PermissionUtils.checkPermissionsGroup(this, permission)
            if (!hasPermission) {
                PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE)
            } else {
                // The output path is set before startRecording, and next is hidden so
                // finishRecording cannot be called mid-clip; running getTimer at once with
                // timeCount 0 shows 00:00:01.
                if (mRecordStatus == RecordStatus.Idle) {
                    val timeMills = System.currentTimeMillis()
                    val videoPath = filePath + "$timeMills.mp4"
                    mAliyunRecord.setOutputPath(videoPath)
                    mAliyunRecord.startRecording()
                    ToastUtils.show("\u5f00\u59cb\u5f55\u5236")
                    updateRecordStatus(RecordStatus.Recording)
                    findViewById<ShapeTextView>(R.id.tv_next).visibility = View.GONE
                    isStop = false
                    timeCount = 0
                    mRecordBtn.removeCallbacks(getTimer)
                    getTimer.run()
                } else {
                    // isStop makes the already posted timer run exit without reposting; next
                    // becomes visible so the clips can be finished.
                    mAliyunRecord.stopRecording()
                    ToastUtils.show("\u7ed3\u675f\u5f55\u5236")
                    updateRecordStatus(RecordStatus.Idle)
                    findViewById<ShapeTextView>(R.id.tv_next).visibility = View.VISIBLE
                    isStop = true
                }
            }
        }

        // 录制完成按钮
        findViewById<ShapeTextView>(R.id.tv_next).setOnClickListener {
            // The result comes back through onFinish in the callback set by initRecord, which
            // opens the preview screen.
            mAliyunRecord.finishRecording()
        }

        // 闪光灯
        findViewById<ImageView>(R.id.ugsv_recorder_flash).setOnClickListener {
            if (mLightIsOpen) {
                mLightIsOpen = false
                mAliyunRecord.setLight(FlashType.OFF)
                findViewById<ImageView>(R.id.ugsv_recorder_flash).setImageResource(R.drawable.ic_ugsv_recorder_flash_off)
            } else {
                // The torch can only be turned on with the back camera; turning it off works in
                // any state.
                if (!mCameraFront) {
                    mLightIsOpen = true
                    mAliyunRecord.setLight(FlashType.TORCH)
                    findViewById<ImageView>(R.id.ugsv_recorder_flash).setImageResource(R.drawable.ic_ugsv_recorder_flash_on)
                } else {
                    ToastUtils.show("\u524d\u7f6e\u6444\u50cf\u5934\u6ca1\u6709\u95ea\u5149\u706f")
                }
            }
        }

        // 切换摄像头
        findViewById<ImageView>(R.id.ugsv_recorder_camera_switch).setOnClickListener {
            // Allowed only while Idle; moving to the front camera also turns the light off and
            // resets its icon.
            if (mRecordStatus == RecordStatus.Idle) {
                mAliyunRecord.switchCamera()
                if (mCameraFront) {
                    mCameraFront = false
                } else {
                    mAliyunRecord.setLight(FlashType.OFF) // 前置摄像头时，设置闪光灯无效，关闭闪光灯
                    findViewById<ImageView>(R.id.ugsv_recorder_flash).setImageResource(R.drawable.ic_ugsv_recorder_flash_off)
                    ToastUtils.show("\u95ea\u5149\u706f\u5df2\u5173\u95ed")
                    mLightIsOpen = false
                    mCameraFront = true
                }
            } else {
                ToastUtils.show("\u62cd\u6444\u4e2d\u4e0d\u53ef\u5207\u6362\u6444\u50cf\u5934")
            }
        }

        // 拍摄照片
        findViewById<LinearLayout>(R.id.alivc_record_take_photo).setOnClickListener {
            // The bitmap is written on a worker thread, and the toast is posted back to the UI
            // thread.
            mAliyunRecord.takeSnapshot(true)
            { bitmap, _ ->
                ThreadUtils.runOnSubThread {
                    //获取用于保存图片的路径
                    val takePhotoPath =
                        Constants.SDCardConstants.getDir(applicationContext) + File.separator +
                                "${System.currentTimeMillis()}-photo.jpg"
                    try {
                        BitmapUtil.generateFileFromBitmap(bitmap, takePhotoPath, "jpg")
                        //保存到相册中
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ThreadUtils.runOnSubThread {
                                UriUtils.saveImgToMediaStore(applicationContext, takePhotoPath)
                            }
                        } else {
                            MediaScannerConnection.scanFile(
                                applicationContext,
                                arrayOf(takePhotoPath),
                                arrayOf("image/jpeg"),
                                null
                            )
                        }
                        // Set only after the file is written, so an IOException keeps the previous
                        // path; onFinish passes it to the preview screen.
                        mPicPath = takePhotoPath
                        ThreadUtils.runOnUiThread {
                            ToastUtils.show("\u7167\u7247\u5df2\u4fdd\u5b58")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // 调整宽高比例
        findViewById<LinearLayout>(R.id.ugsv_recorder_ratio).setOnClickListener {
            if (mRecordStatus == RecordStatus.Idle) {
                // Cycles 0 → 1 → 2 → 0, that is 9:16 → 3:4 → 1:1 → 9:16, then applies the new
                // ratio to the view and the recorder.
                if (mRatio == 0) {
                    mRatio = 1
                    mRatioMode = RATIO_MODE_3_4
                    findViewById<ImageView>(R.id.alivc_aspect_iv_ratio).setImageResource(R.drawable.ic_ugsv_recorder_ratio_3_4)
                } else if (mRatio == 1) {
                    mRatio = 2
                    mRatioMode = RATIO_MODE_1_1
                    findViewById<ImageView>(R.id.alivc_aspect_iv_ratio).setImageResource(R.drawable.ic_ugsv_recorder_ratio_1_1)
                } else if (mRatio == 2) {
                    mRatio = 0
                    mRatioMode = RATIO_MODE_9_16
                    findViewById<ImageView>(R.id.alivc_aspect_iv_ratio).setImageResource(R.drawable.ic_ugsv_recorder_ratio_9_16)
                }
                setReSizeRatioMode()
            } else {
                ToastUtils.show("\u62cd\u6444\u4e2d\u4e0d\u53ef\u4fee\u6539\u753b\u5e45")
            }
        }

        // Must come before the permission branch below, since both of its outcomes use the
        // recorder.
        initRecord()

        // Granted permissions start the preview at once; otherwise PermissionX asks, and a refusal
        // shows the settings dialog.
        if (!XXPermissions.isGranted(this, permission)) {
            PermissionX.init(this@RecordActivity)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        mAliyunRecord.startPreview()
                    } else {
                        showPermissionDialog()
                    }
                }
        }else{
            mAliyunRecord.startPreview()
        }
    }

    /** 更新timer */
    private val getTimer: Runnable = object : Runnable {
        override fun run() {
            // The post-increment compares the old value: runs with timeCount 0 to 59 update the
            // clock and repost after 1000, and the run that finds 60 stops recording.
            if (timeCount++ < 60) {
                if (!isStop) {
                    // Pads single digits, so 5 shows as 00:00:05 and 12 as 00:00:12.
                    val second = if (timeCount < 10) "0$timeCount" else timeCount
                    findViewById<ShapeTextView>(R.id.timeTextView).text = "00:00:$second"
                    mRecordBtn.postDelayed(this, 1000)
                }
            } else {
                // Same stop sequence as a second tap on the record button, so next appears and
                // isStop is set.
                mAliyunRecord.stopRecording()
                ToastUtils.show("\u7ed3\u675f\u5f55\u5236")
                updateRecordStatus(RecordStatus.Idle)
                findViewById<ShapeTextView>(R.id.tv_next).visibility = View.VISIBLE
                isStop = true
            }
        }
    }

    /**
     * Empty until a photo is saved; written on a worker thread by the snapshot handler and read in
     * onFinish.
     */
    private var mPicPath = ""
    private fun initRecord() {
        mAliyunRecord = AliyunRecorderCreator.getRecorderInstance(this)
        // Records at 30 fps with a 1080 by 1920 output and the quality value 6, and renders the
        // preview into mCameraViiew.
        val info = MediaInfo()
        info.setFps(30)//设置帧率
        info.setCrf(6)//设置清晰度
        info.setVideoWidth(1080)//设置录制分辨率
        info.setVideoHeight(1920)//设置录制分辨率
        mAliyunRecord.setMediaInfo(info)
        mAliyunRecord.setDisplayView(mCameraViiew)
        mAliyunRecord.setOnRecordCallback(object : OnRecordCallback {
            override fun onClipComplete(validClip: Boolean, clipDuration: Long) {
                Log.i(TAG, "onClipComplete")
            }

            override fun onFinish(outputPath: String?) {
                // 录制完成，进入视频预览界面
                PreviewVideoActivity.start(
                    this@RecordActivity,
                    outputPath!!,
                    mPicPath
                )
                finish()
                Log.i(TAG, "onFinish path : $outputPath")
            }

            override fun onProgress(duration: Long) {

            }

            //到达最大时长回调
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
    }

    /**
     * Single place that keeps mRecordStatus and the record button icon in step.
     */
    private fun updateRecordStatus(recordStatus: RecordStatus) {
        mRecordStatus = recordStatus
        when (recordStatus) {
            RecordStatus.Idle -> mRecordBtn.setImageResource(R.drawable.ic_ugsv_recorder_record_btn)
            RecordStatus.Recording -> mRecordBtn.setImageResource(R.drawable.ic_ugsv_recorder_record_btn_recording)
        }
    }

    /**
     * 从权限设置返回后重新检查权限，再开启预览
     */
    override fun onResume() {
        super.onResume()
        // After the settings dialog, permissions are checked again and the flag is cleared; in
        // every other resume the preview starts directly once permissions are held.
        if (isShowOpenAppDet) {
            if (!XXPermissions.isGranted(this, permission)) {
                PermissionX.init(this@RecordActivity)
                    .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            mAliyunRecord.startPreview()
                        } else {
                            showPermissionDialog()
                        }
                    }
            }else{
                mAliyunRecord.startPreview()
            }
            isShowOpenAppDet = false
        } else if (XXPermissions.isGranted(this, permission)) {
            mAliyunRecord.startPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mRecordBtn.removeCallbacks(getTimer)
        // Releases the recorder after the framework teardown.
        if (!isReleased) mAliyunRecord.release()
    }

    //三种模式：9:16、3:4、1:1
    private fun setReSizeRatioMode() {
        // The same width and height size both the view and the recorder preview, so the two stay
        // matched.
        val lp = getVideoLayoutParams()
        mCameraViiew.layoutParams = lp
        mAliyunRecord.resizePreviewSize(lp.width, lp.height)
    }

    private fun getVideoLayoutParams(): LinearLayout.LayoutParams {
        val screenWidth = ScreenUtils.getRealWidth(this)
        val screenHeight = ScreenUtils.getRealHeight(this)
        val statusBarHeight = resources.getDimensionPixelSize(com.lib.base.R.dimen.dp_1)
        val lp = LinearLayout.LayoutParams(screenWidth, 0)
        // Height is screen width divided by the ratio: a width of 1080 gives 1920 at 9:16, 1440 at
        // 3:4 and 1080 at 1:1.
        val videoHeight = (screenWidth / mRatioMode).toInt()
        // With a screen height of 2340 at 9:16, 2340 − 1920 = 420 leaves room for the top margin;
        // when there is no room, the view sits at the bottom.
        if (screenHeight - videoHeight >= statusBarHeight) { // 底部有足够显示区域，留出顶部边距
            lp.setMargins(0, statusBarHeight, 0, 0)
        } else { // 显示区域不够，靠底部显示
            lp.gravity = Gravity.BOTTOM
        }
        lp.height = videoHeight
        return lp
    }

    /**
     * 权限申请回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // all returns true on an empty array, so an empty result is checked first and
                // counts as refused.
                val isAllGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (isAllGranted) {
                    mAliyunRecord.startPreview()
                } else {
                    showPermissionDialog()
                }
            }
        }
    }

    /**
     * Cached so that repeated refusals reuse one dialog instead of stacking new ones.
     */
    var openAppDetDialog: AlertDialog? = null

    /**
     * 没有相关权限时，显示去应用详情中自行开启权限的对话框
     */
    private fun showPermissionDialog() {
        val dialogBuilder = AlertDialog.Builder(this@RecordActivity)
        val appName: String = getString(R.string.app_name)
        dialogBuilder.setMessage(appName + resources.getString(R.string.ugsv_recorder_permission_remind))
        dialogBuilder.setPositiveButton(
            resources.getString(R.string.alivc_record_request_permission_positive_btn_text)
        ) { dialog, which ->
            val intent = Intent()
            // Opens this app's details page in system settings; NO_HISTORY keeps that page from
            // staying on the back stack.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        }
        // Cannot be dismissed, so the user must either open settings or leave through the negative
        // button, which finishes the activity.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setNegativeButton(resources.getString(R.string.ugsv_recorder_permission_not_set)) { dialog, which -> finish() }
        // Built only once; on later calls the new builder is discarded and the cached dialog is
        // shown again.
        if (openAppDetDialog == null) {
            openAppDetDialog = dialogBuilder.create()
        }
        if (openAppDetDialog != null && !openAppDetDialog!!.isShowing) {
            // Set before showing, so the onResume after a return from settings rechecks
            // permissions.
            isShowOpenAppDet = true
            openAppDetDialog!!.show()
        }
    }

    enum class RecordStatus {
        Idle, Recording
    }

    companion object {
        const val TAG = "RecordActivity"
        /**
         * Each is width divided by height, for example 9/16 = 0.5625, and is used as the divisor
         * of the screen width.
         */
        const val RATIO_MODE_16_9 = 16f / 9f
        const val RATIO_MODE_9_16 = 9f / 16f
        const val RATIO_MODE_3_4 = 3f / 4f
        const val RATIO_MODE_1_1 = 1f / 1f
    }
}
