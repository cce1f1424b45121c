/*
 * Collects a recorded video's caption, cover, topics, mentions, tags and privacy options, then
 * publishes it through a chain of asynchronous steps. Publishing re-encodes the file at its own
 * frame size and uploads the cover image. It then creates an upload slot, sends the video with the
 * VOD upload client, fetches play info and posts the final record. Most steps finish in listener
 * objects that receive this activity, so the state they read and write lives in internal fields
 * here. Saving as a draft instead appends the clip to a JSON list kept in MMKV.
 */
package com.telnera.ui.video.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import anet.channel.util.Utils
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import com.aliyun.svideosdk.common.struct.common.MediaType
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode
import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs
import com.aliyun.svideosdk.crop.AliyunICrop
import com.aliyun.svideosdk.crop.CropCallback
import com.aliyun.svideosdk.crop.CropParam
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.common.DialogItemBean
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.PersonalLabelListApi
import com.telnera.ui.mine.api.PersonalUserMyStarApi
import com.telnera.ui.video.LocalVideoBean
import com.telnera.ui.video.api.AliyunCreateUploadVideoApi
import com.telnera.ui.video.api.AliyunGetPlayInfoApi
import com.telnera.ui.video.api.AliyunRefreshUploadVideoApi
import com.telnera.ui.video.api.VideoHotTopicApi
import com.telnera.ui.video.api.VideoLabelApi
import com.telnera.ui.video.api.VideoPushApi
import com.telnera.ui.video.edittext.AitEditText
import com.telnera.ui.video.edittext.model.TopicBean
import com.telnera.ui.video.edittext.model.UserBean
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.telnera.widget.MyCircleProgress
import com.telnera.widget.SwitchButton
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * One screen drives the whole compose-and-publish flow. Caption parsing, the dialogs and the
 * upload chain share the mutable fields below, so changing one field's meaning affects several
 * paths.
 */
class SendVideoActivity : AppActivity() {

    companion object {

        private const val INTENT_PIC_URL = "pUrl"
        private const val INTENT_VIDEO_URL = "vUrl"
        private const val INTENT_VIDEO_SIZE = "vSize"

        /**
         * Launches the screen with the video path, its size string and a cover path as extras. An
         * empty video URL returns without launching anything.
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, videoUrl: String, videoSize: String, picUrl: String) {
            if (TextUtils.isEmpty(videoUrl)) {
                return
            }
            val intent = Intent(context, SendVideoActivity::class.java)
            intent.putExtra(INTENT_VIDEO_URL, videoUrl)
            intent.putExtra(INTENT_VIDEO_SIZE, videoSize)
            intent.putExtra(INTENT_PIC_URL, picUrl)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read by pushVideo and by the token-expiry callback. A null value passes the `!= ""` check in
     * pushVideo but fails the `!!` in onUploadTokenExpired.
     */
    internal var videoId: String? = null
    /**
     * Upload address and auth handed to the uploader in onUploadStarted. They must be filled
     * before uploaderVideo calls start.
     */
    internal var mUploadAddress: String? = null
    internal var mUploadAuth: String? = null
    internal var mImgPath: String? = null
    internal var mVideoPath: String? = null
    internal var mVideoSize: String? = null
    /**
     * Assigned a fresh client on every uploaderVideo call. The callback's onUploadStarted reads
     * it, so it must be set before any upload event arrives.
     */
    private lateinit var uploader: VODUploadClientImpl
    /**
     * A crop engine built once with the activity and reused for every publish tap. Each tap
     * replaces its parameters and callback before startCrop.
     */
    val aliyunICrop: AliyunICrop = AliyunCropCreator.createCropInstance(Utils.context)

    internal val mProgressView by lazy { findViewById<MyCircleProgress>(R.id.view_progress) }
    /**
     * Index of the chosen visibility row: 0 everyone, 1 fans only, 2 mutual follows only, 3 only
     * me. It is sent as-is in videoPush.
     */
    internal var mAuthority = 0
    internal var mCommentSwitch = true
    internal var mDownload = false
    /**
     * Overwritten by pushVideo with "id," pairs of the selected labels, so this initial value is
     * never sent.
     */
    internal var mLabelIds = ","
    internal var mSavePhone = false
    internal var mShowCity = false;
    private var mSyncSwitch = false
    internal val mRvHotList by lazy { findViewById<RecyclerView>(R.id.rv_hot_list) }
    internal val mRvHotSearchList by lazy { findViewById<RecyclerView>(R.id.rv_hot_search_list) }


    internal var mLocalVideoList = mutableListOf<LocalVideoBean>()
    /**
     * True while the user is typing a '#' topic. onTextChanged then treats the text after
     * isHotStartIndex as a search query.
     */
    internal var isHot = false
    /**
     * The last single character typed, or the one before the cursor. When the field empties and
     * this is '#', topic mode is left.
     */
    private var lastStr = ""
    /**
     * Mentions and topics picked from the dialogs. videoPush keeps only the entries whose text is
     * still in the caption.
     */
    internal var mSaveUserList = mutableListOf<UserBean>()
    internal var mSaveHotList = mutableListOf<TopicBean>()
    /**
     * mHoticList holds results for the current '#' query and is cleared on every search.
     * mHotTopicList holds the unfiltered topic list shown as suggestions.
     */
    internal var mHoticList = mutableListOf<VideoHotTopicApi.DataBean>()
    internal var mHotTopicList = mutableListOf<VideoHotTopicApi.DataBean>()
    /**
     * Length of the query last sent. The search item click uses it to find where the typed query
     * ends.
     */
    internal var mSearchContentSize = 0
    /**
     * Index of the '#' that opened the current topic. The query starts one character after it.
     */
    private var isHotStartIndex = 0
    internal var mLabelList = mutableListOf<VideoLabelApi.DataBean>()
    internal var mMyStarList = mutableListOf<PersonalUserMyStarApi.DataBean.RecordsBean>()
    /**
     * Paging for the followed-users request. Nothing here changes these values, so only page 1
     * with up to 50 users is loaded.
     */
    private var mCurrent = 1
    private var mSize = 50
    internal var mSelectList = mutableListOf<DialogItemBean>()

    /**
     * Set true right after the uploader starts. The progress timer reads it to decide whether the
     * upload stalled.
     */
    private var isUpload = false

    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_send_video
    }

