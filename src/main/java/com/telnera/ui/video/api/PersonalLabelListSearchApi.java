/*
 * Searches labels of one type by name (query type, labelName). added is a screen flag for the
 * selected label.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

//标签搜索
public final class PersonalLabelListSearchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/personal/label/list/search";
    }

    /**
     * Boxed, so type stays null rather than 0 until setParam runs.
     */
    private Integer type;
    private String labelName;

    /**
     * Fills both query fields and returns this, so the call can be chained straight into the
     * request; the int type is boxed here.
     */
    public PersonalLabelListSearchApi setParam(int type, String labelName) {
        this.type = type;
        this.labelName = labelName;
        return this;
    }

    public static final class DataBean {
        private Integer id;
        private String labelName;
        /**
         * This is a primitive, so a reply without the key leaves added false. The getter is
         * getAdded rather than isAdded.
         */
        private boolean added;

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

        public boolean getAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }
    }
}
