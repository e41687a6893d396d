/*
 * Backend stand-in (not the real service), module Goods: a commodity's details, its SKUs (price and
 * stock per attribute combination), parameters, favourites and reviews.
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class GoodsApi {

    /** Reviews shown on the details page (Goods/goodsComments pages them all). */
    private static final int PREVIEW_COMMENTS = 2;

    static void register(MallServer server) {
        MallState state = server.state;
        server.on("Goods/goodsDetail", request -> {
            JsonObject goods = goods(state, request.get("goods_id"));
            JsonObject data = details(state, goods, request.get("m_id"));
            data.add("market_price", goods.get("market_price"));
            data.addProperty("shop_mobile", text(shop(state, goods), "shop_mobile"));
            return data;
        });
        // The SKU of one attribute combination, priced for the activity type: "1" ordinary, "2"
        // seckill (goods_id is the seckill_goods_id), "3" group buy.
        server.on("Goods/getSku", request -> {
            String type = request.get("goods_activity_type");
            JsonObject offer = "2".equals(type) ? SeckillApi.offer(state, request.get("goods_id"), request.get("seckill_list_id"))
                    : "3".equals(type) ? GroupApi.offer(state, request.get("group_goods_id")) : null;
            JsonObject goods = offer == null ? goods(state, request.get("goods_id")) : goods(state, text(offer, "goods_id"));
            JsonObject sku = sku(goods, request.get("goods_attr_ids"));
            if (sku == null) throw new MallServer.ApiError("该规格不存在");
            JsonObject data = new JsonObject();
            data.add("cover_path", sku.get("cover_path"));
            data.add("stock", sku.get("stock"));
            switch (type) {
                case "2":
                    data.add("seckill_price", offer.get("seckill_price"));
                    data.add("price", sku.get("price"));
                    data.addProperty("stock", String.valueOf(SeckillApi.stock(offer, sku)));
                    break;
                case "3":
                    data.add("group_price", offer.get("group_price"));
                    data.add("price", sku.get("price"));
                    break;
                default:
                    data.add("price", sku.get("price"));
                    data.add("market_price", sku.get("market_price"));
                    break;
            }
            return data;
        });
        server.on("Goods/getParamList", request -> {
            JsonObject data = new JsonObject();
            data.add("list", goods(state, request.get("goods_id")).get("goods_params"));
            return data;
        });
        // is_coll is the state the member sees: "1" takes the favourite away, anything else adds it.
        server.on("Goods/doCollect", request -> {
            String memberId = request.require("m_id", "请先登录");
            String goodsId = text(goods(state, request.get("goods_id")), "goods_id");
            JsonObject collect = collect(state, memberId, goodsId);
            if ("1".equals(request.get("is_coll"))) {
                if (collect != null) state.list("goods_collects").remove(collect);
                request.message = "已取消收藏";
            } else {
                if (collect == null) {
                    collect = new JsonObject();
                    collect.addProperty("m_id", memberId);
                    collect.addProperty("goods_id", goodsId);
                    collect.addProperty("time", String.valueOf(MallState.now()));
                    state.list("goods_collects").add(collect);
                }
                request.message = "收藏成功";
            }
            return null;
        });
        server.on("Goods/goodsComments", request -> {
            JsonObject data = new JsonObject();
            data.add("list", array(MallState.page(comments(state, text(goods(state, request.get("goods_id")), "goods_id")), request.get("p"))));
            return data;
        });
    }

    /**
     * The goods of the id; the seckill details screen hands its seckill_goods_id on as goods_id
     * (ids are unique across lists), which stands for the seckill's goods.
     */
    static JsonObject goods(MallState state, String goodsId) throws MallServer.ApiError {
        JsonObject goods = state.find("goods", "goods_id", goodsId);
        JsonObject seckill = goods == null ? state.find("seckill_goods", "seckill_goods_id", goodsId) : null;
        if (seckill != null) goods = state.find("goods", "goods_id", text(seckill, "goods_id"));
        if (goods == null) throw new MallServer.ApiError("商品不存在");
        return goods;
    }

    /** The SKU for the attr ids ("101|103", "" without attributes), or null. */
    static JsonObject sku(JsonObject goods, String attrIds) {
        JsonElement sku = goods.getAsJsonObject("skus").get(attrIds);
        return sku == null ? null : sku.getAsJsonObject();
    }

    /** The fields that the ordinary, seckill and group details share, is_coll for the member. */
    static JsonObject details(MallState state, JsonObject goods, String memberId) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"goods_name", "price", "sales", "goods_desc", "shop_id", "pictures", "goods_attr"}) {
            data.add(key, goods.get(key));
        }
        String goodsId = text(goods, "goods_id");
        data.addProperty("is_coll", collect(state, memberId, goodsId) == null ? "0" : "1");
        JsonObject shop = shop(state, goods);
        data.add("shop_name", shop.get("shop_name"));
        data.add("shop_cover_path", shop.get("cover_path"));
        List<JsonObject> comments = comments(state, goodsId);
        data.add("comments", array(comments.subList(0, Math.min(PREVIEW_COMMENTS, comments.size()))));
        return data;
    }

    /** The goods' reviews, newest first, their create_time as display text. */
    private static List<JsonObject> comments(MallState state, String goodsId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : state.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (!goodsId.equals(text(comment, "goods_id"))) continue;
            JsonObject shown = comment.deepCopy();
            shown.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comment.get("create_time").getAsLong() * 1000)));
            comments.add(shown);
        }
        comments.sort((a, b) -> text(b, "create_time").compareTo(text(a, "create_time")));
        return comments;
    }

    private static JsonObject collect(MallState state, String memberId, String goodsId) {
        for (JsonElement element : state.list("goods_collects")) {
            JsonObject collect = element.getAsJsonObject();
            if (memberId.equals(text(collect, "m_id")) && goodsId.equals(text(collect, "goods_id"))) return collect;
        }
        return null;
    }

    private static JsonObject shop(MallState state, JsonObject goods) {
        return state.find("shops", "shop_id", text(goods, "shop_id"));
    }

    /** The field as text, "" when the record or the field is missing or null. */
    static String text(JsonObject record, String key) {
        return record == null || !record.has(key) || record.get(key).isJsonNull() ? "" : record.get(key).getAsString();
    }

    static int number(JsonObject record, String key) {
        return Integer.parseInt(text(record, key));
    }

    /** The records as a JSON list. */
    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }
}
