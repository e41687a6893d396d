/*
 * Backend stand-in (not the real service), module Center: the member's own profile, addresses,
 * system messages and merchant application.
 */
package mallapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CenterApi {

    static void register(MallServer server) {
        MallState state = server.state;
        server.on("Center/getInfo", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject user = state.find("users", "m_id", memberId);
            if (user == null) {
                JsonObject gone = new JsonObject();
                gone.addProperty("m_id", memberId);
                gone.addProperty("status", "0");
                throw new MallServer.ApiError("账号不存在", gone);
            }
            JsonObject profile = Users.profile(user);
            if (!"1".equals(user.get("status").getAsString())) throw new MallServer.ApiError("账号已被禁用", profile);
            return profile;
        });
        // The member's addresses, the default one first (invented for MyAddressAty).
        server.on("Center/addressList", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> addresses = new ArrayList<>();
            for (JsonElement element : state.list("addresses")) {
                JsonObject address = element.getAsJsonObject();
                if (!memberId.equals(address.get("m_id").getAsString())) continue;
                addresses.add("1".equals(address.get("is_default").getAsString()) ? 0 : addresses.size(), address);
            }
            return addresses;
        });
        // System messages to this member or to everyone (m_id ""), newest first (invented for
        // MessageAty).
        server.on("Center/messageList", request -> {
            String memberId = request.require("m_id", "请先登录");
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement element : state.list("messages")) {
                JsonObject message = element.getAsJsonObject();
                String to = message.get("m_id").getAsString();
                if (to.isEmpty() || to.equals(memberId)) messages.add(0, message);
            }
            return messages;
        });
        // A merchant application, kept as under review ("2"); a new one only after a refusal ("0")
        // (invented for ShopEnterAty).
        server.on("Center/shopEnter", request -> {
            String memberId = request.require("m_id", "请先登录");
            JsonObject application = new JsonObject();
            application.addProperty("m_id", memberId);
            for (String key : new String[]{"shop_name", "contacts", "mobile", "address", "card_facede", "card_back", "card_head"}) {
                application.addProperty(key, request.require(key, "请完善入驻信息"));
            }
            JsonObject previous = state.find("shop_enters", "m_id", memberId);
            if (previous != null) {
                if (!"0".equals(previous.get("status").getAsString())) throw new MallServer.ApiError("入驻申请已提交，请勿重复提交");
                state.list("shop_enters").remove(previous);
            }
            application.addProperty("status", "2");
            state.list("shop_enters").add(application);
            request.message = "提交成功，请等待审核";
            return null;
        });
    }
}
