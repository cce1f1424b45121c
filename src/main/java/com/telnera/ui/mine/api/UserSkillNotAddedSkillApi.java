/*
 * Declares the EasyHttp JSON request for the path listing skills not yet added; RequestBean sends
 * only a skillName. DataBean models one skill entry with a nested list of ChildBean entries. Both
 * classes mix stored values with flags that start false and change only through their setters or
 * parsed data, such as isUnfold, ifShowC, isSelect and ifCheck. Nothing here validates or derives
 * values; every getter returns its field as stored.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public final class UserSkillNotAddedSkillApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/skills/not/added/skills";
    }


    public static final class DataBean {



        /**
         * Primitive fields start at 0 or false and cannot be null, so an unset value looks the
         * same as a real zero or false.
         */
        private int id;
        private int hostId;
        private int rebate;
        private int sort;
        private boolean ifCert;
        private boolean ifShow;
        private long createTime;
        private long updateTime;
        private boolean enable;
        /**
         * Both flags start false until setUnfold or setIfShowC changes them, the same as an
         * uninitialized boolean.
         */
        private boolean isUnfold = false;
        private boolean ifShowC = false;
        private String skillName;
        private String skillIcon;
        private String skillImg;
        private String skillDetails;
        private String skillType;
        /**
         * signPrice is a double here but a float in ChildBean, while tradePrice is a float in
         * both, so copying a parent sign price into a child narrows it.
         */
        private double signPrice;
        private float tradePrice;
        /**
         * Null until set or parsed; code iterating it must handle null as well as an empty list.
         */
        private List<ChildBean> child;
        /**
         * The field is named isSelect but its accessors are isSelect and setSelect, so
         * JavaBeans-style tools see a property called select while field-based mapping uses
         * isSelect.
         */
        private boolean isSelect;
        private double signPriceHalf;
        private double signPriceMonth;
        /**
         * skillImage is a separate field from skillImg, with its own getter and setter; setting
         * one does not change the other.
         */
        private String skillImage;
        private String skillLabels;

        public String getSkillLabels() {
            return skillLabels;
        }

        public void setSkillLabels(String skillLabels) {
            this.skillLabels = skillLabels;
        }

        /**
         * Returns the flag stored by setSelect, false from construction.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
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

        /**
         * Same naming split as isSelect: the field isUnfold is exposed as the property unfold.
         */
        public boolean isUnfold() {
            return isUnfold;
        }

        public void setUnfold(boolean unfold) {
            isUnfold = unfold;
        }

        /**
         * ifShowC is a flag separate from ifShow; each is read and written independently.
         */
        public boolean isIfShowC() {
            return ifShowC;
        }

        public void setIfShowC(boolean ifShowC) {
            this.ifShowC = ifShowC;
        }

        public String getSkillImage() {
            return skillImage;
        }

        public void setSkillImage(String skillImage) {
            this.skillImage = skillImage;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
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

        /**
         * Returned as a double with no rounding applied here.
         */
        public double getSignPrice() {
            return signPrice;
        }

        public void setSignPrice(double signPrice) {
            this.signPrice = signPrice;
        }

        /**
         * Float precision means values such as 0.1 are not stored exactly, which matters when
         * summing prices.
         */
        public float getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(float tradePrice) {
            this.tradePrice = tradePrice;
        }

        public int getRebate() {
            return rebate;
        }

        public void setRebate(int rebate) {
            this.rebate = rebate;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isIfCert() {
            return ifCert;
        }

        public void setIfCert(boolean ifCert) {
            this.ifCert = ifCert;
        }

        public boolean isIfShow() {
            return ifShow;
        }

        public void setIfShow(boolean ifShow) {
            this.ifShow = ifShow;
        }

        /**
         * Holds whatever long was supplied; the unit is not fixed by this class.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        /**
         * Returns the stored list itself, so changes made through it are visible to every holder
         * of this DataBean.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Stores the given reference without copying it.
         */
        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * ChildBean mirrors most DataBean fields but adds buyNum and ifCheck, types signPrice as
         * float, and leaves its own child untyped.
         */
        public static class ChildBean {

            private int id;
            private int hostId;
            /**
             * Defaults to 0 until set or parsed.
             */
            private int buyNum;
            private int rebate;
            private int sort;
            private boolean ifCert;
            private boolean ifShow;
            private long createTime;
            private long updateTime;
            private boolean enable;
            /**
             * Starts false, the same as the default; only setIfCheck or parsed data change it.
             */
            private boolean ifCheck = false;
            private String skillName;
            private String skillIcon;
            private String skillImg;
            private String skillDetails;
            private String skillType;
            private float signPrice;
            private float tradePrice;
            /**
             * Typed as Object, so callers must check its runtime type before casting.
             */
            private Object child;
            private String skillLabels;

            public String getSkillLabels() {
                return skillLabels;
            }

            public void setSkillLabels(String skillLabels) {
                this.skillLabels = skillLabels;
            }



            /**
             * buyNum exists only on ChildBean; DataBean has no matching field.
             */
            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            /**
             * Returns the flag set through setIfCheck, false by default.
             */
            public boolean isIfCheck() {
                return ifCheck;
            }

            public void setIfCheck(boolean ifCheck) {
                this.ifCheck = ifCheck;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getHostId() {
                return hostId;
            }

            public void setHostId(int hostId) {
                this.hostId = hostId;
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

            /**
             * Returns the float sign price; widening it to double when combining it with a
             * DataBean price does not recover lost precision.
             */
            public float getSignPrice() {
                return signPrice;
            }

            public void setSignPrice(float signPrice) {
                this.signPrice = signPrice;
            }

            public float getTradePrice() {
                return tradePrice;
            }

            public void setTradePrice(float tradePrice) {
                this.tradePrice = tradePrice;
            }


            public int getRebate() {
                return rebate;
            }

            public void setRebate(int rebate) {
                this.rebate = rebate;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isIfCert() {
                return ifCert;
            }

            public void setIfCert(boolean ifCert) {
                this.ifCert = ifCert;
            }

            public boolean isIfShow() {
                return ifShow;
            }

            public void setIfShow(boolean ifShow) {
                this.ifShow = ifShow;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            /**
             * Returns the untyped child value as stored, possibly null.
             */
            public Object getChild() {
                return child;
            }

            public void setChild(Object child) {
                this.child = child;
            }
        }
    }


    /**
     * Sends only skillName; it has no getter, so other code cannot read the value back from it.
     */
    public static final class RequestBean {

        private String skillName;

        /**
         * Any String, including null or empty, is stored unchecked.
         */
        public RequestBean(String skillName) {

            this.skillName = skillName;

        }


    }
}
