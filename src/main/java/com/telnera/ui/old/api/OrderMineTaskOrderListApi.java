/*
 * Describes a POST to /order/mine/task/order/list; the caller sends RequestBean (condition.type
 * 1 for orders the user published, 2 for orders the user took; page and page size) as a JSON
 * body and gets back one page of orders. status is 0 waiting, 1 ongoing, 2 done, 3 cancelled, 4
 * rated; offline 1 marks an order finished offline; appeal 0 means not appealed yet.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * OrderMineTaskOrderListApi declares no fields, so it carries no request data itself; getApi
 * supplies only the path, and the body is a separate RequestBean instance.
 */
public final class OrderMineTaskOrderListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/mine/task/order/list";
    }

    /**
     * The field names here become the JSON keys of the body, with the filter nested one level down
     * under condition.
     */
    public final static class RequestBean {

        private ConditionBean condition;
        /**
         * current and size are primitive ints, so they can never be null; a bean built with 0
         * sends 0 rather than leaving the key out.
         */
        private int current;
        private int size;

        /**
         * Every bean must be given the filter, page and page size together, because there is no
         * constructor without arguments.
         */
        public RequestBean(ConditionBean condition, int current, int size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        public ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public int getCurrent() {
            return current;
        }

        /**
         * Changing current on the same bean and sending it again asks for another page with the
         * same filter and page size.
         */
        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Wrapping type in its own class makes it serialize as an object, {"type": 2} for orders
         * the user took, rather than as a bare number.
         */
        public final static class ConditionBean {

            private int type;

            public ConditionBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Only records is mapped, so any other key in the page object is dropped, and callers can
     * judge the end of the list only from how many records come back.
     */
    public final static class DataBean {

        /**
         * records stays null when the answer has no records key, so check it before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public final static class RecordsBean {

            /**
             * Every record field is a boxed type, so a key missing from the answer leaves null
             * rather than 0; unboxing getStatus(), getOffline() or getAppeal() into an int would
             * then throw a NullPointerException.
             */
            private Long id;
            private String skillName;
            private String address;
            private String customerName;
            private String customerMobile;
            /**
             * createTime is kept as a raw number, and any date formatting is left to the code that
             * displays it.
             */
            private Long createTime;
            private Integer status;
            private Integer offline;
            private Integer appeal;
            private String comment;
            private String complaint;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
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

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getOffline() {
                return offline;
            }

            public void setOffline(Integer offline) {
                this.offline = offline;
            }

            public Integer getAppeal() {
                return appeal;
            }

            public void setAppeal(Integer appeal) {
                this.appeal = appeal;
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
}
