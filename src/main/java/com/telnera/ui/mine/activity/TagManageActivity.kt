/*
 * Loads a label list from the server and shows each label with a switch. On save, it posts the ids
 * of the switched-on labels as one comma-separated string through EventBus and then closes.
 * getData fills mList only when the response holds labels, and setRvList then binds that same list
 * to the adapter. Switch clicks write straight into those list items, so the save handler reads
 * the state shown on screen. Until a load succeeds, mList stays empty and saving posts an empty
 * string.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.PersonalLabelListApi
import com.telnera.widget.SwitchButton
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class TagManageActivity : AppActivity() {

    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView?>(R.id.rv_list) }//列表
    var mList: MutableList<PersonalLabelListApi.DataBean> = ArrayList()//列表

    override fun initView() {

        statusBarConfig.statusBarDarkFont(true).init()

        //退出
        findViewById<LinearLayout>(R.id.view_back).setOnClickListener { finish() }

        //保存标签
        findViewById<ShapeTextView>(R.id.tv_save_tag).setOnClickListener {

            // Builds the id string: with ids 3 and 7 switched on, the loop gives "3,7," and the
            // trim below leaves "3,7"; with none on, the empty string is posted unchanged.
            var tag = ""
            for (item in mList){
                if (item.added){
                    tag += "${item.id},"
                }
            }
            // This guard keeps substring from running on an empty string, where length-1 would be
            // -1.
            if (!tag.equals("")){
                tag = tag.substring(0,tag.length-1)
            }
            EventBus.getDefault().post(BaseEvent("MINE_SAVE_TAG", tag))
            // The screen closes one second after the event is posted, whether or not any
            // subscriber has handled it.
            postDelayed({
                finish()
            },1000)

        }

    }

    override fun initData() {
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tag_manage
    }

    //获取标签列表
    private fun getData() {
        var api = PersonalLabelListApi()
            .setUserId(CommonConfig.tagManagerType)

        EasyHttp.get(this)
            .api(api)
            .request(object : HttpCallback<HttpData<List<PersonalLabelListApi.DataBean>>>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}

                override fun onSucceed(data: HttpData<List<PersonalLabelListApi.DataBean>>) {

                    //获取成功
                    if (data.data != null && data.data!!.isNotEmpty()){
                        findViewById<LinearLayout>(R.id.ll_list).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE

                        // Replacing mList here gives the save handler and the switch handler their
                        // data; a null or empty response keeps the old list and shows the empty
                        // view instead.
                        mList = data.data as MutableList<PersonalLabelListApi.DataBean>
                        setRvList()
                    }else{
                        findViewById<LinearLayout>(R.id.ll_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    }


                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    //列表适配
    fun setRvList(){
        mRvList?.linear()?.setup {
            addType<PersonalLabelListApi.DataBean>(R.layout.activity_my_skill_list_child_item)
            onBind {
                val model = getModel<Any?>()
                if (model is PersonalLabelListApi.DataBean) {
                    findView<TextView>(R.id.tv_label_name).text = model.labelName
                    if (model.added){
                        findView<SwitchButton>(R.id.sb_skill).isChecked = true
                    }else{
                        findView<SwitchButton>(R.id.sb_skill).isChecked = false
                    }


                }
            }

            //开关
            onClick(R.id.sb_skill){

                // Copies the switch's checked state, read at click time, into the item at the
                // clicked position, which is the same object the save handler later checks.
                mList.get(modelPosition).added = findView<SwitchButton>(R.id.sb_skill).isChecked

            }

        }!!.apply {
            // Handing mList itself to the adapter keeps modelPosition in the click handler aligned
            // with mList indices.
            models = mList
        }
        val manager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {}
        mRvList!!.layoutManager = manager
    }

}
