/*
 * Holds one saved skill entry linked to a salesperson: record id, manager user id, identity type,
 * parent skill id, subtype id string and image, as mutable fields with accessors.
 */
package com.telnera.bean;

public class SkillSaveSalemanBean {
    /**
     * Long fields default to 0 until set, so an unset id reads as 0.
     */
    private long id;
    private long businessManagerUserId;//业务员id
    /**
     * Only 0 and 1 are noted, but the setter accepts any int.
     */
    private int identityType;//0:普通 1：店主
    private int skillParentId;
    private String skillSubtypeIds;
    private String skillImage;//大类的图片


    public long getBusinessManagerUserId() {
        return businessManagerUserId;
    }

    public void setBusinessManagerUserId(long businessManagerUserId) {
        this.businessManagerUserId = businessManagerUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getSkillImage() {
        return skillImage;
    }

    public void setSkillImage(String skillImage) {
        this.skillImage = skillImage;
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
}
