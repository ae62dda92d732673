package app.dialogs;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.renderer.BarChartRenderer;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Bar renderer that draws each bar as a path with rounded top corners of size radius.
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    public RoundedBarChartRenderer(final com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider source,
                                   final com.github.mikephil.charting.animation.ChartAnimator animator,
                                   final ViewPortHandler ViewPortHandler) {
        super(source, animator, ViewPortHandler);
    }

    private final RectF rect = new RectF();
    /**
     * Defaults to 0, which gives square corners until setRadius is called.
     */
    private int radius;

    /**
     * Each flag picks one corner: flat1 top-right, alt top-left, flat3 bottom-left, flat2
     * bottom-right. True draws a curve and false a square corner.
     */
    private Path roundedRectPath(RectF path, float xRad, float yRad, boolean alt, boolean flat1, boolean flat2, boolean flat3) {
        final float rTop = path.top;
        final float rLeft = path.left;
        final float rRight = path.right;
        final float rBottom = path.bottom;

        Path p = new Path();
        xRad = xRad < 0 ? 0 : xRad;
        yRad = yRad < 0 ? 0 : yRad;

        final float rWidth = rRight - rLeft;
        final float rHeight = rBottom - rTop;
        // Radii are clamped to half the side. For example, width 20 and xRad 15 gives xRad 10, so
        // the two top curves meet and the straight top segment is 0.
        xRad = xRad > rWidth / 2 ? rWidth / 2 : xRad;
        yRad = yRad > rHeight / 2 ? rHeight / 2 : yRad;
        final float rxRx = xRad * 2;
        final float ryRy = yRad * 2;

        final float width = rWidth - rxRx;
        final float height = rHeight - ryRy;

        // Starts on the right edge just below the top-right corner and runs through top, left,
        // bottom and right back to the start.
        p.moveTo(rRight, rTop + yRad); // move to 1st point
        if (flat1)
            p.rQuadTo(0, -yRad, -xRad, -yRad); // TR - 90 deg arc
        else {
            p.rLineTo(0, -yRad); // TR - line up
            p.rLineTo(-xRad, 0); // TR - line to the left
        }
        p.rLineTo(-width, 0); // TOP - draw width
        if (alt)
            p.rQuadTo(-xRad, 0, -xRad, yRad); // TL - 90 deg arc
        else {
            p.rLineTo(-xRad, 0); // TL - line to the left
            p.rLineTo(0, yRad); // TL - line down
        }
        p.rLineTo(0, height); // LEFT - draw height
        if (flat3)
            p.rQuadTo(0, yRad, xRad, yRad); // BL - 90 deg arc
        else {
            p.rLineTo(0, yRad); // BL - line down
            p.rLineTo(xRad, 0); // BL - line to the right
        }
        p.rLineTo(width, 0); // BOT - draw width
        if (flat2)
            p.rQuadTo(xRad, 0, xRad, -yRad); // BR - 90 deg arc
        else {
            p.rLineTo(xRad, 0); // BR - line to the right
            p.rLineTo(0, -yRad); // BR - line up
        }
        p.rLineTo(0, -height); // RIGHT - draw height
        p.close();

        return p;
    }


    @Override
    protected void drawDataSet(final Canvas c,
                         final com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet, final int index) {

        com.github.mikephil.charting.utils.Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        this.mShadowPaint.setColor(dataSet.getBarShadowColor());

        // A border is only stroked when getBarBorderWidth() is positive, the same value used above for its stroke
        // width.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;


        float phaseY = mAnimator.getPhaseX();
        float phaseX = mAnimator.getPhaseY();

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            float space = mChart.getBarData().getBarWidth() / 2f;
            // For example, getEntryCount() = 10 and phaseY = 0.55 gives (int) 5.5 = 5 background bars.
            double count = Math.min(Math.ceil((int) (dataSet.getEntryCount() * phaseY)), dataSet.getEntryCount());

            for (int i = 0; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);

                float x = e.getX();

                rect.left = x - space;
                rect.right = x + space;

                trans.rectValueToPixel(rect);

                if (!mViewPortHandler.isInBoundsLeft(rect.right))
                    continue;

                // A failing isInBoundsRight() check ends the loop, so no later bar is drawn.
                if (!mViewPortHandler.isInBoundsRight(rect.left))
                    break;

                rect.top = mViewPortHandler.contentTop();
                rect.bottom = mViewPortHandler.contentBottom();

                c.drawRoundRect(rect, radius, radius, this.mShadowPaint);
            }
        }

        com.github.mikephil.charting.buffer.BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseY, phaseX);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            this.mRenderPaint.setColor(dataSet.getColor());
        }

        // buffer.buffer holds four floats per bar (left, top, right, bottom), so j / 4 is the bar
        // index. For example, j = 8 is bar 2 with values buffer[8] to buffer[11].
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            dataSet.getGradientColor();
            if (dataSet.getGradientColors() != null) {
                float left = buffer.buffer[j];
                float bottom = buffer.buffer[j + 3];
                float top = buffer.buffer[j + 1];

                dataSet.getGradientColor(j / 4);
                throw new NullPointerException();

            } else {

                // alt and flat1 are true here, so only the two top corners are rounded and the
                // bottom stays square.
                c.drawPath(roundedRectPath(new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],buffer.buffer[j + 3] ),radius,radius,true,true,false,false), this.mRenderPaint);
            }

            if (drawBorder) {
                // The border follows the same rounded path, stroked with paint mBarBorderPaint.
                c.drawPath(roundedRectPath(new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],buffer.buffer[j + 3] ),radius,radius,true,true,false,false), mBarBorderPaint);
            }
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
