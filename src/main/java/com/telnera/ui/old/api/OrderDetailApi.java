/*
 * Describes a fetch of one task order from /order/task/order/details/{id}. DataBean holds the
 * order itself (taskOrderDTO: status 0 waiting, 1 ongoing, 2 done, 3 cancelled, 4 rated; times
 * in epoch milliseconds), the user who took it (acceptUserInfo, null while nobody has) and the
 * user who published it. com.telnera.bean.MsgDataBean.DataBean, the same order as carried by a
 * push message, extends DataBean.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * Unlike the fixed-path classes beside it, each instance carries its own order id and builds the
 * path from it, so setId has to run before the request is made.
 */
public final class OrderDetailApi implements IRequestApi {

    /**
     * HttpIgnore keeps this field out of the request parameters, because its value travels in the
     * path instead.
     */
    @HttpIgnore
    private String id;

    @Override
    public String getApi() {
        // Plain concatenation: setId("123") gives /order/task/order/details/123, while with no
        // setId call the id is null and the path ends in the text null.
        return "/order/task/order/details/" + id;
    }

    /**
     * Returns this so it can be chained; a later call replaces the id, and the value goes into the
     * path unencoded.
     */
    public OrderDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Left non-final, unlike its nested beans, so other classes can extend it.
     */
    public static class DataBean {

        /**
         * Each of the three parts is null until set, and each getter returns the stored bean
         * itself, so edits made through a getter change this DataBean.
         */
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
         * Most fields are boxed (Long, Integer, Double), so an absent value reads as null, and
         * unboxing it in Java, as in status == 1 or in arithmetic, throws a NullPointerException;
         * only autoHandoverCountdownTime is primitive.
         */
        public final static class TaskOrderDTOBean {

            /**
             * A Long, while OrderDetailApi.setId takes a String, so passing it back there needs a
             * conversion; for example 42L becomes "42".
             */
            private Long id;
            private Integer skillId;
            private String skillName;
            private String skillContentName;
            private String icon;
            private Integer status;
            private String address;
            /**
             * Coordinates are Doubles here, while OrderConfirmAcceptOrderApi.RequestBean sends lat
             * and lng as Strings, so moving values between the two needs a conversion.
             */
            private Double lat;
            private Double lng;
            private Long createTime;
            private Integer createUserId;
            private Double payMoney;
            private Integer offline;
            /**
             * A primitive long, so it reads 0 when never set, which cannot be told apart from an
             * actual 0.
             */
            private long autoHandoverCountdownTime;
            /**
             * comment, commentContent, commentImgs and commentScore are separate fields, each null
             * until set; commentImgs is a single String and nothing here splits it.
             */
            private String comment;
            private String commentContent;
            private String commentImgs;
            private Double commentScore;
            private Double orderPrice;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Integer getSkillId() {
                return skillId;
            }

            public void setSkillId(Integer skillId) {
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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Integer getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(Integer createUserId) {
                this.createUserId = createUserId;
            }

            public Double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(Double payMoney) {
                this.payMoney = payMoney;
            }

            public Integer getOffline() {
                return offline;
            }

            public void setOffline(Integer offline) {
                this.offline = offline;
            }

            public long getAutoHandoverCountdownTime() {
                return autoHandoverCountdownTime;
            }

            public void setAutoHandoverCountdownTime(long autoHandoverCountdownTime) {
                this.autoHandoverCountdownTime = autoHandoverCountdownTime;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentImgs() {
                return commentImgs;
            }

            public void setCommentImgs(String commentImgs) {
                this.commentImgs = commentImgs;
            }

            public Double getCommentScore() {
                return commentScore;
            }

            public void setCommentScore(Double commentScore) {
                this.commentScore = commentScore;
            }

            public Double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(Double orderPrice) {
                this.orderPrice = orderPrice;
            }
        }

        /**
         * Mixes boxed and primitive fields: id, lat and lng can be null, while totalOrder,
         * serviceRating and distanceMeter read 0 when never set.
         */
        public final static class AcceptUserInfoBean {

            /**
             * An Integer, the same type as TaskOrderDTOBean.createUserId, so the two compare with
             * equals; == on two Integers compares references.
             */
            private Integer id;
            private String name;
            private String headUrl;
            private String mobile;
            private String userRole;
            private int totalOrder;
            private float serviceRating;
            private Double lat;
            private Double lng;
            /**
             * Stored as received; nothing in this bean derives it from lat and lng.
             */
            private double distanceMeter;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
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

            public String getUserRole() {
                return userRole;
            }

            public void setUserRole(String userRole) {
                this.userRole = userRole;
            }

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

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }

            public double getDistanceMeter() {
                return distanceMeter;
            }

            public void setDistanceMeter(double distanceMeter) {
                this.distanceMeter = distanceMeter;
            }
        }

        /**
         * Unlike AcceptUserInfoBean it has no id, userRole, totalOrder, serviceRating or
         * distanceMeter; all five of its fields are reference types and read null until set.
         */
        public final static class PublishUserInfoBean {

            private String name;
            private String headUrl;
            private String mobile;
            /**
             * Boxed Doubles, so unboxing them for distance math throws a NullPointerException when
             * they were never set.
             */
            private Double lat;
            private Double lng;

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

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }
    }
}
