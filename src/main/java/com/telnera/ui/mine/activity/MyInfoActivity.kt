/*
 * Shows and edits the signed-in user's profile. Every resume reloads the home data, and each edit
 * (name, description, sex, region, labels, head or background image) is written into the shared
 * mUserData bean before updateUserInfo sends the whole bean. Images are chosen with
 * PictureSelector and uploaded with a type flag (1 background, 2 head) that UploadBgCallback
 * receives. Once the location permission is granted, the AMap client stores every usable fix in
 * CommonConfig and MMKV; only the first fix also fills the region and stops updates. Network
 * results arrive through separate callback classes that each hold this activity.
 */
package com.telnera.ui.mine.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.other.CommonConfig
import com.telnera.ui.common.DialogItemBean
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.mine.api.PersonaUserHomeEditApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.UserRegionApi
import com.telnera.ui.mine.api.UserSkillLaborListApi
import com.telnera.ui.mine.api.UserSkillListApi
import com.telnera.ui.old.activity.BuyCrownActivity
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideEngine
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe

/**
 * Implements OnAddressPickedListener so the picker built in showCity can report its choice back
 * through onAddressPicked.
 */
class MyInfoActivity : AppActivity(), OnAddressPickedListener {


    companion object {
        /**
         * Extra key for the type string; initData reads it with a non-null assertion, so the
         * activity has to be launched through start.
         */
        private const val INTENT_TYPE = "type"


        /**
         * Returns without launching when type is null or empty, so the screen never opens without
         * its type extra.
         */
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, type: String) {

            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, MyInfoActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            // A context that is not an Activity has no task to join, so NEW_TASK is added before
            // starting.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }


    }

    lateinit var customCityPicker: CustomCityPicker
    /**
     * Both lists are looked up lazily on first use, after the layout is set; they are nullable but
     * force-unwrapped in the fold handlers.
     */
    val mRvSkillList: RecyclerView? by lazy { findViewById(R.id.rv_skill_list) }
    val mRvSkillListTwo: RecyclerView? by lazy { findViewById(R.id.rv_company_skill_list) }
    /**
     * True means the full list is shown with the up arrow; false means the folded list with the
     * down arrow. mIsFoldTwo does the same for the second list.
     */
    private var mIsFold: Boolean = false
    private var mIsFoldTwo: Boolean = false
    /**
     * The one profile bean that every handler edits in place; updateUserInfo copies from it, so a
     * field must be set before that call.
     */
    var mUserData = PersonalUserHomeMyselfApi.DataBean()
    var mType = ""

