/*
 * Shows a three-column grid of video thumbnails for one of five list kinds: the user's own works,
 * liked videos, starred videos, locally saved drafts, or another user's public videos. The kind
 * and the user come from the fragment arguments. Every onResume, and every REFRESH_USER_VIDEO
 * event, re-reads them, sets the empty-state text and calls the matching fetcher. Four fetchers
 * post a paged JSON request and put the returned records in mBottomVideoList, which setRvList
 * binds to the grid. The draft fetcher instead reads a JSON list from MMKV into mLocalVideoList,
 * which setLocalRvList binds with preview and delete actions.
 */
package com.telnera.ui.mine.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.*
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.MineVideoActivity
import com.telnera.ui.mine.api.VideoGetByLikeApi
import com.telnera.ui.mine.api.VideoGetByStarApi
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.ui.mine.api.VideoGetMyListApi.DataBean.RecordsBean
import com.telnera.ui.video.LocalVideoBean
import com.telnera.ui.video.activity.SendVideoActivity
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
 * Declares three file-private string constants named USER_ID, TYPE and HEIGHT.
 */
private const val USER_ID = "userId"
private const val TYPE = "type"
private const val HEIGHT = "height"

/**
 * 我的作品/喜欢/收藏/草稿
 * type参数 1: 作品 2: 喜欢 3. 收藏 4:草稿 5: 用户视频
 */

class MineVideoFragment : AppFragment<AppActivity>() {


    /**
     * All three values are stored as strings, but onResume later parses type and userId with
     * toInt(), so both must be numeric strings; a non-numeric value throws NumberFormatException
     * on the first resume. A height of "1" picks the view_no_data_height empty-state block instead
     * of view_no_data.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            type: String,
            userId: String,
            height: String
        ): MineVideoFragment =
            MineVideoFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("userId", userId)
                    putString("height", height)
                }
            }
    }

    /**
     * Parsed from the "type" argument on every resume; setRvList also reads it to decide whether
     * the review badge is shown and passes it on to MineVideoActivity.
     */
    var mType: String = "1"
    /**
     * Sent as the condition for the type 5 request and passed as a string to MineVideoActivity
     * when a thumbnail is clicked.
     */
    var mUserId: Int = 0
    /**
     * 当前页数
     */
    private var mCurrent: Int = 1

    /**
     * 单页的条数
     */
    private var mSize: Int = 20

    /**
     * Server records currently bound to the grid. getMyVideoList appends to this same list, while
     * the like, star and user fetchers replace the reference with the response's records list
     * before calling setRvList.
     */
    var mBottomVideoList: MutableList<RecordsBean> = ArrayList()

    /**
     * Set true when a page of "my works" came back with records and false when it came back empty.
     */
    var mIsMore = true


