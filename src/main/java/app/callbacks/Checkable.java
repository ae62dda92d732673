/*
 * A single query that reports a boolean checked state.
 */
package app.callbacks;

public interface Checkable {
    boolean isChecked();
}
