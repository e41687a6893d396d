/*
 * Stand-in for AMap search's result codes: the code that a search callback gets when it succeeded.
 */
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
