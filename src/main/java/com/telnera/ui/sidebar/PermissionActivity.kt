/*
 * Shows a screen of four switches for notification, location, camera and album (storage) access,
 * each mirroring whether the matching runtime permission is currently granted. getPermissions
 * re-reads every grant in onResume, so the switches stay in step after the user returns from a
 * system prompt or from the settings page. Turning a switch on shows a one-time explanation
 * dialog, whose confirmation is remembered in MMKV, and then asks for the permission. Turning a
 * switch off, or a refused location, camera or album request, opens showPermissionDialog, which
 * sends the user to the app's system settings page. When the activity is recreated by the system,
 * isUpdateAuth routes back navigation through SplashActivity.
 */
package com.telnera.ui.sidebar

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.manager.ActivityManager
import com.telnera.ui.login.activity.SplashActivity
import com.telnera.utils.MMKVUtil
import com.telnera.widget.SwitchButton
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.permissionx.guolindev.PermissionX

class PermissionActivity() : AppActivity() {
    /**
     * Set to true only in onCreate, when the activity is being restored. Once true, both the back
     * key and the back button open SplashActivity instead of simply leaving this screen.
     */
    private var isUpdateAuth = false
    /**
     * Built on the first showPermissionDialog call and kept for reuse, so repeated taps never
     * stack several settings dialogs on top of each other.
     */
    var openAppDetDialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system is restoring this activity rather than the user
        // opening it fresh.
        if (savedInstanceState != null) {
            //页面被系统重建，视为权限已变更
            isUpdateAuth = true;
            //关闭首页 以及其他页面
            ActivityManager.getInstance().finishAllActivities(PermissionActivity::class.java)
        }
    }

    /**
     * Returning true consumes the back press so the default finish does not run. Without
     * isUpdateAuth the key is handled normally.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isUpdateAuth) {
            startActivity(SplashActivity::class.java)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_permission
    }

    override fun initView() {
        // Dark status bar icons, applied through the base class's status bar helper.
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            if (isUpdateAuth) {
                startActivity(SplashActivity::class.java)
            } else {
                finish()
            }
        }
        // The branch depends on the switch's checked state when the click arrives: checked leads
        // to a permission request, unchecked to the settings dialog. This screen never revokes a
        // grant itself.
        findViewById<SwitchButton>(R.id.sb_tz).setOnClickListener {
            if (findViewById<SwitchButton>(R.id.sb_tz).isChecked) {
                // The flag starts false, so the explanation appears only until the user confirms
                // it once. Later taps skip straight to the request.
                if (!MMKVUtil.getBoolean("read_external_notification_service", false)) {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            var tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.setText("推送权限授权说明")
                            var tvMsg = v.findViewById<TextView>(R.id.tv_msg)
                            tvMsg.setText("开启将获取消息通知权限用于接收应用内订单互动或系统消息等推送消息。允许后，您可以通过手机系统设置进行管理,您如果拒绝开启，将无法使用上述等功能。")
                            var btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                            btnAffirm.setOnClickListener {
                                // The flag is stored before the request is made, so it stays set
                                // even if the user then refuses.
                                MMKVUtil.putBoolean("read_external_notification_service", true)
                                dialog!!.dismiss()
                                // Only onGranted is handled here. The switch is set true when
                                // every requested permission was granted; any other outcome is
                                // corrected by the next getPermissions pass.
                                XXPermissions.with(this@PermissionActivity)
                                    .permission("android.permission.NOTIFICATION_SERVICE")
                                    .request(object : OnPermissionCallback {
                                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                            if (allGranted) {
                                                findViewById<SwitchButton>(R.id.sb_tz).isChecked = true
                                            }
                                        }
                                    })
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@PermissionActivity, R.color.black30))
                } else {
                    // Used when the explanation has already been confirmed; it makes the same
                    // request without the dialog.
                    XXPermissions.with(this@PermissionActivity)
                        .permission("android.permission.NOTIFICATION_SERVICE")
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                if (allGranted) {
                                    findViewById<SwitchButton>(R.id.sb_tz).isChecked = true
                                }
                            }
                        })
                }
            } else {
                showPermissionDialog("通知")
            }
        }

        findViewById<SwitchButton>(R.id.sb_wz).setOnClickListener {
            if (findViewById<SwitchButton>(R.id.sb_wz).isChecked) {
                // Same flow as the notification switch, using its own MMKV key, so each
                // permission's explanation is tracked on its own.
                if (!MMKVUtil.getBoolean("IS_SHOW_LOCATION_PERMISSION", false)) {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            var tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.setText("位置权限授权说明")
                            var tvMsg = v.findViewById<TextView>(R.id.tv_msg)
                            tvMsg.setText("开启将获取位置权限功能用于应用定位地图等相关功能。允许后，您可以通过手机系统设置进行管理,您如果拒绝开启，将无法使用上述等功能。")
                            var btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                            btnAffirm.setOnClickListener {
                                MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true)
                                dialog!!.dismiss()
                                // A refused request opens the settings dialog, because a
                                // permission the user denied may no longer show the system prompt.
                                // A granted one needs no work here, since onResume syncs the
                                // switch.
                                PermissionX.init(this@PermissionActivity)
                                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION
                                    ).request { allGranted, grantedList, deniedList ->
                                        if (!allGranted) {
                                            showPermissionDialog("位置")
                                        }
                                    }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@PermissionActivity, R.color.black30))
                } else {
                    PermissionX.init(this@PermissionActivity)
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION
                        ).request { allGranted, grantedList, deniedList ->
                            if (!allGranted) {
                                showPermissionDialog("位置")
                            }
                        }
                }
            } else {
                // Switching location off can only be done by the user in system settings.
                showPermissionDialog("位置")
            }
        }

        findViewById<SwitchButton>(R.id.sb_xj).setOnClickListener {
            if (findViewById<SwitchButton>(R.id.sb_xj).isChecked) {
                // The camera switch follows the location flow, with its own MMKV key and CAMERA as
                // the requested permission.
                if (!MMKVUtil.getBoolean("read_external_came", false)) {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            var tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.setText("相机权限授权说明")
                            var tvMsg = v.findViewById<TextView>(R.id.tv_msg)
                            tvMsg.setText("开启将获取摄像头权限用于拍照上传头像、图片以及录制视频等功能。允许后，您可以通过手机系统设置进行管理,您如果拒绝开启，将无法使用上述等功能。")
                            var btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                            btnAffirm.setOnClickListener {
                                MMKVUtil.putBoolean("read_external_came", true)
                                dialog!!.dismiss()
                                PermissionX.init(this@PermissionActivity)
                                    .permissions(Manifest.permission.CAMERA
                                    ).request { allGranted, grantedList, deniedList ->
                                        if (!allGranted) {
                                            showPermissionDialog("相机")
                                        }
                                    }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@PermissionActivity, R.color.black30))
                } else {
                    PermissionX.init(this@PermissionActivity)
                        .permissions(Manifest.permission.CAMERA
                        ).request { allGranted, grantedList, deniedList ->
                            if (!allGranted) {
                                showPermissionDialog("相机")
                            }
                        }
                }
            } else {
                showPermissionDialog("相机")
            }
        }

        findViewById<SwitchButton>(R.id.sb_xc).setOnClickListener {
            if (findViewById<SwitchButton>(R.id.sb_xc).isChecked) {
                // The album switch follows the same flow, with READ_EXTERNAL_STORAGE as the
                // requested permission.
                if (!MMKVUtil.getBoolean("read_external_pic", false)) {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.prompt_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            var tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.setText("相册权限授权说明")
                            var tvMsg = v.findViewById<TextView>(R.id.tv_msg)
                            tvMsg.setText("开启将获取存储权限用于访问相册上传头像图片等功能。允许后，您可以通过手机系统设置进行管理,您如果拒绝开启，将无法使用上述等功能。")
                            var btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                            btnAffirm.setOnClickListener {
                                MMKVUtil.putBoolean("read_external_pic", true)
                                dialog!!.dismiss()
                                PermissionX.init(this@PermissionActivity)
                                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).request { allGranted, grantedList, deniedList ->
                                        if (!allGranted) {
                                            showPermissionDialog("相册")
                                        }
                                    }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@PermissionActivity, R.color.black30))
                } else {
                    PermissionX.init(this@PermissionActivity)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE
                        ).request { allGranted, grantedList, deniedList ->
                            if (!allGranted) {
                                showPermissionDialog("相册")
                            }
                        }
                }

            } else {
                showPermissionDialog("相册")
            }
        }
    }


    /**
     * The name argument is only inserted into the message text between the app name and the fixed
     * wording. Both buttons close the dialog, and setCancelable(false) keeps a back press or
     * outside tap from dismissing it without a choice.
     */
    fun showPermissionDialog(name: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.app_name) + "修改使用" + name + "权限, 请在设置中修改")
        builder.setPositiveButton(resources.getString(R.string.alivc_record_request_permission_positive_btn_text), DialogInterface.OnClickListener { dialog, which ->
            val intent = Intent()
            // Opens the system app details page for the package named in the data URI, where the
            // user can grant or revoke permissions by hand.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NO_HISTORY keeps the settings activity out of the back stack once the user leaves
            // it. Coming back triggers onResume, which re-reads every grant.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        })
        builder.setCancelable(false)
        // Cancelling re-syncs the switches, so a switch the user just flipped returns to the
        // permission's real state.
        builder.setNegativeButton(resources.getString(R.string.ugsv_recorder_permission_not_set), DialogInterface.OnClickListener { dialog, which ->
            getPermissions()
        })
        // Builds the dialog only when none is cached yet.
        openAppDetDialog ?: builder.create().also { openAppDetDialog = it }
        openAppDetDialog?.let {
            // The dialog is shown only if it is not already on screen.
            if (!it.isShowing) {
                it.setMessage(getString(R.string.app_name) + "修改使用" + name + "权限, 请在设置中修改")
                it.show()
            }
        }
    }

    /**
     * Runs on first display and on every return to this screen, including from the settings page
     * and from permission prompts.
     */
    override fun onResume() {
        super.onResume()
        getPermissions()
    }

    /**
     * Each switch is set from its permission's current grant. This is the single place that
     * corrects a switch after a refused request, a cancelled dialog, or a change made in settings.
     */
    private fun getPermissions() {
        if (XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
            findViewById<SwitchButton>(R.id.sb_tz).isChecked = true
        } else {
            findViewById<SwitchButton>(R.id.sb_tz).isChecked = false
        }

        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            findViewById<SwitchButton>(R.id.sb_wz).isChecked = true
        } else {
            findViewById<SwitchButton>(R.id.sb_wz).isChecked = false
        }

        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            findViewById<SwitchButton>(R.id.sb_xj).isChecked = true
        } else {
            findViewById<SwitchButton>(R.id.sb_xj).isChecked = false
        }

        if (XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            findViewById<SwitchButton>(R.id.sb_xc).isChecked = true
        } else {
            findViewById<SwitchButton>(R.id.sb_xc).isChecked = false
        }
    }

    /**
     * Nothing to load here: every switch's state comes from getPermissions in onResume.
     */
    override fun initData() {
    }
}
