/*
 * Shows the signed-in user's locally saved videos as drafts in a three-column grid. The data comes
 * from a JSON list stored under the LOCAL_VIDEO_LIST key. initData loads that list and filters it
 * into mLocalVideoList, which is the same list handed to the adapter as its models, so adapter
 * positions index it directly. Tapping send marks the video as local and opens SendVideoActivity
 * with the video's URL, size and cover. Confirming delete removes the entry, writes the list back
 * as JSON and rebinds the grid.
 */
package com.telnera.ui.sidebar.api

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
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.video.LocalVideoBean
import com.telnera.ui.video.activity.SendVideoActivity
import com.telnera.utils.MMKVUtil
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class LocalCachingActivity : AppActivity() {

    /**
     * Resolved on first access, so it must not be read before the layout from getLayoutId is set.
     */
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Holds only entries whose account matches the current login name. It is cleared and refilled
     * on each load, and the adapter and the click handlers share it; a delete saves it after the
     * stored entries of other accounts.
     */
    var mLocalVideoList: MutableList<LocalVideoBean> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_local_caching
    }

    override fun initView() {

        statusBarConfig
            .statusBarDarkFont(true)
            .init()

        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    override fun initData() {

        getDraftsVideoList()


    }

    /**
     * If the stored string is empty, the empty view is shown without touching the grid. Otherwise
     * the list is rebuilt and bound, and the empty view is toggled by the list's size.
     */
    private fun getDraftsVideoList() {
        val localVideoList = MMKVUtil.getString("LOCAL_VIDEO_LIST", "")
        Log.i("http----", localVideoList)
        if (localVideoList != "") {
            mLocalVideoList.clear()
            // 创建 Gson 实例并解析 JSON 数组
            val gson = Gson()
            // The TypeToken keeps the element type, so Gson builds LocalVideoBean objects rather
            // than generic maps.
            val listType = object : TypeToken<List<LocalVideoBean>>() {}.type
            val logList = gson.fromJson<List<LocalVideoBean>>(localVideoList, listType)
            for (bean in logList as MutableList<LocalVideoBean>) {
                // Entries with no account are skipped. The !! means this path expects user info to
                // be present.
                if (bean.account != null && bean.account == CommonConfig.userinfoData!!.loginName
                ) {
                    mLocalVideoList.add(bean)
                }
            }
            setLocalRvList()
            if (mLocalVideoList != null && mLocalVideoList!!.size > 0) {
                findViewById<LinearLayout>(R.id.view_no_data).setVisibility(View.GONE)
            } else {
                findViewById<LinearLayout>(R.id.view_no_data).setVisibility(View.VISIBLE)
            }

        } else {
            findViewById<LinearLayout>(R.id.view_no_data).setVisibility(View.VISIBLE)
        }
    }

    private fun setLocalRvList() {
        if (mRvList != null){
            // setup configures the item type, binding and clicks, and the returned adapter then
            // takes mLocalVideoList as its models.
            mRvList?.linear()?.setup {
                addType<LocalVideoBean> { R.layout.fragment_mine_video_item }

                // 初始化数据
                onBind {
                    when (val model = model) {
                        is LocalVideoBean -> {
                            val ivVideo = findView<ImageView>(R.id.iv_video)
                            if (ivVideo != null) {
                                GlideApp.with(context)
                                    .load(model.img)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                        )
                                    )
                                    .into(ivVideo)
                            }

                            findView<ImageView>(R.id.iv_num).visibility = View.GONE
                            findView<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
                            val tvViewNum = findView<TextView>(R.id.tv_view_num)
                            // The label uses the one-based position, so the first item reads 草稿1
                            // and the third reads 草稿3. After a deletion, the rebind renumbers the
                            // remaining items.
                            tvViewNum.text =  "草稿" +(modelPosition + 1)
                        }
                    }
                }

                onClick(R.id.iv_send) {
                    // The flag is set before the launch, so it is already in place when the next
                    // screen starts.
                    CommonConfig.isLocalVideo = true;//设置为本地缓存视频
                    //处理发送逻辑
                    val videoUrl = mLocalVideoList!![modelPosition].videoUrl
                    val videoSize = mLocalVideoList!![modelPosition].videoSize
                    val videoImg = mLocalVideoList!![modelPosition].img
                    SendVideoActivity.start(this@LocalCachingActivity, videoUrl, videoSize, videoImg)
                }

                onClick(R.id.ll_del) {
                    // The holder is captured here because inside the dialog callbacks this refers
                    // to the dialog binding. Its position is read only when the user confirms.
                    val holder = this
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            v!!.findViewById<TextView>(R.id.tv_title).text = "提示"
                            v!!.findViewById<TextView>(R.id.tv_content).text = "是否删除该缓存视频?"
                            v!!.findViewById<TextView>(R.id.btn_cancel).apply {
                                text = "取消"
                                setOnClickListener {
                                    //处理取消逻辑
                                    dialog!!.dismiss()
                                }
                            }
                            v!!.findViewById<TextView>(R.id.btn_affirm).apply {
                                text = "确定"
                                setOnClickListener {
                                    dialog!!.dismiss()
                                    //处理确定逻辑
                                    mLocalVideoList!!.removeAt(holder.modelPosition)
                                    // 创建 Gson 实例并将列表转换为 JSON 字符串
                                    val gson = Gson()
                                    val listType = object : TypeToken<List<LocalVideoBean>>() {}.type
                                    val storedList = gson.fromJson<List<LocalVideoBean>>(MMKVUtil.getString("LOCAL_VIDEO_LIST", ""), listType).filter {
                                        !(it.account != null && it.account == CommonConfig.userinfoData!!.loginName)
                                    } + mLocalVideoList
                                    val json: String = gson.toJson(storedList)
                                    MMKVUtil.putString("LOCAL_VIDEO_LIST", json)
                                    mRvList!!.setModels(mLocalVideoList)
                                    this@LocalCachingActivity.findViewById<LinearLayout>(R.id.view_no_data).setVisibility(
                                        if (mLocalVideoList.size > 0) View.GONE else View.VISIBLE
                                    )
                                }
                            }
                        }
                    })
                        .setCancelable(false)
                        .setMaskColor(
                            ContextCompat.getColor(
                                this@LocalCachingActivity,
                                R.color.black30
                            )
                        )
                }

            }!!.models = mLocalVideoList

            // Replaces the linear manager set by linear() with a three-column grid that has
            // vertical scrolling disabled. For example, seven drafts occupy three rows of 3, 3 and
            // 1.
            val manager: GridLayoutManager = object : GridLayoutManager(this@LocalCachingActivity, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            mRvList?.layoutManager = manager

        }
    }
}
