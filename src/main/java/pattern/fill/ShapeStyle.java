/*
 * Three fixed int-backed style constants, 0 to 2, which the renderer stores through setStyle and
 * returns from getStyle.
 */
package pattern.fill;

import app.util.SerializableIntHolder;

public final class ShapeStyle extends SerializableIntHolder {
    
    private ShapeStyle(int value) { super(value); }
    public static final ShapeStyle STYLE_0 = new ShapeStyle(0);

    public static final ShapeStyle STYLE_1 = new ShapeStyle(1);

    public static final ShapeStyle STYLE_2 = new ShapeStyle(2);
}
