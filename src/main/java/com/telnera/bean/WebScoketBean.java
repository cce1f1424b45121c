/*
 * A message of the order WebSocket: its type and the order it is about.
 */
package com.telnera.bean;

/**
 * The message type is a bare int and nothing here names its values, so whatever reads the message
 * has to branch on the number itself.
 */
public class WebScoketBean {

    /**
     * This type belongs to the message and is a separate field from TaskOrderDTOBean.type inside
     * data; both default to 0 when missing.
     */
    private int type;
    /**
     * Null when the message carries no data object, so a reader must check it before going into
     * the order.
     */
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the order with the user who accepted it and the user who published it; either user
     * object may be null when left out of the message.
     */
    public static class DataBean {

        private TaskOrderDTOBean taskOrderDTO;
        private AcceptUserInfoBean acceptUserInfo;
        private PublishUserInfoBean publishUserInfo;

        public TaskOrderDTOBean getTaskOrderDTO() {
            return taskOrderDTO;
        }

        public void setTaskOrderDTO(TaskOrderDTOBean taskOrderDTO) {
            this.taskOrderDTO = taskOrderDTO;
        }

        public AcceptUserInfoBean getAcceptUserInfo() {
            return acceptUserInfo;
        }

        public void setAcceptUserInfo(AcceptUserInfoBean acceptUserInfo) {
            this.acceptUserInfo = acceptUserInfo;
        }

        public PublishUserInfoBean getPublishUserInfo() {
            return publishUserInfo;
        }

        public void setPublishUserInfo(PublishUserInfoBean publishUserInfo) {
            this.publishUserInfo = publishUserInfo;
        }

        /**
         * Numeric fields here default to 0 and Strings to null when the message omits them, so an
         * id of 0 cannot be told from a missing id.
         */
        public static class TaskOrderDTOBean {

            /**
             * A long, so ids beyond the int range still fit.
             */
            private long id;
            private int type;
            /**
             * status and payStatus are plain ints with no named constants here; they are compared
             * against the raw values the server sends.
             */
            private int status;
            private int payStatus;
            /**
             * skillId is a String even though it names an id, so matching it is a String
             * comparison, not a numeric one.
             */
            private String skillId;
            private String skillName;
            private String skillContentName;
            /**
             * The amount is kept as the text received; it must be parsed before any arithmetic.
             */
            private String payMoney;
            /**
             * Both coordinates default to 0.0 when missing, which is a valid position, so a
             * missing location cannot be told from one at 0,0.
             */
            private double lat;
            private double lng;
            /**
             * A long with no unit stated in this class; any countdown built on it must use the
             * same unit as the value received.
             */
            private long autoHandoverCountdownTime;
            private String address;
            /**
             * createTime is a long like the countdown, again with no unit stated in this class.
             */
            private long createTime;
            private String icon;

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

            public String getSkillId() {
                return skillId;
            }

            public void setSkillId(String skillId) {
                this.skillId = skillId;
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

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public long getAutoHandoverCountdownTime() {
                return autoHandoverCountdownTime;
            }

            public void setAutoHandoverCountdownTime(long autoHandoverCountdownTime) {
                this.autoHandoverCountdownTime = autoHandoverCountdownTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Shares name, headUrl, mobile, lat and lng with PublishUserInfoBean but has no common
         * supertype with it, so code for both user kinds has to handle each class.
         */
        public static class AcceptUserInfoBean {

            private int totalOrder;
            /**
             * serviceRating is a float, and a missing rating reads 0.0.
             */
            private float serviceRating;
            /**
             * distanceMeter is a double received from the message; nothing in this class computes
             * it from lat and lng.
             */
            private double distanceMeter;
            private String name;
            private String headUrl;
            private String mobile;
            /**
             * Coordinates of the accepting user, separate from the order's own lat and lng.
             */
            private double lat;
            private double lng;

            public int getTotalOrder() {
                return totalOrder;
            }

            public void setTotalOrder(int totalOrder) {
                this.totalOrder = totalOrder;
            }

            public float getServiceRating() {
                return serviceRating;
            }

            public void setServiceRating(float serviceRating) {
                this.serviceRating = serviceRating;
            }

            public double getDistanceMeter() {
                return distanceMeter;
            }

            public void setDistanceMeter(double distanceMeter) {
                this.distanceMeter = distanceMeter;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * Carries only the contact and position fields, without the order count, rating or
         * distance kept for the accepting user.
         */
        public static class PublishUserInfoBean {

            private String name;
            private String headUrl;
            private String mobile;
            /**
             * Coordinates of the publishing user, held apart from the order's lat and lng.
             */
            private double lat;
            private double lng;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
