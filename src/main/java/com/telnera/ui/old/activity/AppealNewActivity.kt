/*
 * Runs the screen for filing a complaint about one order, whose id arrives through start and is
 * read back with getString(INTENT_ID). On resume it loads the order's details into the header
 * views. initData builds a draggable image grid, the agreement sentence with three tappable links,
 * and complaint labels from a dictionary request; tapping a label toggles it in the shared comment
 * set. The grid always ends in one placeholder entry (empty path, not local) that acts as the add
 * slot until the adapter's MaxNumber is reached. On submit, orderComment uploads each local image
 * separately, joins the returned paths with commas, and after the last upload sends the complaint
 * as a JSON PUT.
 */
package com.telnera.ui.old.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.telnera.R
import com.telnera.adapter.GridImageAdapter
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.WebActivity
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.telnera.ui.old.api.OrderComplaintApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.utils.DateTimeUtils
import com.telnera.utils.glide.GlideEngine
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import java.util.Collections
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class AppealNewActivity : AppActivity(){

    companion object {

        private const val INTENT_ID = "id"

        /**
         * Puts the order id under INTENT_ID. When the context is not an Activity,
         * FLAG_ACTIVITY_NEW_TASK is added, because Android requires it when starting an activity
         * from a non-activity context.
         */
        fun start(context: Context, id : String) {
            val intent = Intent(context, AppealNewActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created in initSelectImg and used with !! everywhere after that. It holds the grid beans,
     * including the trailing placeholder.
     */
    var mGridImageAdapter: GridImageAdapter? = null
    /**
     * Grid position the gallery was opened from. The single-image result is written into this
     * slot.
     */
    var curChooseImageIndex = 0
    /**
     * Grows by one "path," piece per successful upload, for example "a.jpg,b.jpg,". It is sent as
     * appealImgs.
     */
    var curImagePaths = ""



    override fun getLayoutId(): Int {
        return R.layout.activity_appeal_new
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener(View.OnClickListener { finish() })
        // Checks run in this order: empty content, then whether any local image exists, then the
        // agreement checkbox. With no images the image-proof toast shows even when the box is
        // unchecked.
        findViewById<ShapeTextView>(R.id.btn_commit).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(R.id.et_content).text.toString() == "") {
                toast("请输入申诉内容!")
                return@OnClickListener
            }
            //检查是否选择了本地图片
            val myData: MutableList<DownImageBean> = java.util.ArrayList()
            // This list is used only to count local images. orderComment rebuilds its own list
            // from the grid.
            for (i in 0 until mGridImageAdapter!!.data.size) {
                val gridImageBean = mGridImageAdapter!!.data[i]
                if (gridImageBean.isLocalFile) {
                    myData.add(DownImageBean(File(gridImageBean.path), i))
                }
            }
            if (myData.size > 0) {
                if (!findViewById<CheckBox>(R.id.cb_check).isChecked) {
                    toast("请先同意用户协议及隐私条款!")
                    return@OnClickListener
                }
                orderComment()
            } else {
                toast("请上传图片证明")
            }
        })

        // Only onTextChanged does work. It refreshes the counter and does not cut the text.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Reads the EditText rather than s. For example, 12 characters shows "12/300".
                findViewById<TextView>(R.id.tv_text_length).text = findViewById<EditText>(R.id.et_content).text.length.toString() + "/300"
            }
        })

    }

    /**
     * Runs on every resume, including return from the gallery picker or a WebActivity link, so the
     * order details are fetched again each time.
     */
    override fun onResume() {
        super.onResume()

        // An id of "0" means no order; the header fields stay as the layout left them.
        if (getString(INTENT_ID).toString() != "0"){
            getOrderDetail()
        }

    }

    /**
     * Holds the values of the selected complaint labels. As a set, a second tap removes a value
     * instead of adding it twice.
     */
    var comment : HashSet<String>? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        initSelectImg()
        setText()
        val that: AppealNewActivity = this

        // Must exist before any label click handler runs, because the handlers use comment!!.
        comment = HashSet<String>()

        EasyHttp.get(this)
            .api(UserGetDictionaryApi().setParam("complaint_label"))
            .request(object : HttpCallback<HttpData<List<UserGetDictionaryApi.DataBean>>>(this) {

                override fun onStart(call: Call?) {}

                override fun onSucceed(data: HttpData<List<UserGetDictionaryApi.DataBean>>) {
                    if (data.data != null) {
                        // One item_complaint view is inflated per entry, with no parent. Its text
                        // and tag are both the entry's value.
                        data.data!!.forEach { m ->
                            val bView = LayoutInflater.from(that).inflate(R.layout.item_complaint,null,false)
                            val btnItem = bView.findViewById<TextView>(R.id.tv_text)
                            btnItem.text = m.value
                            // The tag is the set key, so entries with equal values share one key.
                            btnItem.tag = m.value
                            btnItem.setOnClickListener {
                                val tag = btnItem.tag as String
                                val vButton = btnItem
                                // Present means deselect: remove it and restore the gray style.
                                // Absent means add it and switch to complain_btn_1 with white
                                // text.
                                if(comment!!.contains(tag)){
                                    comment!!.remove(tag)
                                    vButton.background = ContextCompat.getDrawable(that, R.mipmap.complain_btn_2)
                                    vButton.setTextColor(ContextCompat.getColor(that, R.color.button_text_gray))
                                }else{
                                    comment!!.add(tag)
                                    vButton.background = ContextCompat.getDrawable(that, R.mipmap.complain_btn_1)
                                    vButton.setTextColor(ContextCompat.getColor(that, R.color.white))
                                }

                            }

                        }

                    }
                }

                // Calls only the default failure handling. No labels are shown then.
                override fun onFail(e: Exception?) {
                    super.onFail(e)

                }

                override fun onEnd(call: Call?) {}

            })


    }

    /**
     * Joins plain text with three bracketed link texts. Each link opens WebActivity with its own
     * key and title.
     */
    private fun setText() {
        //将要显示的文字
        val textStr = "点击提交申诉，您将遵守并同意"
        //设置成可以点击
        val str = "《实名举报条款》"
        val getAgreeText = SpannableStringBuilder(textStr)
        //第一次点击文本
        val getAgree = SpannableString(str)
        // The span covers the whole bracketed text, 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // later appended text out of the link.
        getAgree.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@AppealNewActivity, "appeal_clause","实名举报条款")
            }

            // Colors the link, clears its background and removes the underline that ClickableSpan
            // draws by default.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#078CF7")
                ds.bgColor = 0
                ds.linkColor = Color.parseColor("#078CF7")
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 0, getAgree.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getAgreeText.append(getAgree)

        getAgreeText.append("及")
        //第二次点击文本
        val str2 = "《个人隐私条款》"
        val getAgree2 = SpannableString(str2)
        // Same styling as the first link. A tap opens the privacy_agreement page.
        getAgree2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val mUrl = "privacy_agreement"
                WebActivity.start(this@AppealNewActivity, mUrl,"个人隐私条款")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#078CF7")
                ds.bgColor = 0
                ds.linkColor = Color.parseColor("#078CF7")
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 0, getAgree2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getAgreeText.append(getAgree2)

        getAgreeText.append("、平台")

        //第三次点击文本
        val str3 = "《使用条款》"
        val getAgree3 = SpannableString(str3)
        // Same styling again. A tap opens the instructions page.
        getAgree3.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val mUrl = "instructions"
                WebActivity.start(this@AppealNewActivity, mUrl,"使用条款")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#078CF7")
                ds.bgColor = 0
                ds.linkColor = Color.parseColor("#078CF7")
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 0, getAgree3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getAgreeText.append(getAgree3)
        getAgreeText.append("授权平台方进一步处理问题;")
        // ClickableSpan taps only work with LinkMovementMethod set. The transparent highlight
        // hides the tint shown while pressing.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agreement).text = getAgreeText
        findViewById<TextView>(R.id.tv_agreement).highlightColor = ContextCompat.getColor(this, R.color.transparent) //点击时的高亮颜色
    }

    /**
     * Fills the order header from taskOrderDTO. The order id is written to both tv_id and
     * txt_ordern.
     */
    private fun getOrderDetail(){
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(getString(INTENT_ID).toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this) {

                override fun onStart(call: Call) {}

                @SuppressLint("SetTextI18n")
                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                    if (data.data != null) {
                        findViewById<TextView>(R.id.tv_user_id).setText(data.data!!.taskOrderDTO.createUserId.toString())
                        findViewById<TextView>(R.id.tv_id).setText(data.data!!.taskOrderDTO.id.toString())
                        findViewById<TextView>(R.id.txt_ordern).setText(data.data!!.taskOrderDTO.id.toString())
                        findViewById<TextView>(R.id.txt_leixing).setText(data.data!!.taskOrderDTO.skillName)
                        findViewById<TextView>(R.id.txt_address).setText(data.data!!.taskOrderDTO.address)

                        // createTime must be non-null, since !! throws otherwise. It is shown as
                        // "yyyy-MM-dd HH:mm".
                        findViewById<TextView>(R.id.txt_time).setText(DateTimeUtils.getDate(data.data!!.taskOrderDTO.createTime!!,"yyyy-MM-dd HH:mm"))
                        var status = ""
                        // Codes 0 to 4 map to fixed labels, and code 2 is split by offline == 1.
                        // Any other code leaves status empty, so only the prefix is shown.
                        when(data.data!!.taskOrderDTO.status){
                            0-> {
                                status = "待完成"
                            }
                            1-> {
                                status = "进行中"
                            }
                            2-> {
                                status = if(data.data!!.taskOrderDTO.offline != null && data.data!!.taskOrderDTO.offline == 1){
                                    "线下已完成"
                                } else {
                                    "已完成"
                                }
                            }
                            3-> {
                                status = "已取消"
                            }
                            4-> {
                                status = "已评价"
                            }
                        }
                        findViewById<TextView>(R.id.txt_status).setText("订单状态："+status)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)

                }

                override fun onEnd(call: Call) {}

            })
    }

    /**
     * Pairs a local image file with its grid position at the time it was collected.
     */
    class DownImageBean(var file: File, var index: Int)


    /**
     * Sets up the image grid. Tapping a slot opens the gallery, and results either fill that slot
     * or replace the placeholder with several images.
     */
    private fun initSelectImg() {
        mGridImageAdapter = GridImageAdapter(R.layout.image_select_item, ArrayList())
        mGridImageAdapter!!.setmGridImageAdapterListener(object : GridImageAdapter.GridImageAdapterListener {
            override fun onclickItem(position: Int) {
                // Tapping the trailing placeholder allows as many picks as free slots out of 6.
                // With two images plus the placeholder (size 3), tapping position 2 allows 6 - 3 +
                // 1 = 4. Tapping a filled slot replaces it, so only 1.
                val maxSelectNum = if (position == mGridImageAdapter!!.data.size-1) {
                    6 - mGridImageAdapter!!.data.size + 1
                } else {
                    1
                }
                // Position 5 is the sixth slot, so it always gets 1.
                val maxNum = if(position==5){ 1 }else{ maxSelectNum }
                curChooseImageIndex = position
                // Crop is disabled and compression is on, so compressPath is normally the path
                // used.
                PictureSelector.create(this@AppealNewActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .maxSelectNum(maxNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isEnableCrop(false)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isCompress(true)
                    .synOrAsy(true) //是否使用线程同步或异步
                    .minimumCompressSize(100)
                    .freeStyleCropEnabled(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // An empty result does nothing. One image fills the tapped slot. Several
                        // images replace the placeholder.
                        override fun onResult(result: List<LocalMedia?>?) {
                            // 结果回调
                            if (result!!.isEmpty()) {
                                return
                            }
                            // This branch also runs when the tapped slot allowed several picks but
                            // the user chose one.
                            if (result.size==1) {
                                //显示裁剪后的结果，如果没有裁剪则显示压缩后的图片地址
                                var path = result[0]!!.cutPath
                                // Uses cutPath when it is set, otherwise compressPath. If both are
                                // empty, the user gets an error toast.
                                if (path == null || TextUtils.isEmpty(path)) {
                                    path = result[0]!!.compressPath
                                }
                                if (path == null || TextUtils.isEmpty(path)) {
                                    toast("选择错误")
                                }else{
                                    val gridImageBean =
                                        mGridImageAdapter!!.getItem(curChooseImageIndex)
                                    gridImageBean!!.path = path
                                    gridImageBean.isLocalFile = true
                                    // When the filled slot was the placeholder, a new placeholder
                                    // is appended while the grid is still below MaxNumber.
                                    if (curChooseImageIndex == mGridImageAdapter!!.data.size-1) {
                                        if (mGridImageAdapter!!.data.size < mGridImageAdapter!!.MaxNumber) {
                                            val gridImageBean1 = GridImageAdapter.GridImageBean("", false)
                                            mGridImageAdapter!!.addData(gridImageBean1)
                                        }
                                    }
                                    mGridImageAdapter!!.notifyItemChanged(curChooseImageIndex)
                                }
                            }else{
                                // Uses compressPath only. The placeholder is removed, the new
                                // images are appended, and a placeholder is re-added while below
                                // MaxNumber. Example: [img, placeholder] plus three picks gives
                                // [img, a, b, c, placeholder].
                                if (result.size>1) {
                                    //多选时使用压缩后的图片地址
                                    var cList: MutableList<GridImageAdapter.GridImageBean> =  ArrayList()
                                    for (item in result) {
                                        cList.add(GridImageAdapter.GridImageBean(item!!.compressPath,true))
                                    }
                                    //去掉最后一个
                                    mGridImageAdapter!!.remove(mGridImageAdapter!!.data.size-1)
                                    //添加
                                    mGridImageAdapter!!.addData(cList)
                                    //添加
                                    if (mGridImageAdapter!!.data.size < mGridImageAdapter!!.MaxNumber) {
                                        val gridImageBean1 = GridImageAdapter.GridImageBean("", false)
                                        mGridImageAdapter!!.addData(gridImageBean1)
                                    }
                                }
                            }
                        }

                        override fun onCancel() {
                            // 取消
                        }
                    })
            }

            // Has no body.
            fun onclickDel(position: Int) {

            }
        })
        /**
         * Three columns, scrolling vertically.
         */
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ImageRv).layoutManager = gridLayoutManager


        //图片拖拽
        var dragAndSwipeCallback = ItemDragAndSwipeCallback(mGridImageAdapter!!)
        var itemTouchHelper = ItemTouchHelper(dragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(
            findViewById<RecyclerView>(R.id.ImageRv)
        )
        // 开启拖动
        dragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        /**
         * Turns on dragging with this helper, passing 0 as the toggle view id.
         */
        mGridImageAdapter!!.enableDragItem(itemTouchHelper, 0)
        mGridImageAdapter!!.setOnItemDragListener(object : OnItemDragListener {
            //开始拖动事件
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            //拖动结束
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos:  Int) {
                //拖动时，中间交换的情况
                try {
                    // toIndex holds the dragged item's position and formIndex its last target's,
                    // both from the final move step. If toIndex is the last position but not
                    // maxNumber - 1, the swap is reverted 100 ms later so the placeholder goes
                    // back to the end.
                    if (toIndex != mGridImageAdapter!!.maxNumber - 1 && toIndex == mGridImageAdapter!!.data.size - 1) {
                        // The swap and full refresh run after the drag callback has returned.
                        postDelayed({
                            Collections.swap(mGridImageAdapter!!.data,toIndex,formIndex)
                            mGridImageAdapter!!.notifyDataSetChanged()
                        }, 100)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                //拖动时，最后交换的情况
                try {
                    // Same revert for the other order: when formIndex is the last position but not
                    // maxNumber - 1, the two entries are swapped back.
                    if (formIndex != mGridImageAdapter!!.maxNumber - 1 && formIndex == mGridImageAdapter!!.data.size - 1) {
                        postDelayed({
                            Collections.swap(mGridImageAdapter!!.data,toIndex,formIndex)
                            mGridImageAdapter!!.notifyDataSetChanged()
                        }, 100)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Fields of this listener. Each move step overwrites them, so they hold the last
            // swapped pair.
            var toIndex:Int = 0
            var formIndex:Int = 0
            //拖动
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
                // Adapter positions after this step's move.
                toIndex = source.adapterPosition
                formIndex = target.adapterPosition
            }

        })
        findViewById<RecyclerView>(R.id.ImageRv).adapter = mGridImageAdapter


        /**
         * Adds the initial placeholder straight to the backing list without notifying. The
         * RecyclerView has not laid out yet, so the first layout includes it.
         */
        val gridImageBean = GridImageAdapter.GridImageBean("", false)
        mGridImageAdapter!!.data.add(gridImageBean)
    }

    /**
     * Uploads every local image one request at a time, all in flight together. After the last
     * success it submits the complaint.
     */
    private fun orderComment() {

        // Dismissed in the complaint PUT's success or failure callback, or when an upload fails.
        WaitDialog.show("请稍等!")
        curImagePaths = ""
        //上传本地图片
        var myData: MutableList<DownImageBean>  = java.util.ArrayList()
        for (i in 0 until mGridImageAdapter!!.data.size) {
            // Stamps each bean with its current grid position; nothing here reads it back.
            mGridImageAdapter!!.data[i].reIndex = i
        }
        for (i in 0 until mGridImageAdapter!!.data.size) {
            val gridImageBean = mGridImageAdapter!!.data[i]
            if (gridImageBean.isLocalFile) {
                val file = File(gridImageBean.path)
                myData.add(DownImageBean(file, i))
            }
        }
        // The submit handler calls this only after finding a local image, so this return is a
        // guard.
        if (myData.size <= 0) {
            return
        }
        // Counts successful uploads. Paths are appended in completion order, which may differ from
        // grid order.
        var index1 = 0
        for (bean in myData) {
            try {
                //进行网络请求
                val uploadImageApi = UploadImageApi()
                uploadImageApi.setImage(bean.file)
                EasyHttp.post(this)
                    .api(uploadImageApi)
                    .request(object : HttpCallback<HttpData<String>>(this) {

                        override fun onStart(call: Call) {}

                        override fun onSucceed(result: HttpData<String>) {
                            //上传图片
                            if (result.data != "") {
                                curImagePaths = curImagePaths + result.data.toString() + ","
                            }
                            index1++
                            if (index1 == myData.size) {
                                val content = OrderComplaintApi.ContentBean()
                                // orderNo is the id passed to start.
                                content.orderNo = getString(INTENT_ID).toString()
                                content.appealContent = findViewById<EditText>(R.id.et_content).text.toString()
                                content.appealImgs = curImagePaths
                                val gson = Gson()
                                // The content bean is serialized with Gson and sent as a JSON
                                // body.
                                val resultStr = gson.toJson(content)

                                EasyHttp.put(this@AppealNewActivity)
                                    .api(OrderComplaintApi())
                                    .body(JsonBody(resultStr))
                                    .request(object : HttpCallback<HttpData<OrderComplaintApi.DataBean>>(this) {

                                        override fun onStart(call: Call) {}

                                        override fun onSucceed(data: HttpData<OrderComplaintApi.DataBean>) {
                                            WaitDialog.dismiss()

                                            // Tells listeners of refresh_order_list that an order
                                            // changed.
                                            EventBus.getDefault().post(BaseEvent("refresh_order_list", "0"))

                                            toast("提交成功")
                                            // The screen closes 1000 ms after the success toast.
                                            postDelayed({ finish() }, 1000)
                                        }

                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            toast("提交失败")
                                            WaitDialog.dismiss()
                                        }

                                        override fun onEnd(call: Call) {}

                                    })
                            }
                        }

                        override fun onFail(e: java.lang.Exception?) {
                            super.onFail(e)
                            WaitDialog.dismiss()
                            // Shows the exception text. e!! throws if the callback passes null.
                            toast(e!!.message)

                        }

                        override fun onEnd(call: Call) {

                        }

                    })
            } catch (e: java.lang.Exception) {
                // An exception while building one upload request is printed, and the loop moves on
                // to the next image.
                e.printStackTrace()
            }
        }
    }


}
