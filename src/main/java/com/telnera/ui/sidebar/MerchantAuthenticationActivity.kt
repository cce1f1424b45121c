/*
 * Collects a merchant's business-verification form and submits it as one JSON request. The shared
 * mPostData bean is filled in stages: the region picker or a location fix sets the area code, a
 * map-selection event sets the address and coordinates, image uploads set the photo URLs, and the
 * submit tap copies the text fields before validating everything. The region picker only becomes
 * usable after the region list request started in initData succeeds, and a photo field is only set
 * once its upload returns. Location fixes fill the province, city and district labels only while
 * mCity is still empty.
 */
package com.telnera.ui.sidebar

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.PoiItem
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.activity.SelectMapActivity
import com.telnera.ui.mine.api.UserRegionApi
import com.telnera.ui.sidebar.api.IdentityBusinessApplyApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import java.io.File
import org.greenrobot.eventbus.Subscribe
import okhttp3.Call

class MerchantAuthenticationActivity : AppActivity() {
    /**
     * Created only when the region list arrives and stays null before that, so it is only
     * dereferenced behind mShowPicker or right after creation.
     */
    private var customCityPicker: CustomCityPicker? = null
    /**
     * Replaced with a fresh client on every getLocation call; the options object below is rebuilt
     * alongside it.
     */
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Becomes true only after the picker has been configured with region data; until then tapping
     * the address row shows a wait message instead.
     */
    private var mShowPicker = false
    /**
     * Province, city and district names without their trailing unit character, set by the picker
     * or parsed from a map selection; joined into the hint passed to the map screen, and while
     * mCity is empty, location fixes may overwrite the labels.
     */
    private var mProvince = ""
    private var mCity = ""
    private var mDistrict = ""


