/*
 * Shows a preview of the publicity profile stored in CommonConfig. The screen has a banner of
 * header images, contact and address text, a licence picture, two horizontal image strips and a
 * wrapping list of skill tags parsed from a comma-separated user label. initData fills every view
 * from one bean fetched from CommonConfig and leaves the screen unfilled when that bean is null.
 * initView only wires click listeners, and these read the bean again when tapped. mSkillList is
 * shared between initData, which builds it and shows at most twelve tags, and the fold toggle,
 * which swaps between those twelve and the full list.
 */
package com.telnera.ui.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.adapter.ImageAdapter
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.common.ImagePreviewActivity
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class PublicityPreviewActivity : AppActivity(){
    private val mBanner by lazy { findViewById<Banner<String, ImageAdapter>>(R.id.banner) }
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val mRvListTwo by lazy { findViewById<RecyclerView>(R.id.rv_list_two) }
    private val mRvSkillList by lazy { findViewById<RecyclerView>(R.id.rv_skill_list) }
    /**
     * True while the full tag list is shown, false while at most twelve are shown. False matches
     * the list that initData first displays.
     */
    private var mIsFold = false
    /**
     * Tags parsed from the user label in initData, with empty pieces dropped. The fold toggle
     * rebuilds the visible list from it.
     */
    private var mSkillList : MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_publicity_preview
    }

    /**
     * Only attaches listeners. The call dialog and the clipboard copy fetch the bean from
     * CommonConfig at tap time and assert non-null with !!, so they throw if no bean is stored
     * then.
     */
    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //标签折叠和展开
        findViewById<ImageView>(R.id.iv_skill_down).setOnClickListener {
            // When the full list is showing, this cuts it back to the first twelve tags and shows
            // the down icon. Otherwise it shows every tag with the up icon. Example: with 15 tags,
            // the first tap shows all 15 and the second shows indexes 0 to 11.
            if (mIsFold){
                mIsFold = false
                val list: MutableList<String> = ArrayList()
                if (mSkillList.size > 12) {
                    for ((i, temp) in mSkillList.withIndex()) {
                        if (i < 12) list.add(temp)
                    }
                }
                // setModels replaces the data of the adapter built in initData's setup block, so
                // this toggle depends on that setup having run.
                mRvSkillList.setModels(list)
                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_down_black))
            }else{
                mIsFold = true
                mRvSkillList.setModels(mSkillList)
                findViewById<ImageView>(R.id.iv_skill_down).setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_up_black))
            }
        }

        //分享
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            // Opens a bottom-aligned dialog from video_share_dialog with a dimmed mask. Each of
            // its two options shows a toast and then closes the dialog.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val layoutWX: LinearLayout = v.findViewById(R.id.item_wx)
                    val layoutPYQ: LinearLayout = v.findViewById(R.id.item_pyq)

                    layoutWX.setOnClickListener {
                        ToastUtils.show("分享到微信")
                        dialog.dismiss()
                    }

                    layoutPYQ.setOnClickListener {
                        ToastUtils.show("分享到朋友圈")
                        dialog.dismiss()
                    }
                }
            })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }

        //拨打电话
        findViewById<LinearLayout>(R.id.ll_call_mobile).setOnClickListener {
            // Keeps the activity in a local because inside the OnBindView object `this` refers to
            // the binder, not the activity.
            val activity = this
            // The dialog is built with setCancelable(false), so it closes only through its cancel
            // or confirm button.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                    v.findViewById<TextView>(R.id.tv_content).text = "当前号码:${CommonConfig.publicityBean!!.mobile}"
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }

                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, so the user still confirms it there.
                        val chatMobileIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${CommonConfig.publicityBean!!.mobile}"))
                        activity.startActivity(chatMobileIntent)
                    }
                }

            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }

        //公众号复制
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            // Copies the bean's link to the clipboard as plain text with no label, then confirms
            // with a toast.
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, CommonConfig.publicityBean!!.link)
            cmb.setPrimaryClip(mClipData)

            toast("复制成功")
        }
    }

    override fun initData() {
        // When no bean is stored, nothing below runs and every view keeps its layout default.
        if (CommonConfig.publicityBean != null){
            val bean = CommonConfig.publicityBean!!
            // The banner is tied to this activity's lifecycle and shows bean.header through
            // ImageAdapter with a rectangle indicator.
            mBanner.addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(this))
                    .setAdapter(ImageAdapter(bean.header))

            // The official-account row is visible only for a non-null, non-empty link. tv_gzh is
            // still given the link text below in both cases.
            if (bean.link != null && bean.link != ""){
                findViewById<LinearLayout>(R.id.ll_gzh).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll_gzh).visibility = View.GONE
            }

            findViewById<ShapeTextView>(R.id.tv_name).text = bean.name
            findViewById<TextView>(R.id.tv_phone).text = bean.businessTelephone
            findViewById<TextView>(R.id.tv_mobile).text = bean.mobile
            findViewById<TextView>(R.id.tv_address).text = bean.companyAddress
            findViewById<TextView>(R.id.tv_intro).text = bean.intro
            findViewById<ShapeTextView>(R.id.tv_gzh).text = bean.link
            val iv_business_license = findViewById<ImageView>(R.id.iv_pic_business_license)
            // The licence image is centre-cropped first, then its corners are rounded by dp_1
            // converted to whole pixels.
            GlideApp.with(this)
                .load(bean.licenseImg)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                    )
                )
                .into(iv_business_license)

            // Each image strip is set up only when its list has items, so setRvList and
            // setRvListTwo can assert their list is non-null.
            if (CommonConfig.publicityBean!!.otherImg != null && CommonConfig.publicityBean!!.otherImg!!.isNotEmpty()){
                findViewById<LinearLayout>(R.id.ll_certification).visibility = View.VISIBLE
                setRvList()
            }else{
                findViewById<LinearLayout>(R.id.ll_certification).visibility = View.GONE
            }

            if (CommonConfig.publicityBean!!.serviceImg != null && CommonConfig.publicityBean!!.serviceImg!!.isNotEmpty()){
                findViewById<LinearLayout>(R.id.ll_service_scape).visibility = View.VISIBLE
                setRvListTwo()
            }else{
                findViewById<LinearLayout>(R.id.ll_service_scape).visibility = View.GONE
            }

            //设置标签
            if (CommonConfig.userLabel != ""){
                // An empty label hides the whole tag section. Otherwise the label is split on
                // commas and empty pieces are skipped, so "a,,b," gives [a, b].
                findViewById<LinearLayout>(R.id.ll_tag).visibility = View.VISIBLE
                // Cleared first so that running initData again does not append duplicate tags.
                mSkillList.clear()

                for (skill in CommonConfig.userLabel.split(",")){
                    if (skill != "")mSkillList.add(skill)
                }

                // list holds only the first twelve tags. The fold icon is shown only above twelve,
                // so 20 tags show 12 plus the icon, while 8 tags show all 8 with no icon.
                val list: MutableList<String> = ArrayList()
                mSkillList.let { skillList ->
                    //如果标签大于12 展示折叠图标
                    if (skillList.size > 12) findViewById<ImageView>(R.id.iv_skill_down).visibility = View.VISIBLE else findViewById<ImageView>(R.id.iv_skill_down).visibility = View.GONE

                    for ((i, temp) in skillList.withIndex()) {
                        if (i < 12) list.add(temp)
                    }
                }

                // linear() installs a linear manager for the setup call, but
                // SearchFlowLayoutManager replaces it just below. Each String model is written
                // into tv_name of skill_item.
                mRvSkillList.linear().setup {
                    addType<String>(R.layout.skill_item)
                    onBind {
                        val model = getModel<Any>()
                        if (model is String) {
                            findView<TextView>(R.id.tv_name).text = model
                        }
                    }
                }.models = list

                var manager = SearchFlowLayoutManager(4, 5, 12)

                mRvSkillList.layoutManager = manager
            }else{
                findViewById<LinearLayout>(R.id.ll_tag).visibility = View.GONE
            }
        }

    }

    /**
     * Fills the certification strip from otherImg. Each item loads its URL into iv_head with the
     * same crop and rounded corners as the licence image.
     */
    private fun setRvList(){
        mRvList.linear().setup {
            addType<String>(R.layout.comment_pic_item)
            onBind {
                val model = getModel<Any>()
                if (model is String) {
                    val img = findView<ImageView>(R.id.iv_head)

                    GlideApp.with(this@PublicityPreviewActivity)
                        .load(model)
                        .transform(
                            MultiTransformation(CenterCrop(),
                                RoundedCorners(
                                    this@PublicityPreviewActivity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                            )
                        ).into(img)
                }
            }
            // A click on the listened view opens ImagePreviewActivity with a mutable copy of the
            // whole otherImg list and modelPosition. The preview therefore starts at the tapped
            // image.
            onClick(R.id.view_item) {
                var list = CommonConfig.publicityBean!!.otherImg
                ImagePreviewActivity.start(this@PublicityPreviewActivity,list!!.toMutableList(),modelPosition)
            }
        }.models  = CommonConfig.publicityBean!!.otherImg

        // Replaces the vertical manager from linear() with a horizontal, non-reversed one so the
        // images scroll sideways.
        mRvList.layoutManager = object : LinearLayoutManager(this,HORIZONTAL,false){

        }
    }

    /**
     * Mirrors setRvList for the service-scene strip, bound to serviceImg instead of otherImg.
     */
    private fun setRvListTwo(){
        mRvListTwo.linear().setup {
            addType<String>(R.layout.comment_pic_item)
            onBind {
                val model = getModel<Any>()
                if (model is String) {
                    val img = findView<ImageView>(R.id.iv_head)

                    GlideApp.with(this@PublicityPreviewActivity)
                        .load(model)
                        .transform(
                            MultiTransformation(CenterCrop(),
                                RoundedCorners(
                                    this@PublicityPreviewActivity.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                            )
                        ).into(img)
                }
            }
            // Previews the serviceImg list, starting at the tapped index.
            onClick(R.id.view_item) {
                var list = CommonConfig.publicityBean!!.serviceImg
                ImagePreviewActivity.start(this@PublicityPreviewActivity,list!!.toMutableList(),modelPosition)
            }
        }.models  = CommonConfig.publicityBean!!.serviceImg

        mRvListTwo.layoutManager = object : LinearLayoutManager(this,HORIZONTAL,false){

        }
    }
}
