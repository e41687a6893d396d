package com.milatec.kubusi.ui.cart;

import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.bean.cart.GetTotalAmountsBean;

import java.util.List;

/**
 * Cart network calls. Results come back only through OnRequestFinishedListener. In onError, the
 * fatal flag is true only for a failed delete; list and total failures pass false. In
 * onAddCartSucceed, goodsId carries the skill goods id when the item came from
 * addSkillGoodsToCart.
 */
public interface CartInteractor {

    /**
     * 购物车列表
     *
     * @param mId
     */
    void cartList(String mId, OnRequestFinishedListener listener);

    /**
     * 加入购物车
     *
     * @param mId
     * @param goodsId
     * @param goodsAttrIds
     * @param quantity
     * @param addType
     */
    void addToCart(String mId, String goodsId, String goodsAttrIds, String quantity, String addType, OnRequestFinishedListener listener);

    /**
     * 添加技能商品到购物车
     *
     * @param mId
     * @param skillListId
     * @param skillGoodsId
     * @param goodsAttrIds
     * @param quantity
     * @param addType
     */
    void addSkillGoodsToCart(String mId, String skillListId, String skillGoodsId, String goodsAttrIds, String quantity, String addType, OnRequestFinishedListener listener);

    /**
     * 获取购物车合计金额
     *
     * @param mId
     * @param cartIds
     */
    void getTotalAmounts(String mId, String cartIds, OnRequestFinishedListener listener);

    /**
     * 从购物车中删除商品
     *
     * @param mId
     * @param cartIds
     */
    void delFromCart(String mId, String cartIds, OnRequestFinishedListener listener);

    /**
     * 事件回调
     */
    interface OnRequestFinishedListener {

        /**
         * 如果出现错误，提示错误信息
         *
         * @param fatal    致命问题
         * @param errorMsg
         */
        void onError(boolean fatal, String errorMsg);

        /**
         * 购物车列表获取成功
         *
         * @param cartListBeans
         */
        void onCartListSucceed(List<CartListBean.ListBean> cartListBeans);

        /**
         * 购物车商品添加成功
         *
         * @param goodsId
         * @param skillListId  技能专区商品 有值 普通商品 空字符
         * @param goodsAttrIds
         * @param addType
         * @param msg
         */
        void onAddCartSucceed(String goodsId, String skillListId, String goodsAttrIds, String addType, String msg);

        /**
         * 获取总和成功
         *
         * @param bean
         */
        void onGetTotalAmountsSucceed(GetTotalAmountsBean bean);

        /**
         * 从购物车中删除商品成功
         *
         * @param msg
         */
        void onDelFromCartSucceed(String msg);
    }
}
