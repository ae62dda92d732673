/*
 * Defines three fixed int-backed mode constants, 0 to 2; the private constructor stops other
 * classes creating more.
 */
package pattern.fill;

import app.util.SerializableIntHolder;

public final class FillMode extends SerializableIntHolder {
    
    private FillMode(int value) { super(value); }
    public static final FillMode MODE_0 = new FillMode(0);
    public static final FillMode MODE_1 = new FillMode(1);

    public static final FillMode MODE_2 = new FillMode(2);
}
