/*
 * Shows the logged-in user's work card. initData sends one GET request for the card, keyed by the
 * stored login name. The success callback then fills the header image, name, ID number and phone,
 * a read-only star rating with its score, a bracketed skill list, and a two-column grid of
 * certificate images. Every view is filled inside that callback, so nothing appears until the
 * request succeeds, and on failure only the base callback's handling runs.
 */
package com.telnera.ui.old.activity

import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.WorkCardApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.valvalix.xlhratingbar.XLHRatingBar
import okhttp3.Call

class LaborCardActivity : AppActivity() {
    /**
     * Looked up on first access rather than at construction, when no layout has been set yet.
     */
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getWorkCard()
    }

    private fun getWorkCard() {
        // Requires stored user info: the !! throws before any request is built if getUserinfoData
        // returns null.
        EasyHttp.get(this).api(WorkCardApi().setParam(CommonConfig.userinfoData!!.loginName))
            .request(object : HttpCallback<HttpData<WorkCardApi.DataBean>>(this) {
                // These empty overrides replace the base start and end handling, since super is
                // not called in either.
                override fun onStart(call: Call) {}

                override fun onSucceed(data: HttpData<WorkCardApi.DataBean>) {
                    data.getData()?.let { data->
                        Glide.with(this@LaborCardActivity).load(data.headUrl).into(findViewById<ImageView>(R.id.img_icon))
                        findViewById<TextView>(R.id.txt_name).text = data.cardName
                        findViewById<TextView>(R.id.txt_idcard).text = data.cardNum
                        findViewById<TextView>(R.id.txt_phone).text = data.mobile
                        // The score drives the stars, and the bar is then disabled so the user
                        // cannot change it. The same score is shown as text, as its string form
                        // followed by 分.
                        findViewById<XLHRatingBar>(R.id.ratingBar).rating = data.serviceRating.toFloat()
                        findViewById<XLHRatingBar>(R.id.ratingBar).setEnabled(false)
                        findViewById<TextView>(R.id.txt_pf).text =data.serviceRating.toString()+"分"
                        // Comma-separated names become bracketed entries. For example, "电工,焊工"
                        // splits into two items and shows as 【电工】【焊工】. A null field takes the
                        // elvis branch and shows the no-skills text instead.
                        data.skillNames?.let {
                            val skillNames=it.split(",")
                            var skills=""
                            if(it.isNotBlank() && skillNames.isNotEmpty()){
                                skillNames.forEach {
                                    skills+="【$it】"
                                }
                                findViewById<TextView>(R.id.txt_skill).text = skills
                            }else{
                                findViewById<TextView>(R.id.txt_skill).text = "暂无个人技能"
                            }
                        }?:findViewById<TextView>(R.id.txt_skill).setText("暂无个人技能")
                        // The certificate section is hidden when the image field is null or blank.
                        // The return here ends onSucceed entirely, which skips nothing because
                        // this block is the callback's last step.
                        data.skillImageList?.let {
                            if(TextUtils.isEmpty(it.trim())){
                                findViewById<LinearLayout>(R.id.view_zs).visibility=GONE
                                return
                            }
                            val skillImgs=it.split(",")
                            if(data.skillImageList!=null){
                                if(skillImgs.isNotEmpty()){
                                    findViewById<LinearLayout>(R.id.view_zs).visibility=VISIBLE
                                    // Each comma-separated URL becomes one item_img_skill row, and
                                    // onBind loads that string into img_skill with Glide.
                                    mRvList?.linear()?.setup {
                                        addType<String> (R.layout.item_img_skill)
                                        onBind {
                                            val model = getModel<Any>()
                                            if (model is String) {
                                                findView<ImageView>(R.id.img_skill).let { view->
                                                    Glide.with(this@LaborCardActivity).load(model).into(view)
                                                }
                                            }
                                        }
                                    }!!.models = skillImgs
                                    // Replaces the linear manager installed by linear() with a
                                    // two-column grid. Vertical scrolling is turned off, so the
                                    // grid does not scroll within the page. For example, five
                                    // images lay out as three rows: two, two and one.
                                    val gridLayoutManager = object : GridLayoutManager(this@LaborCardActivity, 2) {
                                        override fun canScrollVertically(): Boolean {
                                            return false
                                        }
                                    }
                                    mRvList!!.layoutManager = gridLayoutManager
                                }else{
                                    findViewById<LinearLayout>(R.id.view_zs).visibility= GONE
                                }
                            }else{
                                findViewById<LinearLayout>(R.id.view_zs).visibility= GONE
                            }
                        }?:findViewById<LinearLayout>(R.id.view_zs).setVisibility( GONE)

                    }
                }

                // Only the base failure handling runs; nothing is added here.
                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

            })

    }

}
