/*
 * Element state holding a ShapeCache plus enabled, offset, scale and visible values. The
 * constructor calls initCache, so the cache exists once the object is built. The cache is
 * transient, so Java serialization skips it.
 */
package app.chart;

import render.ShapeCache;

public class ShapeState extends ElementBase {
    private boolean enabled;

    protected transient ShapeCache cache;

    private int offset = 0;

    private int scale = 1;

    private boolean visible = true;

    public ShapeState(ChartCanvas parent) {
        super(parent);

        initCache();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getScale() {
        return scale;
    }

    public int getOffset() {
        return offset;
    }

    protected Object initCache() {
        cache = new ShapeCache();
        return this;
    }

}
