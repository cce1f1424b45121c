/*
 * Targets the fixed "/video/label/mine" path and defines the label record it returns. Beside
 * added, id and skillName, the record has a nullable selection flag.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

public final class VideoLabelApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/label/mine";
    }


    public final static class DataBean {
        /**
         * added : false
         * id : 1
         * skillName : 技能测试
         * isSelect ：是否选中
         */

        private Boolean added;
        private Integer id;
        private String skillName;

        private Boolean isSelect;

        /**
         * Turns a missing flag into false, so a bean built without isSelect reads as unselected
         * and callers never unbox a null here.
         */
        public Boolean getSelect() {
            return isSelect == null ? false : isSelect;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public Boolean getAdded() {
            return added;
        }

        public void setAdded(Boolean added) {
            this.added = added;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        /**
         * Sets all four fields, and isSelect may be passed as null because getSelect falls back to
         * false.
         */
        public DataBean(Boolean added, Integer id, String skillName, Boolean isSelect) {
            this.added = added;
            this.id = id;
            this.skillName = skillName;
            this.isSelect = isSelect;
        }
    }
}
