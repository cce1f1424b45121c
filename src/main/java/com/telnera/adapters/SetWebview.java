/*
 * Callback contract to load a URL into a NoScrollWebView and prepare a MyPlayer for a video URL.
 */
package com.telnera.adapters;

import com.telnera.views.MyPlayer;
import com.telnera.views.NoScrollWebView;

public interface SetWebview {
   void setWebview(NoScrollWebView v,String url);
   void initializePlayer(MyPlayer playerView, String mVideoUrl);

}
