/*
 * Collects a company verification application and posts it as a JSON body. Form text, a chosen
 * company attribute, a map-picked address and image URLs all build up in the one mPostData request
 * bean. Each image is uploaded as soon as it is picked, so submitting only reads URLs that are
 * already stored. Region data loaded from the server feeds a three-level province, city and
 * district wheel picker. Location updates, the picker and a map-selection event all write the same
 * three region labels. initData blanks the checked fields before any submit can happen, so the
 * submit checks can compare them with empty strings.
 */
package com.telnera.ui.sidebar

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.PoiItem
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.home.api.CompanyAttributeApi
import com.telnera.ui.mine.activity.SelectMapActivity
import com.telnera.ui.mine.api.UserRegionApi
import com.telnera.ui.sidebar.api.IdentityCompanyApplyApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lib.base.R.dimen
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import java.io.File
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe

/**
 * desc  : 企业认证
 */
class CompanyAuthenticationActivity : AppActivity() {
    /**
     * Built only inside the region-data success callback and null until then; mShowPicker tells
     * click handlers whether it can be used.
     */
    private var customCityPicker: CustomCityPicker? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Set true only after the picker has been created and configured, so the address tap never
     * reaches a null picker.
     */
    private var mShowPicker = false
    /**
     * mProvince, mCity and mDistrict are written by the wheel picker and by the map-selection
     * event. They are read to build the map screen's hint text, and an empty mCity lets location
     * fixes fill the labels.
     */
    private var mProvince = ""
    private var mCity = ""
    private var mDistrict = ""
    /**
     * Nested province, city and district tree handed to the picker config; each successful region
     * load appends to it.
     */
    private var mProvinceListData: MutableList<CustomCityData> = arrayListOf()
    /**
     * The single request bean that every listener writes into; Gson serializes it as a whole on
     * submit.
     */
    private val mPostData = IdentityCompanyApplyApi.RequestBean()
    /**
     * Filled by getCompanyAttr. The same list instance is set as the dialog adapter's models, so
     * rows reflect whatever has loaded when the dialog opens.
     */
    private val mAttributeList: MutableList<CompanyAttributeApi.DataBean> = arrayListOf()

