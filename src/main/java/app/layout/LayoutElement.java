/*
 * Legend element with a size, an alignment and a visibility flag. It computes its width and draws
 * its bounds as a rectangle through the chart's renderer, using a lazily created Brush as the
 * clip.
 */
package app.layout;

import app.chart.ElementBase;
import app.chart.Rect2;
import app.util.MathHelper;
import pattern.fill.Brush;
import pattern.fill.CanvasBuffer;
import pattern.fill.Renderer;

public class LayoutElement extends ElementBase {
    private boolean fullHeight;
    private transient boolean laidOut;
    private int size;
    private Alignment alignment;
    protected boolean pending;
    protected Toggle toggle;
    private boolean visible;
    private Brush brush;
    protected transient LegendView view;

    public LayoutElement(LegendView view) {
        super(view.chart);
        this.toggle = Toggle.TOGGLE_0;
        this.size = 20;
        this.alignment = Alignment.ALIGNMENT_0;
        this.visible = true;
        // laidOut starts true, but because it is transient it reads false again after Java
        // deserialization.
        markLaidOut();
        this.view = view;
    }

    public Brush getLayoutHelper() {
        if (this.brush == null) {
            this.brush = new Brush(this.view.chart);
        }
        return this.brush;
    }

    /**
     * An invisible element gives 0 and full height gives the row height minus 5. ALIGNMENT_0
     * treats size as a percent of total, so 20 of 300 gives 60. Other alignments use size as it
     * is.
     */
    protected int computeWidth(int total) {
        if (this.visible) {
            if (this.fullHeight) {
                return this.view.computeRowHeight() - 5;
            }
            if (this.alignment == Alignment.ALIGNMENT_0) {
                return MathHelper.round(this.size * total * 0.01d);
            }
            return this.size;
        }
        return 0;
    }

    protected void drawElement(Rect2 bounds) {
        drawWithCanvas(bounds, this.view.chart.getTheme());
    }

    protected void drawWithCanvas(Rect2 bounds, Renderer renderer) {
        new CanvasBuffer(this.view.chart);
        // The current draw buffer is saved before the clip is set and put back afterwards, so it
        // stays in place. The rectangle is drawn only if the brush is enabled.
        CanvasBuffer currentBuffer = renderer.getDrawBuffer();
        renderer.setPathClip(getLayoutHelper());
        renderer.setDrawBuffer(currentBuffer);
        if (getLayoutHelper().isEnabled()) {
            renderer.drawRect(bounds);
        }
    }

    public boolean isLaidOut() {
        return this.laidOut;
    }

    protected Object markLaidOut() {
        this.laidOut = true;
        return this;
    }

    public void adjustSpacing(int value) {
        this.size = adjust(this.size, value);
    }
}
