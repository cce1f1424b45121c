/*
 * Real-name verification form. The two ID-card photos are picked from the gallery (after the
 * storage/camera notice of ObverseCardPromptBinder / ReverseCardPromptBinder the first time) and
 * uploaded to /upload/idCard; IdCardUploadCallback stores their URLs in mPostData and fills the
 * name, card number and validity dates read off the card. The dates can also be picked
 * (StartDatePickerCallback / EndDatePickerCallback format them through conversionTime). The
 * phone is checked by an SMS code (CaptchaRequestCallback stores the one-time key and calls
 * getCaptcha). Submitting posts mPostData as JSON to IdentityRealNameApplyApi, after the
 * location notice of LocationPermissionDialogBinder the first time.
 */
package com.telnera.ui.sidebar

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.UploadIdCardApi
import com.telnera.ui.login.api.CaptchaKeyApi
import com.telnera.ui.login.api.SmsCaptchaApi
import com.telnera.ui.sidebar.api.IdentityRealNameApplyApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 *    desc   : 实名认证
 */
class RealAuthenticationActivity : AppActivity() {
    companion object {

        private const val INTENT_TYPE = "type"

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, because
         * Android refuses to start an activity from such a context without it.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, RealAuthenticationActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Body of the application; the photo URLs are stored by IdCardUploadCallback. */
    class PostData {
        /**
         * Each field name becomes a JSON key of the body. Every field starts as "", so an unfilled
         * one is sent as an empty string rather than left out.
         */
        var cardName: String = ""
        var cardNum: String = ""
        var startDate: String = ""
        var endDate: String = ""
        var cardObverse: String = ""
        var cardReverse: String = ""
        var personPhotos: String = ""
        var phone: String = ""
        var smsCode: String = ""
    }

    /**
     * One instance lives as long as the screen. Photo URLs stored by uploads survive failed
     * submits, while submit rewrites the typed fields on every attempt.
     */
    var mPostData = PostData()

    /** Runs the 60-second wait on the send button; null while the button can be tapped. */
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_authentication
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 身份证正面
        findViewById<LinearLayout>(R.id.item_img_one).setOnClickListener {
            // Both photo buttons read this same key. While it is false, the notice dialog opens
            // instead of the gallery, and setCancelable(false) keeps it from being dismissed by
            // tapping outside.
            if (MMKVUtil.getBoolean("read_external_sfz_pic", false)) {
                uploadIdentityCard(true)
            } else {
                CustomDialog.show(ObverseCardPromptBinder(this)).setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30))
            }
        }
        // 身份证反面
        findViewById<LinearLayout>(R.id.item_img_two).setOnClickListener {
            if (MMKVUtil.getBoolean("read_external_sfz_pic", false)) {
                uploadIdentityCard(false)
            } else {
                CustomDialog.show(ReverseCardPromptBinder(this)).setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30))
            }
        }
        // 有效期
        findViewById<LinearLayout>(R.id.layout_start_date).setOnClickListener {
            // Each date row passes its own pair of handlers: one takes the chosen time in
            // milliseconds, the other runs when the picker is cancelled.
            showDatePicker(StartDatePickerCallback(this), StartDatePickerDismiss)
        }
        findViewById<LinearLayout>(R.id.layout_end_date).setOnClickListener {
            showDatePicker(EndDatePickerCallback(this), EndDatePickerDismiss)
        }
        // 发送验证码
        findViewById<ShapeTextView>(R.id.tv_send_sms).setOnClickListener {
            // The timer is non-null for the whole 60-second wait, so taps during the countdown
            // send no key request.
            if (mCountDownTimer != null) {
                return@setOnClickListener
            }
            // The phone goes into a Ref holder so that CaptchaRequestCallback can read the same
            // value when the key reply arrives.
            val phone = Ref.ObjectRef<String>()
            phone.element = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
            // Only the character count after trimming is checked. A number of any other length
            // stops here with a toast.
            if (phone.element.length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            // The one-time key is requested first, and the SMS itself is sent later from
            // getCaptcha.
            EasyHttp.post(this).api(CaptchaKeyApi()).request(CaptchaRequestCallback(this, phone))
        }
        // 提交
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun initData() {
        super.initData()
        // When a user is signed in, the phone box is prefilled with loginName. Otherwise it stays
        // empty for the user to type.
        if (CommonConfig.userinfoData != null) {
            findViewById<ShapeEditText>(R.id.et_phone).setText(CommonConfig.userinfoData!!.loginName)
        }
    }

    /**
     * All typed fields are copied into mPostData before any check. The checks then run in form
     * order: front, back, name, card number, dates, code. The first one that fails shows its toast
     * and stops. The phone is not checked again here.
     */
    private fun submit() {
        mPostData.cardName = findViewById<ShapeEditText>(R.id.et_name).text.toString()
        mPostData.cardNum = findViewById<ShapeEditText>(R.id.et_card_no).text.toString()
        // Either date comes back as "" if its year, month or day text is empty, which makes the
        // date check below fail.
        mPostData.startDate = date(R.id.tv_year_start, R.id.tv_month_start, R.id.tv_day_start)
        mPostData.endDate = date(R.id.tv_year_end, R.id.tv_month_end, R.id.tv_day_end)
        mPostData.phone = findViewById<ShapeEditText>(R.id.et_phone).text.toString().trim()
        mPostData.smsCode = findViewById<ShapeEditText>(R.id.et_sms_code).text.toString()
        if (mPostData.cardObverse == "") {
            toast("请上传身份证正面照片")
            return
        }
        if (mPostData.cardReverse == "") {
            toast("请上传身份证反面照片")
            return
        }
        if (mPostData.cardName == "") {
            toast("请输入真实姓名")
            return
        }
        if (mPostData.cardNum == "") {
            toast("请输入身份证号")
            return
        }
        if (mPostData.startDate == "" || mPostData.endDate == "") {
            toast("请选择证件有效期")
            return
        }
        if (mPostData.smsCode == "") {
            toast("请输入验证码")
            return
        }
        // The JSON is built once and held in a Ref, so the location notice can post exactly this
        // body after it is confirmed.
        val json = Ref.ObjectRef<String>()
        json.element = Gson().toJson(mPostData)
        // On the first submit the location notice opens, and LocationPermissionDialogBinder
        // receives the prepared JSON. Once the flag is true, the form posts straight away behind a
        // wait dialog.
        if (!MMKVUtil.getBoolean("IS_SHOW_LOCATION_PERMISSION", false)) {
            CustomDialog.show(LocationPermissionDialogBinder(this, json)).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        } else {
            WaitDialog.show("请稍等~")
            EasyHttp.post(this).api(IdentityRealNameApplyApi()).body(JsonBody(json.element))
                .request(LocationApplyCallback(this))
        }
    }

    /** The date shown in three text views as yyyyMMdd, or "" while any part is empty. */
    private fun date(yearId: Int, monthId: Int, dayId: Int): String {
        // Year, month and day are read from the three date TextViews set by the pickers or by the
        // card upload.
        val year = findViewById<TextView>(yearId).text.toString()
        val month = findViewById<TextView>(monthId).text.toString()
        val day = findViewById<TextView>(dayId).text.toString()
        if (year == "" || month == "" || day == "") {
            return ""
        }
        // Month and day are padded to two digits. For example, "2021", "3", "7" gives "20210307",
        // while "12" stays "12".
        return year + month.padStart(2, '0') + day.padStart(2, '0')
    }

    /**
     * The picker opens on today. Its month is 0-based, as Calendar.set expects, so it is passed on
     * unchanged. The picked Calendar keeps the current time of day.
     */
    private fun showDatePicker(onChoose: (Long) -> Unit, onDismiss: () -> Unit) {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.set(year, month, dayOfMonth)
            onChoose(picked.timeInMillis)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // onDismiss runs only when the dialog is cancelled. Choosing a date calls onChoose
        // instead.
        dialog.setOnCancelListener { onDismiss() }
        dialog.show()
    }

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy". */
    fun conversionTime(time: Long, pattern: String): String {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        // For example, pattern "MM" on a March time gives "03".
        return SimpleDateFormat(pattern).format(Date(time))
    }

    /**
     * Picks one image of the card's front (obverse true) or back, shows it and uploads it to
     * /upload/idCard; IdCardUploadCallback takes 1 for the front and 2 for the back.
     */
    fun uploadIdentityCard(obverse: Boolean) {
        // Opens the gallery for a single image, with no crop, no GIFs and compression on. Nothing
        // is uploaded until a picture comes back in onResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false)
            .maxSelectNum(1)
            .selectionMode(1)
            .isGif(false)
            .isCompress(true)
            .minimumCompressSize(500)
            .synOrAsy(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // The cut path is tried first, then the compressed path. If both are null or
                    // empty, the user sees a toast and nothing is shown or uploaded.
                    var imgUrl = result[0].cutPath
                    if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                        imgUrl = result[0].compressPath
                    }
                    if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                        toast("选择错误")
                        return
                    }
                    // The picked image is shown with 8dp rounded corners on the front or back slot
                    // before the upload finishes.
                    val imageView = findViewById<ImageView>(if (obverse) R.id.iv_card_one else R.id.iv_card_two)
                    GlideApp.with(this@RealAuthenticationActivity)
                        .load(imgUrl)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_8).toInt())
                            )
                        )
                        .into(imageView)
                    val imageFile = File(imgUrl)
                    // UploadIdCardApi names the path and the answer; the picked file goes in
                    // the multipart part "file".
                    EasyHttp.post(this@RealAuthenticationActivity)
                        .api(object : IRequestApi {
                            @Suppress("unused")
                            private val file: File = imageFile

                            override fun getApi(): String {
                                return UploadIdCardApi().api
                            }
                        })
                        .request(IdCardUploadCallback(this@RealAuthenticationActivity, if (obverse) 1 else 2))
                }

                // A cancelled pick changes nothing, so any photo shown or uploaded before stays.
                override fun onCancel() {
                }
            })
    }

    /**
     * Texts the SMS code to phone: the phone, type 1 and the server time of the key reply are
     * encrypted with that key. The send button counts down from the tap on.
     */
    fun getCaptcha(phone: String, time: String, key: String) {
        // This guard also ignores a key reply that arrives while a countdown is still running.
        if (mCountDownTimer != null) {
            return
        }
        val data = SmsCaptchaApi.DataBean()
        data.phone = phone
        data.type = 1
        data.time = time
        val api = SmsCaptchaApi.ContentBean.of(GsonUtils.toJson(data), key)
        val tvSendSms = findViewById<ShapeTextView>(R.id.tv_send_sms)
        // The wait lasts 60000 ms with a tick each second. Integer division drops the fraction, so
        // 42500 ms left shows "重新发送(42)".
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendSms.text = "重新发送(" + millisUntilFinished / 1000 + ")"
            }

            // Clearing the timer lets the send button request a new key.
            override fun onFinish() {
                tvSendSms.text = "重新发送"
                mCountDownTimer = null
            }
        }.start()
        // The countdown starts before the request, so a failed send still keeps the button waiting
        // for 60 seconds.
        EasyHttp.post(this).api(SmsCaptchaApi()).body(JsonBody(Gson().toJson(api)))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    toast("发送成功")
                }

                override fun onFail(e: Exception?) {
                    toast(e!!.message)
                }
            })
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the button after the screen is
        // gone.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