    /**
     * Wires every control and loads the cover preview. It ends by reading saved drafts, so a later
     * "save local" appends to them rather than replacing them.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        // Back shows a non-cancelable confirm dialog instead of leaving, so an unsent compose is
        // not dropped by one tap.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            CustomDialog.show(SaveDraftDialogBinder(this))
                .setCancelable(false)
                .setMaskColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black30
                    )
                )
        }

        // Watches the caption for '@' and '#'. It also passes every replacement to AitEditText so
        // it can handle text that overlaps inserted mentions or topics.
        findViewById<AitEditText>(R.id.et_view).addTextChangedListener(object : TextWatcher {
            // Passes the replaced range and the net length change. Deleting 3 characters at index
            // 5 gives whenDelText(5, 8, -3). Replacing 2 characters with 1 at index 4 gives
            // whenDelText(4, 6, -1).
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val editable = findViewById<AitEditText>(R.id.et_view).text
                if (i < editable!!.length) {
                    findViewById<AitEditText>(R.id.et_view).whenDelText(i, i + i1, i2 - i1)
                }
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                i1: Int,
                count: Int
            ) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // A count of 1 means one character was typed, so the character at start is the
                    // key just pressed. Pastes and deletes take the branch below.
                    if (count == 1) {
                        val c = charSequence.toString()[start]
                        val selectionStart = findViewById<AitEditText>(R.id.et_view).selectionStart
                        lastStr = c.toString()
                        // A typed '@' opens the follow picker and then deletes itself. The mention
                        // is inserted later by addUser, so a bare '@' never stays in the caption.
                        if (c == '@') {
                            friendDialog()
                            val editable = findViewById<AitEditText>(R.id.et_view).text
                            editable!!.delete(selectionStart - 1, selectionStart)
                        } else if (c == '#') {
                            isHot = true
                            isHotStartIndex = start
                            getHotTopic("")
                        } else if (isHot) {
                            val hotName =
                                findViewById<AitEditText>(R.id.et_view).text.toString()
                                    .substring(
                                        isHotStartIndex + 1,
                                        findViewById<AitEditText>(R.id.et_view).text.toString().length
                                    )
                            getHotTopic(hotName)
                        }
                    } else if (isHot) {
                        if (isHotStartIndex < findViewById<AitEditText>(R.id.et_view).text.toString().length) {
                            val hotName =
                                findViewById<AitEditText>(R.id.et_view).text.toString()
                                    .substring(
                                        isHotStartIndex + 1,
                                        findViewById<AitEditText>(R.id.et_view).text.toString().length
                                    )
                            getHotTopic(hotName)
                        } else {
                            isHotStartIndex = start - 1
                        }
                    }
                } else {
                    // Reached only when the caption becomes empty. If the last typed character was
                    // '#', topic mode ends and the search list is hidden.
                    if (lastStr == "#") {
                        isHot = false
                        isHotStartIndex = 0
                        mRvHotSearchList!!.visibility=View.GONE
                    }
                    if (start > 1) {
                        lastStr = charSequence.toString()[start - 1].toString()
                    } else if (start == 1) {
                        lastStr = charSequence.toString()[0].toString()
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // The topic button appends a '#' and enters topic mode at its index. This has the same
        // effect as typing '#', because appending at the end also fires onTextChanged with count
        // 1.
        findViewById<ShapeTextView>(R.id.tv_topic).setOnClickListener { view ->
            findViewById<AitEditText>(R.id.et_view).text!!.append("#")
            isHot = true
            isHotStartIndex = findViewById<AitEditText>(R.id.et_view).text!!.length - 1
            getHotTopic("")
        }
        // Sets the mention button's label in code, overriding whatever the layout provides.
        findViewById<ShapeTextView>(R.id.tv_friend).text = "@朋友"
        findViewById<ShapeTextView>(R.id.tv_friend).setOnClickListener { view ->
            friendDialog()
        }

        // These rows open bottom dialogs that only update fields in this activity. The values take
        // effect when videoPush builds the request.
        findViewById<LinearLayout>(R.id.ll_visible_scope).setOnClickListener { view ->
            visibleScopeDialog()
        }
        findViewById<LinearLayout>(R.id.ll_advanced_setting).setOnClickListener { view ->
            advancedSettingDialog()
        }

        findViewById<LinearLayout>(R.id.ll_select_tag).setOnClickListener { view ->
            selectTagDialog()
        }

        // Only records the choice. It is sent as the sync flag in videoPush.
        findViewById<SwitchButton>(R.id.sb_publish_headline).setOnCheckedChangeListener(
            object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                    mSyncSwitch = checked
                }
            })

        // An empty listener makes the upload overlay clickable, so it consumes taps and blocks the
        // form beneath while uploading.
        findViewById<RelativeLayout>(R.id.ll_upload_bg).setOnClickListener { view -> }


        /**
         *  是否显示定位信息
         */
        findViewById<SwitchButton>(R.id.sb_show_city).setOnCheckedChangeListener(
            object : SwitchButton.OnCheckedChangeListener {
                // Turning the switch on without location permission shows a permission dialog that
                // receives the switch, so that dialog decides the switch's final state. With
                // permission, mShowCity is set and a location request starts.
                override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                    if (checked) {
                        if (!XXPermissions.isGranted(
                                this@SendVideoActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            CustomDialog.show(
                                LocationPermissionDialogBinder(
                                    button,
                                    this@SendVideoActivity
                                )
                            )
                                .setCancelable(false)
                                .setMaskColor(
                                    ContextCompat.getColor(
                                        this@SendVideoActivity,
                                        R.color.black30
                                    )
                                )
                        } else {
                            mShowCity = true
                            location(EmptyLocationHandler)
                        }
                    } else {
                        mShowCity = checked
                    }
                }
            })

