/*
 * Maps one input string to an output string through format.
 */
package app.callbacks;

public interface StringFormatter {
    String format(String string);
}
