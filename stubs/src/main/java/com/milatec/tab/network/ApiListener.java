/*
 * Stand-in for the maker's framework class com.milatec.tab.network.ApiListener: the callbacks of
 * one ApiTool request, all run on the main thread. Its type argument (always read from the
 * anonymous subclass) is what the answer is decoded into.
 */
package com.milatec.tab.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class ApiListener<T> {

    /** The answer, when its flag is "success". */
    public abstract void onComplete(T data, Call call, okhttp3.Response response);

    /** Every decoded answer: hands it on to onComplete or onError by its flag. */
    public void onComplete(com.lzy.okgo.model.Response<T> response) {
        T body = response.body();
        MilaTecResponse<?> envelope = body instanceof MilaTecResponse ? (MilaTecResponse<?>) body : null;
        if (envelope != null && "success".equals(envelope.getFlag())) {
            onComplete(body, response.getRawCall(), response.getRawResponse());
        } else {
            onError(envelope == null ? null : envelope.getMessage(), response.getRawCall(), response.getRawResponse());
        }
    }

    /** A refused request or a failed connection; shows the message. */
    public void onError(String message, Call call, okhttp3.Response response) {
        if (!TextUtils.isEmpty(message)) Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
    }

    /** After onComplete or onError, always. */
    public void onFinish() {
    }

    /** The type argument given by the subclass, e.g. MilaTecResponse&lt;List&lt;X&gt;&gt;. */
    Type type() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != ApiListener.class) cls = cls.getSuperclass();
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
