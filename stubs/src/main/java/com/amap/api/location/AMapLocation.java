/*
 * Stand-in for AMap's location result: a position with its district code and province.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String adCode, province;

    public AMapLocation(double latitude, double longitude, String adCode, String province, int errorCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.adCode = adCode;
        this.province = province;
        this.errorCode = errorCode;
    }

    /** 0 = a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The six-digit district code. */
    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }
}
