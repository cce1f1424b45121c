/*
 * Body of POST user/skill/save: the skill, its sub-skills, image and identity type.
 */
package com.telnera.bean;

/**
 * The id is a String here and reads null when never set. skillParentId and identityType are ints
 * that read 0 until set.
 */
public class SkillSaveBean {

    private String id;
    private int skillParentId;
    /**
     * All sub-type ids travel in one String, not in a list as in PublishOrderBean. This class does
     * not split or check it, so its format is up to the caller.
     */
    private String skillSubtypeIds;
    private String skillImage;
    private int identityType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSkillParentId() {
        return skillParentId;
    }

    public void setSkillParentId(int skillParentId) {
        this.skillParentId = skillParentId;
    }

    public String getSkillSubtypeIds() {
        return skillSubtypeIds;
    }

    public void setSkillSubtypeIds(String skillSubtypeIds) {
        this.skillSubtypeIds = skillSubtypeIds;
    }

    public String getSkillImage() {
        return skillImage;
    }

    public void setSkillImage(String skillImage) {
        this.skillImage = skillImage;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
