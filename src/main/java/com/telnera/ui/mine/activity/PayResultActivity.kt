/*
 * Shows a payment receipt built from JSON handed over by start, and lets the user save a snapshot
 * of it to the gallery. start puts the JSON and a role code into the intent. initData parses the
 * JSON into skillPayBean with Gson, fills the labels and adds one inflated row per skill order to
 * line1. The save button asks for storage permission first, and only on grant does
 * saveBitmap2Gallery render photo_view into a bitmap and write it through MediaStore. The return
 * button reopens MainActivity and finishes every other activity.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.app.AppActivity
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.mine.api.UserSkillTaskOrderPaymentApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.shape.view.ShapeTextView
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 支付结果
 */
class PayResultActivity : AppActivity() {
    /**
     * The default instance holds only until initData replaces it with the JSON parsed from the
     * intent.
     */
    private var skillPayBean = UserSkillTaskOrderPaymentApi.SkillPayBean()
    /**
     * Subfolder of the public Pictures directory used to build the saved image's path.
     */
    private val PIC_DIR_NAME = "wyyyPhotos"

    override fun getLayoutId(): Int = R.layout.activity_pay_result
    override fun initView() {
        /**
         * 设置白字，白图标
         */
        statusBarConfig.statusBarDarkFont(false).init()

        /**
         * 后退
         */
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // A second click listener on iv_back replaces the one above, so tapping back finishes the
        // screen after a 1000 ms delay.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            postDelayed({
                finish()
            }, 1000)
        }

        /**
         * 点按保存图片
         */


        findViewById<ShapeTextView>(R.id.btn_commit).setOnClickListener {
            // Requests the STORAGE permission group; the rationale callback only shows a toast.
            PermissionUtils.permission("STORAGE").rationale { activity, shouldRequest ->
                    toast("请重新获取权限")
            }.callback(object : PermissionUtils.FullCallback {

                // Saving runs only after the permission is granted.
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    saveBitmap2Gallery()

                }

                // Forever-denied and plainly denied cases both end with the same toast and no
                // save.
                override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                    toast("请重新获取权限")
                }


            }).request()
        }
        /**
         * 返回主页
         */
        findViewById<ShapeTextView>(R.id.btn_back).setOnClickListener {
            // After 500 ms, starts MainActivity and then finishes every activity except
            // MainActivity, so it is left as the only screen.
            postDelayed({
                MainActivity.start(this)
                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
            }, 500)

        }
    }


    override fun initData() {
        articleBulkApply("skills_buy,cancel_policy,refund_policy")
        val data = getString(INTENT_ROLE).toString()

        // Role codes "0", "1" and "2" pick the label text; any other value leaves tv_role_name as
        // laid out.
        when (data) {
            ("0") -> findViewById<TextView>(R.id.tv_role_name).text = "技能使用时间："
            ("1") -> findViewById<TextView>(R.id.tv_role_name).text = "企业使用时间："
            ("2") -> findViewById<TextView>(R.id.tv_role_name).text = "商户使用时间："
        }
        val dataStr = getString(INTENT_DATA)
        // TypeToken supplies the reflected type of SkillPayBean for Gson, and the cast gives the
        // result its static type.
        val type = object : TypeToken<UserSkillTaskOrderPaymentApi.SkillPayBean>() {}.type
        skillPayBean =
                Gson().fromJson(dataStr, type) as UserSkillTaskOrderPaymentApi.SkillPayBean
        // CommonConfig.myselfBean must be set before this screen opens, because the !! throws
        // otherwise.
        findViewById<TextView>(R.id.txt1).text = CommonConfig.myselfBean!!.userId.toString()
        // payMethod 1 and 2 select the first two labels, and any other value, including 0, falls
        // through to the third.
        findViewById<TextView>(R.id.txt2).text =
                if (skillPayBean.payMethod == 1) "余额支付" else if (skillPayBean.payMethod == 2) "微信支付" else "支付宝支付"


        //拿到数据的list
        val list = skillPayBean.skillOrderList

        //为空就不显示
        if (list != null && !list.isEmpty()) {

            //获取list的长度
            val listSize = list.size

            //遍历list的长度
            for (n in 0 until listSize) {

                Log.e("getSkillOrderList", "getSkillOrderList")
                //获取当前项
                val skillOrderListBean = list[n]
                //获取到布局
                val inflate: View =
                        LayoutInflater.from(this).inflate(R.layout.item_paysuccess, null)

                //获取skillname
                val txtSkillName = inflate.findViewById<TextView>(R.id.skillname)

                //获取money
                val txtMoney = inflate.findViewById<TextView>(R.id.money)

                //赋值
                val money = "¥" + skillOrderListBean.money
                // A money value of 12.5 shows as "¥12.5".
                txtMoney.text = money
                txtSkillName.text = skillOrderListBean.skillName

                //然后在布局将inflate添加进去
                findViewById<LinearLayout>(R.id.line1).addView(inflate)
            }
        }

        findViewById<TextView>(R.id.txt5).text = skillPayBean.cost.toString()


        // The time shown is when the screen loads, not a time taken from the payment data.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.getDefault())
        val mTime = simpleDateFormat.format(Date().time)
        findViewById<TextView>(R.id.txt3).text = mTime
    }

    /**
     * 保存图片
     */
    fun saveBitmap2Gallery() {
        // The millisecond timestamp is both file name and display name, so each save gets a new
        // name unless two saves fall in the same millisecond.
        val mPicName = "" + Date().time
        // The drawing cache stays on only long enough to copy it, and createBitmap makes that copy
        // so the cache can be switched off right after.
        findViewById<LinearLayout>(R.id.photo_view).isDrawingCacheEnabled = true
        val bitmap =
                Bitmap.createBitmap(findViewById<LinearLayout>(R.id.photo_view).drawingCache)
        findViewById<LinearLayout>(R.id.photo_view).isDrawingCacheEnabled = false
        // Declared outside try so that finally can flush and close it.
        var output: OutputStream? = null

        //mPicPath表示最终的文件位置，本质是一个字符串
        var mPicPath: String
        // Filled inside try, then passed to the media scan in finally.
        var files: Array<String>? = null
        var mimeType: Array<String>? = null
        var picFile: File? = null
        //mDirPath表示最终文件夹的文件目录，类型为文件夹
        val mDirPath = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                PIC_DIR_NAME
        )

        try {
            //创建文件夹
            val isMk = mDirPath.mkdirs()
            Log.d("ImageUtils ", "isMk = $isMk")

            //在上述文件夹中指定图片文件
            picFile = File(mDirPath, "$mPicName.jpg")

            //这是指向这个文件的绝对地址
            mPicPath = picFile.absolutePath
            Log.d("ImageUtils ", "mPicPath = $mPicPath")

            //要扫描的文件路径,是一个数组
            files = arrayOf(picFile.absolutePath)

            //图片类型为jpeg
            mimeType = arrayOf("image/jpeg")

            //添加信息
            val values = ContentValues()
            val resolver: ContentResolver =
                    contentResolver
            // DATA carries the absolute path built above, and DISPLAY_NAME carries the bare
            // timestamp without the .jpg extension.
            values.put(MediaStore.Files.FileColumns.DATA, mPicPath)
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, mPicName)
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg")
            values.put(
                    MediaStore.Files.FileColumns.DATE_TAKEN,
                    "" + System.currentTimeMillis()
            )

            //在媒体库中插入记录，得到图片的uri
            val imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            //把图片以jpeg格式写入uri对应的输出流
            if (imageUri != null) {
                output = resolver.openOutputStream(imageUri)
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                Log.d("ImageUtils ", "compress")
                toast("保存成功")
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            // Flush, close and the media scan run only when a stream was actually opened.
            if (output != null) {
                try {
                    output.use { it.flush() }
                    Log.d("ImageUtils", "finally close")
                    //通知媒体库扫描新保存的图片
                    MediaScannerConnection.scanFile(this, files, mimeType) { s, uri ->
                        Log.d("ImageUtils", "onScanCompleted  s->$s")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    companion object {
        /**
         * Intent extra keys shared by start and initData.
         */
        private const val INTENT_DATA = "data"
        private const val INTENT_ROLE = "role"
        @CheckNet
        @com.telnera.aop.Log
        fun start(context: Context, data: String, role: String) {
            // Both data and role must be non-empty, or start returns without launching anything.
            if (TextUtils.isEmpty(data)) return
            if (TextUtils.isEmpty(role)) return
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra(INTENT_DATA, data)
            intent.putExtra(INTENT_ROLE, role)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
