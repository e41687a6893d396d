/*
 * Backend stand-in (not the real service), module System: app versions and the region tree.
 */
package mallapp.server;

import com.google.gson.JsonObject;

class SystemApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // The newest release that the server knows of; null when the asking version is current.
        server.on("System/checkVersion", request -> {
            JsonObject latest = state.seed.getAsJsonObject("app_version");
            int asking;
            try {
                asking = Integer.parseInt(request.get("version_code").trim());
            } catch (NumberFormatException e) {
                throw new MallServer.ApiError("版本号错误");
            }
            return latest.get("version_code").getAsInt() > asking ? latest : null;
        });
        // Province -> city -> district, as "id", "region_name", "city_result".
        server.on("System/getRegion", request -> state.list("regions"));
    }
}
