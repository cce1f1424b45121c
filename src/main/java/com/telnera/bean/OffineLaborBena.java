/*
 * Answer of GET order/matching/offlineLabor/{id}: workers found offline for an order, and a hint.
 */
package com.telnera.bean;

import java.util.List;

/**
 * tips and the worker list sit side by side, and either can be null until set, so a null list must
 * be told apart from an empty one.
 */
public class OffineLaborBena {

    /**
     * tips is a plain string, and nothing here checks it.
     */
    private String tips;
    private List<OfflineLaborListBean> offlineLaborList;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<OfflineLaborListBean> getOfflineLaborList() {
        return offlineLaborList;
    }

    public void setOfflineLaborList(List<OfflineLaborListBean> offlineLaborList) {
        this.offlineLaborList = offlineLaborList;
    }

    /**
     * Each worker has a name, phone, area, identity code and remark, all held as given.
     */
    public static class OfflineLaborListBean {

        private String name;
        private String phone;
        private String area;
        /**
         * identityType is a bare int, 0 when unset, and its codes are not defined here.
         */
        private int identityType;
        /**
         * remark is free text and is null until set.
         */
        private String remark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
