/*
 * Shows a published order while the app waits for workers, counting down to the order's waiting
 * time. The order JSON passed to start is parsed once in initData. initData then starts the
 * one-second countdown, the optional sound, and two GET requests: one fills the offline laborer
 * list (or a tip text) and the other fills the transfer-time options. When the countdown ends, a
 * non-empty laborer list opens IdfListActivity with the same JSON. Otherwise a dialog offers to
 * cancel the order or move it to the task hall at a chosen time, and both of those requests depend
 * on publishOrderReturnBean set by initData.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.OfflineLaborApi
import com.telnera.ui.old.api.OrderCancelTaskOrderApi
import com.telnera.ui.old.api.OrderPublishTaskOrderApi
import com.telnera.ui.old.api.OrderTransferTimeListApi
import com.telnera.ui.old.api.OrderTransferToTaskHallApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.util.Date
import okhttp3.Call

/**
 *    desc   : 寻找劳动者页面
 */
class SeekLaborerActivity : AppActivity() {

    /**
     * Seconds left on the countdown, set in initData and decremented once per tick by getSmsTimer.
     */
    private  var timeCount:Int =0

    /**
     * Parsed order, read with !! by every request and view binding below, so it must be set before
     * any of them runs.
     */
    private var publishOrderReturnBean : OrderPublishTaskOrderApi.DataBean?=null;
    override fun getLayoutId():Int=R.layout.activity_seeklabor

    override fun initView(){
        // Switches the status bar to light text, then loads two images into the page with Glide.
        statusBarConfig!!.statusBarDarkFont(false).init()
        Glide.with(this).load(R.mipmap.ok).into(findViewById<ImageView>(R.id.img_gif))
        Glide.with(this).load(R.mipmap.gif1).into(findViewById<ImageView>(R.id.img_gif2))
    }

    override fun initData(){
         // Reads the JSON string stored by start under the same key and maps it onto the order
         // bean.
         publishOrderReturnBean = Gson().fromJson(getString(INTENT_ORDER_PUBLISH_TASK_ORDER).toString(),OrderPublishTaskOrderApi.DataBean::class.java)
         findViewById<ShapeTextView>(R.id.txt_name).text=publishOrderReturnBean!!.skillName
         findViewById<ShapeTextView>(R.id.txt_ordernum).text=""+publishOrderReturnBean!!.id
         findViewById<ShapeTextView>(R.id.txt_address).text=publishOrderReturnBean!!.address
         findViewById<ShapeTextView>(R.id.txt_name).text=publishOrderReturnBean!!.skillName
         findViewById<ShapeTextView>(R.id.txt_kill).text=publishOrderReturnBean!!.skillContentName
         // Current time in milliseconds; e.g. a waitingTime 30,400 ms later than this gives 30,400
         // / 1000 = 30 after integer division.
         var tm = Date().time
         // seconds left until the order's waiting time runs out
         timeCount =((publishOrderReturnBean!!.waitingTime - tm)/1000).toInt()
         // Calling run directly makes the first tick happen at once instead of one second later.
         getSmsTimer.run()
         playMp3()
         // Both requests are asynchronous, and their results are read only once, when the
         // countdown reaches its end.
         getOrderList()
         getTransferTime()
    }

    private fun playMp3(){
        // When audio is off, no player is created and mediaPlayer stays null.
        if(!CommonConfig.isAudio){
            return;
        }
         // create loads the raw resource ready to play, and start plays it once.
         mediaPlayer =  MediaPlayer.create(this, R.raw.v261_2)
         mediaPlayer!!.start()
    }

