/*
 * Backend stand-in (not the real service), module Center: the member's own profile.
 */
package mallapp.server;

import com.google.gson.JsonObject;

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
    }
}
