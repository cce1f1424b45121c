/*
 * Lists the skill tree with the current user's added flags. open is a screen flag (category
 * expanded).
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//我的技能
public final class UserSkillListApi implements IRequestApi {

    /**
     * Only the fixed path is sent; the class declares no fields and no body type.
     */
    @Override
    public String getApi() {
        return "/user/skills/list";
    }

    /**
     * A category carries no id, only skillName, so a category can be told apart only by its name;
     * ids exist only on the leaf entries.
     */
    public static final class DataBean {
        private String skillName;
        /**
         * Initialised to false so getOpen() can be unboxed safely on a new bean; toggling it
         * changes only local state.
         */
        private Boolean open = false;
        /**
         * May be null; check before iterating the leaf skills of a category.
         */
        private List<ChildBean> child;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public Boolean getOpen() {
            return open;
        }

        public void setOpen(Boolean open) {
            this.open = open;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * Leaf skill; its added flag starts as false rather than null so unboxing it is safe until
         * a caller sets null.
         */
        public static class ChildBean {
            private Integer id;
            private String skillName;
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
