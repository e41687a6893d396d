/*
 * Backend stand-in (not the real service), module Seckill: the day's sessions, whose status follows
 * the clock, their goods and a seckill commodity's details.
 */
package mallapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static mallapp.server.GoodsApi.number;
import static mallapp.server.GoodsApi.text;

class SeckillApi {

    static void register(MallServer server) {
        MallState state = server.state;
        server.on("Seckill/getSeckillList", request -> {
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonElement element : state.list("seckill_sessions")) {
                JsonObject session = element.getAsJsonObject();
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"seckill_list_id", "start_time", "end_time"}) shown.add(key, session.get(key));
                shown.addProperty("status", MallState.sessionStatus(session));
                sessions.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("list", GoodsApi.array(sessions));
            return data;
        });
        // goods_id is the seckill_goods_id that the details, the cart and the order take.
        server.on("Seckill/getSeckillGoods", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : state.list("seckill_goods")) {
                JsonObject offer = element.getAsJsonObject();
                if (!text(offer, "seckill_list_id").equals(request.get("seckill_list_id"))) continue;
                JsonObject goods = GoodsApi.goods(state, text(offer, "goods_id"));
                JsonObject item = new JsonObject();
                item.add("goods_id", offer.get("seckill_goods_id"));
                item.add("product_id", goods.get("goods_id"));
                item.add("seckill_list_id", offer.get("seckill_list_id"));
                item.add("goods_name", goods.get("goods_name"));
                item.add("cover", goods.get("cover_path"));
                item.add("price", goods.get("price"));
                for (String key : new String[]{"seckill_price", "number_limit", "sales_num"}) item.add(key, offer.get(key));
                item.addProperty("sales_msg", "已抢" + text(offer, "sales_num") + "件");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", GoodsApi.array(MallState.page(list, request.get("p"))));
            return data;
        });
        server.on("Seckill/getSeckillGoodsDetails", request -> {
            JsonObject offer = offer(state, request.get("goods_id"), request.get("seckill_list_id"));
            JsonObject session = session(state, offer);
            JsonObject data = GoodsApi.details(state, GoodsApi.goods(state, text(offer, "goods_id")), request.get("m_id"));
            data.add("seckill_price", offer.get("seckill_price"));
            data.add("sales", offer.get("sales_num"));
            data.addProperty("seckill_activity_status", MallState.sessionStatus(session));
            data.add("seckill_start_time", session.get("start_time"));
            data.add("seckill_end_time", session.get("end_time"));
            return data;
        });
    }

    /** The seckill goods of the id in the session of the list id. */
    static JsonObject offer(MallState state, String seckillGoodsId, String seckillListId) throws MallServer.ApiError {
        JsonObject offer = state.find("seckill_goods", "seckill_goods_id", seckillGoodsId);
        if (offer == null || !text(offer, "seckill_list_id").equals(seckillListId)) throw new MallServer.ApiError("秒杀商品不存在");
        return offer;
    }

    static JsonObject session(MallState state, JsonObject offer) {
        return state.find("seckill_sessions", "seckill_list_id", text(offer, "seckill_list_id"));
    }

    /** What is left of the seckill for the SKU: the session's quantity not sold yet, within the SKU's stock. */
    static int stock(JsonObject offer, JsonObject sku) {
        return Math.min(number(offer, "number_limit") - number(offer, "sales_num"), number(sku, "stock"));
    }
}