    /**
     * Looked up once on first access and then cached by lazy, so it is used only after the layout
     * is inflated, which is the case in onResume and the callbacks.
     */
    private val mRvVideoList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_video
    }

    /**
     * Registration here is paired with the unregister in onDestroy, so events reach this fragment
     * for the whole span between view setup and destruction.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event. Any
     * action other than REFRESH_USER_VIDEO is ignored.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "REFRESH_USER_VIDEO" -> {
                // Calls onResume directly to reuse its full reload path: it re-reads the
                // arguments, resets the empty-state text and fetches again for the current type.
                if (view != null) onResume()
            }
        }
    }

    override fun initData() {

    }

    /**
     * Runs on every return to the fragment, so each list is refetched each time it becomes
     * visible. A type outside 1 to 5 matches no branch and loads nothing.
     */
    override fun onResume() {
        super.onResume()
        // getString reads back the arguments stored by newInstance; the !! makes a missing key
        // throw immediately.
        mType = getString("type")!!
        mUserId = (getString("userId")!!.toInt())
        when (mType.toInt()) {
            //作品
            1 -> {
                view!!.findViewById<TextView>(R.id.tv_no_data_msg).setText("暂未发布视频")
                getMyVideoList()
            }
            //喜欢
            2 -> {
                view!!.findViewById<TextView>(R.id.tv_no_data_msg).setText("暂无点赞过任何视频")
                // Types 2 and 3 also set the text in the height variant, because their empty state
                // may show view_no_data_height when the height argument is "1".
                requireView().findViewById<TextView>(R.id.tv_no_data_msg_height)
                    .setText("暂无点赞过任何视频")
                getLikeVideoList()
            }
            //收藏
            3 -> {
                view!!.findViewById<TextView>(R.id.tv_no_data_msg).setText("暂无收藏")
                view!!.findViewById<TextView>(R.id.tv_no_data_msg_height).setText("暂无收藏")
                getCollectVideoList()
            }
            //草稿
            4 -> {
                view!!.findViewById<TextView>(R.id.tv_no_data_msg).setText("暂无编辑过任何视频")
                getDraftsVideoList()
            }
            //用户视频
            5 -> {
                view!!.findViewById<TextView>(R.id.tv_no_data_msg).setText("该用户暂未发布视频")
                getUserVideoList()
            }
        }
    }

    //我发布的视频列表
    private fun getMyVideoList() {
        // Only the first page clears the list, so later pages append to what is already shown.
        if (mCurrent == 1) {
            mBottomVideoList.clear()
        }
        val requestBean = VideoGetMyListApi.RequestBean(mCurrent, mSize)
        val jsonBody = Gson().toJson(requestBean)
        EasyHttp.post(this)
            .api(VideoGetMyListApi())
            .body(JsonBody(jsonBody))
            .request(object : HttpCallback<HttpData<VideoGetMyListApi.DataBean?>?>(this) {
                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean?>?) {
                    val bean: VideoGetMyListApi.DataBean?
                    bean = data?.getData()


                    // A response with a null bean, null records or zero records all go to the else
                    // branch as "no more data".
                    if (bean != null && bean.records != null && bean.records.size > 0) {
                        // The tab label shows the server's total, not the number of records kept
                        // after filtering.
                        requireView().findViewById<TextView>(R.id.tab_one)
                            .setText("作品(" + bean.total + ")")
                        for (record in bean.records) {
                            // Only records with a non-null videoStatus other than 2 are kept. For
                            // example, statuses [0, 2, null, 1] keep the first and last records,
                            // and the null-status record is dropped along with the status 2 one.
                            if (record.getVideoStatus() != null) {
                                val status = record.getVideoStatus()
                                if (status==null || status!= 2) {
                                    mBottomVideoList.add(record)
                                }
                            }
                        }
                        requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                            View.GONE
                        // Newest first by id, for example ids 5, 9, 7 become 9, 7, 5. The position
                        // later passed to MineVideoActivity indexes this sorted order.
                        if (mBottomVideoList.size > 1) {
                            mBottomVideoList.sortByDescending {
                                it.id
                            }
                        }
                        mIsMore = true
                    } else {
                        // On a later page an empty result leaves the existing grid in place and
                        // only clears mIsMore.
                        if (mCurrent == 1) {
                            requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                View.VISIBLE
                        }
                        mIsMore = false
                    }

                    // Page 1 builds the adapter and layout manager from scratch. Later pages only
                    // hand the grown list to the existing adapter.
                    if (mCurrent == 1) {
                        setRvList()
                    } else {
                        mRvVideoList!!.setModels(mBottomVideoList)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    //获取喜欢视频列表
    private fun getLikeVideoList() {
        // Unlike "my works", this fetch always starts from an empty list and keeps every returned
        // record without filtering or sorting.
        mBottomVideoList.clear()
        mRvVideoList?.adapter?.notifyDataSetChanged()
        val requestBean = VideoGetByLikeApi.RequestBean(mCurrent, mSize)
        val jsonBody = Gson().toJson(requestBean)
        EasyHttp.post(this)
            .api(VideoGetByLikeApi())
            .body(JsonBody(jsonBody))
            .request(object : HttpCallback<HttpData<VideoGetMyListApi.DataBean?>?>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean?>?) {
                    val bean: VideoGetMyListApi.DataBean?
                    bean = data?.getData()
                    if (bean != null && bean.records != null) {
                        mBottomVideoList = bean.records
                        // requireView throws if the fragment has no view, so this null check only
                        // covers a layout without view_no_data.
                        if (requireView().findViewById<LinearLayout>(R.id.view_no_data) != null) {
                            if (mBottomVideoList.size > 0) {
                                setRvList()
                                requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                    View.GONE
                                requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                    View.GONE

                            } else {
                                // getString returning null becomes the text "null" through
                                // toString(), so only an explicit "1" selects the height variant.
                                if (getString("height").toString() == "1") {
                                    requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                        View.VISIBLE
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                        View.VISIBLE
                                }
                            }

                        }

                    } else {
                        if (getString("height").toString() == "1") {
                            requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                View.VISIBLE
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    //获取收藏视频列表
    private fun getCollectVideoList() {
        // Follows the same steps as the liked list, including the height-variant empty state, but
        // posts VideoGetByStarApi.
        mBottomVideoList.clear()
        mRvVideoList?.adapter?.notifyDataSetChanged()
        val requestBean = VideoGetByStarApi.RequestBean(mCurrent, mSize)
        val jsonBody = Gson().toJson(requestBean)
        EasyHttp.post(this)
            .api(VideoGetByStarApi())
            .body(JsonBody(jsonBody))
            .request(object : HttpCallback<HttpData<VideoGetMyListApi.DataBean?>?>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean?>?) {
                    val bean: VideoGetMyListApi.DataBean?
                    bean = data?.getData()
                    if (bean != null && bean.records != null) {
                        mBottomVideoList = bean.records
                        if (requireView().findViewById<LinearLayout>(R.id.view_no_data) != null) {
                            if (mBottomVideoList.size > 0) {
                                setRvList()
                                requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                    View.GONE
                                requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                    View.GONE

                            } else {
                                if (getString("height").toString() == "1") {
                                    requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                        View.VISIBLE
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                        View.VISIBLE
                                }
                            }

                        }

                    } else {
                        if (getString("height").toString() == "1") {
                            requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                View.VISIBLE
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }


    //获取草稿视频列表
    private fun getDraftsVideoList() {
        // Drafts never touch the network. They come from a JSON array that the delete action
        // rewrites under the same key.
        val localListStr = MMKVUtil.getString("LOCAL_VIDEO_LIST", "");
        Log.i("http----", localListStr)
        // A missing or empty value, or a stored "[]" left after deleting the last draft, counts
        // as "no drafts".
        if (localListStr != "" && localListStr != "[]"){
            // The TypeToken gives Gson the element type, so it builds a mutable ArrayList of
            // LocalVideoBean, and the cast to MutableList succeeds.
            mLocalVideoList = Gson().fromJson(
                localListStr,
                object : TypeToken<List<LocalVideoBean>>() {}.type
            ) as MutableList<LocalVideoBean>
            setLocalRvList()
            requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility =
                View.GONE
        }else{
                if (getString("height").toString() == "1") {
                    requireView().findViewById<LinearLayout>(R.id.view_no_data_height).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
                }


        }
    }

    /**
    本地视频列表
     */
    var mLocalVideoList: MutableList<LocalVideoBean> = ArrayList()
    /**
     * Mirrors setRvList for LocalVideoBean items, hides the view-count icon, shows a delete button
     * and labels each cell by its position instead of a view count.
     */
    private fun setLocalRvList(){
        mRvVideoList?.let { rv ->
            rv.linear().setup {
                addType<LocalVideoBean>(R.layout.fragment_mine_video_item)
                onBind {
                    // The only registered model type is LocalVideoBean, so other models fall
                    // through the when without binding.
                    when (val model = getModel<Any>()) {
                        is LocalVideoBean -> {
                            findView<ImageView>(R.id.iv_grid_shop)?.let {
                                GlideApp.with(context).load(model.img)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(
                                                resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                            )
                                        )
                                    )
                                    .into(it)
                            }
                            findView<ImageView>(R.id.iv_num)!!.visibility = View.GONE
                            findView<LinearLayout>(R.id.ll_del)!!.visibility = View.VISIBLE
                            // Drafts are numbered from their current position, for example
                            // position 0 reads "草稿1". Deleting one renumbers every draft after it.
                            findView<TextView>(R.id.tv_view_num)!!.text = "草稿${this.modelPosition + 1}"
                        }
                    }

                }
                //视频预览
                R.id.cl_view.onClick {
                    // The flag is set before starting SendVideoActivity so it can tell this
                    // preview comes from a local draft; the clicked entry's video path, size and
                    // cover are passed along.
                    CommonConfig.isLocalVideo = true
                   SendVideoActivity.start(requireActivity(),mLocalVideoList[modelPosition].videoUrl,mLocalVideoList[modelPosition].videoSize,mLocalVideoList[modelPosition].img)
                }
                //删除当前本地视频
                R.id.ll_del.onClick {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog, v: View) {
                            val title: TextView = v.findViewById(R.id.tv_title)
                            title.text = "提示"
                            val tvContent: TextView = v.findViewById(R.id.tv_content)
                            tvContent.setText("是否删除该缓存视频?")
                            val btnCancel: TextView = v.findViewById(R.id.btn_cancel)
                            btnCancel.text = "取消"
                            btnCancel.setOnClickListener { dialog.dismiss() }
                            val btnSelect: TextView = v.findViewById(R.id.btn_affirm)
                            btnSelect.text = "确定"
                            btnSelect.setOnClickListener {
                                dialog.dismiss()
                                // modelPosition is read when the confirm button is pressed, so it
                                // refers to the cell that opened the dialog. The list is changed
                                // in memory, saved back to MMKV, and only then rebound to the
                                // grid.
                                mLocalVideoList.removeAt(modelPosition)
                                val mJsonStr = Gson().toJson(mLocalVideoList)
                                MMKVUtil.putString("LOCAL_VIDEO_LIST",mJsonStr)
                                // setModels passes the same list instance back to the adapter, so
                                // the grid redraws with the removed entry gone and the later
                                // labels renumbered.
                                mRvVideoList!!.setModels(mLocalVideoList)
                            }
                        }
                    })
                        .setCancelable(false)
                        .setMaskColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black30
                            )
                        )

                }

            }.models = mLocalVideoList
            // Replaces the linear manager set by linear() with a three-column grid. Vertical
            // scrolling is turned off, so the RecyclerView never scrolls its own content.
            rv.layoutManager = object : GridLayoutManager(requireActivity(), 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
    }

    //获取某个用户可展示视频
    private fun getUserVideoList() {
        // Shows another user's videos, found by mUserId through a condition object rather than
        // through the plain page request used by the other lists.
        mBottomVideoList.clear()
        mRvVideoList?.adapter?.notifyDataSetChanged()
        val conditionBean = VideoGetListApi.RequestBean.ConditionBean(mUserId)
        val requestBean = VideoGetListApi.RequestBean(conditionBean, mCurrent, mSize)
        val jsonBody = Gson().toJson(requestBean)
        EasyHttp.post(this)
            .api(VideoGetListApi())
            .body(JsonBody(jsonBody))
            .request(object : HttpCallback<HttpData<VideoGetMyListApi.DataBean?>?>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {
                }

                override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean?>?) {
                    val bean: VideoGetMyListApi.DataBean?
                    bean = data?.getData()
                    // With no bean or no records the type 5 list always uses view_no_data and
                    // overwrites its message, ignoring the height argument.
                    if (bean != null && bean.records != null) {
                        mBottomVideoList = bean.records
                        if (requireView().findViewById<LinearLayout>(R.id.view_no_data) != null) {
                            if (mBottomVideoList.size > 0) {
                                setRvList()
                                requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                                    View.VISIBLE
                            }

                        }

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_no_data_msg)
                            .text = "该用户暂时未发表任何视频！"
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }


    /**
     * Builds the BRV adapter over mBottomVideoList on every call, so each fetch's page 1 creates a
     * fresh adapter and layout manager.
     */
    fun setRvList() {
        mRvVideoList?.let { rv ->
            rv.linear().setup {
                addType<VideoGetMyListApi.DataBean.RecordsBean>(R.layout.fragment_mine_video_item)
                onBind {
                    when (val model = getModel<Any>()) {
                        is RecordsBean -> {
                            findView<ImageView>(R.id.iv_grid_shop)?.let {
                                GlideApp.with(context).load(model.videoImg)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(
                                                resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                            )
                                        )
                                    )
                                    .into(it)
                            }
                            val bean = model
                            // The review badge is managed only for the user's own works (type 1)
                            // and is shown just for videoStatus 0. For other types its visibility
                            // is left as the layout sets it.
                            if (mType.toInt() == 1) {
                                if (bean.videoStatus != null) {
                                    val status = bean.videoStatus
                                    if (status != null && 0 == status) {
                                        findView<TextView>(R.id.tv_is_check).visibility =
                                            View.VISIBLE
                                    } else {
                                        findView<TextView>(R.id.tv_is_check).visibility =
                                            View.GONE
                                    }
                                } else {
                                    findView<TextView>(R.id.tv_is_check).visibility =
                                        View.GONE
                                }
                            }

                            //浏览量
                            if (bean.viewQuantity != null) {
                                // The view count is formatted in three ranges. For example 9876
                                // shows "9876", 10000 shows "10000" because the test is strictly
                                // greater, 12345 gives 1.2345 and shows "1.2万", and 100000 or more
                                // shows "10万+".
                                val num = bean.viewQuantity
                                if (num!! > 10000) {
                                    if (num >= 100000) {
                                        findView<TextView>(R.id.tv_view_num)!!.text = "10万+"
                                    } else {
                                        // String.format with no locale uses the device's default
                                        // locale, so the decimal separator can differ between
                                        // devices.
                                        val decimal = bean.viewQuantity!!.toDouble() / 10000
                                        findView<TextView>(R.id.tv_view_num)!!.text =
                                            String.format("%.1f", decimal) + "万"
                                    }
                                } else {
                                    findView<TextView>(R.id.tv_view_num)!!.text =
                                        bean.viewQuantity.toString()
                                }
                            }
                        }
                    }

                }
                // Passes the type, the tapped index and the user id as strings, so the opened
                // screen can locate the same video in a list of the same kind.
                R.id.cl_view.onClick {
                    MineVideoActivity.start(requireActivity(), mType, modelPosition.toString(),mUserId.toString())

                }

            }.models = mBottomVideoList
            rv.layoutManager = object : GridLayoutManager(requireActivity(), 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
    }


}
