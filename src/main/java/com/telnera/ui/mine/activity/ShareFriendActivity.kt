/*
 * Shows the user's share progress, a grid of share tasks and their own uploaded videos, and is the
 * entry point for posting a new video. Every onResume sends two independent requests: the task
 * request fills the header counters, the task grid and the status field, and the video request
 * fills mList and the video list. The status field from the task request decides whether a video's
 * upload button opens the next screen, so that button stays blocked until that request has
 * succeeded. Sharing goes through CommonConfig.videoImgBitmap: tapping share starts an
 * asynchronous cover load that writes it, and the share dialog only sends once it is non-null.
 * Posting a video checks CommonConfig.paymentStatus, then either records with
 * AUIVideoRecorderActivity or picks from the gallery, which returns through onActivityResult to
 * PreviewVideoActivity.
 */
package com.telnera.ui.mine.activity

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.aliyunvideo.AUIVideoRecorderActivity
import com.telnera.ui.mine.api.ShareTaskListApi
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.ui.video.activity.PreviewVideoActivity
import com.telnera.utils.WxShareAndLoginUtils
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import okhttp3.Call

class ShareFriendActivity : AppActivity() {

    /**
     * Looked up lazily on first use, after the layout is set; it is nullable so setRvList can skip
     * binding when the layout has no such view.
     */
    private val mRvList: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }

    /**
     * Same lazy lookup for the task grid; setTaskRvList does nothing when it is null.
     */
    private val mRvTaskList: RecyclerView? by lazy {
        findViewById(R.id.rv_task_list)
    }
    /**
     * Task list from the latest task response; it is replaced on every refresh and bound as the
     * grid's models.
     */
    private var mTaskList: List<ShareTaskListApi.DataBean.TaskListBean> = ArrayList()
    /**
     * Copy of the finished value from the task response. It stays 0 until the first response
     * arrives, and the upload click handler blocks any value below 2.
     */
    private var status: Int = 0

    /**
     * Page number and page size for the video request; nothing here changes them, so every refresh
     * asks for page 1 with 10 records.
     */
    private var mCurrent = 1
    private var mSize = 10
    /**
     * Records currently shown in the video list; the share and upload handlers index it with
     * modelPosition, so it must be the same list that was bound as models.
     */
    private var mList: MutableList<VideoGetMyListApi.DataBean.RecordsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_share_friend
    }

    /**
     * Wires the static buttons only; list data is loaded in onResume, not here.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 上传校准
        findViewById<TextView>(R.id.tv_upload_calibration).setOnClickListener {
            WebActivity.start(this, "upload_approval", "上传校准")
        }
        // 上传规则
        findViewById<TextView>(R.id.tv_upload_rule).setOnClickListener {
            WebActivity.start(this, "upload_rule", "上传规则")
        }

        // 分享记录
        findViewById<ShapeTextView>(R.id.tv_share_record).setOnClickListener {
            startActivity(ShareRecordActivity::class.java)
        }

        // 发视频
        findViewById<ShapeTextView>(R.id.tv_send_video).setOnClickListener {
            // A global payment flag chooses between the post-video sheet and a purchase prompt.
            if (CommonConfig.paymentStatus) {
                // 已缴费
                CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_upload_video_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val shootItem = v!!.findViewById<View>(R.id.item_shoot) as LinearLayout
                        shootItem.setOnClickListener {
                            // 拍摄视频
                            startActivity(AUIVideoRecorderActivity::class.java)
                            dialog!!.dismiss()
                        }
                        val photoItem = v.findViewById<View>(R.id.item_photo) as LinearLayout
                        photoItem.setOnClickListener {
                            // 相册选择视频
                            selectVideo()
                            dialog!!.dismiss()
                        }
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30));
            } else {
                // Purchase prompt that cannot be dismissed by tapping outside; the confirm button
                // closes it and opens MyInfoActivity with "1".
                CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val titleView = v!!.findViewById<View>(R.id.tv_title) as TextView
                        titleView.text = "付费功能"
                        val content = v.findViewById<View>(R.id.tv_content) as TextView
                        content.text = "完成付费即可发布视频"

                        val tvCancel = v.findViewById<View>(R.id.btn_cancel) as TextView
                        tvCancel.setOnClickListener { dialog!!.dismiss() }

                        val tvAffirm = v.findViewById<View>(R.id.btn_affirm) as TextView
                        tvAffirm.text = "前往购买"
                        tvAffirm.setOnClickListener {
                            dialog!!.dismiss()
                            MyInfoActivity.start(this@ShareFriendActivity, "1")
                        }
                    }
                }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
            }
        }
    }

    override fun initData() {

    }

    /**
     * Refetching here, rather than in initData, refreshes the counters and the video list whenever
     * the user comes back from recording, uploading or paying. The two requests run in parallel
     * and neither depends on the other finishing first.
     */
    override fun onResume() {
        super.onResume()

        getTaskListData()
        getMyVideoList()
    }

    // 获取任务列表参数
    private fun getTaskListData() {
        EasyHttp.get(this).api(ShareTaskListApi()).request(object : HttpCallback<HttpData<ShareTaskListApi.DataBean>>(this) {
            override fun onStart(call: Call) {

            }

            override fun onEnd(call: Call) {

            }

            override fun onSucceed(data: HttpData<ShareTaskListApi.DataBean>) {
                // A response with no data leaves the header, the grid and status unchanged.
                if (data?.data != null) {
                    findViewById<TextView>(R.id.tv_num).text = data.data!!.shareNum.toString()
                    findViewById<TextView>(R.id.tv_amount).text = "${data.data!!.rewardSum}"

                    // status is stored before the visibility check. A finished value of 1 hides
                    // tv_finished; any other value, such as 0 or 2, shows it.
                    status = data.data!!.finished
                    if (data.data!!.finished != null && data.data!!.finished == 1) {
                        findViewById<TextView>(R.id.tv_finished).visibility = View.GONE

                    } else {
                        findViewById<TextView>(R.id.tv_finished).visibility = View.VISIBLE
                    }

                    // The grid is rebuilt only after mTaskList has been replaced, so it always
                    // binds the newest tasks.
                    mTaskList = data.data!!.taskList
                    setTaskRvList()
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // A failed task request shows the exception message as a toast.
                toast(e!!.message)
            }

        })
    }

    // 设置列表
    private fun setTaskRvList() {
        if (mRvTaskList != null) {
            // Each call to setup installs a fresh adapter, so repeated refreshes rebind from
            // scratch instead of appending.
            mRvTaskList?.linear()?.setup {
                addType<ShareTaskListApi.DataBean.TaskListBean> { R.layout.activity_share_friend_task_list_item }
                onBind {
                    if (this.getModel<Any>() is ShareTaskListApi.DataBean.TaskListBean) {
                        val bean = this.getModel<ShareTaskListApi.DataBean.TaskListBean>()
                        // A positive userFlag marks the task as done for this user and gets the
                        // green sign icon; zero or negative gets the plain icon.
                        if (bean.userFlag > 0) {
                            findView<ImageView>(R.id.iv_task_icon).setImageDrawable(ContextCompat.getDrawable(this@ShareFriendActivity, R.mipmap.icon_sign_green))
                        } else {
                            findView<ImageView>(R.id.iv_task_icon).setImageDrawable(ContextCompat.getDrawable(this@ShareFriendActivity, R.mipmap.icon_sign))
                        }

                        findView<TextView>(R.id.tv_week_name).text = bean.taskName
                        // The reward is prefixed with "+" and suffixed with the currency unit, so
                        // a taskReward of 2 shows as "+2元".
                        findView<TextView>(R.id.tv_amount).text = "+" + bean.taskReward + "元"
                    }
                }
            }!!.models = mTaskList

            // Seven columns with vertical scrolling turned off, so seven tasks fill exactly one
            // row and the grid never scrolls by itself.
            val manager = object : GridLayoutManager(this@ShareFriendActivity, 7) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Assigned after setup, so it replaces the linear manager installed by linear().
            mRvTaskList!!.layoutManager = manager
        }
    }

    private fun getMyVideoList() {
        // mList is emptied first and then replaced with the response list on success.
        mList.clear()
        (mRvList?.adapter as? BindingAdapter)?.models = mList
        // The page values are serialized with Gson and sent as the JSON body of a POST.
        val body = VideoGetMyListApi.RequestBean(mCurrent, mSize)
        val jsonStr = Gson().toJson(body)

        EasyHttp.post(this)
            .api(VideoGetMyListApi())
            .body(JsonBody(jsonStr))
            .request(object : HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(this) {
                override fun onStart(call: Call) {}

                override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
                    // Null data or null records show the empty-state view; a non-empty list binds
                    // the list and hides that view.
                    if (data?.data != null && data.data!!.records != null) {
                        val list: MutableList<VideoGetMyListApi.DataBean.RecordsBean> = data.data!!.records
                        // mList now points at the response's own list; the click handlers below
                        // read records from it.
                        mList = list
                        if (mList.size > 0) {
                            setRvList()
                            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
                        } else {
                            // An empty records list shows the empty-state view without calling
                            // setRvList.
                            findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    // 设置列表
    private fun setRvList() {
        if (mRvList != null) {
            mRvList?.linear()?.setup {
                addType<VideoGetMyListApi.DataBean.RecordsBean> { R.layout.activity_share_friend_list_item }
                onBind {
                    // The type check guards the binding; only RecordsBean items get a cover, a
                    // title and labels.
                    if (this.getModel<Any>() is VideoGetMyListApi.DataBean.RecordsBean) {
                        val imageView = findView<ImageView>(R.id.iv_image)
                        // The cover is center-cropped and then given dp_3 rounded corners.
                        if (imageView != null) {
                            GlideApp.with(context)
                                .load(this.getModel<VideoGetMyListApi.DataBean.RecordsBean>().videoImg)
                                .transform(MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_3).toInt())
                                ))
                                .into(imageView)
                        }
                        findView<TextView>(R.id.tv_title).text =
                            this.getModel<VideoGetMyListApi.DataBean.RecordsBean>().videoTitle
                        // Comma-separated labels become hashtags, for example "a,b" becomes "#a
                        // #b". Null or empty labels clear the view's text.
                        if (this.getModel<VideoGetMyListApi.DataBean.RecordsBean>().labels != null && this.getModel<VideoGetMyListApi.DataBean.RecordsBean>().labels.length > 0) {
                            findView<TextView>(R.id.tv_labels).text =
                                "#" + this.getModel<VideoGetMyListApi.DataBean.RecordsBean>().labels.replace(",", " #")
                        } else {
                            findView<TextView>(R.id.tv_labels).text = ""
                        }
                    }
                }
                onClick(R.id.tv_share) {
                    var shareTitleTxt = ""
                    // Roles 2, 3 and 5 each pick a share title; any other role keeps the empty
                    // string, so the shared title becomes just "#" plus the user name.
                    when (mList[modelPosition].userRole) {
                        2 -> { // 个人
                            shareTitleTxt = "这个师傅工艺不错"
                        }
                        3 -> { // 门店
                            shareTitleTxt = "快来看看这家建材店铺的宝贝"
                        }
                        5 -> { // 企业
                            shareTitleTxt = "这家企业服务不错，快来看看"
                        }
                    }

                    val data: VideoGetMyListApi.DataBean.RecordsBean = mList[modelPosition]

                    // Loads the cover as a bitmap with dp_1 rounded corners and stores it in
                    // CommonConfig.videoImgBitmap when ready. The dialog below opens without
                    // waiting for this load.
                    CommonConfig.videoImgBitmap = null
                    GlideApp.with(this@ShareFriendActivity)
                        .asBitmap()
                        .load(data.videoImg)
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(
                                    resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                )
                            )
                        )
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                CommonConfig.videoImgBitmap = resource
                            }
                        })

                    // Bottom share sheet; both entries need CommonConfig.videoImgBitmap to be
                    // non-null and otherwise toast that the cover is still loading.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                        override fun onBind(dialog: CustomDialog, v: View) {
                            val shareWxLayout = v.findViewById<View>(R.id.item_wx) as LinearLayout
                            // The chat entry is hidden, so only the moments entry can be tapped.
                            shareWxLayout.visibility = View.GONE
                            val shareFriendLayout = v.findViewById<View>(R.id.item_pyq) as LinearLayout
                            shareWxLayout.setOnClickListener {
                                if (CommonConfig.videoImgBitmap != null) {
                                    // The link is built from the record id and the user's meCode.
                                    // The title is the role text plus "#" plus the user name, the
                                    // description is the video title, and the last argument picks
                                    // the share scene.
                                    WxShareAndLoginUtils.WxUrlShare1(
                                        this@ShareFriendActivity,
                                        "http://app.example/#/Video?videoId=" + data.id + "&meCode=" + CommonConfig.userinfoData!!.meCode,
                                        shareTitleTxt + "#" + data.userName,
                                        data.getVideoTitle(),
                                        CommonConfig.videoImgBitmap,
                                        WxShareAndLoginUtils.WECHAT_FRIEND
                                    )
                                    dialog.dismiss()
                                } else {
                                    com.hjq.toast.ToastUtils.show("视频封面正在加载中~")
                                }
                            }
                            shareFriendLayout.setOnClickListener {
                                if (CommonConfig.videoImgBitmap != null) {
                                    WxShareAndLoginUtils.WxUrlShare1(
                                        this@ShareFriendActivity,
                                        "http://app.example/#/Video?videoId=" + data.id + "&meCode=" + CommonConfig.userinfoData!!.meCode,
                                        shareTitleTxt + "#" + data.userName,
                                        data.getVideoTitle(),
                                        CommonConfig.videoImgBitmap,
                                        WxShareAndLoginUtils.WECHAT_MOMENT
                                    )
                                    dialog.dismiss()
                                } else {
                                    com.hjq.toast.ToastUtils.show("视频封面正在加载中~")
                                }
                            }
                        }
                    }).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(ContextCompat.getColor(this@ShareFriendActivity, R.color.black30))
                }
                onClick(R.id.tv_upload) {
                    // Uploading needs a status of 2 or more from the task request; lower values,
                    // including the initial 0, show the once-per-day limit toast and stop.
                    if (status < 2) {
                        toast("领红包每日仅限分享一次")
                        return@onClick
                    }

                    val data: VideoGetMyListApi.DataBean.RecordsBean = mList[modelPosition]
                    // Opens the next screen for the tapped record, passing its id as a string.
                    UploadCalibrationActivity.start(this@ShareFriendActivity, data.id.toString())
                }
            }!!.models = mList

            // A linear manager with vertical scrolling turned off, so the list does not scroll by
            // itself.
            val manager = object : LinearLayoutManager(this@ShareFriendActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            mRvList!!.layoutManager = manager
        }
    }

    /**
     * Opens the gallery for exactly one video; request code 188 is matched in onActivityResult to
     * continue the flow.
     */
    private fun selectVideo() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(1)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)
            .enableCrop(true)
            .compress(true)
            .synOrAsy(true)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(true)
            .openClickSound(false)
            .minimumCompressSize(500)
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 188 is handled, and only when the result is RESULT_OK; cancelled picks
        // do nothing.
        when (requestCode) {
            188 -> { // 选择视频
                if (RESULT_OK == resultCode) {
                    val result = PictureSelector.obtainMultipleResult(data)
                    // Uses the first selected item's compressPath, or its path when it was not
                    // compressed, since the picker allows exactly one selection.
                    var path: String = result[0].compressPath ?: result[0].path
                    // A content-style path is turned into a real file path through UriUtils before
                    // it is used.
                    if (path.contains("content:/")) {
                        path = UriUtils.uri2File(Uri.parse(path))?.absolutePath ?: ""
                    }
                    LogUtils.e("选择的视频：$path")
                    // An empty path shows a toast and stops before the preview screen is opened.
                    if (StringUtils.isEmpty(path)) {
                        toast("视频地址有问题")
                        return
                    }

                    // Hands the file path to PreviewVideoActivity with an empty second argument.
                    PreviewVideoActivity.start(this, path, "")
                }
            }
        }
    }
}
