package app.chart;

import pattern.fill.ChartTheme;
import pattern.fill.LightGrayBase;
import pattern.fill.Renderer;
import app.util.MathHelper;

/**
 * Layout element whose area is reduced by margins given in percent or in pixels.
 *
 */
public class MarginLayout extends LayoutElement {
    public static final ChartTheme DEFAULT_OPTIONS = LightGrayBase.lightGray();

    private boolean flagged;

    /**
     * Margins on each side, in percent of the area or in pixels depending on {@link #mode}.
     */
    private double left = 3, top = 4, right = 3, bottom = 4;

    /** Margin values as percentage gaps or absolute in pixels. */
    private TickMode mode = TickMode.PERCENT;

    public MarginLayout(ChartContext parent) {
        super(parent);

        // The brush is hidden and both line ends use dot caps by default.
        getBrush().setVisible(false);
        getPen().setColor(DEFAULT_OPTIONS);

        getLineEnds().start = EndCap.DOT;
        getLineEnds().end = EndCap.DOT;
    }

    /**
     * Shrinks the given area by the margins and returns it.
     */
    public Rect2 applyMargins(final Rect2 area) {
        // Height is read once, before the top shift, so top and bottom percentages share one base.
        // A height of 200 with 4 and 4 removes 8 and 8, leaving 184.
        int barHeight = area.height;

        // Zero margins are skipped. A negative margin grows the area instead of shrinking it.
        if (top != 0) {
            int shift;

            if (mode == TickMode.PERCENT) {
                shift = MathHelper.round(barHeight * top * 0.01);
            } else {
                // In ABSOLUTE mode the value is truncated toward zero, so 3.7 becomes 3 pixels.
                shift = (int) top;
            }

            area.y += shift;
            area.height -= shift;
        }

        if (bottom != 0) {
            int shift;

            if (mode == TickMode.PERCENT) {
                shift = MathHelper.round(barHeight * bottom * 0.01);
            } else {
                shift = (int) bottom;
            }

            area.height -= shift;
        }

        // Width is captured before the left shift, so left and right percentages share one base.
        int barWidth = area.width;

        if (left != 0) {
            int shift;

            if (mode == TickMode.PERCENT) {
                shift = MathHelper.round(barWidth * left * 0.01);
            } else {
                shift = (int) left;
            }

            area.x += shift;
            area.width -= shift;
        }

        if (right != 0) {
            int shift;

            if (mode == TickMode.PERCENT) {
                shift = MathHelper.round(barWidth * right * 0.01);
            } else {
                shift = (int) right;
            }

            area.width -= shift;
        }

        return area;
    }

    /**
     * When the parent is ready, takes the shadow size off the area and adjusts it; then applies the margins.
     */
    public Rect2 layoutWithMargins(Renderer renderer, Rect2 dest) {
        // Shadow removal and adjustRect run only when the parent is ready. The margins apply
        // either way, and dest is changed in place and returned.
        if (parent.isReady()) {
            if (getShadow().isVisible()) {
                int value = getShadow().getHorizSize();

                // A positive shadow size shrinks the width. A zero or negative size moves x inward
                // by its magnitude and shrinks the width by the same amount.
                if (value > 0) {
                    dest.width -= value;
                } else {
                    dest.x -= value;
                    dest.width += value;
                }

                int remainder = getShadow().getVertSize();

                if (remainder > 0) {
                    dest.height -= remainder;
                } else {
                    dest.y -= remainder;
                    dest.height += remainder;
                }
            }

            adjustRect(renderer, dest);
        }

        return applyMargins(dest);
    }

    public void setFlagged(boolean value) {
        flagged = setBooleanProperty(flagged, value);
    }
}
