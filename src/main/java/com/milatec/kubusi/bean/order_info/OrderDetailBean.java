/*
 * Read-only snapshot of one order's detail: shop, status code and display name, refund state,
 * amount and reasons, and delivery contact and address. It also holds the goods, coupon and paid
 * amounts, the order number, creation time, payment name, remark and the goods rows as
 * OrderCommodityBean. Every value is a string and there are no setters, so screens only read and
 * format them.
 */
package com.milatec.kubusi.bean.order_info;

import java.util.List;

/**
 * 订单详情.
 */
public class OrderDetailBean {
    private String shop_id;
    private String shop_name;
    /**
     * This is a raw code. status_name beside it is the text to show.
     */
    private String status;
    private String status_name;
    private String refund_status;
    private String refundable;
    private String logistics_number;
    private String contacts;
    private String mobile;
    /**
     * There is a city and a district but no province field, so an address line built from this
     * bean alone has no province part.
     */
    private String city_name;
    private String district_name;
    private String address;
    /**
     * The goods, coupon and paid amounts are separate strings. This bean does no arithmetic
     * between them, so a caller that needs numbers must parse each one.
     */
    private String goods_amounts;
    private String coupon_amounts;
    private String pay_amounts;
    private String order_sn;
    private String create_time;
    private String payment_name;
    private String remark;
    private String refund_reason;
    private String refuse_refund_reason;
    private String refund_amounts;
    /**
     * The rows reuse OrderCommodityBean, whose is_comm setter lets a screen update one row in
     * place. The list is null if absent.
     */
    private List<OrderCommodityBean> goods_list;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public String getRefundable() {
        return refundable;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public String getGoods_amounts() {
        return goods_amounts;
    }

    public String getCoupon_amounts() {
        return coupon_amounts;
    }

    public String getPay_amounts() {
        return pay_amounts;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public String getRefuse_refund_reason() {
        return refuse_refund_reason;
    }

    public String getRefund_amounts() {
        return refund_amounts;
    }

    public List<OrderCommodityBean> getGoods_list() {
        return goods_list;
    }
}
