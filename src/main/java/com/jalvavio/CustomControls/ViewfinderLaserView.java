/*
 * Draws a horizontal bar 4 px high across the vertical middle, inset 20 px on each side, fading in
 * and out through an alpha table one step per frame every 110 ms.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.jalvavio.android.R;

public final class ViewfinderLaserView extends View {

    /**
     * Starts at 0, so the first frame draws nothing visible.
     */
    private static final int[] ALPHA_STEPS = {0, 64, 128, 192, 0xFF, 192, 128, 64};
    private final Paint paint;
    private final int laserColor;
    private int alphaIndex;

    public ViewfinderLaserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        laserColor = getResources().getColor(R.color.scanner_laser);
        alphaIndex = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Color is set before alpha because setColor also replaces the alpha with the colour's
        // own.
        paint.setColor(laserColor);
        paint.setAlpha(ALPHA_STEPS[alphaIndex]);
        alphaIndex = (alphaIndex + 1) % ALPHA_STEPS.length;

        int midPoint = height / 2;
        int leftRightMargin = 20;
        canvas.drawRect(leftRightMargin, midPoint - 2, width - leftRightMargin, midPoint + 2, paint);

        // Schedules the next frame over just the canvas area, so the animation runs for as long as
        // the view keeps being drawn.
        postInvalidateDelayed(110, 0, 0, width, height);
    }

}
