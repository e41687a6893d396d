/*
 * Backend stand-in (not the real service), module Cart (adding side): puts ordinary and seckill
 * goods into the member's cart, or takes the quantity of a line down again.
 */
package mallapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallapp.server.GoodsApi.number;
import static mallapp.server.GoodsApi.text;

class CartApi {

    static void register(MallServer server) {
        MallState state = server.state;
        server.on("Cart/addToCart", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject goods = state.find("goods", "goods_id", request.get("goods_id"));
            if (goods == null) throw new MallServer.ApiError("商品不存在");
            if (!"1".equals(text(goods, "is_on_sale"))) throw new MallServer.ApiError("商品已下架");
            JsonObject sku = sku(goods, request);
            change(state, request, line(state, memberId, "goods_id", text(goods, "goods_id"), request), newLine(memberId, goods, request), number(sku, "stock"), Integer.MAX_VALUE);
            return null;
        });
        server.on("Cart/addSkillGoodsToCart", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject offer = SeckillApi.offer(state, request.get("skill_goods_id"), request.get("skill_list_id"));
            switch (MallState.sessionStatus(SeckillApi.session(state, offer))) {
                case "3":
                    throw new MallServer.ApiError("秒杀尚未开始");
                case "1":
                    throw new MallServer.ApiError("秒杀已结束");
            }
            JsonObject goods = GoodsApi.goods(state, text(offer, "goods_id"));
            JsonObject line = newLine(memberId, goods, request);
            line.addProperty("is_seckill", "1");
            line.add("seckill_goods_id", offer.get("seckill_goods_id"));
            line.add("seckill_list_id", offer.get("seckill_list_id"));
            change(state, request, line(state, memberId, "seckill_goods_id", text(offer, "seckill_goods_id"), request), line,
                    SeckillApi.stock(offer, sku(goods, request)), number(offer, "buy_limit"));
            return null;
        });
    }

    private static JsonObject sku(JsonObject goods, MallServer.Request request) throws MallServer.ApiError {
        JsonObject sku = GoodsApi.sku(goods, request.get("goods_attr_ids"));
        if (sku == null) throw new MallServer.ApiError("请选择商品规格");
        return sku;
    }

    /** The member's cart line of the same goods (by the field: ordinary or seckill) and attr ids, or null. */
    private static JsonObject line(MallState state, String memberId, String field, String id, MallServer.Request request) {
        for (JsonElement element : state.list("carts")) {
            JsonObject line = element.getAsJsonObject();
            if (memberId.equals(text(line, "m_id")) && id.equals(text(line, field)) && request.get("goods_attr_ids").equals(text(line, "goods_attr_ids"))
                    && text(line, "is_seckill").equals("seckill_goods_id".equals(field) ? "1" : "0")) return line;
        }
        return null;
    }

    private static JsonObject newLine(String memberId, JsonObject goods, MallServer.Request request) {
        JsonObject line = new JsonObject();
        line.addProperty("m_id", memberId);
        line.add("goods_id", goods.get("goods_id"));
        line.addProperty("goods_attr_ids", request.get("goods_attr_ids"));
        line.addProperty("is_seckill", "0");
        line.addProperty("seckill_goods_id", "");
        line.addProperty("seckill_list_id", "");
        return line;
    }

    /**
     * add_type "1" adds the quantity (a new line when there is none), within the stock and the
     * limit per member; "0" takes it off, never below 1.
     */
    private static void change(MallState state, MallServer.Request request, JsonObject line, JsonObject newLine, int stock, int limit) throws MallServer.ApiError {
        int quantity;
        try {
            quantity = Integer.parseInt(request.get("quantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) throw new MallServer.ApiError("请选择购买数量");
        boolean add = "1".equals(request.get("add_type"));
        if (line == null && !add) throw new MallServer.ApiError("购物车中没有该商品");
        int had = line == null ? 0 : number(line, "quantity");
        int total = add ? had + quantity : Math.max(1, had - quantity);
        if (add && total > limit) throw new MallServer.ApiError("每人限购" + limit + "件");
        if (add && total > stock) throw new MallServer.ApiError("库存不足");
        if (line == null) {
            line = newLine;
            line.addProperty("cart_id", state.nextId());
            state.list("carts").add(line);
        }
        line.addProperty("quantity", String.valueOf(total));
        request.message = add ? "加入购物车成功" : "修改成功";
    }
}
