/*
 * Receives one line that has already been split into an array of cells.
 */
package app.callbacks;

public interface LineHandler {
    void handleLine(String[] cells);
}
