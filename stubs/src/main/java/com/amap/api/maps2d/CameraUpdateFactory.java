/*
 * Stand-in for AMap 2D's CameraUpdateFactory.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(null, amount);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, 0);
    }
}
