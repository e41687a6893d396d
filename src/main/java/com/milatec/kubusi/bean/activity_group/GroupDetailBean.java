/*
 * Describes one running group purchase: the goods, its prices, the member limit, the current state
 * of the group and its members. The head member is kept apart from the members list, and both use
 * the same small MembersBean holder of an id and an avatar. Every value is text, so counts and
 * times need parsing before any arithmetic.
 */
package com.milatec.kubusi.bean.activity_group;

import java.util.List;

/**
 * 拼团详情. people_sur is an integer String, end_time Unix seconds as a String.
 */
public class GroupDetailBean {
    private String group_list_id;
    private String goods_id;
    private String group_goods_id;
    private String goods_name;
    private String cover_path;
    private String group_price;
    private String price;
    private String people_limit;
    /**
     * Integer.parseInt throws on a null or non-numeric value, so check people_sur before parsing
     * it.
     */
    private String people_sur;
    private String quantity;
    private String status;
    private String has_join;
    private String order_id;
    /**
     * Unix seconds, so a countdown compares it with the current time in seconds: an end_time 60
     * larger than the current second count leaves 60 seconds.
     */
    private String end_time;
    /**
     * the_head is held apart from members; this class does not say whether members also includes
     * the head.
     */
    private MembersBean the_head;
    private List<MembersBean> members;

    public String getGroup_list_id() {
        return group_list_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGroup_goods_id() {
        return group_goods_id;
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

    public String getPeople_sur() {
        return people_sur;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public String getHas_join() {
        return has_join;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public MembersBean getThe_head() {
        return the_head;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class MembersBean {
        private String m_id;
        private String avatar_path;

        public String getM_id() {
            return m_id;
        }

        public String getAvatar_path() {
            return avatar_path;
        }
    }
}
