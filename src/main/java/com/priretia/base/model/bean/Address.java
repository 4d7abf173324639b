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
