/*
 * Backend stand-in (not the real service), the buying flow: the member's cart and its totals, the
 * order preview and submit (from the cart, buy now, a seckill or a group-buy) with per-shop coupons
 * and remarks, the usable coupons, and the payment (balance with the payment password; Alipay and
 * WeChat answer a payment order, but only a payment record makes an order paid, and the billing
 * stand-in never makes one).
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FlowApi {

    /** Seconds an unpaid order may be paid in after its creation. */
    private static final long PAY_WINDOW = 24 * 3600;

    /** One goods line of a preview or an order: what is bought, at what unit price. */
    private static class Line {
        String shopId;
        JsonObject row = new JsonObject();
        JsonObject sku;
        JsonObject seckill;
        int quantity;
        BigDecimal paid;
    }

    static void register(MallServer server) {
        MallState state = server.state;
        // The member's cart rows grouped by shop, with what each row shows and whether it can
        // be bought ("status" and "is_on_sale" "1").
        server.on("Cart/cartList", request -> {
            String memberId = request.require("m_id", "请先登录");
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject cart : carts(state, memberId, null)) {
                JsonObject row = cartRow(state, cart);
                String shopId = row.remove("shop_id").getAsString();
                if (!shops.containsKey(shopId)) {
                    JsonObject shop = new JsonObject();
                    JsonObject info = new JsonObject();
                    info.addProperty("shop_id", shopId);
                    info.addProperty("shop_name", state.find("shops", "shop_id", shopId).get("shop_name").getAsString());
                    shop.add("shop_info", info);
                    shop.add("goods_list", new JsonArray());
                    shops.put(shopId, shop);
                }
                shops.get(shopId).getAsJsonArray("goods_list").add(row);
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            shops.values().forEach(list::add);
            data.add("list", list);
            return data;
        });
        server.on("Cart/getTotalAmounts", request -> {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject cart : carts(state, request.require("m_id", "请先登录"), request.get("cart_ids"))) {
                JsonObject row = cartRow(state, cart);
                total = total.add(new BigDecimal(row.get("cart_price").getAsString()).multiply(new BigDecimal(cart.get("quantity").getAsString())));
            }
            JsonObject data = new JsonObject();
            data.addProperty("price_total", money(total));
            return data;
        });
        server.on("Cart/delFromCart", request -> {
            List<JsonObject> carts = carts(state, request.require("m_id", "请先登录"), request.get("cart_ids"));
            if (carts.isEmpty()) throw new MallServer.ApiError("请选择要删除的商品");
            carts.forEach(state.list("carts")::remove);
            request.message = "删除成功";
            return null;
        });

        server.on("Flow/confirmOrder", request -> preview(state, request, cartLines(state, request)));
        server.on("Flow/submitOrder", request -> {
            List<JsonObject> carts = carts(state, request.require("m_id", "请先登录"), request.get("cart_ids"));
            JsonObject submitted = submit(state, request, cartLines(state, request));
            carts.forEach(state.list("carts")::remove);
            return submitted;
        });
        server.on("Flow/fastConfirmOrder", request -> preview(state, request, goodsLines(state, request)));
        server.on("Flow/fastSubmitOrder", request -> submit(state, request, goodsLines(state, request)));
        server.on("Flow/confirmKillOrder", request -> preview(state, request, seckillLines(state, request)));
        server.on("Flow/submitKillOrder", request -> submit(state, request, seckillLines(state, request)));
        // group_list_id absent: opens a new group; else joins that group.
        server.on("ActivityGroup/oojGroup", request -> preview(state, request, groupLines(state, request)));
        server.on("ActivityGroup/submitOrder", request -> {
            List<Line> lines = groupLines(state, request);
            JsonObject submitted = submit(state, request, lines);
            JsonObject order = state.find("orders", "order_master_id", submitted.get("order_master_id").getAsString());
            JsonObject member = new JsonObject();
            member.addProperty("m_id", order.get("m_id").getAsString());
            member.addProperty("order_id", order.get("order_id").getAsString());
            member.addProperty("goods_attr_ids", lines.get(0).row.get("goods_attr_ids").getAsString());
            member.addProperty("quantity", String.valueOf(lines.get(0).quantity));
            JsonObject group = state.find("group_lists", "group_list_id", request.get("group_list_id"));
            if (group == null) {
                JsonObject offer = state.find("group_goods", "group_goods_id", request.get("group_goods_id"));
                long now = MallState.now();
                group = new JsonObject();
                group.addProperty("group_list_id", state.nextId());
                group.addProperty("group_goods_id", offer.get("group_goods_id").getAsString());
                group.addProperty("head_m_id", order.get("m_id").getAsString());
                group.add("members", new JsonArray());
                group.addProperty("status", "1");
                group.addProperty("create_time", String.valueOf(now));
                group.addProperty("end_time", String.valueOf(now + offer.get("duration").getAsLong() * 3600));
                state.list("group_lists").add(group);
            }
            group.getAsJsonArray("members").add(member);
            if (group.getAsJsonArray("members").size() == peopleLimit(state, group)) group.addProperty("status", "2");
            order.addProperty("group_list_id", group.get("group_list_id").getAsString());
            return submitted;
        });

        // The member's unused coupons of the shop that the goods amount reaches, paged.
        server.on("Flow/getUserCoupons", request -> {
            String memberId = request.require("m_id", "请先登录");
            BigDecimal amount = amount(request.get("goods_amounts"));
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonElement element : state.list("member_coupons")) {
                if (usable(state, element.getAsJsonObject(), memberId, request.get("shop_id"), amount)) coupons.add(MineApi.memberCoupon(state, element.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            MallState.page(coupons, request.get("p")).forEach(list::add);
            data.add("list", list);
            return data;
        });

        // Seconds left to pay, as an integer; "0" once the window has passed or the order is no
        // longer unpaid.
        server.on("OrderInfo/getTimeOut", request -> {
            long left = PAY_WINDOW;
            for (JsonObject order : orders(state, request)) left = Math.min(left, timeLeft(order));
            JsonObject data = new JsonObject();
            data.addProperty("time_out", String.valueOf(left));
            return data;
        });
        server.on("Flow/pay", request -> {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject order : orders(state, request)) total = total.add(new BigDecimal(order.get("pay_amounts").getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("pay_amounts", money(total));
            return data;
        });
        // payment "3": the balance, after the payment password; "1"/"2": a payment order for the
        // outside payment, which leaves the orders unpaid until that payment is recorded.
        server.on("Flow/doPay", request -> {
            List<JsonObject> orders = orders(state, request);
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject order : orders) {
                if (!"1".equals(order.get("status").getAsString())) throw new MallServer.ApiError("订单状态已改变，无法支付");
                if (timeLeft(order) <= 0) throw new MallServer.ApiError("订单已超时");
                total = total.add(new BigDecimal(order.get("pay_amounts").getAsString()));
            }
            String payment = request.get("payment");
            if ("1".equals(payment) || "2".equals(payment)) {
                JsonObject payRequest = new JsonObject();
                payRequest.addProperty("payment", payment);
                payRequest.addProperty("out_trade_no", orders.get(0).get("order_sn").getAsString());
                payRequest.addProperty("total_amount", money(total));
                return payRequest;
            }
            if (!"3".equals(payment)) throw new MallServer.ApiError("请选择支付方式");
            JsonObject user = state.find("users", "m_id", request.get("m_id"));
            JsonElement password = user.get("pay_password");
            if (password == null || password.isJsonNull()) throw new MallServer.ApiError("请先设置支付密码");
            if (!password.getAsString().equals(request.get("pay_pass"))) throw new MallServer.ApiError("支付密码错误");
            BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
            if (balance.compareTo(total) < 0) throw new MallServer.ApiError("余额不足");
            user.addProperty("balance", money(balance.subtract(total)));
            for (JsonObject order : orders) {
                order.addProperty("status", "2");
                order.addProperty("status_name", "待发货");
                order.addProperty("refundable", "1");
                order.addProperty("payment", "3");
                order.addProperty("payment_name", "余额支付");
                order.addProperty("pay_time", String.valueOf(MallState.now()));
            }
            return new JsonObject();
        });
        // Succeeds only when every order of the request has been paid.
        server.on("Flow/appCallback", request -> {
            for (JsonObject order : orders(state, request)) {
                if (order.get("payment").getAsString().isEmpty()) throw new MallServer.ApiError("订单未支付");
            }
            request.message = "支付成功";
            return null;
        });
    }

    /** The member's cart rows, all or those of the comma-separated ids. */
    private static List<JsonObject> carts(MallState state, String memberId, String cartIds) {
        List<String> ids = cartIds == null ? null : java.util.Arrays.asList(cartIds.split(","));
        List<JsonObject> carts = new ArrayList<>();
        for (JsonElement element : state.list("carts")) {
            JsonObject cart = element.getAsJsonObject();
            if (memberId.equals(cart.get("m_id").getAsString()) && (ids == null || ids.contains(cart.get("cart_id").getAsString()))) carts.add(cart);
        }
        return carts;
    }

    /** A cart row as Cart/cartList shows it, with the goods' shop_id for the grouping. */
    private static JsonObject cartRow(MallState state, JsonObject cart) {
        JsonObject row = cart.deepCopy();
        row.remove("m_id");
        JsonObject goods = state.find("goods", "goods_id", cart.get("goods_id").getAsString());
        JsonObject sku = goods.getAsJsonObject("skus").getAsJsonObject(cart.get("goods_attr_ids").getAsString());
        JsonObject seckill = "1".equals(cart.get("is_seckill").getAsString()) ? state.find("seckill_goods", "seckill_goods_id", cart.get("seckill_goods_id").getAsString()) : null;
        row.addProperty("shop_id", goods.get("shop_id").getAsString());
        row.addProperty("goods_name", goods.get("goods_name").getAsString());
        row.addProperty("cover_path", (sku == null ? goods : sku).get("cover_path").getAsString());
        row.addProperty("goods_attr_desc", sku == null ? "" : attrDesc(sku));
        row.addProperty("cart_price", (seckill != null ? seckill.get("seckill_price") : sku != null ? sku.get("price") : goods.get("price")).getAsString());
        row.addProperty("is_on_sale", goods.get("is_on_sale").getAsString());
        boolean usable = sku != null && sku.get("stock").getAsInt() > 0 && (seckill == null || "2".equals(MallState.sessionStatus(SeckillApi.session(state, seckill))) && SeckillApi.stock(seckill, sku) > 0);
        row.addProperty("status", usable ? "1" : "0");
        return row;
    }

    private static String attrDesc(JsonObject sku) {
        StringBuilder desc = new StringBuilder();
        for (JsonElement param : sku.getAsJsonArray("params")) {
            if (desc.length() > 0) desc.append(' ');
            desc.append(param.getAsJsonObject().get("attr_name").getAsString()).append(':').append(param.getAsJsonObject().get("attr_value").getAsString());
        }
        return desc.toString();
    }

    /** A line of the goods' sku at its price, refused when it cannot be bought in that quantity. */
    private static Line line(MallState state, String goodsId, String attrIds, String quantity) throws MallServer.ApiError {
        JsonObject goods = state.find("goods", "goods_id", goodsId);
        if (goods == null) throw new MallServer.ApiError("商品不存在");
        if (!"1".equals(goods.get("is_on_sale").getAsString())) throw new MallServer.ApiError(goods.get("goods_name").getAsString() + "已下架");
        Line line = new Line();
        line.sku = goods.getAsJsonObject("skus").getAsJsonObject(attrIds);
        if (line.sku == null) throw new MallServer.ApiError("请选择商品规格");
        try {
            line.quantity = Integer.parseInt(quantity.trim());
        } catch (NumberFormatException e) {
            line.quantity = 0;
        }
        if (line.quantity < 1) throw new MallServer.ApiError("购买数量错误");
        if (line.sku.get("stock").getAsInt() < line.quantity) throw new MallServer.ApiError(goods.get("goods_name").getAsString() + "库存不足");
        line.shopId = goods.get("shop_id").getAsString();
        line.paid = new BigDecimal(line.sku.get("price").getAsString());
        line.row.addProperty("goods_id", goodsId);
        line.row.addProperty("goods_name", goods.get("goods_name").getAsString());
        line.row.addProperty("cover_path", line.sku.get("cover_path").getAsString());
        line.row.addProperty("goods_attr_ids", attrIds);
        line.row.addProperty("goods_attr_desc", attrDesc(line.sku));
        line.row.addProperty("price", money(line.paid));
        line.row.addProperty("quantity", String.valueOf(line.quantity));
        return line;
    }

    /** A seckill line at the seckill price, while the session is on, within what is left and the buy limit. */
    private static Line seckillLine(MallState state, String memberId, String seckillGoodsId, String seckillListId, String attrIds, String quantity) throws MallServer.ApiError {
        JsonObject seckill = state.find("seckill_goods", "seckill_goods_id", seckillGoodsId);
        if (seckill == null || !seckill.get("seckill_list_id").getAsString().equals(seckillListId)) throw new MallServer.ApiError("秒杀商品不存在");
        String status = MallState.sessionStatus(SeckillApi.session(state, seckill));
        if (!"2".equals(status)) throw new MallServer.ApiError("3".equals(status) ? "秒杀尚未开始" : "秒杀已结束");
        Line line = line(state, seckill.get("goods_id").getAsString(), attrIds, quantity);
        if (SeckillApi.stock(seckill, line.sku) < line.quantity) throw new MallServer.ApiError("秒杀商品已抢光");
        int bought = line.quantity;
        for (JsonElement element : state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!memberId.equals(order.get("m_id").getAsString()) || "11".equals(order.get("status").getAsString())) continue;
            for (JsonElement goods : order.getAsJsonArray("goods_list")) {
                JsonElement id = goods.getAsJsonObject().get("seckill_goods_id");
                if (id != null && seckillGoodsId.equals(id.getAsString())) bought += goods.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        if (bought > seckill.get("buy_limit").getAsInt()) throw new MallServer.ApiError("每人限购" + seckill.get("buy_limit").getAsString() + "件");
        line.seckill = seckill;
        line.paid = new BigDecimal(seckill.get("seckill_price").getAsString());
        line.row.addProperty("price", money(line.paid));
        return line;
    }

    private static List<Line> cartLines(MallState state, MallServer.Request request) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        List<JsonObject> carts = carts(state, memberId, request.get("cart_ids"));
        if (carts.isEmpty()) throw new MallServer.ApiError("请选择要结算的商品");
        List<Line> lines = new ArrayList<>();
        for (JsonObject cart : carts) {
            String goodsId = cart.get("goods_id").getAsString(), attrIds = cart.get("goods_attr_ids").getAsString(), quantity = cart.get("quantity").getAsString();
            lines.add("1".equals(cart.get("is_seckill").getAsString())
                    ? seckillLine(state, memberId, cart.get("seckill_goods_id").getAsString(), cart.get("seckill_list_id").getAsString(), attrIds, quantity)
                    : line(state, goodsId, attrIds, quantity));
        }
        return lines;
    }

    private static List<Line> goodsLines(MallState state, MallServer.Request request) throws MallServer.ApiError {
        request.require("m_id", "请先登录");
        List<Line> lines = new ArrayList<>();
        lines.add(line(state, request.get("goods_id"), request.get("goods_attr_ids"), request.get("quantity")));
        return lines;
    }

    private static List<Line> seckillLines(MallState state, MallServer.Request request) throws MallServer.ApiError {
        List<Line> lines = new ArrayList<>();
        lines.add(seckillLine(state, request.require("m_id", "请先登录"), request.get("goods_id"), request.get("seckill_list_id"), request.get("goods_attr_ids"), request.get("quantity")));
        return lines;
    }

    /** The group-buy line at the group price; a group to join must be open, not full, and not joined yet. */
    private static List<Line> groupLines(MallState state, MallServer.Request request) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        JsonObject offer = state.find("group_goods", "group_goods_id", request.get("group_goods_id"));
        if (offer == null) throw new MallServer.ApiError("拼团商品不存在");
        String groupListId = request.get("group_list_id");
        if (!groupListId.isEmpty()) {
            JsonObject group = state.find("group_lists", "group_list_id", groupListId);
            if (group == null || !group.get("group_goods_id").getAsString().equals(offer.get("group_goods_id").getAsString())) throw new MallServer.ApiError("拼团不存在");
            if (!"1".equals(group.get("status").getAsString()) || MallState.now() >= group.get("end_time").getAsLong()) throw new MallServer.ApiError("该团已结束");
            JsonArray members = group.getAsJsonArray("members");
            if (members.size() >= peopleLimit(state, group)) throw new MallServer.ApiError("该团已满员");
            for (JsonElement member : members) {
                if (memberId.equals(member.getAsJsonObject().get("m_id").getAsString())) throw new MallServer.ApiError("您已参加该拼团");
            }
        }
        Line line = line(state, offer.get("goods_id").getAsString(), request.get("goods_attr_ids"), request.get("quantity"));
        line.paid = new BigDecimal(offer.get("group_price").getAsString());
        line.row.addProperty("group_price", money(line.paid));
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        return lines;
    }

    private static int peopleLimit(MallState state, JsonObject group) {
        return state.find("group_goods", "group_goods_id", group.get("group_goods_id").getAsString()).get("people_limit").getAsInt();
    }

    /**
     * The preview (ConfirmOrderBean): the default address, per shop the goods, the coupon of
     * coupon_info when usable (echoed as m_cpn_id), the remark of remark_info and the amounts.
     */
    private static JsonObject preview(MallState state, MallServer.Request request, List<Line> lines) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        JsonObject coupons = infos(request.get("coupon_info")), remarks = infos(request.get("remark_info"));
        Map<String, List<Line>> shops = new LinkedHashMap<>();
        for (Line line : lines) shops.computeIfAbsent(line.shopId, id -> new ArrayList<>()).add(line);
        JsonObject data = new JsonObject();
        JsonObject address = null;
        for (JsonElement element : state.list("addresses")) {
            JsonObject candidate = element.getAsJsonObject();
            if (memberId.equals(candidate.get("m_id").getAsString()) && "1".equals(candidate.get("is_default").getAsString())) address = candidate;
        }
        data.add("address", address);
        JsonArray shopList = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, List<Line>> shop : shops.entrySet()) {
            BigDecimal goodsAmounts = BigDecimal.ZERO;
            JsonArray goodsList = new JsonArray();
            for (Line line : shop.getValue()) {
                goodsAmounts = goodsAmounts.add(line.paid.multiply(BigDecimal.valueOf(line.quantity)));
                goodsList.add(line.row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("shop_id", shop.getKey());
            info.addProperty("shop_name", state.find("shops", "shop_id", shop.getKey()).get("shop_name").getAsString());
            info.addProperty("goods_amounts", money(goodsAmounts));
            info.addProperty("discount", "0.00");
            int usableCount = 0;
            JsonObject chosen = null;
            String chosenId = coupons.has(shop.getKey()) ? coupons.get(shop.getKey()).getAsString() : "";
            for (JsonElement element : state.list("member_coupons")) {
                if (!usable(state, element.getAsJsonObject(), memberId, shop.getKey(), goodsAmounts)) continue;
                usableCount++;
                if (chosenId.equals(element.getAsJsonObject().get("m_cpn_id").getAsString())) chosen = element.getAsJsonObject();
            }
            BigDecimal couponAmounts = chosen == null ? BigDecimal.ZERO : new BigDecimal(MineApi.memberCoupon(state, chosen).get("face_value").getAsString());
            info.addProperty("m_cpn_id", chosen == null ? "" : chosenId);
            info.addProperty("coupon_amounts", money(couponAmounts));
            info.addProperty("can_use_coupon", String.valueOf(usableCount));
            info.addProperty("shop_pay_amounts", money(goodsAmounts.subtract(couponAmounts).max(BigDecimal.ZERO)));
            info.addProperty("shop_remark", remarks.has(shop.getKey()) ? remarks.get(shop.getKey()).getAsString() : "");
            total = total.add(new BigDecimal(info.get("shop_pay_amounts").getAsString()));
            JsonObject shopEntry = new JsonObject();
            shopEntry.add("shop_info", info);
            shopEntry.add("goods_list", goodsList);
            shopList.add(shopEntry);
        }
        data.add("shop_list", shopList);
        data.addProperty("pay_amounts", money(total));
        return data;
    }

    /**
     * Creates one unpaid order per shop of the preview under a new master id, with the address
     * of adr_id; the coupons are used up and the stock (and a seckill's sales) taken.
     */
    private static JsonObject submit(MallState state, MallServer.Request request, List<Line> lines) throws MallServer.ApiError {
        JsonObject preview = preview(state, request, lines);
        String memberId = request.get("m_id");
        JsonObject address = state.find("addresses", "adr_id", request.require("adr_id", "请添加收货地址"));
        if (address == null || !memberId.equals(address.get("m_id").getAsString())) throw new MallServer.ApiError("收货地址不存在");
        JsonObject coupons = infos(request.get("coupon_info"));
        String masterId = state.nextId();
        long now = MallState.now();
        for (JsonElement element : preview.getAsJsonArray("shop_list")) {
            JsonObject info = element.getAsJsonObject().getAsJsonObject("shop_info");
            String shopId = info.get("shop_id").getAsString(), couponId = info.get("m_cpn_id").getAsString();
            if (coupons.has(shopId) && !coupons.get(shopId).getAsString().equals(couponId)) throw new MallServer.ApiError("优惠券不可用");
            if (!couponId.isEmpty()) state.find("member_coupons", "m_cpn_id", couponId).addProperty("used", "1");
            JsonObject order = new JsonObject();
            String orderId = state.nextId();
            order.addProperty("order_id", orderId);
            order.addProperty("order_master_id", masterId);
            order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000)) + String.format("%05d", Integer.parseInt(orderId)));
            order.addProperty("m_id", memberId);
            order.addProperty("shop_id", shopId);
            order.addProperty("status", "1");
            order.addProperty("status_name", "待付款");
            order.addProperty("refundable", "0");
            for (String key : new String[]{"refund_status", "refund_reason", "refuse_refund_reason", "refund_amounts", "logistics_number", "payment", "payment_name", "group_list_id", "pay_time"}) {
                order.addProperty(key, "");
            }
            for (String key : new String[]{"contacts", "mobile", "province_name", "city_name", "district_name", "address"}) {
                order.add(key, address.get(key));
            }
            order.add("goods_amounts", info.get("goods_amounts"));
            order.addProperty("m_cpn_id", couponId);
            order.add("coupon_amounts", info.get("coupon_amounts"));
            order.add("pay_amounts", info.get("shop_pay_amounts"));
            order.add("remark", info.get("shop_remark"));
            order.addProperty("invoiced", "0");
            order.addProperty("create_time", String.valueOf(now));
            JsonArray goodsList = new JsonArray();
            for (Line line : lines) {
                if (!line.shopId.equals(shopId)) continue;
                JsonObject goods = line.row.deepCopy();
                goods.remove("group_price");
                goods.addProperty("price", money(line.paid)); // a group line is paid at the group price
                goods.addProperty("order_goods_id", state.nextId());
                goods.addProperty("is_comm", "0");
                if (line.seckill != null) {
                    goods.addProperty("seckill_goods_id", line.seckill.get("seckill_goods_id").getAsString());
                    line.seckill.addProperty("sales_num", String.valueOf(line.seckill.get("sales_num").getAsInt() + line.quantity));
                }
                line.sku.addProperty("stock", String.valueOf(line.sku.get("stock").getAsInt() - line.quantity));
                goodsList.add(goods);
            }
            order.add("goods_list", goodsList);
            state.list("orders").add(order);
        }
        request.message = "下单成功";
        JsonObject data = new JsonObject();
        data.addProperty("order_master_id", masterId);
        return data;
    }

    /** coupon_info / remark_info: a JSON object keyed by shop id ("{}" when nothing is chosen). */
    private static JsonObject infos(String json) throws MallServer.ApiError {
        if (json.trim().isEmpty()) return new JsonObject();
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new MallServer.ApiError("订单信息有误");
        }
    }

    /** The member's unused coupon of the shop, valid today, whose condition the goods amount reaches. */
    private static boolean usable(MallState state, JsonObject memberCoupon, String memberId, String shopId, BigDecimal goodsAmounts) {
        JsonObject coupon = MineApi.memberCoupon(state, memberCoupon);
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        return memberId.equals(coupon.get("m_id").getAsString()) && "0".equals(coupon.get("used").getAsString())
                && shopId.equals(coupon.get("shop_id").getAsString())
                && today.compareTo(coupon.get("effective_date").getAsString()) >= 0 && today.compareTo(coupon.get("invalid_date").getAsString()) <= 0
                && goodsAmounts.compareTo(new BigDecimal(coupon.get("use_condition").getAsString())) >= 0;
    }

    /** The member's orders named by order_id, else by order_master_id. */
    private static List<JsonObject> orders(MallState state, MallServer.Request request) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        String orderId = request.get("order_id");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!memberId.equals(order.get("m_id").getAsString())) continue;
            if (orderId.isEmpty() ? order.get("order_master_id").getAsString().equals(request.get("order_master_id")) : order.get("order_id").getAsString().equals(orderId)) orders.add(order);
        }
        if (orders.isEmpty()) throw new MallServer.ApiError("订单不存在");
        return orders;
    }

    /** Seconds left to pay an unpaid order; 0 for any other. */
    private static long timeLeft(JsonObject order) {
        if (!"1".equals(order.get("status").getAsString())) return 0;
        return Math.max(0, order.get("create_time").getAsLong() + PAY_WINDOW - MallState.now());
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
