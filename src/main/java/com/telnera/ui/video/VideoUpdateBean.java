/*
 * Carried by the "video_list_comment" event from a video list to its screen: the position of
 * the video in the list and the list's param, so only the screen showing that list reacts.
 */
package com.telnera.ui.video;

public final class VideoUpdateBean {

    private int position;
    private String param;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
