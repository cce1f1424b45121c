/*
 * Lets the user enter a contact and address and saves it to the server, either as a new entry or
 * as an edit of an existing one. All address data lives in the shared
 * CommonConfig.addressEditBean. initData reads it to decide on edit mode, receiveEvent fills in
 * the region and coordinates when the map picker reports a PoiItem, and saveAddress copies the
 * form into it, serializes it with Gson and posts it through UserAddressEditApi. The bean is
 * cleared only after a successful save.
 */
package com.telnera.ui.old.activity

import android.Manifest
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.services.core.PoiItem
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.SelectMapActivity
import com.telnera.ui.old.api.UserAddressEditApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import com.permissionx.guolindev.PermissionX
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe

class AddAddressActivity : AppActivity() {
    private var isEdit = false
    /**
     * Id of the edited address, where 0 means none; saveAddress writes it back only when it is
     * nonzero.
     */
    private var mId = 0
    /**
     * Holds the selected option: 1 for the ll_one row and 2 for the ll_two row. It defaults to 1
     * and is saved as the bean's sex.
     */
    private var mSex = 1
    /**
     * Region text that stays empty until a map selection or edit mode fills it; the btn_save check
     * tests exactly this field.
     */
    private var mAddress: String = ""
    private var addressDetail: String = ""

    override fun initView() {
        statusBarConfig
            .statusBarDarkFont(false)
            .init()

        //返回
        this.findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }

