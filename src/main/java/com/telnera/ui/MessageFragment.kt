/*
 * The messages tab of MainActivity: five message categories (review, wallet, interaction,
 * system, order), each with its unread count, a red dot and its latest message, and a
 * mark-all-read action. A tap opens SysMsgActivity for the category, which lists the messages
 * and leads on to the MsgDetail screens. Every resume reloads the counts and asks MainActivity
 * (HOME_MSG_COUNT) to refresh the tab badge.
 */
package com.telnera.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.telnera.R
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.message.activity.SysMsgActivity
import com.telnera.ui.message.api.UserMsgListApi
import com.telnera.ui.message.api.UserMsgReadAllApi
import com.telnera.ui.message.api.UserMsgUnreadApi
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

class MessageFragment : AppFragment<MainActivity>() {

    companion object {
        /**
         * No arguments are passed, so the fragment keeps no state from its creator.
         */
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }

        /**
         * msgType of each category, as SysMsgActivity maps its type extra: 0 system, 1 order,
         * 2 interaction, 3 review, 4 wallet.
         */
        private const val TYPE_SYSTEM = 0
        /**
         * getData and allRead loop over TYPE_SYSTEM..TYPE_WALLET, so these five values must stay
         * contiguous from 0 to 4.
         */
        private const val TYPE_ORDER = 1
        private const val TYPE_INTERACTION = 2
        private const val TYPE_AUDIT = 3
        private const val TYPE_WALLET = 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        // The type extra of SysMsgActivity: "1" review, "2" wallet, "3" interaction, "4" system,
        // "5" order.
        requireView().findViewById<View>(R.id.view_audit_msg).setOnClickListener {
            SysMsgActivity.start(requireActivity(), "1")
        }
        requireView().findViewById<View>(R.id.view_qb_msg).setOnClickListener {
            SysMsgActivity.start(requireActivity(), "2")
        }
        requireView().findViewById<View>(R.id.view_hd_msg).setOnClickListener {
            SysMsgActivity.start(requireActivity(), "3")
        }
        requireView().findViewById<View>(R.id.view_system_msg).setOnClickListener {
            SysMsgActivity.start(requireActivity(), "4")
        }
        requireView().findViewById<View>(R.id.view_order_msg).setOnClickListener {
            SysMsgActivity.start(requireActivity(), "5")
        }
        requireView().findViewById<TextView>(R.id.tv_all_read).setOnClickListener {
            // The dialog cannot be cancelled, so only its two buttons close it; the affirm button
            // dismisses the dialog before it starts allRead.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "提示"
                    v.findViewById<TextView>(R.id.tv_content).text = "是否全部标记为已读？"
                    v.findViewById<TextView>(R.id.btn_cancel).apply {
                        text = "否"
                        setOnClickListener { dialog!!.dismiss() }
                    }
                    v.findViewById<TextView>(R.id.btn_affirm).apply {
                        text = "是"
                        setOnClickListener {
                            dialog!!.dismiss()
                            allRead()
                        }
                    }
                }
            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(requireActivity(), R.color.black30))
        }
    }

    /**
     * Nothing is loaded here; every load happens in onResume, which also covers the first display.
     */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // A guest gets no requests at all, and a missing view means there are no rows to fill.
        if (!isLogin() || view == null) {
            return
        }
        getData()
    }

    private fun getData() {
        // This sends ten independent requests, five unread counts and five latest messages, and
        // each reply updates only its own row.
        for (type in TYPE_SYSTEM..TYPE_WALLET) {
            getUnread(type)
        }
        getLatest(TYPE_AUDIT, R.id.tv_audit_desc, R.id.tv_audit_time)
        getLatest(TYPE_WALLET, R.id.tv_qb_desc, R.id.tv_qb_time)
        getLatest(TYPE_INTERACTION, R.id.tv_hd_desc, R.id.tv_hd_time)
        getLatest(TYPE_SYSTEM, R.id.tv_system_desc, R.id.tv_system_time)
        getLatest(TYPE_ORDER, R.id.tv_order_desc, R.id.tv_order_time)
        // The badge refresh is posted as soon as the requests are sent, without waiting for any of
        // the counts.
        EventBus.getDefault().post(BaseEvent("HOME_MSG_COUNT", null))
    }

    /**
     * Unread count of one category: hidden at 0, "99+" above 99.
     */
    private fun getUnread(msgType: Int) {
        EasyHttp.get(this).api(UserMsgUnreadApi().setMsgType(msgType))
            .request(object : HttpCallback<HttpData<Int>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<Int>) {
                    // A reply can arrive after the view is destroyed; such a reply is dropped.
                    val view = view ?: return
                    val countView = view.findViewById<TextView>(countId(msgType))
                    // A null count is treated as 0. Example: 0 hides the count and the red dot, 5
                    // shows "5", 150 shows "99+".
                    val count = data.data ?: 0
                    if (count > 0) {
                        countView.visibility = View.VISIBLE
                        countView.text = if (count > 99) "99+" else count.toString()
                    } else {
                        countView.visibility = View.GONE
                    }
                    view.findViewById<View>(redId(msgType)).visibility = if (count > 0) View.VISIBLE else View.GONE
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * TYPE_WALLET falls to the else branch, and so does any other value; countId works the same
     * way.
     */
    private fun redId(msgType: Int): Int {
        return when (msgType) {
            TYPE_SYSTEM -> R.id.layout_system_red
            TYPE_ORDER -> R.id.layout_order_red
            TYPE_INTERACTION -> R.id.layout_hd_red
            TYPE_AUDIT -> R.id.layout_audit_red
            else -> R.id.layout_qb_red
        }
    }

    private fun countId(msgType: Int): Int {
        return when (msgType) {
            TYPE_SYSTEM -> R.id.layout_system_count
            TYPE_ORDER -> R.id.layout_order_count
            TYPE_INTERACTION -> R.id.layout_hd_count
            TYPE_AUDIT -> R.id.layout_audit_count
            else -> R.id.layout_qb_count
        }
    }

    /**
     * Title and time of the newest message of a category under its row.
     */
    private fun getLatest(msgType: Int, descId: Int, timeId: Int) {
        // Only the first record of the reply is shown; when no record comes back, the row says
        // there are no messages.
        EasyHttp.post(this).api(UserMsgListApi())
            .body(JsonBody(Gson().toJson(UserMsgListApi.RequestBean(msgType, 1, 1))))
            .request(object : HttpCallback<HttpData<UserMsgListApi.DataBean>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<UserMsgListApi.DataBean>) {
                    val view = view ?: return
                    val records = data.data?.records
                    if (records != null && records.size > 0) {
                        val item = records[0]
                        view.findViewById<TextView>(descId).text = item.title
                        // createTime is read as epoch milliseconds and formatted in the device's
                        // default time zone; a null time leaves the old text in place.
                        if (item.createTime != null) {
                            view.findViewById<TextView>(timeId).text =
                                SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.createTime))
                        }
                    } else {
                        // Both texts are reset, so a row emptied since the last resume does not
                        // keep an older title.
                        view.findViewById<TextView>(descId).text = "暂无消息"
                        view.findViewById<TextView>(timeId).text = ""
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Marks every category read, then reloads the counts.
     */
    private fun allRead() {
        // left counts the five pending requests. onEnd follows success and failure alike, so it
        // drops from 5 to 0 only after every reply, and getData then runs exactly once.
        var left = TYPE_WALLET - TYPE_SYSTEM + 1
        for (type in TYPE_SYSTEM..TYPE_WALLET) {
            EasyHttp.get(this).api(UserMsgReadAllApi().setMsgType(type))
                .request(object : HttpCallback<HttpData<UserMsgReadAllApi.DataBean>>(this) {
                    override fun onStart(call: Call) {}
                    override fun onSucceed(data: HttpData<UserMsgReadAllApi.DataBean>) {}
                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call) {
                        left--
                        if (left == 0 && view != null) {
                            getData()
                        }
                    }
                })
        }
    }
}
