/*
 * Collects a review for one order and submits it: a trade price, review text, tags picked from two
 * server-supplied lists, and images chosen into a draggable grid. initData builds the tag chips
 * and the image grid, onResume reloads the order summary, and the commit button checks the input
 * before orderComment runs. orderComment starts an upload for every local image, joins the
 * returned strings, and once the last upload succeeds sends one PUT with all fields as JSON. The
 * tag sets, the adapter's bean list and curChooseImageIndex are shared between click handlers and
 * network callbacks, and the tag sets stay null until initData creates them.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.telnera.R
import com.telnera.adapter.GridImageAdapter
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.ui.common.api.UploadImageApi
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.telnera.ui.old.api.OrderCommentApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.utils.DateTimeUtils
import com.telnera.utils.glide.GlideEngine
import com.telnera.widget.FlexBoxLayout
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

import kotlinx.android.synthetic.main.activity_my_evaluate_new.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class MyEvaluateNewActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_evaluate_new
    }

    /**
     * Wires the back and commit buttons and the live character counter; the tag chips and image
     * grid are built later in initData.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        view_back.setOnClickListener { finish() }
        // Checks run in a fixed order (a price that reads as a number, content, at least one
        // satisfied tag, at least one local image), and each failure toasts and returns, so
        // orderComment only starts when all four pass.
        btn_commit.setOnClickListener {
            if (et_price.text.toString().toDoubleOrNull() == null) {
                toast("请输入本次交易价格!")
                return@setOnClickListener
            }
            if (et_content.text.toString() == "") {
                toast("请输入评价内容!")
                return@setOnClickListener
            }
            // Only the satisfied set is required to be non-empty; commentTwo may stay empty.
            if (comment!!.size == 0) {
                toast("请选择评论标签")
                return@setOnClickListener
            }
            // Counts grid beans flagged isLocalFile; the trailing "+" placeholder is never local,
            // so an empty grid yields zero and blocks submission.
            val downImages = ArrayList<AppealNewActivity.DownImageBean>()
            for (i in 0 until mGridImageAdapter!!.data.size) {
                val bean = mGridImageAdapter!!.data[i]
                if (bean.isLocalFile) {
                    downImages.add(AppealNewActivity.DownImageBean(File(bean.path), i))
                }
            }
            if (downImages.size > 0) {
                orderComment()
            } else {
                toast("请上传图片证明")
            }
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 500, e.g. 12 typed characters display "12/500".
                tv_text_length.text = et_content.text.length.toString() + "/500"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the summary is refetched after returning
        // from the picker; an id of "0" skips the request.
        if (getString(INTENT_ID).toString() != "0") {
            getOrderDetail()
        }
    }

    /**
     * The grid is set up first, then both tag sets are created before their requests start, so the
     * chip click handlers never see a null set.
     */
    override fun initData() {
        initSelectImg()
        comment = HashSet<String>()
        // Fetches the "satisfied_comments" dictionary and adds one inflated chip per entry to
        // autoLinefeedLayout; a null data list leaves that area empty.
        EasyHttp.get(this)
            .api(UserGetDictionaryApi().setParam("satisfied_comments"))
            .request(object : HttpCallback<HttpData<MutableList<UserGetDictionaryApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<UserGetDictionaryApi.DataBean>>) {
                    if (data.data != null) {
                        for (item in data.data!!) {
                            var view = LayoutInflater.from(this@MyEvaluateNewActivity).inflate(R.layout.item_evaluate, null, false)
                            val tv: TextView = view.findViewById<TextView>(R.id.tv)
                            tv.setText(item.value)
                            tv.setTag(item.value)
                            // Each chip stores its value as both text and tag, and tapping toggles
                            // that value in comment, switching between the gray and blue style.
                            // Two entries with the same value share one set entry.
                            tv.setOnClickListener { v ->
                                val tag: String = v.getTag() as String
                                val tagText: TextView = v as TextView
                                if (comment!!.contains(tag)) {
                                    comment!!.remove(tag)
                                    tagText.setBackground(ContextCompat.getDrawable(this@MyEvaluateNewActivity, R.drawable.shape_gray_6dp))
                                    tagText.setTextColor(ContextCompat.getColor(this@MyEvaluateNewActivity, R.color.black))
                                }
                                else {
                                    comment!!.add(tag)
                                    tagText.setBackground(ContextCompat.getDrawable(this@MyEvaluateNewActivity, R.drawable.shape_blue_6dp))
                                    tagText.setTextColor(ContextCompat.getColor(this@MyEvaluateNewActivity, R.color.white))
                                }

                            }
                            findViewById<FlexBoxLayout>(R.id.autoLinefeedLayout).addView(view)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })


        // Same chip-building flow for "dissatisfied_comments", filling autoLinefeedLayout_two and
        // toggling values in commentTwo; the selected style uses the red drawable instead of the
        // blue one.
        commentTwo = HashSet<String>()
        EasyHttp.get(this)
            .api(UserGetDictionaryApi().setParam("dissatisfied_comments"))
            .request(object : HttpCallback<HttpData<MutableList<UserGetDictionaryApi.DataBean>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<UserGetDictionaryApi.DataBean>>) {
                    if (data.data != null) {
                        for (item in data.data!!) {
                            var view = LayoutInflater.from(this@MyEvaluateNewActivity).inflate(R.layout.item_evaluate, null, false)
                            val tv: TextView = view.findViewById<TextView>(R.id.tv)
                            tv.setText(item.value)
                            tv.setTag(item.value)
                            tv.setOnClickListener { v ->
                                val tag: String = v.getTag() as String
                                val tagText: TextView = v as TextView
                                if (commentTwo!!.contains(tag)) {
                                    commentTwo!!.remove(tag)
                                    tagText.setBackground(ContextCompat.getDrawable(this@MyEvaluateNewActivity, R.drawable.shape_gray_6dp))
                                    tagText.setTextColor(ContextCompat.getColor(this@MyEvaluateNewActivity, R.color.black))
                                }
                                else {
                                    commentTwo!!.add(tag)
                                    tagText.setBackground(ContextCompat.getDrawable(this@MyEvaluateNewActivity, R.drawable.shape_red_8dp))
                                    tagText.setTextColor(ContextCompat.getColor(this@MyEvaluateNewActivity, R.color.white))
                                }

                            }
                            findViewById<FlexBoxLayout>(R.id.autoLinefeedLayout_two).addView(view)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })

    }

    /**
     * Sent as commentScore in the request body; nothing in this class assigns it.
     */
    var mGrade : Double = 0.0

    /**
     * Selected satisfied tags; null until initData, so every access uses !!. A HashSet keeps no
     * insertion order, so the joined label may list tags in any order.
     */
    var comment: HashSet<String>? = null
    var commentTwo: HashSet<String>? = null

    /**
     * Holds the grid's GridImageBean list, whose last entry is the "+" placeholder
     * GridImageBean("", false) while there is room for more images.
     */
    private var mGridImageAdapter: GridImageAdapter? = null
    /**
     * Creates the adapter with an empty list, configures the picker on item clicks, enables drag
     * reordering and finally appends the first placeholder.
     */
    private fun initSelectImg() {
        mGridImageAdapter = GridImageAdapter(R.layout.image_select_item, ArrayList())
        mGridImageAdapter!!.setmGridImageAdapterListener(object :
            GridImageAdapter.GridImageAdapterListener {
            // Chooses how many images the picker may return: one when an existing image is
            // replaced, or the free slots when the last item ("+") is tapped.
            override fun onclickItem(position: Int) {
                /* 最多可选数量 */
                var sRate = 1
                /*点击了+号 */
                if (position == mGridImageAdapter!!.data.size - 1) {
                    // Free slots out of 6: with two images plus the placeholder, size is 3, so 6 -
                    // 3 + 1 = 4 more images may be picked.
                    sRate = 6 - mGridImageAdapter!!.data.size + 1
                }
                // Position 5 is the sixth slot, so only one image can go there even when it is the
                // "+" item.
                if (position == 5)
                {
                    sRate = 1
                }
                // Cropping is only enabled for single-image picks, e.g. replacing one existing
                // image.
                val enableCrop = sRate <= 1
                // Remembered so the asynchronous result callback knows which slot to fill.
                curChooseImageIndex = position
                PictureSelector.create(this@MyEvaluateNewActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(sRate) // 最大图片选择数量
                    .minSelectNum(1) // 最小选择数量
                    .imageSpanCount(3) // 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                    .isEnableCrop(enableCrop) // 是否裁剪
                    .isPreviewImage(true) // 是否可预览图片
                    .isCamera(true) // 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .isCompress(true) // 是否压缩
                    .synOrAsy(true) // 同步true或异步false 压缩
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        // An empty result changes nothing; one image fills the clicked slot;
                        // several images can only come from the "+" slot and are appended.
                        override fun onResult(result: MutableList<LocalMedia?>) { // 结果回调
                            if (result.isEmpty()) {

                            }
                            else if (result.size == 1) {
                                // Prefers the cropped file, falls back to the compressed one, and
                                // gives up with a toast if both are null or empty.
                                var path: String? = result[0]!!.cutPath
                                if (path == null || TextUtils.isEmpty(path)) {
                                    path = result[0]!!.compressPath
                                }
                                if (path == null || TextUtils.isEmpty(path)) {
                                    toast("选择错误")
                                    return
                                }
                                // Overwrites the clicked bean in place, so replacing an image
                                // keeps its position.
                                mGridImageAdapter!!.getItem(curChooseImageIndex)!!.path = path
                                mGridImageAdapter!!.getItem(curChooseImageIndex)!!.isLocalFile =
                                    true
                                // If the placeholder itself was filled and the list is still below
                                // MaxNumber, a new placeholder is appended; at the limit the grid
                                // ends without one.
                                if (curChooseImageIndex == mGridImageAdapter!!.data.size - 1
                                    && mGridImageAdapter!!.data.size < mGridImageAdapter!!.MaxNumber
                                ) {
                                    mGridImageAdapter!!.addData(GridImageAdapter.GridImageBean("", false))
                                }
                                mGridImageAdapter!!.notifyItemChanged(curChooseImageIndex)
                            } else
                                if (result.size > 1) {
                                    // Multi-select results use compressPath only, since cropping
                                    // is off when more than one image is allowed.
                                    var beans = ArrayList<GridImageAdapter.GridImageBean>()
                                    for (item in result) {
                                        beans.add(
                                            GridImageAdapter.GridImageBean(
                                                item!!.compressPath,
                                                true
                                            )
                                        )
                                    }
                                    // The placeholder is removed before the new images are added
                                    // so that they sit before the new "+" item; e.g. size 1 plus
                                    // three picks gives three images and, below MaxNumber, a
                                    // placeholder, so size 4.
                                    mGridImageAdapter!!.remove(mGridImageAdapter!!.data.size - 1)
                                    mGridImageAdapter!!.addData(beans)
                                    if (mGridImageAdapter!!.data.size < mGridImageAdapter!!.MaxNumber) {
                                        mGridImageAdapter!!.addData(GridImageAdapter.GridImageBean("", false))
                                    }
                                }
                        }

                        override fun onCancel() {}
                    })
            }
        })
        // Three columns, matching the picker's three images per row.
        val manager: GridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        ImageRv.layoutManager = manager
        val callback = ItemDragAndSwipeCallback(mGridImageAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(ImageRv)
        // Drag is allowed in all four directions because items move across rows in a grid.
        callback.setDragMoveFlags(
            ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
        )

        // 开启拖动
        mGridImageAdapter!!.enableDragItem(touchHelper, 0)
        // Keeps the "+" placeholder from being dragged into the middle of the grid.
        mGridImageAdapter!!.setOnItemDragListener(object :
            OnItemDragListener {
            override fun onItemDragStart(
                viewHolder: RecyclerView.ViewHolder?,
                pos: Int
            ) {
            }

            // Hold the adapter positions of the source and target from the latest move step; only
            // the last step before release is kept.
            var formIndex = 0
            var toIndex = 0
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                sourcePos: Int,
                target: RecyclerView.ViewHolder?,
                targetPos: Int
            ) {
                // toIndex takes the dragged item's position and formIndex the target's, despite
                // the names.
                toIndex = source!!.adapterPosition
                formIndex = target!!.adapterPosition
            }

            // If either recorded position is the last index of the list and that index is not
            // MaxNumber - 1, the pair is swapped back after 100 ms and the grid redrawn. At
            // MaxNumber - 1 the last slot holds a real image and can move freely.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                try {
                    // Example with MaxNumber 6 and size 4: a step involving index 3 (the
                    // placeholder) is undone, but with size 6 index 5 is a real image and stays.
                    if (toIndex != mGridImageAdapter!!.getMaxNumber() - 1 && toIndex == mGridImageAdapter!!.getData().size - 1) {
                        postDelayed({
                            Collections.swap(
                                mGridImageAdapter!!.getData(),
                                toIndex,
                                formIndex
                            )
                            mGridImageAdapter!!.notifyDataSetChanged()
                        }, 100)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    if (formIndex != mGridImageAdapter!!.getMaxNumber() - 1 && formIndex == mGridImageAdapter!!.getData().size - 1) {
                        postDelayed({
                            Collections.swap(
                                mGridImageAdapter!!.getData(),
                                toIndex,
                                formIndex
                            )
                            mGridImageAdapter!!.notifyDataSetChanged()
                        }, 100)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        ImageRv.adapter = mGridImageAdapter
        // The first placeholder goes straight into the list after the adapter is attached, giving
        // the initial grid a single "+" item.
        mGridImageAdapter!!.data.add(GridImageAdapter.GridImageBean("", false))
    }
    /**
     * Fills the order number, creator id, skill name, address and formatted creation time; a null
     * data payload leaves the views unchanged.
     */
    private fun getOrderDetail() {
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(getString(INTENT_ID).toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                    if (data.data != null) {
                        findViewById<TextView>(R.id.txt_ordern).text = data.data!!.taskOrderDTO.id.toString()
                        findViewById<TextView>(R.id.tv_user_id).text = data.data!!.taskOrderDTO.createUserId.toString()
                        findViewById<TextView>(R.id.txt_leixing).text =data.data!!.taskOrderDTO.skillName
                        findViewById<TextView>(R.id.txt_address).text = data.data!!.taskOrderDTO.address
                        findViewById<TextView>(R.id.txt_time).text = DateTimeUtils.getDate(data.data!!.taskOrderDTO.createTime.toLong(), "yyyy-MM-dd HH:mm")

                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    /**
     * Index of the slot whose picker result is pending; set on every grid click.
     */
    private var curChooseImageIndex = 0
    /**
     * Comma-joined upload results, reset at the start of each submission.
     */
    var curImagePaths = ""
    /**
     * Shows a wait dialog, uploads local images one request each, and submits the review only
     * after every upload has succeeded.
     */
    private fun orderComment() {

        WaitDialog.show("请稍等!")
        curImagePaths = ""
        var downImages = ArrayList<AppealNewActivity.DownImageBean>()

        // Stamps each bean with its current grid position, reflecting any drag reordering done
        // before submitting.
        for (i in 0 until mGridImageAdapter!!.data.size) {
            val bean = mGridImageAdapter!!.data[i]
            bean.reIndex = i
        }

        // Each local file is paired with its grid index; the placeholder and any non-local beans
        // are skipped.
        for (i in 0 until mGridImageAdapter!!.data.size) {
            val bean = mGridImageAdapter!!.data[i]
            if (bean.isLocalFile) {
                downImages.add(AppealNewActivity.DownImageBean(File(bean.path), i))
            }
        }
        // The commit button already requires at least one local image, so this return only guards
        // direct calls.
        if (downImages.size <= 0) return

        // 已上传完成的图片数
        var index = 0
        // Every request is started in this loop, so results arrive through callbacks in whatever
        // order the responses return.
        for (bean in downImages) {
            try {
                val api = UploadImageApi()
                api.setImage(bean.file)
                EasyHttp.post(this)
                    .api(api)
                    .request(object : HttpCallback<HttpData<String>>(this) {
                        override fun onSucceed(data: HttpData<String>) {
                            // Each non-empty result is appended with a trailing comma, e.g. two
                            // uploads give "a,b,", and that string is sent unchanged.
                            if (data.data != "") {
                                curImagePaths += data.data.toString() + ","
                            }
                            // Counts successes only; if any upload fails the count never reaches
                            // the total and no review is sent.
                            index++
                            if (index == downImages.size) {
                                // Joins satisfied tags, then dissatisfied ones, with commas and
                                // trims the final comma: {A} and {B} give "A,B", and no tags give
                                // "".
                                var label = ""
                                for (item in comment!!)
                                {
                                    label = label+item+","
                                }
                                for (item in commentTwo!!)
                                {
                                    label = label+item+","
                                }
                                if (label != "")
                                {
                                    label = label.substring(0,label.length-1)
                                }

                                val order = OrderCommentApi.RequestBean()
                                order.orderPrice = et_price.text.toString().toDouble()
                                order.commentContent = et_content.text.toString()//评论内容
                                order.commentScore = mGrade//评论分数
                                order.comment = label//label标签
                                // The order id is parsed as a Long from the same value that
                                // onResume compares with "0".
                                order.idX = getString(INTENT_ID).toString().toLong()
                                order.commentImgs = curImagePaths//图片
                                // The request bean is serialized with Gson and sent as a JSON body
                                // with PUT.
                                val json = Gson().toJson(order)


                                Log.i("http------------",json)
                                EasyHttp.put(this@MyEvaluateNewActivity)
                                    .api(OrderCommentApi())
                                    .body(JsonBody(json))
                                    .request(object : HttpCallback<HttpData<OrderCommentApi.DataBean>>(this) {
                                        override fun onSucceed(data: HttpData<OrderCommentApi.DataBean>) {
                                            toast("评价成功")

                                            // Posts "refresh_order_list" so EventBus subscribers
                                            // can reload their order lists.
                                            EventBus.getDefault().post(
                                                BaseEvent(
                                                    "refresh_order_list",
                                                    "0"
                                                )
                                            )
                                            // The dialog stays up and the screen stays open for
                                            // one second after the success toast, then both close.
                                            postDelayed({
                                                WaitDialog.dismiss()
                                                finish()
                                            }, 1000)

                                        }

                                        // On submit failure only the dialog is dismissed; the
                                        // screen stays open so the user can retry.
                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            WaitDialog.dismiss()
                                        }

                                        override fun onStart(call: Call) {
                                        }

                                        override fun onEnd(call: Call) {
                                        }

                                    })
                            }
                        }

                        // A failed upload closes the dialog and toasts its message; requests
                        // already started still run, but the review is not submitted.
                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            WaitDialog.dismiss()
                            toast(e!!.message)
                        }

                        override fun onStart(call: Call) {
                        }

                        override fun onEnd(call: Call) {
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Pairs an image file with its position in the grid.
     */
    class DownImageBean(file: File, index: Int) {
        var file: File
        var index = 0

        init {
            this.file = file
            this.index = index
        }
    }

    /**
     * INTENT_ID is the extra key used both by start and by the reads of the order id.
     */
    companion object {
        private const val INTENT_ID = "id"
        fun start(context: Context, id: String) {
            val intent = Intent(context, MyEvaluateNewActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
