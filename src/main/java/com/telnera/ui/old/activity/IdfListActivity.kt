/*
 * Shows the offline labor contacts for one published task order, lets the user dial one, and then
 * asks whether the service was arranged. The order arrives as JSON through start and is parsed in
 * initData, which also starts the countdown request, loads the contacts into two lists and fetches
 * the transfer-hour options. A dial tap sets isCall, and that flag decides which dialog appears on
 * back and on resume. Confirming sends an encrypted SMS report and then the offline PUT; declining
 * leads to a task-hall transfer with chosen hours or to cancelling the order. Each successful
 * final request finishes the activity.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.OfflineLaborApi
import com.telnera.ui.home.api.OrderOfflineApi
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.telnera.ui.old.api.OrderSmsOfflineLaborApi
import com.telnera.ui.old.api.OrderTransferTimeListApi
import com.telnera.ui.old.api.OrderTransferToTaskHallApi
import com.telnera.ui.old.api.orderCountDownApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.WxShareAndLoginUtils
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.text.Charsets

class IdfListActivity : AppActivity() {
    companion object {
        private const val INTENT_ORDER_PUBLISH_TASK_ORDER = "OrderPublishTaskOrder"
        /**
         * Opens the screen with the order JSON as an extra; a non-Activity context has no task to
         * join, so FLAG_ACTIVITY_NEW_TASK is added in that case only.
         */
        fun start(
            context: Context, orderPublishTaskOrder: String
        ) {
            val intent = Intent(context, IdfListActivity::class.java)
            intent.putExtra(INTENT_ORDER_PUBLISH_TASK_ORDER, orderPublishTaskOrder)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set to true only by the dial clicks and never reset here, so after the first dial every
     * resume and every back press shows the service-confirmation dialog.
     */
    internal var isCall = false

    /**
     * Filled in initData and read with !! by every request method, so initData must run before any
     * of them.
     */
    internal var publishOrderReturnBean: OrderPublishTaskOrderApi.DataBean? = null

    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val mRvListTwo: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list_two) }

    /**
     * One list instance is given as models to both RecyclerViews, so both always show the same
     * contacts.
     */
    internal var mOfflineLaborList = mutableListOf<OfflineLaborApi.DataBean.OfflineLaborListBean>()
    /**
     * Phone of the most recently dialed contact, or empty when the model has no phone; offlineSms
     * reports this number.
     */
    internal var callPhone = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_idf
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()

        // The toolbar back button follows the same routing as onBackPressed.
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            if (isCall) {
                showOrderDialog()
            } else {
                showOrderTwoDialog()
            }
        }

        findViewById<ImageView>(R.id.iv_bottom).setOnClickListener {
            openBrowser(CommonConfig.offlineLaborLink)
        }

        // The shared image is ll_view_two rendered off screen, so that view must already be laid
        // out with a non-zero size.
        findViewById<ShapeTextView>(R.id.tv_share).setOnClickListener {
            WxShareAndLoginUtils.WxBitmapShare(
                this,
                convertViewToBitmap2(findViewById(R.id.ll_view_two)),
                0
            )
        }
    }

    /**
     * createBitmap throws when width or height is 0, which is why the view must be measured first;
     * after drawing, the bitmap is passed through a JPEG quality-20 round trip.
     */
    private fun convertViewToBitmap2(view: LinearLayout): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return getCompressBitmap(bitmap, 20)
    }

    /**
     * Encodes the bitmap as JPEG at the given quality (0–100) and decodes the bytes again. The
     * result carries JPEG compression loss and no alpha channel; for example, quality 20 yields a
     * much smaller, visibly blockier image.
     */
    fun getCompressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        val bytes = output.toByteArray()
        val bais = ByteArrayInputStream(bytes)
        val bit = BitmapFactory.decodeStream(bais)
        bais.close()
        output.close()
        return bit
    }

    /**
     * super is never called, so the system back action never closes the screen directly; only the
     * dialog choices whose requests succeed finish it.
     */
    override fun onBackPressed() {
        if (isCall) {
            showOrderDialog()
        } else {
            showOrderTwoDialog()

        }
    }

    /**
     * Reads the JSON back with the same key that start used and turns it into the order bean.
     */
    override fun initData() {
        publishOrderReturnBean =
            Gson().fromJson<OrderPublishTaskOrderApi.DataBean>(
                getString(
                    INTENT_ORDER_PUBLISH_TASK_ORDER
                ).toString(),
                OrderPublishTaskOrderApi.DataBean::class.java
            )
        findViewById<TextView>(R.id.tv_title).text = publishOrderReturnBean!!.skillContentName
        // These three requests run in parallel with no ordering between them, so the lists and
        // time options fill in whenever their responses arrive.
        countDownOrder()
        getOrderList()
        getTransferTime()

        Glide.with(this).load(CommonConfig.offlineLaborPic)
            .into(findViewById<ImageView>(R.id.iv_bottom))
        Glide.with(this).load(CommonConfig.offlineLaborPic)
            .into(findViewById<ImageView>(R.id.iv_bottom_two))
    }

    /**
     * Coming back from the dialer after a dial tap brings up the confirmation dialog; on the first
     * resume isCall is false, so nothing is shown.
     */
    override fun onResume() {
        super.onResume()

        if (isCall) {
            showOrderDialog()
        }
    }

    /**
     * Clearing first keeps a repeated load from duplicating contacts; if the request fails, the
     * list stays empty and neither adapter is set up.
     */
    private fun getOrderList() {
        mOfflineLaborList.clear()
        EasyHttp.get(this).api(OfflineLaborApi().setParam(publishOrderReturnBean!!.id.toString()))
            .request(object : OnHttpListener<OfflineLaborApi> {
                override fun onSucceed(result: OfflineLaborApi?) {
                    // A null data or list leaves the contacts empty, but both lists are still set
                    // up with it.
                    result?.data?.offlineLaborList?.let { mOfflineLaborList.addAll(it) }
                    setRvList()
                    setRvListShare()
                }

                override fun onFail(e: Exception?) {
                    Toast.makeText(this@IdfListActivity, e?.message ?: "请求失败", Toast.LENGTH_SHORT).show()
                }
            })
    }


    /**
     * Builds the visible contact list. ll_call and ll_mobile do the same thing: store the phone,
     * set isCall and open the dialer with the number filled in. ACTION_DIAL only opens the dialer
     * and places no call.
     */
    internal fun setRvList() {
        mRvList?.linear()?.setup {
            addType<OfflineLaborApi.DataBean.OfflineLaborListBean>(R.layout.idf_list_item)
            onBind {
                val model = getModel<OfflineLaborApi.DataBean.OfflineLaborListBean>()
                findView<TextView>(R.id.tv_name).text = model.name
            }
            onClick(R.id.ll_call) {
                val model = getModel<OfflineLaborApi.DataBean.OfflineLaborListBean>()
                // Remember the dialed number so the follow-up dialog can report it on return
                callPhone = model.phone ?: ""
                isCall = true
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callPhone")))
            }
            onClick(R.id.ll_mobile) {
                val model = getModel<OfflineLaborApi.DataBean.OfflineLaborListBean>()
                callPhone = model.phone ?: ""
                isCall = true
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callPhone")))
            }
        }!!.models = mOfflineLaborList

        // The list sits inside a scrolling parent, so it does not scroll by itself
        val manager = object : GridLayoutManager(this, 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // This replaces the manager that linear() installed; a one-column grid lays out like a
        // vertical list.
        mRvList!!.layoutManager = manager
    }

    /**
     * Builds the copy that gets rendered into the shared image: a different item layout and no
     * click handlers, with the same backing list.
     */
    internal fun setRvListShare() {
        mRvListTwo?.linear()?.setup {
            addType<OfflineLaborApi.DataBean.OfflineLaborListBean>(R.layout.idf_list_item_share)
            onBind {
                val model = getModel<OfflineLaborApi.DataBean.OfflineLaborListBean>()
                findView<TextView>(R.id.tv_name).text = model.name
            }
        }!!.models = mOfflineLaborList

        val manager = object : GridLayoutManager(this, 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvListTwo!!.layoutManager = manager
    }

    /**
     * Sends the "connected" report. The phone, type "3" and order id are serialized to JSON,
     * RSA-encrypted with the Base64-decoded public key stored in MMKV under "key", and posted
     * inside ContentBean.content. On success it goes on to offline(); a failure shows its message,
     * and since the dialog is already closed the user stays on this screen.
     */
    private fun offlineSms(phone: String) {

        var api = OrderSmsOfflineLaborApi.ContentBean()

        var data = OrderSmsOfflineLaborApi.DataBean()
        data.phone = phone
        data.type = "3"
        data.orderNo = publishOrderReturnBean!!.id.toString()
        val json: String = GsonUtils.toJson(data)
        // Encrypt the payload with the stored RSA public key
        val bContent = EncryptUtils.encryptRSA2Base64(
            json.toByteArray(Charsets.UTF_8),
            Base64.decode(MMKVUtil.getString("key", ""), Base64.NO_WRAP),
            1024,
            "RSA/ECB/PKCS1Padding"
        )
        // encryptRSA2Base64 returns Base64 text as bytes, so decoding them as UTF-8 gives the
        // string the server receives.
        val encryptData = String(bContent, Charsets.UTF_8)
        api.content = encryptData

        val paramsString = Gson().toJson(api)
        Log.i("http-------------", encryptData)

        EasyHttp.post(this).api(OrderSmsOfflineLaborApi()).body(JsonBody(paramsString))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    offline()
                }

                override fun onFail(e: Exception?) {
                    Toast.makeText(this@IdfListActivity, e?.message ?: "请求失败", Toast.LENGTH_SHORT).show()
                }
            })
    }
    /**
     * A non-cancelable dialog for after a call, so the user must choose. The left button opens the
     * hour picker for a task-hall transfer; the right button reports the dialed number through
     * offlineSms.
     */
    private fun showOrderDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {

                val tvTitle = v.findViewById(R.id.tv_title) as TextView
                tvTitle.text = "服务对接"

                val tvMsg = v.findViewById(R.id.tv_content) as TextView
                tvMsg.text = "您是否完成此项服务对接，如未对接完成我们将为您把需求转入任务大厅进行等待接单"

                val btnCancel = v.findViewById(R.id.btn_cancel) as TextView
                btnCancel.text = "转任务大厅"
                btnCancel.setOnClickListener {
                    dialog!!.dismiss()
                    selectTimeDialog()
                }

                val btnAffirm = v.findViewById(R.id.btn_affirm) as TextView
                btnAffirm.text = "已对接"
                btnAffirm.setOnClickListener {
                    dialog!!.dismiss()
                    offlineSms(callPhone)
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Marks the order offline with a PUT and closes the screen only on success.
     */
    internal fun offline() {
        EasyHttp.put(this).api(OrderOfflineApi().setId(publishOrderReturnBean!!.id.toString()))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    finish()
                }

                override fun onFail(e: Exception?) {
                }
            })
    }

    /**
     * Shown on back before any dial. The cancel button keeps its default text from the layout and
     * cancels the order; the confirm button opens the hour picker.
     */
    private fun showOrderTwoDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {

                val tvTitle = v.findViewById(R.id.tv_title) as TextView
                tvTitle.text = "转大厅"

                val tvMsg = v.findViewById(R.id.tv_content) as TextView
                tvMsg.text = "已为您推荐服务人员，是否转入任务大厅"

                val btnCancel = v.findViewById(R.id.btn_cancel) as TextView
                btnCancel.setOnClickListener {
                    dialog!!.dismiss()
                    cancelOrder()
                }

                val btnAffirm = v.findViewById(R.id.btn_affirm) as TextView
                btnAffirm.text = "确定"
                btnAffirm.setOnClickListener {
                    dialog!!.dismiss()
                    selectTimeDialog()
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Sends the order countdown PUT once when the screen loads; the result is not used.
     */
    private fun countDownOrder() {
        EasyHttp.put(this).api(orderCountDownApi().setId(publishOrderReturnBean!!.id))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                }

                override fun onFail(e: Exception?) {
                }
            })
    }

    /**
     * Cancels the task order and finishes on success; both the transfer dialog and the hour
     * picker's cancel button call it.
     */
    private fun cancelOrder() {
        EasyHttp.put(this).api(OrderCancelTaskOrderApi().setId(publishOrderReturnBean!!.id))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    finish()
                }

                override fun onFail(e: Exception?) {
                }
            })
    }

    /**
     * Replaces the hour options only on success; on failure the picker shows whatever the list
     * already held, which may be nothing.
     */
    private fun getTransferTime() {
        EasyHttp.get(this).api(OrderTransferTimeListApi())
            .request(object : OnHttpListener<OrderTransferTimeListApi> {
                override fun onSucceed(result: OrderTransferTimeListApi?) {
                    mTimeList.clear()
                    result?.data?.let { mTimeList.addAll(it) }
                }

                override fun onFail(e: Exception?) {
                }
            })
    }

    /**
     * Hour options as strings. Although declared below its first use, the initializer runs when
     * the activity is constructed, before any request callback.
     */
    internal var mTimeList = mutableListOf<String>()

    /**
     * A bottom-aligned, non-cancelable hour picker. Each option is shown with an hours suffix, for
     * example "24" becomes "24小时". Tapping one sends that number to orderTransferToTaskHall, so
     * every option must be a decimal integer string, because toInt throws otherwise. The cancel
     * control cancels the whole order, not just the dialog.
     */
    private fun selectTimeDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog?>(R.layout.layout_select_time_dialog) {
            override fun onBind(
                dialog: CustomDialog?,
                v: View
            ) {

                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    cancelOrder()
                    dialog!!.dismiss()
                }

                v.findViewById<RecyclerView>(R.id.rv_list).linear().setup {
                    addType<String>(R.layout.select_time_item)
                    onBind {
                        findView<TextView>(R.id.tv_time).text = getModel<String>() + "小时"
                    }
                    onClick(R.id.ll_content) {
                        orderTransferToTaskHall(getModel<String>().toInt())
                        dialog!!.dismiss()
                    }
                }.models = mTimeList

                // This replaces the manager set by linear(), so the dialog list does not scroll on
                // its own.
                val manager = object : LinearLayoutManager(this@IdfListActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                v.findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
            }
        }).setCancelable(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

    /**
     * Posts a RequestBean with the chosen hours and the order id as JSON, then finishes on
     * success; a failure leaves the screen open with the dialog closed.
     */
    internal fun orderTransferToTaskHall(time: Int) {
        val paramsString = Gson().toJson(
            OrderTransferToTaskHallApi.RequestBean(
                time,
                publishOrderReturnBean!!.id
            )
        )
        Log.i("http------------", paramsString)
        EasyHttp.post(this).api(OrderTransferToTaskHallApi()).body(JsonBody(paramsString))
            .request(object : OnHttpListener<Any> {
                override fun onSucceed(result: Any?) {
                    finish()
                }

                override fun onFail(e: Exception?) {
                }
            })
    }
}
