package com.priretia.base.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address (BY_Address_getDefault, BY_Address_all). Its fields come with the screens
 * that read them; the address picker hands one back as a Parcelable.
 */
public class Address implements Parcelable {
    private int id;
    private String contact;
    private String mobile;
    private String country_id;
    private String country;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String province_id;
    private String city_id;
    private String area_id;
    private int df;

    public Address() {
    }

    public int getId() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry_id() {
        return country_id;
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

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    /** 1 for the user's default address. */
    public int getDf() {
        return df;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setDf(int df) {
        this.df = df;
    }

    protected Address(Parcel in) {
        id = in.readInt();
        contact = in.readString();
        mobile = in.readString();
        country_id = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        detail = in.readString();
        province_id = in.readString();
        city_id = in.readString();
        area_id = in.readString();
        df = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(contact);
        dest.writeString(mobile);
        dest.writeString(country_id);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(detail);
        dest.writeString(province_id);
        dest.writeString(city_id);
        dest.writeString(area_id);
        dest.writeInt(df);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
