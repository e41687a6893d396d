/*
 * Backend stand-in (not the real service), module ActivityGroup (the browsing side): the group-buy
 * goods with the group-buy adverts, and a group-buy commodity's details with its open groups.
 */
package mallapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallapp.server.GoodsApi.number;
import static mallapp.server.GoodsApi.text;

class GroupApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // group_button_status: "3" sold out, "2" a group is open to join, "1" open a new one.
        server.on("ActivityGroup/goodsList", request -> {
            List<JsonObject> adverts = new ArrayList<>();
            for (JsonElement element : state.list("adverts")) {
                JsonObject advert = element.getAsJsonObject();
                if (!"group".equals(text(advert, "position"))) continue;
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"abs_url", "target_rule", "param"}) shown.add(key, advert.get(key));
                adverts.add(shown);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : state.list("group_goods")) {
                JsonObject offer = element.getAsJsonObject();
                JsonObject goods = GoodsApi.goods(state, text(offer, "goods_id"));
                JsonObject item = new JsonObject();
                for (String key : new String[]{"goods_id", "goods_name", "cover_path", "price"}) item.add(key, goods.get(key));
                for (String key : new String[]{"group_goods_id", "group_price", "people_limit"}) item.add(key, offer.get(key));
                item.addProperty("save_price", new BigDecimal(text(goods, "price")).subtract(new BigDecimal(text(offer, "group_price"))).setScale(2).toPlainString());
                boolean soldOut = true;
                for (Map.Entry<String, JsonElement> sku : goods.getAsJsonObject("skus").entrySet()) soldOut &= number(sku.getValue().getAsJsonObject(), "stock") == 0;
                item.addProperty("group_button_status", soldOut ? "3" : openGroups(state, offer).isEmpty() ? "1" : "2");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("adverts", GoodsApi.array(adverts));
            data.add("list", GoodsApi.array(MallState.page(list, request.get("p"))));
            return data;
        });
        server.on("ActivityGroup/groupGoodsDetail", request -> {
            JsonObject offer = offer(state, request.get("group_goods_id"));
            JsonObject goods = GoodsApi.goods(state, text(offer, "goods_id"));
            JsonObject data = GoodsApi.details(state, goods, request.get("m_id"));
            JsonObject info = new JsonObject();
            info.add("group_price", offer.get("group_price"));
            info.add("price", goods.get("price"));
            data.add("group_info", info);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : openGroups(state, offer)) {
                JsonObject head = state.find("users", "m_id", text(group, "head_m_id"));
                JsonObject shown = new JsonObject();
                shown.add("group_list_id", group.get("group_list_id"));
                shown.add("nickname", head.get("nickname"));
                shown.add("avatar_path", head.get("avatar_path"));
                shown.addProperty("people_sur", String.valueOf(number(offer, "people_limit") - group.getAsJsonArray("members").size()));
                shown.add("end_time", group.get("end_time"));
                groups.add(shown);
            }
            data.add("group_list", GoodsApi.array(groups));
            return data;
        });
    }

    static JsonObject offer(MallState state, String groupGoodsId) throws MallServer.ApiError {
        JsonObject offer = state.find("group_goods", "group_goods_id", groupGoodsId);
        if (offer == null) throw new MallServer.ApiError("拼团商品不存在");
        return offer;
    }

    /** The groups of the offer still open to join: status "1", not ended, not full. */
    private static List<JsonObject> openGroups(MallState state, JsonObject offer) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : state.list("group_lists")) {
            JsonObject group = element.getAsJsonObject();
            if (text(group, "group_goods_id").equals(text(offer, "group_goods_id")) && "1".equals(text(group, "status"))
                    && MallState.now() < group.get("end_time").getAsLong()
                    && group.getAsJsonArray("members").size() < number(offer, "people_limit")) groups.add(group);
        }
        return groups;
    }
}
