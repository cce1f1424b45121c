/*
 * Orders records by descending id by comparing o2 before o1; a null id sorts after all others.
 */
package com.telnera.ui

import com.telnera.ui.mine.api.VideoGetMyListApi

/**
 *    desc   : 我的视频列表排序
 */
class MyVideoListComparator<T> : Comparator<VideoGetMyListApi.DataBean.RecordsBean> {
    override fun compare(o1: VideoGetMyListApi.DataBean.RecordsBean, o2: VideoGetMyListApi.DataBean.RecordsBean): Int {
        return compareValues(o2.id, o1.id)
    }
}
