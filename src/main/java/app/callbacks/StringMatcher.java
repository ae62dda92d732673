/*
 * Reports a checked state and whether a search string is contained.
 */
package app.callbacks;

public interface StringMatcher {
    boolean isChecked();
    boolean IsContainString(String searchString);
}
