/*
 * Backend stand-in (not the real service), module System: the frequently asked questions and the
 * feedback that members send.
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HelpApi {

    static void register(MallServer server) {
        MallState state = server.state;
        // The questions in the seed's order, as "faqList" of f_id and question.
        server.on("System/getFaqList", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : state.list("faqs")) {
                JsonObject faq = element.getAsJsonObject().deepCopy();
                faq.remove("answer");
                list.add(faq);
            }
            JsonObject data = new JsonObject();
            data.add("faqList", list);
            return data;
        });
        // One question with its answer (HTML).
        server.on("System/getFaqDetail", request -> {
            JsonObject faq = state.find("faqs", "f_id", request.require("f_id", "问题不存在"));
            if (faq == null) throw new MallServer.ApiError("问题不存在");
            return faq;
        });
        // Kept with the contact and the time it came in.
        server.on("System/feedBack", request -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", state.nextId());
            feedback.addProperty("content", request.require("content", "请输入反馈内容"));
            feedback.addProperty("contact", request.require("contact", "请输入联系方式"));
            feedback.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            state.list("feedbacks").add(feedback);
            request.message = "提交成功，感谢您的反馈";
            return null;
        });
    }
}
