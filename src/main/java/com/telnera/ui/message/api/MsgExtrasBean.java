/*
 * The extras of an inbox message: data is a second JSON string, which parses as DataBean (the
 * image to show with the message).
 */
package com.telnera.ui.message.api;

public final class MsgExtrasBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public final static class DataBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
