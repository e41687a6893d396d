/*
 * Sends each cart operation as a POST through ApiTool to a Cart/ endpoint, with m_id always as the
 * first parameter. The parsed MilaTecResponse is turned into the matching
 * OnRequestFinishedListener callback. Nothing is kept between calls: every method builds fresh
 * HttpParams and a fresh ApiTool. Only delete failures are flagged fatal, and the two add requests
 * forward only success.
 */
package com.milatec.kubusi.ui.cart;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.bean.cart.GetTotalAmountsBean;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CartInteractorImpl implements CartInteractor {

    @Override
    public void cartList(String mId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        new ApiTool<MilaTecResponse<CartListBean>>().postApi("Cart/cartList", params, new ApiListener<MilaTecResponse<CartListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<CartListBean> bean, Call call, Response response) {
                // Only the inner list is passed on and the rest of the CartListBean is dropped; a
                // failure is reported as non-fatal.
                listener.onCartListSucceed(bean.getData().getList());
            }

            @Override
            public void onError(String message, Call call, Response response) {
                listener.onError(false, message);
            }
        });
    }

    @Override
    public void addToCart(String mId, final String goodsId, final String goodsAttrIds, String quantity, final String addType, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        params.put("goods_attr_ids", goodsAttrIds);
        params.put("quantity", quantity);
        params.put("add_type", addType);
        // Only onComplete is overridden for the two add requests, so failures go to ApiListener's
        // own onError and do not reach listener.onError from here.
        new ApiTool<MilaTecResponse<Void>>().postApi("Cart/addToCart", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> bean, Call call, Response response) {
                // The empty skillListId marks an ordinary commodity, which is how the listener
                // tells this result apart from addSkillGoodsToCart's.
                listener.onAddCartSucceed(goodsId, "", goodsAttrIds, addType, bean.getMessage());
            }
        });
    }

    @Override
    public void addSkillGoodsToCart(String mId, final String skillListId, final String skillGoodsId, final String goodsAttrIds, String quantity, final String addType, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("skill_list_id", skillListId);
        params.put("skill_goods_id", skillGoodsId);
        params.put("goods_attr_ids", goodsAttrIds);
        params.put("quantity", quantity);
        params.put("add_type", addType);
        new ApiTool<MilaTecResponse<Void>>().postApi("Cart/addSkillGoodsToCart", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> bean, Call call, Response response) {
                // The skill goods id is reported in the goodsId slot, alongside the non-empty
                // skillListId.
                listener.onAddCartSucceed(skillGoodsId, skillListId, goodsAttrIds, addType, bean.getMessage());
            }
        });
    }

    @Override
    public void getTotalAmounts(String mId, String cartIds, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        // cart_ids is sent as one string, so how several ids are joined is decided by the caller.
        params.put("cart_ids", cartIds);
        new ApiTool<MilaTecResponse<GetTotalAmountsBean>>().postApi("Cart/getTotalAmounts", params, new ApiListener<MilaTecResponse<GetTotalAmountsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetTotalAmountsBean> bean, Call call, Response response) {
                listener.onGetTotalAmountsSucceed(bean.getData());
            }

            @Override
            public void onError(String message, Call call, Response response) {
                listener.onError(false, message);
            }
        });
    }

    @Override
    public void delFromCart(String mId, String cartIds, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("cart_ids", cartIds);
        new ApiTool<MilaTecResponse<Void>>().postApi("Cart/delFromCart", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> bean, Call call, Response response) {
                listener.onDelFromCartSucceed(bean.getMessage());
            }

            @Override
            public void onError(String message, Call call, Response response) {
                // A failed delete is reported as fatal, unlike list and total failures, which pass
                // false.
                listener.onError(true, message);
            }
        });
    }

}
