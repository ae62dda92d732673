/*
 * A single parameterless void callback named OnEndPrint.
 */
package app.callbacks;

public interface PrintEndListener {
    void OnEndPrint();
}
