/*
 * Stand-in for AMap 2D's MapView (maps are a renderer): a plain view, inflatable from XML, that
 * draws a light ground with a marker at the camera's centre and the centre's coordinates.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;

import java.util.Locale;

public class MapView extends View {
    private final AMap map = new AMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe9efe4);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f, y = getHeight() / 2f, r = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(0xffe53935);
        canvas.drawCircle(x, y, r, paint);
        LatLng target = map.getCameraPosition().target;
        paint.setColor(0xff555555);
        canvas.drawText(String.format(Locale.US, "%.4f, %.4f", target.latitude, target.longitude), x, y + 3 * r, paint);
    }
}
