/*
 * Stand-in for AMap 2D's map controller (maps are a renderer: nothing is drawn but the camera is
 * kept). Each camera move reports onCameraChange and onCameraChangeFinish. The my-location layer
 * is never switched on by the app, so its listener is only kept.
 */
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class AMap {
    private final Runnable onMove;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;

    AMap(Runnable onMove) {
        this.onMove = onMove;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        onMove.run();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
