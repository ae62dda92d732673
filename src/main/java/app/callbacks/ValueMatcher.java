/*
 * Tests any object value and supplies an error message string.
 */
package app.callbacks;

public interface ValueMatcher {
    String getErrorMessage();

    boolean matches(Object value);
}
