/*
 * Backend stand-in (not the real service), the home area: the home banner, followed shops, the
 * goods list with its filters and sorts, the category tree, the filter options, brands, hot
 * keywords, provinces and the shop search.
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static mallapp.server.GoodsApi.text;

class HomeApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // Home banner: the adverts for everywhere plus those of the request's province.
        server.on("Index/index", request -> {
            String province = province(request.get("region_id").trim());
            JsonArray adverts = new JsonArray();
            for (JsonObject advert : objects(state.list("adverts"))) {
                String region = text(advert, "region_id");
                if ("index".equals(text(advert, "position")) && (region.isEmpty() || region.equals(province)))
                    adverts.add(advert);
            }
            JsonObject data = new JsonObject();
            data.add("adverts", adverts);
            return data;
        });
        // The member's followed shops, in the order followed.
        server.on("Index/shopCollection", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject follow : objects(state.list("shop_follows"))) {
                JsonObject shop = state.find("shops", "shop_id", text(follow, "shop_id"));
                if (memberId.equals(text(follow, "m_id")) && shop != null) shops.add(shopCard(state, shop));
            }
            return shops;
        });
        // On-sale goods filtered by province (not with shop_id), shop, category with its children,
        // name keywords, style pairs and price range; sorted ("2" sales, "3" price up, "4" price
        // down, else as listed), then paged.
        server.on("Goods/goodsList", request -> {
            String shopId = request.get("shop_id").trim();
            String province = shopId.isEmpty() ? province(request.get("region_id").trim()) : "";
            String cateId = request.get("goods_cate_id").trim();
            String keywords = request.get("keywords").trim();
            BigDecimal[] range = priceRange(request.get("price_range").trim());
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : objects(state.list("goods"))) {
                BigDecimal price = new BigDecimal(text(item, "price"));
                JsonObject cate = state.find("categories", "goods_cate_id", text(item, "goods_cate_id"));
                if ("1".equals(text(item, "is_on_sale"))
                        && (province.isEmpty() || province.equals(text(item, "region_id")))
                        && (shopId.isEmpty() || shopId.equals(text(item, "shop_id")))
                        && (cateId.isEmpty() || cateId.equals(text(item, "goods_cate_id")) || cate != null && cateId.equals(text(cate, "parent_id")))
                        && text(item, "goods_name").contains(keywords)
                        && hasStyle(item.getAsJsonObject("style"), request.get("style"))
                        && (range[0] == null || price.compareTo(range[0]) >= 0)
                        && (range[1] == null || price.compareTo(range[1]) <= 0))
                    goods.add(item);
            }
            switch (request.get("sort").trim()) {
                case "2": goods.sort(Comparator.comparing((JsonObject item) -> Long.parseLong(text(item, "sales"))).reversed()); break;
                case "3": goods.sort(Comparator.comparing(item -> new BigDecimal(text(item, "price")))); break;
                case "4": goods.sort(Comparator.comparing((JsonObject item) -> new BigDecimal(text(item, "price"))).reversed()); break;
                default: break;
            }
            JsonArray list = new JsonArray();
            for (JsonObject item : MallState.page(goods, request.get("p"))) list.add(listGoods(state, item));
            JsonObject cate = state.find("categories", "goods_cate_id", cateId);
            JsonObject data = new JsonObject();
            data.addProperty("goods_cate_name", cate == null ? "" : text(cate, "name"));
            data.add("list", list);
            return data;
        });
        // Without goods_cate_id: the top categories, each with "_child" (first an entry for the
        // whole category, id = its own, then its children). With a top id: its children and its
        // advert.
        server.on("Goods/goodsCategoryList", request -> {
            String parentId = request.get("goods_cate_id").trim();
            JsonObject parent = parentId.isEmpty() ? null : state.find("categories", "goods_cate_id", parentId);
            JsonArray list = new JsonArray();
            for (JsonObject cate : objects(state.list("categories"))) {
                if (!text(cate, "parent_id").equals(parentId.isEmpty() ? "0" : parentId)) continue;
                JsonObject entry = category(state, cate);
                if (parentId.isEmpty()) {
                    JsonArray children = new JsonArray();
                    JsonObject whole = category(state, cate);
                    whole.addProperty("name", "全部");
                    whole.addProperty("parent_id", text(cate, "goods_cate_id"));
                    whole.addProperty("parent_name", text(cate, "name"));
                    children.add(whole);
                    for (JsonObject child : objects(state.list("categories")))
                        if (text(child, "parent_id").equals(text(cate, "goods_cate_id"))) children.add(category(state, child));
                    entry.add("_child", children);
                }
                list.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("advert", parent == null ? null : parent.get("advert"));
            return data;
        });
        server.on("Goods/getGoodsScreen", request -> state.seed.getAsJsonObject("goods_screen"));
        server.on("System/getBrand", request -> MallState.listOf(objects(state.list("brands"))));
        server.on("System/getKeywords", request -> MallState.listOf(objects(state.list("keywords"))));
        server.on("System/getProvince", request -> state.list("provinces"));
        // Shops whose name holds the keywords, paged.
        server.on("Shop/shopList", request -> {
            String keywords = request.get("keywords").trim();
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : objects(state.list("shops")))
                if (text(shop, "shop_name").contains(keywords)) shops.add(shopCard(state, shop));
            return MallState.listOf(MallState.page(shops, request.get("p")));
        });
    }

    /** The province id of a region id: a city or district id "330106" gives "330000". */
    static String province(String regionId) {
        return regionId.length() == 6 ? regionId.substring(0, 2) + "0000" : regionId;
    }

    /** "min-max" (either side may be empty) as decimals, null for an open side. */
    private static BigDecimal[] priceRange(String range) throws MallServer.ApiError {
        String[] sides = (range + "-").split("-", -1);
        try {
            return new BigDecimal[]{sides[0].trim().isEmpty() ? null : new BigDecimal(sides[0].trim()),
                    sides[1].trim().isEmpty() ? null : new BigDecimal(sides[1].trim())};
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError("价格区间错误");
        }
    }

    /** Whether the goods' style has every "title:name" pair of the comma-joined filter. */
    private static boolean hasStyle(JsonObject style, String filter) {
        for (String pair : filter.split(",")) {
            if (pair.trim().isEmpty()) continue;
            String[] parts = pair.split(":", 2);
            if (parts.length < 2 || style == null || !style.has(parts[0].trim())
                    || !parts[1].trim().equals(style.get(parts[0].trim()).getAsString())) return false;
        }
        return true;
    }

    /** A goods row as the lists show it (ListCommodityBean). */
    private static JsonObject listGoods(MallState state, JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"goods_id", "goods_name", "cover_path", "price", "market_price", "sales"})
            row.add(key, goods.get(key));
        JsonObject shop = state.find("shops", "shop_id", text(goods, "shop_id"));
        row.addProperty("shop_name", shop == null ? "" : text(shop, "shop_name"));
        return row;
    }

    /** A shop card of the shop lists: its figures and the covers of up to three goods on sale. */
    private static JsonObject shopCard(MallState state, JsonObject shop) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"shop_id", "shop_name", "cover_path", "sales"}) card.add(key, shop.get(key));
        card.add("clevel", shop.get("comment_level"));
        JsonArray goods = new JsonArray();
        for (JsonObject item : objects(state.list("goods"))) {
            if (goods.size() == 3 || !text(item, "shop_id").equals(text(shop, "shop_id")) || !"1".equals(text(item, "is_on_sale"))) continue;
            JsonObject cell = new JsonObject();
            cell.add("goods_id", item.get("goods_id"));
            cell.add("cover_path", item.get("cover_path"));
            goods.add(cell);
        }
        card.add("goods_list", goods);
        return card;
    }

    /** A category record without its advert, with parent_name. */
    private static JsonObject category(MallState state, JsonObject cate) {
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"goods_cate_id", "name", "icon", "parent_id"}) entry.add(key, cate.get(key));
        JsonObject parent = state.find("categories", "goods_cate_id", text(cate, "parent_id"));
        entry.addProperty("parent_name", parent == null ? "" : text(parent, "name"));
        return entry;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) objects.add(element.getAsJsonObject());
        return objects;
    }
}