    /**
     * Set when the location permission is denied, so that onResume asks for it one more time after
     * the user comes back to the screen.
     */
    private var mIsUpdateAuth: Boolean = false
    var mSkillList = mutableListOf<String>()
    var mSkillListTwo = mutableListOf<String>()
    var mProvinceListData: MutableList<CustomCityData?> = mutableListOf()

    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    var mShowPicker = false
    /**
     * Updates the map SDK's privacy flags before the client is built. Any exception during setup
     * is caught and logged, so the screen keeps working without a location.
     */
    private fun getLocation() {
        try {
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(this@MyInfoActivity)

            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption!!.isNeedAddress = true
            //设置是否只定位一次,默认为false
            mLocationOption!!.isOnceLocation = false
            // Once-location is off, so fixes arrive every 30000 ms (30 s) until the listener calls
            // stopLocation.
            mLocationOption!!.setInterval(30000)
            mLocationClient!!.setLocationOption(mLocationOption)
            if (null != mLocationClient) {

                Log.e("location-android", "startLocation")
                // Ignores null fixes and fixes with an empty province. Every accepted fix
                // refreshes the CommonConfig globals and the MMKV keys. Only the first one,
                // guarded by isGetLocation, updates the view and the profile.
                mLocationClient!!.setLocationListener { aMapLocation ->
                    if (null != aMapLocation && aMapLocation.province != "") {
                        CommonConfig.aMapLocation = aMapLocation

                        CommonConfig.areaCode = aMapLocation.adCode
                        CommonConfig.cityCode = aMapLocation.cityCode

                        MMKVUtil.putString("areaCode", aMapLocation.adCode)
                        MMKVUtil.putString(
                            "location_lng",
                            "" + aMapLocation.longitude
                        )
                        MMKVUtil.putString("location_lat", "" + aMapLocation.latitude)
                        MMKVUtil.putString("city", aMapLocation.city)
                        Log.e("aMapLocation", Gson().toJson(aMapLocation))
                        Log.e("aMapLocation", aMapLocation.adCode)
                        if (!isGetLocation) {
                            findViewById<TextView>(R.id.tv_get_location).visibility = View.GONE
                            // Joins the parts with no separators, e.g. "XProvince" + "YCity" +
                            // "ZDistrict" + "WStreet" gives "XProvinceYCityZDistrictWStreet".
                            val regionName =
                                aMapLocation.province + aMapLocation.city + aMapLocation.district + aMapLocation.street

                            // A request is sent only when the joined name is non-empty and differs
                            // from the saved one; the empty message is passed on to the update
                            // callback.
                            if (regionName != "" && regionName != mUserData.regionName) {
                                mUserData.regionName = regionName
                                updateUserInfo("")


                            }
                            findViewById<TextView>(R.id.tv_regionName).text = regionName
                            isGetLocation = true
                            // Stopping after the first accepted fix ends the 30-second updates, so
                            // the region is filled at most once.
                            mLocationClient!!.stopLocation()
                        }
                    }
                }
                mLocationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
            e.printStackTrace()
        }

    }

    /**
     * Only wires click handlers. The profile data itself is loaded in onResume, which runs after
     * this.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_skills_str).setOnClickListener {
            startActivity(SelectLocalSkillActivity::class.java)
        }
        // Starts location only when fine location is granted. On denial it sets mIsUpdateAuth and
        // shows the permission prompt.
        findViewById<TextView>(R.id.tv_get_location).setOnClickListener {
            PermissionX.init(this@MyInfoActivity)
                .permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        getLocation()
                    } else {
                        mIsUpdateAuth = true
                        showPermission("位置")
                    }
                }


        }
        // With storage permission it opens the picker at once. Without it, a non-cancelable
        // UploadBackgroundBinder dialog is shown first, until the "read_external_bg_pic" flag is
        // true; this handler only reads that flag.
        findViewById<ShapeLinearLayout>(R.id.ll_upload_bg).setOnClickListener {

            if (XXPermissions.isGranted(this@MyInfoActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                uploadBackground()
            } else {
                if (!MMKVUtil.getBoolean("read_external_bg_pic", false)) {
                    CustomDialog.show(UploadBackgroundBinder(this@MyInfoActivity))
                        .setCancelable(false).setMaskColor(
                            ContextCompat.getColor(
                                this@MyInfoActivity,
                                R.color.black30
                            )
                        )


                } else {
                    uploadBackground()
                }
            }
        }
        // Same flow as the background handler, using the "read_external_head_pic" flag and
        // UploadHeadBinder.
        findViewById<LinearLayout>(R.id.ll_head).setOnClickListener {
            if (XXPermissions.isGranted(this@MyInfoActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                uploadHead()
            } else {
                if (!MMKVUtil.getBoolean("read_external_head_pic", false)) {
                    CustomDialog.show(UploadHeadBinder(this@MyInfoActivity))
                        .setCancelable(false).setMaskColor(
                            ContextCompat.getColor(
                                this@MyInfoActivity,
                                R.color.black30
                            )
                        )
                } else {
                    uploadHead()
                }
            }

        }
        findViewById<LinearLayout>(R.id.ll_name).setOnClickListener {
            CustomDialog.show(NameEditBinder(this@MyInfoActivity))
                .setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black30
                    )
                );
        }
        findViewById<LinearLayout>(R.id.ll_set_desc).setOnClickListener {
            CustomDialog.show(DescEditBinder(this@MyInfoActivity))
                .setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black30
                    )
                );
        }
        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener {
            sexDialog()
        }
        findViewById<TextView>(R.id.tv_regionName).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_skill).setOnClickListener {
            // mUserType picks the target screen and the CommonConfig.tagManagerType: "1" sets 0
            // and opens MySkillActivity, "2" sets 2 and "3" sets 1 for TagManageActivity. Any
            // other value does nothing.
            when (mUserType) {
                "1" -> {
                    CommonConfig.tagManagerType = 0
                    startActivity(MySkillActivity::class.java)
                }
                "2" -> {
                    CommonConfig.tagManagerType = 2
                    startActivity(TagManageActivity::class.java)
                }
                "3" -> {
                    CommonConfig.tagManagerType = 1
                    startActivity(TagManageActivity::class.java)
                }
            }

        }
        // With more than 12 entries, folding keeps indices 0 to 11 (20 skills fold to 12).
        // Expanding passes the full mSkillList to the list view.
        findViewById<ImageView>(R.id.iv_skill_down).setOnClickListener {
            if (mIsFold) {
                mIsFold = false
                val dataList = mutableListOf<String>()

                if (null != mSkillList) {
                    if (mSkillList!!.size > 12) {
                        mSkillList!!.forEachIndexed { index, s ->
                            if (index < 12) {
                                dataList.add(s)
                            }
                        }
                    } else {
                        dataList.addAll(mSkillList!!)
                    }
                }
                mRvSkillList!!.setModels(dataList)
                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mIsFold = true
                mRvSkillList!!.setModels(mSkillList)
                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }

        }
        // Same toggle for the second list, with a limit of 8: 10 entries fold to indices 0 to 7.
        findViewById<ImageView>(R.id.iv_company_skill_down).setOnClickListener {
            if (mIsFoldTwo) {
                mIsFoldTwo = false
                val dataList = mutableListOf<String>()

                if (null != mSkillListTwo) {
                    if (mSkillListTwo!!.size > 8) {
                        mSkillListTwo!!.forEachIndexed { index, s ->
                            if (index < 8) {
                                dataList.add(s)
                            }
                        }
                    } else {
                        dataList.addAll(mSkillListTwo!!)
                    }
                }
                mRvSkillListTwo!!.setModels(dataList)
                findViewById<ImageView>(R.id.iv_company_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_down_black
                    )
                )
            } else {
                mIsFoldTwo = true
                mRvSkillListTwo!!.setModels(mSkillListTwo)
                findViewById<ImageView>(R.id.iv_company_skill_down).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_up_black
                    )
                )
            }

        }

        // Type "0" does nothing, "1" opens AddSkillNewActivity, and any other type opens
        // SkillPayActivity.
        findViewById<TextView>(R.id.pay_skill).setOnClickListener {
            when (mUserType) {
                "0" -> {
                }
                "1" -> {
                    startActivity(AddSkillNewActivity::class.java)
                }
                else -> {
                    startActivity(SkillPayActivity::class.java)
                }
            }
        }
        findViewById<TextView>(R.id.tv_company_title).setOnClickListener {
            // A null paymentStatus counts as unpaid. Only paid users reach MySkillActivity with
            // "1"; everyone else gets the toast.
            val is_paid = if (mUserData.paymentStatus != null) {
                mUserData.paymentStatus!!
            } else false
            if (is_paid) {
                MySkillActivity.start(this, "1")
            } else {
                toast("请首选开通企业认证通道后，进行在线接单业务项目管理")
            }

        }
        findViewById<TextView>(R.id.pay_skill_to_top).setOnClickListener {
            startActivity(BuyCrownActivity::class.java)
        }
        // Types "0" and "1" both open AddSkillNewActivity; other types open SkillPayActivity and
        // pass mUserType along.
        findViewById<ShapeTextView>(R.id.tv_to_pay).setOnClickListener {
            when (mUserType) {
                "0" -> {
                    startActivity(AddSkillNewActivity::class.java)
                }
                "1" -> {
                    startActivity(AddSkillNewActivity::class.java)
                }
                else -> {
                    SkillPayActivity.start(this, "", mUserType)
                }
            }
        }



        // The clear confirmation is non-cancelable, so it can only be closed by its own buttons.
        findViewById<ImageView>(R.id.iv_clear_skill).setOnClickListener {
            CustomDialog.show(ClearSkillBinder(this@MyInfoActivity)).setCancelable(false)
                .setMaskColor(
                    ContextCompat.getColor(
                        this@MyInfoActivity,
                        R.color.black30
                    )
                );
        }
    }

    /**
     * 上传头像
     */
    internal fun uploadHead() {
        // Opens the gallery for one still image (no GIFs), compressed and with cropping disabled.
        PictureSelector.create(this@MyInfoActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false)
            .maxSelectNum(1)
            .isGif(false)
            .isCompress(true)
            .selectionMode(PictureConfig.SINGLE)
            .withAspectRatio(1, 1) //截取比例
            .freeStyleCropEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // Only index 0 is read, since one image at most can be chosen. cutPath is used
                    // when it is non-empty; otherwise compressPath is used.
                    val path: String? =
                        if (result[0]!!.cutPath == null || TextUtils.isEmpty(result!![0]!!.cutPath)) result[0]!!.compressPath else result[0]!!.cutPath
                    if (null == path || TextUtils.isEmpty(path)) {
                        toast("选择错误")
                    } else {
                        if (!TextUtils.isEmpty(path)) {
                            // Type 2 tells UploadBgCallback that this upload is the head image.
                            uploadBg(File(path), 2)
                        }
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * 更改背景图
     */
    internal fun uploadBackground() {
        // Opens the gallery for one compressed still image; cropping is disabled.
        PictureSelector.create(this@MyInfoActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(false)
            .maxSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .isGif(false)
            .isCompress(true)
            .minimumCompressSize(500) //图片小于500k时不进行压缩
            .withAspectRatio(16, 9) //截取比例
            .freeStyleCropEnabled(false) //屏蔽裁剪框的拖拽和缩放
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    val path: String? =
                        if (result[0]!!.cutPath == null || TextUtils.isEmpty(result!![0]!!.cutPath)) result[0]!!.compressPath else result[0]!!.cutPath
                    if (null == path || TextUtils.isEmpty(path)) {
                        toast("选择错误")
                    } else {
                        if (!TextUtils.isEmpty(path)) {

                            // Type 1 marks this upload as the background image.
                            uploadBg(File(path), 1)
                        }

                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * False until the first accepted location fix. Nothing shown resets it, so the region is
     * filled once per activity instance.
     */
    private var isGetLocation = false

    /**
     * If any character of the inserted text is not a digit, an ASCII letter, '|' or a CJK
     * ideograph in U+4E00–U+9FA5, the whole insertion is replaced by "". Returning null keeps the
     * input as typed. Pasting "ab!" drops all three characters.
     */
    val typeFilter =
        InputFilter { str, start, end, spanned, i, i2 ->

            val p = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+")
            val m = p.matcher(str.toString())
            if (!m.matches()) "" else null
        }

    /**
     * Only "MINE_SAVE_TAG" is handled: its data string becomes the label ids and the profile is
     * resent. Other actions are ignored.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "MINE_SAVE_TAG" -> {
                mUserData.setLabelIds(event.data.toString())
                updateUserInfo("保存成功")
            }
        }
    }

    /**
     * Asks for location once more if the last request was denied, then always reloads the profile,
     * so edits made on other screens show up on return.
     */
    override fun onResume() {
        super.onResume()
        if (mIsUpdateAuth) {
            mIsUpdateAuth = false
            PermissionX.init(this@MyInfoActivity)
                .permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        getLocation()
                    }
                }
        }
        getHomeUserData()

    }

    override fun initData() {
        // Throws if the type extra is missing, which start prevents by refusing an empty type.
        mType = getString(INTENT_TYPE)!!
    }

    /**
     * Sends the file as a multipart image; the type goes to the callback so it can tell head
     * uploads (2) from background uploads (1).
     */
    private fun uploadBg(imageFile: File, type: Int) {
        EasyHttp.post(this).api(UploadImageApi().apply { setImage(imageFile) }).request(UploadBgCallback(this, type))
    }

    /**
     * Stays "0" until set elsewhere; the skill, pay and tag click handlers branch on its value.
     */
    var mUserType = "0"

    /**
     * Shows two choices whose values match the sex codes. Sex 1 or 2 preselects items[sex - 1], so
     * sex 2 marks "女"; sex 0 leaves both unselected.
     */
    private fun sexDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_select_sex_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                //创建集合
                val items: MutableList<DialogItemBean> = java.util.ArrayList()
                //创建对象并添加到集合中
                items.add(DialogItemBean("男", "1", false))
                items.add(DialogItemBean("女", "2", false))
                if (mUserData.getSex() != null) {
                    //0 无 1 男 2 女
                    if (mUserData.getSex() != 0) {
                        items[mUserData.getSex() - 1].select = true
                    }
                }

                //获取recycleView并绑定数据
                val rv = v!!.findViewById<RecyclerView>(R.id.rv_list)
                rv.linear().setup {
                    addType<DialogItemBean>(R.layout.item_select_sex_dialog)
                    onBind {
                        //绑定数据

                        findView<TextView>(R.id.tv_title).text = getModel<DialogItemBean>().title
                        findView<ImageView>(R.id.iv_select).visibility =
                            if (getModel<DialogItemBean>().select == true) View.VISIBLE else View.GONE

                        findView<LinearLayout>(R.id.ll_item).setOnClickListener {
                            for (i in items.indices) {
                                // Compares titles so that exactly one item, the tapped one, stays
                                // selected.
                                items[i].select = items[i].title == getModel<DialogItemBean>().title
                            }
                            modelPosition.let { c ->
                                rv.post {
                                    // Turns the item's value "1" or "2" into the sex code, then
                                    // sends the whole profile with the success message.
                                    mUserData.setSex(Integer.parseInt(getModel<DialogItemBean>().value))
                                    updateUserInfo("保存成功")
                                    BindingAdapter().notifyDataSetChanged()
                                    dialog?.dismiss()
                                }
                            }

                        }


                    }
                }.models = items
                rv.layoutManager = object : LinearLayoutManager(this@MyInfoActivity) {}


            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * Builds a full request every time from mUserData and the shared location. A null labelIds
     * becomes "". lat and lng are set only after a fix has been stored. msg goes to
     * UpdateUserInfoCallback.
     */
    internal fun updateUserInfo(msg: String) {
        var json = PersonaUserHomeEditApi.RequestBean()
        json.areaCode = CommonConfig.areaCode //行政区域code
        json.imgUrl = mUserData.imgUrl // 背景照片地址
        json.userDesc = mUserData.userDesc // 个人说明
        json.name = mUserData.userName // 用户或者企业名称
        if (CommonConfig.aMapLocation != null) {
            json.lat = CommonConfig.aMapLocation!!.latitude.toString() // 用户或者企业纬度
            json.lng = CommonConfig.aMapLocation!!.longitude.toString() // 用户或者企业经度
        }
        json.address = mUserData.regionName // 用户或者企业所在街区地址
        json.labelIds = if (mUserData.labelIds == null) "" else mUserData.labelIds // 逗号分割的 标签 ID
        json.headUrl = mUserData.headUrl // 头像地址
        json.sex = mUserData.sex // 0 无 1 男 2 女
        json.userTelephone = mUserData.userTelephone //用户电话
        val str = Gson().toJson(json)
        Log.i("http------------", str)

        EasyHttp.post(this).api(PersonaUserHomeEditApi()).body(JsonBody(str))
            .request(UpdateUserInfoCallback(this, msg))
    }

    internal fun getHomeUserData() {
        // The response goes to HomeUserDataCallback, which holds this activity.
        EasyHttp.get(this).api(PersonalUserHomeMyselfApi())
            .request(HomeUserDataCallback(this))
    }

    internal fun getUserSkillList() {
        // The list is cleared first, so it starts empty before the new response is handled.
        mSkillListTwo.clear()
        EasyHttp.get(this).api(UserSkillListApi())
            .request(UserSkillListCallback(this))
    }


    internal fun getUserSkillLaborData() {
        // The response goes to UserSkillLaborCallback, bound to this activity.
        EasyHttp.get(this).api(UserSkillLaborListApi())
            .request(UserSkillLaborCallback(this))
    }

    private fun getUserRegionData() {
        EasyHttp.get(this).api(UserRegionApi())
            .request(UserRegionCallback(this))
    }

    /**
     * The code comes from the deepest level that is non-null, and the name starts from the
     * province's name. For example, province "P" plus city "C" with code 110100 sets regionId to
     * 110100 and the name to "PC". The profile is then resent.
     */
    override fun onAddressPicked(
        province: ProvinceEntity?,
        city: CityEntity?,
        county: CountyEntity?
    ) {
        var code = ""
        var data = ""
        if (province != null) {
            code = province.code
            data = province.name
        }

        if (city != null) {
            code = city.code
            data = province!!.name
            data += city.name

        }

        if (county != null) {
            code = county.code
            data = province!!.name
            data += city!!.name

        }
        // toInt throws when code is not numeric.
        mUserData.regionId = code.toInt()
        mUserData.regionName = data
        updateUserInfo("保存成功")
    }

    private fun showCity() {
        // Reads provinces, cities and counties from the "city.json" asset, using the field names
        // mapped in the parser.
        val picker = AddressPicker(this)
        picker.setAddressMode(
            "city.json", 0, AddressJsonParser.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .provinceChildField("city")
                .cityCodeField("code")
                .cityNameField("name")
                .cityChildField("area")
                .countyCodeField("code")
                .countyNameField("name")
                .build()
        )
        picker.setDefaultValue("北京市", "市辖区", "东城区")
        picker.setOnAddressPickedListener(this)
        // Keeps the title in step with the wheels by joining the three formatted items with no
        // separators.
        picker.wheelLayout.setOnLinkageSelectedListener { first, second, third ->
            val selectedAddress = String.format(
                "%s%s%s", picker.firstWheelView.formatItem(first),
                picker.secondWheelView.formatItem(second),
                picker.thirdWheelView.formatItem(third)
            )
            picker.titleView.text = selectedAddress
        }
        picker.show()
    }

    /**
     * Clears the global labor skill selection, so the next screen that reads it starts empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonConfig.selectLaborSkillStr = ""
        CommonConfig.selectLaborSkillList.clear()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_info
    }


}
