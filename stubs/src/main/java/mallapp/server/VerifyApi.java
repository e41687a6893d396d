/*
 * Backend stand-in (not the real service), module Verify: SMS verify codes per phone and purpose.
 * The SMS gateway is a stand-in too: the code goes to the server's log, and tests read it through
 * MallServer.verifyCode.
 */
package mallapp.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

class VerifyApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(MallServer server) {
        MallState state = server.state;
        server.on("Verify/getVerify", request -> {
            String account = request.require("account", "请输入手机号");
            String purpose = request.require("unique_code", "参数错误");
            if (!account.matches("1\\d{10}")) throw new MallServer.ApiError("手机号格式不正确");
            boolean exists = state.find("users", "account", account) != null;
            if ("register".equals(purpose) && exists) throw new MallServer.ApiError("该手机号已注册");
            if (!"register".equals(purpose) && !exists) throw new MallServer.ApiError("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.verifyCodes.put(account + "/" + purpose, code);
            System.out.println("[mall] SMS to " + account + " (" + purpose + "): " + code);
            request.message = "验证码已发送";
            return null;
        });
        server.on("Verify/checkVerify", request -> {
            String account = request.require("account", "请输入手机号");
            String purpose = request.require("unique_code", "参数错误");
            check(state, account, purpose, request.get("verify"));
            state.verified.add(account + "/" + purpose);
            JsonObject data = new JsonObject();
            data.addProperty("account", account);
            return data;
        });
    }

    /** Passes when the code is the one last issued for the account and purpose; it is then used up. */
    static void check(MallState state, String account, String purpose, String code) throws MallServer.ApiError {
        String issued = state.verifyCodes.get(account + "/" + purpose);
        if (issued == null || !issued.equals(code.trim())) throw new MallServer.ApiError("验证码错误");
        state.verifyCodes.remove(account + "/" + purpose);
    }

    /** Passes once after Verify/checkVerify succeeded for the account and purpose. */
    static void useVerified(MallState state, String account, String purpose) throws MallServer.ApiError {
        if (!state.verified.remove(account + "/" + purpose)) throw new MallServer.ApiError("请先验证手机号");
    }
}
