/*
 * Backend stand-in (not the real service), module Shop: a shop's home page and profile, following
 * a shop and reporting one.
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // The shop's header and its goods on sale, newest first.
        server.on("Shop/homePage", request -> {
            JsonObject shop = shop(state, request);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"shop_id", "shop_name", "cover_path", "sales", "comment_level", "fans"})
                info.add(key, shop.get(key));
            info.add("cover", shop.get("cover_path"));
            info.addProperty("is_collect", isCollect(state, request.get("m_id"), shop));
            JsonArray recommends = new JsonArray();
            JsonArray goodsList = state.list("goods");
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                JsonObject goods = goodsList.get(i).getAsJsonObject();
                if (!goods.get("shop_id").equals(shop.get("shop_id")) || !"1".equals(goods.get("is_on_sale").getAsString())) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"goods_id", "goods_name", "cover_path", "price", "market_price", "sales"})
                    item.add(key, goods.get(key));
                item.add("shop_name", shop.get("shop_name"));
                recommends.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("shop_info", info);
            data.add("recommends", recommends);
            return data;
        });
        // The shop's profile, with is_collect for the asking member.
        server.on("Shop/presentation", request -> {
            JsonObject shop = shop(state, request);
            JsonObject data = shop.deepCopy();
            data.add("cover", shop.get("cover_path"));
            data.addProperty("is_collect", isCollect(state, request.get("m_id"), shop));
            return data;
        });
        // Follows the shop, or unfollows it when already followed; fans follow by one.
        server.on("Shop/collectShop", request -> {
            String memberId = member(state, request);
            JsonObject shop = shop(state, request);
            JsonObject follow = follow(state, memberId, shop);
            int fans = shop.get("fans").getAsInt();
            if (follow != null) {
                state.list("shop_follows").remove(follow);
                shop.addProperty("fans", String.valueOf(Math.max(0, fans - 1)));
                request.message = "已取消关注";
            } else {
                follow = new JsonObject();
                follow.addProperty("m_id", memberId);
                follow.add("shop_id", shop.get("shop_id"));
                state.list("shop_follows").add(follow);
                shop.addProperty("fans", String.valueOf(fans + 1));
                request.message = "关注成功";
            }
            return null;
        });
        // Keeps a member's report on a shop: a reason and the ids of pictures uploaded before.
        server.on("Shop/report", request -> {
            String memberId = member(state, request);
            JsonObject shop = shop(state, request);
            String reason = request.require("reason", "举报原因不能为空");
            String pictures = request.get("picture").trim();
            if (!pictures.isEmpty())
                for (String id : pictures.split(","))
                    if (!state.uploads.containsKey(id)) throw new MallServer.ApiError("图片不存在");
            JsonObject report = new JsonObject();
            report.addProperty("report_id", state.nextId());
            report.addProperty("m_id", memberId);
            report.add("shop_id", shop.get("shop_id"));
            report.addProperty("reason", reason);
            report.addProperty("picture", pictures);
            report.addProperty("create_time", String.valueOf(MallState.now()));
            state.list("reports").add(report);
            request.message = "举报成功，我们会尽快处理";
            return null;
        });
    }

    private static JsonObject shop(MallState state, MallServer.Request request) throws MallServer.ApiError {
        JsonObject shop = state.find("shops", "shop_id", request.get("shop_id"));
        if (shop == null) throw new MallServer.ApiError("店铺不存在");
        return shop;
    }

    private static String member(MallState state, MallServer.Request request) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        if (state.find("users", "m_id", memberId) == null) throw new MallServer.ApiError("账号不存在");
        return memberId;
    }

    private static JsonObject follow(MallState state, String memberId, JsonObject shop) {
        for (JsonElement element : state.list("shop_follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("m_id").getAsString().equals(memberId) && follow.get("shop_id").equals(shop.get("shop_id"))) return follow;
        }
        return null;
    }

    private static String isCollect(MallState state, String memberId, JsonObject shop) {
        return follow(state, memberId, shop) != null ? "1" : "0";
    }
}
