/*
 * Backend stand-in (not the real service), module System: app versions, the region tree,
 * uploads and articles.
 */
package mallapp.server;

import com.google.gson.JsonArray;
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
        // Stores each file part (image, image0, image1, ...) in the order sent; answers their ids
        // and URLs.
        server.on("System/upload", request -> {
            if (request.files.isEmpty()) throw new MallServer.ApiError("请选择图片");
            JsonArray images = new JsonArray();
            for (byte[] file : request.files.values()) {
                String id = state.nextId();
                state.uploads.put(id, file);
                images.add(image(server, id));
            }
            JsonObject data = new JsonObject();
            data.add("list", images);
            return data;
        });
        server.on("System/loadImg", request -> {
            String id = request.require("img_id", "图片不存在");
            if (!state.uploads.containsKey(id)) throw new MallServer.ApiError("图片不存在");
            JsonObject data = new JsonObject();
            data.addProperty("img_path", server.uploadUrl(id));
            return data;
        });
        // An article by its flag ("user_agreement", "about"): title and HTML content.
        server.on("System/articleDetail", request -> {
            JsonObject article = state.find("articles", "flag", request.require("flag", "参数错误"));
            if (article == null) throw new MallServer.ApiError("文章不存在");
            return article;
        });
    }

    /** An uploaded image as the app's ImageBean reads it. */
    static JsonObject image(MallServer server, String id) {
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("abs_url", server.uploadUrl(id));
        return image;
    }
}
