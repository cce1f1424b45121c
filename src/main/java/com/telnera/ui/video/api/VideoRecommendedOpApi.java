/*
 * Builds a parameterless request to the fixed "/video/recommended/op" path.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

public final class VideoRecommendedOpApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/recommended/op";
    }

}
