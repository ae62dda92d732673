/*
 * Abstract ChartTheme base built with value 0; lightGray returns a new light-gray ChartTheme on
 * each call.
 */
package pattern.fill;

import android.graphics.Color;

public abstract class LightGrayBase extends ChartTheme { 

    public static ChartTheme lightGray() {
        return new ChartTheme(Color.LTGRAY);
    }

    protected LightGrayBase() {
        super(0);
    }
}
