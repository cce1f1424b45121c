/*
 * Builds /video/comment/del/{id} from the id set through setId, so 15 gives /video/comment/del/15,
 * and @HttpIgnore keeps it out of the parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoCommentDelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/video/comment/del/" + id;
    }

    @HttpIgnore
    private int id;

    public VideoCommentDelApi setId(int id) {
        this.id = id;
        return this;
    }

    public static final class DataBean {


    }
}
