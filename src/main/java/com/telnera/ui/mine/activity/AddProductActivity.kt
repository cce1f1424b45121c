/*
 * Adds, edits or shows one store product: the user picks and uploads one image, fills a form, and
 * the form is checked and posted as JSON. A non-null CommonConfig.productInfo is the state shared
 * across screens: initData fills the form from it, addProduct sends its id so the save targets
 * that product, and both a successful save and onDestroy set it back to null. The image must be
 * uploaded before saving, because uploadBg stores the returned URL in img and the save click
 * refuses to go on while img is empty. The save click copies the inputs into fields, then
 * addProduct reads them.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.StoreProductEditApi
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import java.io.File

import okhttp3.Call

/**
 * The two extra keys written by start are read back through getString in initData and addProduct.
 */
class AddProductActivity : AppActivity() {
    companion object {
        private const val INTENT_STORE_ID = "id"
        private const val INTENT_STORE_TYPE = "type"
        /**
         * Puts the store id and the screen type into the intent. Starting an activity from a
         * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only
         * in that case.
         */
        fun start(context: Context, id: String, type: String) {
            val intent = Intent(context, AddProductActivity::class.java)
            intent.putExtra(INTENT_STORE_ID, id)
            intent.putExtra(INTENT_STORE_TYPE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Filled by the save click and read by addProduct. They stay null until the first save attempt
     * and keep values from earlier attempts.
     */
    private var name: String? = null
    private var specs: String? = null
    private var quantity: Int? = null
    private var unit: String? = null
    private var code: String? = null
    private var price: String? = null
    private var description: String? = null

    /**
     * Holds the image URL that will be saved: either returned by uploadBg or taken from the
     * product being edited. Empty means no image yet.
     */
    private var img = ""
    override fun getLayoutId() = R.layout.activity_add_product

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Opens the gallery for a single image with no crop, no GIFs and compression on.
        // minimumCompressSize is 500.
        findViewById<ShapeImageView>(R.id.iv_pic).setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isGif(false)
                .isCompress(true)
                .minimumCompressSize(500)
                .withAspectRatio(16, 9)
                .freeStyleCropEnabled(false)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: MutableList<LocalMedia?>) {
                        // Uses cutPath and falls back to compressPath. Only a non-empty path is
                        // uploaded; otherwise an error toast is shown and img is unchanged.
                        var path = result[0]!!.cutPath
                        if (path == null || TextUtils.isEmpty(path))
                            path = result[0]!!.compressPath
                        if (path != null && !TextUtils.isEmpty(path)) {
                            if (!TextUtils.isEmpty(path)) {
                                path.let {
                                    uploadBg(File(it))
                                }
                            }
                        } else
                            toast("选择错误")
                    }

                    // Cancelling leaves the current image and img as they were.
                    override fun onCancel() {
                    }
                })
        }
        // Checked means the price is negotiable, so no price is entered
        findViewById<CheckBox>(R.id.cb_check).setOnClickListener {
            // Checking the box clears and locks the price field. Unchecking only unlocks it, so
            // the field stays empty until the user types again.
            if (findViewById<CheckBox>(R.id.cb_check).isChecked) {
                findViewById<ShapeEditText>(R.id.et_money).setText("")
                findViewById<ShapeEditText>(R.id.et_money).isEnabled = false
            } else {
                findViewById<ShapeEditText>(R.id.et_money).isEnabled = true
            }
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The checks run in a fixed order. The first one that fails shows its toast and stops
            // the save, so later fields are not read.
            if (img.isEmpty()) {
                toast("请选择商品图片")
                return@setOnClickListener
            }
            name = findViewById<ShapeEditText>(R.id.et_name).text.toString()
            if (name!!.isEmpty()) {
                toast("请输入产品名称")
                return@setOnClickListener
            }
            specs = findViewById<ShapeEditText>(R.id.et_specifications).text.toString()
            if (specs!!.isEmpty()) {
                toast("请输入产品规格")
                return@setOnClickListener
            }
            val num = findViewById<ShapeEditText>(R.id.et_num).text.toString()
            if (num.isEmpty()) {
                toast("请输入产品数量")
                return@setOnClickListener
            }
            // The text is parsed to Int only after the empty check above has passed.
            quantity = findViewById<ShapeEditText>(R.id.et_num).text.toString().toIntOrNull()
            if (quantity == null) {
                toast("请输入产品数量")
                return@setOnClickListener
            }
            unit = findViewById<ShapeEditText>(R.id.et_danwei).text.toString()
            if (unit!!.isEmpty()) {
                toast("请输入产品单位")
                return@setOnClickListener
            }
            code = findViewById<ShapeEditText>(R.id.et_bianhao).text.toString()
            if (code!!.isEmpty()) {
                toast("请输入产品编号")
                return@setOnClickListener
            }
            // The price is read only when the price is not negotiable. When the box is checked,
            // price keeps whatever an earlier attempt left, and addProduct sends "0" instead.
            if (!findViewById<CheckBox>(R.id.cb_check).isChecked) {
                price = findViewById<ShapeEditText>(R.id.et_money).text.toString()
                if (price!!.isEmpty()) {
                    toast("请输入产品价格")
                    return@setOnClickListener
                }
            }
            // The description has no check, so an empty string is sent as is.
            description = findViewById<ShapeEditText>(R.id.et_explain).text.toString()
            addProduct()
        }
    }

    override fun initData() {
        // A non-null productInfo means edit mode. The title changes and every input is filled from
        // the stored product.
        if (CommonConfig.productInfo != null) {
            findViewById<TextView>(R.id.tv_title).text = "编辑商品"
            val bean = CommonConfig.productInfo!!
            GlideApp.with(this).load(bean.img)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_8).toInt())
                    )
                )
                .into(findViewById<ShapeImageView>(R.id.iv_pic))
            // Reusing the existing image URL lets an edit save pass the image check without a new
            // upload.
            img = bean.img
            findViewById<ShapeEditText>(R.id.et_name).setText(bean.name)
            findViewById<ShapeEditText>(R.id.et_specifications).setText(bean.specs)
            findViewById<ShapeEditText>(R.id.et_num).setText(bean.quantity)
            findViewById<ShapeEditText>(R.id.et_bianhao).setText(bean.code)
            findViewById<ShapeEditText>(R.id.et_danwei).setText(bean.unit)
            // A price of zero or less counts as negotiable, matching addProduct, which sends "0"
            // for negotiable products. For example, price 0 ticks the box and leaves the field
            // locked and empty, while 12.5 unticks it and shows "12.5".
            if (bean.price <= 0) {
                findViewById<CheckBox>(R.id.cb_check).isChecked = true
                findViewById<ShapeEditText>(R.id.et_money).isEnabled = false
            } else {
                findViewById<CheckBox>(R.id.cb_check).isChecked = false
                findViewById<ShapeEditText>(R.id.et_money).isEnabled = true
                findViewById<ShapeEditText>(R.id.et_money).setText(bean.price.toString())
            }
            findViewById<ShapeEditText>(R.id.et_explain).setText(bean.description)
        }
        // Type "1" is a view-only mode. This runs after the fill-in above, so the filled values
        // are locked as shown: every input, the checkbox and the image picker are disabled, and
        // ll_bottom is hidden.
        if (getString(INTENT_STORE_TYPE).toString() == "1") {
            findViewById<TextView>(R.id.tv_title).text = "查看商品"
            findViewById<ShapeEditText>(R.id.et_name).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_specifications).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_num).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_bianhao).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_danwei).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_money).isEnabled = false
            findViewById<ShapeEditText>(R.id.et_explain).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            findViewById<CheckBox>(R.id.cb_check).isEnabled = false
            findViewById<ShapeImageView>(R.id.iv_pic).isEnabled = false

        }
    }


    /**
     * Posts the file through UploadImageApi. On success the returned data becomes img and the
     * image view reloads from that URL with the same crop and rounded corners as initData. On
     * failure img keeps its earlier value.
     */
    fun uploadBg(imageFile: File) {
        EasyHttp.post(this)
            .api(UploadImageApi().apply {
                this.image = imageFile
            })
            .request(object : HttpCallback<HttpData<String?>>(this) {
                override fun onSucceed(data: HttpData<String?>?) {
                    toast("上传成功")
                    img = data!!.data.toString()
                    GlideApp.with(this@AddProductActivity).load(img)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_8).toInt())
                            )
                        )
                        .into(findViewById<ShapeImageView>(R.id.iv_pic))
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                // onEnd and onStart are overridden with empty bodies and no super call, so no base
                // start or end handling runs for this request.
                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    private fun addProduct() {
        // Disabling the button blocks a second submit while the request is open. Only onFail
        // enables it again, because on success the screen closes.
        findViewById<Button>(R.id.btn_save).isEnabled = false
        var beans = StoreProductEditApi.Bean()
        // The store id passed to start is sent as an Int businessId.
        beans.businessId = getString(INTENT_STORE_ID).toString().toInt()
        beans.name = name
        beans.specs = specs
        beans.unit = unit
        beans.code = code
        beans.price = price
        beans.description = description
        beans.img = img
        beans.quantity = quantity
        // The id is set only in edit mode. Without it the bean carries no product id.
        if (CommonConfig.productInfo != null) {
            val bean = CommonConfig.productInfo!!
            beans.id = bean.id
        }
        // A checked box sends price "0" with isNegotiable true. For example, unchecked with "25"
        // entered sends price "25" and isNegotiable false.
        if (findViewById<CheckBox>(R.id.cb_check).isChecked) {
            beans.price = "0"
        } else {
            beans.price = price
        }
        beans.isNegotiable = findViewById<CheckBox>(R.id.cb_check).isChecked

        // The bean is serialized with Gson and sent as a raw JSON body, not as form fields.
        val params = Gson().toJson(beans)
        Log.i("http-------------",params)
        EasyHttp.post(this)
            .api(StoreProductEditApi())
            .body(JsonBody(params))
            .request(object : HttpCallback<HttpData<StoreProductEditApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<StoreProductEditApi.Bean>?) {
                    toast("保存成功")
                    // Clearing productInfo keeps the next launch out of edit mode. finish runs
                    // 1000 ms later, so the toast shows over the still-open screen for that time.
                    CommonConfig.productInfo = null
                    postDelayed({
                        finish()
                    }, 1000)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    findViewById<Button>(R.id.btn_save).isEnabled = true
                    toast(e!!.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    /**
     * Also clears productInfo when the screen closes without a successful save, for example by the
     * back button or after a failed request.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonConfig.productInfo = null
    }
}
