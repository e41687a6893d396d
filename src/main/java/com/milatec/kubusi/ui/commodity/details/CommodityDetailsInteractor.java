/*
 * Declares the data calls the commodity details screen makes: loading plain, seckill and group
 * goods details, loading parameter lists, collecting, and adding plain or seckill goods to the
 * cart. Each call reports back through one shared callback interface that is passed in with the
 * call. Only the three write calls, collecting and the two cart additions, take a token along with
 * the user id.
 */
package com.milatec.kubusi.ui.commodity.details;

import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.bean.goods.GoodsDetailBean;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsDetailsBean;

public interface CommodityDetailsInteractor {
    void goodsDetail(String id, String userId, OnRequestFinishedListener onRequestFinished);

    void getSeckillGoodsDetails(String goodsId, String skillId, String userId, OnRequestFinishedListener onRequestFinished);

    void groupGoodsDetail(String id, String userId, OnRequestFinishedListener onRequestFinished);

    void getParamList(String goodsId, OnRequestFinishedListener onRequestFinished);

    void doCollect(String id, String userId, String token, OnRequestFinishedListener onRequestFinished);

    void addToCart(String goodsId, String specificationId, String count, String userId, String token, OnRequestFinishedListener onRequestFinished);

    void addSkillGoodsToCart(String goodsId, String specificationId, String count, String skillId, String userId, String token, OnRequestFinishedListener onRequestFinished);

    /**
     * One listener type covers every request, so an implementation receives callbacks from all of
     * them and must implement each success method plus both error methods.
     */
    interface OnRequestFinishedListener {
        void onGoodsDetailSucceed(GoodsDetailBean bean);

        void onDetailsError();

        void onGetSeckillGoodsDetailsSucceed(GetSeckillGoodsDetailsBean bean);

        void onGroupGoodsDetailSucceed(GroupGoodsDetailBean bean);

        void onDoCollectSucceed(String message);

        void onGetParamListSucceed(GetParamListBean bean);

        void onAddToCartSucceed(String data);

        /**
         * Carries a network-error flag and a message, unlike onDetailsError, which carries
         * neither.
         */
        void onError(boolean isNetError, String message);
    }
}
