/*
 * Stand-in for the maker's framework class com.milatec.tab.network.modle.MilaTecResponse: the
 * envelope of every backend answer, {"flag": "success" or an error, "message", "data"}.
 */
package com.milatec.tab.network.modle;

public class MilaTecResponse<T> {

    private String flag;
    private String message;
    private T data;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
