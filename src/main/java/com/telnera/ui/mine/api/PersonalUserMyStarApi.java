/*
 * Pages the current user's friends (mutual follows), also offered for @-mentions when posting a
 * video. starStatus tells whether the follow is mutual.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//我的朋友
public final class PersonalUserMyStarApi implements IRequestApi, IRequestType {

    /**
     * Only the path is defined here. The paging values travel in RequestBean.
     */
    @Override
    public String getApi() {
        return "/personal/user/myStar";
    }

    /**
     * JSON body type, so the page parameters are sent as a JSON object.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Paging request whose fields are set only by the constructor. Asking for another page means
     * constructing a new RequestBean with a different current value.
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
     * Wraps one page of results. records is null if the server omits it, so check it before
     * iterating.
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
         * Declared static but not final, unlike the outer beans, so it can be subclassed.
         */
        public static class RecordsBean {
            private Integer id;
            private Integer userId;
            private String userName;
            /**
             * nickName is kept apart from userName. A caller picking a display name must choose
             * between them and handle either one being null.
             */
            private String nickName;
            private String headUrl;
            /**
             * Boxed Boolean that is null when absent. Use Boolean.TRUE.equals(getStarStatus())
             * rather than unboxing it.
             */
            private Boolean starStatus;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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
