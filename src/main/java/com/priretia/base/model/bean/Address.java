/*
 * Holds one shipping address and carries it between Android components by flattening it into a
 * Parcel. writeToParcel writes the id, then the eleven string fields, then df, in a fixed order.
 * The protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Getters and setters expose every field except id, which has only a getter.
 */
package com.priretia.base.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address (BY_Address_getDefault, BY_Address_all): contact, mobile, region by name and id,
 * detail and the default flag df (0 = not default). It goes between screens as a Parcelable.
 */
public class Address implements Parcelable {
    /**
     * No setter exists for id, so it is only assigned by the Parcel constructor or by
     * reflection-based parsing.
     */
    private int id;
    private String country;
    private String country_id;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String area;
    private String area_id;
    private String detail;
    private String contact;
    private String mobile;
    private int df;

    public Address() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names.
     * Adding, removing or reordering a field in one method without the other shifts every later
     * value into the wrong field.
     */
    protected Address(Parcel in) {
        id = in.readInt();
        country = in.readString();
        country_id = in.readString();
        province = in.readString();
        province_id = in.readString();
        city = in.readString();
        city_id = in.readString();
        area = in.readString();
        area_id = in.readString();
        detail = in.readString();
        contact = in.readString();
        mobile = in.readString();
        df = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor above. The two ints come first and last,
        // with the strings between them.
        dest.writeInt(id);
        dest.writeString(country);
        dest.writeString(country_id);
        dest.writeString(province);
        dest.writeString(province_id);
        dest.writeString(city);
        dest.writeString(city_id);
        dest.writeString(area);
        dest.writeString(area_id);
        dest.writeString(detail);
        dest.writeString(contact);
        dest.writeString(mobile);
        dest.writeInt(df);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling, so it must stay
     * public, static and named so.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Address[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDf() {
        return df;
    }

    public void setDf(int df) {
        this.df = df;
    }
}
