// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// a county (district) of the region data: code and name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {

    private String code = "";
    private String name = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
