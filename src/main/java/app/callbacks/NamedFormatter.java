/*
 * Formats any object to a string and reports its own name.
 */
package app.callbacks;

public interface NamedFormatter {
    String format(Object arg);

    String getName();
}
