/*
 * A video draft kept on this device: the video file, its size text, the cover image and the
 * account (login name) that made it.
 */
package com.telnera.ui.video;

public final class LocalVideoBean {

    private String videoUrl;
    private String videoSize;
    private String img;
    private String account;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
