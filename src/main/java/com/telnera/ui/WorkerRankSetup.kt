/*
 * Supplies the BRV setup block that binds worker-ranking rows for MineFragment. Each DataBean row
 * gets a Glide-loaded avatar, name, id, a fan figure and a local TOP index, and it also gets a
 * nested RecyclerView of up to three skill labels laid out by SearchFlowLayoutManager. Clicks on
 * tv_01 open UserInfoActivity for the worker at the same position in the fragment's
 * mRankWorkerList, so that list must line up with the adapter's models.
 */
package com.telnera.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerApi.DataBean
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager

internal class WorkerRankSetup(private val mineFragment: MineFragment) : (BindingAdapter, RecyclerView) -> Unit{

        override fun invoke(bindingAdapter: BindingAdapter, recyclerView: RecyclerView) {
            bindingAdapter.addType<DataBean>(R.layout.fragment_mine_ranking_list_item)
                bindingAdapter.onBind {
                    // Rows whose model is not a DataBean are left unbound.
                    val model = getModel<Any>()
                    if (model is DataBean) {
                    val worker = model
                    val logoView: ImageView? = findView(R.id.iv_business_logo)
                    if (logoView != null) {
                        // The avatar is center-cropped and then given corners rounded by the dp_50
                        // dimension in pixels; a row without iv_business_logo skips the load.
                        GlideApp.with(context)
                            .load(worker.headUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(mineFragment.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                )
                            )
                            .into(logoView)
                    }
                    findView<TextView>(R.id.tv_name).text = worker.userName
                    findView<TextView>(R.id.tv_id).text = worker.userId.toString()

                    // If either count is null, tv_fans_num is cleared.
                    if (worker.skillNum != null && worker.fansNum!= null) {
                        if (worker.skillNum!! > 0) {
                            // The shown figure is fansNum times skillNum, e.g. 2469 fans and 5
                            // skills give 12345, which is over 10000 and so shows as 1.2万. Exactly
                            // 10000 still prints as plain digits.
                            val fans = worker.fansNum!! * worker.skillNum!!
                            if (fans > 10000) {
                                findView<TextView>(R.id.tv_fans_num).text =
                                    (String.format("%.1f", (fans.toDouble() / 10000)) + "万")
                            } else {
                                findView<TextView>(R.id.tv_fans_num).text = fans.toString()
                            }
                        } else {
                            // With a skillNum of zero or below, the raw fansNum is shown without
                            // multiplying.
                            findView<TextView>(R.id.tv_fans_num).text = worker.fansNum.toString()
                        }
                    } else {
                        findView<TextView>(R.id.tv_fans_num).text = ""
                    }

                    // Only the first three positions get a TOP label, numbered from one; later
                    // rows clear tv_index.
                    if (modelPosition < 3) {
                        findView<TextView>(R.id.tv_index).text = "本地 TOP："+(modelPosition+1)+" "
                    } else {
                        findView<TextView>(R.id.tv_index).text = ""
                    }
                    val labels = worker.labels
                    // labels must be non-null here. Splitting "a,,b,c" gives a, an empty piece, b
                    // and c.
                    val list = labels!!.split(",").toTypedArray()
                    // Only labels among the first three entries are shown
                    val labelList: MutableList<String> = ArrayList()
                    // Positions count empty pieces too, so "a,,b,c" keeps a and b and drops c,
                    // which sits at position 3.
                    for ((p, label) in list.withIndex()) {
                        if (label != "") {
                            if (p < 3) {
                                labelList.add(label)
                            }
                        }
                    }
                    // Each bind sets up a fresh nested adapter whose String rows use
                    // skill_item_two.
                    val adapter = findView<RecyclerView>(R.id.rv_list).linear().setup {
                        addType<String>(R.layout.skill_item_two)
                        onBind {
                            val text = getModel<Any>()
                            if (text is String) {
                                findView<TextView>(R.id.tv_name).text = text
                            }
                        }
                    }

                    adapter.models = labelList

                    // The flow layout manager replaces the linear one attached by linear() above.
                    val layoutManager = SearchFlowLayoutManager(3, 5, 12)

                    findView<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
                    }
                }

                bindingAdapter.onClick( R.id.tv_01) {
                    // The worker is read from the fragment's mRankWorkerList by modelPosition, not
                    // from the bound model, so that list must hold the same workers in the same
                    // order as the adapter.
                    UserInfoActivity.start(mineFragment.requireActivity(),mineFragment.mRankWorkerList[modelPosition].userId.toString(), "1")
                }
        }

}
