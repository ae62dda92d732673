/*
 * Single-method time source that callers can implement to supply timestamps.
 */
package app.reporting;

public interface TimeSource {
    long timestamp();
}
