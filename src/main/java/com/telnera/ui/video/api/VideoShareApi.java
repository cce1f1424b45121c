/*
 * Builds a share request; the video id set with setVideoId forms the last path segment and is kept
 * out of parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoShareApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/share/" + id;
    }

    @HttpIgnore
    private int id;

    public VideoShareApi setVideoId(int videoId) {
        this.id = videoId;
        return this;
    }

    public final static class DataBean {

    }
}
