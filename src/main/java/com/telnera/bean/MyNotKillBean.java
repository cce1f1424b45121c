/*
 * One skill not yet added, of GET user/skill/not/added/skill: its price plans and sub-skills.
 */
package com.telnera.bean;

import java.util.List;

/**
 * id, names, prices and flags sit side by side; child holds the sub-skills and is null until set.
 */
public class MyNotKillBean {

    private int id;
    private String skillName;
    private String skillImage;
    /**
     * ifCert is a primitive boolean read via isIfCert and is false when unset.
     */
    private boolean ifCert;
    /**
     * signPrice, signPriceHalf and signPriceMonth are doubles that read 0.0 when unset. MykillBean
     * holds the same three prices as float, so copying from here into it needs a cast and can lose
     * precision.
     */
    private double signPrice;
    private double signPriceHalf;
    private double signPriceMonth;
    /**
     * ifShowC is a primitive boolean, false until set, and this class gives it no behaviour.
     */
    private boolean ifShowC;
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

    public String getSkillImage() {
        return skillImage;
    }

    public void setSkillImage(String skillImage) {
        this.skillImage = skillImage;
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

    public boolean isIfShowC() {
        return ifShowC;
    }

    public void setIfShowC(boolean ifShowC) {
        this.ifShowC = ifShowC;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Each sub-skill row holds an id, a name and a check flag.
     */
    public static class ChildBean {

        private int id;
        private String skillName;
        /**
         * ifCheck is a primitive boolean, read by isIfCheck, and is false until setIfCheck(true)
         * is called.
         */
        private boolean ifCheck;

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

        public boolean isIfCheck() {
            return ifCheck;
        }

        public void setIfCheck(boolean ifCheck) {
            this.ifCheck = ifCheck;
        }
    }
}
