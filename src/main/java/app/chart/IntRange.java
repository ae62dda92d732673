/*
 * Mutable start and end ints, both 0 until assigned; ChartContext.lookupField returns one.
 */
package app.chart;

public class IntRange {
    public int start, end;
}
