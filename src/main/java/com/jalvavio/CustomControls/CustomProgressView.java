package com.jalvavio.CustomControls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Bar split into three parts whose widths follow three counts (e.g. remaining, verified, other),
 * each part showing its count when it is wide enough. All counts 0 draw an empty bar.
 */
public class CustomProgressView extends View {

    private static final int[] PART_COLORS = {Color.LTGRAY, 0xFF4CAF50, 0xFFFF9800};

    private final Paint m_PartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect m_TextBounds = new Rect();
    private final int[] m_Values = new int[3];
    private final float[] m_Shown = new float[3];
    private ValueAnimator m_Animator;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_TextPaint.setColor(Color.WHITE);
        m_TextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * With animate the parts move from their present widths to the new ones in 300 ms.
     */
    public void setValues(int first, int second, int third, boolean animate) {
        m_Values[0] = first;
        m_Values[1] = second;
        m_Values[2] = third;
        if (m_Animator != null)
            m_Animator.cancel();

        if (!animate) {
            for (int i = 0; i < 3; i++)
                m_Shown[i] = m_Values[i];
            invalidate();
            return;
        }

        final float[] from = m_Shown.clone();
        m_Animator = ValueAnimator.ofFloat(0f, 1f);
        m_Animator.setDuration(300);
        m_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 3; i++)
                    m_Shown[i] = from[i] + (m_Values[i] - from[i]) * fraction;
                invalidate();
            }
        });
        m_Animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = m_Shown[0] + m_Shown[1] + m_Shown[2];
        if (total <= 0)
            return;

        float left = 0;
        for (int i = 0; i < 3; i++) {
            float width = getWidth() * m_Shown[i] / total;
            if (width <= 0)
                continue;
            m_PartPaint.setColor(PART_COLORS[i]);
            canvas.drawRect(left, 0, left + width, getHeight(), m_PartPaint);

            String text = Integer.toString(m_Values[i]);
            m_TextPaint.getTextBounds(text, 0, text.length(), m_TextBounds);
            if (m_TextBounds.width() < width)
                canvas.drawText(text, left + (width - m_TextBounds.width()) / 2f,
                        getHeight() / 2f - m_TextBounds.exactCenterY(), m_TextPaint);
            left += width;
        }
    }
}
