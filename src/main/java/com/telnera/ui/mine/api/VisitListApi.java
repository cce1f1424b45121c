/*
 * Pages the visitors of the current user's home page.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//访客列表
public final class VisitListApi implements IRequestApi, IRequestType {

    /**
     * The path is fixed and names no user; only paging goes in the body.
     */
    @Override
    public String getApi() {
        return "/personal/visit/list";
    }

    /**
     * JSON body type makes the library send current and size as a JSON object.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Constructor-only paging values with no accessors, read back only by a serializer that reads
     * private fields.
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
         * total counts every visit while records holds one page; with total 45 and size 20, three
         * pages are needed to show them all.
         */
        private Integer total;
        private List<RecordsDTO> records;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        /**
         * One visit holds just the visitor's phone, region text and time; createTime is a Long, so
         * large values fit without overflow, and it may be null when unset.
         */
        public static class RecordsDTO {
            private String userPhone;
            private String userRegion;
            private Long createTime;

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getUserRegion() {
                return userRegion;
            }

            public void setUserRegion(String userRegion) {
                this.userRegion = userRegion;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
