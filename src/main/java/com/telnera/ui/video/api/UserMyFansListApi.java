/*
 * Pages the users the current user invited (referral fans), with their skill counts.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//我的推荐粉丝列表
public final class UserMyFansListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/user/myFansList";
    }

    /**
     * Sends the body as JSON, so the paging RequestBean travels as an object rather than as form
     * fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * This is the same current/size pair as the other paged lists. Its fields have no getters, so
     * only a reflective serializer reads them.
     */
    public static final class RequestBean {
        private Integer current;
        private Integer size;

        public RequestBean(Integer current, Integer size) {
            this.current = current;
            this.size = size;
        }
    }

    public static final class DataBean {
        /**
         * This stays null if the reply carries no records array; an empty page should be told
         * apart from a missing one before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            /**
             * This id identifies the invited user; the follower list uses the key userId for the
             * same role.
             */
            private Integer id;
            private String name;
            private String headUrl;
            /**
             * Boxed, so a record without skillNum gives null. Arithmetic or display through int
             * unboxing throws NullPointerException in that case.
             */
            private Integer skillNum;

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

            public Integer getSkillNum() {
                return skillNum;
            }

            public void setSkillNum(Integer skillNum) {
                this.skillNum = skillNum;
            }
        }
    }
}
