/*
 * Builds /video/del/{id} from the value passed to setVideoId, so 3 gives /video/del/3, with the id
 * left out of the parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoDelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/video/del/" + id;
    }


    @HttpIgnore
    private int id;
    public VideoDelApi setVideoId(int id) {
        this.id = id;
        return this;
    }

    public static final class DataBean {


    }
}
