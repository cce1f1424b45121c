/*
 * One added skill, of GET user/skill/list: its prices, validity and sub-skills.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Each added skill is held here, and child is null until set.
 */
public class MykillBean {

    private int id;
    /**
     * userSkillId is a Long wrapper, so unlike the primitive int id it can be null; unboxing it
     * without a check throws NullPointerException.
     */
    private Long userSkillId;
    private String skillName;
    private String skillImg;
    /**
     * Prices are float here but double in MyNotKillBean, so passing a double into these setters
     * needs a cast and may lose precision.
     */
    private float signPrice;
    private float signPriceHalf;
    private float signPriceMonth;
    /**
     * effectiveTime is a string, and no date format is parsed or checked here.
     */
    private String effectiveTime;
    private List<ChildBean> child;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getUserSkillId() {
        return userSkillId;
    }

    public void setUserSkillId(Long userSkillId) {
        this.userSkillId = userSkillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillImg() {
        return skillImg;
    }

    public void setSkillImg(String skillImg) {
        this.skillImg = skillImg;
    }

    public float getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(float signPrice) {
        this.signPrice = signPrice;
    }

    public float getSignPriceHalf() {
        return signPriceHalf;
    }

    public void setSignPriceHalf(float signPriceHalf) {
        this.signPriceHalf = signPriceHalf;
    }

    public float getSignPriceMonth() {
        return signPriceMonth;
    }

    public void setSignPriceMonth(float signPriceMonth) {
        this.signPriceMonth = signPriceMonth;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Each sub-skill row holds an id and a name plus a flag.
     */
    public static class ChildBean {

        private int id;
        private String skillName;
        /**
         * added is a primitive boolean read through isAdded and is false when unset.
         */
        private boolean added;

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

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }
    }
}
