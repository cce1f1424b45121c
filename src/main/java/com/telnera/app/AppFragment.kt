/*
 * Base fragment that passes wait-dialog calls to the attached AppActivity and reads the login flag
 * from MMKVUtil. It also offers shared prompts: pay and login confirm dialogs built from one
 * layout, a permission dialog that opens the app's settings page, and a browser launcher. It is
 * the HTTP listener for its own requests. onStart shows the wait dialog, onEnd hides it, and a
 * successful HttpData result shows its message as a toast. location starts repeated position
 * updates and waits for the first fix with a province. It hands that fix to the callback, saves it
 * to CommonConfig and MMKVUtil, then stops the updates.
 */
package com.telnera.app

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.telnera.R
import com.telnera.action.ToastAction
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.mine.activity.MyInfoActivity
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lib.base.BaseFragment
import okhttp3.Call

abstract class AppFragment<A : AppActivity> : BaseFragment<A>(), ToastAction, OnHttpListener<Any> {
    /**
     * Created by showPermission and rebuilt by later calls while it is hidden, so its text names
     * the permission of the latest call that showed it.
     */
    var mOpenAppDetDialog: AlertDialog? = null
    /**
     * 是否显示了弹窗
     */
    open fun isShowDialog(): Boolean {
        // When the attached activity is not an AppActivity, these dialog helpers do nothing and
        // this one reports false.
        val activity = getAttachActivity()
        return if (activity is AppActivity) {
            activity.isShowDialog()
        } else {
            false
        }
    }
    /**
     * 显示等待框
     */
    open fun showDialog() {
        val activity = getAttachActivity()
        if (activity is AppActivity) {
            activity.showDialog()
        }
    }
    /**
     * 隐藏等待框
     */
    open fun hideDialog() {
        val activity = getAttachActivity()
        if (activity is AppActivity) {
            activity.hideDialog()
        }
    }
    open fun isLogin(): Boolean {
        // Reads the stored IS_LOGIN flag, which is false when it was never written.
        return MMKVUtil.getBoolean("IS_LOGIN", false)
    }

