package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speech-bubble background: a rounded box with a pointer on its bottom edge, set pointerOffset
 * pixels from the left, pointing down at the anchor the bubble belongs to.
 */
public class BubbleView extends View {

    private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path m_Path = new Path();
    private final RectF m_Box = new RectF();
    private final float m_PointerSize;
    private final float m_CornerRadius;
    private int m_PointerOffset;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        m_PointerSize = 12 * density;
        m_CornerRadius = 8 * density;
        m_Paint.setColor(Color.WHITE);
        m_Paint.setStyle(Paint.Style.FILL);
    }

    public void setPointerOffset(int pointerOffset) {
        m_PointerOffset = pointerOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float boxBottom = getHeight() - m_PointerSize;
        m_Box.set(0, 0, getWidth(), boxBottom);
        // The pointer stays on the straight part of the bottom edge.
        float x = Math.max(m_CornerRadius + m_PointerSize, Math.min(getWidth() - m_CornerRadius - m_PointerSize, m_PointerOffset));

        m_Path.reset();
        m_Path.addRoundRect(m_Box, m_CornerRadius, m_CornerRadius, Path.Direction.CW);
        m_Path.moveTo(x - m_PointerSize, boxBottom);
        m_Path.lineTo(x, getHeight());
        m_Path.lineTo(x + m_PointerSize, boxBottom);
        m_Path.close();
        canvas.drawPath(m_Path, m_Paint);
    }
}
