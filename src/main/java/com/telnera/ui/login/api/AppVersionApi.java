/*
 * Describes a fetch of the latest app version from /appVersion; setParam takes the platform
 * type (1 Android). no is the version code to compare with the installed one; name, description
 * and url are shown and used by the update dialog.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class AppVersionApi implements IRequestApi {

    private int type;

    @Override
    public String getApi() {
        return "/appVersion";
    }

    public AppVersionApi setParam(int type) {
        this.type = type;
        return this;
    }

    public final static class Bean {

        private Integer no;
        private String name;
        private String description;
        private String url;

        public Integer getNo() {
            return no;
        }

        public void setNo(Integer no) {
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
