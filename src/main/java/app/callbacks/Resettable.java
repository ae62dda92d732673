/*
 * A single parameterless reset operation with no return value.
 */
package app.callbacks;

public interface Resettable {
    void reset();
}
