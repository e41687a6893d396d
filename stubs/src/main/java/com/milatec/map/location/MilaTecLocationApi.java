/*
 * Stand-in for the maker's location library: one shared location request on the AMap location
 * client stand-in (its position comes from the "amap.location" setting).
 */
package com.milatec.map.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public final class MilaTecLocationApi {
    private static MilaTecLocationApi instance;
    private final AMapLocationClient client;
    private LocationListener listener;

    private MilaTecLocationApi(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            if (listener == null) return;
            if (location.getErrorCode() == 0) listener.onLocationSuccess(location);
            else listener.onLocationFail();
        });
    }

    public static synchronized MilaTecLocationApi getInstance(Context context) {
        if (instance == null) instance = new MilaTecLocationApi(context.getApplicationContext());
        return instance;
    }

    public MilaTecLocationApi setLocationListener(LocationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
