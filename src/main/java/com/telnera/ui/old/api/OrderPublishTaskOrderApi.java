/*
 * Describes a POST to /order/publish/task/order, which publishes a service order; the caller
 * sends PublishOrderBean (coordinates as text, type, skill, chosen sub-skills and address id)
 * as a JSON body. DataBean is the published order; waitingTime is the epoch millisecond at
 * which waiting for a provider ends. ResponseBean is the answer read whole by callers that
 * parse the JSON themselves; none of its fields is read.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class OrderPublishTaskOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/publish/task/order";
    }

    public final static class PublishOrderBean {

        private String lat;
        private String lng;
        private Integer type;
        private Integer skillId;
        private List<String> skillContentId;
        private Integer userAddressId;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getSkillId() {
            return skillId;
        }

        public void setSkillId(Integer skillId) {
            this.skillId = skillId;
        }

        public List<String> getSkillContentId() {
            return skillContentId;
        }

        public void setSkillContentId(List<String> skillContentId) {
            this.skillContentId = skillContentId;
        }

        public Integer getUserAddressId() {
            return userAddressId;
        }

        public void setUserAddressId(Integer userAddressId) {
            this.userAddressId = userAddressId;
        }
    }

    public final static class DataBean {

        private long id;
        private String skillName;
        private String skillContentName;
        private String address;
        private long waitingTime;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getWaitingTime() {
            return waitingTime;
        }

        public void setWaitingTime(long waitingTime) {
            this.waitingTime = waitingTime;
        }
    }

    public final static class ResponseBean {
    }
}