    /**
     * Raw province+city+district from the latest location fix that filled the labels, suffixes
     * kept; compared with a map selection's cityName to decide whether the parsed names are
     * cleared again.
     */
    private var locationAddr = ""
    /**
     * Three-level province → city → district tree fed to the picker; it is only appended to, once
     * per successful region request.
     */
    private var mProvinceListData: MutableList<CustomCityData> = mutableListOf()
    /**
     * Request body shared by all callbacks and serialized with Gson on submit, so any field an
     * event, fix or upload stored here is sent as-is.
     */
    private var mPostData = IdentityBusinessApplyApi.RequestBean()


    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_authentication
    }

    /**
     * Wires every click handler; nothing is sent until the submit tap passes all checks.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        /**厂/店信息**/
        findViewById<LinearLayout>(R.id.layout_address).setOnClickListener {
            if (mShowPicker) {
                customCityPicker!!.showCityPicker()
            } else {
                toast("正在加载中,请稍等...")
            }
        }
        findViewById<RelativeLayout>(R.id.item_img_one).setOnClickListener {
            selectPic(1)
        }
        findViewById<TextView>(R.id.tv_usage).setOnClickListener {
            WebActivity.start(this, "business_join", "使用条款")
        }

        findViewById<RelativeLayout>(R.id.item_img_two).setOnClickListener {
            selectPic(2)
        }

        findViewById<ShapeTextView>(R.id.tv_select_address).setOnClickListener {
            // Location permission is requested on every tap; on grant a location client starts and
            // the map screen opens with the current names as a hint, e.g. "广东", "深圳" and "南山" join
            // to "广东深圳南山".
            PermissionX.init(this).permissions(
                Manifest.permission.ACCESS_FINE_LOCATION
            ).request { allGranted, _, _ ->
                if (allGranted) {
                    getLocation()
                    SelectMapActivity.start(this, "1", "${mProvince}${mCity}${mDistrict}")
                } else {
                    toast("选择位置需获取定位权限!")
                }
            }
        }
        // 提交
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            // Text fields are read fresh on every tap, while the address, area code and image
            // fields keep whatever earlier callbacks stored.
            mPostData.companyName = findViewById<ShapeEditText>(R.id.et_company_name).text.toString()
            mPostData.registerNumber = findViewById<ShapeEditText>(R.id.et_register_number).text.toString()
            mPostData.businessTittle = findViewById<ShapeEditText>(R.id.et_business_tittle).text.toString()
            mPostData.description = findViewById<ShapeEditText>(R.id.et_description).text.toString()
            mPostData.legalPersonName =  findViewById<ShapeEditText>(R.id.et_legal_person_name).text.toString()
            mPostData.legalPersonPhone =  findViewById<ShapeEditText>(R.id.et_legal_person_phone).text.toString()
            // Checks run in a fixed order and only an exactly empty string fails; the first
            // failure shows its message and aborts the tap, so later fields are not checked.
            if (mPostData.companyName == "") {
                toast("请输入营业执照注册公司名称")
                return@setOnClickListener
            }

            if (mPostData.registerNumber == "") {
                toast("请输入社会统一信用代码")
                return@setOnClickListener
            }

            if (mPostData.businessTittle == "") {
                toast("请输入店铺铺面头牌名称")
                return@setOnClickListener
            }
            // companyAddress, areaCode and both image fields start as "" from initData, so these
            // checks fail until the map event, the picker or a location fix, and both uploads have
            // filled them.
            if (mPostData.companyAddress == "") {
                toast("请选择店铺位置")
                return@setOnClickListener
            }

            if (mPostData.areaCode == "") {
                toast("请选择经营地区")
                return@setOnClickListener
            }
            if (mPostData.legalPersonName == "") {
                toast("请输入店铺经营法人姓名")
                return@setOnClickListener
            }
            if (mPostData.legalPersonPhone == "") {
                toast("请输入店铺经营法人联系方式")
                return@setOnClickListener
            }
            if (mPostData.codeImg == "") {
                toast("请添加营业执照照片")
                return@setOnClickListener
            }
            if (mPostData.companyImg == "") {
                toast("请添加公司门店照片")
                return@setOnClickListener
            }
            if (!findViewById<AppCompatCheckBox>(R.id.icon_privacy).isChecked) {
                toast("请先阅读并同意隐私协议和条款!")
                return@setOnClickListener
            }
            // The wait dialog is dismissed only in onSucceed or onFail below.
            WaitDialog.show("请稍等~")
            // 相关文书批量签署
            articleBulkApply("company_auth")

            // Serializes the whole bean, including lat, lng and imgUrl, which are not validated
            // above.
            val bodyParameter = Gson().toJson(mPostData)
            EasyHttp.post(this).api(IdentityBusinessApplyApi())
                .body(JsonBody(bodyParameter))
                .request(object :
                    HttpCallback<HttpData<IdentityBusinessApplyApi.DataBean>>(this@MerchantAuthenticationActivity) {
                    override fun onSucceed(data: HttpData<IdentityBusinessApplyApi.DataBean>) {
                        WaitDialog.dismiss()
                        toast("商户认证已提交审核")
                        // The activity closes one second after the success message so the toast
                        // can appear first.
                        postDelayed({
                            finish()
                        }, 1000)
                    }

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


    /**
     * Builds and starts a continuous location client: with isOnceLocation false it keeps
     * delivering fixes at a 30 × 1000 = 30 000 ms interval. Each call creates and starts a new
     * client.
     */
    private fun getLocation() {
        try {
            //设置是否已经获取过隐私合规
            MapsInitializer.updatePrivacyShow(this, true, true);
            //设置是否获取隐私合规
            MapsInitializer.updatePrivacyAgree(this, true);
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(this)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            //设置定位场景
            mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            //设置是否返回地址信息
            mLocationOption!!.isNeedAddress = true
            //设置是否只定位一次
            mLocationOption!!.isOnceLocation = false
            //设置定位间隔,单位毫秒
            mLocationOption!!.interval = 30 * 1000.toLong()
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            if (mLocationClient != null) {
                Log.e("location-android", "startLocation")
                //声明定位回调监听器
                mLocationClient!!.setLocationListener(AMapLocationListener { aMapLocation ->
                    if (aMapLocation == null || aMapLocation.errorCode != 0) {
                        return@AMapLocationListener
                    }
                    CommonConfig.aMapLocation = aMapLocation
                    CommonConfig.areaCode = aMapLocation!!.adCode
                    CommonConfig.cityCode = aMapLocation!!.cityCode
                    MMKVUtil.putString("areaCode", aMapLocation.adCode)
                    MMKVUtil.putString("location_lng", "" + aMapLocation.longitude)
                    MMKVUtil.putString("location_lat", "" + aMapLocation.latitude)
                    MMKVUtil.putString("city", aMapLocation.city)
                    if (CommonConfig.aMapLocation == null) {
                        return@AMapLocationListener
                    }
                    // Labels and area code follow the fix only while mCity is empty, meaning
                    // before the picker or a map selection set a city, or after a matching
                    // selection cleared it.
                    if (!CommonConfig.aMapLocation!!.province.equals("") && mCity == "") {
                        findViewById<TextView>(R.id.tv_province).text = cityReplace(CommonConfig.aMapLocation!!.province)
                        findViewById<TextView>(R.id.tv_city).text = cityReplace(CommonConfig.aMapLocation!!.city)
                        findViewById<TextView>(R.id.tv_district).text = cityReplace(CommonConfig.aMapLocation!!.district)
                        // A fix with province "广东省" is shown as "广东" after cityReplace, and its
                        // adCode replaces any earlier area code in the request.
                        mPostData.areaCode = CommonConfig.aMapLocation!!.adCode
                        locationAddr = "${CommonConfig.aMapLocation!!.province}${CommonConfig.aMapLocation!!.city}${CommonConfig.aMapLocation!!.district}"
                    }
                })
                //启动定位
                mLocationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    /**
     * Location starts only if permission is granted; the region list request runs regardless.
     */
    override fun initData() {
        PermissionX.init(this).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).request { allGranted, _, _ ->
            if (allGranted) {
                getLocation()
            }
        }

        // These fields are reset to "" so the submit checks compare against a known empty value;
        // the region request is asynchronous, so the picker is not ready when initData returns.
        mPostData.areaCode = ""
        getUserRegionData()
        mPostData.companyAddress = ""
        mPostData.codeImg = ""
        mPostData.companyImg = ""
    }

    /**
     * Handles BaseEvent objects; only action "auth_select_address" is acted on, and its data is
     * cast to PoiItem.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            // 接收店铺位置选择结果
            "auth_select_address" -> {
                val item = event.data as PoiItem
                // The address text is the PoiItem's toString, and the area code comes from
                // CommonConfig.addressEditBean, or "" when that is null, which then blocks submit.
                mPostData.companyAddress = item.toString()
                mPostData.areaCode = if (CommonConfig.addressEditBean != null) CommonConfig.addressEditBean!!.areaCode else ""

                mPostData.lat = item.latLonPoint.latitude
                mPostData.lng = item.latLonPoint.longitude
                findViewById<ShapeTextView>(R.id.tv_select_address).text = item.toString()
                // The description field is overwritten with the POI snippet.
                findViewById<ShapeEditText>(R.id.et_description).setText(item.snippet)
                val addr = item.cityName
                // cityName is split into names with the unit suffix removed. With 省: "广东省深圳市南山区"
                // splits into "广东" and "深圳市南山区"; splitting that on 市 gives "深圳" and "南山区", and
                // dropping the last character yields "南山". Without 省: "北京市北京市朝阳区" splits on 市 into
                // "北京", "北京", "朝阳区", giving district "朝阳".
                if (addr.contains("省")) {
                    val data = item.cityName.split("省")
                    mProvince = data[0]
                    mCity = data[1].split("市")[0]
                    mDistrict = data[1].split("市").getOrElse(1) { "" }.dropLast(1)
                } else {
                    val data = item.cityName.split("市")
                    mProvince = data[0]
                    mCity = data.getOrElse(1) { "" }
                    mDistrict = data.getOrElse(2) { "" }.dropLast(1)
                }
                findViewById<TextView>(R.id.tv_province).text = mProvince
                findViewById<TextView>(R.id.tv_city).text = mCity
                findViewById<TextView>(R.id.tv_district).text = mDistrict
                // When the selection's cityName equals the text last built from a location fix,
                // the parsed names are cleared, so mCity becomes empty and later fixes may
                // overwrite the labels and area code again.
                if (locationAddr == item.cityName) {
                    mProvince = ""
                    mCity = ""
                    mDistrict = ""
                }
            }
        }
    }

    /**
     * 选择图片
     */
    private fun selectPic(type: Int) {
        // Opens the gallery for one still image with no GIFs and no cropping, compressing images
        // of 500 KB or more; the result callback previews the image and uploads it.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false) //是否裁剪
            .maxSelectNum(1)
            .selectionMode(1) //单选
            .isGif(false) //是否显示gif图片
            .isCompress(true)  //是否压缩
            .minimumCompressSize(500) //小于500kb的图片不压缩
            .synOrAsy(true)
            .cutOutQuality(70) //裁剪输出质量
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // The path is taken from cutPath, falling back to compressPath; if both are
                    // null or empty the pick is rejected with a message and nothing is uploaded.
                    var imgUrl = result[0].cutPath
                    if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                        imgUrl = result[0].compressPath
                    }
                    if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                        toast("选择错误")
                        return
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        val imageView: ImageView?
                        if (type == 1) {
                            // Type 1 previews in pic_one_ and any other value in pic_two_, both
                            // center-cropped with dp_8 rounded corners.
                            imageView = findViewById<ImageView>(R.id.pic_one_)
                            if (imageView != null) {
                                GlideApp.with(this@MerchantAuthenticationActivity)
                                    .load(imgUrl)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_8).toInt())
                                        )
                                    )
                                    .into(imageView)
                            }
                        } else {
                            imageView = findViewById<ImageView>(R.id.pic_two_)
                            if (imageView != null) {
                                GlideApp.with(this@MerchantAuthenticationActivity)
                                    .load(imgUrl)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_8).toInt())
                                        )
                                    )
                                    .into(imageView)
                            }
                        }
                        // The preview shows at once, but the form field is only set when this
                        // upload succeeds; a failed upload leaves it "" so submit stays blocked.
                        uploadPic(File(imgUrl), type)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * 上传图片
     */
    private fun uploadPic(imageFile: File, type: Int) {
        // Posts the file and stores the returned string: type 1 becomes codeImg, any other type
        // becomes both companyImg and imgUrl. A later upload of the same type overwrites the
        // earlier URL.
        val api = UploadImageApi()
        api.setImage(imageFile)
        EasyHttp.post(this)
            .api(api)
            .request(object : HttpCallback<HttpData<String>>(this@MerchantAuthenticationActivity) {
                override fun onSucceed(data: HttpData<String>) {
                    if (type == 1) {
                        mPostData.codeImg = "${data.data}"
                    } else {
                        mPostData.companyImg = "${data.data}"
                        mPostData.imgUrl = "${data.data}"
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // On failure the stored URL is left unchanged and the error message is shown.
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    /***
     * 获取地区列表
     */
    private fun getUserRegionData() {
        // Fetches the region tree and, when data is non-null, builds the picker; a null payload
        // leaves mShowPicker false, so the address row keeps showing the wait message.
        EasyHttp.get(this)
            .api(UserRegionApi())
            .request(object :
                HttpCallback<HttpData<List<UserRegionApi.DataBean>>>(this@MerchantAuthenticationActivity) {
                override fun onSucceed(data: HttpData<List<UserRegionApi.DataBean>>) {
                    if (data.data != null) {
                        customCityPicker = CustomCityPicker(this@MerchantAuthenticationActivity) //必须。
                        // Each server node becomes a CustomCityData with its areaCode as id and
                        // areaName as name; children are copied two levels deep, giving province →
                        // city → district.
                        for (item in data.data as MutableList<UserRegionApi.DataBean>) {
                            val provinceListData = CustomCityData("${item.areaCode}", item.areaName)
                            var cityData: MutableList<CustomCityData> = java.util.ArrayList()
                            for (cityItem in item.child) {
                                val cityListData = CustomCityData("${cityItem.areaCode}", cityItem.areaName)
                                var districtData: MutableList<CustomCityData> = java.util.ArrayList()
                                for (disItem in cityItem.child) {
                                    districtData.add(CustomCityData("${disItem.areaCode}", disItem.areaName))
                                }
                                cityListData.list = districtData
                                cityData.add(cityListData)
                            }
                            provinceListData.list = cityData
                            mProvinceListData.add(provinceListData)
                        }
                        // The picker shows three wheels for province, city and district, six
                        // visible rows, none of them cyclic.
                        val cityConfig = CustomConfig.Builder()
                            .title("选择经营地区") //标题
                            .titleBackgroundColor("#ffffff") //标题栏背景色
                            .titleTextColor("#000000") //标题文字颜色
                            .showBackground(true) //滚轮背景
                            .setLineColor("#efefef") //中间横线颜色
                            .cancelTextColor("#4D90FF")
                            .confirTextColor("#4D90FF")
                            .visibleItemsCount(6) //显示Item个数
                            .setCityData(mProvinceListData) //数据源
                            .provinceCyclic(false) //省份滚轮是否循环滚动
                            .cityCyclic(false) //城市滚轮是否循环滚动
                            .districtCyclic(false) //区县滚轮是否循环滚动
                            .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS) //显示级别
                            .build()
                        customCityPicker!!.setCustomConfig(cityConfig)
                        customCityPicker!!.setOnCustomCityPickerItemClickListener(object:
                            OnCustomCityPickerItemClickListener() {
                            override fun onSelected(
                                province: CustomCityData,
                                city: CustomCityData,
                                district: CustomCityData
                            ) {
                                // Displayed names lose their last character through cityReplace,
                                // e.g. "南山区" → "南山", while the submitted areaCode becomes the
                                // district's id, replacing any code from a location fix or the map
                                // event.
                                mProvince = cityReplace(province.name)
                                mCity = cityReplace(city.name)
                                mDistrict = cityReplace(district.name)
                                findViewById<TextView>(R.id.tv_province).text = mProvince
                                findViewById<TextView>(R.id.tv_city).text = mCity
                                findViewById<TextView>(R.id.tv_district).text = mDistrict
                                mPostData.areaCode = district.id
                            }
                        })
                        // Set only after the config and listener are attached, so a tap never
                        // opens an unconfigured picker.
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
     * 地址替换
     */
    internal fun cityReplace(city: String): String {
        return city.substring(0, city.length - 1)
    }

}
