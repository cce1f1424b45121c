/*
 * Builds a like request; setVideoId stores the id, getApi appends it to "/video/like/", and the
 * ignored field keeps it out of parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoLikeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/like/"+VideoId;
    }
    @HttpIgnore
    private int VideoId;
    public VideoLikeApi setVideoId(int videoId) {
        VideoId = videoId;
        return this;
    }


    public final static class DataBean {
    }
}
