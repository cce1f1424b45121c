/*
 * Renews the upload address and credentials of an upload slot whose credentials expired.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

//刷新视频上传凭证
public final class AliyunRefreshUploadVideoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aliyun/refreshUploadVideo";
    }

    /**
     * The id of the upload slot whose credentials are renewed; sent as a request parameter like
     * the other API fields.
     */
    private String videoId;

    /**
     * Returns this so the call can be chained.
     */
    public AliyunRefreshUploadVideoApi setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    /**
     * Holds only the new address and credentials; no video id comes back, so the caller keeps the
     * id it sent.
     */
    public static final class DataBean {
        private String uploadAddress;
        private String uploadAuth;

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
