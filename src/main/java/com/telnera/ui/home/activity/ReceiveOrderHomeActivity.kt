/*
 * The order-taking home of a service provider: three pages switched by bottom tabs, the
 * order-taking home (ReceiveOrderFragment), the task hall (TaskListFragment) and the order
 * messages (MsgFragment, with an unread badge on its tab). The "mine" tab goes back to the mine
 * tab of MainActivity.
 */
package com.telnera.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lib.base.FragmentPagerAdapter
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.home.fragment.MsgFragment
import com.telnera.ui.home.fragment.ReceiveOrderFragment
import com.telnera.ui.home.fragment.TaskListFragment
import com.telnera.ui.message.api.UserMsgUnreadApi
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class ReceiveOrderHomeActivity : AppActivity() {

    companion object {
        /**
         * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start this screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, ReceiveOrderHomeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Found on first use rather than at construction, when no layout is set yet.
     */
    private val mViewPager: ViewPager? by lazy { findViewById(R.id.vp_home_pager) }
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_receive_order_home
    }

    override fun initView() {
        // Pages are added in the order that positions 0, 1 and 2 in selectTab refer to, so this
        // order and those positions must change together.
        val adapter = FragmentPagerAdapter<AppFragment<*>>(this)
        adapter.addFragment(ReceiveOrderFragment.newInstance())
        adapter.addFragment(TaskListFragment.newInstance())
        adapter.addFragment(MsgFragment.newInstance())
        // With three pages, a limit of 3 keeps every page alive instead of rebuilding pages when
        // tabs switch.
        mViewPager!!.offscreenPageLimit = 3
        mViewPager!!.adapter = adapter
        pagerAdapter = adapter

        findViewById<View>(R.id.item_home).setOnClickListener { selectTab(0) }
        findViewById<View>(R.id.item_task_list).setOnClickListener { selectTab(1) }
        findViewById<View>(R.id.item_msg).setOnClickListener { selectTab(2) }
        // The mine tab has no page here. It posts HOME_TO_MINE on EventBus and closes this screen.
        findViewById<View>(R.id.item_mine).setOnClickListener {
            EventBus.getDefault().post(BaseEvent("HOME_TO_MINE", null))
            finish()
        }
        // Opens on the order-taking page with its tab marked.
        selectTab(0)
    }

    override fun onResume() {
        super.onResume()
        // The badge count is fetched again on every resume, so it is fresh each time the screen
        // returns to the front.
        getMsgCount()
    }

    private fun selectTab(position: Int) {
        // Ids of the three tab labels, in page order. The chosen label turns red and the rest turn
        // black.
        val titles = intArrayOf(R.id.tv_home, R.id.tv_task_list, R.id.tv_msg)
        for (i in titles.indices) {
            findViewById<TextView>(titles[i]).setTextColor(
                ContextCompat.getColor(this, if (i == position) R.color.red else R.color.black)
            )
        }
        mViewPager!!.currentItem = position
        // Opening the messages tab hides the badge. The next getMsgCount shows it again only while
        // another tab is current.
        if (position == 2) {
            findViewById<TextView>(R.id.layout_msg_count).visibility = View.GONE
        }
    }

    /**
     * Unread order messages (msgType 1, the list MsgFragment shows) on the messages tab.
     */
    private fun getMsgCount() {
        EasyHttp.get(this).api(UserMsgUnreadApi().setMsgType(1))
            .request(object : HttpCallback<HttpData<Int>>(this) {
                // onStart and onEnd are overridden with empty bodies, so the base callback's own
                // start and end handling is skipped for this request.
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<Int>) {
                    // A null count is read as 0.
                    val count = data.data ?: 0
                    val badge = findViewById<TextView>(R.id.layout_msg_count)
                    // The badge shows only when there are unread messages and another tab is
                    // current. Counts over 99 read "99+": 150 shows "99+" and 42 shows "42".
                    if (count > 0 && mViewPager!!.currentItem != 2) {
                        badge.visibility = View.VISIBLE
                        badge.text = if (count > 99) "99+" else count.toString()
                    } else {
                        badge.visibility = View.GONE
                    }
                }

                // Failures go to the base callback, and the badge keeps its last state.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the pager lets go of its pages once the screen is destroyed.
        mViewPager?.adapter = null
    }
}
