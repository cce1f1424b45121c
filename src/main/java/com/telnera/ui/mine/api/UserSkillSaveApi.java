/*
 * Declares the EasyHttp request that sends a JSON body to the skills edit path. RequestBean
 * carries a skill id and an added flag; DataBean reads nothing from the response.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class UserSkillSaveApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/skills/edit";
    }


    public static final class DataBean {


    }


    public static final class RequestBean {


        /**
         * Both fields are boxed, so either may be null when passed to the constructor or setters.
         */
        private Boolean added;
        private Integer skillId;

        public RequestBean(Boolean added, Integer skillId) {
            this.added = added;
            this.skillId = skillId;
        }

        public Boolean getAdded() {
            return added;
        }

        public void setAdded(Boolean added) {
            this.added = added;
        }

        public Integer getSkillId() {
            return skillId;
        }

        public void setSkillId(Integer skillId) {
            this.skillId = skillId;
        }

    }
}