        // Intent extras supply the paths. The video path is later used with `!!`, so publishing
        // needs it to be present.
        mImgPath = getString(INTENT_PIC_URL)
        mVideoPath = getString(INTENT_VIDEO_URL)
        mVideoSize = getString(INTENT_VIDEO_SIZE)

        // The same cover loads twice: into the large preview with dp_50 rounded corners and into
        // the cover picker thumbnail with dp_1 corners.
        if (mImgPath != "") {
            findViewById<ShapeImageView>(R.id.upload_img)?.let {
                GlideApp.with(this)
                    .load(mImgPath)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                        )
                    )
                    .into(it)
            }
            findViewById<ImageView>(R.id.iv_cover_pic)?.let {
                GlideApp.with(this)
                    .load(mImgPath)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )
                    )
                    .into(it)
            }

        }

        // Picks one still image as the new cover, with compression on and cropping off. The
        // result's realPath replaces mImgPath, and only the small thumbnail is refreshed.
        findViewById<RelativeLayout>(R.id.view_select_cover).setOnClickListener { view ->
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isGif(false)
                .isCompress(true)
                .minimumCompressSize(500)
                .freeStyleCropEnabled(true)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {

                    override fun onResult(result: MutableList<LocalMedia?>?) {
                        mImgPath = result!![0]?.realPath
                        findViewById<ImageView>(R.id.iv_cover_pic)?.let {
                            GlideApp.with(this@SendVideoActivity)
                                .load(mImgPath)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                    )
                                )
                                .into(it)
                        }
                    }

                    override fun onCancel() {}
                })
        }

        // Publish flow: require a cover, show the blocking overlay, start a simulated progress
        // timer, then re-encode the video. Crop completion starts the image upload, which begins
        // the chain of listeners.
        findViewById<ShapeLinearLayout>(R.id.tv_publish).setOnClickListener { view ->
            if (mImgPath == "") {
                toast("请选择封面")
                return@setOnClickListener
            }

            findViewById<RelativeLayout>(R.id.ll_upload_bg).visibility=View.VISIBLE

            toast("视频正在上传中，请稍等!")

            var sum = 1

            // Ticks once a second until cancelled, with Long.MAX_VALUE as a never-reached end. sum
            // starts at 1 and rises by 1 per tick, so the progress circle stays untouched for
            // about the first 80 seconds.
            val countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    sum += 1

                    // After 80 ticks, a started upload shows sum capped at 98, so tick 85 shows
                    // 85. If the upload has not started yet, it shows 40, hides the overlay and
                    // stops as a failure.
                    if (sum > 80){
                        if (isUpload) {
                            mProgressView!!.SetCurrent(if (sum > 98) 98 else sum)
                        } else {  //网络异常
                            mProgressView!!.SetCurrent(40)
                            showError()
                            this.cancel()
                        }
                    }

                    // The timer cancels itself at sum 100 after pinning progress to 98. Only
                    // onUploadSucceed sets 100.
                    if (sum >= 100) {
                        if (sum>98){
                            mProgressView!!.SetCurrent(98)
                        }
                        this.cancel()
                    }
                }

                override fun onFinish() {
                }
            }
            countDownTimer.start()
            mCountDownTimer = countDownTimer

            /*按原尺寸重新编码*/
            val param = CropParam()
            // The first frame's bitmap gives the source width and height. The crop rectangle
            // covers the full frame, so the output keeps the original size.
            val retriever = MediaMetadataRetriever()
            val inputFile = File(mVideoPath!!)
            if (!inputFile.exists()) {
                toast("文件不存在")
                showError()
                retriever.release()
                return@setOnClickListener
            }
            val frame = try {
                retriever.setDataSource(mVideoPath!!)
                retriever.getFrameAtTime(0)
            } catch (e: RuntimeException) {
                null
            } finally {
                retriever.release()
            }
            if (frame == null) {
                toast("获取视频缩略图失败！")
                showError()
                return@setOnClickListener
            }
            val videoWidth = frame.width
            val videoHeight = frame.height
            param.outputWidth = videoWidth
            param.outputHeight = videoHeight
            // Every ".mp4" in the path is removed before "_temp.mp4" is appended, so "/a/clip.mp4"
            // becomes "/a/clip_temp.mp4".
            var output = mVideoPath!!.replace(".mp4","")
            param.outputPath = "$output" + "_temp.mp4"
            param.inputPath = mVideoPath
            param.mediaType = MediaType.ANY_VIDEO_TYPE
            param.cropRect = Rect(0, 0, videoWidth + 0, videoHeight + 0)
            param.setScaleMode(VideoDisplayMode.SCALE)
            // Encoding settings: 30 fps, GOP 5, HD quality, hardware H.264. The fill color is
            // opaque black in ARGB.
            param.frameRate = 30
            param.gop = 5
            param.setQuality(VideoQuality.HD)
            param.setVideoCodec(VideoCodecs.H264_HARDWARE)
            param.setFillColor(-0x1000000)

            aliyunICrop.setCropParam(param)
            aliyunICrop.setCropCallback(object : CropCallback {
                override fun onProgress(i: Int) {

                }

                // The upload chain continues only after encoding finishes. An encode error hides
                // the overlay and stops the timer.
                override fun onComplete(duration: Long) {
                    startImageUpload()
                }

                override fun onError(i: Int) {
                    showError()
                }

                override fun onCancelComplete() {

                }
            })
            aliyunICrop.startCrop()
        }

        // Saves a draft record holding size, video path, cover and the logged-in account. It
        // rewrites the whole JSON list under LOCAL_VIDEO_LIST and closes the screen after a
        // one-second delay. userinfoData must be non-null.
        findViewById<ShapeLinearLayout>(R.id.tv_save_local).setOnClickListener { view ->
            val item = LocalVideoBean()
            item.setVideoSize(mVideoSize)
            item.setVideoUrl(mVideoPath)
            item.setImg(mImgPath)
            item.setAccount(CommonConfig.userinfoData!!.loginName)
            mLocalVideoList.add(item)

            val localJson = Gson().toJson(mLocalVideoList)
            MMKVUtil.putString("LOCAL_VIDEO_LIST", localJson)
            toast("视频已保存，我的页面视频草稿箱可查看")
            postDelayed(
                {
                    finish()
                }, 1000
            )
        }
        getLocalVideoList()
    }

    /**
     * Loads drafts saved earlier as JSON. An empty stored string leaves the list empty, so a first
     * save starts a new list.
     */
    private fun getLocalVideoList() {
        val localVideoLists = MMKVUtil.getString("LOCAL_VIDEO_LIST", "")

        if (localVideoLists != "") {
            mLocalVideoList = (Gson().fromJson<Any>(
                localVideoLists,
                LocalVideoListType().type
            ) as MutableList<LocalVideoBean>)
        }
    }

    /**
     * Label data comes from the personal label list when tagManagerType is 1, and from the video
     * label list otherwise. Topics and followed users are fetched once at startup.
     */
    override fun initData() {
        if (CommonConfig.tagManagerType == 1) {
            getLabelTwo()
        } else {
            getVideoLabel()
        }
        getHotTopic()

        getMyStarList()
    }

    /**
     * 获取主题正确搜索
     */
    private fun getHotTopic(search: String) {
        // The query length is recorded and the result list cleared before the request. The
        // listener then fills fresh results, and the search item click knows the query length.
        mSearchContentSize = search.length
        mHoticList.clear()
        EasyHttp.get(this)
            .api(VideoHotTopicApi().setParam(search))
            .request(HotTopicSearchCallback(this, search))
    }

    /**
     * Binds the '#' search results. Tapping one replaces the query with the chosen topic and hides
     * the search list, and the remove button undoes a saved topic.
     */
    internal fun setHotRvSearchList() {
        mRvHotSearchList?.linear()?.setup {

            addType<VideoHotTopicApi.DataBean>(R.layout.hot_search_item)

            onBind {
                val mHotSearchItemBean = getModel<VideoHotTopicApi.DataBean>()
                findView<TextView>(R.id.tv_hot_search_name).text = "#${mHotSearchItemBean.subjectName}"
            }

            onClick(R.id.tv_count) {
                when (itemViewType) {
                    R.layout.hot_search_item -> {
                        val mHotSearchItemBeannka = getModel<VideoHotTopicApi.DataBean>()
                        mRvHotSearchList!!.visibility = View.GONE
                        mRvHotList!!.visibility=View.VISIBLE
                        isHot = false
                        // Deletes any text after the typed query, then appends the topic name plus
                        // "# ", so the topic ends with a closing '#' and a space.
                        findViewById<AitEditText>(R.id.et_view).text!!.delete(isHotStartIndex + 1 + mSearchContentSize, findViewById<AitEditText>(R.id.et_view).text.toString().length);
                        findViewById<AitEditText>(R.id.et_view).text!!.append("${mHotSearchItemBeannka.subjectName}# ")
                        findViewById<AitEditText>(R.id.et_view).setSelection(findViewById<AitEditText>(R.id.et_view).text.toString().length)
                        // Topics are stored with a trailing space; videoPush looks for the name
                        // followed by the appended "# " in the caption.
                        mSaveHotList.add(
                            TopicBean(
                                mHotSearchItemBeannka.subjectName + " ",
                                mHotSearchItemBeannka.subjectId.toString()
                            )
                        )
                        isHotStartIndex = 0
                    }
                }
            }

            // Removes a TopicBean built the same way as when it was added. The caption text itself
            // is not changed.
            onClick(R.id.iv_remove) {
                val mHotSearchItemBeanannka = getModel<VideoHotTopicApi.DataBean>()
                mSaveHotList.remove(
                    TopicBean(
                        mHotSearchItemBeanannka.subjectName + " ",
                        mHotSearchItemBeanannka.subjectId.toString()
                    )
                )
                toast("已撤销${mHotSearchItemBeanannka.subjectName}")
            }
        }!!.models = mHoticList

        mRvHotSearchList!!.layoutManager = HotSearchLayoutManager(this)
    }

    /**
     * 获取主题 基础
     */
    private fun getHotTopic() {
        EasyHttp.get(this)
            .api(VideoHotTopicApi().setParam(""))
            .request(HotTopicListCallback(this))
    }

    /**
     * Binds the unfiltered topic suggestions. Tapping one ends topic mode, appends "name# " at the
     * end of the caption and saves the topic.
     */
    internal fun setHotRvList() {
        mRvHotList?.linear()?.setup {

            addType<VideoHotTopicApi.DataBean>(R.layout.hot_item)

            onBind {
                val mHotSearchItemBean = getModel<VideoHotTopicApi.DataBean>()
                findView<TextView>(R.id.tv_hot_name).text = mHotSearchItemBean.subjectName
            }

            onClick(R.id.tv_hot_name) {
                when (itemViewType) {
                    R.layout.hot_item -> {
                        val mHotSearchItemBeanNow = getModel<VideoHotTopicApi.DataBean>()
                        isHot = false
                        findViewById<AitEditText>(R.id.et_view).text!!.append("${mHotSearchItemBeanNow.subjectName}# ")
                        findViewById<AitEditText>(R.id.et_view).setSelection(findViewById<AitEditText>(R.id.et_view).text.toString().length)
                        mSaveHotList.add(
                            TopicBean(
                                mHotSearchItemBeanNow.subjectName + " ",
                                mHotSearchItemBeanNow.subjectId.toString()
                            )
                        )
                        isHotStartIndex = 0
                    }
                }
            }
        }!!.models = mHotTopicList

        mRvHotList!!.layoutManager = HotTopicLayoutManager(this)
    }

    /**
     * 标签 基础
     */
    private fun getVideoLabel() {
        EasyHttp.get(this)
            .api(VideoLabelApi())
            .request(VideoLabelCallback(this))
    }

    /**
     * 标签二
     */
    private fun getLabelTwo() {
        // The label request's user id is filled with the value of tagManagerType.
        EasyHttp.get(this)
            .api(
                PersonalLabelListApi().setUserId(
                    CommonConfig.tagManagerType
                )
            )
            .request(LabelTwoCallback(this))
    }

    /**
     * 我的关注
     */
    private fun getMyStarList() {
        EasyHttp.post(this)
            .api(
                PersonalUserMyStarApi()
            )
            .body(
                JsonBody(
                    Gson().toJson(
                        PersonalUserMyStarApi.RequestBean(
                            mCurrent, mSize
                        )
                    )
                )
            )
            .request(MyStarListCallback(this))
    }

    /**
     * 朋友
     */
    private fun friendDialog() {
        // The mention picker lists followed users loaded in initData. Choosing one closes the
        // dialog, inserts the user through addUser and records it for the mention ids in
        // videoPush.
        CustomDialog.show(
            object : OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val rvList: RecyclerView = v!!.findViewById(R.id.rv_list)
                    rvList.linear().setup {
                        addType<PersonalUserMyStarApi.DataBean.RecordsBean>(R.layout.friend_item)

                        onBind {
                            val item = getModel<PersonalUserMyStarApi.DataBean.RecordsBean>()
                            findView<TextView>(R.id.tv_name).text = item.nickName
                        }

                        onClick(R.id.ll_bg) {
                            val user = getModel<PersonalUserMyStarApi.DataBean.RecordsBean>()
                            dialog!!.dismiss()
                            findViewById<AitEditText>(R.id.et_view).addUser(
                                UserBean(
                                    user.nickName,
                                    user.id.toString()
                                )
                            )
                            mSaveUserList.add(
                                UserBean(
                                    user.nickName,
                                    user.id.toString()
                                )
                            )
                        }
                    }.models = mMyStarList

                    rvList.layoutManager =
                        NonScrollingLinearLayoutManager(this@SendVideoActivity)
                }

            }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * 可见范围选择数据
     */
    private fun visibleScopeDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // The four options are created only the first time, so the chosen state survives
                // reopening the dialog. The first option starts selected, which matches
                // mAuthority's initial 0.
                if (mSelectList.size == 0) {
                    mSelectList.add(DialogItemBean("所有人", true))
                    mSelectList.add(DialogItemBean("仅粉丝", false))
                    mSelectList.add(DialogItemBean("仅互关朋友", false))
                    mSelectList.add(DialogItemBean("仅自己", false))
                }

                val rvList: RecyclerView = v!!.findViewById(R.id.rv_list)
                rvList.linear().setup {
                    addType<DialogItemBean>(R.layout.dialog_item)

                    onBind {
                        val item = getModel<DialogItemBean>()

                        findView<TextView>(R.id.tv_content).text = item.name

                        findView<ImageView>(R.id.iv_select).isVisible = item.state == true
                    }

                    onClick(R.id.ll_bg) {
                        val item = getModel<DialogItemBean>()
                        // Tapping the row that is already selected does nothing and keeps the
                        // dialog open. Any other row becomes the only selected one, and its
                        // position becomes mAuthority.
                        if (item.state != true) {
                            for (i in 0 until mSelectList.size) {
                                mSelectList[i].state = false
                            }
                            item.state = true
                            rvList.adapter!!.notifyDataSetChanged()
                            mAuthority = modelPosition
                            dialog!!.dismiss()
                        }
                    }
                }.models = mSelectList

                rvList.layoutManager =
                    ScopeLayoutManager(this@SendVideoActivity)
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                resources.getColor(
                    R.color.black30
                )
            )
    }

    /**
     * Each switch starts from the current field value and gets a listener built with this
     * activity. Reopening the dialog shows the last stored choices.
     */
    private fun advancedSettingDialog() {
        CustomDialog.show(
            object :
                OnBindView<CustomDialog>(R.layout.layout_advanced_seeting_dialog) {
                @SuppressLint("WrongViewCast")
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val mSbSavePhone = v!!.findViewById<View>(R.id.sb_save_phone) as SwitchButton
                    mSbSavePhone.setChecked(mSavePhone)

                    val mSbDownload = v.findViewById<View>(R.id.sb_download) as SwitchButton
                    mSbDownload.setChecked(mDownload)

                    val mSbComment = v.findViewById<View>(R.id.sb_comment) as SwitchButton
                    mSbComment.setChecked(mCommentSwitch)

                    mSbSavePhone.setOnCheckedChangeListener(SavePhoneCheckedListener(this@SendVideoActivity))

                    mSbDownload.setOnCheckedChangeListener(DownloadCheckedListener(this@SendVideoActivity))

                    mSbComment.setOnCheckedChangeListener(CommentCheckedListener(this@SendVideoActivity))
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                resources.getColor(
                    R.color.black30
                )
            )
    }

    /**
     * Toggles select on the shared mLabelList entries, so choices persist across openings.
     * pushVideo reads them when building mLabelIds.
     */
    private fun selectTagDialog() {
        CustomDialog.show(
            object :
                OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val rvList: RecyclerView = v!!.findViewById(R.id.rv_list)
                    rvList.linear().setup {
                        addType<VideoLabelApi.DataBean>(R.layout.label_item)

                        onBind {
                            val item = getModel<VideoLabelApi.DataBean>()

                            findView<TextView>(R.id.tv_name).text = item.skillName
                            findView<TextView>(R.id.tv_name).isSelected = item.select
                        }

                        onClick(R.id.tv_name) {
                            val item = mLabelList[modelPosition]

                            item.select = !item.select!!
                            adapter.notifyDataSetChanged()
                        }
                    }.models = mLabelList

                    rvList.layoutManager =
                        SelectTagLayoutManager(this@SendVideoActivity)
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                resources.getColor(
                    R.color.black30
                )
            )
    }

    /**
     * Builds mLabelIds from the selected labels, so ids 3 and 7 give "3,7," and none gives "". It
     * then requests play info for videoId. Only an empty id is rejected here, and a null id still
     * sends the request.
     */
    private fun pushVideo() {
        mLabelIds = ""
        for (item in mLabelList) {
            if (item.select) {
                mLabelIds = mLabelIds + item.id + ","
            }
        }

        if (videoId != "") {
            val api = AliyunGetPlayInfoApi()
            api.setVideoId(videoId)
            EasyHttp.get(this)
                .api(api)
                .request(PushVideoCallback(this@SendVideoActivity))
        } else {
            toast("获取视频ID失败")
        }
    }

    /**
     * Upload events from the VOD client. Start supplies credentials, progress updates the circle,
     * success publishes, and an expired token triggers a refresh.
     */
    private val mUploadCallback: VODUploadCallback = object : VODUploadCallback() {
        override fun onUploadSucceed(info: UploadFileInfo, result: VodUploadResult) {
            mProgressView!!.SetCurrent(100)
            pushVideo()
        }

        override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
            toast("上传失败")
            runOnUiThread { showError() }
        }

        // Progress is a whole percentage, so 30 MB of 50 MB gives 60. Values of 40 or less are
        // ignored, because the circle already shows 40 when the upload overlay appears to fail.
        override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
            Log.e("upload", "uploadedSize=$uploadedSize-------------totalSize=$totalSize")
            val progress = (uploadedSize * 100 / totalSize).toInt()
            if (progress>40){
                mProgressView!!.SetCurrent(progress)
            }
        }

        // Asks for fresh upload credentials for the same videoId. This fails with a null-pointer
        // error if videoId was never set.
        override fun onUploadTokenExpired() {
            toast("视频凭证过期")
            refreshVideoUpload(videoId!!)
        }

        override fun onUploadRetry(code: String, message: String) {}
        override fun onUploadRetryResume() {}
        // Credentials are attached per file when its upload starts, which is why mUploadAuth and
        // mUploadAddress must already hold values.
        override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
            Log.e("upload", "开始上传")
            uploader.setUploadAuthAndAddress(uploadFileInfo, mUploadAuth, mUploadAddress)
        }
    }

    /**
     * Final video URL and cover URL used by videoPush. mVideoImg also becomes the uploaded video's
     * cover URL in uploaderVideo.
     */
    internal var mVideoUrl = ""
    internal var mVideoImg = ""

    internal var videoSize: Long = 0

    /**
     * Hides the overlay and stops the progress timer. The encoder and uploader are left running.
     */
    internal fun showError() {
        findViewById<RelativeLayout>(R.id.ll_upload_bg).visibility = View.GONE
        mCountDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        aliyunICrop.dispose()
    }

    /**
     * Builds the final publish request from the caption, switches, labels, visibility and video
     * size. Location fields are filled only when mShowCity is on, and empty strings are sent
     * otherwise.
     */
    internal fun videoPush() {

        val itemBean = VideoPushApi.RequestBean()
        itemBean.setVideoImg(mVideoImg)
        itemBean.setVideoUrl(mVideoUrl)
        itemBean.setVideoTitle(findViewById<AitEditText>(R.id.et_view).text.toString().trim())
        itemBean.setCommentSwitch(mCommentSwitch)
        itemBean.setDownloadSwitch(mDownload)
        itemBean.setLabelIds(mLabelIds)
        itemBean.setSyncSwitch(mSyncSwitch)
        itemBean.setAuthority(mAuthority)
        itemBean.setVideoSize(mVideoSize)
        // The place string joins province, city and district with no separator. A null location
        // gives empty place and area code.
        if (mShowCity) {
            itemBean.setCoordinate(MMKVUtil.getString("location_lng", "") + "," + MMKVUtil.getString("location_lat", ""))
            itemBean.setVideoPlace(
                if (CommonConfig.aMapLocation == null) "" else CommonConfig.aMapLocation?.province.toString() + CommonConfig.aMapLocation?.city + CommonConfig.aMapLocation?.district
            )
            itemBean.setAreaCode(if (CommonConfig.aMapLocation == null) "" else CommonConfig.areaCode)
        } else {
            itemBean.setCoordinate("")
            itemBean.setVideoPlace("")
            itemBean.setAreaCode("")
        }
        // Topics appear in the caption as ",a ,b ," with leading and trailing commas and each
        // trailing space kept. Topics "cat " and "dog " with only "cat " in the caption give ",cat
        // ,". No match sends "".
        var hotStr1 = ","
        for (i in mSaveHotList) {
            if (findViewById<AitEditText>(R.id.et_view).text.toString().contains(i.topic.trimEnd() + "# ")) {
                hotStr1 = hotStr1 + i.topic + ","
            }
        }
        itemBean.setSubjects(if (hotStr1 == ",") "" else hotStr1)

        // Users are mentioned by id when their name still appears in the caption, so ids 12 and 40
        // give ",12,40,". Deleted mentions are dropped this way.
        var hotStr2 = ","
        for (i in mSaveUserList) {
            if (findViewById<AitEditText>(R.id.et_view).text.toString().contains(i.userName)) {
                hotStr2 = hotStr2 + i.userId + ","
            }
        }
        itemBean.setMentionUserIds(if (hotStr2 == ",") "" else hotStr2)

        val json = Gson().toJson(itemBean)

        Log.i("http-------------", json)
        EasyHttp.post(this@SendVideoActivity)
            .api(VideoPushApi())
            .body(JsonBody(json))
            .request(VideoPushCallback(this))
    }

    /**
     * Creates a new upload client for every call. The caption becomes both title and description,
     * the video at mVideoPath is queued, and the upload starts. isUpload is set afterwards so the
     * progress timer stops treating the upload as stalled.
     */
    internal fun uploaderVideo() {
        uploader = VODUploadClientImpl(applicationContext)
        uploader.init(mUploadCallback)
        var info = VodInfo()
        info.title = findViewById<AitEditText>(R.id.et_view).text.toString()
        info.desc = findViewById<AitEditText>(R.id.et_view).text.toString()
        info.coverUrl = mVideoImg
        uploader.addFile(mVideoPath, info)
        uploader.start()

        isUpload = true
    }

    /**
     * Uploads the cover file. mImgPath must be non-null here, since the publish check only rejects
     * an empty string.
     */
    internal fun startImageUpload() {
        val api = UploadImageApi()
        api.setImage(File(mImgPath!!))
        EasyHttp.post(this).api(api)
            .request(ImageUploadCallback(this))
    }

    /**
     * Requests an upload slot for the video path with a fixed title. The response goes to the
     * create-upload listener, along with this activity.
     */
    internal fun getAliYunCreateUploadVideo() {
        EasyHttp.get(this)
            .api(
                AliyunCreateUploadVideoApi().setParams(
                    mVideoPath,
                    "test video"
                )
            )
            .request(UploadAddressCallback(this@SendVideoActivity))
    }

    /**
     * Requests renewed credentials for an existing video id. The listener gets this activity to
     * store the new values.
     */
    private fun refreshVideoUpload(videoId: String) {
        EasyHttp.get(this)
            .api(AliyunRefreshUploadVideoApi().setVideoId(videoId))
            .request(RefreshUploadCallback(this@SendVideoActivity))
    }
}
