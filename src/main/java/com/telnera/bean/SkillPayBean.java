/*
 * Carries a skill payment request: the amount, payment method and password, fee type, term rule,
 * an optional crown id and a list of per-skill order entries. Every field is a plain mutable value
 * behind a getter and setter with no checks. So the codes noted beside type, payMethod and
 * skillDuration are kept only by whoever fills the bean. The nested SkillOrderListBean holds one
 * skill's name, image, parent and subtype ids, and its price options.
 */
package com.telnera.bean;

import java.util.ArrayList;
import java.util.List;

public class SkillPayBean {
    private double cost;//支付金额
    private boolean ifCert; //是否需要证书
    /**
     * Boxed Integer, so it stays null until set, unlike the int and double fields here, which
     * default to 0.
     */
    private Integer crownId;//获取的皇冠id
    /**
     * Starts at 1, so a bean built without calling setSkillDuration reads as not needing a term.
     */
    private int skillDuration=1;//1:不需要年限 2、3：需要年限
    private double money;
    /**
     * A new bean defaults to 0, which the note maps to the ticket deposit, so an unset type cannot
     * be told apart from that case.
     */
    private int type;//0票据押金1：认证费用2：年费
    /**
     * 0 is not among the listed codes, so a bean whose method was never set carries a value
     * outside them.
     */
    private int payMethod; //支付方式 1：微信 2：支付宝 3：余额
    private Long userSkillId;
    private String paymentPassword; //支付密码
    private double money1;
    private String time1;
    private String time2;
    private String time3;
    private String time4;

    public Long getUserSkillId() {
        return userSkillId;
    }

    public void setUserSkillId(Long userSkillId) {
        this.userSkillId = userSkillId;
    }

    /**
     * Starts as an empty list, so the getter returns a non-null list until setSkillOrderList is
     * given null. The getter hands back this same list object, so adding through it changes the
     * bean.
     */
    private List<SkillOrderListBean> skillOrderList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney1() {
        return money1;
    }

    public void setMoney1(double money1) {
        this.money1 = money1;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getSkillDuration() {
        return skillDuration;
    }

    public void setSkillDuration(int skillDuration) {
        this.skillDuration = skillDuration;
    }

    public Integer getCrownId() {
        return crownId;
    }

    public void setCrownId(Integer crownId) {
        this.crownId = crownId;
    }

    public boolean isIfCert() {
        return ifCert;
    }

    public void setIfCert(boolean ifCert) {
        this.ifCert = ifCert;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPaymentPassword() {
        return paymentPassword;
    }

    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public List<SkillOrderListBean> getSkillOrderList() {
        return skillOrderList;
    }

    public void setSkillOrderList(List<SkillOrderListBean> skillOrderList) {
        this.skillOrderList = skillOrderList;
    }

    /**
     * Static nested type, so entries can be built without an outer SkillPayBean; each one
     * describes a single skill in the order.
     */
    public static class SkillOrderListBean{
        private String effectiveTime;
        private double signPrice;//证书价格
        private double signPriceHalf;//年费半年
        private double signPriceMonth;//月费
        private String skillName;
        private boolean ifCert;
        private String skillImage;
        private int skillParentId;
        /**
         * Subtype ids are held as one String and are not split or checked here.
         */
        private String skillSubtypeIds;

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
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
}
