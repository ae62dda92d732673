package app.callbacks;

/**
 * A start/stop pair.
 */
public interface StartStopActions {
    /**
     * Has two abstract methods, so it cannot be implemented as a lambda.
     */
    void start();
    void stop();
}
