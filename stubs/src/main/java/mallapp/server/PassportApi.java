/*
 * Backend stand-in (not the real service), module Passport: sign-in with password or verify code,
 * registration of a verified phone and the password reset.
 */
package mallapp.server;

import com.google.gson.JsonObject;

class PassportApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // login_way "1": the password; "2": the code of Verify/getVerify for "login".
        server.on("Passport/login", request -> {
            String account = request.require("account", "请输入手机号");
            JsonObject user = state.find("users", "account", account);
            if (user == null) throw new MallServer.ApiError("该手机号未注册");
            switch (request.get("login_way")) {
                case "1":
                    if (!user.get("password").getAsString().equals(request.get("password"))) throw new MallServer.ApiError("密码错误");
                    break;
                case "2":
                    VerifyApi.check(state, account, "login", request.get("verify"));
                    break;
                default:
                    throw new MallServer.ApiError("登录方式错误");
            }
            if (!"1".equals(user.get("status").getAsString())) throw new MallServer.ApiError("账号已被禁用");
            request.message = "登录成功";
            return Users.profile(user);
        });
        server.on("Passport/register", request -> {
            String account = request.require("account", "请输入手机号");
            String password = password(request);
            if (state.find("users", "account", account) != null) throw new MallServer.ApiError("该手机号已注册");
            VerifyApi.useVerified(state, account, "register");
            JsonObject user = new JsonObject();
            user.addProperty("m_id", state.nextId());
            user.addProperty("account", account);
            user.addProperty("password", password);
            user.addProperty("nickname", "用户" + account.substring(account.length() - 4));
            user.addProperty("avatar", "");
            user.addProperty("avatar_path", "");
            user.addProperty("level", "0");
            user.addProperty("status", "1");
            user.addProperty("is_bind", "1");
            user.add("pay_password", null);
            state.list("users").add(user);
            request.message = "注册成功";
            return Users.profile(user);
        });
        server.on("Passport/findPass", request -> {
            String account = request.require("account", "请输入手机号");
            String password = password(request);
            JsonObject user = state.find("users", "account", account);
            if (user == null) throw new MallServer.ApiError("该手机号未注册");
            VerifyApi.useVerified(state, account, "find_pass");
            user.addProperty("password", password);
            request.message = "密码修改成功";
            return null;
        });
    }

    /** The new password, given twice alike. */
    private static String password(MallServer.Request request) throws MallServer.ApiError {
        String password = request.require("password", "请输入密码");
        if (!password.equals(request.get("re_password"))) throw new MallServer.ApiError("两次输入的密码不一致");
        return password;
    }
}
