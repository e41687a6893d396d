/*
 * Backend stand-in (not the real service), module Center: the member's own profile, account,
 * passwords, addresses, system messages and merchant application.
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
        // Changes the fields sent non-empty: nickname, avatar (an uploaded image id) and the real
        // name with its ID card number (real_name, id_card, from CertificationAty).
        server.on("Center/modifyInfo", request -> {
            JsonObject user = member(state, request);
            String avatar = request.get("avatar").trim();
            if (!avatar.isEmpty() && !state.uploads.containsKey(avatar)) throw new MallServer.ApiError("头像图片不存在");
            if (!request.get("id_card").trim().matches("|\\d{17}[\\dXx]")) throw new MallServer.ApiError("身份证号码格式不正确");
            if (!avatar.isEmpty()) {
                user.addProperty("avatar", avatar);
                user.addProperty("avatar_path", server.uploadUrl(avatar));
            }
            for (String key : new String[]{"nickname", "real_name", "id_card"}) {
                if (!request.get(key).trim().isEmpty()) user.addProperty(key, request.get(key));
            }
            request.message = "保存成功";
            return null;
        });
        // A new phone: a code sent to the current one ("modify_mobile") and one sent to the new
        // one ("register"); the member signs in with the new phone from then on.
        server.on("Center/modifyAccount", request -> {
            JsonObject user = member(state, request);
            String account = user.get("account").getAsString();
            if (!account.equals(request.get("account").trim())) throw new MallServer.ApiError("当前手机号不正确");
            String newAccount = request.require("new_account", "请输入新手机号");
            if (!newAccount.matches("1\\d{10}")) throw new MallServer.ApiError("手机号格式不正确");
            if (state.find("users", "account", newAccount) != null) throw new MallServer.ApiError("该手机号已注册");
            VerifyApi.check(state, account, "modify_mobile", request.get("verify"));
            VerifyApi.check(state, newAccount, "register", request.get("new_verify"));
            user.addProperty("account", newAccount);
            request.message = "手机号已更换";
            return null;
        });
        server.on("Center/modifyPassword", request -> {
            JsonObject user = member(state, request);
            if (!user.get("password").getAsString().equals(request.get("password"))) throw new MallServer.ApiError("原密码错误");
            String password = request.get("new_password");
            if (password.length() < 6 || password.length() > 20) throw new MallServer.ApiError("密码长度为6-20位");
            if (!password.equals(request.get("re_new_password"))) throw new MallServer.ApiError("两次输入的密码不一致");
            user.addProperty("password", password);
            request.message = "密码已修改";
            return null;
        });
        // The 6-digit payment password (pay_password) that balance payments are checked against,
        // set or changed with a code sent to the member's phone ("set_pay_pass").
        server.on("Center/modifyPayPass", request -> {
            JsonObject user = member(state, request);
            String account = user.get("account").getAsString();
            if (!account.equals(request.get("account").trim())) throw new MallServer.ApiError("手机号不正确");
            String payPass = request.get("pay_pass");
            if (!payPass.matches("\\d{6}")) throw new MallServer.ApiError("支付密码为6位数字");
            if (!payPass.equals(request.get("re_pay_pass"))) throw new MallServer.ApiError("两次输入的密码不一致");
            VerifyApi.check(state, account, "set_pay_pass", request.get("verify"));
            user.addProperty("pay_password", payPass);
            request.message = "支付密码已设置";
            return null;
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

    /** The member named by the request's m_id. */
    private static JsonObject member(MallState state, MallServer.Request request) throws MallServer.ApiError {
        JsonObject user = state.find("users", "m_id", request.require("m_id", "请先登录"));
        if (user == null) throw new MallServer.ApiError("账号不存在");
        return user;
    }
}
