/*
 * Lists the current user's share reports. taskStatus: 0 in review, 1 approved, 2 rejected
 * (remarks then says why); imgUrl is the proof screenshot.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//分享记录
public final class ShareLogListApi implements IRequestApi {

    /**
     * No fields and no IRequestType, so the request sends no parameters at all, including no
     * paging values.
     */
    @Override
    public String getApi() {
        return "/share/log/list";
    }

    /**
     * One share record. taskReward is a String, so adding rewards together needs parsing first.
     */
    public static final class DataBean {
        private String videoTitle;
        private String videoImg;
        private String imgUrl;
        private String remarks;
        /**
         * Boxed, so switch on it only after a null check. A missing status would otherwise unbox
         * into a NullPointerException.
         */
        private Integer taskStatus;
        /**
         * A Long time value whose unit is set by the server. It is null when absent, so check it
         * before formatting.
         */
        private Long createTime;
        private String taskReward;

        public String getTaskReward() {
            return taskReward;
        }

        public void setTaskReward(String taskReward) {
            this.taskReward = taskReward;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Integer getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(Integer taskStatus) {
            this.taskStatus = taskStatus;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
