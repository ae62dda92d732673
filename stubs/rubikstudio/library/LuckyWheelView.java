// Stand-in for LuckyWheelView of the LuckyWheel library (rubikstudio.library), which no registry
// here serves. Written from what this app calls: a wheel of slices that spins a number of rounds
// and stops on a chosen slice, then reports that slice's index.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    /** Told the index of the slice the wheel stopped on. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 3;
    private float angle;
    private boolean spinning;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<LuckyItem> items) {
        this.items = items != null ? items : new ArrayList<>();
        invalidate();
    }

    /** Whole turns made before the wheel settles on the target. */
    public void setRound(int rounds) {
        this.rounds = Math.max(rounds, 0);
    }

    /** Spins and stops with slice index under the pointer at the top. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinning || items.isEmpty() || index < 0 || index >= items.size()) {
            return;
        }
        spinning = true;
        float sweep = 360f / items.size();
        // Slice i spans [i*sweep, (i+1)*sweep) clockwise from the top; its middle comes under
        // the pointer when the wheel is turned back by that amount.
        float target = 360f - (index * sweep + sweep / 2f);
        float start = angle % 360f;
        float end = rounds * 360f + target;
        if (end <= start) {
            end += 360f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(1000L + rounds * 1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                angle = angle % 360f;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float radius = size / 2f;
        float sweep = 360f / items.size();
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float startAngle = -90f + i * sweep;
            slicePaint.setColor(item.color != 0 ? item.color : (i % 2 == 0 ? Color.LTGRAY : Color.WHITE));
            canvas.drawArc(bounds, startAngle, sweep, true, slicePaint);
            double middle = Math.toRadians(startAngle + sweep / 2f);
            float tx = cx + (float) (Math.cos(middle) * radius * 0.65f);
            float ty = cy + (float) (Math.sin(middle) * radius * 0.65f);
            if (item.icon != 0) {
                Drawable icon = getContext().getDrawable(item.icon);
                if (icon != null) {
                    int half = (int) (radius * 0.12f);
                    float ix = cx + (float) (Math.cos(middle) * radius * 0.4f);
                    float iy = cy + (float) (Math.sin(middle) * radius * 0.4f);
                    icon.setBounds((int) ix - half, (int) iy - half, (int) ix + half, (int) iy + half);
                    icon.draw(canvas);
                }
            }
            if (item.topText != null) {
                canvas.drawText(item.topText, tx, ty, textPaint);
            }
        }
        canvas.restore();
    }
}
