/*
 * Describes a fetch of carousel images from /user/carousel; setParam takes the carousel type (1
 * skill, 2 company, 3 merchant payment screen).
 */
package com.telnera.ui.common.api;

import com.hjq.http.config.IRequestApi;

public final class UserCarouselApi implements IRequestApi {

    private int type;

    @Override
    public String getApi() {
        return "/user/carousel";
    }

    public UserCarouselApi setParam(int type) {
        this.type = type;
        return this;
    }

    public final static class Bean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
