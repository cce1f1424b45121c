/*
 * Answer of POST order/mine/task/order/list: one page of task orders.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Only the records list is held, and getRecords returns null until set.
 */
public class OrderBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Each task-order row keeps its id and times as long and its codes as plain ints.
     */
    public static class RecordsBean {

        /**
         * id is long, the same type as OrderCommentBean.id, so the value can be passed to a
         * comment without narrowing.
         */
        private long id;
        /**
         * type, status and payStatus are separate int codes, all 0 when unset; this class defines
         * no values for them.
         */
        private int type;
        private int status;
        private int payStatus;
        /**
         * skillName and skillContentName are two separate strings, and either may be null.
         */
        private String skillName;
        private String skillContentName;
        private String address;
        private String customerName;
        private String customerMobile;
        /**
         * createTime, waitingTime and transferTime are longs with no unit stated in this class.
         * Each reads 0 when unset, so a real 0 cannot be told apart from a missing value.
         */
        private long createTime;
        private long waitingTime;
        private long transferTime;
        /**
         * transfer is a primitive boolean read via isTransfer and is false when unset. It is kept
         * apart from transferTime, and this class does not keep the two in step.
         */
        private boolean transfer;
        /**
         * offline is an Integer wrapper, so it can be null; comparing it with == or unboxing it
         * into an int without a null check can fail.
         */
        private Integer offline;
        /**
         * comment and complaint are strings and are null until set.
         */
        private String comment;
        private String complaint;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillContentName() {
            return skillContentName;
        }

        public void setSkillContentName(String skillContentName) {
            this.skillContentName = skillContentName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getWaitingTime() {
            return waitingTime;
        }

        public void setWaitingTime(long waitingTime) {
            this.waitingTime = waitingTime;
        }

        public long getTransferTime() {
            return transferTime;
        }

        public void setTransferTime(long transferTime) {
            this.transferTime = transferTime;
        }

        public boolean isTransfer() {
            return transfer;
        }

        public void setTransfer(boolean transfer) {
            this.transfer = transfer;
        }

        public Integer getOffline() {
            return offline;
        }

        public void setOffline(Integer offline) {
            this.offline = offline;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getComplaint() {
            return complaint;
        }

        public void setComplaint(String complaint) {
            this.complaint = complaint;
        }
    }
}
