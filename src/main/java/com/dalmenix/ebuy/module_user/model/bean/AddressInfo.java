/*
 * Exposes the parts of an address as seven string getters with no setters or constructor, so every
 * field stays null unless filled from outside the class.
 */
package com.dalmenix.ebuy.module_user.model.bean;

/**
 * 订单里以 JSON 文本保存的收货地址
 */
public class AddressInfo {
    private String country;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String contact;
    private String mobile;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }
}
