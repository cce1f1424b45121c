/*
 * Builds the /video/comment/like/{id} request from the id given to setVideoId, so 7 gives
 * /video/comment/like/7, and @HttpIgnore keeps it out of the parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class CommentLikeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/video/comment/like/" + VideoId;
    }

    @HttpIgnore
    private int VideoId;

    public CommentLikeApi setVideoId(int id) {
        this.VideoId = id;
        return this;
    }

    public int getVideoId() {
        return VideoId;
    }

    public static final class DataBean {


    }
}
