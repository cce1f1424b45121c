/*
 * Shows the user's saved addresses and lets them pick, edit, add or delete one. Every time the
 * screen resumes it refetches the list into mList and rebuilds the RecyclerView adapter over that
 * same list. Picking or deleting is reported through EventBus, while adding and editing share the
 * chosen address with AddAddressActivity through CommonConfig.addressEditBean.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.AddressDelApi
import com.telnera.ui.old.api.UserAddressListApi
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * 地址列表
 */
class AddressListActivity : AppActivity() {

    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Backs the adapter's models directly, so a click's modelPosition indexes this list; it is
     * cleared and refilled on each load.
     */
    val mList: MutableList<UserAddressListApi.DataBean> = mutableListOf();

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener {
            finish()
        };
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            // A null address here means a new address is being added; the edit click sets a bean
            // instead. It must be set before the screen is started.
            CommonConfig.addressEditBean = null;
            startActivity(AddAddressActivity::class.java)
        };
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list after returning from the add or edit screen, and also
        // on first display.
        getAddressList();
    }

    fun getAddressList() {
        // Cleared only once the reload succeeds, so a failed request keeps the old rows bound to
        // the old list until the next load.
        EasyHttp.get(this).api(UserAddressListApi())
            .request(object : HttpCallback<HttpData<List<UserAddressListApi.DataBean>>>(this) {

                override fun onSucceed(data: HttpData<List<UserAddressListApi.DataBean>>) {
                    mList.clear();
                    val data1 = data.getData()
                    if (data1 != null) {
                        if (data1 != null && data1.isNotEmpty()) {
                            for (bean in data1) {
                                mList.add(bean);
                            }
                        }
                    }
                    // Runs even when the server returns null or no addresses, so the list is
                    // rebound either way.
                    setRvList();
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {

                }
            })
    }

    fun setRvList() {
        // The whole adapter is rebuilt on every load rather than only updated.
        mRvList?.linear()?.setup {
            addType<UserAddressListApi.DataBean>(R.layout.item_address_list)
            onBind {
                val dataBean = getModel<Any>()
                // Only address entries are filled in
                if (dataBean is UserAddressListApi.DataBean) {
                    val sex = if(dataBean.sex==1){"先生"} else ""
                    // sex 1 gives "先生", sex 2 gives "女士", and any other value, such as 0, gives
                    // nothing after the name.
                    val sex1 = if(dataBean.sex==2){"女士"} else sex
                    findView<TextView>(R.id.tv_name).setText(dataBean.name + sex1)
                    findView<TextView>(R.id.tv_mobile).setText(dataBean.mobile)
                    findView<TextView>(R.id.tv_address).setText(dataBean.address)
                }
            }
            onClick(R.id.btn_select) {
                // Sends the chosen address to whoever subscribes to this event key, then closes
                // the list.
                EventBus.getDefault().post(BaseEvent("auth_select_address", mList.get(modelPosition)))
                finish()
            }
            onClick(R.id.btn_edit) {
                CommonConfig.addressEditBean = mList.get(modelPosition);
                startActivity(AddAddressActivity::class.java);
            }
            onClick(R.id.btn_delete) {
                // Kept as holder because inside the dialog callbacks this no longer refers to the
                // clicked row.
                val holder = this
                CustomDialog.show(object :
                    OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_title)
                            .setText("删除地址")
                        v.findViewById<TextView>(R.id.tv_content)
                            .setText("是否删除该地址！" )
                        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                        btnCancel.setOnClickListener {
                            dialog!!.dismiss()
                        }
                        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                        btnAffirm.setText("确定")
                        btnAffirm.setOnClickListener {
                            // The delete request starts only after the user confirms; cancelling
                            // just closes the dialog.
                            dialog!!.dismiss()
                            //确定删除
                            val delBean = mList.get(holder.modelPosition)
                            EasyHttp.delete(this@AddressListActivity)
                                .api(AddressDelApi().apply { setId(delBean.id) })
                                .request(object : HttpCallback<HttpData<CommentLikeApi.DataBean>>(this@AddressListActivity) {
                                    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
                                        toast(data.msg)
                                        EventBus.getDefault()
                                            .post(BaseEvent("auth_select_address_del", delBean))
                                        // After a successful delete the full list is fetched again
                                        // and the adapter rebuilt.
                                        getAddressList()
                                    }

                                    override fun onFail(e: Exception?) {
                                        super.onFail(e)
                                        toast(e!!.message)
                                    }

                                    override fun onEnd(call: Call) {
                                    }

                                    override fun onStart(call: Call) {
                                    }
                                })
                        }
                    }
                })
                    .setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(this@AddressListActivity, R.color.black30));
            }
        }!!.models = mList

        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(this, VERTICAL, false) {}
        // The vertical manager is set after the adapter is built and replaces the one that
        // linear() installed.
        mRvList!!.setLayoutManager(linearLayoutManager)
    }
}
