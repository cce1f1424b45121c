/*
 * Declares the EasyHttp request for the user edit path with a JSON body. RequestBean gathers
 * profile, location and device values through one of three constructors; each fills a different
 * subset and leaves the rest null. DataBean has no fields, so nothing from the response is mapped
 * here.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class UserEditApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/edit";
    }


    public static final class DataBean {


    }


    public static final class RequestBean {

        private String address;
        private String areaCode;
        private String headUrl;
        private String lat;
        private String lng;
        private Integer deviceType;
        private String name;
        private String registrationId;
        private String sex;
        private String userRole;
        private String versionNo;



        /**
         * Parameter order differs from field order and from the third constructor, where
         * deviceType comes first. Since most arguments are Strings, swapped values still compile,
         * so check every call site when editing either signature.
         */
        public RequestBean(String address, String areaCode, String headUrl, String lat,
                           String lng, String name, String registrationId, String sex,
                           String userRole ,Integer deviceType) {
            this.address = address;
            this.areaCode = areaCode;
            this.headUrl = headUrl;
            this.lat = lat;
            this.lng = lng;
            this.deviceType = deviceType;
            this.name = name;
            this.registrationId = registrationId;
            this.sex = sex;
            this.userRole = userRole;
        }

        /**
         * Sets only deviceType; every String field stays null, including versionNo.
         */
        public RequestBean( Integer deviceType) {

            this.deviceType = deviceType;

        }

        /**
         * Only this constructor sets versionNo; name, headUrl, sex, registrationId and userRole
         * stay null.
         */
        public RequestBean(Integer deviceType, String lat, String lng, String areaCode, String address, String versionNo) {
            this.deviceType = deviceType;
            this.lat = lat;
            this.lng = lng;
            this.areaCode = areaCode;
            this.address = address;
            this.versionNo = versionNo;
        }


        }

}
