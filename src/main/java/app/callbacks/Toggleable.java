package app.callbacks;

/**
 * Two-state switchable component.
 */
public interface Toggleable {
    /**
     * Has two abstract methods, so it cannot be implemented as a lambda.
     */
    void turnOn();
    void turnOff();
}
