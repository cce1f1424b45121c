/*
 * Fetches visit records from the server and shows them in a list. initData posts a JSON request
 * built from RequestBean(1, 100). On success it writes the returned total to a counter view,
 * replaces mVisitList with the records, and calls setRvList. setRvList binds each record to a row
 * showing a masked phone number, the region and a formatted creation time.
 */
package com.telnera.ui.mine.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VisitListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Call

class VisitListActivity : AppActivity() {
    /**
     * Looked up lazily on first use, so it only resolves after the layout from getLayoutId is in
     * place.
     */
    private val mRvList by lazy { this.findViewById<RecyclerView>(R.id.rv_list) }
    var mVisitList: MutableList<VisitListApi.DataBean.RecordsDTO> = java.util.ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_visit
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

        EasyHttp.post(this)
            .api(VisitListApi())
            .body(JsonBody(Gson().toJson(VisitListApi.RequestBean(1, 100))))
            .request(object : HttpCallback<HttpData<VisitListApi.DataBean>>(this) {
                override fun onStart(call: Call) {
                }


                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<VisitListApi.DataBean>) {
                    // When the payload or its records are null, nothing is updated: the counter
                    // keeps its layout text and the list stays unbound.
                    if (data.data != null && data.data!!.records != null) {
                        findViewById<TextView>(R.id.tv_num).text = data.data!!.total.toString()
                        mVisitList = data.data!!.records as MutableList<VisitListApi.DataBean.RecordsDTO>
                        setRvList()
                    }


                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Any wait dialog still showing is closed, since a failed request never
                    // reaches onSucceed.
                    WaitDialog.dismiss()
                }
            })


    }

    fun setRvList() {
        mRvList?.linear()?.setup {
            addType<VisitListApi.DataBean.RecordsDTO>(R.layout.activity_visit_list_item)
            onBind {
                if (model is VisitListApi.DataBean.RecordsDTO) {
                    val itemData = model as VisitListApi.DataBean.RecordsDTO
                    if (itemData.userPhone != null && itemData.userPhone != "") {
                        // A number starting with five zeros counts as absent and shows the same
                        // placeholder as an empty one.
                        val substring = itemData.userPhone.take(5)
                        if (substring == "00000") {
                            findView<TextView>(R.id.tv_mobile).text = "暂无显示"
                        } else {
                            // Keeps characters 0–2 and 7–10, so 12345678901 becomes 123****8901.
                            findView<TextView>(R.id.tv_mobile).text =
                                    itemData.userPhone.take(3) + "****" + itemData.userPhone.drop(7).take(4)
                        }
                    } else {
                        findView<TextView>(R.id.tv_mobile).text = "暂无显示"
                    }

                    findView<TextView>(R.id.tv_addr).text = itemData.userRegion
                    //将长整型数值转换成日期格式
                    val format = SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
                    findView<TextView>(R.id.tv_time).text =
                            format.format(Date(String.format("%010d", itemData.createTime).toLong()))


                }
            }
            onClick(R.id.tv_del) {
            }
        }?.models = mVisitList
        // Installed after setup, this vertical, non-reversed manager replaces the one that
        // linear() set.
        mRvList?.layoutManager = object :  LinearLayoutManager(this,  LinearLayoutManager.VERTICAL, false) {}
    }
}
