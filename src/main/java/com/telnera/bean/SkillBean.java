/*
 * One skill of GET user/getSkill, with its sub-skills.
 */
package com.telnera.bean;

import java.util.List;

/**
 * One parent skill: an int id, four text fields, skillType kept as a String rather than a number,
 * and the child list of sub-skills. The id reads 0 and the rest read null until set.
 */
public class SkillBean {

    private int id;
    private String skillName;
    private String skillIcon;
    private String skillImg;
    private String skillDetails;
    private String skillType;
    /**
     * The stored list itself is returned, not a copy. Each entry holds only an id and a name, so
     * icon, image, details and type exist only on the parent.
     */
    private List<ChildBean> child;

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

    public String getSkillDetails() {
        return skillDetails;
    }

    public void setSkillDetails(String skillDetails) {
        this.skillDetails = skillDetails;
    }

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * This class is distinct from RegionCityBean.ChildBeanX.ChildBean despite the shared simple
     * name, so code using both needs a qualified name for one of them.
     */
    public static class ChildBean {

        private int id;
        private String skillName;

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
    }
}
