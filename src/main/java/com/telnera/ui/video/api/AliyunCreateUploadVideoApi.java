/*
 * Asks the server for an upload slot (video id, upload address and upload credentials) for a local
 * video file; the file name and title go in the query string.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

//获取视频上传地址和凭证
public final class AliyunCreateUploadVideoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aliyun/createUploadVideo";
    }

    private String fileName;
    private String title;

    public AliyunCreateUploadVideoApi setParams(String fileName, String title) {
        this.fileName = fileName;
        this.title = title;
        return this;
    }

    public static final class DataBean {
        private String videoId;
        private String uploadAddress;
        private String uploadAuth;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }

        public void setUploadAuth(String uploadAuth) {
            this.uploadAuth = uploadAuth;
        }
    }
}
