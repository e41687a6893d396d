/*
 * Models one product attribute, a name plus its selectable values, as Android Parcelables so the
 * whole tree can be written to a Parcel and rebuilt. Each type's writeToParcel writes its fields
 * in a fixed order and its Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The outer type passes its value list to writeTypedList, which calls each
 * AttrValuesBean's writeToParcel, and reads it back with createTypedArrayList and
 * AttrValuesBean.CREATOR. Each AttrValuesBean also carries a selection flag that survives the
 * round trip.
 */
package com.milatec.kubusi.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommodityAttrBean implements Parcelable {
    private String attr_name;
    private List<AttrValuesBean> attr_values;

    /**
     * Reads attr_name, then the value list, the same order writeToParcel writes them; reading in
     * another order would misinterpret the bytes.
     */
    protected CommodityAttrBean(Parcel in) {
        attr_name = in.readString();
        attr_values = in.createTypedArrayList(AttrValuesBean.CREATOR);
    }

    /**
     * Must be a public static field named CREATOR because Android finds it by that name when
     * unparceling; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CommodityAttrBean> CREATOR = new Creator<CommodityAttrBean>() {
        @Override
        public CommodityAttrBean createFromParcel(Parcel in) {
            return new CommodityAttrBean(in);
        }

        @Override
        public CommodityAttrBean[] newArray(int size) {
            return new CommodityAttrBean[size];
        }
    };

    /**
     * Leaves attr_name and attr_values null for code that fills the bean through setters instead
     * of a Parcel.
     */
    public CommodityAttrBean() {

    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public List<AttrValuesBean> getAttr_values() {
        return attr_values;
    }

    public void setAttr_values(List<AttrValuesBean> attr_values) {
        this.attr_values = attr_values;
    }

    public static class AttrValuesBean implements Parcelable {
        /**
         * 是否选中
         */
        private boolean isSelected = false;

        private String goods_attr_id;
        private String attr_value;
        private String attr_value_sort;
        private String attr_value_status;
        private String attr_pictures;
        private List<PicturesBean> attr_pictures_path;

        /**
         * Read order matches writeToParcel: the selection byte, then goods_attr_id, attr_value,
         * attr_value_sort, attr_value_status, attr_pictures and the typed list of
         * attr_pictures_path. Reordering either side shifts every later field. Any nonzero byte
         * reads as selected.
         */
        protected AttrValuesBean(Parcel in) {
            isSelected = in.readByte() != 0;
            goods_attr_id = in.readString();
            attr_value = in.readString();
            attr_value_sort = in.readString();
            attr_value_status = in.readString();
            attr_pictures = in.readString();
            attr_pictures_path = in.createTypedArrayList(PicturesBean.CREATOR);
        }

        /**
         * Used by the outer constructor's createTypedArrayList, so removing or renaming it also
         * breaks reading of CommodityAttrBean.
         */
        public static final Creator<AttrValuesBean> CREATOR = new Creator<AttrValuesBean>() {
            @Override
            public AttrValuesBean createFromParcel(Parcel in) {
                return new AttrValuesBean(in);
            }

            @Override
            public AttrValuesBean[] newArray(int size) {
                return new AttrValuesBean[size];
            }
        };

        public AttrValuesBean() {
        }

        public String getGoods_attr_id() {
            return goods_attr_id;
        }

        public void setGoods_attr_id(String goods_attr_id) {
            this.goods_attr_id = goods_attr_id;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public String getAttr_value_sort() {
            return attr_value_sort;
        }

        public void setAttr_value_sort(String attr_value_sort) {
            this.attr_value_sort = attr_value_sort;
        }

        public String getAttr_value_status() {
            return attr_value_status;
        }

        public void setAttr_value_status(String attr_value_status) {
            this.attr_value_status = attr_value_status;
        }

        public String getAttr_pictures() {
            return attr_pictures;
        }

        public void setAttr_pictures(String attr_pictures) {
            this.attr_pictures = attr_pictures;
        }

        /**
         * Selection is false in a new bean and is carried through parceling as a single byte.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public List<PicturesBean> getAttr_pictures_path() {
            return attr_pictures_path;
        }

        public void setAttr_pictures_path(List<PicturesBean> attr_pictures_path) {
            this.attr_pictures_path = attr_pictures_path;
        }

        @Override
        public String toString() {
            return "AttrValuesBean{" +
                    "isSelected=" + isSelected +
                    ", goods_attr_id='" + goods_attr_id + '\'' +
                    ", attr_value='" + attr_value + '\'' +
                    ", attr_value_sort='" + attr_value_sort + '\'' +
                    ", attr_value_status='" + attr_value_status + '\'' +
                    ", attr_pictures='" + attr_pictures + '\'' +
                    ", attr_pictures_path=" + attr_pictures_path +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as byte 1 or 0 to match the readByte in the constructor; for example a
            // selected value writes 1 and reads back as true.
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeString(goods_attr_id);
            dest.writeString(attr_value);
            dest.writeString(attr_value_sort);
            dest.writeString(attr_value_status);
            dest.writeString(attr_pictures);
            // writeTypedList accepts a null list, which reads back as null rather than as an empty
            // list.
            dest.writeTypedList(attr_pictures_path);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, name then list, must mirror the Parcel constructor above.
        dest.writeString(attr_name);
        dest.writeTypedList(attr_values);
    }

    @Override
    public String toString() {
        return "CommodityAttrBean{" +
                "attr_name='" + attr_name + '\'' +
                ", attr_values=" + attr_values +
                '}';
    }
}
