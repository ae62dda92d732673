/*
 * Called once per line read with its parts, and returns a boolean result.
 */
package app.callbacks;

public interface NewLineReadListener {
    boolean OnNewLineRead(String[] parts);
}
