package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that shows its image fitted and centred, and lets the user zoom it with two fingers
 * (up to the maximum zoom, 3 by default, times the fitted size) and drag it while zoomed. The image
 * never moves off its edges.
 */
public class ZoomableImageView extends ImageView {

    private final Matrix m_Matrix = new Matrix();
    private final RectF m_Bounds = new RectF();
    private final ScaleGestureDetector m_ScaleDetector;
    private float m_MaxZoom = 3f;
    private float m_Zoom = 1f;
    private float m_LastX;
    private float m_LastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        m_ScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(1f, Math.min(m_MaxZoom, m_Zoom * detector.getScaleFactor()));
                float factor = zoom / m_Zoom;
                m_Zoom = zoom;
                m_Matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        m_MaxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Zoom 1: the whole image fitted in the view and centred.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return;
        m_Matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m_Zoom = 1f;
        setImageMatrix(m_Matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        m_ScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_LastX = event.getX();
                m_LastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!m_ScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    m_Matrix.postTranslate(event.getX() - m_LastX, event.getY() - m_LastY);
                    keepInside();
                }
                m_LastX = event.getX();
                m_LastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                m_LastX = event.getX(remaining);
                m_LastY = event.getY(remaining);
                break;
        }
        return true;
    }

    /**
     * An image smaller than the view is centred on that axis; a larger one may not show a gap at
     * either edge.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        m_Bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m_Matrix.mapRect(m_Bounds);

        float dx = 0;
        float dy = 0;
        if (m_Bounds.width() <= getWidth())
            dx = (getWidth() - m_Bounds.width()) / 2f - m_Bounds.left;
        else if (m_Bounds.left > 0)
            dx = -m_Bounds.left;
        else if (m_Bounds.right < getWidth())
            dx = getWidth() - m_Bounds.right;

        if (m_Bounds.height() <= getHeight())
            dy = (getHeight() - m_Bounds.height()) / 2f - m_Bounds.top;
        else if (m_Bounds.top > 0)
            dy = -m_Bounds.top;
        else if (m_Bounds.bottom < getHeight())
            dy = getHeight() - m_Bounds.bottom;

        m_Matrix.postTranslate(dx, dy);
        setImageMatrix(m_Matrix);
    }
}
