/*
 * Builds the settings screen, where each row opens another screen and login-gated rows go to
 * LoginActivity when the stored IS_LOGIN flag is false. initView wires the click and switch
 * handlers. initData fills in the cache size, the sound switch and the version label, and starts
 * the version check. That check stores the server's Bean in mVersionData, which drives both the
 * new-version badge and the update row's UpdateDialog when the server number exceeds
 * AppConfig.versionCode. Cache clearing empties Glide memory on the main thread, clears the app
 * and Glide disk caches on an IO coroutine, and then refreshes the size label on the main thread.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.dialog.UpdateDialog
import com.telnera.http.HttpData
import com.telnera.manager.CacheDataManager
import com.telnera.other.AppConfig
import com.telnera.other.CommonConfig
import com.telnera.ui.WebActivity
import com.telnera.ui.login.activity.LoginActivity
import com.telnera.ui.login.api.AppVersionApi
import com.telnera.ui.old.activity.TiaokuanActivity
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SwitchButton
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

class SettingActivity : AppActivity() {
    var mVersionData: AppVersionApi.Bean? = AppVersionApi.Bean()

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        val bar = statusBarConfig
        bar.statusBarDarkFont(true).init() //初始化沉浸式状态栏
        val iv_back = findViewById<LinearLayout>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        val item_account_safety = findViewById<LinearLayout>(R.id.item_account_safety)
        item_account_safety.setOnClickListener {
            // Login state is read from MMKV at click time, so a login finished elsewhere takes
            // effect on the next tap without reopening this screen.
            val isLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
            if (isLogin) {
                startActivity(AccountActivity::class.java)
            } else {
                startActivity(LoginActivity::class.java)
            }
        }

        val ll_permission = findViewById<LinearLayout>(R.id.ll_permission)
        ll_permission.setOnClickListener {
            startActivity(PermissionActivity::class.java)
        }

        val ll_reset_pay_pwd = findViewById<LinearLayout>(R.id.ll_reset_pay_pwd)
        ll_reset_pay_pwd.setOnClickListener {
            val isLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
            if (isLogin) {
                startActivity(SetPayPwdActivity::class.java)
            } else{
                startActivity(LoginActivity::class.java)
            }
        }

        //用户协议
        val ll_agreement = findViewById<LinearLayout>(R.id.ll_agreement)
        ll_agreement.setOnClickListener {
            WebActivity.start(this, "user_agreement", "用户协议")
        }

        //隐私协议
        val ll_privacy = findViewById<LinearLayout>(R.id.ll_privacy)
        ll_privacy.setOnClickListener {
            WebActivity.start(this, "privacy_agreement", "隐私协议")
        }

        val ll_tiaokuan = findViewById<LinearLayout>(R.id.ll_tiaokuan)
        ll_tiaokuan.setOnClickListener {
            startActivity(TiaokuanActivity::class.java)
        }

        val ll_setting = findViewById<LinearLayout>(R.id.ll_setting)
        ll_setting.setOnClickListener {
            // Guards only against null. mVersionData starts as a default Bean, so a tap before the
            // version reply arrives goes on to the comparison using that Bean's fields.
            if (mVersionData == null)
                return@setOnClickListener

            // Example: server no 12 and local versionCode 10 open a non-forced UpdateDialog. A no
            // equal to 10, or null, shows the no-update toast instead.
            if (mVersionData!!.no != null && mVersionData!!.no!! > AppConfig.versionCode) {  //API外部版本号大于本地版本号则更新
                UpdateDialog.Builder(this)
                    // 版本名
                    .setVersionName(mVersionData!!.name)
                    // 是否强制更新
                    .setForceUpdate(false)
                    // 更新日志
                    .setUpdateLog(mVersionData!!.description)
                    // 下载 URL 地址
                    .setDownloadUrl(mVersionData!!.url)
                    .show()
            } else {
                toast(R.string.update_no_update)
            }
        }

        val sb_sound = findViewById<SwitchButton>(R.id.sb_sound)
        sb_sound.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            ) {
                // The switch state is saved under IS_AUDIO for later launches and copied into
                // CommonConfig.audio for code that reads it in memory.
                MMKVUtil.putBoolean("IS_AUDIO", checked)
                CommonConfig.isAudio = checked
            }
        })
        val ll_cache = findViewById<LinearLayout>(R.id.ll_cache)
        ll_cache.setOnClickListener(View.OnClickListener {
            GlideApp.get(this).clearMemory() // 必须要在主线程中执行，清除内存缓存
            // The slow disk work runs on an IO coroutine in lifecycleScope, so it is cancelled if
            // the activity is destroyed before it finishes.
            lifecycleScope.launch(Dispatchers.IO) {
                CacheDataManager.clearAllCache(this@SettingActivity)
                GlideApp.get(this@SettingActivity)
                    .clearDiskCache() // 必须要执行子线程中执行，清除磁盘缓存
                // Views and toasts must be touched on the main thread. The size is recomputed only
                // after both caches are cleared, so the label shows what remains.
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_cache).text =
                        CacheDataManager.getTotalCacheSize(this@SettingActivity)
                    toast("缓存已清除")
                }
            }
        })
    }

    override fun initData() {
        // The version request is asynchronous, and the rest of initData runs without waiting for
        // it.
        getAppVersionApi()
        val tv_cache = findViewById<TextView>(R.id.tv_cache)
        tv_cache.text = CacheDataManager.getTotalCacheSize(this)

        val sb_sound = findViewById<SwitchButton>(R.id.sb_sound)
        val isOn = MMKVUtil.getBoolean("IS_AUDIO", false)
        sb_sound.isChecked = isOn

        val tv_version_code = findViewById<TextView>(R.id.tv_version_code)
        tv_version_code.text = "当前版本:示例应用v${AppConfig.versionName}"
    }

    private fun getAppVersionApi() {
        // Requests version information bound to this activity, with parameter 1 set on the API;
        // the reply goes to the anonymous callback below.
        EasyHttp.get(this)
            .api(AppVersionApi().apply { setParam(1) })
            .request(object :
                HttpCallback<HttpData<AppVersionApi.Bean>>(this@SettingActivity) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<AppVersionApi.Bean>) {
                    val localVersionCode = AppConfig.versionCode
                    val mData = data.getData()!!
                    // Stored so the update row can open UpdateDialog with this name, description
                    // and URL.
                    mVersionData = mData
                    val apiVersionCode: Int = mData.no
                    // Example: local 10 and server 11 show the badge plus the name followed by
                    // 去更新; server 10 hides both views.
                    if (apiVersionCode > localVersionCode) {
                        val tv_new_version = findViewById<ShapeTextView>(R.id.tv_new_version)
                        tv_new_version.isVisible = true

                        val tv_new_version_code = findViewById<TextView>(R.id.tv_new_version_code)
                        tv_new_version_code.isVisible = true
                        tv_new_version_code.text = "${mData.name}去更新"
                    } else {
                        val tv_new_version = findViewById<ShapeTextView>(R.id.tv_new_version)
                        tv_new_version.isVisible = false

                        val tv_new_version_code = findViewById<TextView>(R.id.tv_new_version_code)
                        tv_new_version_code.isVisible = false
                    }
                }

                // On failure mVersionData keeps its earlier value and the error message is shown
                // as a toast.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }
}
