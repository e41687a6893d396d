/*
 * Backend stand-in (not the real service), the member centre's own lists: the invitation page,
 * address changes, collected goods, own comments and coupons (the coupon centre, claiming, the
 * member's coupons).
 */
package mallapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineApi {
    private static final String[] ADDRESS_FIELDS = {"contacts", "gender", "mobile", "province_id", "province_name",
            "city_id", "city_name", "district_id", "district_name", "address", "is_default"};

    static void register(MallServer server) {
        MallState state = server.state;
        // The invitation page: its advert picture and its rules (HTML).
        server.on("Center/recommend", request -> {
            request.require("m_id", "请先登录");
            return state.seed.getAsJsonObject("recommend");
        });
        // Adds an address (no adr_id) or changes one of the member's; a member with addresses
        // always has exactly one default.
        server.on("Center/updAddress", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject address = new JsonObject();
            for (String field : ADDRESS_FIELDS) address.addProperty(field, request.require(field, "请完善收货地址信息"));
            if (!address.get("mobile").getAsString().matches("1\\d{10}")) throw new MallServer.ApiError("手机号码格式不正确");
            String id = request.get("adr_id");
            JsonObject old = id.isEmpty() ? null : address(state, memberId, id);
            if (old == null) {
                address.addProperty("adr_id", state.nextId());
                address.addProperty("m_id", memberId);
                state.list("addresses").add(address);
            } else {
                for (String field : ADDRESS_FIELDS) old.add(field, address.get(field));
                address = old;
            }
            keepOneDefault(state, memberId, "1".equals(address.get("is_default").getAsString()) ? address : null);
            request.message = "保存成功";
            return null;
        });
        server.on("Center/delAddress", request -> {
            String memberId = request.require("m_id", "请先登录");
            state.list("addresses").remove(address(state, memberId, request.require("adr_id", "地址不存在")));
            keepOneDefault(state, memberId, null);
            request.message = "删除成功";
            return null;
        });
        // The member's collected goods, the latest first, with their shop's name.
        server.on("Center/myCollGoods", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement element : state.list("goods_collects")) {
                JsonObject collect = element.getAsJsonObject();
                if (!memberId.equals(collect.get("m_id").getAsString())) continue;
                JsonObject item = state.find("goods", "goods_id", collect.get("goods_id").getAsString());
                if (item == null) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"goods_id", "shop_id", "cover_path", "goods_name", "price", "market_price", "sales"})
                    row.add(field, item.get(field));
                row.add("shop_name", state.find("shops", "shop_id", item.get("shop_id").getAsString()).get("shop_name"));
                goods.add(0, row);
            }
            return MallState.listOf(MallState.page(goods, request.get("p")));
        });
        // The comments the member wrote, the latest first.
        server.on("Center/myComments", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement element : state.list("comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (memberId.equals(comment.get("m_id").getAsString())) comments.add(comment.deepCopy());
            }
            comments.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            for (JsonObject comment : comments)
                comment.addProperty("create_time", OrderApi.time(comment.get("create_time").getAsLong(), "yyyy-MM-dd HH:mm"));
            return MallState.listOf(MallState.page(comments, request.get("p")));
        });
        // The coupons of a shop (all shops for "") still to be had; is_receive "1" once the
        // member has claimed one.
        server.on("Index/couponCenter", request -> {
            String memberId = request.get("m_id");
            String shopId = request.get("shop_id");
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonElement element : state.list("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!shopId.isEmpty() && !shopId.equals(coupon.get("shop_id").getAsString()) || expired(coupon)) continue;
                JsonObject row = coupon.deepCopy();
                row.addProperty("is_receive", claimed(state, memberId, coupon) ? "1" : "0");
                coupons.add(row);
            }
            return MallState.listOf(coupons);
        });
        // One coupon of a template per member, while some are left and it has not expired.
        server.on("Center/receiveCoupon", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject coupon = state.find("coupons", "unique_code", request.require("unique_code", "优惠券不存在"));
            if (coupon == null || expired(coupon)) throw new MallServer.ApiError("优惠券不存在或已过期");
            if (claimed(state, memberId, coupon)) throw new MallServer.ApiError("您已领取过该优惠券");
            int left = coupon.get("quantity").getAsInt();
            if (left <= 0) throw new MallServer.ApiError("优惠券已领完");
            coupon.addProperty("quantity", String.valueOf(left - 1));
            JsonObject owned = new JsonObject();
            owned.addProperty("m_cpn_id", state.nextId());
            owned.add("unique_code", coupon.get("unique_code"));
            owned.addProperty("m_id", memberId);
            owned.addProperty("used", "0");
            state.list("member_coupons").add(owned);
            request.message = "领取成功";
            return null;
        });
        // The member's coupons: unused ones within their dates, then used or expired ones.
        server.on("Center/myCoupons", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> available = new ArrayList<>();
            List<JsonObject> unavailable = new ArrayList<>();
            for (JsonElement element : state.list("member_coupons")) {
                JsonObject owned = element.getAsJsonObject();
                if (!memberId.equals(owned.get("m_id").getAsString())) continue;
                JsonObject coupon = memberCoupon(state, owned);
                boolean usable = "0".equals(owned.get("used").getAsString()) && !expired(coupon)
                        && coupon.get("effective_date").getAsString().compareTo(today()) <= 0;
                (usable ? available : unavailable).add(coupon);
            }
            Map<String, List<JsonObject>> data = new HashMap<>();
            data.put("available_coupons", available);
            data.put("unavailable_coupons", unavailable);
            return data;
        });
    }

    /** A member's coupon as the app's MyCouponBean reads it: the row with its template's fields. */
    static JsonObject memberCoupon(MallState state, JsonObject owned) {
        JsonObject coupon = state.find("coupons", "unique_code", owned.get("unique_code").getAsString()).deepCopy();
        coupon.remove("quantity");
        coupon.add("coupon_name", coupon.get("name"));
        for (String field : owned.keySet()) coupon.add(field, owned.get(field));
        return coupon;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    }

    private static boolean expired(JsonObject coupon) {
        return coupon.get("invalid_date").getAsString().compareTo(today()) < 0;
    }

    private static boolean claimed(MallState state, String memberId, JsonObject coupon) {
        for (JsonElement element : state.list("member_coupons")) {
            JsonObject owned = element.getAsJsonObject();
            if (memberId.equals(owned.get("m_id").getAsString()) && coupon.get("unique_code").equals(owned.get("unique_code"))) return true;
        }
        return false;
    }

    /** The member's address with that id; refused when it is someone else's or gone. */
    private static JsonObject address(MallState state, String memberId, String id) throws MallServer.ApiError {
        JsonObject address = state.find("addresses", "adr_id", id);
        if (address == null || !memberId.equals(address.get("m_id").getAsString())) throw new MallServer.ApiError("地址不存在");
        return address;
    }

    /** Makes the given address the member's only default; without one, keeps (or makes the first) one default. */
    private static void keepOneDefault(MallState state, String memberId, JsonObject chosen) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : state.list("addresses"))
            if (memberId.equals(element.getAsJsonObject().get("m_id").getAsString())) own.add(element.getAsJsonObject());
        if (chosen == null)
            for (JsonObject address : own) if ("1".equals(address.get("is_default").getAsString())) chosen = address;
        if (chosen == null && !own.isEmpty()) chosen = own.get(0);
        for (JsonObject address : own) address.addProperty("is_default", address == chosen ? "1" : "0");
    }
}
