/*
 * Describes the upload of an identity-card photo to /upload/idCard. Bean is the answer: the
 * stored image URL and what was read off the card (name, number, validity dates as yyyyMMdd).
 */
package com.telnera.ui.common.api;

import com.hjq.http.config.IRequestApi;

public final class UploadIdCardApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/upload/idCard";
    }

    public final static class Bean {

        private String imgUrl;
        private String name;
        private String idnumber;
        private String startDate;
        private String endDate;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
