/*
 * Declares the EasyHttp request that posts labor skills as JSON to the path from getApi.
 * RequestBean wraps a list of SkillListBean entries, each pairing a parent skill id with its
 * subtype ids. DataBean is empty, so no response fields are read through it.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public final class UserSkillLaborSaveApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/skills/labor/save";
    }


    public static final class DataBean {



    }

    public static final class RequestBean {



        /**
         * skillList : [{"skillSubtypeIds":"string","skillParentId":0}]
         */

        private List<SkillListBean> skillList;

        public List<SkillListBean> getSkillList() {
            return skillList;
        }

        public void setSkillList(List<SkillListBean> skillList) {
            this.skillList = skillList;
        }

        public static class SkillListBean {
            /**
             * skillSubtypeIds : string
             * skillParentId : 0
             */

            private Integer skillParentId;
            /**
             * Typed as a single String, as in the sample above, not as a list of ids.
             */
            private String skillSubtypeIds;

            public Integer getSkillParentId() {
                return skillParentId;
            }

            public void setSkillParentId(Integer skillParentId) {
                this.skillParentId = skillParentId;
            }

            public String getSkillSubtypeIds() {
                return skillSubtypeIds;
            }

            public void setSkillSubtypeIds(String skillSubtypeIds) {
                this.skillSubtypeIds = skillSubtypeIds;
            }
        }
    }
}
