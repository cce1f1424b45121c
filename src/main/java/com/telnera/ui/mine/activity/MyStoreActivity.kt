/*
 * Shows one store's page with its details and product list, and, when the store belongs to the
 * current user, controls to add, edit and delete products. On every resume the store id is read
 * from the launch intent, and the screen then loads in a fixed chain: getStoreInfo, then
 * getProductData, then setRvList. storeInfo is filled by the first step and read by the second
 * step and by the button handlers. mList holds the rows that the list handlers index by position.
 * mIsMeStore is set when CommonConfig.storeId equals the shown id; it decides which buttons are
 * visible and which mode AddProductActivity is opened in.
 */
package com.telnera.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.popup.CustomTimeBottomPop
import com.telnera.ui.common.ImagePreviewActivity
import com.telnera.ui.mine.api.StoreGetApi
import com.telnera.ui.mine.api.StoreProductDelApi
import com.telnera.ui.mine.api.StoreProductListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.telnera.utils.MMKVUtil
import com.telnera.utils.WxShareAndLoginUtils
import com.telnera.utils.glide.GlideApp
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import okhttp3.Call

class MyStoreActivity : AppActivity(){
    companion object {
        private  const val INTENT_STORE_ID = "id"
        /**
         * Puts the store id in the intent under the key "id". It adds FLAG_ACTIVITY_NEW_TASK when
         * the context is not an Activity, because Android needs a new task to start an activity
         * from a non-activity context.
         */
        fun  start(context: Context, id: String) {
            val intent : Intent = Intent(context, MyStoreActivity::class.java)
            intent.putExtra(INTENT_STORE_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Looked up once and then reused by every later setRvList call.
     */
    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    /**
     * Stays false until a store load succeeds; the row binding and the click handlers read it each
     * time they run.
     */
    var mIsMeStore: Boolean = false
    /**
     * Null until getStoreInfo succeeds. The button handlers and getProductData read it with !!, so
     * they depend on that load having finished.
     */
    var  storeInfo : StoreGetApi.DataBean? = null

    var mStoreId: String =""
    /**
     * Replaced as a whole on each product load rather than appended to. It is also the adapter's
     * model list, and modelPosition in the click handlers indexes into it.
     */
    public var  mList: MutableList<StoreProductListApi.DataBean.RecordsBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_store
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_add).setOnClickListener {
            // Mode "0" with no product chosen; the button is only made visible for the user's own
            // store.
            AddProductActivity.start(this,mStoreId,"0")
        }
        findViewById<ShapeTextView>(R.id.tv_call_phone).setOnClickListener {
            // A null or empty mobile counts as not set, so a toast appears and no dialog opens.
            if (storeInfo == null) return@setOnClickListener
            if(storeInfo!!.mobile==null||storeInfo!!.mobile==""){
                toast("该商家未设置号码")
                return@setOnClickListener
            }
            // Not cancelable, so only the two buttons can close it.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                    v.findViewById<TextView>(R.id.tv_content).text = "当前号码:${storeInfo!!.mobile}"
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog.dismiss()
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL , Uri.parse("tel:${storeInfo!!.mobile}"))
                        startActivity(intent)
                    }
                }
            }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))


        }
        findViewById<ShapeTextView>(R.id.tv_local).setOnClickListener {
            // The coordinates are written to MMKV as strings before the side popup opens; a null
            // lat or lng is stored as the text "null" by the string template.
            if (storeInfo == null) return@setOnClickListener
            MMKVUtil.putString("NAV_LAT","${storeInfo!!.lat}")
            MMKVUtil.putString("NAV_LNG","${storeInfo!!.lng}")
            XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(true)
                .popupPosition(PopupPosition.Right)//右边
                .asCustom(CustomTimeBottomPop(this))
                .show()
        }

        findViewById<ShapeTextView>(R.id.tv_url).setOnClickListener {
            // Does nothing when there is no business URL.
            if (storeInfo == null) return@setOnClickListener
            if(storeInfo!!.businessUrl==null||storeInfo!!.businessUrl==""){
                return@setOnClickListener
            }
            openBrowser(storeInfo!!.businessUrl)
        }

        findViewById<ShapeTextView>(R.id.tv_edit).setOnClickListener {
            startActivity(StoreEditActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                override fun onBind(dialog: CustomDialog, v: View) {

                    val item_wx = v.findViewById<LinearLayout>(R.id.item_wx)
                    val item_pyq = v.findViewById<LinearLayout>(R.id.item_pyq)
                    // Both share items send the same link, built from shareUrl and the current
                    // user's meCode. They differ only in the description text and the target
                    // constant.
                    item_wx.setOnClickListener {
                        WxShareAndLoginUtils.WxUrlShare(
                            this@MyStoreActivity,
                            "https://${CommonConfig.shareUrl}?meCode=${CommonConfig.userinfoData!!.meCode}",
                            "样例帮|同城快速找师傅",
                            "示例家园",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_FRIEND)
                        dialog.dismiss()
                    }

                    item_pyq.setOnClickListener {
                        WxShareAndLoginUtils.WxUrlShare(
                            this@MyStoreActivity,
                            "https://${CommonConfig.shareUrl}?meCode=${CommonConfig.userinfoData!!.meCode}",
                            "样例帮|同城快速找师傅",
                            "加入示例家园，天天有活！",
                            R.mipmap.logo,
                            WxShareAndLoginUtils.WECHAT_MOMENT)
                        dialog.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so coming back from the add or edit screens reloads both the
        // store and its products.
        mStoreId = getString(INTENT_STORE_ID)!!
        getStoreInfo()
    }

    private fun getStoreInfo() {
        // The id string is converted with toLong, so an id that is not a number throws before any
        // request is sent.
        EasyHttp.get(this)
            .api(StoreGetApi().setBusinessId(getString(INTENT_STORE_ID)!!.toLong()))
            .request(object : HttpCallback<HttpData<StoreGetApi.DataBean>>(this) {
                override fun onSucceed(data: HttpData<StoreGetApi.DataBean>) {
                    // With no data nothing on screen changes and the product list is not
                    // requested.
                    if (data.data == null) {
                        return
                    }
                    val bean :  StoreGetApi.DataBean = data.data!!
                    storeInfo = data.data!!
                    // Must run after storeInfo is assigned, because getProductData builds its
                    // condition from storeInfo.id and businessId.
                    getProductData()
                    if(bean.img!=""){
                        // The crop runs before the rounding, so the dp_1 corners are cut from the
                        // already cropped bitmap.
                        GlideApp.with(this@MyStoreActivity)
                            .load(bean.img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())))
                            .into(findViewById<ImageView>(R.id.iv_pic))
                    }
                    findViewById<TextView>(R.id.tv_mobile).text = bean.mobile
                    findViewById<TextView>(R.id.tv_address).text = bean.address
                    findViewById<TextView>(R.id.tv_signature).text = bean.signature
                    // For example "08:00" and "18:00" show as "08:00-18:00"; a null on either side
                    // shows as "null".
                    findViewById<TextView>(R.id.tv_time).text = bean.openingTime + "-" + bean.closingTime
                    findViewById<TextView>(R.id.tv_like_num).text = "${bean.likeAmount}"
                    // Ownership is a plain string comparison. For the owner the title is fixed and
                    // the add and edit buttons are shown; for anyone else the title is the
                    // business name and both buttons are hidden.
                    if (CommonConfig.storeId == mStoreId) {
                        findViewById<ShapeTextView>(R.id.tv_add).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title).text = "我的店铺"
                        findViewById<ShapeTextView>(R.id.tv_edit).visibility = View.VISIBLE
                        mIsMeStore = true

                    }else {
                        findViewById<ShapeTextView>(R.id.tv_add).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_title).text = bean.businessName
                        findViewById<ShapeTextView>(R.id.tv_edit).visibility = View.GONE
                        mIsMeStore = false
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                // Overridden with empty bodies and no super calls, so whatever the base callback
                // does at request start and end is skipped here.
                override fun onStart(call: Call?) {
                }

                override fun onEnd(call: Call?) {

                }

            })
    }

    public fun setRvList() {

        // The adapter is rebuilt from scratch on every product load. The linear manager set here
        // is replaced by the grid at the end of this method.
        mRvList!!.linear().setup {
            addType<StoreProductListApi.DataBean.RecordsBean>(R.layout.layout_commodity_item)
            onBind {
                val model = getModel<Any>()
                if (model is StoreProductListApi.DataBean.RecordsBean) {
                    Glide.with(this@MyStoreActivity).load(model.img).into(findView<ImageView>(R.id.material_icon_id))
                    findView<TextView>(R.id.txt_tetil).text = model.name
                    findView<TextView>(R.id.txt_xh).text = model.specs
                    // Negotiable items show a fixed label in place of the price.
                    if (model.isNegotiable) {
                        findView<TextView>(R.id.txt_price).text = "参考价:面议"
                    } else {
                        findView<TextView>(R.id.txt_price).text = "参考价¥" + model.price
                    }
                    if (mIsMeStore) {
                        findView<ImageView>(R.id.btn_delete).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                        // 0, 1 and 2 map to pending, approved and rejected; any other value leaves
                        // whatever text the view already held.
                        when (model.verifiesStatus) {
                            0 -> {
                                findView<TextView>(R.id.tv_status).text = "审核状态:待审核"
                            }
                            1 -> {
                                findView<TextView>(R.id.tv_status).text = "审核状态:审核通过"
                            }
                            2 -> {
                                findView<TextView>(R.id.tv_status).text = "审核状态:审核失败"
                            }
                        }
                    } else {
                        findView<ImageView>(R.id.btn_delete).visibility = View.GONE
                        findView<TextView>(R.id.tv_status).visibility = View.GONE
                    }
                }
            }
            onClick(R.id.view_mian) {

                // Both branches store the tapped product in CommonConfig.productInfo. The owner
                // opens it in mode "0" and everyone else in mode "1".
                if(mIsMeStore){
                    CommonConfig.productInfo = mList.get(modelPosition)
                    AddProductActivity.start(this@MyStoreActivity,mStoreId,"0")
                }
                else{
                    CommonConfig.productInfo = mList.get(modelPosition)
                    AddProductActivity.start(this@MyStoreActivity,mStoreId,"1")
                }


            }
            onClick(R.id.material_icon_id) {
                // The preview gets a one-image list that starts at index 0.
                var list = mutableListOf<String>()
                list.add(mList.get(modelPosition).img)
                ImagePreviewActivity.start(this@MyStoreActivity, list.toMutableList(), 0)
            }
            onClick(R.id.btn_delete) {
                if (mIsMeStore) {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog, v: View) {
                            v.findViewById<TextView>(R.id.tv_title).text = "删除商品"
                            v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的商品！"
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                                dialog.dismiss()
                            }
                            v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                                dialog.dismiss()
                                // Deletes by the tapped row's id. On success the whole list is
                                // fetched again from the server rather than the row being removed
                                // locally.
                                EasyHttp.delete(this@MyStoreActivity)
                                    .api(StoreProductDelApi().setId("${mList.get(modelPosition).id}"))
                                    .request((object : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(
                                        this@MyStoreActivity
                                    ) {
                                        override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
                                            toast("删除成功")
                                            getProductData()
                                        }

                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            toast("无法删除他人评论!")
                                        }

                                    }))

                            }
                        }

                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(this@MyStoreActivity, R.color.black30))

                }
            }
        }.models = mList
        // Two-column grid that does not scroll on its own
        val layoutManager: GridLayoutManager = object : GridLayoutManager(this@MyStoreActivity, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Because it is set after setup, this grid replaces the linear manager, so the rows end up
        // in two columns.
        mRvList!!.setLayoutManager(layoutManager)
    }

    public fun getProductData() {
        // mList is also the adapter's model list, so clearing it empties the adapter's data before
        // the new request returns.
        mList.clear()
        val requestBean : StoreProductListApi.RequestBean = StoreProductListApi.RequestBean()
        val conditionBean : StoreProductListApi.RequestBean.ConditionBean = StoreProductListApi.RequestBean.ConditionBean()
        // The condition is filtered by store id and businessId. Only page 1 with size 100 is
        // requested, so at most 100 products are ever shown.
        conditionBean.storeId = "${storeInfo!!.id}"
        conditionBean.businessId = storeInfo!!.businessId
        requestBean.condition = conditionBean
        requestBean.current = 1
        requestBean.size = 100

        // Gson turns the request bean into the JSON that is logged and then sent as the POST body.
        val json: String = Gson().toJson(requestBean)
        Log.i("http-------------", json)
        EasyHttp.post(this)
            .api(StoreProductListApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<StoreProductListApi.DataBean>>(this@MyStoreActivity) {
                override fun onSucceed(data: HttpData<StoreProductListApi.DataBean>) {
                    if (data.data != null) {
                        if (data.data!!.records != null) {
                            // Takes the server's list object as it is. If records is null, the
                            // cleared list stays in place.
                            mList = data.data!!.records!!
                        }
                    }

                    // Runs whether or not records arrived, so an empty result still rebuilds the
                    // list and shows it empty.
                    setRvList()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onStart(call: Call?) {}
                override fun onEnd(call: Call?) {}
            })



    }
}
