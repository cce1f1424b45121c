/*
 * Describes a fetch of the company attributes (categories) from /personal/company/attribute.
 * isChecked is not sent by the server: the category strip sets it to 1 on the chosen entry and
 * adds placeholder entries of id 0 through the four-argument constructor.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class CompanyAttributeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/personal/company/attribute";
    }

    public final static class DataBean {

        private int id;
        private String attributeName;
        private String attributeImg;
        private int isChecked;

        public DataBean() {
        }

        public DataBean(int id, String attributeName, String attributeImg, int isChecked) {
            this.id = id;
            this.attributeName = attributeName;
            this.attributeImg = attributeImg;
            this.isChecked = isChecked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeImg() {
            return attributeImg;
        }

        public void setAttributeImg(String attributeImg) {
            this.attributeImg = attributeImg;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }
}
