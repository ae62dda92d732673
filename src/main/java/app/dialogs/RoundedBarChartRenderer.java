package app.dialogs;

import L2.c_2;

import S2.b_2;

import T2.f_2;
import T2.g_2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Bar renderer that draws each bar as a path with rounded top corners of size radius.
 */
public class RoundedBarChartRenderer extends b_2 {

    public RoundedBarChartRenderer(final O2.a_2 source,
                                   final I2.a_2 animator,
                                   final g_2 ViewPortHandler) {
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
    protected void j(final Canvas c,
                         final P2.a_2 dataSet, final int index) {

        T2.e_2 trans = h.a(dataSet.Y());

        l.setColor(dataSet.h());
        l.setStrokeWidth(f_2.e(dataSet.o()));

        this.k.setColor(dataSet.G());

        // A border is only stroked when o() is positive, the same value used above for its stroke
        // width.
        final boolean drawBorder = dataSet.o() > 0.f;


        float phaseY = b.g();
        float phaseX = b.h();

        if (h.b()) {
            k.setColor(dataSet.G());

            float space = h.getBarData().t() / 2f;
            // For example, Z() = 10 and phaseY = 0.55 gives (int) 5.5 = 5 background bars.
            double count = Math.min(Math.ceil((int) (dataSet.Z() * phaseY)), dataSet.Z());

            for (int i = 0; i < count; i++) {
                c_2 e = dataSet.z(i);

                float x = e.h();

                rect.left = x - space;
                rect.right = x + space;

                trans.l(rect);

                if (!a_5.y(rect.right))
                    continue;

                // A failing z() check ends the loop, so no later bar is drawn.
                if (!a_5.z(rect.left))
                    break;

                rect.top = a_5.j();
                rect.bottom = a_5.f();

                c.drawRoundRect(rect, radius, radius, this.k);
            }
        }

        J2.b_2 buffer = j[index];
        buffer.b(phaseY, phaseX);
        buffer.g(index);
        buffer.h(h.e(dataSet.Y()));
        buffer.f(h.getBarData().t());
        buffer.e(dataSet);

        trans.h(buffer.b);

        final boolean isSingleColor = dataSet.L().size() == 1;

        if (isSingleColor) {
            this.c.setColor(dataSet.b0());
        }

        // buffer.b holds four floats per bar (left, top, right, bottom), so j / 4 is the bar
        // index. For example, j = 8 is bar 2 with values b[8] to b[11].
        for (int j = 0; j < buffer.c(); j += 4) {

            if (!a_5.y(buffer.b[j + 2]))
                continue;

            if (!a_5.z(buffer.b[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.c.setColor(dataSet.E(j / 4));
            }

            dataSet.t();
            if (dataSet.R() != null) {
                float left = buffer.b[j];
                float bottom = buffer.b[j + 3];
                float top = buffer.b[j + 1];

                dataSet.g0(j / 4);
                throw new NullPointerException();

            } else {

                // alt and flat1 are true here, so only the two top corners are rounded and the
                // bottom stays square.
                c.drawPath(roundedRectPath(new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],buffer.b[j + 3] ),radius,radius,true,true,false,false), this.c);
            }

            if (drawBorder) {
                // The border follows the same rounded path, stroked with paint l.
                c.drawPath(roundedRectPath(new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],buffer.b[j + 3] ),radius,radius,true,true,false,false), l);
            }
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
