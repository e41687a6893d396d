/*
 * Backend stand-in (not the real service), the member's orders after they are made: modules
 * OrderInfo (list, details, cancel, refund, sign for, review, logistics), System/getReason,
 * ActivityGroup (my groups) and Invoice; plus the merchant's side that the app has no screen for
 * (shipping an order, a group filling up or failing), called through MallServer.
 *
 * States: "1" 待付款 -> "2" 待发货 (paid; "3" is handled like it) -> "4" 待收货 (shipped) -> "5" 已完成
 * (received; its lines wait for a review while is_comm is "0"). "1" -> "11" 已取消. A paid order
 * still in the refund window (until 7 days after receipt) -> "7" 售后 with refund_status "1".
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static mallapp.server.GoodsApi.text;

class OrderApi {
    /** How long after receipt a refund may still be asked for (seconds). */
    private static final long REFUND_WINDOW = 7 * 24 * 3600;
    private static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        String[] names = {"1", "待付款", "2", "待发货", "3", "待发货", "4", "待收货", "5", "已完成", "7", "售后", "11", "已取消"};
        for (int i = 0; i < names.length; i += 2) STATUS_NAMES.put(names[i], names[i + 1]);
    }

    static void register(MallServer server) {
        MallState state = server.state;
        // status "-1" all, "2" also takes "3", else that status; newest first.
        server.on("OrderInfo/orderList", request -> {
            String memberId = request.require("m_id", "请先登录");
            String status = request.get("status");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : state.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                String current = text(order, "status");
                if (!memberId.equals(text(order, "m_id"))) continue;
                if (status.isEmpty() || "-1".equals(status) || status.equals(current) || "2".equals(status) && "3".equals(current))
                    orders.add(shown(state, order));
            }
            orders.sort((a, b) -> Long.compare(number(b, "create_time"), number(a, "create_time")));
            return MallState.listOf(MallState.page(orders, request.get("p")));
        });
        server.on("OrderInfo/orderDetail", request -> {
            JsonObject order = shown(state, order(state, request));
            order.addProperty("create_time", time(number(order, "create_time"), "yyyy-MM-dd HH:mm:ss"));
            return order;
        });
        server.on("System/getReason", request -> {
            JsonArray reasons = new JsonArray();
            for (JsonElement reason : state.list("reasons"))
                if (request.get("type").equals(text(reason.getAsJsonObject(), "type"))) reasons.add(reason);
            JsonObject data = new JsonObject();
            data.add("list", reasons);
            return data;
        });
        server.on("OrderInfo/cancelOrder", request -> {
            JsonObject order = order(state, request);
            JsonObject reason = reason(state, "1", request.get("reason_id"));
            if (!"1".equals(text(order, "status"))) throw new MallServer.ApiError("该订单不能取消");
            setStatus(order, "11");
            order.addProperty("cancel_reason", text(reason, "reason"));
            JsonObject coupon = state.find("member_coupons", "m_cpn_id", text(order, "m_cpn_id"));
            if (coupon != null) coupon.addProperty("used", "0"); // the coupon can be used again
            request.message = "订单已取消";
            return null;
        });
        server.on("OrderInfo/applyRefund", request -> {
            JsonObject order = order(state, request);
            JsonObject reason = reason(state, "2", request.get("reason_id"));
            if (!refundable(order) || !text(order, "refund_status").isEmpty()) throw new MallServer.ApiError("该订单不能申请退款");
            String note = request.get("apply_refund_reason").trim();
            setStatus(order, "7");
            order.addProperty("refund_status", "1");
            order.addProperty("refund_reason", text(reason, "reason") + (note.isEmpty() ? "" : "：" + note));
            request.message = "退款申请已提交";
            return null;
        });
        server.on("OrderInfo/signFor", request -> {
            JsonObject order = order(state, request);
            if (!"4".equals(text(order, "status"))) throw new MallServer.ApiError("该订单不能确认收货");
            setStatus(order, "5");
            order.addProperty("finish_time", String.valueOf(MallState.now()));
            for (JsonElement line : order.getAsJsonArray("goods_list")) line.getAsJsonObject().addProperty("is_comm", "0");
            request.message = "确认收货成功";
            return null;
        });
        server.on("OrderInfo/getOrderGoods", request -> {
            String memberId = request.require("m_id", "请先登录");
            for (JsonElement order : state.list("orders")) {
                JsonObject line = line(order.getAsJsonObject(), request.get("order_goods_id"));
                if (line != null && memberId.equals(text(order.getAsJsonObject(), "m_id"))) return line;
            }
            throw new MallServer.ApiError("订单商品不存在");
        });
        // One review per order line, once the order is received; the pictures are uploads' ids.
        server.on("OrderInfo/comment", request -> {
            JsonObject order = order(state, request);
            JsonObject line = line(order, request.get("order_goods_id"));
            if (line == null) throw new MallServer.ApiError("订单商品不存在");
            if (!"5".equals(text(order, "status"))) throw new MallServer.ApiError("确认收货后才能评价");
            if (!"0".equals(text(line, "is_comm"))) throw new MallServer.ApiError("该商品已评价");
            String content = request.require("content", "请输入评价内容");
            double level;
            try {
                level = Double.parseDouble(request.get("level"));
            } catch (NumberFormatException e) {
                level = 0;
            }
            if (level < 1 || level > 5) throw new MallServer.ApiError("请选择评分");
            JsonArray pictures = new JsonArray();
            for (String id : request.get("pictures").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (!state.uploads.containsKey(id.trim())) throw new MallServer.ApiError("图片不存在");
                pictures.add(SystemApi.image(server, id.trim()));
            }
            JsonObject user = state.find("users", "m_id", text(order, "m_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", state.nextId());
            comment.addProperty("goods_id", text(line, "goods_id"));
            comment.addProperty("order_goods_id", text(line, "order_goods_id"));
            comment.addProperty("m_id", text(order, "m_id"));
            comment.addProperty("nickname", text(user, "nickname"));
            comment.addProperty("avatar_path", text(user, "avatar_path"));
            comment.addProperty("level", String.format("%.1f", level));
            comment.addProperty("content", content);
            comment.add("pictures", pictures);
            comment.addProperty("create_time", String.valueOf(MallState.now()));
            state.list("comments").add(comment);
            line.addProperty("is_comm", "1");
            request.message = "评价成功";
            return null;
        });
        // The carrier's track, newest step first, with the cover of the order it belongs to.
        server.on("OrderInfo/getLogistics", request -> {
            String number = request.require("logistics_number", "物流单号不存在");
            JsonElement known = state.seed.getAsJsonObject("logistics").get(number);
            JsonObject logistics = known == null ? new JsonObject() : known.getAsJsonObject().deepCopy();
            if (known == null) {
                logistics.addProperty("com", "");
                logistics.addProperty("nu", number);
                logistics.add("data", new JsonArray());
            }
            JsonObject order = state.find("orders", "logistics_number", number);
            logistics.addProperty("goods_cover", order == null ? "" : text(order.getAsJsonArray("goods_list").get(0).getAsJsonObject(), "cover_path"));
            return logistics;
        });
        // The groups the member opened or joined (and did not delete), by effective status.
        server.on("ActivityGroup/myGroup", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement element : state.list("group_lists")) all.add(element.getAsJsonObject());
            all.sort((a, b) -> Long.compare(number(b, "create_time"), number(a, "create_time")));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : all) {
                JsonObject member = member(group, memberId);
                if (member == null || group.has("deleted") && group.getAsJsonArray("deleted").contains(member.get("m_id"))) continue;
                String status = groupStatus(state, group);
                if (!"-1".equals(request.get("status")) && !status.equals(request.get("status"))) continue;
                JsonObject shown = groupInfo(state, group, member);
                shown.addProperty("status_msg", "1".equals(status) ? "拼团中" : "2".equals(status) ? "拼团成功" : "拼团失败");
                shown.addProperty("shop_name", text(state.find("shops", "shop_id", text(goods(state, group), "shop_id")), "shop_name"));
                shown.addProperty("amounts", money(Double.parseDouble(text(shown, "group_price")) * Integer.parseInt(text(shown, "quantity"))));
                boolean inStock = false;
                for (Map.Entry<String, JsonElement> sku : goods(state, group).getAsJsonObject("skus").entrySet())
                    inStock |= sku.getValue().getAsJsonObject().get("stock").getAsInt() > 0;
                shown.addProperty("is_else", inStock && "1".equals(text(goods(state, group), "is_on_sale")) ? "1" : "0");
                JsonArray avatars = new JsonArray();
                for (JsonElement other : group.getAsJsonArray("members")) avatars.add(avatar(state, text(other.getAsJsonObject(), "m_id")));
                shown.add("person_avatar", avatars);
                groups.add(shown);
            }
            return MallState.listOf(MallState.page(groups, request.get("p")));
        });
        server.on("ActivityGroup/groupDetail", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject group = state.find("group_lists", "group_list_id", request.get("group_list_id"));
            if (group == null) throw new MallServer.ApiError("拼团不存在");
            JsonObject member = member(group, memberId);
            JsonObject shown = groupInfo(state, group, member);
            JsonArray members = group.getAsJsonArray("members");
            shown.addProperty("people_sur", String.valueOf(Math.max(0, Integer.parseInt(text(shown, "people_limit")) - members.size())));
            shown.addProperty("has_join", member == null ? "0" : "1");
            shown.addProperty("order_id", member == null ? "" : text(member, "order_id"));
            shown.addProperty("end_time", text(group, "end_time"));
            shown.add("the_head", avatar(state, text(members.get(0).getAsJsonObject(), "m_id")));
            JsonArray others = new JsonArray();
            for (int i = 1; i < members.size(); i++) others.add(avatar(state, text(members.get(i).getAsJsonObject(), "m_id")));
            shown.add("members", others);
            return shown;
        });
        server.on("ActivityGroup/delGroup", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject group = state.find("group_lists", "group_list_id", request.get("group_list_id"));
            if (group == null || member(group, memberId) == null) throw new MallServer.ApiError("拼团不存在");
            if (!"3".equals(groupStatus(state, group))) throw new MallServer.ApiError("只能删除拼团失败的订单");
            if (!group.has("deleted")) group.add("deleted", new JsonArray());
            group.getAsJsonArray("deleted").add(memberId);
            request.message = "删除成功";
            return null;
        });
        // Paid orders that are not refunded or invoiced yet, newest first, in groups of one day.
        server.on("Invoice/orderList", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : state.list("orders"))
                if (invoiceable(element.getAsJsonObject(), memberId)) orders.add(element.getAsJsonObject());
            orders.sort((a, b) -> Long.compare(number(b, "pay_time"), number(a, "pay_time")));
            JsonArray days = new JsonArray();
            JsonArray day = null;
            for (JsonObject order : MallState.page(orders, request.get("p"))) {
                JsonObject row = new JsonObject();
                row.addProperty("order_id", text(order, "order_id"));
                row.addProperty("time_str", time(number(order, "pay_time"), "yyyy-MM-dd"));
                row.addProperty("pay_amounts", text(order, "pay_amounts"));
                if (day == null || !text(day.get(0).getAsJsonObject(), "time_str").equals(text(row, "time_str"))) days.add(day = new JsonArray());
                day.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", days);
            return data;
        });
        // type "1" a person (a name), "2" a company (name, tax number, address, phone, bank, account).
        server.on("Invoice/submitInvoice", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> orders = new ArrayList<>();
            for (String id : request.require("order_ids", "请选择要开票的订单").split(",")) {
                JsonObject order = state.find("orders", "order_id", id.trim());
                if (order == null || !invoiceable(order, memberId)) throw new MallServer.ApiError("订单不可开票");
                orders.add(order);
            }
            String type = request.get("invoice_payable_type");
            if (!"1".equals(type) && !"2".equals(type)) throw new MallServer.ApiError("请选择抬头类型");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoice_id", state.nextId());
            invoice.addProperty("m_id", memberId);
            invoice.addProperty("order_ids", request.get("order_ids"));
            invoice.addProperty("invoice_payable_type", type);
            invoice.addProperty("invoice_payable_name", request.require("invoice_payable_name", "1".equals(type) ? "请输入个人姓名" : "请输入企业名称"));
            if ("2".equals(type)) {
                invoice.addProperty("invoice_number", request.require("invoice_number", "请输入纳税人识别号"));
                invoice.addProperty("enterprise_address", request.require("enterprise_address", "请输入企业地址"));
                invoice.addProperty("enterprise_mobile", request.require("enterprise_mobile", "请输入企业电话"));
                invoice.addProperty("open_bank", request.require("open_bank", "请输入开户银行"));
                invoice.addProperty("bank_account", request.require("bank_account", "请输入银行账号"));
            }
            if (!state.seed.has("invoices")) state.seed.add("invoices", new JsonArray());
            state.list("invoices").add(invoice);
            for (JsonObject order : orders) order.addProperty("invoiced", "1");
            request.message = "开票申请已提交";
            return null;
        });
    }

    /** Merchant: ships a paid order (of a group, once it has succeeded); the track starts with the pick-up. */
    static void ship(MallState state, String orderId, String company, String number) {
        JsonObject order = state.find("orders", "order_id", orderId);
        JsonObject group = order == null ? null : state.find("group_lists", "group_list_id", text(order, "group_list_id"));
        if (order == null || !Arrays.asList("2", "3").contains(text(order, "status")) || !text(order, "refund_status").isEmpty()
                || group != null && !"2".equals(groupStatus(state, group)))
            throw new IllegalStateException("order " + orderId + " is not waiting for shipment");
        setStatus(order, "4");
        order.addProperty("logistics_number", number);
        JsonObject step = new JsonObject();
        step.addProperty("status", "揽收");
        step.addProperty("context", company + "已收取快件");
        step.addProperty("ftime", time(MallState.now(), "yyyy-MM-dd HH:mm:ss"));
        JsonObject logistics = new JsonObject();
        logistics.addProperty("com", company);
        logistics.addProperty("nu", number);
        logistics.add("data", new JsonArray());
        logistics.getAsJsonArray("data").add(step);
        state.seed.getAsJsonObject("logistics").add(number, logistics);
    }

    /** Merchant: a running group fills up with other buyers (m_id "0", none of the members here) and succeeds. */
    static void fillGroup(MallState state, String groupListId) {
        JsonObject group = runningGroup(state, groupListId);
        JsonArray members = group.getAsJsonArray("members");
        int limit = Integer.parseInt(text(state.find("group_goods", "group_goods_id", text(group, "group_goods_id")), "people_limit"));
        while (members.size() < limit) {
            JsonObject member = members.get(0).getAsJsonObject().deepCopy();
            member.addProperty("m_id", "0");
            member.addProperty("order_id", "");
            members.add(member);
        }
        group.addProperty("status", "2");
    }

    /** Merchant: a running group fails; its paid orders are refunded, its unpaid ones cancelled. */
    static void failGroup(MallState state, String groupListId) {
        fail(state, runningGroup(state, groupListId));
    }

    private static JsonObject runningGroup(MallState state, String groupListId) {
        JsonObject group = state.find("group_lists", "group_list_id", groupListId);
        if (group == null || !"1".equals(groupStatus(state, group))) throw new IllegalStateException("group " + groupListId + " is not running");
        return group;
    }

    private static void fail(MallState state, JsonObject group) {
        group.addProperty("status", "3");
        for (JsonElement member : group.getAsJsonArray("members")) {
            JsonObject order = state.find("orders", "order_id", text(member.getAsJsonObject(), "order_id"));
            if (order == null) continue;
            if ("1".equals(text(order, "status"))) {
                setStatus(order, "11");
            } else if (Arrays.asList("2", "3").contains(text(order, "status"))) {
                setStatus(order, "7");
                order.addProperty("refund_status", "2");
                order.addProperty("refund_reason", "拼团失败");
                order.addProperty("refund_amounts", text(order, "pay_amounts"));
            }
        }
    }

    /** A group's status: "1" running, "2" succeeded, "3" failed; one still open at its end fails then. */
    static String groupStatus(MallState state, JsonObject group) {
        if ("1".equals(text(group, "status")) && MallState.now() >= number(group, "end_time")) fail(state, group);
        return text(group, "status");
    }

    /** The fields that MyGroupBean and GroupDetailBean share, for the member's sku (or the head's). */
    private static JsonObject groupInfo(MallState state, JsonObject group, JsonObject member) {
        JsonObject groupGoods = state.find("group_goods", "group_goods_id", text(group, "group_goods_id"));
        JsonObject goods = goods(state, group);
        JsonObject bought = member == null ? group.getAsJsonArray("members").get(0).getAsJsonObject() : member;
        JsonElement sku = goods.getAsJsonObject("skus").get(text(bought, "goods_attr_ids"));
        JsonObject shown = new JsonObject();
        shown.addProperty("group_list_id", text(group, "group_list_id"));
        shown.addProperty("goods_id", text(goods, "goods_id"));
        shown.addProperty("group_goods_id", text(groupGoods, "group_goods_id"));
        shown.addProperty("status", groupStatus(state, group));
        shown.addProperty("goods_name", text(goods, "goods_name"));
        shown.addProperty("cover_path", sku == null ? text(goods, "cover_path") : text(sku.getAsJsonObject(), "cover_path"));
        shown.addProperty("group_price", text(groupGoods, "group_price"));
        shown.addProperty("price", sku == null ? text(goods, "price") : text(sku.getAsJsonObject(), "price"));
        shown.addProperty("people_limit", text(groupGoods, "people_limit"));
        shown.addProperty("quantity", member == null ? "1" : text(member, "quantity"));
        return shown;
    }

    private static JsonObject goods(MallState state, JsonObject group) {
        return state.find("goods", "goods_id", text(state.find("group_goods", "group_goods_id", text(group, "group_goods_id")), "goods_id"));
    }

    private static JsonObject member(JsonObject group, String memberId) {
        for (JsonElement member : group.getAsJsonArray("members"))
            if (memberId.equals(text(member.getAsJsonObject(), "m_id"))) return member.getAsJsonObject();
        return null;
    }

    private static JsonObject avatar(MallState state, String memberId) {
        JsonObject avatar = new JsonObject();
        avatar.addProperty("m_id", memberId);
        avatar.addProperty("avatar_path", memberId.isEmpty() ? "" : text(state.find("users", "m_id", memberId), "avatar_path"));
        return avatar;
    }

    /** The member's order of the request's order_id. */
    private static JsonObject order(MallState state, MallServer.Request request) throws MallServer.ApiError {
        String memberId = request.require("m_id", "请先登录");
        JsonObject order = state.find("orders", "order_id", request.get("order_id"));
        if (order == null || !memberId.equals(text(order, "m_id"))) throw new MallServer.ApiError("订单不存在");
        return order;
    }

    /** The order's line of that id, or null. */
    private static JsonObject line(JsonObject order, String orderGoodsId) {
        for (JsonElement line : order.getAsJsonArray("goods_list"))
            if (orderGoodsId.equals(text(line.getAsJsonObject(), "order_goods_id"))) return line.getAsJsonObject();
        return null;
    }

    private static JsonObject reason(MallState state, String type, String reasonId) throws MallServer.ApiError {
        JsonObject reason = state.find("reasons", "reason_id", reasonId);
        if (reason == null || !type.equals(text(reason, "type"))) throw new MallServer.ApiError("请选择原因");
        return reason;
    }

    /** Paid, not cancelled or refunding, and (once received) within the refund window. */
    private static boolean refundable(JsonObject order) {
        switch (text(order, "status")) {
            case "2":
            case "3":
            case "4":
                return true;
            case "5":
                return order.has("finish_time") && MallState.now() < number(order, "finish_time") + REFUND_WINDOW;
            default:
                return false;
        }
    }

    private static boolean invoiceable(JsonObject order, String memberId) {
        return memberId.equals(text(order, "m_id")) && Arrays.asList("2", "3", "4", "5").contains(text(order, "status"))
                && !text(order, "pay_time").isEmpty() && !"1".equals(text(order, "invoiced"));
    }

    /** The order as the lists and details show it: with its shop's name and refundable now. */
    private static JsonObject shown(MallState state, JsonObject order) {
        JsonObject shown = order.deepCopy();
        shown.addProperty("shop_name", text(state.find("shops", "shop_id", text(order, "shop_id")), "shop_name"));
        shown.addProperty("refundable", refundable(order) ? "1" : "0");
        return shown;
    }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("status_name", STATUS_NAMES.get(status));
    }

    private static long number(JsonObject object, String field) {
        String text = text(object, field);
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
