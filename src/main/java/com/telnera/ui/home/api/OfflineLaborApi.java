/*
 * Describes a fetch of the offline workers matched to an order from
 * /order/matching/offlineLabor/{id}; setParam takes the order id. DataBean holds the workers
 * (identityType up to 2 a person, 3 a company; skillSubtypeName comma-separated) or, when there
 * are none, only tips. One caller reads the answer into an instance of this class, so it also
 * carries data, which is never sent.
 */
package com.telnera.ui.home.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class OfflineLaborApi implements IRequestApi {

    /**
     * The id is already part of the path built in getApi, so it is kept out of the parameters.
     */
    @HttpIgnore
    private String id;
    @HttpIgnore
    private DataBean data;

    @Override
    public String getApi() {
        // The id is joined to the path as it is, so setParam must be called before the request is
        // built. For example, setParam("42") gives "/order/matching/offlineLabor/42". If setParam
        // was never called, the path ends in "null".
        return "/order/matching/offlineLabor/" + id;
    }

    /**
     * Returns this so the call can be chained straight into EasyHttp's api(...).
     */
    public OfflineLaborApi setParam(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns null until a caller stores a parsed answer with setData, because nothing in this
     * class fills it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here gives either field a default, so after parsing, tips or offlineLaborList may be
     * null when the server leaves it out.
     */
    public final static class DataBean {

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

        public final static class OfflineLaborListBean {

            /**
             * id, fansNum and skillNum are boxed, so a field the server leaves out stays null.
             * identityType is a primitive, so a missing value reads as 0, which falls in the
             * person range.
             */
            private Integer id;
            private String name;
            private String phone;
            private String headUrl;
            private String province;
            private String city;
            private String area;
            private Integer fansNum;
            private Integer skillNum;
            private int identityType;
            /**
             * crownStatus is a boxed Boolean, so it is null when the field is absent. A caller
             * that unboxes it without a check throws, and null must be handled apart from false.
             */
            private Boolean crownStatus;
            private String skillSubtypeName;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public Integer getFansNum() {
                return fansNum;
            }

            public void setFansNum(Integer fansNum) {
                this.fansNum = fansNum;
            }

            public Integer getSkillNum() {
                return skillNum;
            }

            public void setSkillNum(Integer skillNum) {
                this.skillNum = skillNum;
            }

            public int getIdentityType() {
                return identityType;
            }

            public void setIdentityType(int identityType) {
                this.identityType = identityType;
            }

            public Boolean getCrownStatus() {
                return crownStatus;
            }

            public void setCrownStatus(Boolean crownStatus) {
                this.crownStatus = crownStatus;
            }

            public String getSkillSubtypeName() {
                return skillSubtypeName;
            }

            public void setSkillSubtypeName(String skillSubtypeName) {
                this.skillSubtypeName = skillSubtypeName;
            }
        }
    }
}
