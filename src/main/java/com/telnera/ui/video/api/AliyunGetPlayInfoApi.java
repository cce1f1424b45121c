/*
 * Fetches the play URLs and the cover of an uploaded video by its upload id (query videoId).
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//获取视频播放地址
public final class AliyunGetPlayInfoApi implements IRequestApi {

    /**
     * Returns only the path; the HTTP library joins it to its configured host.
     */
    @Override
    public String getApi() {
        return "/aliyun/getPlayInfo";
    }

    /**
     * Has no getter; the HTTP library reads the field itself as the request parameter, so it must
     * be set before the request is sent.
     */
    private String videoId;

    /**
     * Returns this so the call can be chained into the request setup.
     */
    public AliyunGetPlayInfoApi setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public static final class DataBean {
        /**
         * One entry per play address the server returns; null when the reply leaves the list out.
         */
        private List<PlayInfoListBean> playInfoList;
        private VideoBaseBean videoBase;

        public List<PlayInfoListBean> getPlayInfoList() {
            return playInfoList;
        }

        public void setPlayInfoList(List<PlayInfoListBean> playInfoList) {
            this.playInfoList = playInfoList;
        }

        public VideoBaseBean getVideoBase() {
            return videoBase;
        }

        public void setVideoBase(VideoBaseBean videoBase) {
            this.videoBase = videoBase;
        }

        public static class PlayInfoListBean {
            private String playURL;

            public String getPlayURL() {
                return playURL;
            }

            public void setPlayURL(String playURL) {
                this.playURL = playURL;
            }
        }

        /**
         * Only the cover address is read from the video's base info.
         */
        public static class VideoBaseBean {
            private String coverURL;

            public String getCoverURL() {
                return coverURL;
            }

            public void setCoverURL(String coverURL) {
                this.coverURL = coverURL;
            }
        }
    }
}
