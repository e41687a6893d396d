package com.milatec.kubusi.ui.confirm_order;

import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.bean.flow.SubmitOrderBean;

/**
 * Order network calls: each "confirm" call fetches the order preview, each "submit" call places
 * the order. couponInfo and remarkInfo are the per-shop coupon and remark strings. Results come
 * back only through OnRequestFinishedListener.
 */
public interface ConfirmOrderInteractor {

    /**
     * 拼团订单预览 (开团 when groupListId is empty, else 参团)
     */
    void oojGroup(String userId, String groupGoodsId, String goodsAttrIds, String quantity, String groupListId, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 提交拼团订单
     */
    void submitGroupOrder(String userId, String adrId, String groupGoodsId, String goodsAttrIds, String quantity, String groupListId, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 购物车订单预览
     */
    void confirmOrder(String userId, String cartIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 提交购物车订单
     */
    void submitOrder(String userId, String adrId, String cartIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 立即购买订单预览
     */
    void fastConfirmOrder(String userId, String goodsId, String quantity, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 提交立即购买订单
     */
    void fastSubmitOrder(String userId, String goodsId, String quantity, String adrId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 秒杀订单预览
     */
    void confirmKillOrder(String userId, String goodsId, String quantity, String seckillListId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 提交秒杀订单
     */
    void submitKillOrder(String userId, String goodsId, String quantity, String seckillListId, String adrId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener);

    /**
     * 事件回调
     */
    interface OnRequestFinishedListener {

        /**
         * 出现错误; the message is shown only when isToast is true.
         */
        void onError(boolean isToast, String msg);

        /**
         * 订单预览获取成功
         */
        void onConfirmOrderSucceed(ConfirmOrderBean bean);

        /**
         * 订单预览获取失败: the page has nothing to show.
         */
        void onConfirmOrderError();

        /**
         * 订单提交成功
         */
        void onSubmitOrderSucceed(SubmitOrderBean bean);
    }
}
