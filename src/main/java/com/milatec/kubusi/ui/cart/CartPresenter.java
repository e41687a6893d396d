package com.milatec.kubusi.ui.cart;

import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.tab.ui.BasePresenter;

/**
 * Contract between CartFgt and its presenter. CartFgt passes "1" to changeCommodityNumber for plus
 * and "0" for minus. The toggle methods receive the state requested by the user, not the state
 * currently shown.
 */
public abstract class CartPresenter<T> extends BasePresenter<T> {

    /**
     * 刷新购物车
     *
     * @param showLoading
     */
    abstract void refreshCart(boolean showLoading);

    /**
     * 购物车列表刷新
     */
    abstract void cartListRefreshed();

    /**
     * 进入商品详情
     *
     * @param commodityBean
     */
    abstract void enterCommodity(CartListBean.ListBean.GoodsListBean commodityBean);

    /**
     * 进入店铺首页
     *
     * @param shipInfo 店铺信息
     */
    abstract void enterShop(CartListBean.ListBean.ShopInfoBean shipInfo);

    /**
     * 改变商品数量
     *
     * @param commodityBean
     * @param addType
     */
    abstract void changeCommodityNumber(CartListBean.ListBean.GoodsListBean commodityBean, String addType);

    /**
     * 改变商品选中状态
     *
     * @param commodityBean
     */
    abstract void changeCommodityCheckStatus(CartListBean.ListBean.GoodsListBean commodityBean);

    /**
     * 改变全选状态
     *
     * @param isAllCheck
     */
    abstract void changeAllCheckStatus(boolean isAllCheck);

    /**
     * 改变编辑状态
     *
     * @param isEdit
     */
    abstract void changeEditStatus(boolean isEdit);

    /**
     * 确认从购物车删除商品
     */
    abstract void confirmDeleteCommodity();

    /**
     * 点击功能按钮
     */
    abstract void clickFunctionBtn();
}
