/*
 * Stand-in for OkGo 3's HttpParams (com.lzy.okgo.model.HttpParams): the form fields and file parts
 * of one request. ApiTool turns them into an okhttp3 form or multipart body.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {

    /** Text fields in the order they were put; a key put again is replaced. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    /** File parts; any of them makes the request multipart. */
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** A null key or value is not sent. */
    public void put(String key, String value, boolean... isReplace) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) fileParamsMap.put(key, file);
    }
}
