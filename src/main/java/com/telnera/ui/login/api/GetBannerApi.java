/*
 * Describes a fetch of banners from /user/getBanner; setParam takes the banner type and area
 * code. imgUrl is the picture, bannerUrl the page it links to.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class GetBannerApi implements IRequestApi {

    private int bannerType;
    private String areaCode;

    @Override
    public String getApi() {
        return "/user/getBanner";
    }

    public GetBannerApi setParam(int bannerType, String areaCode) {
        this.bannerType = bannerType;
        this.areaCode = areaCode;
        return this;
    }

    public final static class Bean {

        private String imgUrl;
        private String bannerUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }
    }
}
