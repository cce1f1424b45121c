/*
 * Shows a completed order's evaluation screen: it loads the order detail by the id passed in
 * through the intent, then fills in the order fields, the status label, the comment tags, the
 * review text and score, and a grid of review images. When the order has an accepting user, a
 * second request loads that user's profile into the top card. When the order has comment tags, a
 * third request loads a dictionary and colours each tag by whether its text appears in that
 * dictionary. All three requests are fired from network callbacks, so the screen fills in piece by
 * piece. mImgList is shared between the image adapter and the preview launcher.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.common.ImagePreviewActivity
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.telnera.ui.mine.api.PersonalUserHomeApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.utils.DateTimeUtils
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.FlexBoxLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

/**
 * Needs to be started through start so that the id extra is present, because initData reads it
 * back under the same key.
 */
class LookEvaluateActivity  : AppActivity(){

    companion object {
        private const val INTENT_ID = "id"

        /**
         * Puts the order id under INTENT_ID. When the context is not an Activity, NEW_TASK is
         * added, because startActivity from a non-Activity context needs that flag.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, LookEvaluateActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_look_evaluate
    }


    /**
     * Lazy, so the lookup runs on first use inside the detail callback, after the layout has been
     * set.
     */
    private val mRvImageList by lazy { findViewById<RecyclerView>(R.id.mRvImageList) }
    /**
     * Backing list for the review-image adapter. It is cleared and refilled on each detail
     * response, and the adapter is given this same reference as its models.
     */
    private var mImgList: MutableList<String> = ArrayList()

    /**
     * Only sets dark status-bar icons and makes the back area close the screen; all content comes
     * from initData.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener{
            finish()
        }
    }

    override fun initData() {
        // The detail request is skipped when the id extra is exactly "0", leaving the layout's
        // default content in place.
        if(getString("id").toString()!="0"){
            getOrderDetail()
        }
    }

    /**
     * Fetches the order detail and drives the rest of the screen from its success callback. If the
     * response has no data, nothing on screen changes.
     */
    private fun getOrderDetail(){
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(getString("id").toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this)
            {
                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                if(data.data!=null){
                    // nowJob and data.data!!.taskOrderDTO are the same object, so both spellings
                    // are used below for the same order.
                    val nowJob = data.data!!.taskOrderDTO

                    // With an accepting user, the profile load is started; without one, the whole
                    // top user card is hidden.
                    if (data.data!!.acceptUserInfo != null) {
                        getUserData(data.data!!.acceptUserInfo.id)
                    }else{
                        findViewById<ShapeLinearLayout>(R.id.ll_top).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.txt_ordern).text = data.data!!.taskOrderDTO.id.toString()
                    findViewById<TextView>(R.id.txt_leixing).text = data.data!!.taskOrderDTO.skillName
                    findViewById<TextView>(R.id.txt_address).text = data.data!!.taskOrderDTO.address
                    // createTime is passed to DateTimeUtils.getDate and shown in the "yyyy-MM-dd
                    // HH:mm" pattern.
                    findViewById<TextView>(R.id.txt_time).text =  DateTimeUtils.getDate(data.data!!.taskOrderDTO.createTime!!,"yyyy-MM-dd HH:mm")
                    val txtStatus: TextView = findViewById<TextView>(R.id.txt_status)
                    var status = ""
                    // Maps the numeric status to a label. Any value outside 0 to 4 leaves status
                    // empty, so only the prefix is shown.
                    when (data.data!!.taskOrderDTO.status) {
                        0 -> {
                            status = "待完成"
                        }
                        1 -> {
                            status = "进行中"
                        }
                        2 -> {
                            status = "已完成"
                            // Status 2 gets a different label only when offline is exactly 1; a
                            // null or other offline value keeps the plain completed label.
                            if (data.data!!.taskOrderDTO.offline != null) {
                                if (data.data!!.taskOrderDTO.offline == 1) {
                                    status = "线下已完成"
                                }
                            }
                        }
                        3 -> {
                            status = "已取消"
                        }
                        4 -> {
                            status = "已评价"

                        }
                    }
                    txtStatus.text = "订单状态：" + status

                    // Comment tags are only built when the comment string is neither null nor
                    // empty; otherwise the tag layout keeps whatever the XML gives it.
                    if (nowJob.comment != null &&nowJob.comment!= "") {
                        // The comment is a comma-separated list. For example "A,B," splits into
                        // ["A","B",""], and the trailing empty entry is skipped below.
                        val commitArr: List<String> = nowJob.comment.split(",")

                        // The dictionary is requested separately, and the tags are built only
                        // after it arrives. The split list is captured in the closure, so the tags
                        // follow the order of the comment string.
                        EasyHttp.get(this@LookEvaluateActivity)
                            .api(UserGetDictionaryApi().setParam("dissatisfied_comments"))
                            .request(object :
                                HttpCallback<HttpData<List<UserGetDictionaryApi.DataBean>>>(this) {
                                // Inside this callback, data refers to the dictionary response and
                                // no longer to the order detail.
                                override fun onSucceed(data: HttpData<List<UserGetDictionaryApi.DataBean>>) {
                                    if (data.data != null) {
                                        // Each non-empty tag is inflated with a null parent and
                                        // then added to the flex layout, so every response adds
                                        // new views rather than replacing old ones.
                                        for (s in commitArr) {
                                            if (s != "" && s != null) {
                                                val view = LayoutInflater.from(this@LookEvaluateActivity).inflate(
                                                    R.layout.item_evaluate,
                                                    null,
                                                    false
                                                )
                                                val txt = view.findViewById<TextView>(R.id.txt)

                                                // A linear scan marks the tag as matched when any
                                                // dictionary entry's value equals it exactly, with
                                                // case and spacing both significant.
                                                var isContain = false
                                                for (dataBean in data.data!!) {
                                                    if (dataBean.value == s) {
                                                        isContain = true
                                                    }
                                                }
                                                txt.text = s
                                                // A tag that is not found in the dictionary gets the
                                                // blue background; a matching tag gets the red one.
                                                // Both get white text.
                                                if (!isContain) {
                                                    txt.background = ContextCompat.getDrawable(
                                                        this@LookEvaluateActivity,
                                                        R.drawable.shape_blue_6dp
                                                    )

                                                } else {
                                                    txt.background = ContextCompat.getDrawable(
                                                        this@LookEvaluateActivity,
                                                        R.drawable.shape_red_8dp
                                                    )
                                                }
                                                txt.setTextColor(
                                                    ContextCompat.getColor(
                                                        this@LookEvaluateActivity,
                                                        R.color.white
                                                    )
                                                )
                                                findViewById<FlexBoxLayout>(R.id.autoLinefeedLayout).addView(
                                                    view
                                                )
                                            }
                                        }
                                    }
                                }

                                override fun onStart(call: Call) {
                                }

                                override fun onEnd(call: Call) {
                                }
                            })
                    }

                    // Review text, price and score are set straight from the order. A null price
                    // or score is shown inside its template as the text "null".
                    findViewById<TextView>(R.id.tv_comment).text = nowJob.commentContent
                    findViewById<TextView>(R.id.tv_price).text = "完成金额: ¥ ${nowJob.orderPrice}"
                    findViewById<TextView>(R.id.tv_star_num).text = "${nowJob.commentScore}分"
                    // The list is cleared before refilling, so a repeated detail response does not
                    // duplicate images.
                    mImgList.clear()
                    // The image grid is only set up when commentImgs is non-empty. Empty entries
                    // from the comma split are dropped, so "u1,,u2" gives two images.
                    if (nowJob.commentImgs != null && nowJob.commentImgs != "") {
                        val list: List<String> = nowJob.commentImgs.split(",")
                        for (s in list) {
                            if (s != "" && s != null) {
                                mImgList.add(s)
                            }
                        }
                        // linear() installs a linear layout manager, which is then replaced by the
                        // 3-column grid below; the adapter setup itself does not depend on which
                        // manager is used.
                        mRvImageList.linear().setup {
                            addType<String>(R.layout.list_image_item)
                            onBind {
                                // Each cell loads its URL with a centre crop followed by corners
                                // rounded by the dp_1 dimension. The crop comes first, so the
                                // rounding applies to the cropped bitmap.
                                val item = getModel<String>()
                                val imageView: ImageView? = findView<ImageView>(R.id.iv_image)
                                imageView?.run {
                                    GlideApp.with(this@onBind.context)
                                        .load(item)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(this@LookEvaluateActivity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                                            )
                                        )
                                        .into(this)
                                }
                            }

                            // A tap on a cell opens the preview with a copy of the list and the
                            // tapped cell's position, so the preview never holds this activity's
                            // live list.
                            onClick(R.id.ll_look) {
                                ImagePreviewActivity.start(
                                    this@LookEvaluateActivity,
                                    mImgList.toMutableList(),
                                    modelPosition
                                )
                            }
                        }.models = mImgList

                        // Vertical scrolling is switched off, so the grid does not scroll on its
                        // own and the page as a whole is scrolled instead.
                        val gridLayoutManager = object :GridLayoutManager(this@LookEvaluateActivity,3){
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        mRvImageList.layoutManager = gridLayoutManager
                    }
                }
            }

                // These empty overrides do not call super, so nothing extra runs at the start or
                // end of the detail request.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

     ///获取用户数据
     fun getUserData(userId: Int) {
         // Loads the accepting user's profile into the top card: the name, the user id (blank when
         // null) and the avatar, cropped and rounded by the dp_50 dimension.
         EasyHttp.get(this)
             .api(PersonalUserHomeApi().setUserId(userId))
             .request(object : HttpCallback<HttpData<PersonalUserHomeApi.DataBean>>(this) {
                 override fun onSucceed(data: HttpData<PersonalUserHomeApi.DataBean>) {
                     if (data.data != null) {
                         val info = data.data
                         findViewById<TextView>(R.id.tv_name).text = info!!.userName
                         findViewById<TextView>(R.id.tv_no).text = if (info.userId != null) info.userId.toString() else ""
                         GlideApp.with(this@LookEvaluateActivity)
                             .load(info.headUrl)
                             .transform(
                                 MultiTransformation(
                                     CenterCrop(),
                                     RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                 )
                             )
                             .into(findViewById<ShapeImageView>(R.id.iv_head))
                         // userRole is a comma-separated list of role codes. A null value, or
                         // exactly "1,", hides tv_real_name and shows no role tag.
                         val userRole = info.userRole
                         if (userRole != null && userRole != "1,") {
                             val arr = userRole.split(",")
                             if (arr != null) {
                                 // Codes "1" and empty entries are ignored. Each of "5", "3" and
                                 // "2" shows its own tag and hides the other two, so the last
                                 // matching code wins; for example "1,2,5," ends with only
                                 // tv_tag_merchant visible. Any other code leaves all visibilities
                                 // unchanged.
                                 for (i in arr.indices) {
                                     if (arr[i] != "1" && arr[i] != "") {
                                         // Each of the three matched codes also shows
                                         // tv_real_name. If no code matches, that view keeps its
                                         // layout visibility.
                                         when (arr[i]) {
                                             "5" -> {
                                                 findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.VISIBLE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.VISIBLE
                                             }
                                             "3" -> {
                                                 findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.VISIBLE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.VISIBLE
                                             }
                                             "2" -> {
                                                 findViewById<ShapeTextView>(R.id.tv_tag_skill_master).visibility = View.VISIBLE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_merchant).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_tag_enterprise).visibility = View.GONE
                                                 findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.VISIBLE
                                             }
                                         }
                                     }
                                 }
                             }
                         } else {
                             findViewById<ShapeTextView>(R.id.tv_real_name).visibility = View.GONE
                         }
                     }
                 }

                 // Besides the base failure handling, the exception message is shown as a toast.
                 // Only this profile request does this; the other two callbacks do not override
                 // onFail.
                 override fun onFail(e: Exception) {
                     super.onFail(e)
                     toast(e.message)
                 }

                 // Left empty without calling super, like the other callbacks, so nothing runs at
                 // the start or end of this request.
                 override fun onStart(call: Call) {
                 }

                 override fun onEnd(call: Call) {
                 }
             })
    }

}
