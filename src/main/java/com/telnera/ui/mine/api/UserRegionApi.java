/*
 * Lists the province > city > district tree for the region pickers.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//省市区
public final class UserRegionApi implements IRequestApi {

    /**
     * Declares no body type and no fields, so the request is the bare path with the library's
     * default request type.
     */
    @Override
    public String getApi() {
        return "/user/region";
    }

    /**
     * One top-level region node; its areaCode is text, so codes are compared and stored as strings
     * and any leading zeros stay intact.
     */
    public static final class DataBean {
        private String areaCode;
        private String areaName;
        private List<ChildBean> child;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * The child list holds the same ChildBean type, so every level below the top shares one
         * class and the tree nests as deep as the reply goes; walk it recursively and stop where
         * child is null or empty.
         */
        public static class ChildBean {
            private String areaCode;
            private String areaName;
            private List<ChildBean> child;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }
        }
    }
}
