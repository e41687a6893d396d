/*
 * Declares the user actions a commodity details screen hands to its presenter, from collecting and
 * choosing specifications to joining a group, coupons and image taps, and leaves each behavior to
 * a subclass.
 */
package com.milatec.kubusi.ui.commodity.details;

import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

/**
 * Every method is package-private, so a concrete subclass must be in this package to implement
 * them.
 */
public abstract class CommodityDetailsPresenter<T> extends BasePresenter<T> {
    /** 收藏/取消收藏 */
    abstract void clickCollect();
    abstract void clickSpecification();
    abstract void clickParam();
    abstract void selectAttrFinished(String goodsAttrIds, String goodsAttrNames, String price, String stock);
    abstract void clickFunctionOneBtn();
    abstract void clickFunctionTwoBtn();
    abstract void clickJoinGroup(String groupListId);
    abstract void clickGetCoupon();
    /** 点击服务按钮 */
    abstract void clickService();
    /** 点击查看商铺 */
    abstract void clickShop();
    /** 点击查看更多商品评价 */
    abstract void clickEvaluateMore();
    /** 请求商品详情 */
    abstract void requestDetails(boolean isJoinGroup);
    abstract void imageClick(List<PicturesBean> list, int position);
}