    /**
     * Uploaded URLs for the three optional company photos, set by uploadPic for types 2 to 4; an
     * empty value means no photo, and submit joins the non-empty ones into companyImg.
     */
    private var mImgOne = ""
    private var mImgTwo = ""
    private var mImgThree = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_company_authentication
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.layout_address).setOnClickListener {
            // Before region data arrives the tap only shows a loading toast instead of opening the
            // picker.
            if (mShowPicker) {
                customCityPicker!!.showCityPicker()
            } else {
                toast("正在加载中,请稍等...")
            }
        }
        findViewById<TextView>(R.id.tv_usage).setOnClickListener {
            WebActivity.start(this@CompanyAuthenticationActivity, "company_join", "使用条款")
        }
        // The selectPic type picks the preview view and the upload slot: 1 is the licence photo
        // stored in codeImg, and 2 to 4 are the optional photos.
        findViewById<ImageView>(R.id.pic_one).setOnClickListener {
            selectPic(1)
        }
        findViewById<ShapeRelativeLayout>(R.id.ll_pic_one).setOnClickListener {
            selectPic(2)
        }
        findViewById<ShapeRelativeLayout>(R.id.ll_pic_two).setOnClickListener {
            selectPic(3)
        }
        findViewById<ShapeRelativeLayout>(R.id.ll_pic_three).setOnClickListener {
            selectPic(4)
        }
        findViewById<ShapeTextView>(R.id.tv_select_address).setOnClickListener {
            // Fine location permission must be granted before getLocation runs and the map screen
            // opens; a denial only shows a toast.
            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        getLocation()
                        // The hint is the plain concatenation of the current region parts, for
                        // example province A, city B and district C give "ABC", and it is empty if
                        // nothing has been chosen yet.
                        SelectMapActivity.start(this, "1", mProvince + mCity + mDistrict)
                    } else {
                        toast("选择位置需获取定位权限!")
                    }
                }
        }
        findViewById<ShapeTextView>(R.id.tv_attr).setOnClickListener {
            // A bottom-aligned dialog listing the loaded attributes; tapping a row stores its name
            // and closes the dialog.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_attr_dialog) {

                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<RecyclerView>(R.id.rv_list).run {
                        linear().setup {
                            addType<CompanyAttributeApi.DataBean>(R.layout.dialog_select_attr_item)
                            onBind {
                                // Only CompanyAttributeApi.DataBean rows are bound; any other
                                // model type leaves the row untouched.
                                val model = getModel<Any>()
                                when (model) {
                                    is CompanyAttributeApi.DataBean -> {
                                        findView<TextView>(R.id.tv_name).text =
                                            model.attributeName
                                    }

                                }
                            }
                            onClick(R.id.item_view) {
                                // modelPosition indexes mAttributeList directly, which matches the
                                // row because that list is the adapter's models.
                                mPostData.companyAttribute = mAttributeList[modelPosition].attributeName
                                this@CompanyAuthenticationActivity.findViewById<ShapeTextView>(R.id.tv_attr).text =  mAttributeList[modelPosition].attributeName
                                dialog!!.dismiss()
                            }
                        }.models = mAttributeList
                        // Vertical scrolling is switched off, so the list does not scroll inside
                        // the dialog.
                        layoutManager =
                            object : LinearLayoutManager(this@CompanyAuthenticationActivity) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }

                            }

                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(resources.getColor(R.color.black30))
        }
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            // Text fields are read fresh on every tap, so edits made after a failed attempt are
            // picked up.
            mPostData.companyName = findViewById<ShapeEditText>(R.id.et_company_name).text.toString()
            mPostData.registerNumber = findViewById<ShapeEditText>(R.id.et_register_number).text.toString()
            mPostData.description = findViewById<ShapeEditText>(R.id.et_description).text.toString()
            mPostData.legalPersonName = findViewById<ShapeEditText>(R.id.et_legal_person_name).text.toString()
            mPostData.legalPersonPhone = findViewById<ShapeEditText>(R.id.et_legal_person_phone).text.toString()
            // Checks run in this order and the first empty field shows its toast and stops the
            // submit. The comparisons against "" rely on initData having set the non-text fields
            // to empty strings.
            if(mPostData.companyName == ""){
                toast("请输入营业执照注册公司名称")
                return@setOnClickListener
            }
            if(mPostData.registerNumber == ""){
                toast("请输入社会统一信用代码")
                return@setOnClickListener
            }
            if(mPostData.companyAttribute == ""){
                toast("请选择企业属性")
                return@setOnClickListener
            }
            if(mPostData.companyAddress == ""){
                toast("请选择企业位置")
                return@setOnClickListener
            }
            if(mPostData.legalPersonName == ""){
                toast("请输入企业经营法人姓名")
                return@setOnClickListener
            }
            if(mPostData.legalPersonPhone == ""){
                toast("请输入企业经营法人联系方式")
                return@setOnClickListener
            }
            // codeImg is set only when the licence photo upload succeeds, so a picked but not
            // uploaded licence still blocks the submit here.
            if(mPostData.codeImg == ""){
                toast("请添加营业执照照片")
                return@setOnClickListener
            }
            // 每次提交重新拼接企业照片
            mPostData.companyImg = ""
            // companyImg is rebuilt from scratch on every attempt. Each present URL gets a
            // trailing comma, so uploading only photos one and three yields "u1,u3,".
            if (mImgOne != ""){
                mPostData.companyImg += mImgOne+","
            }
            if (mImgTwo != ""){
                mPostData.companyImg += mImgTwo+","
            }
            if (mImgThree != ""){
                mPostData.companyImg  += mImgThree +","
            }
            // The agreement checkbox is checked last, after the field checks and the photo join;
            // nothing is sent unless it is ticked.
            if (!findViewById<AppCompatCheckBox>(R.id.icon_privacy).isChecked) {
                toast("请先阅读并同意隐私协议和条款!")
                return@setOnClickListener
            } else {
                WaitDialog.show("请稍等~")
                articleBulkApply("company_auth")
                // Serializes the whole bean, including the address, attribute and image fields
                // filled by other callbacks.
                val json = Gson().toJson(mPostData)
                EasyHttp.post(this).api(IdentityCompanyApplyApi()).body(JsonBody(json))
                    .request(object : HttpCallback<HttpData<IdentityCompanyApplyApi.DataBean>>(this) {
                        // On success the wait dialog closes, a toast is shown and the screen
                        // finishes after 1000 ms.
                        override fun onSucceed(data: HttpData<IdentityCompanyApplyApi.DataBean>) {
                            WaitDialog.dismiss()
                            toast("企业认证已提交审核")
                            postDelayed({
                                finish()
                            }, 1000)
                        }

                        // Failure closes the wait dialog and shows the exception message, leaving
                        // the form as it is for another try.
                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            WaitDialog.dismiss()
                            toast(e!!.message)
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onStart(call: Call) {
                        }
                    })
            }
        }
    }

    /**
     * Starts location and the region and attribute loads. The four fields blanked here are the
     * ones no text box fills, so the submit checks can compare them with "".
     */
    override fun initData() {
        getLocation()
        getUserRegionData()
        mPostData.companyAddress = ""
        mPostData.codeImg = ""
        mPostData.companyImg = ""
        mPostData.companyAttribute = ""
        getCompanyAttr()
    }

    private fun getLocation() {
        try {
            // The privacy flags are set before the location client is constructed. Any exception
            // from construction or setup is logged by the catch below.
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            //初始化定位
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = AMapLocationClientOption();
            mLocationOption!!.locationPurpose =
                AMapLocationClientOption.AMapLocationPurpose.SignIn;
            mLocationOption!!.setNeedAddress(true)
            // Continuous mode with a 30 s interval, so the listener below fires repeatedly rather
            // than once.
            mLocationOption!!.isOnceLocation = false;
            //设置定位间隔,单位毫秒
            mLocationOption!!.setInterval(30 * 1000L)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption);
            //启动定位
            if (mLocationClient != null) {
                Log.e("location-android", "startLocation");
                // Each fix updates the shared CommonConfig location fields and stores the area
                // code, coordinates and city name with MMKVUtil.
                mLocationClient!!.setLocationListener { location: AMapLocation? ->
                    CommonConfig.aMapLocation = location
                    CommonConfig.areaCode = location!!.adCode
                    CommonConfig.cityCode = location.cityCode
                    MMKVUtil.putString("areaCode", location.adCode)
                    MMKVUtil.putString("location_lng", "" + location.longitude)
                    MMKVUtil.putString("location_lat", "" + location.latitude)
                    MMKVUtil.putString("city", location.city)
                    // Fills the three labels from the fix only while mCity is still empty; once
                    // the picker or the map event sets mCity, later fixes leave the labels alone.
                    // Each name loses its last character, so "B市" shows as "B".
                    if (CommonConfig.aMapLocation != null && CommonConfig.aMapLocation!!.province != "" && mCity == "") {
                        findViewById<TextView>(R.id.tv_province).text = cityReplace(CommonConfig.aMapLocation!!.province)
                        findViewById<TextView>(R.id.tv_city).text = cityReplace(CommonConfig.aMapLocation!!.city)
                        findViewById<TextView>(R.id.tv_district).text = cityReplace(CommonConfig.aMapLocation!!.district)
                    }
                }
                mLocationClient!!.startLocation();//启动定位
            } else {
                Log.e("location-android", "stopLocation");
            }

        } catch (e: java.lang.Exception) {
            Log.e("Exception", e.toString())
            e.printStackTrace();
        }
    }

    private fun getCompanyAttr() {
        // Loads the attribute options used by the selection dialog.
        EasyHttp.get(this).api(CompanyAttributeApi()).request(object : HttpCallback<HttpData<List<CompanyAttributeApi.DataBean>>>(this) {
            override fun onSucceed(data: HttpData<List<CompanyAttributeApi.DataBean>>) {
                // The list is replaced only when the response holds at least one item; a null or
                // empty payload keeps the previous options.
                if ((data.getData() != null) && data.getData()!!.isNotEmpty()) {
                    mAttributeList.clear()
                    for (bean in data.getData()!!) {
                        mAttributeList.add(bean)
                    }
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }

            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }
        })
    }

