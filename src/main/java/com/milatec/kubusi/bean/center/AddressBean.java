/*
 * Holds one delivery address as text fields and moves it between screens through Android's Parcel.
 * writeToParcel writes the twelve fields one by one, the Parcel constructor reads them back in
 * exactly that order, and CREATOR is the entry point Android calls to rebuild the object.
 */
package com.milatec.kubusi.bean.center;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address. gender: "1" 先生, "2" 女士; is_default: "1" or "0". It is Parcelable so it
 * can be passed in an Intent (edit screen, address picked for an order).
 */
public class AddressBean implements Parcelable {
    private String adr_id;
    private String contacts;
    private String gender;
    private String mobile;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    private String address;
    private String is_default;

    /**
     * An instance made this way has all twelve fields null, since the class has no setters to fill
     * them afterwards.
     */
    public AddressBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AddressBean(Parcel in) {
        // Adding, removing or reordering a field here needs the same change in writeToParcel, or
        // each later field is read from the wrong slot; swapping gender and mobile, for example,
        // would put the phone number in gender.
        adr_id = in.readString();
        contacts = in.readString();
        gender = in.readString();
        mobile = in.readString();
        province_id = in.readString();
        province_name = in.readString();
        city_id = in.readString();
        city_name = in.readString();
        district_id = in.readString();
        district_name = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it or making it non-public breaks reading an AddressBean from an Intent.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android then fills when it
            // reads an array of addresses.
            return new AddressBean[size];
        }
    };

    public String getAdr_id() {
        return adr_id;
    }

    public String getContacts() {
        return contacts;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as well, since writeString accepts null and readString gives it
        // back, so an address with missing parts survives the round trip.
        dest.writeString(adr_id);
        dest.writeString(contacts);
        dest.writeString(gender);
        dest.writeString(mobile);
        dest.writeString(province_id);
        dest.writeString(province_name);
        dest.writeString(city_id);
        dest.writeString(city_name);
        dest.writeString(district_id);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeString(is_default);
    }
}
