/*
 * Groups an access token, an area code and meCode into one mutable object.
 */
package com.telnera.bean;

public class SpeedSignBean {
    private String accessToken;
    private String areaCode;
    private String meCode;

    /**
     * The only constructor takes all three values, so every instance is created with them passed
     * in, though any of them may be null.
     */
    public SpeedSignBean(String accessToken, String areaCode, String meCode) {
        this.accessToken = accessToken;
        this.areaCode = areaCode;
        this.meCode = meCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMeCode() {
        return meCode;
    }

    public void setMeCode(String meCode) {
        this.meCode = meCode;
    }
}
