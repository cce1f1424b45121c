/*
 * Lists the local-labor skill tree with the current user's choices (added). On a parent, added
 * and select are also screen flags: the parent being viewed, and a parent with chosen children.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//本地用工技能列表
public final class UserSkillLaborListApi implements IRequestApi {

    /**
     * The path carries no user and the class has no fields, so only the bare path is sent with the
     * library's default request type.
     */
    @Override
    public String getApi() {
        return "/user/skills/labor/list";
    }

    public static final class DataBean {
        private Integer id;
        private String skillName;
        /**
         * Starts as false rather than null, so if (bean.getAdded()) works on a freshly built bean;
         * a later setAdded(null) removes that guarantee and the same test would throw.
         */
        private Boolean added = false;
        /**
         * Also starts as false for the same unboxing reason; the screen may set it on a parent
         * independently of added.
         */
        private Boolean select = false;
        /**
         * May be null; nothing here replaces it with an empty list, so check before looping over
         * the leaf skills.
         */
        private List<ChildrenBean> children;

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

        public Boolean getAdded() {
            return added;
        }

        public void setAdded(Boolean added) {
            this.added = added;
        }

        public Boolean getSelect() {
            return select;
        }

        public void setSelect(Boolean select) {
            this.select = select;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A leaf has no children and no select flag, so the labor skill tree is exactly two levels
         * deep: parents and their leaf skills.
         */
        public static class ChildrenBean {
            private Integer id;
            private String skillName;
            /**
             * Starts as false, so unboxing getAdded() on a new leaf does not throw; the screen
             * flips it per leaf as the user picks skills.
             */
            private Boolean added = false;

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

            public Boolean getAdded() {
                return added;
            }

            public void setAdded(Boolean added) {
                this.added = added;
            }
        }
    }
}
