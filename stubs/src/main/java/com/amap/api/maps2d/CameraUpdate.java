/*
 * Stand-in for AMap 2D's CameraUpdate: a change of the camera (new target and/or zoom step).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from) {
        float zoom = Math.max(3f, Math.min(19f, from.zoom + zoomBy));
        return new CameraPosition(target != null ? target : from.target, zoom);
    }
}
