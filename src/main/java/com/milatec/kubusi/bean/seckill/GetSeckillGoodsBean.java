/*
 * Holds a list of ListBean entries, each describing one goods item with its limit, sales count,
 * two prices, name, cover and ids. Every ListBean value is a String, counts and prices included,
 * so comparing or summing them needs parsing first. The outer list is kept by reference and is
 * null until setList runs.
 */
package com.milatec.kubusi.bean.seckill;

import java.util.List;

public class GetSeckillGoodsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Being a static nested class, ListBean can be built without an outer GetSeckillGoodsBean
     * instance; all ten fields start null.
     */
    public static class ListBean {
        private String goods_id;
        private String number_limit;
        private String sales_num;
        /**
         * seckill_price and price are separate fields; nothing here relates them or checks that
         * one is below the other.
         */
        private String seckill_price;
        private String goods_name;
        private String cover;
        private String product_id;
        private String seckill_list_id;
        private String sales_msg;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * number_limit and sales_num are text, so comparing 5 with 10 needs both parsed first;
         * compared as Strings, "10" sorts before "5".
         */
        public String getNumber_limit() {
            return number_limit;
        }

        public void setNumber_limit(String number_limit) {
            this.number_limit = number_limit;
        }

        public String getSales_num() {
            return sales_num;
        }

        public void setSales_num(String sales_num) {
            this.sales_num = sales_num;
        }

        public String getSeckill_price() {
            return seckill_price;
        }

        public void setSeckill_price(String seckill_price) {
            this.seckill_price = seckill_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getSeckill_list_id() {
            return seckill_list_id;
        }

        public void setSeckill_list_id(String seckill_list_id) {
            this.seckill_list_id = seckill_list_id;
        }

        public String getSales_msg() {
            return sales_msg;
        }

        public void setSales_msg(String sales_msg) {
            this.sales_msg = sales_msg;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
