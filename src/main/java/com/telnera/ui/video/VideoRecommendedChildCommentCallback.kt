/*
 * Handles a successful reply post: it bumps the shown comment count and clears the reply target.
 * It then appends the returned record to the replies of the comment at mModelPosition, re-renders
 * that list and refreshes video detail.
 */
package com.telnera.ui.video

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class VideoRecommendedChildCommentCallback(private val fragment: VideoRecommendedItemFragment) :
HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>>(
    fragment
){
  override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>) {
    fragment.mCommentQuantity += 1
    fragment.tvCount!!.text = fragment.mCommentQuantity.toString() + "条评论"
    fragment.replyUser = ""
    fragment.commentId = 0
    fragment.toast("发布成功")
    // Creates the replies list on the first reply so add has a target.
    if (fragment.mCommentList[fragment.mModelPosition].records == null) {
      fragment.mCommentList[fragment.mModelPosition].records = arrayListOf()
    }
    fragment.mCommentList[fragment.mModelPosition].records.add(data.data!!)
    fragment.mChildCommentRv!!.setModels(fragment.mCommentList[fragment.mModelPosition].records)
    fragment.getVideoDetail(fragment.mVideoId)
    // Resets the flag so the next comment() posts as top-level unless it is set again.
    fragment.mIsCommentChild = false
  }

  override fun onStart(call: Call) {
  }

  override fun onEnd(call: Call) {
  }

  /**
   * On failure the message is shown and the reply fields keep their values.
   */
  override fun onFail(e: Exception) {
    super.onFail(e)
    fragment.toast(e.message)
  }
}
