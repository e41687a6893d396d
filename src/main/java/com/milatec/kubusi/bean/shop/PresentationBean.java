/*
 * Carries the full detail record of a shop: identity, company registration data, ratings, contact
 * number and a list of environment images. The outer class only stores each value as a String
 * through getters and setters. The nested image record can be written to and read back from an
 * Android Parcel, so it can be passed between screens. Parceling covers only the image entries;
 * the outer record itself has no Parcelable support.
 */
package com.milatec.kubusi.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description： 商铺详情
<br>
 */

public class PresentationBean {

    private String shop_id;
    private String shop_name;
    private String regist_id;
    private String company_name;
    private String address;
    private String set_up;
    private String scope;
    private String cover;
    private String sales;
    private String comment_level;
    private String cover_path;
    private String business_term;
    private String registration_authority;
    /**
     * Kept as a single String next to the structured env_pathes list; nothing here links the two,
     * so keeping them consistent is up to whoever fills the bean.
     */
    private String env_ids;
    private String enterprise_type;
    private String announcement;
    private String is_collect;
    private String fans;
    private String shop_mobile;
    /**
     * Null until set; the setter keeps the given list reference rather than copying it.
     */
    private List<EnvPathesBean> env_pathes;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getComment_level() {
        return comment_level;
    }

    public void setComment_level(String comment_level) {
        this.comment_level = comment_level;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSet_up() {
        return set_up;
    }

    public void setSet_up(String set_up) {
        this.set_up = set_up;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRegist_id() {
        return regist_id;
    }

    public void setRegist_id(String regist_id) {
        this.regist_id = regist_id;
    }

    public String getEnterprise_type() {
        return enterprise_type;
    }

    public void setEnterprise_type(String enterprise_type) {
        this.enterprise_type = enterprise_type;
    }

    public String getBusiness_term() {
        return business_term;
    }

    public void setBusiness_term(String business_term) {
        this.business_term = business_term;
    }

    public String getRegistration_authority() {
        return registration_authority;
    }

    public void setRegistration_authority(String registration_authority) {
        this.registration_authority = registration_authority;
    }

    public String getEnv_ids() {
        return env_ids;
    }

    public void setEnv_ids(String env_ids) {
        this.env_ids = env_ids;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public void setShop_mobile(String shop_mobile) {
        this.shop_mobile = shop_mobile;
    }

    public List<EnvPathesBean> getEnv_pathes() {
        return env_pathes;
    }

    public void setEnv_pathes(List<EnvPathesBean> env_pathes) {
        this.env_pathes = env_pathes;
    }

    /**
     * One image entry with an id and a URL; implements Parcelable so lists of these can travel in
     * Intents or Bundles.
     */
    public static class EnvPathesBean implements Parcelable {

        private String id;
        private String abs_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAbs_url() {
            return abs_url;
        }

        public void setAbs_url(String abs_url) {
            this.abs_url = abs_url;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors or other special objects are written, which holds
            // because only two Strings are parceled.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor: id first, then
            // abs_url; changing the order on one side only would swap the two values on restore.
            dest.writeString(this.id);
            dest.writeString(this.abs_url);
        }

        /**
         * Protected, so instances are normally rebuilt through CREATOR; reads the two Strings in
         * the same order writeToParcel wrote them.
         */
        protected EnvPathesBean(Parcel in) {
            this.id = in.readString();
            this.abs_url = in.readString();
        }

        /**
         * The platform looks up this static field by name when unparceling, so it must stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<EnvPathesBean> CREATOR = new Parcelable.Creator<EnvPathesBean>() {
            @Override
            public EnvPathesBean createFromParcel(Parcel source) {
                return new EnvPathesBean(source);
            }

            @Override
            public EnvPathesBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which the platform then fills
                // when reading a typed array.
                return new EnvPathesBean[size];
            }
        };
    }
}
