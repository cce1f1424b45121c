/*
 * Reads the promotion shown on the video home: an image and where a tap leads (configType
 * external_link, operation or gift, with targetUrl).
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

//运营配置
public final class OperationConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/operation/config";
    }

    public static final class DataBean {
        private String configType;
        private String imgUrl;
        private String targetUrl;

        public String getConfigType() {
            return configType;
        }

        public void setConfigType(String configType) {
            this.configType = configType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
