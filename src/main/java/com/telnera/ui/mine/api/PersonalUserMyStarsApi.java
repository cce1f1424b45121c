/*
 * Pages the users the current user follows. starStatus tells whether they follow back.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//我的关注
public final class PersonalUserMyStarsApi implements IRequestApi, IRequestType {

    /**
     * Same request shape as the friends list, with a different path.
     */
    @Override
    public String getApi() {
        return "/personal/user/myStars";
    }

    /**
     * The paging parameters go out as a JSON body.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Constructor-only. Its fields have no accessors, so current and size cannot change after
     * creation.
     */
    public static final class RequestBean {
        private Integer current;
        private Integer size;

        public RequestBean(Integer current, Integer size) {
            this.current = current;
            this.size = size;
        }
    }

    /**
     * One page of followed users. records may be null when the server leaves it out.
     */
    public static final class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Unlike the friends list record, this has no id or nickName. Code shared between the two
         * lists can therefore use only userId, userName, headUrl and starStatus.
         */
        public static class RecordsBean {
            private Integer userId;
            private String userName;
            private String headUrl;
            /**
             * Null when the server sends no value, so compare it with Boolean.TRUE instead of
             * unboxing.
             */
            private Boolean starStatus;

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public Boolean getStarStatus() {
                return starStatus;
            }

            public void setStarStatus(Boolean starStatus) {
                this.starStatus = starStatus;
            }
        }
    }
}
