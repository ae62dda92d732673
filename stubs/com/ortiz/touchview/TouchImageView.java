// Stand-in for TouchImageView (com.ortiz.touchview), which no registry here serves. Written from
// what this app needs of it: an image view that the user can pinch to zoom and drag.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newZoom = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
                factor = newZoom / zoom;
                zoom = newZoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    private void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void applyZoom() {
        if (zoom <= 1f) {
            resetZoom();
            return;
        }
        setScaleType(ScaleType.MATRIX);
        Matrix base = new Matrix();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            android.graphics.RectF src = new android.graphics.RectF(0, 0,
                    getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            android.graphics.RectF dst = new android.graphics.RectF(0, 0, getWidth(), getHeight());
            base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        base.postConcat(zoomMatrix);
        setImageMatrix(base);
    }

    /**
     * Zooms to scale (kept within 1 and the maximum) with the image point at focusX, focusY,
     * given as fractions of the image width and height, moved to the middle of the view.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        zoom = Math.max(1f, Math.min(scale, MAX_ZOOM));
        zoomMatrix.reset();
        zoomMatrix.setScale(zoom, zoom);
        setScrollPosition(focusX, focusY);
    }

    /**
     * Moves the image point at focusX, focusY (fractions of the image) to the middle of the view,
     * keeping the zoom. At no zoom the whole image shows, so nothing moves.
     */
    public void setScrollPosition(float focusX, float focusY) {
        if (zoom <= 1f || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] point = {focusX * getDrawable().getIntrinsicWidth(), focusY * getDrawable().getIntrinsicHeight()};
        Matrix base = new Matrix();
        base.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        base.postScale(zoom, zoom);
        base.mapPoints(point);
        zoomMatrix.reset();
        zoomMatrix.setScale(zoom, zoom);
        zoomMatrix.postTranslate(getWidth() / 2f - point[0], getHeight() / 2f - point[1]);
        applyZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyZoom();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
