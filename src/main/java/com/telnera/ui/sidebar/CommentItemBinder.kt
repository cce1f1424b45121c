/*
 * Binds one row of the comment list, and only RecordsChildBean models are bound: avatar, time,
 * name, text, like count, like icon and an optional reply label all come from the model. The
 * activity supplies resources and drawables, and the list adapter invokes this callback for each
 * row it binds.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.utils.glide.GlideApp
import java.text.SimpleDateFormat
import java.util.Date

     internal class CommentItemBinder(private val activity: ViewingHistoryVideoActivity):
         (BindingAdapter.BindingViewHolder) -> Unit {
         override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
             // Models of any other type fall through the when and leave the row's views untouched.
             when (val model = onBind.getModel<Any?>()) {
                 is CommentListApi.DataBean.RecordsBean.RecordsChildBean -> {
                     val item = model

                                  val iv_head = onBind.findView<ImageView>(R.id.iv_head)
                                  // The Glide load runs only when the layout has an iv_head view.
                                  iv_head?.let {

                                      // The avatar is center-cropped, then rounded with a radius
                                      // taken from the dp_50 dimension and truncated to whole
                                      // pixels by toInt.
                                      GlideApp.with(onBind.context)
                                          .load(
                                              item.headUrl
                                          )
                                          .transform(
                                              MultiTransformation(
                                                  CenterCrop(),
                                                  RoundedCorners(
                                                      activity.resources.getDimension(
                                                          com.lib.base.R.dimen.dp_50
                                                      ).toInt()
                                                  )
                                              )
                                          )
                                          .into(it)
                                  }
                             // The pattern gives month-day and hour-minute, such as 03-07 14:05,
                             // using the default locale and time zone.
                             val formatter = SimpleDateFormat("MM-dd HH:mm")
                                  // createTime is formatted as at least ten zero-padded digits and
                                  // parsed back, so the number is unchanged (5 becomes 0000000005,
                                  // then 5), and Date then reads it as epoch milliseconds.
                                  val tm =  String.format("%010d",item.createTime).toLong()
                             onBind.findView<TextView>(R.id.tv_time_addr).text =
                                                     formatter.format(Date(tm))
                             // Name and content are copied straight from the model with no
                             // formatting.
                             onBind.findView<TextView>(R.id.tv_name).text = item.userName
                                  onBind.findView<TextView>(R.id.tv_content).text = item.content
                             // A null likeQuantity shows as 0.
                             onBind.findView<TextView>(R.id.tv_vote_count).text =
                                                     item.likeQuantity?.toString() ?: "0"
                                  // A nonzero isLike shows icon_love_red, while zero or null shows
                                  // icon_comment_like.
                                  item.isLike?.let {
                                      if (item.isLike!=0) {
                                          onBind.findView<ImageView>(R.id.iv_like).setImageDrawable(
                                              ContextCompat.getDrawable(
                                                  activity,
                                                  R.mipmap.icon_love_red
                                              )
                                          )
                                      } else {
                                          onBind.findView<ImageView>(R.id.iv_like).setImageDrawable(
                                              ContextCompat.getDrawable(
                                                  activity,
                                                  R.mipmap.icon_comment_like
                                              )
                                          )
                                      }
                                  } ?: let {
                                      onBind.findView<ImageView>(R.id.iv_like).setImageDrawable(
                                          ContextCompat.getDrawable(
                                              activity,
                                              R.mipmap.icon_comment_like
                                          )
                                      )
                                  }
                                  // The reply name and reply icon become visible when replyUser is
                                  // anything other than the empty string, null included; an empty
                                  // replyUser clears and hides them.
                                  if (item.replyUser != "") {
                                      onBind.findView<TextView>(R.id.tv_reply_user).text =
                                          item.replyUser
                                      onBind.findView<TextView>(R.id.tv_reply_user).visibility =
                                          View.VISIBLE
                                      onBind.findView<ImageView>(R.id.iv_comment_reply).visibility =
                                          View.VISIBLE
                                  } else {
                                      onBind.findView<TextView>(R.id.tv_reply_user).text = ""
                                      onBind.findView<TextView>(R.id.tv_reply_user).visibility =
                                          View.GONE
                                      onBind.findView<ImageView>(R.id.iv_comment_reply).visibility =
                                          View.GONE
                                  }
                 }
             }
         }
     }
