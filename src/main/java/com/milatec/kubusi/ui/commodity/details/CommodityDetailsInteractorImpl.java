/*
 * Fetches commodity details and sends shopping actions to the backend: each public method packs
 * its string arguments into form parameters, posts them to one endpoint path through a new
 * ApiTool, and reports the outcome to the listener passed in. No state is kept between calls, so
 * the listener is the only link back to the caller. The three detail lookups (plain, seckill,
 * group) report failures differently from the collect, cart and parameter-list actions. The
 * lookups pass false to onError and then also call onDetailsError, while the actions pass true and
 * stop there.
 */
package com.milatec.kubusi.ui.commodity.details;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.bean.goods.GoodsDetailBean;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsDetailsBean;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CommodityDetailsInteractorImpl implements CommodityDetailsInteractor {
    @Override
    public void goodsDetail(String mId, String goodsId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        // The response is typed as the wrapper around GoodsDetailBean, and only its data part goes
        // to the listener.
        new ApiTool<>().postApi("Goods/goodsDetail", params, new ApiListener<MilaTecResponse<GoodsDetailBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsDetailBean> response, Call call, Response rawResponse) {
                listener.onGoodsDetailSucceed(response.getData());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                // onError comes before onDetailsError in all three detail lookups, and the false
                // flag sets these failures apart from the action failures, which report true.
                listener.onError(false,message);
                listener.onDetailsError();
            }
        });
    }

    @Override
    public void getSeckillGoodsDetails(String mId, String goodsId, String seckillListId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        // This lookup needs the seckill list id as well as the goods id, and its result arrives
        // through its own success callback rather than onGoodsDetailSucceed.
        params.put("seckill_list_id", seckillListId);
        new ApiTool<>().postApi("Seckill/getSeckillGoodsDetails", params, new ApiListener<MilaTecResponse<GetSeckillGoodsDetailsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetSeckillGoodsDetailsBean> response, Call call, Response rawResponse) {
                listener.onGetSeckillGoodsDetailsSucceed(response.getData());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                listener.onError(false,message);
                listener.onDetailsError();
            }
        });
    }

    @Override
    public void groupGoodsDetail(String mId, String groupGoodsId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        // Group goods are looked up by group_goods_id alone, with no goods_id parameter.
        params.put("group_goods_id", groupGoodsId);
        new ApiTool<>().postApi("ActivityGroup/groupGoodsDetail", params, new ApiListener<MilaTecResponse<GroupGoodsDetailBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GroupGoodsDetailBean> response, Call call, Response rawResponse) {
                listener.onGroupGoodsDetailSucceed(response.getData());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                listener.onError(false,message);
                listener.onDetailsError();
            }
        });
    }

    @Override
    public void doCollect(String mId, String goodsId, String isColl, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        // isColl is passed through unchanged, so the caller's value alone decides what the server
        // does with this goods id.
        params.put("is_coll", isColl);
        // The payload type is Void, so success carries only the server message, and that message
        // is what onDoCollectSucceed receives.
        new ApiTool<>().postApi("Goods/doCollect", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response rawResponse) {
                listener.onDoCollectSucceed(response.getMessage());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                listener.onError(true,message);
            }
        });
    }

    @Override
    public void addToCart(String mId, String goodsId, String quantity, String addType, String goodsAttrIds, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        params.put("quantity", quantity);
        params.put("add_type", addType);
        params.put("goods_attr_ids", goodsAttrIds);
        new ApiTool<>().postApi("Cart/addToCart", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response rawResponse) {
                listener.onAddToCartSucceed(response.getMessage());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                listener.onError(true,message);
            }
        });
    }

    @Override
    public void addSkillGoodsToCart(String mId, String skillListId, String skillGoodsId, String quantity, String addType, String goodsAttrIds, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        // The keys here are skill_list_id and skill_goods_id, not the seckill_list_id and goods_id
        // keys sent by getSeckillGoodsDetails.
        params.put("skill_list_id", skillListId);
        params.put("skill_goods_id", skillGoodsId);
        params.put("quantity", quantity);
        params.put("add_type", addType);
        params.put("goods_attr_ids", goodsAttrIds);
        // The success path uses onAddToCartSucceed, the same callback as addToCart, so the
        // listener cannot tell from the callback which of the two requests succeeded.
        new ApiTool<>().postApi("Cart/addSkillGoodsToCart", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response rawResponse) {
                listener.onAddToCartSucceed(response.getMessage());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                listener.onError(true,message);
            }
        });
    }

    @Override
    public void getParamList(String goodsId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        // Unlike every other request here, the parameter list is asked for by goods_id alone,
        // without m_id.
        params.put("goods_id", goodsId);
        new ApiTool<>().postApi("Goods/getParamList", params, new ApiListener<MilaTecResponse<GetParamListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetParamListBean> data, Call call, Response rawResponse) {
                listener.onGetParamListSucceed(data.getData());
            }

            @Override
            public void onError(String message, Call call, Response rawResponse) {
                // A failure here is reported like the cart and collect actions, with true and
                // without onDetailsError.
                listener.onError(true, message);
            }
        });
    }

}
