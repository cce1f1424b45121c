/*
 * Builds a star request; setVideoId stores the id, getApi appends it to "/video/star/", and the
 * ignored field keeps it out of parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoStarApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/star/"+VideoId;
    }

    @HttpIgnore
    private int VideoId;

    public VideoStarApi setVideoId(int videoId) {
        VideoId = videoId;
        return this;
    }
    public final static class DataBean {
    }
}
