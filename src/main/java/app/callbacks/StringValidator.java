/*
 * A boolean validity test applied to one input string.
 */
package app.callbacks;

public interface StringValidator {
    boolean isValid(String string);
}
