/*
 * One banner of GET user/getBanner: its image and where it links to.
 */
package com.telnera.bean;

public class BannerBean {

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
