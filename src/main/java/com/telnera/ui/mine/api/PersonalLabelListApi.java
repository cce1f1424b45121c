/*
 * Lists the product labels of one identity type (query type, set through setUserId), with
 * whether the current user has added each. isEnable is a screen flag (label ticked).
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//标签列表
public final class PersonalLabelListApi implements IRequestApi {

    /**
     * The returned path is joined to the host set in EasyHttp's configuration. This class has no
     * IRequestType, so the type field below is sent under the library's default body type rather
     * than as JSON.
     */
    @Override
    public String getApi() {
        return "/personal/label/list";
    }

    private Integer type;

    /**
     * Returns this so the call can be chained onto new PersonalLabelListApi() when the request is
     * built. The int argument is boxed into type.
     */
    public PersonalLabelListApi setUserId(int type) {
        this.type = type;
        return this;
    }

    /**
     * One response item. signPrice and the count are boxed and stay null when the server leaves
     * them out. added and isEnable are primitives and default to false.
     */
    public static final class DataBean {
        private Integer id;
        private String labelName;
        private String labelImg;
        private Double signPrice;
        private Integer sysTagProductSignCount;
        private boolean added;
        private boolean isEnable;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelImg() {
            return labelImg;
        }

        public void setLabelImg(String labelImg) {
            this.labelImg = labelImg;
        }

        public Double getSignPrice() {
            return signPrice;
        }

        public void setSignPrice(Double signPrice) {
            this.signPrice = signPrice;
        }

        public Integer getSysTagProductSignCount() {
            return sysTagProductSignCount;
        }

        public void setSysTagProductSignCount(Integer sysTagProductSignCount) {
            this.sysTagProductSignCount = sysTagProductSignCount;
        }

        public boolean getAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        /**
         * The getter and setter name the bean property enable, but the field is isEnable. A
         * field-based JSON mapper therefore uses the key isEnable, while a property-based one uses
         * enable.
         */
        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }
}