    var locationClient: AMapLocationClient? = null// 声明AMapLocationClient类对象
    var locationOption: AMapLocationClientOption? = null// 声明定位参数
    open fun location(onResult: (AMapLocation) -> Unit) {
        try {
            // Privacy display and consent are reported before the client is built. Any exception
            // during setup lands in the catch below and is only logged, so onResult is then never
            // called.
            MapsInitializer.updatePrivacyShow(requireActivity(), true, true)
            MapsInitializer.updatePrivacyAgree(requireActivity(), true)
            // Every call builds a new client and overwrites the field, so the previous client is
            // destroyed first.
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(requireActivity())            // 初始化客户端
            locationOption = AMapLocationClientOption()// 设置定位参数
            locationOption!!.locationPurpose =
                AMapLocationClientOption.AMapLocationPurpose.SignIn
            locationOption!!.isNeedAddress = true// 是否必须返回地址信息（按照模块使用，默认既定位也逆地址）
            // Continuous mode with an interval of 1000 * 20 = 20000 ms, so a new fix arrives every
            // 20 seconds until a usable one stops the client.
            locationOption!!.isOnceLocation = false
            locationOption!!.interval = (1000 * 20).toLong()
            locationClient!!.setLocationOption(locationOption)// 使用aMapLocationClientOption对象设置定位参数
            if (null != locationClient) {
                Log.e("location-android", "startLocation")
                // A fix that is null or has an empty province is ignored while updates keep
                // running. The first fix with a province is passed to onResult before the shared
                // values are written, and then the client is stopped.
                locationClient!!.setLocationListener { aMapLocation ->
                    if (null == aMapLocation || aMapLocation.province == "") {
                        // 为空
                    } else {
                        onResult(aMapLocation)
                        CommonConfig.aMapLocation = aMapLocation
                        CommonConfig.areaCode = aMapLocation.adCode
                        CommonConfig.cityCode = aMapLocation.cityCode
                        // Area code, city and the coordinates (as strings) are also written to
                        // MMKVUtil, beside the CommonConfig fields.
                        MMKVUtil.putString("areaCode", aMapLocation.adCode)
                        MMKVUtil.putString("location_lng", "${aMapLocation.longitude}")
                        MMKVUtil.putString("location_lat", "${aMapLocation.latitude}")
                        MMKVUtil.putString("city", aMapLocation.city)
                        Log.e("aMapLocation", Gson().toJson(aMapLocation))

                        Log.e("aMapLocation", aMapLocation.adCode)
                        // 已获取地址信息
                        locationClient!!.stopLocation()
                    }
                }
                locationClient!!.startLocation()
            } else {
                Log.e("location-android", "stopLocation")
            }
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        locationClient?.onDestroy()
        locationClient = null
        super.onDestroy()
    }
    open fun showPay() {
        // Cannot be cancelled, so only its two buttons close it. The confirm button dismisses it
        // and opens MyInfoActivity.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<TextView>(R.id.tv_title).text = "提示"
                v.findViewById<TextView>(R.id.tv_content).text = "当前功能为付费功能,是否前往购买?"
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.btn_affirm).let {
                    it.text = "前往购买"
                    it.setOnClickListener {
                        dialog.dismiss()
                        MyInfoActivity.start(requireActivity(),"1")
                    }
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(requireActivity(),R.color.black30))
    }
    open fun showLogin() {
        // Uses the same layout and the same non-cancellable setup as showPay, but the confirm
        // button opens LoginActivity.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<TextView>(R.id.tv_title).text = "未登录"
                v.findViewById<TextView>(R.id.tv_content).text = "请先登录以体验更多内容"
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.btn_affirm).let {
                    it.text = "前往登录"
                    it.setOnClickListener {
                        dialog.dismiss()
                        startActivity(LoginActivity::class.java)
                    }
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(requireActivity(),R.color.black30))
    }
    open fun showPermission(name: String) {
        val builder = AlertDialog.Builder(requireActivity())
        // The message joins the app name, the given permission name and a fixed hint into one
        // sentence.
        builder.setMessage(getString(R.string.app_name) + "申请获取" + name + "权限, 请在设置权限管理中修改")
        builder.setPositiveButton(resources.getString(R.string.alivc_record_request_permission_positive_btn_text)) { _, _ ->
            val intent = Intent()
            // Opens this app's own details page in system settings. It starts in a new task,
            // leaves no history and stays out of recents.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + requireActivity().packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        }
        builder.setCancelable(false)
        builder.setNegativeButton(resources.getString(R.string.ugsv_recorder_permission_not_set)) { _, _ -> }
        // The builder above is rebuilt on every call, and it is used unless a dialog is already
        // showing.
        if (mOpenAppDetDialog == null || !mOpenAppDetDialog!!.isShowing) {
            mOpenAppDetDialog = builder.create()
        }
        if (mOpenAppDetDialog != null) {
            if (!mOpenAppDetDialog!!.isShowing) {
                mOpenAppDetDialog!!.show()
            }
        }
    }
    override fun onStart(call: Call) {
        showDialog()
    }

    /**
     * Left empty, so a failed request shows nothing to the user unless a subclass overrides this.
     */
    override fun onFail(e: Exception) {
        // 接口请求失败，例如 404，500 错误等等
    }

    /**
     * Results that are not HttpData are ignored. For HttpData, the message is toasted without any
     * check of its status.
     */
    override fun onSucceed(result: Any) {
        // 接口请求成功，返回一个 HttpData 类型的对象

        if (result !is HttpData<*>) {
            return
        }
        toast(result.getMsg())
    }

    override fun onEnd(call: Call) {
        hideDialog()
    }
    /**
     * 打开浏览器
     */
    fun openBrowser(url: String?) {
        // Null URLs, empty URLs and URLs of only spaces are ignored.
        if (url == null || url.isEmpty()) {
            return
        }
        if (url.replace(" ", "").isEmpty()) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        if (url.indexOf("http") == -1) {
            intent.data = Uri.parse("https://" + url)
        } else {

            intent.data = Uri.parse(url)
        }

        requireActivity().startActivity(intent)
    }
}
