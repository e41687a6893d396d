/*
 * Stand-in for AMap's location options. The stand-in client always gives one fix with its address,
 * so the options change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        return this;
    }
}
