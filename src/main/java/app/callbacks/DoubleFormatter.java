/*
 * Converts one double value into a String through a single method.
 */
package app.callbacks;

public interface DoubleFormatter {
    String format(double i);
}
