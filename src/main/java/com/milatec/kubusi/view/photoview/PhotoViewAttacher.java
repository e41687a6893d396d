package com.milatec.kubusi.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView. The picture is first fitted into the view and centred (base
 * matrix); pinches, double taps and drags then change a second matrix on top of it, between 1x
 * and MAX_SCALE. While the picture is zoomed, a drag moves it and the parent (a pager) gets the
 * touch only once the picture's edge is reached.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * A single tap: onPhotoTap on the picture (x, y as fractions of its shown width and height),
     * onOutsidePhotoTap beside it.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                float scale = getScale();
                // Keeps the result within 1x..MAX_SCALE.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) return false;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Hands the drag to the parent when not zoomed or when the edge in the direction
                // of the drag is reached.
                RectF rect = getDisplayRect();
                boolean atEdge = rect == null || getScale() <= 1f
                        || (distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= imageView.getWidth());
                ViewParent parent = imageView.getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(!atEdge);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) return false;
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else {
                    photoTapListener.onOutsidePhotoTap();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The picture gets the gesture first; onScroll gives it back to the parent at an edge.
            ViewParent parent = v.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Fits the current picture into the view again and drops the zoom. Called when the picture or
     * the view size changes.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth(), vh = imageView.getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The picture's bounds on screen, or null without a picture.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture on screen (centred on an axis where it is smaller than the view, else no
     * gap at its edges) and shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float vw = imageView.getWidth(), vh = imageView.getHeight();
            float dx = 0, dy = 0;
            if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
            if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
