/*
 * Stand-in for the maker's framework class com.milatec.tab.network.ApiTool: posts HttpParams as a
 * form (multipart when a file part is present) to the base URL + "Module/action" through okhttp3,
 * decodes the JSON answer with Gson into the listener's type and calls the listener on the main
 * thread. Before the callbacks, the loading dialogs opened by showProgress() are dismissed.
 */
package com.milatec.tab.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.milatec.tab.WeApplication;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiTool<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public ApiTool() {
    }

    public <E> void postApi(String url, HttpParams params, ApiListener<E> listener) {
        postApi(null, url, params, listener);
    }

    /** url: "Module/action" under the base URL, or a whole http(s) address. */
    public <E> void postApi(Object tag, String url, HttpParams params, final ApiListener<E> listener) {
        final Type type = listener.type();
        String address = url.startsWith("http://") || url.startsWith("https://") ? url : WeApplication.getUrls().getBaseUrl() + url;
        Request request = new Request.Builder().url(address).tag(tag).post(body(params == null ? new HttpParams() : params)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, call, null, null, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Object data = null;
                String error = null;
                try {
                    data = decode(response.body().string(), type);
                } catch (IOException e) {
                    error = "网络连接失败";
                } catch (RuntimeException e) {
                    error = response.isSuccessful() ? "数据解析失败" : "服务器错误 " + response.code();
                } finally {
                    response.close();
                }
                deliver(listener, call, response, data, error);
            }
        });
    }

    private static RequestBody body(HttpParams params) {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            String mime = URLConnection.guessContentTypeFromName(e.getValue().getName());
            MediaType mediaType = MediaType.parse(mime == null ? "application/octet-stream" : mime);
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(mediaType, e.getValue()));
        }
        return multipart.build();
    }

    /** A MilaTecResponse&lt;Void&gt; ignores its data; a refused answer whose data does not fit is kept without it. */
    private static Object decode(String json, Type type) {
        JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == MilaTecResponse.class
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            envelope.remove("data");
            type = MilaTecResponse.class;
        }
        try {
            return GSON.fromJson(envelope, type);
        } catch (JsonParseException e) {
            JsonElement flag = envelope.get("flag");
            if (flag != null && flag.isJsonPrimitive() && "success".equals(flag.getAsString())) throw e;
            envelope.remove("data");
            return GSON.fromJson(envelope, type);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> void deliver(final ApiListener<E> listener, final Call call, final okhttp3.Response raw, final Object data, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : AppManager.getInstance().getActivities()) BaseActivity.removeProgress(activity);
                try {
                    if (error != null) listener.onError(error, call, raw);
                    else listener.onComplete(new Response<>((E) data, call, raw));
                } finally {
                    listener.onFinish();
                }
            }
        });
    }
}
