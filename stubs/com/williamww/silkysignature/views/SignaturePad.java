// Stand-in for the SignaturePad view of the silky-signature library (com.williamww:silky-signature),
// which no registry here serves. Written from what this app calls: a view that records finger
// strokes and gives them back as a bitmap or as SVG.
package com.williamww.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignaturePad extends View {

    /** Told when drawing starts, when the pad gets a stroke and when it is cleared. */
    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final List<List<float[]>> strokes = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background;
    private OnSignedListener listener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    /** True while nothing has been drawn or loaded. */
    public boolean isEmpty() {
        return strokes.isEmpty() && background == null;
    }

    /** Removes every stroke and any loaded signature. */
    public void clear() {
        strokes.clear();
        background = null;
        invalidate();
        if (listener != null) {
            listener.onClear();
        }
    }

    /** Shows a stored signature; later strokes are drawn over it. */
    public void setSignatureBitmap(Bitmap signature) {
        strokes.clear();
        background = signature;
        invalidate();
        if (listener != null) {
            listener.onSigned();
        }
    }

    /** The signature on a white background, the size of the view. */
    public Bitmap getSignatureBitmap() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawSignature(canvas);
        return bitmap;
    }

    /** The strokes as an SVG document, one path per stroke, in view pixels. */
    public String getSignatureSvg() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        StringBuilder svg = new StringBuilder();
        svg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        svg.append(String.format(Locale.US,
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"%d\" viewBox=\"0 0 %d %d\">\n",
                width, height, width, height));
        svg.append(String.format(Locale.US,
                "<g fill=\"none\" stroke=\"#000000\" stroke-width=\"%.1f\" stroke-linecap=\"round\" stroke-linejoin=\"round\">\n",
                strokePaint.getStrokeWidth()));
        for (List<float[]> stroke : strokes) {
            if (stroke.isEmpty()) {
                continue;
            }
            svg.append("<path d=\"");
            for (int i = 0; i < stroke.size(); i++) {
                float[] p = stroke.get(i);
                svg.append(String.format(Locale.US, "%s%.1f %.1f ", i == 0 ? "M" : "L", p[0], p[1]));
            }
            if (stroke.size() == 1) {
                float[] p = stroke.get(0);
                svg.append(String.format(Locale.US, "L%.1f %.1f", p[0] + 0.1f, p[1]));
            }
            svg.append("\"/>\n");
        }
        svg.append("</g>\n</svg>\n");
        return svg.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                List<float[]> stroke = new ArrayList<>();
                stroke.add(new float[]{x, y});
                strokes.add(stroke);
                if (listener != null) {
                    listener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!strokes.isEmpty()) {
                    List<float[]> current = strokes.get(strokes.size() - 1);
                    for (int h = 0; h < event.getHistorySize(); h++) {
                        current.add(new float[]{event.getHistoricalX(h), event.getHistoricalY(h)});
                    }
                    current.add(new float[]{x, y});
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).add(new float[]{x, y});
                }
                if (listener != null) {
                    listener.onSigned();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSignature(canvas);
    }

    private void drawSignature(Canvas canvas) {
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        }
        for (List<float[]> stroke : strokes) {
            if (stroke.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float[] first = stroke.get(0);
            path.moveTo(first[0], first[1]);
            if (stroke.size() == 1) {
                path.lineTo(first[0] + 0.1f, first[1]);
            }
            for (int i = 1; i < stroke.size(); i++) {
                float[] p = stroke.get(i);
                path.lineTo(p[0], p[1]);
            }
            canvas.drawPath(path, strokePaint);
        }
    }
}