    private var mediaPlayer: MediaPlayer?=null

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * Filled by getOrderList; a non-empty list at the end of the countdown sends the user to
     * IdfListActivity.
     */
    var  mOfflineLaborList: MutableList<OfflineLaborApi.DataBean.OfflineLaborListBean> =java.util.ArrayList()
    /**
     * Message from the laborer request when it returns no list, shown in the end-of-countdown
     * dialog.
     */
    var tips =""
    /**
     * Transfer-time options as text, appended by getTransferTime and shown as rows in
     * selectTimeDialog.
     */
    var  mTimeList=java.util.ArrayList<String>();
    /**
     * Countdown ticker that reposts itself every second through the activity's postDelayed until
     * time runs out.
     */
    private  val getSmsTimer =object : Runnable {
        override fun run() {
            // Compares before decrementing: with timeCount at 3, 3 > 1 shows 2, then 2 > 1 shows
            // 1, then 1 > 1 fails and timeCount becomes 0. A start value of 1 or less goes
            // straight to the else branch.
            if (timeCount-- > 1) {
                findViewById<TextView>(R.id.tv_time).text = timeCount.toString()
                postDelayed(this, 1000);
            } else {
                if(mOfflineLaborList!=null&&mOfflineLaborList!!.size>0){
                    // Passes on the same raw JSON extra, not a re-serialized bean, then closes
                    // this page.
                    IdfListActivity.start(this@SeekLaborerActivity, getString(INTENT_ORDER_PUBLISH_TASK_ORDER).toString())
                    finish()
                }
                else{
                    // Not cancelable, so the user must press one of the two buttons: the first
                    // cancels the order, the second opens the time picker.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            val txtMassage: TextView = v.findViewById(R.id.tv_title)
                            txtMassage.text="提示"
                            val txtMassage2: TextView = v.findViewById(R.id.tv_content)
                            txtMassage2.text=tips
                            val tvCancel: TextView = v.findViewById(R.id.btn_cancel)
                            tvCancel.text="取消"
                            tvCancel.setOnClickListener { view: View? ->
                                dialog!!.dismiss()
                                cancelOrder()
                            }
                            val tvOk : TextView = v.findViewById(R.id.btn_affirm)
                            tvOk.text="同意"
                            tvOk.setOnClickListener { view: View? ->
                                dialog!!.dismiss()
                                selectTimeDialog()
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@SeekLaborerActivity, R.color.black30))
                }

            }
        }
    }

    private fun getOrderList(){
        // Clears the old list in case the response brings none; a successful list response
        // replaces the reference outright.
        mOfflineLaborList.clear()
        EasyHttp.get(this).api(OfflineLaborApi().setParam(publishOrderReturnBean!!.id.toString())).request(object :HttpCallback<HttpData<OfflineLaborApi.DataBean>>(this@SeekLaborerActivity){
            override fun onSucceed(data: HttpData<OfflineLaborApi.DataBean>){
                 // A list in the response becomes the laborer list; otherwise only the tips text
                 // is kept.
                 if((data.data!=null)&&(data.data!!.offlineLaborList!=null))
                  mOfflineLaborList=data.data!!.offlineLaborList
                  else if(data.data!=null)
                     tips=data.data!!.tips
            }
            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
            }

            override fun onEnd(call: Call) {
            }
            override fun onStart(call: Call) {
            }
        })
    }

    fun cancelOrder(){
        // Sends a PUT with the order id.
        EasyHttp.put(this).api(OrderCancelTaskOrderApi().setId(publishOrderReturnBean!!.id)).request(object :HttpCallback<HttpData<OrderCancelTaskOrderApi.DataBean>>(this@SeekLaborerActivity){
            override fun onSucceed(data: HttpData<OrderCancelTaskOrderApi.DataBean>){
                toast("订单已取消")
                // Waits one second so the toast is seen before the page closes.
                postDelayed(Runnable {
                    finish()
                },1000)
            }
            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
                toast(e.message)
            }
            override fun onEnd(call: Call) {
            }
            override fun onStart(call: Call) {
            }
        })

    }

    private fun getTransferTime(){
        EasyHttp.get(this).api(OrderTransferTimeListApi()).request(object :HttpCallback<HttpData<List<String>>>(this@SeekLaborerActivity){
            override fun onSucceed(data: HttpData<List<String>>){
                if(data.data!=null)
                // Appends rather than replaces, so the list holds every option from each
                // successful response.
                for(tm:String in  data.data!!){
                  mTimeList.add(tm)
                }
            }
            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
                toast(e.message)
            }
            override fun onEnd(call: Call) {
            }
            override fun onStart(call: Call) {
            }
        })

    }

    fun selectTimeDialog(){
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_time_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tvCancel: TextView = v.findViewById(R.id.tv_cancel)
                tvCancel.setOnClickListener { view: View? ->
                    cancelOrder()
                    dialog!!.dismiss()
                }
                val recyclerView: RecyclerView = v.findViewById(R.id.rv_list)
                 // Binds mTimeList through BRV with one row type that shows each string as it is.
                 recyclerView.linear().setup {
                    addType<String>(R.layout.time_item)
                    onBind {
                         val model: Any? = getModel()
                         if(model is String){
                             val  time : TextView=findView(R.id.time)
                             time.text=model
                         }
                    }
                     onClick(R.id.time)
                    {
                        dialog!!.dismiss()
                        // Looks up the clicked row by modelPosition; the text must be a whole
                        // number because it is converted with toInt.
                        val  time :String  =mTimeList.get(modelPosition)
                        orderTransferToTaskHall(time.toInt())

                    }
                 }.models = mTimeList

                // Replaces the manager set by linear() with one that turns off vertical scrolling,
                // so every row is laid out in the bottom dialog at once.
                recyclerView.layoutManager=object : LinearLayoutManager(this@SeekLaborerActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }


            }
        }) .setCancelable(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))

    }

    fun  orderTransferToTaskHall(time:Int){
        // Request body pairs the chosen time with the order id and is sent as JSON.
        var body = OrderTransferToTaskHallApi.RequestBean(time, publishOrderReturnBean!!.id)
        val json = Gson().toJson(body)
        Log.i("http------------", json)
        EasyHttp.post(this).api(OrderTransferToTaskHallApi()).body(JsonBody(json))
            .request(object : HttpCallback<HttpData<OrderTransferToTaskHallApi.DataBean>>(this@SeekLaborerActivity) {
                override fun onSucceed(data: HttpData<OrderTransferToTaskHallApi.DataBean>) {
                    postDelayed(Runnable {
                        // After a one-second delay, opens the mission hall and closes this page.
                        startActivity(MissionHallActivity::class.java)
                        finish()
                    },1000)
                }
                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }
                override fun onEnd(call: Call) {
                }
                override fun onStart(call: Call) {
                }
            })
    }

    // back navigation is disabled while searching
    override fun onBackPressed() {
    }


    companion object {
        private val INTENT_TYPE = "type";
        private val INTENT_ORDER_PUBLISH_TASK_ORDER = "OrderPublishTaskOrder";
        /**
         * Stores the order JSON and a type string as extras; the JSON must match
         * OrderPublishTaskOrderApi.DataBean because initData parses it.
         */
        fun start(context: Context,orderPublishTaskOrderReturn:String,type:String ) {
            val intent = Intent(context, SeekLaborerActivity::class.java)
            intent.putExtra(INTENT_ORDER_PUBLISH_TASK_ORDER, orderPublishTaskOrderReturn)
            intent.putExtra(INTENT_TYPE, type)
            // A context that is not an Activity has no task to start into, so the new activity
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
