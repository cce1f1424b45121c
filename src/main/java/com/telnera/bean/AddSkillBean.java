/*
 * Holds the values for one skill entry. The constructor sets an image, a parent id, a skill name,
 * a cert flag and three double prices; subtype ids, a position and a set of child ids are filled
 * later through setters. There is no logic beyond storing and returning each field, so every value
 * read back is exactly what was last passed in.
 */
package com.telnera.bean;

import java.util.HashSet;

public class AddSkillBean {

    private String skillImage;
    private int skillParentId;
    private String skillSubtypeIds;
    private double signPrice;
    private boolean ifCert;
    private String skillName;
    private int pos;
    /**
     * Starts as an empty set, so getChildId returns a non-null set unless setChildId is given
     * null. Ids added twice are kept once.
     */
    private HashSet<Integer> childId = new HashSet<>();
    private double signPriceHalf;
    private double signPriceMonth;

    /**
     * Leaves skillSubtypeIds null and pos at 0 until their setters are called.
     */
    public AddSkillBean(String skillImage, int skillParentId, double signPrice, boolean ifCert, String skillName, double signPriceHalf, double signPriceMonth) {
        this.skillImage = skillImage;
        this.skillParentId = skillParentId;
        this.signPrice = signPrice;
        this.ifCert = ifCert;
        this.skillName = skillName;
        this.signPriceHalf = signPriceHalf;
        this.signPriceMonth = signPriceMonth;
    }

    public double getSignPriceHalf() {
        return signPriceHalf;
    }

    public void setSignPriceHalf(double signPriceHalf) {
        this.signPriceHalf = signPriceHalf;
    }

    public double getSignPriceMonth() {
        return signPriceMonth;
    }

    public void setSignPriceMonth(double signPriceMonth) {
        this.signPriceMonth = signPriceMonth;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public boolean isIfCert() {
        return ifCert;
    }

    public void setIfCert(boolean ifCert) {
        this.ifCert = ifCert;
    }

    public double getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(double signPrice) {
        this.signPrice = signPrice;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the bean's own set rather than a copy, so adding ids through the result changes this
     * bean.
     */
    public HashSet<Integer> getChildId() {
        return childId;
    }

    public void setChildId(HashSet<Integer> childId) {
        this.childId = childId;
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
