/*
 * Lists the current member's group purchases, one GroupBean per group with its goods, shop,
 * prices, quantity, amount and the avatars of the people in it. Avatars are wrapped in
 * PersonAvatarBean objects holding only a path, so a row reads person_avatar and then takes
 * getAvatar_path from each entry. Nothing here changes a value after it is filled.
 */
package com.milatec.kubusi.bean.activity_group;

import java.util.List;

/**
 * 我的拼团.
 */
public class MyGroupBean {
    private List<GroupBean> list;

    public List<GroupBean> getList() {
        return list;
    }

    public static class GroupBean {
        private String group_list_id;
        private String goods_id;
        private String group_goods_id;
        /**
         * status is a code and status_msg the text that goes with it; nothing here derives one
         * from the other or keeps the two in step.
         */
        private String status;
        private String status_msg;
        private String shop_name;
        private String goods_name;
        private String cover_path;
        private String group_price;
        private String price;
        private String people_limit;
        private String quantity;
        private String amounts;
        private String is_else;
        /**
         * Stays null when the data carries no avatars, so check it before iterating.
         */
        private List<PersonAvatarBean> person_avatar;

        public String getGroup_list_id() {
            return group_list_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_goods_id() {
            return group_goods_id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPeople_limit() {
            return people_limit;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAmounts() {
            return amounts;
        }

        public String getIs_else() {
            return is_else;
        }

        public List<PersonAvatarBean> getPerson_avatar() {
            return person_avatar;
        }
    }

    /**
     * A class of its own rather than a list of Strings, because each avatar arrives as an object
     * with an avatar_path field.
     */
    public static class PersonAvatarBean {
        private String avatar_path;

        public String getAvatar_path() {
            return avatar_path;
        }
    }
}
