/*
 * Turns each order step into one POST request: every method copies its string arguments into an
 * OkGo HttpParams under the server's snake_case keys, picks an endpoint path and hands both to
 * ApiTool.postApi. There are two kinds of request. Confirm requests yield a ConfirmOrderBean to
 * preview, and submit requests yield a SubmitOrderBean for the created order, each in plain-goods,
 * seckill, group and cart variants. Results go back only through the OnRequestFinishedListener
 * passed in with each call. Confirm failures also report onConfirmOrderError, while submit
 * failures report only onError.
 */
package com.milatec.kubusi.ui.confirm_order;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.bean.flow.SubmitOrderBean;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds no fields; every call builds its own params and callback, and the only link between calls
 * is the listener the caller passes in.
 */
public class ConfirmOrderInteractorImpl  implements ConfirmOrderInteractor{
    /**
     * Group-buy preview: unlike the Flow/ endpoints this posts to ActivityGroup/oojGroup and sends
     * group_goods_id plus group_list_id instead of goods_id; couponInfo and remarkInfo are the
     * per-shop object strings the presenter builds.
     */
    @Override
    public void oojGroup(String userId, String groupGoodsId, String goodsAttrIds, String quantity, String groupListId, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        // An empty boolean array is passed as the varargs flag, so no replace flag is given
        // explicitly; every put in this class does the same.
        params.put("m_id", userId,new boolean[0]);
        params.put("group_goods_id", groupGoodsId,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds, new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("group_list_id", groupListId,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        // The response type parameter must match the bean the listener expects, because onComplete
        // passes getData() straight through.
        new ApiTool<MilaTecResponse<ConfirmOrderBean>>().postApi("ActivityGroup/oojGroup", params, new ApiListener<MilaTecResponse<ConfirmOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ConfirmOrderBean> response, Call call, Response backResponse) {
                // Only the data part of the response reaches the listener; the Call and the raw
                // Response are dropped.
                listener.onConfirmOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                // Order matters for the presenter: onError shows the message first, then
                // onConfirmOrderError closes the screen, since a failed preview leaves nothing to
                // display.
                listener.onError(true, msg);
                listener.onConfirmOrderError();
            }
        });
    }

    /**
     * Group-buy submit: the same fields as oojGroup plus adr_id, the address chosen on the screen,
     * posted to ActivityGroup/submitOrder.
     */
    @Override
    public void submitGroupOrder(String userId, String adrId, String groupGoodsId, String goodsAttrIds, String quantity, String groupListId, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("adr_id", adrId,new boolean[0]);
        params.put("group_goods_id", groupGoodsId,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds, new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("group_list_id", groupListId,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<SubmitOrderBean>>().postApi("ActivityGroup/submitOrder", params, new ApiListener<MilaTecResponse<SubmitOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<SubmitOrderBean> response, Call call, Response backResponse) {
                listener.onSubmitOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                // Submit failures only report the message and never call onConfirmOrderError, so
                // the presenter keeps the screen open and the user can press submit again.
                listener.onError(true, msg);
            }

        });
    }

    /**
     * Cart preview: the items are identified only by cartIds, a single string passed through as
     * given, with no goods, quantity or attribute fields.
     */
    @Override
    public void confirmOrder(String userId, String cartIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("cart_ids", cartIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<ConfirmOrderBean>>().postApi("Flow/confirmOrder", params, new ApiListener<MilaTecResponse<ConfirmOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ConfirmOrderBean> response, Call call, Response backResponse) {
                listener.onConfirmOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
                listener.onConfirmOrderError();
            }
        });
    }

    /**
     * Cart submit: confirmOrder's fields plus adr_id, posted to Flow/submitOrder.
     */
    @Override
    public void submitOrder(String userId, String adrId, String cartIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("adr_id", adrId,new boolean[0]);
        params.put("cart_ids", cartIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<SubmitOrderBean>>().postApi("Flow/submitOrder", params, new ApiListener<MilaTecResponse<SubmitOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<SubmitOrderBean> response, Call call, Response backResponse) {
                listener.onSubmitOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
            }
        });
    }

    /**
     * Plain-goods preview for a direct purchase, identified by goodsId, quantity and goodsAttrIds.
     */
    @Override
    public void fastConfirmOrder(String userId, String goodsId, String quantity, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("goods_id", goodsId,new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<ConfirmOrderBean>>().postApi("Flow/fastConfirmOrder", params, new ApiListener<MilaTecResponse<ConfirmOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ConfirmOrderBean> response, Call call, Response backResponse) {
                listener.onConfirmOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
                listener.onConfirmOrderError();
            }


        });
    }

    /**
     * Direct-purchase submit; the argument order is goodsId, quantity, adrId, goodsAttrIds, which
     * differs from submitGroupOrder, so callers must match it position by position.
     */
    @Override
    public void fastSubmitOrder(String userId, String goodsId, String quantity, String adrId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("goods_id", goodsId,new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("adr_id", adrId,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<SubmitOrderBean>>().postApi("Flow/fastSubmitOrder", params, new ApiListener<MilaTecResponse<SubmitOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<SubmitOrderBean> response, Call call, Response backResponse) {
                listener.onSubmitOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
            }
        });
    }

    /**
     * Seckill preview: the fields of fastConfirmOrder plus seckill_list_id, posted to
     * Flow/confirmKillOrder.
     */
    @Override
    public void confirmKillOrder(String userId, String goodsId, String quantity, String seckillListId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("goods_id", goodsId,new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("seckill_list_id", seckillListId,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<ConfirmOrderBean>>().postApi("Flow/confirmKillOrder", params, new ApiListener<MilaTecResponse<ConfirmOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ConfirmOrderBean> response, Call call, Response backResponse) {
                listener.onConfirmOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
                listener.onConfirmOrderError();
            }
        });
    }

    /**
     * Seckill submit: confirmKillOrder's fields plus adr_id; adrId comes after seckillListId in
     * the argument list.
     */
    @Override
    public void submitKillOrder(String userId, String goodsId, String quantity, String seckillListId, String adrId, String goodsAttrIds, String couponInfo, String remarkInfo, OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", userId,new boolean[0]);
        params.put("goods_id", goodsId,new boolean[0]);
        params.put("quantity", quantity,new boolean[0]);
        params.put("seckill_list_id", seckillListId,new boolean[0]);
        params.put("adr_id", adrId,new boolean[0]);
        params.put("goods_attr_ids", goodsAttrIds,new boolean[0]);
        params.put("coupon_info", couponInfo,new boolean[0]);
        params.put("remark_info", remarkInfo,new boolean[0]);
        new ApiTool<MilaTecResponse<SubmitOrderBean>>().postApi("Flow/submitKillOrder", params, new ApiListener<MilaTecResponse<SubmitOrderBean>>() {

            @Override
            public void onComplete(MilaTecResponse<SubmitOrderBean> response, Call call, Response backResponse) {
                // The listener receives the SubmitOrderBean, whose order_master_id the presenter
                // forwards to the payment screen.
                listener.onSubmitOrderSucceed(response.getData());
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                listener.onError(true, msg);
            }
        });
    }
}
