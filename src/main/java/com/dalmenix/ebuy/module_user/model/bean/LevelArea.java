/*
 * One area level with a numeric id and four place-name strings, read through getters only; this
 * class does not say which names are filled.
 */
package com.dalmenix.ebuy.module_user.model.bean;

/**
 * 地区选择的一级（BY_Config_area 数组的一项）
 */
public class LevelArea {
    private int id;
    private String country;
    private String province;
    private String city;
    private String district;

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
