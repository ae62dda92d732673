package pattern.fill;

import android.graphics.Color;

/**
 * A chart colour: one ARGB value, with the named colours the chart elements start from.
 */
public class ChartTheme {
    public static final ChartTheme DEFAULT = new ChartTheme(Color.BLACK);
    public static final ChartTheme BACKGROUND = new ChartTheme(Color.WHITE);
    public static final ChartTheme BACKGROUND_COLOR = new ChartTheme(Color.WHITE);
    public static final ChartTheme HEADER_COLOR = new ChartTheme(Color.BLUE);
    public static final ChartTheme LINE = new ChartTheme(Color.BLACK);
    public static final ChartTheme SHADE = new ChartTheme(Color.DKGRAY);
    public static final ChartTheme BAND = new ChartTheme(Color.rgb(240, 240, 240));
    public static final ChartTheme GRADIENT_MID = new ChartTheme(Color.rgb(245, 245, 245));
    public static final ChartTheme GRID_DEFAULT = new ChartTheme(Color.GRAY);
    public static final ChartTheme CURSOR = new ChartTheme(Color.BLUE);
    public static final ChartTheme LOCKED_CURSOR = new ChartTheme(Color.RED);
    public static final ChartTheme SELECTION = new ChartTheme(Color.BLACK);

    private final int argb;

    public ChartTheme(int argb) {
        this.argb = argb;
    }

    public static ChartTheme rgb(int red, int green, int blue) {
        return new ChartTheme(Color.rgb(red, green, blue));
    }

    public int getArgb() {
        return argb;
    }
}
