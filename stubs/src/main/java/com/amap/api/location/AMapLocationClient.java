/*
 * Stand-in for AMap's location client (location is a device; there is none here). The position
 * comes from the system property "amap.location" = "latitude,longitude,adcode,province"
 * (default: Hangzhou, Zhejiang). startLocation() reports one fix on the main thread; a malformed
 * setting is reported as a failed fix (error code 1).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";
    public static final String DEFAULT_LOCATION = "30.2690,120.1450,330106,浙江省";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    private void report() {
        if (listener != null) listener.onLocationChanged(settingLocation());
    }

    private static AMapLocation settingLocation() {
        String[] parts = System.getProperty(SETTING, DEFAULT_LOCATION).split(",");
        try {
            if (parts.length == 4 && parts[2].trim().matches("\\d{6}"))
                return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), parts[2].trim(), parts[3].trim(), 0);
        } catch (NumberFormatException ignored) {
        }
        return new AMapLocation(0, 0, null, null, 1);
    }
}
