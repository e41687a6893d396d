package com.milatec.kubusi.ui.classify;

import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;

/**
 * 分类 交互者
 */
public interface ClassifyInteractor {

    /**
     * 获取商品分类列表
     * @param goodsCateId  分类id
     * @param listener     请求完成返回结果监听
     */
    void goodsCategoryList(String goodsCateId, OnRequestFinishedListener listener);

    /**
     * These are the callbacks for goodsCategoryList. The requested id is echoed back so the
     * listener can tell a top-level request (empty id) from a subcategory request.
     */
    public interface OnRequestFinishedListener {

        /**
         * 请求服务器数据成功
         * @param currentGoodsCateId 当前分类id
         * @param bean               商品分类 BEAN
         */
        void onGoodsCateIdSucceed(String currentGoodsCateId, GoodsCategoryListBean bean);

        /**
         * 显示错误信息
         * @param isHint   true: 弹出式提示，否则，界面显示
         * @param error    错误信息
         */
        void onError(boolean isHint, String error);
    }
}
