package com.milatec.kubusi.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 品牌列表.
 */
public class GetBrandBean {
    private List<BrandBean> list;

    public List<BrandBean> getList() {
        return list;
    }

    /**
     * A brand. It is Parcelable so the brand list goes to the picker in an Intent; isSelected is
     * set by the app and travels in the parcel, so the picker shows the current choice.
     */
    public static class BrandBean implements Parcelable {
        private String brand_id;
        private String brand_name;
        private boolean isSelected;

        public BrandBean() {
        }

        protected BrandBean(Parcel in) {
            brand_id = in.readString();
            brand_name = in.readString();
            isSelected = in.readByte() != 0;
        }

        public static final Creator<BrandBean> CREATOR = new Creator<BrandBean>() {
            @Override
            public BrandBean createFromParcel(Parcel in) {
                return new BrandBean(in);
            }

            @Override
            public BrandBean[] newArray(int size) {
                return new BrandBean[size];
            }
        };

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(brand_id);
            dest.writeString(brand_name);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }
    }
}
