/*
 * Fills the skill-ranking section of UserInfoActivity from a worker-ranking HTTP response. On
 * success it saves the list in mRankWorkerList and hides the section if the list is empty.
 * Otherwise it binds at most three rows into mRvWorkerList through BRV, each with avatar, name,
 * id, count, rank label and a tag list. Tapping a row opens UserInfoActivity for that worker.
 * Failures show the exception message as a toast, and onStart and onEnd do nothing.
 */
package com.telnera.ui.mine.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

internal class RankWorkerCallback(private val mActivity: UserInfoActivity) :
    HttpCallback<HttpData<List<PersonalRankWorkerApi.DataBean>>>(mActivity) {
    override fun onSucceed(data: HttpData<List<PersonalRankWorkerApi.DataBean>>) {
        if (data.data != null) {
            // The cast assumes the response list is mutable. The click handler below reads workers
            // back from this stored reference by row position.
            mActivity.mRankWorkerList =
                data.data as MutableList<PersonalRankWorkerApi.DataBean>
            if (mActivity.mRankWorkerList!!.size > 0) {
                mActivity.findViewById<LinearLayout>(R.id.ll_skill_ranking).visibility = View.VISIBLE
                var bean: List<PersonalRankWorkerApi.DataBean?>?
                if (mActivity.mRankWorkerList!!.size > 3) {
                    mActivity.findViewById<ImageView>(R.id.iv_ranking_down).visibility =
                        View.VISIBLE
                    // Only the first three workers are listed
                    bean =
                        mutableListOf<PersonalRankWorkerApi.DataBean>()
                    for ((i, workerSkillBean) in mActivity.mRankWorkerList!!.withIndex()) {
                        if (i < 3) {
                            bean.add(workerSkillBean)
                        }
                    }
                } else {
                    mActivity.findViewById<ImageView>(R.id.iv_ranking_down).visibility =
                        View.GONE
                    bean = mActivity.mRankWorkerList
                }
                // linear() installs a layout manager here, but it is replaced by the plain
                // vertical LinearLayoutManager assigned after the models are set.
                mActivity.mRvWorkerList!!.linear().setup {
                    addType<PersonalRankWorkerApi.DataBean>(R.layout.fragment_mine_ranking_list_item)
                    onBind {
                        if (model is PersonalRankWorkerApi.DataBean) {
                            val bean = model as PersonalRankWorkerApi.DataBean
                            val ivHeadImg = findView<ImageView>(R.id.iv_head_img)
                            if (ivHeadImg != null) {
                                // The avatar is center-cropped first, then its corners are rounded
                                // with the dp_50 dimension as the radius.
                                GlideApp.with(context)
                                    .load(bean.headUrl)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(
                                                mActivity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                                            )
                                        )
                                    )
                                    .into(ivHeadImg)
                            }
                            findView<TextView>(R.id.tv_nickname).text = bean.userName
                            findView<TextView>(R.id.tv_userid).text = bean.userId.toString()
                            // The count is written only when both values are non-null; otherwise
                            // tv_usernum is left unchanged. With skillNum 2 and fansNum 10 it
                            // shows "20"; with skillNum 0 it shows fansNum alone.
                            if (bean.skillNum != null && bean.fansNum != null) {
                                if (bean.skillNum > 0) {
                                    findView<TextView>(R.id.tv_usernum).text = (bean.skillNum * bean.fansNum).toString()
                                } else {
                                    findView<TextView>(R.id.tv_usernum).text = bean.fansNum.toString()
                                }
                            }
                            // modelPosition is zero-based, so the first row reads "本地 TOP：1 ".
                            // Because the list holds at most three rows, every bound row gets this
                            // label.
                            if (modelPosition < 3) {
                                findView<TextView>(R.id.tv_index).text = "本地 TOP：" + (modelPosition + 1) + " "
                            }
                            // At most the first three non-empty labels
                            val list: MutableList<String> = ArrayList()
                            val labels = bean.labels
                            // i counts every comma-separated piece, including empty ones, so
                            // "a,,b,c" yields only a and b, because c sits at index 3.
                            for ((i, label) in labels.split(",").withIndex()) {
                                if (label != ""){
                                    if (i < 3){
                                        list.add(label)
                                    }
                                }
                            }
                            // RankBusinessSetup binds the String labels; the tag list's layout
                            // manager is then replaced by SearchFlowLayoutManager.
                            findView<RecyclerView>(R.id.rv_list).linear().setup(RankBusinessSetup).models = list
                            val manager =
                                SearchFlowLayoutManager(3, 5, 12)
                            (findView(R.id.rv_list) as RecyclerView).layoutManager = manager
                        }
                    }
                    // The worker id is read from mRankWorkerList by modelPosition. This matches
                    // the tapped row only because the displayed rows are a prefix of that list.
                    onClick(R.id.rl_content) {
                        UserInfoActivity.start(
                            mActivity,
                            mActivity.mRankWorkerList!![modelPosition].userId.toString(), "1"
                        )
                    }
                }.models = bean
                val layoutManager: LinearLayoutManager =
                    object : LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {}
                mActivity.mRvWorkerList!!.layoutManager = layoutManager
            } else {
                // An empty list hides the section; null data leaves it as it was.
                mActivity.findViewById<LinearLayout>(R.id.ll_skill_ranking).visibility = View.GONE
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // e!! throws if the callback receives a null exception.
        mActivity.toast(e!!.message)
    }

    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
}
