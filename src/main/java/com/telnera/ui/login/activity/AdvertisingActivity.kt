/*
 * Plays a full-screen video ad passed in through start, with a countdown on the skip button and a
 * tappable link, and then moves on to MainActivity. initData starts the video, the countdown, a
 * user-info request and a six-second timer. Either the skip button or that timer calls toMain,
 * which opens MainActivity half a second later. Before that, toMain restores the token header if
 * the user is still logged in. The user-info request keeps that login flag on success and clears
 * it on failure. Back presses are ignored, so the ad runs until it is skipped or times out.
 */
package com.telnera.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class AdvertisingActivity : AppActivity() {
    private var mBannerUrl:String? = null
    private var mLinkUrl: String? = null
    /**
     * Value shown on the skip button; getSmsTimer lowers it once a second.
     */
    private var timeCount = 6

    private val mBannerVideo: VideoView? by lazy { findViewById(R.id.banner_video) }

    companion object {

        private const val INTENT_BANNER_URL = "banner_url"
        private const val INTENT_LINK_URL = "link_url"

        fun start(context: Context, bannerUrl: String, linkUrl: String) {
            // With an empty banner URL, nothing is launched. Android requires
            // FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is not an
            // Activity.
            if (bannerUrl.isEmpty()) return
            val intent = Intent(context, AdvertisingActivity::class.java)
            intent.putExtra(INTENT_BANNER_URL, bannerUrl)
            intent.putExtra(INTENT_LINK_URL, linkUrl)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_advertising
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<ShapeTextView>(R.id.tv_skip).setOnClickListener { toMain() }
        findViewById<ImageView>(R.id.to_link).setOnClickListener {
            try {
                // A null or malformed link throws and is caught below, which shows a toast instead
                // of crashing. So does a link that no installed app can open.
                val uri = Uri.parse(mLinkUrl)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                toast("链接有误")
            }
        }
    }

    // Override this to do nothing
    override fun onBackPressed() {
        // Do nothing
    }

    private fun toMain() {
        // The header goes into the shared EasyHttp config, so requests made after this screen,
        // including from MainActivity, carry the saved token.
        if (MMKVUtil.getBoolean("IS_LOGIN", false)) {
            EasyConfig.getInstance().addHeader("token", MMKVUtil.getString("TOKEN",""))
        }
        postDelayed({
            MainActivity.start(this)
            finish()
        }, 500)
    }
    override fun initData() {
        // Reads back the values stored under the same keys that start writes.
        mBannerUrl = getString(INTENT_BANNER_URL)
        mLinkUrl = getString(INTENT_LINK_URL)
        mBannerVideo?.setUrl(mBannerUrl)
        mBannerVideo?.setLooping(false)
        mBannerVideo?.setPlayerFactory(ExoMediaPlayerFactory.create())
        mBannerVideo?.start()
        // Runs the first tick now; each tick then schedules the next one a second later.
        getSmsTimer.run()
        getHomeUserData()
        postDelayed({
            toMain()
        }, 6000)
    }

    private val getSmsTimer = object : Runnable {
        override fun run() {
            findViewById<ShapeTextView>(R.id.tv_skip).setText("跳过 " + timeCount)
            // The decrement happens after the comparison. Starting at 6, the button shows 6, 5, 4,
            // 3, 2, 1 and 0: seven labels over six seconds. At 0 the test fails, so no further
            // tick is posted.
            if (timeCount-- > 0) {
                postDelayed(this, 1000)
            }
        }
    }

    /**
     * 获取首页-个人首页用户信息
     */
    private fun getHomeUserData() {
        EasyHttp.get(this)
            .api(PersonalUserHomeMyselfApi())
            .request(object :
                HttpCallback<HttpData<PersonalUserHomeMyselfApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<PersonalUserHomeMyselfApi.DataBean>) {
                    data.data?.let {
                        val id = it.userId.toString()
                        MMKVUtil.putString("user_id", id)
                        //设置会员状态
                        CommonConfig.paymentStatus = it.paymentStatus ?: false
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Clearing the flag makes toMain skip the token header if it runs after this
                    // failure.
                    MMKVUtil.putBoolean("IS_LOGIN", false)
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    override fun onResume() {
        super.onResume()
        mBannerVideo?.resume()
    }

    override fun onPause() {
        mBannerVideo!!.pause()
        super.onPause()
    }

    override fun onDestroy() {
        mBannerVideo!!.release()
        super.onDestroy()
    }

}
