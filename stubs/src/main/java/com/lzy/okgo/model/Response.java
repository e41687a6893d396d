/*
 * Stand-in for OkGo 3's Response (com.lzy.okgo.model.Response): the decoded body of a request
 * with the okhttp3 call and raw response it came from.
 */
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {

    private final T body;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    public Response(T body, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
