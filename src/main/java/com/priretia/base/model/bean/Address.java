package com.priretia.base.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address (BY_Address_getDefault, BY_Address_all): contact, mobile, region by name and id,
 * detail and the default flag df (0 = not default). It goes between screens as a Parcelable.
 */
public class Address implements Parcelable {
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

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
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

    public int getDf() {
        return df;
    }
}
