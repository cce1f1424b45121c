/*
 * Lists the user's skills, each with the names of its added sub-skills, and links to screens for
 * adding a skill and buying a crown. getData fetches the skill list and keeps only each item's
 * children whose added flag is true. It then appends the items to mList and calls setRvList, which
 * binds mList to the RecyclerView and shows each skill's name with its filtered children joined by
 * commas.
 */
package com.telnera.ui.old.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.AddSkillNewActivity
import com.telnera.ui.mine.api.UserSkillListApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

class MySkillOldActivity : AppActivity() {
    override fun getLayoutId(): Int = R.layout.activity_my_skill_old
    /**
     * The view is looked up only on first access, which happens after the layout is set.
     */
    private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * getData only appends to this list, so each fetch adds to whatever it already holds.
     */
    var mList: MutableList<UserSkillListApi.DataBean> = mutableListOf()
    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ShapeTextView>(R.id.pay_skill).setOnClickListener { startActivity(AddSkillNewActivity::class.java)  }
        findViewById<TextView>(R.id.tv_open_crown).setOnClickListener { startActivity(BuyCrownActivity::class.java) }
    }

    override fun initData() {
        getData()
    }
    private fun getData(){
        EasyHttp.get(this)
            .api(UserSkillListApi())
            .request(object : HttpCallback<HttpData<MutableList<UserSkillListApi.DataBean>>>(this) {

                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<UserSkillListApi.DataBean>>) {
                    if (data.data != null){
                        for(item in data.data!!){
                            var childlist : MutableList<UserSkillListApi.DataBean.ChildBean> = mutableListOf()
                            if(item.child != null && item.child.size > 0){
                                for(citem in item.child){
                                    // Only sub-skills marked added are kept; children [A added, B
                                    // not added] become [A].
                                    if(citem.added){
                                        childlist.add(citem)
                                    }
                                }
                            }
                            // The field is replaced even when it was null or empty, so onBind can
                            // iterate child without a null check.
                            item.child = childlist
                            mList.add(item)
                        }
                        setRvList()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

            })
    }
    /**
     * 设置技能列表
     */
     fun setRvList() {
        mRvList?.linear()?.setup{
            addType<UserSkillListApi.DataBean>(R.layout.item_mykill_list)
            onBind {
                val item = getModel<Any>() as? UserSkillListApi.DataBean ?: return@onBind

                findView<TextView>(R.id.txt_name).text = item.skillName
                var childname : String = ""
                for(citem in item.child){
                    childname = childname+citem.skillName+","
                }
                // The trailing comma is cut off, so children X and Y build "X,Y," and display
                // "X,Y". With no children, the view is cleared.
                if(childname != ""){
                    findView<TextView>(R.id.txt_childname).setText(childname.substring(0,childname.length-1))
                } else {
                    findView<TextView>(R.id.txt_childname).setText("")
                }
            }
        }!!.models = mList

        // After setup, the layout manager is replaced with a vertical, non-reversed
        // LinearLayoutManager.
        mRvList!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
        }
    }
}
