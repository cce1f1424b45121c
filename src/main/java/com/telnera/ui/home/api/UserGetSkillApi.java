/*
 * Describes a fetch of the service skill catalogue from /user/getSkill; setParam takes the
 * search text ("" for all). Each DataBean is a category (skillImg holds comma-separated image
 * URLs) with its sub-skills in child; select is not sent by the server but marks the chosen
 * category; faId (on a category listed under another) and pId and pSkillName (on a sub-skill)
 * are set by the callers to the parent's id and name. ResponseBean is the answer read whole by
 * callers that parse the JSON themselves.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserGetSkillApi implements IRequestApi {

    private String name;

    @Override
    public String getApi() {
        return "/user/getSkill";
    }

    public UserGetSkillApi setParam(String name) {
        this.name = name;
        return this;
    }

    public final static class DataBean {

        private int id;
        private String skillName;
        private String name;
        private int faId;
        private String skillIcon;
        private String skillImg;
        private List<ChildBean> child;
        private List<DataBean> list;
        private List<DataBean> children;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFaId() {
            return faId;
        }

        public void setFaId(int faId) {
            this.faId = faId;
        }

        public String getSkillIcon() {
            return skillIcon;
        }

        public void setSkillIcon(String skillIcon) {
            this.skillIcon = skillIcon;
        }

        public String getSkillImg() {
            return skillImg;
        }

        public void setSkillImg(String skillImg) {
            this.skillImg = skillImg;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The same flag as isSelect, for callers that read it as select.
         */
        public boolean getSelect() {
            return select;
        }

        public final static class ChildBean {

            private int id;
            private String skillName;
            private String referencePrice;
            private String referenceUnit;
            private int pId;
            private String pSkillName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            public String getReferencePrice() {
                return referencePrice;
            }

            public void setReferencePrice(String referencePrice) {
                this.referencePrice = referencePrice;
            }

            public String getReferenceUnit() {
                return referenceUnit;
            }

            public void setReferenceUnit(String referenceUnit) {
                this.referenceUnit = referenceUnit;
            }

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }

            public String getPSkillName() {
                return pSkillName;
            }

            public void setPSkillName(String pSkillName) {
                this.pSkillName = pSkillName;
            }
        }
    }

    public final static class ResponseBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }
}
