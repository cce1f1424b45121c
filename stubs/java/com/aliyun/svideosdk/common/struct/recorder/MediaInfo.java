// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the output settings of the recorder (frame rate, quality, size).
package com.aliyun.svideosdk.common.struct.recorder;

public class MediaInfo {

    private int fps;
    private int crf;
    private int videoWidth;
    private int videoHeight;

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public int getCrf() {
        return crf;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
