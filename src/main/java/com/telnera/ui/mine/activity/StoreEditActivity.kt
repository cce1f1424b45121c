/*
 * Loads the current store record from the server, shows it in a form, and posts the edited record
 * back as JSON. initData calls getStoreInfo, which keeps the record in productEditBean and seeds
 * the time fields and switches from it. The handlers set up in initView then change those values,
 * upload a new picture through uploadBg, or open a map picker; a chosen place is applied in
 * receiveEvent. The save button writes the form into productEditBean and calls storeEdit, so it
 * relies on the record having been loaded first. Opening and closing times are held as separate
 * hour and minute ints and formatted with hour.
 */
package com.telnera.ui.mine.activity

import android.app.TimePickerDialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.bumptech.glide.Glide
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.StoreEditApi
import com.telnera.ui.mine.api.StoreMineApi
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import java.io.File
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe

class StoreEditActivity : AppActivity() {
    /**
     * Opening (O) and closing (C) hour and minute. getStoreInfo fills them by parsing the stored
     * "HH:mm" strings, the time pickers overwrite them, and the save handler formats them back
     * into strings.
     */
    var hourOfDayO = 0
    var minuteO = 0
    var hourOfDayC = 0
    var minuteC = 0
    /**
     * The record from getStoreInfo. The save handler and receiveEvent write into it with !!, so
     * they need a successful load first.
     */
    var productEditBean: StoreMineApi.DataBean? = null
    /**
     * Picture URL sent on save. It starts as the loaded record's img and is replaced by the URL
     * that uploadBg gets back.
     */
    var imgUrl:String = ""
    var display: Boolean? = null
    /**
     * Set by getStoreInfo from the loaded record and then by the switch2 listener, since setting
     * isChecked fires that listener only when the checked state actually changes.
     */
    private var ifDistribution: Boolean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_store_edit
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<Switch>(R.id.switch1).setOnCheckedChangeListener { _, isChecked ->
            display = isChecked
        }
        findViewById<Switch>(R.id.switch2).setOnCheckedChangeListener { _, isChecked ->
            ifDistribution = isChecked
        }
        // The dialog always opens at 10:01, whatever time is already shown. It does not check the
        // picked time against the closing time.
        findViewById<TextView>(R.id.txt_openingTime).setOnClickListener {
            val timePickerDialog = TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, { _, hourOfDay, minute ->
                hourOfDayO = hourOfDay
                minuteO = minute
                findViewById<TextView>(R.id.txt_openingTime).text= hour(hourOfDayO)+"："+ hour(minuteO)
            }, 10, 1, true)
            timePickerDialog.show()
            // Stretch the dialog to 95% of the screen width
            var d = windowManager.defaultDisplay
            var p = timePickerDialog.window!!.attributes
            // For example, a 1080-pixel-wide display gives a dialog 1026 pixels wide.
            p.width = (d.width * 0.95).toInt()
            p.gravity = Gravity.CENTER
            timePickerDialog.window!!.attributes = p
        }
        findViewById<TextView>(R.id.et_comaddress_map).setOnClickListener {
            PermissionX.init(this)
                .permissions("android.permission.ACCESS_FINE_LOCATION")
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        SelectMapActivity.start(this, "1", "")
                    } else {
                        toast("选择位置需获取定位权限!")
                    }
                }
        }
        findViewById<TextView>(R.id.txt_closingTime).setOnClickListener {
            val timePickerDialog = TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, { _, hourOfDay, minute ->
                // The hour and minute are stored only after these checks pass. An earlier hour goes to the
                // first branch. The same hour with an equal or earlier minute goes to the second,
                // so 09:30 against an opening of 09:30 is caught there. Only a later time, such as
                // 18:00, updates the label.
                if (hourOfDay<hourOfDayO){
                    toast("关店时间不得早于开店时间")
                }else{
                    if (hourOfDay==hourOfDayO&&minute<=minuteO){
                        toast("关店时间与开店时间一致")
                    }else{
                        hourOfDayC = hourOfDay
                        minuteC = minute
                        findViewById<TextView>(R.id.txt_closingTime).text= hour(hourOfDayC)+"："+ hour(minuteC)
                    }
                }
            }, 10, 1, true)
            timePickerDialog.show()
            // Stretch the dialog to 95% of the screen width
            var d = windowManager.defaultDisplay
            var p = timePickerDialog.window!!.attributes
            p.width = (d.width * 0.95).toInt()
            p.gravity = Gravity.CENTER
            timePickerDialog.window!!.attributes = p
        }
        findViewById<Button>(R.id.b_next).setOnClickListener {
            var url=findViewById<EditText>(R.id.et_url).text.toString()
            var phone=findViewById<EditText>(R.id.et_phone).text.toString()
            if (phone.isEmpty()){
                toast("请输入公司手机号")
                return@setOnClickListener
            }
            var address=findViewById<EditText>(R.id.et_address).text.toString()
            if (address.isEmpty()){
                toast("请输入联系地址")
                return@setOnClickListener
            }
            var distance=findViewById<EditText>(R.id.et_distance).text.toString()
            if (distance.isEmpty()){
                toast("请输入配送距离")
                return@setOnClickListener
            }
            var signature=findViewById<EditText>(R.id.et_signature).text.toString()
            if (signature.isEmpty()){
                toast("请输入个性签名")
                return@setOnClickListener
            }
            // The empty checks above cover only phone, address, distance and signature. The URL
            // field may be blank, and the times and switches are taken from the fields as they
            // stand.
            if (productEditBean == null) {
                return@setOnClickListener
            }
            productEditBean!!.img=imgUrl
            productEditBean!!.businessUrl=url
            productEditBean!!.mobile=phone
            productEditBean!!.address=address
            productEditBean!!.distributionDistance=distance.toInt()
            productEditBean!!.openingTime=hour(hourOfDayO)+":"+ hour(minuteO)
            productEditBean!!.closingTime=hour(hourOfDayC)+":"+ hour(minuteC)
            // The record is always saved with status 1, whatever status it was loaded with.
            productEditBean!!.status=1
            productEditBean!!.isDisplay = display!!
            productEditBean!!.ifDistribution = ifDistribution
            productEditBean!!.signature=signature
            storeEdit()
        }
        findViewById<ImageView>(R.id.img_headurl).setOnClickListener {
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
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // Single selection caps the result at one item. A non-empty cutPath is
                    // preferred, and the compressed path is used otherwise.
                    override fun onResult(result: MutableList<LocalMedia>) {
                        var images: String? = null
                        if (TextUtils.isEmpty(result[0].cutPath) || result[0].cutPath == null) {
                            images = result[0].compressPath
                        } else {
                            images = result[0].cutPath
                        }
                        // Only a non-empty path is uploaded. A null or empty one shows an error
                        // toast instead.
                        if (images != null && images != "" && !TextUtils.isEmpty(images)) {
                            if (!TextUtils.isEmpty(images)) {
                                uploadBg(File(images))
                            }
                        } else {
                            toast("选择错误")
                        }
                    }
                    override fun onCancel() {

                    }
                })
        }

    }
    /**
     * Uploads the file with UploadImageApi. On success the returned string becomes imgUrl and is
     * loaded into the header image, so the new picture is sent on the next save.
     */
    fun uploadBg(imageFile: File?) {
        EasyHttp.post(this)
            .api(UploadImageApi().apply {
                setImage(imageFile)
            })
            .request(object : HttpCallback<HttpData<String?>?>(this@StoreEditActivity) {
                override fun onSucceed(data: HttpData<String?>?) {
                    imgUrl="${data!!.data}"
                    Glide.with(this@StoreEditActivity).load(imgUrl).into(findViewById<ImageView>(R.id.img_headurl))

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }
    /**
     * Fetches the store record with StoreMineApi and copies it into the form. Nothing changes when
     * the response carries no data.
     */
    private fun getStoreInfo() {
        EasyHttp.get(this)
            .api(StoreMineApi())
            .request(object : HttpCallback<HttpData<StoreMineApi.DataBean>?>(this@StoreEditActivity) {
                override fun onSucceed(data: HttpData<StoreMineApi.DataBean>?) {
                    if (data?.data != null) {
                        productEditBean = data!!.data!!
                        // Status 0 highlights txt_status1 in blue. Any other status highlights
                        // txt_status0 instead.
                        if (productEditBean!!.status==0){
                            findViewById<TextView>(R.id.txt_status1).setBackgroundResource(R.drawable.bg_store_blue)
                            findViewById<TextView>(R.id.txt_status0).setBackgroundResource(R.drawable.bg_store)
                        }else{
                            findViewById<TextView>(R.id.txt_status1).setBackgroundResource(R.drawable.bg_store)
                            findViewById<TextView>(R.id.txt_status0).setBackgroundResource(R.drawable.bg_store_blue)
                        }
                        imgUrl=productEditBean!!.img
                        Glide.with(this@StoreEditActivity).load(productEditBean!!.img).into(findViewById<ImageView>(R.id.img_headurl))
                        findViewById<EditText>(R.id.et_url).setText(productEditBean!!.businessUrl)
                        findViewById<EditText>(R.id.et_phone).setText(productEditBean!!.mobile)
                        findViewById<EditText>(R.id.et_address).setText(productEditBean!!.address)
                        findViewById<EditText>(R.id.et_distance).setText("${productEditBean!!.distributionDistance}")
                        findViewById<TextView>(R.id.txt_openingTime).text = productEditBean!!.openingTime
                        findViewById<TextView>(R.id.txt_closingTime).text = productEditBean!!.closingTime
                        findViewById<EditText>(R.id.et_signature).setText(productEditBean!!.signature)
                        // Splits the stored time on ":", so "08:30" gives hour 8 and minute 30.
                        // This keeps the ints in step with the label, so a save without touching
                        // the pickers sends the same times back.
                        productEditBean!!.openingTime.split(":").also {
                            hourOfDayO=it[0].toInt()
                            minuteO=it[1].toInt()
                        }
                        productEditBean!!.closingTime.split(":").also {
                            hourOfDayC=it[0].toInt()
                            minuteC=it[1].toInt()
                        }
                        // display is set directly here. This does not depend on the switch
                        // listener firing when the checked state is unchanged.
                        display = productEditBean!!.isDisplay
                        findViewById<Switch>(R.id.switch1).isChecked = productEditBean!!.isDisplay
                        ifDistribution = productEditBean!!.ifDistribution
                        findViewById<Switch>(R.id.switch2).isChecked = productEditBean!!.ifDistribution

                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }
    /**
     * Handles BaseEvent with the action "auth_select_address", whose data must be a PoiItem. It
     * updates the location fields in productEditBean from the point's latLonPoint. It also sets
     * both the record's address and the address field to the PoiItem's toString text.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (event.action == "auth_select_address"){
            val poiItem = event.data as PoiItem
            productEditBean!!.lat = poiItem.latLonPoint.latitude
            productEditBean!!.lng = poiItem.latLonPoint.longitude
            productEditBean!!.address = poiItem.toString()
            findViewById<EditText>(R.id.et_address).setText(poiItem.toString())

        }
    }
    /**
     * Zero-pads to two digits, so 7 gives "07" and 12 gives "12". It is used for minutes as well
     * as hours.
     */
    private fun hour(hour:Int):String{
        return if (hour<10)"0"+hour
        else hour.toString()
    }

    override fun initData() {
        getStoreInfo()
    }

    /**
     * Serializes the whole productEditBean with Gson and posts it as the JSON body of
     * StoreEditApi. On success it shows a toast and closes the screen 1000 ms later. On failure it
     * shows the exception message and leaves the form open.
     */
    private fun storeEdit() {
        var tm = Gson().toJson(productEditBean)
        Log.i("http-------------", tm)
        EasyHttp.post(this)
            .api(StoreEditApi())
            .body(JsonBody(tm))
            .request(object : HttpCallback<HttpData<StoreEditApi.Bean?>?>(this@StoreEditActivity) {
                override fun onSucceed(data: HttpData<StoreEditApi.Bean?>?) {
                    toast("保存成功")
                   postDelayed({
                       finish()
                   },1000)
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }
}
