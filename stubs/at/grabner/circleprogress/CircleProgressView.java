// Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry here serves.
// Written from what this app calls: a ring that fills to a value between 0 and 100, animated.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float maxValue = 100f;
    private float value;
    private ValueAnimator animator;
    private long animationDuration = 900;
    private int[] barColors = {Color.DKGRAY};

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 6 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.DKGRAY);
    }

    /** Colors the bar; more than one color makes a sweep gradient around the ring. */
    public void setBarColor(int... colors) {
        barColors = colors;
        barPaint.setShader(null);
        if (colors.length == 1) {
            barPaint.setColor(colors[0]);
        }
        invalidate();
    }

    /** Moves from the current value to the new one over the default duration. */
    public void setValueAnimated(float value) {
        setValueAnimated(value, animationDuration);
    }

    /** Moves from the current value to the new one over animationDuration milliseconds. */
    public void setValueAnimated(float value, long animationDuration) {
        if (animator != null) {
            animator.cancel();
        }
        float target = Math.max(0f, Math.min(value, maxValue));
        animator = ValueAnimator.ofFloat(this.value, target);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            this.value = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        if (barColors.length > 1 && barPaint.getShader() == null) {
            barPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), barColors, null));
        }
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        canvas.drawArc(bounds, -90f, 360f * value / maxValue, false, barPaint);
    }
}
