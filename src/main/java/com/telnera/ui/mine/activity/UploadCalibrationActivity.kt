/*
 * Shows a screen where the user uploads one or two screenshot images and then submits their URLs
 * together with the id that was passed to start. A picked gallery image goes to uploadImg, which
 * posts the file and stores the returned URL in the first empty slot, mImgOne or mImgTwo. The
 * delete, preview and submit handlers all read and rewrite those two fields. Every handler also
 * keeps the visibility of the picker button and the two image layouts in step with the fields by
 * hand. initData stores the id in mVideoId for the submit request and starts a teaching video,
 * which is released on pause, started again on resume and released on destroy.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.common.ImagePreviewActivity
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.ShareTaskReportApi
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import java.io.File

import okhttp3.Call

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class UploadCalibrationActivity : AppActivity() {

    companion object {
        private const val INTENT_ID = "id"

        /**
         * Launches this screen and does nothing if the id is empty. A context that is not an
         * Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added in that case.
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, id: String) {
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, UploadCalibrationActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The id read in initData. It is sent as the second field of the submit request body.
     */
    private var mVideoId = ""
    /**
     * Resolved on first use, so it must not be read before the content view holding R.id.player
     * exists.
     */
    private val mPlayer: VideoView? by lazy {
        findViewById(R.id.player)
    }

    /**
     * URLs returned by the upload call, where an empty string marks a free slot. The handlers set
     * mImgTwo only while mImgOne is already set.
     */
    var mImgOne = ""
    var mImgTwo = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_calibration
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.tv_link).setOnClickListener {
            WebActivity.start(this, "process_teaching","点击浏览流程教学")
        }
        findViewById<TextView>(R.id.tv_link_two).setOnClickListener {
            WebActivity.start(this, "upload_rule", "上传规则")
        }
        // Opens the gallery for one image, with cropping off and compression on. The first path
        // that is neither null nor empty is uploaded.
        findViewById<ShapeLinearLayout>(R.id.ll_upload_pic).setOnClickListener {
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
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            // The cut path comes first and the compressed path is the fallback. If
                            // both are null or empty, an error toast is shown and nothing is
                            // uploaded. result[0] is taken because the selection mode allows only
                            // one image.
                            var cutImagePath = result[0].cutPath
                            if (cutImagePath == null || TextUtils.isEmpty(cutImagePath)) cutImagePath = result[0].compressPath
                            if (cutImagePath == null || TextUtils.isEmpty(cutImagePath)) {
                                toast("选择错误")
                                return
                            }
                            if (!TextUtils.isEmpty(cutImagePath)) {
                                uploadImg(File(cutImagePath))
                            }
                        }

                        override fun onCancel() {}
                    }
                    )
        }
        // Builds a one-item list holding this slot's URL and opens the preview at index 0.
        findViewById<ImageView>(R.id.iv_preview_one).setOnClickListener {
            var mPreviewList = mutableListOf<String>()
            mPreviewList.add(mImgOne)
            ImagePreviewActivity.start(this, mPreviewList.toMutableList(), 0)
        }

        findViewById<ImageView>(R.id.iv_preview_two).setOnClickListener {
            var mPreviewList = mutableListOf<String>()
            mPreviewList.add(mImgTwo)
            ImagePreviewActivity.start(this, mPreviewList.toMutableList(), 0)
        }

        // If a second image exists, it moves into slot one, so one=A, two=B becomes one=B, two="".
        // Image one is then reloaded from B and layout two is hidden. Without a second image, slot
        // one is cleared and its layout hidden. Either way one slot is now free, so the picker
        // button is shown again.
        findViewById<ImageView>(R.id.iv_del_one).setOnClickListener {
            if (mImgTwo != ""){ // 有第二张图
                mImgOne = mImgTwo  //赋值第二张到第一张
                mImgTwo = ""
                GlideApp.with(this)
                        .load(mImgOne)
                        .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_6).toInt())))
                        .into(findViewById<ImageView>(R.id.iv_img_one))
                findViewById<RelativeLayout>(R.id.rl_pic_two).visibility = View.GONE //清除第二张布局
            }else{
                mImgOne = ""
                findViewById<RelativeLayout>(R.id.rl_pic_one).visibility = View.GONE
            }
            findViewById<ShapeLinearLayout>(R.id.ll_upload_pic).visibility = View.VISIBLE

        }

        // Clears only the second slot. Slot one keeps its image, and the picker is shown again.
        findViewById<ImageView>(R.id.iv_del_two).setOnClickListener {
            mImgTwo = ""
            findViewById<RelativeLayout>(R.id.rl_pic_two).visibility = View.GONE
            findViewById<ShapeLinearLayout>(R.id.ll_upload_pic).visibility = View.VISIBLE
        }


        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            // Submitting needs at least one uploaded image. Otherwise a toast is shown and the
            // request is never made.
            if (mImgOne == ""){
                toast("请上传截图图片!")
                return@setOnClickListener
            }
            // Joins the URLs with a comma. A and B give "A,B", while only A gives "A".
            var resultImg  = if (mImgTwo == "") mImgOne else "$mImgOne,$mImgTwo"
            // The request bean is turned into JSON by Gson and sent as the raw JSON body. The Log
            // call prints that same string.
            var mBodyData = ShareTaskReportApi.RequestBean(resultImg, mVideoId)
            var jsonData = Gson().toJson(mBodyData)
            //上传了图片再提交
            Log.i("http------------",jsonData)
            EasyHttp.post(this)
                    .api(ShareTaskReportApi())
                    .body(JsonBody(jsonData))
                    .request(object : HttpCallback<HttpData<ShareTaskReportApi.DataBean>>(this) {
                        override fun onSucceed(data: HttpData<ShareTaskReportApi.DataBean>) {
                            toast("已提交审核!")
                            // The screen closes 1000 ms after success, so the confirmation toast
                            // can be seen first.
                            postDelayed({
                                finish()
                            }, 1000)
                        }

                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            toast(e!!.message)
                        }

                        override fun onStart(call: Call) {

                        }

                        override fun onEnd(call: Call) {

                        }
                    })
        }
    }

    //上传图片
    fun uploadImg(imageFile: File){
        EasyHttp.post(this)
                .api(UploadImageApi().apply { image = imageFile })
                .request(object : HttpCallback<HttpData<String>>(this) {
                    override fun onSucceed(data: HttpData<String>) {
                        // toString turns the response's data into the URL string that is stored
                        // and loaded.
                        var mUrl = data.data.toString()
                        // The URL goes into slot one if it is empty, and otherwise into slot two.
                        // That slot's image is loaded with a center crop and rounded corners of
                        // the dp_6 dimension, and the picker button is hidden once both are filled.
                        if (mImgOne == ""){
                            mImgOne = mUrl
                            //显示第一张
                            findViewById<RelativeLayout>(R.id.rl_pic_one).visibility = View.VISIBLE
                            GlideApp.with(this@UploadCalibrationActivity)
                                    .load(mUrl)
                                    .transform(MultiTransformation<Bitmap>(
                                            CenterCrop(),
                                            RoundedCorners(this@UploadCalibrationActivity.resources.getDimension(com.lib.base.R.dimen.dp_6).toInt())
                                    ))
                                    .into(findViewById<ImageView>(R.id.iv_img_one))
                            findViewById<ShapeLinearLayout>(R.id.ll_upload_pic).visibility = View.VISIBLE
                        }else{
                            // Here slot one is already filled, so the URL becomes the second
                            // image. Its view is loaded with the same transformation.
                            mImgTwo = mUrl
                            findViewById<RelativeLayout>(R.id.rl_pic_two).visibility = View.VISIBLE
                            GlideApp.with(this@UploadCalibrationActivity)
                                    .load(mUrl)
                                    .transform(MultiTransformation<Bitmap>(
                                            CenterCrop(),
                                            RoundedCorners(this@UploadCalibrationActivity.resources.getDimension(com.lib.base.R.dimen.dp_6).toInt())
                                    ))
                                    .into(findViewById<ImageView>(R.id.iv_img_two))
                            findViewById<ShapeLinearLayout>(R.id.ll_upload_pic).visibility = View.GONE
                        }
                        toast("上传成功")
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }
                })
    }

    override fun initData() {
        // Reads the value stored under the key that start uses, so it fails if the screen is
        // opened without it.
        mVideoId = getString(INTENT_ID)!!
        // The URL, the controller and the ExoPlayer-based factory are all set on the view before
        // start is called.
        mPlayer?.setUrl(CommonConfig.videoTeaching)
        val controller = StandardVideoController(this)
        // Adds the controller's default control components, passing an empty title and false.
        controller.addDefaultControlComponent("", false)

        mPlayer?.setVideoController(controller)

        mPlayer?.setPlayerFactory(ExoMediaPlayerFactory.create())
        mPlayer?.start()
    }

    override fun onResume() {
        super.onResume()
        mPlayer?.start()
    }

    override fun onPause() {
        // Releases the player whenever the screen is paused, before the base class handles the
        // pause.
        mPlayer!!.release()
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the player again as the screen is destroyed.
        mPlayer!!.release()
        super.onDestroy()
    }

}
