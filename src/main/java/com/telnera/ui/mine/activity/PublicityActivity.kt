/*
 * Lets a company user edit its publicity profile: header images, name, phones, intro, website,
 * business license and two optional image galleries. initData puts a fresh PublicityBean into
 * CommonConfig and getMySelf fills the form and image lists from the server. Each upload button
 * runs uploadPic, which picks one image, uploads it and appends the returned URL to the matching
 * list before rebuilding that list's grid. Preview and submit both call submit(), which validates
 * the form and copies it into the shared bean. The submit dialog then builds the edit request from
 * that bean plus the activity's lists.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.PersonalUserCompanyEditApi
import com.telnera.ui.mine.api.PersonalUserCompanyMyselfApi
import com.telnera.ui.mine.bean.PublicityBean
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import java.io.File
import java.util.regex.Pattern

import okhttp3.Call

//企业宣传
class PublicityActivity : AppActivity() {
    /**
     * Entry point for other screens; the id is passed as an extra under the key "id".
     */
    companion object {
        private const val INTENT_STORE_ID = "id"
        fun start(context: Context, id: String) {
            val intent = Intent(context, PublicityActivity::class.java)
            intent.putExtra(INTENT_STORE_ID, id)
            // A non-Activity context has no task to launch into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The three grids are looked up lazily, on first use, which only happens after the layout is
     * set. They hold header images, award or qualification images, and service or product images,
     * in that order.
     */
    private val mRvListOne by lazy { findViewById<RecyclerView>(R.id.rv_list_one) }
    private val mRvListTwo by lazy { findViewById<RecyclerView>(R.id.rv_list_two) }
    private val mRvListThree by lazy { findViewById<RecyclerView>(R.id.rv_list_three) }

    /**
     * Accepts an inserted chunk only if every character is a digit, an ASCII letter, '|', a
     * character in U+4E00–U+9FA5 or a character used in web addresses. Returning "" drops the
     * whole chunk, so pasting "ab c" inserts nothing. Returning null keeps the input as typed. A
     * deletion passes an empty source, which
     * fails the match and returns "", so deleting still works.
     */
    val typeFilter = InputFilter { source, _, _, _, _, _ ->
        val pattern: Pattern = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5\\-._~:/?#\\[\\]@!\$&'()*+,;=%]+")
        val stringBuffer = source.toString()
        val matcher = pattern.matcher(stringBuffer)
        if (!matcher.matches()) {
            ""
        } else {
            null
        }
    }

    /**
     * Uploaded or loaded image URLs. The business license is a single URL that each upload
     * overwrites, while the three lists grow by one URL per upload. The delete handlers replace
     * the list objects, so always read these fields rather than keeping a reference to an old
     * list.
     */
    var mBusinessLicenseImgUrl = "";
    var mImgList: MutableList<String> = mutableListOf()
    var mImgListTwo: MutableList<String> = mutableListOf()
    var mImgListThree: MutableList<String> = mutableListOf()
    /**
     * Comes only from the server in getMySelf and has no input field on this screen. submit()
     * copies it into the shared bean.
     */
    var mLegalPersonPhone: String = ""//法人电话

    override fun getLayoutId(): Int {
        return R.layout.activity_publicity
    }

    override fun initView() {
        //statusBar
        statusBarConfig.statusBarDarkFont(true).init();

        //返回
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //企页眉图
        findViewById<ShapeLinearLayout>(R.id.ll_upload_pic_one).setOnClickListener {
            // Caps header images at three. The count is checked before picking, so an upload
            // already in flight is not counted.
            if (mImgList.size < 3) {
                uploadPic(1)
            } else {
                toast("企页眉图最多上传三张")
            }
        }

        //营业执照图片
        findViewById<ShapeRelativeLayout>(R.id.ll_upload_pic_two).setOnClickListener {
            // The business license has no count check because a new upload replaces the old URL.
            uploadPic(2)
        }

        //企业简介
        findViewById<EditText>(R.id.et_intro)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Shows the current intro length as "n/300". This only displays the count; nothing
                // here stops input past 300.
                override fun afterTextChanged(s: Editable?) {
                    val tvTextLength = findViewById<TextView>(R.id.tv_text_length)
                    tvTextLength.setText("${findViewById<EditText>(R.id.et_intro).text.length}/300")
                }

            })

        //其他信息-奖项或资质
        findViewById<ShapeLinearLayout>(R.id.ll_upload_pic_three).setOnClickListener {
            // Award and qualification images, and the service images below, are each capped at six
            // in the same way as the header images.
            if (mImgListTwo.size < 6) {
                uploadPic(3)
            } else {
                toast("奖项或资质图片最多上传六张")
            }
        }

        //其他信息-服务情景或产品
        findViewById<ShapeLinearLayout>(R.id.ll_upload_pic_four).setOnClickListener {
            if (mImgListThree.size < 6) {
                uploadPic(4)
            } else {
                toast("服务情景或产品图片最多上传六张")
            }
        }

        //过滤特殊字符
        findViewById<ShapeEditText>(R.id.et_link).filters = arrayOf(typeFilter)

        //预览
        findViewById<ShapeTextView>(R.id.tv_preview).setOnClickListener {
            // submit() copies the form into CommonConfig.publicityBean even when validation fails,
            // so the preview screen reads the shared bean. The preview only opens when every
            // required field passed.
            if (submit()) {
                startActivity(PublicityPreviewActivity::class.java)
            }
        }

        //提交
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            // The confirm dialog only appears after validation passes. That guarantees at least
            // one header image and a license URL when the request is built.
            if (submit()) {
                CustomDialog.show(
                    object :
                        OnBindView<CustomDialog>(R.layout.publicity_submit_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            val button = v!!.findViewById<TextView>(R.id.btn_cancel)
                            button.setOnClickListener {
                                dialog!!.dismiss()
                            }
                            val button2 = v.findViewById<TextView>(R.id.btn_affirm)
                            button2.setOnClickListener {
                                // The request is built when the user taps confirm, not when the
                                // dialog opens. Uploads or deletions made in between are therefore
                                // included.
                                val requestBean = PersonalUserCompanyEditApi.RequestBean()
                                //企业相关图片
                                var companyImg = ""
                                for (item in mImgList) {
                                    companyImg += item + ","
                                }
                                // Joins the header URLs with commas and drops the trailing one, so
                                // ["a","b"] becomes "a,b". The validation step ensures the list is
                                // non-empty here.
                                requestBean.companyImg = companyImg.subSequence(0, companyImg.length - 1).toString()
                                // Name, phone and intro come from the shared bean that submit()
                                // filled just before the dialog opened. The website and business
                                // phone are read again from the fields.
                                requestBean.companyName = CommonConfig.publicityBean!!.name
                                requestBean.companyTelephone = CommonConfig.publicityBean!!.mobile
                                requestBean.description = CommonConfig.publicityBean!!.intro
                                //公司官网
                                requestBean.companyUrl = findViewById<ShapeEditText>(R.id.et_link).text.toString()
                                //营业执照
                                requestBean.codeImg = mBusinessLicenseImgUrl
                                //奖项或资质
                                var credentialImg = ""
                                for (item in mImgListTwo) {
                                    credentialImg += item + ","
                                }
                                // The optional galleries may be empty. An empty list gives an
                                // empty string, and the trailing comma is removed only when there
                                // is one.
                                if (credentialImg != "") {
                                    requestBean.credentialImg = credentialImg.subSequence(0, credentialImg.length - 1).toString()
                                }else{
                                    requestBean.credentialImg = ""
                                }
                                //服务情景或产品
                                var showImg = ""
                                for (item in mImgListThree) {
                                    showImg += item + ","
                                }
                                if (showImg != "") {
                                    requestBean.showImg = showImg.subSequence(0, showImg.length - 1).toString()
                                }else{
                                    requestBean.showImg = ""
                                }
                                //业务电话
                                requestBean.businessTelephone = findViewById<ShapeEditText>(R.id.et_businessTelephone).text.toString()

                                // The bean is serialised to JSON with Gson and sent as a JSON
                                // body, not as form fields.
                                val json = Gson().toJson(requestBean)
                                Log.i("http------------", json);
                                EasyHttp.post(this@PublicityActivity)
                                    .api(PersonalUserCompanyEditApi())
                                    .body(JsonBody(json))
                                    .request(object :
                                        HttpCallback<HttpData<PersonalUserCompanyEditApi.DataBean>>(
                                            this@PublicityActivity
                                        ) {
                                        // On success the user is told the review was submitted.
                                        // The page closes one second later so the toast stays
                                        // visible first.
                                        override fun onSucceed(data: HttpData<PersonalUserCompanyEditApi.DataBean>) {
                                            toast("审核已提交!")
                                            dialog!!.dismiss()
                                            postDelayed({
                                                finish()
                                            }, 1000)
                                        }

                                        override fun onStart(call: Call) {

                                        }

                                        override fun onEnd(call: Call) {

                                        }

                                        // Failures fall through to the base callback, and the
                                        // dialog stays open.
                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                        }
                                    })
                            }
                        }
                    }).setMaskColor(ContextCompat.getColor(this, R.color.black30))
            }
        }
    }

    /**
     * Checks the required inputs in a fixed order: header image, name, contact phone, business
     * phone, intro, license. Only the first missing item is toasted, because each later check runs
     * only while pass is true. Fields count as missing only when exactly "", so whitespace-only
     * input passes.
     */
    private fun submit(): Boolean {
        var pass = true
        if (mImgList.size < 1) {
            pass = false;
            toast("请上传企页眉图图片")
        }
        //企业名称
        val name = findViewById<ShapeEditText>(R.id.et_name).text.toString()
        if (pass) {
            if (name == "") {
                pass = false;
                toast("请输入企业名称")
            }
        }
        //联系方式
        val mobile = findViewById<ShapeEditText>(R.id.et_mobile).text.toString()
        if (pass) {
            if (mobile == "") {
                pass = false;
                toast("请输入企业联系方式")
            }
        }
        //企业业务电话
        val businessTelephone = findViewById<ShapeEditText>(R.id.et_businessTelephone).text.toString()
        if (pass) {
            if (businessTelephone == "") {
                pass = false;
                toast("请输入企业业务电话")
            }
        }
        //企业简介
        val intro = findViewById<EditText>(R.id.et_intro).text.toString()
        if (pass) {
            if (intro == "") {
                pass = false;
                toast("请输入企业简介")
            }
        }
        if (pass) {
            if (mBusinessLicenseImgUrl == "") {
                pass = false;
                toast("请上传营业执照资质图片")
            }
        }
        // Runs whether or not validation passed, so the shared bean always mirrors the form. The
        // image fields get the live list objects, not copies made here.
        CommonConfig.publicityBean!!.header = mImgList
        CommonConfig.publicityBean!!.name = name
        CommonConfig.publicityBean!!.mobile = mobile
        CommonConfig.publicityBean!!.businessTelephone = businessTelephone
        CommonConfig.publicityBean!!.legalPersonPhone = mLegalPersonPhone
        CommonConfig.publicityBean!!.intro = intro
        CommonConfig.publicityBean!!.link = findViewById<ShapeEditText>(R.id.et_link).text.toString()
        CommonConfig.publicityBean!!.licenseImg = mBusinessLicenseImgUrl
        CommonConfig.publicityBean!!.otherImg = mImgListTwo
        CommonConfig.publicityBean!!.serviceImg = mImgListThree

        return pass
    }

    /**
     * Loads the saved profile and fills the form. It appends to the image lists without clearing
     * them, so it relies on being called once while the lists are still empty.
     */
    private fun getMySelf() {
        EasyHttp.get(this)
            .api(PersonalUserCompanyMyselfApi())
            .request(object : HttpCallback<HttpData<PersonalUserCompanyMyselfApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<PersonalUserCompanyMyselfApi.DataBean>) {
                    //企页眉图
                    if (data.data != null && data.data!!.companyStatus != null) {
                        var companyImg = data.data!!.companyImg
                        if (companyImg != "") {
                            // Empty pieces are skipped, so "a,,b," yields ["a","b"]. The header
                            // grid is built only if there was a non-empty string.
                            var split = companyImg.split(",")
                            for (item in split) {
                                if (item != "") {
                                    mImgList.add(item)
                                }
                            }
                            setPicRvList()
                        }

                        // The address has no field on this screen. It is stored straight into the
                        // shared bean for later use.
                        CommonConfig.publicityBean!!.companyAddress = data.data!!.companyAddress;
                        mLegalPersonPhone = data.data!!.legalPersonPhone;

                        findViewById<ShapeEditText>(R.id.et_name).setText(data.data!!.companyName)
                        findViewById<ShapeEditText>(R.id.et_mobile).setText(data.data!!.companyTelephone)
                        findViewById<ShapeEditText>(R.id.et_businessTelephone).setText(data.data!!.businessTelephone)
                        findViewById<EditText>(R.id.et_intro).setText(data.data!!.description)
                        // Sets the counter from the loaded description. Setting the intro text
                        // also fires the TextWatcher, which writes the same value.
                        findViewById<TextView>(R.id.tv_text_length).setText("${data.data!!.description.length}/300")
                        findViewById<ShapeEditText>(R.id.et_link).setText(data.data!!.companyUrl)

                        //企业营业执照
                        mBusinessLicenseImgUrl = data.data!!.codeImg
                        // Shows the saved license centre-cropped with rounded corners. The corner
                        // radius is read from a dimension resource.
                        GlideApp.with(this@PublicityActivity)
                            .load(data.data!!.codeImg)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        resources.getDimension(R.dimen.publicity_license_corner).toInt()
                                    )
                                )
                            )
                            .into(findViewById(R.id.pic_business_license) as ImageView)

                        //奖项或资质
                        if (data.data!!.credentialImg != null && data.data!!.credentialImg != "") {
                            // Like the header images, award and service URLs are split with
                            // empty pieces dropped, so "a,,b" adds only a and b to the list.
                            var credentialImg = data.data!!.credentialImg
                            var split = credentialImg.split(",")
                            for (item in split) {
                                if (item != "") mImgListTwo.add(item)
                            }
                            setPicRvListTwo()
                        }

                        //服务情景或产品
                        if (data.data!!.showImg != null && data.data!!.showImg != "") {
                            var showImg = data.data!!.showImg
                            var split = showImg.split(",")
                            for (item in split) {
                                if (item != "") mImgListThree.add(item)
                            }
                            setPicRvListThree()
                        }
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                // Shows the exception message as a toast after the base handling.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    /**
     * Opens a single-image gallery picker and uploads the chosen image. type selects the target: 1
     * header list, 2 license, 3 award list, 4 service list. The aspect ratio defaults to 16:9;
     * type 2 uses 4:3 and type 3 uses 9:16.
     */
    private fun uploadPic(type: Int) {
        var maxLength = 1
        var proportion1 = 16
        var proportion2 = 9
        if (type == 2) {//营业执照图片
            proportion1 = 4
            proportion2 = 3
        } else if (type == 3) {
            proportion1 = 9
            proportion2 = 16
        }

        // Picks one image with no GIFs and no crop step. Images under the 500 minimum compress
        // size are left uncompressed.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false)
            .maxSelectNum(maxLength)
            .selectionMode(1)
            .isGif(false)
            .isCompress(true)
            .minimumCompressSize(500)
            .withAspectRatio(proportion1, proportion2)
            .freeStyleCropEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Prefers the cropped path and falls back to the compressed path when the
                    // cropped one is null or empty. Only the first result is used, matching
                    // maxSelectNum of one.
                    var img = result[0]!!.cutPath
                    if (img == null || TextUtils.isEmpty(img)) {
                        img = result[0]!!.compressPath
                    }
                    // Uploads only when a local path was found. Otherwise the user is told the
                    // selection failed.
                    if (!TextUtils.isEmpty(img)) {
                        EasyHttp.post(this@PublicityActivity)
                            .api(UploadImageApi().apply {
                                image = File(img)
                            })
                            .request(object :
                                HttpCallback<HttpData<String>>(this@PublicityActivity) {
                                override fun onStart(call: Call) {
                                }

                                override fun onEnd(call: Call) {
                                }

                                override fun onSucceed(data: HttpData<String>) {
                                    // The response body is taken as the image URL and routed by
                                    // type. Lists get the URL appended and their grid rebuilt,
                                    // while the license slot is overwritten and redrawn.
                                    val url = data.data.toString()
                                    //上传成功后设置图片地址显示
                                    if (type == 1) {//企页眉图
                                        mImgList.add(url)
                                        setPicRvList()
                                    } else if (type == 2) {//营业执照图片
                                        mBusinessLicenseImgUrl = url
                                        GlideApp.with(this@PublicityActivity)
                                            .load(url)
                                            .transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(
                                                        resources.getDimension(R.dimen.publicity_license_corner)
                                                            .toInt()
                                                    )
                                                )
                                            )
                                            .into(findViewById(R.id.pic_business_license) as ImageView)
                                    } else if (type == 3) {//奖项或资质
                                        mImgListTwo.add(url)
                                        setPicRvListTwo()
                                    } else if (type == 4) {//服务情景或产品
                                        mImgListThree.add(url)
                                        setPicRvListThree()
                                    }
                                }

                                override fun onFail(e: Exception?) {
                                    super.onFail(e)
                                    toast(e!!.message)
                                }
                            })
                    } else {
                        toast("选择错误")
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * The shared bean must exist before getMySelf or submit() run, because both dereference it
     * with !!. Creating a new one here also discards any bean left from a previous visit.
     */
    override fun initData() {
        //初始化信息对象
        CommonConfig.publicityBean = PublicityBean();
        getMySelf()
    }

    //设置图片列表
    fun setPicRvList() {
        // Rebuilds the header grid's adapter on each call, binding the current mImgList. Every
        // string model is loaded into iv_img, centre-cropped with 4dp rounded corners.
        mRvListOne.linear().setup {
            addType<String> { R.layout.comment_img_item }
            onBind {
                val mode = getModel<Any>()
                if (mode is String) {
                    val imageView = findView<ImageView>(R.id.iv_img)
                    GlideApp.with(this@PublicityActivity)
                        .load(mode)
                        .transform(MultiTransformation(CenterCrop(),
                            RoundedCorners(this@PublicityActivity.resources
                                .getDimension(com.chad.library.R.dimen.dp_4).toInt()))
                        )
                        .into(imageView)
                }
            }
            // Deletes by building a new list without the clicked position. For example, clicking
            // position 1 of [a,b,c] gives [a,c]. The field is pointed at the new list so later
            // uploads, the three-image cap and submit() all see the deletion.
            onClick(R.id.iv_del) {
                var list: MutableList<String> = mutableListOf()
                for ((index, item) in mImgList.withIndex()) {
                    if (index != modelPosition) {
                        list.add(item)
                    }
                }
                mImgList = list
                mRvListOne.models = list
            }
        }.models = mImgList

        //三列网格布局
        val manager = object : GridLayoutManager(this, 3) {
            // The linear manager set by linear() is replaced below with a three-column grid. This
            // override keeps vertical scrolling on.
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvListOne.layoutManager = manager
    }


    //设置图片列表
    fun setPicRvListTwo() {
        // Same as the header grid, but bound to mImgListTwo for award or qualification images.
        // Deletion replaces mImgListTwo in the same way.
        mRvListTwo.linear().setup {
            addType<String> { R.layout.comment_img_item }
            onBind {
                val mode = getModel<Any>()
                if (mode is String) {
                    val imageView = findView<ImageView>(R.id.iv_img)
                    GlideApp.with(this@PublicityActivity)
                        .load(mode)
                        .transform(MultiTransformation(CenterCrop(),
                            RoundedCorners(this@PublicityActivity.resources
                                .getDimension(com.chad.library.R.dimen.dp_4).toInt()))
                        )
                        .into(imageView)
                }
            }
            // Removes the clicked position into a new list and repoints mImgListTwo, so the
            // six-image cap and the request see it.
            onClick(R.id.iv_del) {
                var list: MutableList<String> = mutableListOf()
                for ((index, item) in mImgListTwo.withIndex()) {
                    if (index != modelPosition) {
                        list.add(item)
                    }
                }
                mImgListTwo = list
                mRvListTwo.models = list
            }
        }.models = mImgListTwo

        //三列网格布局
        val manager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvListTwo.layoutManager = manager
    }


    //设置图片列表
    fun setPicRvListThree() {
        // Same as the header grid, but bound to mImgListThree for service or product images.
        mRvListThree.linear().setup {
            addType<String> { R.layout.comment_img_item }
            onBind {
                val mode = getModel<Any>()
                if (mode is String) {
                    val imageView = findView<ImageView>(R.id.iv_img)
                    GlideApp.with(this@PublicityActivity)
                        .load(mode)
                        .transform(MultiTransformation(CenterCrop(),
                            RoundedCorners(this@PublicityActivity.resources
                                .getDimension(com.chad.library.R.dimen.dp_4).toInt()))
                        )
                        .into(imageView)
                }
            }
            // Deletion rebuilds mImgListThree without the clicked index, which keeps the field and
            // the grid in step.
            onClick(R.id.iv_del) {
                var list: MutableList<String> = mutableListOf()
                for ((index, item) in mImgListThree.withIndex()) {
                    if (index != modelPosition) {
                        list.add(item)
                    }
                }
                mImgListThree = list
                mRvListThree.models = list
            }
        }.models = mImgListThree

        //三列网格布局
        val manager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mRvListThree.layoutManager = manager
    }

}
