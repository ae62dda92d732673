/*
 * Draws a stroked rectangle centred in the view, sized to a fixed width-to-height ratio and pulsed
 * by stepping through an alpha table once per frame, with each draw scheduling the next 110 ms
 * later.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.jalvavio.android.R;

public final class ViewfinderCheckLaserView extends View {

    /**
     * Goes up to full opacity and back down without reaching 0, so the frame stays visible.
     */
    private static final int[] ALPHA_STEPS = {128, 160, 192, 224, 0xFF, 224, 192, 160, 128, 96};
    private final Paint paint;
    private int alphaIndex;
    private boolean alphaAnimationEnabled = true;

    public ViewfinderCheckLaserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.scanner_laser_check));
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        alphaIndex = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // With animation off the paint is fully opaque, though alphaIndex keeps advancing.
        paint.setAlpha(alphaAnimationEnabled ? ALPHA_STEPS[alphaIndex] : 0xFF);
        alphaIndex = (alphaIndex + 1) % ALPHA_STEPS.length;

        double standRatio= 2.2222222222222223;
        int finderWidth ;
        int finderHeight;
        // Width limits when a full-height rectangle would be too wide. For 1000 by 300: 300 × 2.22
        // gives 666, which fits, so 666 by 300, then 632 by 285 after the 95% scaling.
        if(height * standRatio > width) {
            finderWidth = width;
            finderHeight = (int)(width/standRatio);
        }
        else {
            finderWidth = (int)(height * standRatio);
            finderHeight = height;
        }

        finderWidth *= 0.95;
        finderHeight *= 0.95;

        float left = (width - finderWidth) / 2.0F;
        float top = (height - finderHeight) / 2.0F;
        canvas.drawRect(left, top, left + finderWidth, top + finderHeight, paint);


        postInvalidateDelayed(110);
    }

    public void setAlphaAnimationEnabled(boolean enable) {
        alphaAnimationEnabled = enable;
    }

    public void setColor(int color) {
        // Also resets alpha, but onDraw sets alpha again on each frame.
        paint.setColor(color);
    }

}
