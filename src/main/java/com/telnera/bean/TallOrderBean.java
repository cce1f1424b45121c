/*
 * Answer of POST order/task/hall/order/list: one page of the task hall.
 */
package com.telnera.bean;

import java.util.List;

public class TallOrderBean {

    /**
     * This int is set on its own and is never computed from the size of records, so the two need
     * not match; for example, total can be 37 while this page holds ten records.
     */
    private int total;
    /**
     * getRecords returns the stored list itself, which is null until setRecords runs, so a loop
     * over it needs a null check.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One task in the hall. Being static and nested, rows are built without a TallOrderBean.
     */
    public static class RecordsBean {

        private long id;
        private String skillName;
        private String skillContentName;
        /**
         * Money is held as a String, so an amount such as "30.00" keeps its digits exactly and no
         * floating-point rounding happens in this class.
         */
        private String payMoney;
        /**
         * This is a double, unlike the String distributionDistance in StoreGetDataBean, and an
         * unset row reads 0.0.
         */
        private double distanceMeter;
        /**
         * Both times are longs whose unit this class does not fix. txtTime is already text and is
         * kept apart from them, and nothing converts between the two.
         */
        private long waitingTime;
        private long transferTime;
        private boolean allowCancel;
        private String txtTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public double getDistanceMeter() {
            return distanceMeter;
        }

        public void setDistanceMeter(double distanceMeter) {
            this.distanceMeter = distanceMeter;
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

        public boolean isAllowCancel() {
            return allowCancel;
        }

        public void setAllowCancel(boolean allowCancel) {
            this.allowCancel = allowCancel;
        }

        public String getTxtTime() {
            return txtTime;
        }

        public void setTxtTime(String txtTime) {
            this.txtTime = txtTime;
        }
    }
}
