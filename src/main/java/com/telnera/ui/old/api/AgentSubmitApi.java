/*
 * Describes a request to /agent/submit sent with a JSON body. RequestBean holds the city id and
 * the contact person's name and phone, set through its constructor or its setters.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class AgentSubmitApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/agent/submit";
    }


    public final static class DataBean {

    }


    /**
     * Carries the submitted fields without any checks, so an empty or null name or phone passes
     * through unchanged and cityId is 0 unless set.
     */
    public final static class RequestBean {

        public RequestBean(int cityId, String personName, String personPhone) {
            this.cityId = cityId;
            this.personName = personName;
            this.personPhone = personPhone;
        }

        /**
         * id
         */
        private int cityId;
        private String personName;
        private String personPhone;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonPhone() {
            return personPhone;
        }

        public void setPersonPhone(String personPhone) {
            this.personPhone = personPhone;
        }
    }

}