        //选择位置
        this.findViewById<LinearLayout>(R.id.btn_select_map).setOnClickListener {
            // The map picker opens only when fine location is granted; a refusal only shows a
            // toast.
            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        SelectMapActivity.start(this, "2", "");
                    } else {
                        toast("选择位置需获取定位权限!");
                    }
                }
        }

        //选择性别
        this.findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Each row sets mSex and swaps the two circle icons, so exactly one of them shows the
            // yes image.
            mSex = 1
            this.findViewById<ImageView>(R.id.iv_one).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_yes))
            this.findViewById<ImageView>(R.id.iv_two).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_no))
        }

        //选择性别
        this.findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            mSex = 2
            this.findViewById<ImageView>(R.id.iv_one).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_no))
            this.findViewById<ImageView>(R.id.iv_two).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_yes))
        }

        this.findViewById<Button>(R.id.btn_save).setOnClickListener {
            // Validation stops at the first failure, checking name, then phone, then address; only
            // an exact empty string fails, so a field of spaces passes.
            if (this.findViewById<EditText>(R.id.et_name).text.toString() == "") {
                toast("请输入姓名")
                return@setOnClickListener
            }

            if (this.findViewById<EditText>(R.id.et_phone).text.toString() == "") {
                toast("请输入手机号")
                return@setOnClickListener
            }

            if (mAddress == "") {
                toast("请选择地址")
                return@setOnClickListener
            }

            saveAddress()

        }

    }

    /**
     * Reacts only to the map picker's action and ignores all others. The payload must be a PoiItem
     * or the cast throws, and addressEditBean must already be non-null.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        //选择位置返回的事件
        if (event.action == "auth_select_address") {
            val item = (event.data as PoiItem);
            // Joins province, city and area with no separator, so parts A, B and C display as ABC.
            val s = CommonConfig.addressEditBean!!.province + CommonConfig.addressEditBean!!.city.toString() + CommonConfig.addressEditBean!!.area

            this.findViewById<TextView>(R.id.tv_address).text = s
            this.mAddress = s
            // The detail field receives the POI snippet followed by the item's own string form.
            this.findViewById<EditText>(R.id.et_address_detail).setText(item.snippet + item)
            this.addressDetail = item.snippet + item
            //保存经纬度
            CommonConfig.addressEditBean!!.lat = item.latLonPoint.latitude
            CommonConfig.addressEditBean!!.lng = item.latLonPoint.longitude

        }
    }


    /**
     * Edit mode is chosen only by the bean being non-null, and the form is then filled from it.
     */
    override fun initData() {
        //是否编辑模式
        if (CommonConfig.addressEditBean != null) {

            mId = CommonConfig.addressEditBean!!.id
            isEdit = true
            //编辑地址
            this.findViewById<TextView>(R.id.tv_title).text = "编辑地址"
            this.findViewById<Button>(R.id.btn_save).text = "确认编辑地址"
            this.findViewById<EditText>(R.id.et_name).setText(CommonConfig.addressEditBean!!.name)

            //性别
            if (CommonConfig.addressEditBean!!.sex == 1) {
                mSex = 1
                this.findViewById<ImageView>(R.id.iv_one).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_yes))
                this.findViewById<ImageView>(R.id.iv_two).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_no))
            }
            if (CommonConfig.addressEditBean!!.sex == 2) {
                mSex = 2
                this.findViewById<ImageView>(R.id.iv_one).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_no))
                this.findViewById<ImageView>(R.id.iv_two).setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_circle_yes))
            }

            //手机号
            this.findViewById<EditText>(R.id.et_phone).setText(CommonConfig.addressEditBean!!.mobile)
            //地址
            this.findViewById<EditText>(R.id.et_address_detail).setText(CommonConfig.addressEditBean!!.address)
            // In edit mode mAddress holds the stored address, which satisfies the save check
            // without a new map selection.
            mAddress = CommonConfig.addressEditBean!!.address

            //地址文字不可用
            this.findViewById<EditText>(R.id.et_address_detail).isEnabled = false

        }

        //用户信息
        if (CommonConfig.userinfoData != null) {
            // This runs after the edit block, so when user info exists its loginName replaces the
            // phone number filled from the bean.
            this.findViewById<EditText>(R.id.et_phone).setText(CommonConfig.userinfoData!!.loginName)
        }

        //地址文字不可用
        this.findViewById<EditText>(R.id.et_address_detail).isEnabled = false
    }


    /**
     * Requires addressEditBean to be non-null, since every access uses !!. The wait dialog shown
     * here is dismissed either in onSucceed's delayed block or in onFail.
     */
    private fun saveAddress() {
        //加载指示器
        WaitDialog.show("加载中!")

        //保存地址
        CommonConfig.addressEditBean!!.name = this.findViewById<EditText>(R.id.et_name).text.toString()
        CommonConfig.addressEditBean!!.mobile = this.findViewById<EditText>(R.id.et_phone).text.toString()
        // Both mobile and contact take the phone field's text.
        CommonConfig.addressEditBean!!.contact = this.findViewById<EditText>(R.id.et_phone).text.toString()
        CommonConfig.addressEditBean!!.address = this.findViewById<EditText>(R.id.et_address_detail).text.toString()
        CommonConfig.addressEditBean!!.ifDefault = this.findViewById<Switch>(R.id.switch1).isChecked
        CommonConfig.addressEditBean!!.sex = mSex

        // mId was read from the bean in initData, so this writes back the same id. In add mode it
        // stays 0 and the bean's id is left untouched.
        if (mId != 0) {
            CommonConfig.addressEditBean!!.id = mId
        }

        // The whole bean, including lat and lng set by receiveEvent, becomes the JSON request
        // body.
        val gson = Gson().toJson(CommonConfig.addressEditBean)
        Log.i("http------------", gson.toString());

        //保存地址到服务器
        EasyHttp.post(this)
            .api(UserAddressEditApi())
            .body(JsonBody(gson))
            .request(object : HttpCallback<HttpData<UserAddressEditApi.DataBean>>(this) {

                override fun onSucceed(data: HttpData<UserAddressEditApi.DataBean>) {

                    // Clearing the shared bean means the next initData sees null and stays in add
                    // mode unless the bean is set again.
                    CommonConfig.addressEditBean = null
                    //成功
                    postDelayed({
                        WaitDialog.dismiss()
                        toast("保存成功")
                        finish()
                    }, 1000)

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    //失败
                    WaitDialog.dismiss()
                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_add;
    }

}
