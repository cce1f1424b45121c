/*
 * Shows the full details of one share record taken from CommonConfig.shareDetail. That field must
 * be set before this screen starts, because initData dereferences it with !!. initView wires the
 * back, wallet and next-share buttons. initData loads the thumbnail and the large picture, and
 * picks which status texts and panels to show from taskStatus. It also fills in the title,
 * remarks, share time and reward.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.old.activity.MyWalletActivity
import com.telnera.utils.glide.GlideApp
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import java.text.SimpleDateFormat
import java.util.Date

class ShareVideoDetailActivity : AppActivity(){
    override fun getLayoutId(): Int = R.layout.activity_share_record_detail

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener{ finish() }
        // iv_back and tv_next_share only finish this screen, but this button goes through
        // ActivityManager, passing MainActivity's class.
        findViewById<ShapeTextView>(R.id.tv_back).setOnClickListener{ ActivityManager.getInstance().finishAllActivities(MainActivity::class.java) }

        findViewById<TextView>(R.id.tv_bonus_des).setOnClickListener{ startActivity(MyWalletActivity::class.java) }

        findViewById<ShapeTextView>(R.id.tv_next_share).setOnClickListener{ finish() }
    }

    override fun initData() {
        // Read once, so a later change to CommonConfig.shareDetail does not reach this screen.
        val shareDetail = CommonConfig.shareDetail

        GlideApp.with(this)
            .load(shareDetail!!.videoImg)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(
                com.lib.base.R.dimen.dp_3
            ).toInt())))
            .into(findViewById<ShapeImageView>(R.id.iv_pic))

        // Each status has two text views (tv_status_one/two and their underscore twins) and a
        // panel (ll_one/ll_two). Status 0 also hides ll_bonus_des, 1 shows ll_one and 2 swaps
        // ll_one for ll_two. Values outside 0 to 2 leave every view as the layout defines it.
        when(shareDetail.taskStatus){
            0 -> {
                findViewById<TextView>(R.id.tv_status_one).text = "状态：审核中"
                // Only status 0 sets the status text in code; statuses 1 and 2 keep whatever text
                // the layout supplies.
                findViewById<TextView>(R.id.tv_status_one_).text = "状态：审核中"

                findViewById<LinearLayout>(R.id.ll_bonus_des).visibility = View.GONE

                findViewById<LinearLayout>(R.id.ll_two).visibility = View.GONE
                findViewById<TextView>(R.id.tv_status_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_two).visibility = View.GONE

                findViewById<TextView>(R.id.tv_status_one_).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.ll_one).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_two).visibility = View.GONE
                findViewById<TextView>(R.id.tv_status_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_two).visibility = View.GONE

                findViewById<TextView>(R.id.tv_status_one_).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_two_).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_status_one).visibility = View.GONE
                findViewById<TextView>(R.id.tv_status_two).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_status_one_).visibility = View.GONE
                findViewById<TextView>(R.id.tv_status_two_).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_one).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_two).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.tv_msg_content).text = shareDetail.remarks
        findViewById<TextView>(R.id.tv_title).text = shareDetail.videoTitle

        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        // Same padding round trip as in the list screen: the value comes back unchanged, so both
        // time fields below show createTime read as milliseconds.
        val time = String.format("%010d", shareDetail.createTime).toLong()

        findViewById<TextView>(R.id.tv_time).text = "分享时间：" + sdf.format(Date(time))
        findViewById<TextView>(R.id.tv_upload_time).text = sdf.format(Date(time))

        // imgUrl fills the large picture, while videoImg above fills the thumbnail; both use the
        // same center crop and corner radius.
        GlideApp.with(this)
            .load(shareDetail.imgUrl)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(
                com.lib.base.R.dimen.dp_3
            ).toInt())))
            .into(findViewById<ImageView>(R.id.iv_big_pic))

        // taskReward is appended as it is after the yuan sign, with no number formatting.
        findViewById<TextView>(R.id.tv_bonus).text = "¥" + shareDetail.taskReward
    }

}
