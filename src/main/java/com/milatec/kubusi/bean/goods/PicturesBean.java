package com.milatec.kubusi.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture with its URL. It is Parcelable so an attribute value can carry its pictures in an
 * Intent or Bundle.
 */
public class PicturesBean implements Parcelable {
    private String abs_url;

    public String getAbs_url() {
        return abs_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(abs_url);
    }

    protected PicturesBean(Parcel in) {
        abs_url = in.readString();
    }

    public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
        @Override
        public PicturesBean createFromParcel(Parcel in) {
            return new PicturesBean(in);
        }

        @Override
        public PicturesBean[] newArray(int size) {
            return new PicturesBean[size];
        }
    };
}
