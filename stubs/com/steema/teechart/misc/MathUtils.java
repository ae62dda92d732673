// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.misc;

public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds half up to the nearest int. */
    public static int round(double value) {
        return (int) Math.round(value);
    }
}
