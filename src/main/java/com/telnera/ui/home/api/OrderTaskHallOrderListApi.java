/*
 * Describes a POST to /order/task/hall/order/list, the open orders of the task hall; the caller
 * sends the page as a JSON body. distanceMeter is in metres, txtTime is display text and
 * allowCancel tells whether the user may withdraw the order.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * This class has no fields, so it adds no parameters of its own. getTaskList in the task hall
 * sends the condition, the page number and the page size as a JSON body.
 */
public final class OrderTaskHallOrderListApi implements IRequestApi {

    @Override
    public String getApi() {
        // The path is fixed: paging and location travel only in the body, not in the path.
        return "/order/task/hall/order/list";
    }

    public final static class DataBean {

        /**
         * Holds one page of results. getTaskList appends it to its running list and treats a page
         * shorter than its page size of 10 as the last one. For example, 7 records set mIsMore to
         * false. An empty or null list also ends paging.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public final static class RecordsBean {

            private Integer id;
            private String skillName;
            private String skillContentName;
            /**
             * A primitive, so a missing distance reads as 0.0 rather than null.
             */
            private double distanceMeter;
            private String txtTime;
            /**
             * A primitive, so an order whose answer leaves this field out reads as not
             * withdrawable.
             */
            private boolean allowCancel;
            /**
             * Boxed, so it can be null. payOrder passes it unchanged as the cost of the grab
             * payment.
             */
            private Double payMoney;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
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

            public double getDistanceMeter() {
                return distanceMeter;
            }

            public void setDistanceMeter(double distanceMeter) {
                this.distanceMeter = distanceMeter;
            }

            public String getTxtTime() {
                return txtTime;
            }

            public void setTxtTime(String txtTime) {
                this.txtTime = txtTime;
            }

            public boolean isAllowCancel() {
                return allowCancel;
            }

            public void setAllowCancel(boolean allowCancel) {
                this.allowCancel = allowCancel;
            }

            public Double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(Double payMoney) {
                this.payMoney = payMoney;
            }
        }
    }
}