// -------------------------------------------  绑定监听 ---------------------------------------------------------------------
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // Only the "auth_select_address" action is handled, and its payload is cast to a map
        // PoiItem.
        when (event.action) {
            "auth_select_address" -> {
                val data = event.data as PoiItem
                // The address stored for submit and the text shown on the button are both the
                // PoiItem's toString(); the POI snippet goes into the description box.
                mPostData.companyAddress  = data.toString()
                findViewById<ShapeTextView>(R.id.tv_select_address).text =data.toString()
                findViewById<ShapeEditText>(R.id.et_description).setText(data.snippet)
                // Splits cityName into the three region parts. "A省B市C区" gives province A, city B
                // and district C, after the final character is dropped. Without the province
                // character, "A市B市C区" splits on the city character into A, B and "C区", giving
                // district C.
                if (data.cityName.contains("省")) {
                    mProvince = data.cityName.split("省")[0]
                    mCity = data.cityName.split("省")[1].split("市")[0]
                    val district = data.cityName.split("省")[1].split("市").getOrElse(1) { "" }
                    mDistrict = district.dropLast(1)
                } else {
                    mProvince = data.cityName.split("市")[0]
                    mCity = data.cityName.split("市").getOrElse(1) { "" }
                    val district = data.cityName.split("市").getOrElse(2) { "" }
                    mDistrict = district.dropLast(1)
                }
                findViewById<TextView>(R.id.tv_province).text = mProvince
                findViewById<TextView>(R.id.tv_city).text = mCity
                findViewById<TextView>(R.id.tv_district).text = mDistrict
            }
        }
    }


    // 选择图片
    private fun selectPic(type: Int) {
        // Opens the gallery for one still image with cropping off and compression on, so the
        // result normally carries a compressed path.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 相册 媒体类型
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false) // 是否裁剪
            .maxSelectNum(1) // 最大图片选择数量
            .selectionMode(PictureConfig.SINGLE)
            .isGif(false)// 是否显示gif图片
            .isCompress(true) // 是否压缩图片
            .minimumCompressSize(500) // 小于500kb的图片不压缩
            .synOrAsy(true)  //开启异步压缩，true为异步 false为同步
            .cutOutQuality(70)// 截图质量
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // 结果回调
                    val cropImgPath =
                        if (TextUtils.isEmpty(result[0].cutPath) || result[0].cutPath == null) {
                            result[0].compressPath
                        } else {
                            result[0].cutPath
                        }
                    if (TextUtils.isEmpty(cropImgPath) || cropImgPath == null) {
                        toast("选择错误")
                    } else {
                        if (!TextUtils.isEmpty(cropImgPath)) {
                            // Shows the picked image in the view that matches type, center-cropped
                            // with 8dp rounded corners.
                            when (type) {
                                1 -> {
                                    findViewById<ImageView>(R.id.pic_one)?.let {
                                        GlideApp.with(this@CompanyAuthenticationActivity)
                                            .load(cropImgPath).transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(dimen.dp_8).toInt())
                                                )
                                            ).into(it)
                                    }
                                }
                                2 -> {
                                    findViewById<ImageView>(R.id.iv_pic_one)?.let {
                                        GlideApp.with(this@CompanyAuthenticationActivity)
                                            .load(cropImgPath).transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(dimen.dp_8).toInt())
                                                )
                                            ).into(it)
                                    }
                                }
                                3 -> {
                                    findViewById<ImageView>(R.id.iv_pic_two)?.let {
                                        GlideApp.with(this@CompanyAuthenticationActivity)
                                            .load(cropImgPath).transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(dimen.dp_8).toInt())
                                                )
                                            ).into(it)
                                    }
                                }
                                4 -> {
                                    findViewById<ImageView>(R.id.iv_pic_three)?.let {
                                        GlideApp.with(this@CompanyAuthenticationActivity)
                                            .load(cropImgPath).transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(resources.getDimension(dimen.dp_8).toInt())
                                                )
                                            ).into(it)
                                    }
                                }
                            }
                            // The upload starts after the preview, so the preview stays visible
                            // even if the upload later fails and its slot is not filled.
                            val file = File(cropImgPath!!)
                            uploadPic(file, type)
                        }

                    }
                }

                override fun onCancel() {
                    // 取消

                }
            })
    }

    /**
     * 上传图片
     */
    private fun uploadPic(imageFile: File, type: Int) {
        // Posts the image file and stores the returned string in the slot chosen by type. A later
        // pick for the same type overwrites the earlier URL.
        EasyHttp.post(this).api(UploadImageApi().apply {
            setImage(imageFile)
        }).request(object : HttpCallback<HttpData<String>>(this) {
            override fun onSucceed(data: HttpData<String>) {
                when (type) {
                    1 -> {
                        // The string template turns a null payload into the text "null", which is
                        // not empty and so passes the submit check.
                        mPostData.codeImg = "${data.data}"
                    }
                    2 -> {
                        mImgOne = "${data.data}"
                    }
                    3 -> {
                        mImgTwo = "${data.data}"
                    }
                    4 -> {
                        mImgThree = "${data.data}"
                    }
                }
            }

            // A failed upload leaves the slot with its previous value, an empty string if nothing
            // was uploaded before.
            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }

            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }
        })
    }

    /**
     * 获取地区数据
     */
    private fun getUserRegionData() {
        // Builds the three-level province, city and district tree for the wheel picker from the
        // region response.
        EasyHttp.get(this).api(UserRegionApi())
            .request(object : HttpCallback<HttpData<List<UserRegionApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<List<UserRegionApi.DataBean>>) {
                    if (data.getData() != null) {
                        customCityPicker = CustomCityPicker(this@CompanyAuthenticationActivity)
                        for (bean in data.getData()!!) {
                            // Area codes are turned into strings because CustomCityData takes the
                            // code and the name as strings.
                            val customCityData = CustomCityData("${bean.areaCode}", bean.areaName)
                            val customCityData1: MutableList<CustomCityData> = arrayListOf()
                            for (bean1 in bean.child) {
                                val customCityDataTemp =
                                    CustomCityData("${bean1.areaCode}", bean1.areaName)
                                val customCityDataTemp1: MutableList<CustomCityData> = arrayListOf()
                                for (bean2 in bean1.child) {
                                    customCityDataTemp1.add(
                                        CustomCityData(
                                            "${bean2.areaCode}",
                                            bean2.areaName
                                        )
                                    )
                                }
                                // Each city gets its districts, and each province below gets its
                                // cities, before the province is appended to mProvinceListData.
                                customCityDataTemp.list = customCityDataTemp1
                                customCityData1.add(customCityDataTemp)
                            }
                            customCityData.list = customCityData1
                            mProvinceListData.add(customCityData)
                        }
                        // A non-cyclic province-city-district wheel showing six rows, built from
                        // the tree that was just assembled.
                        val customConfig = CustomConfig.Builder()
                            .title("选择经营地区")
                            .titleBackgroundColor("#ffffff")
                            .titleTextColor("#000000")
                            .showBackground(true)
                            .setLineColor("#efefef")
                            .cancelTextColor("#4D90FF")
                            .confirTextColor("#4D90FF")
                            .visibleItemsCount(6)
                            .setCityData(mProvinceListData)
                            .provinceCyclic(false)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)
                            .build()
                        customCityPicker!!.setCustomConfig(customConfig)
                        customCityPicker!!.setOnCustomCityPickerItemClickListener(object :
                            OnCustomCityPickerItemClickListener() {
                            override fun onSelected(
                                province: CustomCityData,
                                city: CustomCityData,
                                district: CustomCityData
                            ) {
                                // Picked names lose their last character through cityReplace
                                // before they are stored and shown. Setting mCity here also stops
                                // location fixes from overwriting the labels.
                                mProvince = cityReplace(province.name)
                                mCity = cityReplace(city.name)
                                mDistrict = cityReplace(district.name)
                                findViewById<TextView>(R.id.tv_province).text = mProvince
                                findViewById<TextView>(R.id.tv_city).text = mCity
                                findViewById<TextView>(R.id.tv_district).text = mDistrict
                            }
                        })
                        // Set last, after the picker is fully configured, which enables the
                        // address tap.
                        mShowPicker = true
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })

    }

    /**
     * Drops the final character, such as the administrative suffix, so "B市" becomes "B". The input
     * needs at least one character, because an empty string makes substring throw.
     */
    fun cityReplace(city: String): String {
        return city.substring(0, city.length - 1)
    }

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }
}
