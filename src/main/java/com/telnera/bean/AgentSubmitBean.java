/*
 * Body of POST agent/submit (apply to be a city agent): the city, name and phone.
 */
package com.telnera.bean;

public class AgentSubmitBean {

    private int cityId;
    private String name;
    private String phone;

    public AgentSubmitBean(int cityId, String name, String phone) {
        this.cityId = cityId;
        this.name = name;
        this.phone = phone;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
